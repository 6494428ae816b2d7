package cz.solrero.dts;

/**
 * One row travelling from a source through the row transformers to a target.
 */
public interface IDTSRow {

    /**
     * Values are indexed like the columns of the model at the current stage: source order before
     * pairing, target order after.
     */
    Object[] getRowData();

    void setColumnsData(Object[] data);
}
