/*
 * traceAktivni returns true for every channel and level, so trace prints each message to standard
 * output without filtering.
 */
package cz.solrero.calc;

public class Trace {

  public enum eLevel {
    tError, tWarning, tLog
  }

  public static boolean traceAktivni(final String kanal, final eLevel level) {
    return true;
  }

  public static void trace(final String kanal, final eLevel level, final String trace) {
    if (traceAktivni(kanal, level)) {
      System.out.println(trace);
    }
  }
}
