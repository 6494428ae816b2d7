/*
 * Ordered collection of Sluzba entries, re-sorted by ascending priority after each addSluzba and
 * searched linearly by code, with the first match returned. Checked flags live on the entries and
 * are read or set either by list index or by code.
 */
package cz.solrero.calc;

import java.util.ArrayList;

public class Sluzby {

  protected ArrayList<Sluzba> sluzby;

  public Sluzby() {
    sluzby = new ArrayList<Sluzba>();
  }

  public boolean equalsTo(final Sluzby s) {
    // porovnani bez ohledu na poradi sluzeb
    if (sluzby.equals(s)) {
      return true;
    }
    if (sluzby.size() != s.sluzby.size()) {
      return false;
    }

    for (int i = 0; i < sluzby.size(); i++) {
      if (!s.sluzby.contains(sluzby.get(i))) {
        return false;
      }
    }

    return true;
  }

  /**
   * Bubble sort with n full passes; swapping only on strictly lower priority keeps equal
   * priorities in insertion order. Priorities 3, 1, 2 become 1, 2, 3 within the first pass.
   */
  protected void sort() {
    // bublinkove trideni podle priority
    for (int i = 0; i < sluzby.size(); i++) {
      for (int j = 1; j < sluzby.size(); j++) {
        final Sluzba s1 = sluzby.get(j - 1);
        final Sluzba s2 = sluzby.get(j);
        if (s2.priorita < s1.priorita) {
          sluzby.set(j - 1, s2);
          sluzby.set(j, s1);
        }
      }
    }
  }

  /**
   * New entries get only kod and priorita, so every checked flag in the copy starts false.
   */
  public Sluzby cloneSelf() {
    final Sluzby s = new Sluzby();

    for (int i = 0; i < sluzby.size(); i++) {
      final Sluzba sl = new Sluzba();
      sl.kod = sluzby.get(i).kod;
      sl.priorita = sluzby.get(i).priorita;
      s.sluzby.add(sl);
    }

    return s;
  }

  /**
   * Priority comes from DataSource.dejSluzbu when it finds the code, otherwise it stays at the
   * default 1; adding the same code twice gives two entries.
   */
  public void addSluzba(final String kod) {
    final Sluzba sl = new Sluzba();
    final DoplSluzba ds = DataSource.dejSluzbu(kod);
    sl.kod = kod;
    if (ds != null) {
      sl.priorita = ds.priorita;
    }
    sluzby.add(sl);
    sort();
  }

  /**
   * Removes only the first entry with this code.
   */
  public void removeSluzba(final String kod) {
    for (int i = 0; i < sluzby.size(); i++) {
      if (sluzby.get(i).kod.equals(kod)) {
        sluzby.remove(i);
        break;
      }
    }
  }

  public int size() {
    return sluzby.size();
  }

  /**
   * An invalid index yields false instead of an exception, unlike setChecked(int, boolean).
   */
  public boolean checked(final int index) {
    try {
      return sluzby.get(index).isChecked();
    } catch (final Exception ex) {
      return false;
    }
  }

  public boolean checked(final String kodSluzby) {
    final Sluzba s = getSluzba(kodSluzby);
    if (s != null) {
      return s.isChecked();
    } else {
      return false;
    }
  }

  /**
   * Stored codes must be non-null, since equals is called on each entry's kod.
   */
  protected Sluzba getSluzba(final String kodSluzby) {
    if (sluzby == null) {
      return null;
    }
    for (int i = 0; i < sluzby.size(); i++) {
      if (sluzby.get(i).kod.equals(kodSluzby)) {
        return sluzby.get(i);
      }
    }
    return null;
  }

  public void setChecked(final String kodSluzby, final boolean checked) {
    final Sluzba s = getSluzba(kodSluzby);
    if (s != null) {
      s.setChecked(checked);
    }
  }

  public void setChecked(final int index, final boolean checked) {
    sluzby.get(index).setChecked(checked);
  }

  public void zaskrtni(final String kodSluzby) {
    setChecked(kodSluzby, true);
  }

  public void odskrtni(final String kodSluzby) {
    setChecked(kodSluzby, false);
  }

  /**
   * Unlike the String overload, returns the DoplSluzba that DataManager holds for the entry's
   * code; null for an invalid index or a null code.
   */
  public DoplSluzba getSluzba(final int index) {
    String kod;
    try {
      kod = sluzby.get(index).kod;
    } catch (final Exception ex) {
      return null;
    }
    if (kod != null) {
      return DataManager.getSluzba(kod);
    }
    return null;
  }

  public boolean contains(final String kodSluzby) {
    final Sluzba s = getSluzba(kodSluzby);
    if (s != null) {
      return true;
    } else {
      return false;
    }
  }
}
