package cz.solrero.dts.rowtransformer;

import cz.solrero.dts.IDTSRow;

/**
 * Changes a row on its way from the source to the target.
 */
public interface IDTSRowTransformer {

    /**
     * May return the same row or a new one, so callers must go on with the returned row.
     */
    IDTSRow transform(IDTSRow row) throws Exception;
}
