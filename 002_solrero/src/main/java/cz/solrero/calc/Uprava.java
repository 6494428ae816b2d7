/*
 * Plain data holder for an adjustment: typUpravy takes one of the four int constants, with -1
 * meaning unset, plus text and value strings.
 */
package cz.solrero.calc;

class Uprava {

  public static final int POUZIJ_SLUZBU = 1;
  public static final int NEPOUZIJ_SLUZBU = 2;
  public static final int UPRAV_CENU = 3;
  public static final int ODECTI_DPH = 4;

  public static final String BODR_NEODPOCITAVAT_DPH_ZA_VICEKUSOVOU_ZASILKU = "BODR_odpocetDPHZaVicekusovouZasilku";

  public int typUpravy = -1;
  public String textUpravy = null;
  public String hodnotaUpravy = null;

}
