/*
 * Cursor over an ArrayList filled by insert, where akt is the current index and -1 means before
 * the first element, so next must succeed before get.
 */
package cz.solrero.poukapi;

import java.util.ArrayList;

public class SeznamMemory<T extends BaseData> extends SeznamBase {

  private ArrayList<T> pl = new ArrayList<T> ();
  private int akt;

  private static String TRACE_POUK_API = "POUKAPI";

  public SeznamMemory() {
    akt = -1;
  }

  public boolean next() {
    if (akt < pl.size()-1) {
      akt++;
      return true;
    }
    return false;
  }

  public void prev() {
    if (akt > 0) akt--;
  }

  public void last() {
    akt = pl.size()-1;
  }

  public void first() {
    akt = -1;
  }

  public Integer getRawId() {
    // One-based position, giving 0 before the first next and 1 on the first element.
    return new Integer(akt+1);
  }

  public T get() {
    return pl.get(akt);
  }

  public boolean insert(T data) {
    return pl.add(data);
  }


}
