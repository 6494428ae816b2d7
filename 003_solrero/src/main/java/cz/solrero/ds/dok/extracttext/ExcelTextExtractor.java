package cz.solrero.ds.dok.extracttext;

/**
 * Implementacia extrakcie textu aplikovana pre dokumenty Microsoft Excelu
 */
public class ExcelTextExtractor implements TextExtractor {

	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException {
		// This delegates to the shared external-program path. A new instance per call keeps the
		// per-instance dataSource apart.
		return (new DefaultTextExtractor()).getText(src, showProgress);
		
	}

}
