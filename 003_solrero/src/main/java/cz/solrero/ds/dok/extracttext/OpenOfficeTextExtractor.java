package cz.solrero.ds.dok.extracttext;

/**
 * Implementacia extrakcie textu aplikovana pre dokumenty OpenOffice
 * 
 * Zdrojove data sa pripravia ako subor, z ktoreho text extrahuje OpenOfficeParser.
 */
public class OpenOfficeTextExtractor implements TextExtractor {

	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException {
		
		// A null source is rejected up front rather than failing inside getSourceData.
		if(src == null)
			throw new NullPointerException("Zdroj dokumentu pre extrakciu textu nemoze byt null!");
		
		// This reuses only the file-preparation step. A stream is copied to the tmp base, and a
		// File yields its own base path.
		String fileName = (new DefaultTextExtractor()).getSourceData(src);
		// getSourceData returns a base ending with a dot, so the type completes the file name.
		fileName += src.getType();
		
		try {
			OpenOfficeParser oofParser = new OpenOfficeParser();
			return oofParser.getText(fileName);
		} catch (Exception e) {
			e.printStackTrace();
			throw new TextExtractionException("Vznikla chyba pri pokuse extrahovat text z dokumentu OpenOffice " + fileName);
		}
	}
	
}
