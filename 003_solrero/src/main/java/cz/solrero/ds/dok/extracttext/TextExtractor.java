package cz.solrero.ds.dok.extracttext;

/**
 * Interface pre extrahovanie textu z dokumentu. Metoda getText() vracia text zo zdroja
 * ulozeneho v zadanom objekte.
 */
public interface TextExtractor {

	/**
	 * Zo zdroja vrati text dat v podobe retazca.
	 * @param src zdroj
	 * @param showProgress ci sa ma pocas extrakcie zobrazit dialog s progressom
	 * @return extrahovany text
	 * @throws TextExtractionException V pripade chyby pri extrakcii
	 */
	public abstract String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException;
	
}
