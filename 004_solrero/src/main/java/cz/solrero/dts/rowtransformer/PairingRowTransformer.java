/*
 * Maps each source row to a new DefaultRow whose length is the target model's column count. For
 * target column i, the values at the source indexes in pairing[i] are gathered and merged by that
 * column's data type. If the column has no data type, a single value passes unchanged and several
 * are joined by the shared string type. The incoming row is not modified.
 */
package cz.solrero.dts.rowtransformer;

import cz.solrero.dts.DefaultRow;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.IDTSRow;
import cz.solrero.dts.datatype.DataType;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.target.model.IDTSTargetModel;

/**
 * Builds a target row from a source row by the pairing: target column i gets the values of the
 * source columns pairing[i], joined by the column's data type. Unpaired columns stay null.
 */
public class PairingRowTransformer implements IDTSRowTransformer {

    private IDTSTargetModel targetModel;
    /**
     * Indexed by target column, so it needs at least as many entries as the target model has
     * columns. Each entry lists source column indexes.
     */
    private int[][] pairing;



    public PairingRowTransformer(IDTSTargetModel targetModel, int[][] pairing) {
        this.targetModel = targetModel;
        this.pairing = pairing;
    }



    public IDTSRow transform(IDTSRow row) {
        Object[] source = row.getRowData();
        Object[] target = new Object[targetModel.getColumnCount()];

        for (int i = 0; i < target.length; i++) {
            int[] sourceColumns = pairing[i];
            if (sourceColumns == null || sourceColumns.length == 0) {
                continue;
            }
            Object[] values = new Object[sourceColumns.length];
            for (int j = 0; j < values.length; j++) {
                int index = sourceColumns[j];
                // An index outside the source row, such as -1, yields null instead of throwing.
                values[j] = index >= 0 && index < source.length ? source[index] : null;
            }
            IDTSColumn column = targetModel.getColumn(i);
            DataType dataType = column != null ? column.getDataType() : null;
            if (dataType != null) {
                target[i] = dataType.merge(values);
            } else {
                // A single value keeps its own type. Several values are joined as text using the
                // shared string type's current separator.
                target[i] = values.length == 1 ? values[0] : DataTypeFactory.getSingletonStringDataType().merge(values);
            }
        }
        return new DefaultRow(target);
    }

}
