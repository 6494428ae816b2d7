package cz.solrero.dts.target;

import cz.solrero.dts.DTSPutRowResult;
import cz.solrero.dts.IDTSRow;

import java.io.PrintStream;

/**
 * Prints the rows to the standard output, one line per row with the values separated by " | ";
 * the first line names the columns.
 */
public class ConsoleTarget extends AbstractTarget {

    private PrintStream out = System.out;



    public ConsoleTarget() {
        setDisplayName("Výpis na konzoli");
    }



    public void open() throws Exception {
        // Taken on open, so output redirected meanwhile is followed.
        out = System.out;
        // The column names are printed on every open, so each run starts with its own header line.
        out.println(join(getTargetModel().getColumnNames()));
    }



    /**
     * Printed at once; closeRollback does nothing here, so printed rows stay printed.
     */
    public DTSPutRowResult putRow(IDTSRow row) throws Exception {
        out.println(join(getTargetModel().prepareRow(row.getRowData())));
        return DTSPutRowResult.EMPTY_RESULT;
    }



    public void closeCommit() throws Exception {
        out.flush();
    }



    private static String join(Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(" | ");
            }
            // A null value prints as nothing, e.g. "a |  | c".
            sb.append(values[i] != null ? values[i] : "");
        }
        return sb.toString();
    }
}
