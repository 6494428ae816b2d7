/*
 * Turns a bracketed date placeholder such as "[RRRR]" into a token and renders it from the current
 * date. A static block joins the keys of formats into one regex alternation. parse matches a whole
 * token against that regex and stores the captured code. next switches on the code to print the
 * year, month or day, zero-padding the two-letter forms.
 */
package cz.solrero.ds.numgen;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DateFormatToken
    extends FormatToken {
  /**
   * Keys are the placeholder codes and values are the labels the editor shows. TreeMap iterates
   * keys in ascending order, so both the regex and the radio buttons follow the order D, DD, M,
   * MM, RR, RRRR.
   */
  static public TreeMap<String, String> formats = new TreeMap<String, String>();
  static Pattern parser;

  static {
    formats.put("RRRR", "Rok (čtyřmístné)");
    formats.put("RR", "Rok (dvoumístné)");
    formats.put("MM", "Měsíc (01..12)");
    formats.put("M", "Měsíc (1..12)");
    formats.put("DD", "Den (01..31)");
    formats.put("D", "Den (1..31)");

    String zretezeno = "";
    boolean prvni = true;
    for (Iterator<String> i = formats.keySet().iterator(); i.hasNext(); ) {
      zretezeno += (prvni ? "" : "|") + i.next();
      prvni = false;
    }

    // The result is "\\[(D|DD|M|MM|RR|RRRR)\\]". Because the closing bracket must follow the
    // group, "[DD]" still matches DD even though D is tried first.
    String patt = "\\[(" + zretezeno + ")\\]";
    System.out.println("patt=" + patt);
    parser = Pattern.compile(patt);
  }

  public DateFormatToken() {
    setEditor(DateFormatTokenEditor.class);
  }

  /**
   * When target is null a fresh token is made. A non-matching token yields null even when a target
   * was passed in.
   */
  public static DateFormatToken parse(String token, DateFormatToken target) {
    Matcher m = parser.matcher(token);
    if (target == null) {
      target = new DateFormatToken();
    }
    if (m.matches()) {
      target.setFormat(m.group(1));
      return target;
    }
    else {
      return null;
    }
  }

  public String next(Map<String, String> variables, String prefix) {
    Calendar c = Calendar.getInstance();
    if ("RRRR".equals(getFormat())) {
      return String.valueOf(c.get(Calendar.YEAR));
    }
    else if ("RR".equals(getFormat())) {
      // Keeps the last two digits, so a year ending in 05 gives 5, which zeros pads to "05".
      return zeros(c.get(Calendar.YEAR) % 100);
    }
    else if ("MM".equals(getFormat())) {
      // Calendar.MONTH counts from zero, hence the +1.
      return zeros(c.get(Calendar.MONTH) + 1);
    }
    else if ("M".equals(getFormat())) {
      return String.valueOf(c.get(Calendar.MONTH) + 1);
    }
    else if ("DD".equals(getFormat())) {
      return zeros(c.get(Calendar.DAY_OF_MONTH));
    }
    else if ("D".equals(getFormat())) {
      return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }
    // Any other code, including null, produces no text.
    return null;
  }

  /**
   * Pads only values 0 to 9 with a single leading zero.
   */
  String zeros(int n) {
    return n < 10 ? "0" + String.valueOf(n) : String.valueOf(n);
  }
}
