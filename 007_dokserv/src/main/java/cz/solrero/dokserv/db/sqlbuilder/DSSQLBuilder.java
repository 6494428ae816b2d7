/*
 * Database-specific SQL fragments: a query for the next sequence value, a quoted date-time
 * literal, and a flag.
 */
package cz.solrero.dokserv.db.sqlbuilder;

import java.util.Calendar;

public interface DSSQLBuilder {

    public String sequenceValue(String nameSequence);    
    
    public String insertDateTime(Calendar calendar);
    
    public String insertDateTime();
    
    public boolean allowSkipFunction();
}
