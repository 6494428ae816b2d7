package cz.solrero.ds.dok.extracttext;

/**
 * Implementacia extrakcie textu vyuzivana pre neznamy typ zdroja,
 * metoda getText vracia null.
 */
public class UnknownTextExtractor implements TextExtractor {

	/* (non-Javadoc)
	 * @see cz.solrero.ds.dok.extracttext.TextExtractor#getText(cz.solrero.ds.dok.extracttext.TextExtractorSource, boolean)
	 */
	@Override
	public String getText(TextExtractorSource src, boolean showProgress) throws TextExtractionException {
		// A null return means "no text available" and is not treated as an error.
		return null;
	}

}
