package cz.solrero.ds.dok.extracttext;

/**
 * Implementacia extrakcie textu aplikovana pre HTML subory
 */
public class HTMLTextExtrator implements TextExtractor {

	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException {
		// HTML goes to the same external-program extraction as the other binary formats.
		return new DefaultTextExtractor().getText(src, showProgress);
	}

}
