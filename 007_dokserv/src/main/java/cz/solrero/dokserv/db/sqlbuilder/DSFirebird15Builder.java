/*
 * Builds the Firebird forms of the SQL fragments defined by DSSQLBuilder.
 */
package cz.solrero.dokserv.db.sqlbuilder;

import cz.solrero.dokserv.util.DateUtil;

import java.util.Calendar;

/**
 * Viz {@link cz.solrero.dokserv.db.sqlbuilder.DSSQLBuilder}
 * 
 */
public class DSFirebird15Builder implements DSSQLBuilder {

    public String sequenceValue(String nameSequence) {
        // gen_id with step 1 advances the generator and reads its new value from the single-row
        // table rdb$database. For example, SEQ_X gives "select gen_id(SEQ_X, 1) from
        // rdb$database".
        return new StringBuffer().append("select gen_id(").append(nameSequence).append(", 1) from rdb$database").toString();
    }

    public String insertDateTime(Calendar calendar) {
        if (calendar==null) {
            calendar = Calendar.getInstance();
        }
        // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff, which is wrapped in single
        // quotes to form an SQL literal. A null calendar means the current time.
        return new StringBuffer().append("'").append(new java.sql.Timestamp(calendar.getTime().getTime()).toString()).append("'").toString();
    }

    public String insertDateTime() {
        return insertDateTime(Calendar.getInstance());
    }

    public boolean allowSkipFunction() {
        return true;
    }
}
