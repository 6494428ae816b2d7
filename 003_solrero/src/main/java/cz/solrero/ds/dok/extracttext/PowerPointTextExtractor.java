package cz.solrero.ds.dok.extracttext;

/**
 * Implementacia extrakcie textu aplikovana pre prezentacie Microsoft PowerPointu
 */
public class PowerPointTextExtractor implements TextExtractor {

	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException {

		// PowerPoint goes to the shared external-program extraction.
		return (new DefaultTextExtractor()).getText(src, showProgress);
	
	}

}
