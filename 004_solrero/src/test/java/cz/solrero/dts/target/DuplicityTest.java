/*
 * Tests the duplicate-key stores and how a target builds key rows. DuplicityStruct matches keys
 * after trimming text, is case-sensitive, and compares numbers by value. The single-column store
 * shown also ignores case and treats empty text like null. The target takes only the columns its
 * model marks for duplicity, builds the key row from those positions, and looks the key up in the
 * store that was set on it.
 */
package cz.solrero.dts.target;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.DuplicityStruct;
import cz.solrero.dts.SingleColumnDuplicityStruct;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.target.model.DefaultTargetModel;

import org.junit.Test;

public class DuplicityTest {

    @Test
    public void keysCompareTrimmedAndByValue() {
        DuplicityStruct ds = new DuplicityStruct();
        ds.add(new Object[]{"Novák ", 1});
        // The stored "Novák " matches "Novák", and the integer 1 matches the double 1.0.
        assertTrue(ds.contains(new Object[]{"Novák", 1.0}));
        assertFalse(ds.contains(new Object[]{"NOVÁK", 1}));
        assertFalse(ds.contains(new Object[]{"Novák", 2}));

        SingleColumnDuplicityStruct single = new SingleColumnDuplicityStruct(false);
        single.add(new Object[]{"Praha"});
        // Surrounding spaces and case are both ignored here.
        assertTrue(single.contains(new Object[]{" PRAHA"}));
        // Empty text is no value, like null.
        single.add(new Object[]{""});
        assertTrue(single.contains(new Object[]{null}));
    }

    @Test
    public void duplicityRowTakesTheMarkedColumns() {
        DefaultTargetModel model = new DefaultTargetModel();
        model.addColumn(new DefaultColumn("A", DataTypeFactory.getSingletonStringDataType(), false));
        model.addColumn(new DefaultColumn("B", DataTypeFactory.getSingletonStringDataType(), true, true));
        model.addColumn(new DefaultColumn("C", DataTypeFactory.getSingletonStringDataType(), false, true));
        // B and C have the final constructor flag set; A does not, so it is left out of the key.
        assertArrayEquals(new String[]{"B", "C"}, model.getDuplicityColumnNames());

        ConsoleTarget target = new ConsoleTarget();
        target.setTargetModel(model);
        // With no store set yet, no row is reported as a duplicate.
        assertFalse(target.isDuplicate(new Object[]{"b", "c"}));
        target.setDuplicityStruct(new DuplicityStruct());
        target.getDuplicityStruct().add(new Object[]{"b", "c"});
        // Takes the values at the positions of B and C (indexes 1 and 2) and drops A's "x".
        assertArrayEquals(new Object[]{"b", "c"}, target.createDuplicityRow(new Object[]{"x", "b", "c"}));
        assertTrue(target.isDuplicate(target.createDuplicityRow(new Object[]{"x", "b", "c"})));
        // A short row lacks the last key value.
        assertFalse(target.isDuplicate(target.createDuplicityRow(new Object[]{"x", "b"})));
    }
}
