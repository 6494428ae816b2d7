/*
 * One service entry in a Sluzby list: its code, a checked flag and a priority that defaults to 1.
 */
package cz.solrero.calc;

import java.util.Date;

class Sluzba {

  public String kod;

  private boolean checked;
  private String dataString;
  private Date dataDate;
  private Integer dataInteger;
  private Double dataDouble;
  public int priorita;

  public Sluzba() {
    kod = null;
    checked = false;
    dataString = "";
    dataDate = new Date();
    dataInteger = 0;
    dataDouble = new Double(0);
    priorita = 1;
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(final boolean checked) {
    this.checked = checked;
  }

  /**
   * Equality uses only kod, so Sluzby's contains and equalsTo treat entries with the same code as
   * one service whatever their flag or priority.
   */
  @Override
  public boolean equals(final Object o) {
    if (o instanceof Sluzba) {
      final Sluzba s = (Sluzba) o;
      if (s.kod.equals(kod)) {
        return true;
      }
    }
    return false;
  }
}
