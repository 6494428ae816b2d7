package cz.solrero.dts.datatype;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date (and time); text in Czech form "d.M.yyyy [H:mm[:ss]]" or ISO form "yyyy-MM-dd [HH:mm[:ss]]".
 */
public class DateDataType extends DataType {

    /**
     * The patterns are tried in turn, and the first one that reads the whole text wins.
     */
    private static final String[] PATTERNS = {
        "d.M.yyyy H:mm:ss", "d.M.yyyy H:mm", "d.M.yyyy",
        "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"
    };



    public DateDataType() {
        super("Datum");
    }



    public Object convert(Object value) throws Exception {
        if (isEmpty(value)) {
            return null;
        }
        if (value instanceof Date) {
            // Any Date, subclasses included, passes unchanged.
            return value;
        }
        String s = value.toString().trim();
        for (String pattern : PATTERNS) {
            // A new format on each attempt, because SimpleDateFormat is not safe to share between
            // threads.
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            // Non-lenient parsing rejects "31.2.2003" instead of rolling it into March.
            format.setLenient(false);
            ParsePosition position = new ParsePosition(0);
            Date date = format.parse(s, position);
            // The whole text must match, so "1.2.2003 10:00" is not read as a bare date.
            if (date != null && position.getIndex() == s.length()) {
                return date;
            }
        }
        throw new Exception("Hodnotu '" + value + "' nelze převést na datum");
    }
}
