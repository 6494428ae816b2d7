package cz.solrero.dts.target.model;

import cz.solrero.dts.DefaultModel;
import cz.solrero.dts.IDTSColumn;
import cz.solrero.dts.datatype.DataType;

import java.util.ArrayList;
import java.util.List;

/**
 * Target model whose rows are converted column by column by each column's data type.
 */
public class DefaultTargetModel extends DefaultModel implements IDTSTargetModel {

    public String[] getDuplicityColumnNames() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < getColumnCount(); i++) {
            IDTSColumn column = getColumn(i);
            // Positions without a column are skipped.
            if (column != null && column.isDuplicityColumn()) {
                names.add(column.getName());
            }
        }
        return names.toArray(new String[names.size()]);
    }



    /**
     * Returns one value per column: each value goes through its column's data type; values
     * missing at the end of a short row are null.
     */
    public Object[] prepareRow(Object[] row) throws Exception {
        Object[] prepared = new Object[getColumnCount()];
        for (int i = 0; i < prepared.length; i++) {
            // Values beyond the column count are dropped; a shorter row gets null.
            Object value = i < row.length ? row[i] : null;
            IDTSColumn column = getColumn(i);
            DataType dataType = column != null ? column.getDataType() : null;
            // A column without a data type passes its value unchanged.
            prepared[i] = dataType != null ? dataType.convert(value) : value;
        }
        return prepared;
    }
}
