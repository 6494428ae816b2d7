package cz.solrero.ds.pageviewer;

/**
 * The three kinds of page content a scanner document can hold, each tagged with a short code.
 */
public enum ScannerDocumentType
{
	
	pdfPages("pdf")//
	,imagePages("image")//
	,emptyPages("empty");
	
	/**oznaceni vnitrniho typu enumu*/
	private String type;
	
	ScannerDocumentType(String type)
	{
		this.type = type;
	}
	
	@Override
	public String toString()
	{
		return "ScannerDocumentType: "+type ;
	}
}
