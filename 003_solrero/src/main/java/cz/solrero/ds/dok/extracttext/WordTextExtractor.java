package cz.solrero.ds.dok.extracttext;

/**
 * Implementacia extrakcie textu aplikovana pre dokumenty Microsoft Wordu
 */
public class WordTextExtractor implements TextExtractor {

	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException {
		// Word goes to the shared external-program extraction.
		return (new DefaultTextExtractor()).getText(src, showProgress);
	}

}
