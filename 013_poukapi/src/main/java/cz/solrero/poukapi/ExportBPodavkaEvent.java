/*
 * Mutable value holder with two counts, two double totals, a text, an ordinal number, a
 * PoukazkaBaseData reference and an error flag. Each field has a plain getter and setter, with no
 * checks and no derived values.
 */
package cz.solrero.poukapi;

public class ExportBPodavkaEvent {
  private int pocetPoukazek;
  private int pocetNeexportovanychPoukazek;
  private double celkovaCastka;
  private double celkovaCenaSluzby;
  private String text;
  private int poradoveCisloPoukazky;
  /**
   * Stores the reference as given, so changes to that object show through this holder.
   */
  private PoukazkaBaseData poukazkaBaseData;
  /**
   * error starts as false, the counts, totals and ordinal start at zero, and text starts as null
   * until set.
   */
  private boolean error;

  public int getPocetPoukazek() {
    return pocetPoukazek;
  }
  public void setPocetPoukazek(int pocetPoukazek) {
    this.pocetPoukazek = pocetPoukazek;
  }
  public int getPocetNeexportovanychPoukazek() {
    return pocetNeexportovanychPoukazek;
  }
  public void setPocetNeexportovanychPoukazek(int pocetNeexportovanychPoukazek) {
    this.pocetNeexportovanychPoukazek = pocetNeexportovanychPoukazek;
  }
  public double getCelkovaCastka() {
    return celkovaCastka;
  }
  public void setCelkovaCastka(double celkovaCastka) {
    this.celkovaCastka = celkovaCastka;
  }
  public double getCelkovaCenaSluzby() {
    return celkovaCenaSluzby;
  }
  public void setCelkovaCenaSluzby(double celkovaCenaSluzby) {
    this.celkovaCenaSluzby = celkovaCenaSluzby;
  }
  public String getText() {
    return text;
  }
  public void setText(String text) {
    this.text = text;
  }
  public int getPoradoveCisloPoukazky() {
    return poradoveCisloPoukazky;
  }
  public void setPoradoveCisloPoukazky(int poradoveCisloPoukazky) {
    this.poradoveCisloPoukazky = poradoveCisloPoukazky;
  }
  public PoukazkaBaseData getPoukazkaBaseData() {
    return poukazkaBaseData;
  }
  public void setPoukazkaBaseData(PoukazkaBaseData poukazkaBaseData) {
    this.poukazkaBaseData = poukazkaBaseData;
  }
  public boolean isError() {
    return error;
  }
  public void setError(boolean error) {
    this.error = error;
  }
}
