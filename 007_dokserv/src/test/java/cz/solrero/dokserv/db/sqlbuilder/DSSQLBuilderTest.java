/*
 * Checks that DBType picks the dialect from a JDBC URL, and that the Firebird and MSSQL builders
 * differ in sequence SQL, date literals and allowSkipFunction.
 */
package cz.solrero.dokserv.db.sqlbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.solrero.dokserv.db.DBType;
import cz.solrero.dokserv.db.SequenceName;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * SQL texty pro sekvence a datum v dialektech Firebird 1.5 a MSSQL 2000.
 */
public class DSSQLBuilderTest {

    @Test
    public void sekvenceADatum() {
        assertSame(DBType.FIREBIRD15, DBType.getTypeFromURL("jdbc:firebirdsql://localhost:3050/dokserv"));
        assertSame(DBType.MSSQL2000, DBType.getTypeFromURL("jdbc:sqlserver://localhost:1433"));
        // Month constants are zero-based. The same instant is formatted by both builders below.
        Calendar cas = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 7, 9);

        DSSQLBuilder fb = new DSFirebird15Builder();
        assertEquals("select gen_id(SEQ_D016SUGG_D016_ID, 1) from rdb$database", fb.sequenceValue(SequenceName.SUGGESTION));
        assertEquals("'2024-03-05 14:07:09.0'", fb.insertDateTime(cas));
        assertTrue(fb.allowSkipFunction());

        DSSQLBuilder ms = new DSMSSQL2000Builder();
        assertEquals("{call gen_id('SEQ_D016SUGG_D016_ID')}", ms.sequenceValue(SequenceName.SUGGESTION));
        // MSSQL puts the day before the month and pads nothing. Firebird uses year-month-day order
        // with two-digit fields and a trailing .0.
        assertEquals("'2024-5-3 14:7:9'", ms.insertDateTime(cas));
        assertFalse(ms.allowSkipFunction());
    }
}
