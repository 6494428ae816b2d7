package cz.solrero.dts.target.model;

import cz.solrero.dts.IDTSModel;

/**
 * Columns a target stores; an incoming row holds one value per column, in this order.
 */
public interface IDTSTargetModel extends IDTSModel {

    /** Names of the columns marked as the duplicity key, in model order. */
    String[] getDuplicityColumnNames();

    /** Converts the values of a row to the target's form (data types of the columns). */
    Object[] prepareRow(Object[] row) throws Exception;
}
