package cz.solrero.db;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * SQLBuilder s dialektem MySQL (spojeni "spostweb"): strankovani LIMIT a datum jako
 * 'yyyy-MM-dd HH:mm:ss'.
 */
public class MySQLBuilder extends SQLBuilder {

    public MySQLBuilder() {
        // getSkipOnRead returns 0 for this type, because LIMIT skips rows on the server.
        dbType = Connection.DB_MYSQL;
    }

    /** Datum ve tvaru, ktery MySQL prijme jako hodnotu sloupce DATETIME (bez apostrofu). */
    @Override
    public String getSQLDateFormat(Date date) {
        if (date == null) return null;
        // Unlike the base class, this returns no apostrophes and always includes the time, even at
        // midnight.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }

    @Override
    protected String formatValue(Object value) {
        // The apostrophes are added here, because getSQLDateFormat returns the bare text.
        if (value instanceof Date) return "'" + getSQLDateFormat((Date) value) + "'";
        return super.formatValue(value);
    }

    @Override
    public String[] getQuery(int rows, int skip) {
        if (empty(from)) return null;
        // MySQL takes LIMIT offset, count: rows 50 with skip 100 gives "LIMIT 100, 50".
        return new String[] {buildSelect(null, buildOrder(true)) + " LIMIT " + skip + ", " + rows, buildCount()};
    }
}
