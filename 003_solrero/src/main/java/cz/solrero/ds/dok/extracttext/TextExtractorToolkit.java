package cz.solrero.ds.dok.extracttext;

import java.util.List;

/**
 * This maps a source's type string to its extractor. Matching ignores case.
 */
public class TextExtractorToolkit {

	/**
	 * Vrati extrakcnu utilitu podla uvedeneho typu dat v zdroji zadanom v parametri metody
	 * @param src Zdroj, v ktorom je nastaveny typ dat
	 * @return Utilita pre extrakciu textu
	 */
	public static TextExtractor getExtractor(TextExtractorSource src){
		
		if(src == null)
			throw new NullPointerException("Zdroj extrakcie je null.");
		
		String type = src.getType();
		
		// A null or empty type falls back to the extractor that returns null, so callers must
		// handle a null text.
		if(type == null || type.equalsIgnoreCase(""))
			return new UnknownTextExtractor();
		else if(type.equalsIgnoreCase("txt"))
			return new PlainTextExtractor();
		else if((type.equalsIgnoreCase("html")) || (type.equalsIgnoreCase("htm")))
			return new HTMLTextExtrator();
		else if(type.equalsIgnoreCase("xml"))
			return new XMLTextExtractor();
		else if(type.equalsIgnoreCase("pdf"))
			return new PdfTextExtractor();
		else if(type.equalsIgnoreCase("doc"))
			return new WordTextExtractor();
		else if(type.equalsIgnoreCase("xls"))
			return new ExcelTextExtractor();
		else if(type.equalsIgnoreCase("ppt"))
			return new PowerPointTextExtractor();
		else if(isOpenOfficeDocument(type))
			return new OpenOfficeTextExtractor();
		else
			return new UnknownTextExtractor();
	}
	

	/**
	 * Metoda vrati zoznam podporovanych formatov documentov pre ktore dokaze Windows extrahovat text
	 */
	public static List<String> getAvailableIFilters(){
		// This always throws.
		throw new UnsupportedOperationException("Metoda getAvailableIFilters nie je uplne implementovana");
	}
	

	/**
	 * Metoda skontroluje, ci typ dat odpoveda niektoremu z filtrov OpenOffice
	 * @param docType Nazov typu dat
	 */
	private static boolean isOpenOfficeDocument(String docType){
		// Only these exact extensions are matched, ignoring case. Prefixed or compound names are
		// not recognised.
		if(docType.equalsIgnoreCase("odt") ||
				docType.equalsIgnoreCase("ods") ||
				docType.equalsIgnoreCase("odp") ||
				docType.equalsIgnoreCase("odg") ||
				docType.equalsIgnoreCase("odf"))
			return true;
		else
			return false;
	}

}
