/*
 * Reads and writes the P421_TEXT value of P421ADRESAZPET for each P002_ID through DefaultApp's
 * connection. Both methods catch Exception, print the stack trace and do not rethrow.
 */
package cz.solrero.postmistrsk.api;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.SQLBuilder;

import java.sql.ResultSet;

public class StrediskoSKAPI {
    /**
     * Returns the text of the first matching row, or null when no row matches or any exception
     * occurs.
     */
    public String getAdresaZpet(Object strediskoId) {
        String sql = "SELECT P421_TEXT FROM P421ADRESAZPET WHERE " + SQLBuilder.getWherePair("P002_ID",strediskoId);
        try {
            String navrat = null;
            ResultSet rs =  DefaultApp.getConn().executeSQL(sql);
            if (rs.next()) {
                navrat = rs.getString(1);
            }
            rs.close();
            return navrat;
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Update-then-insert: the UPDATE runs first, and a row is inserted only when the UPDATE
     * changed zero rows.
     */
    public void setAdresaZpet(Object strediskoId, String text) {
        String sql = SQLBuilder.createBuilder().buildUpdate("P421ADRESAZPET","P421_TEXT", text,new String[] {"P002_ID"},new Object[] {strediskoId});
        try {
            int count = DefaultApp.getConn().executeSqlUpdate(sql);
            // no existing row was updated, so insert a new one
            if (count == 0) {
                // The new key comes from a sequence. A null id raises a NullPointerException that
                // the catch below prints, so no row is inserted.
                Object id = DefaultApp.getConn().genId("SEQ_P421ADRESAZPET_P421_ID");
                if (id == null)
                    throw new NullPointerException("Nepodarilo se ziskat P421_ID");
                sql = SQLBuilder.createBuilder().buildInsert("P421ADRESAZPET",new String[] {"P421_ID","P002_ID","P421_TEXT"},new Object[] {id,strediskoId,text});
                DefaultApp.getConn().executeSqlUpdate(sql);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }


}
