/*
 * Builds the SQL Server forms of the SQL fragments defined by DSSQLBuilder.
 */
package cz.solrero.dokserv.db.sqlbuilder;

import java.util.Calendar;

/**
 * Viz {@link cz.solrero.dokserv.db.sqlbuilder.DSSQLBuilder}
 * 
 */
public class DSMSSQL2000Builder implements DSSQLBuilder {

    public String sequenceValue(String nameSequence) {
        // Uses JDBC call escape syntax to call a stored procedure with the sequence name as a
        // quoted argument, for example "{call gen_id('SEQ_X')}".
        return new StringBuffer().append("{call gen_id('").append(nameSequence).append("')}").toString();
    }

    public String insertDateTime(Calendar calendar) {
        if (calendar==null) {
            calendar = Calendar.getInstance();
        }
        //poradi: rok-den-mesic hodina:minuta:sekunda
        String datum= new StringBuffer().append(calendar.get(Calendar.YEAR)).append("-")
        .append(calendar.get(Calendar.DAY_OF_MONTH)).append("-")
        .append(calendar.get(Calendar.MONTH)+1).append(" ").append(calendar.get(Calendar.HOUR_OF_DAY)).append(":")
        .append(calendar.get(Calendar.MINUTE)).append(":").append(calendar.get(Calendar.SECOND)).toString();
        // The fields are not zero-padded, and the month is Calendar.MONTH + 1. For example,
        // DAY_OF_MONTH 5, MONTH 2, HOUR_OF_DAY 9, MINUTE 7 and SECOND 3 give 'Y-5-3 9:7:3', where
        // Y is the year. Milliseconds are dropped.
        return new StringBuffer().append("'").append(datum).append("'").toString();
    }
    
    /**
     * Test
     * @param args
     */
    public static void main(String[] args) {
        // Prints the literal for the current time as a manual check.
        DSMSSQL2000Builder builder = new DSMSSQL2000Builder();
        Calendar calendar = Calendar.getInstance();
        
        System.out.println(new StringBuffer().append("builder.insertDateTime(calendar)=").append(builder.insertDateTime(calendar)).toString());
    }

    public String insertDateTime() {
        return insertDateTime(Calendar.getInstance());
    }

    public boolean allowSkipFunction() {
        return false;
    }

}
