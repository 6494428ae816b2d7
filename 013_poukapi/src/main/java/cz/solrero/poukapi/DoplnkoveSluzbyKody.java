package cz.solrero.poukapi;

/**
 * Konstanty, které obsahují kód doplňkové služby.
 */
public class DoplnkoveSluzbyKody {
  /** Křehké */
  public static final String FRAGILE = "11EMSBO";
  /** Nestandardní zásilka */
  public static final String NON_STANDARD = "N1";
  /** Vícekusová zásilka */
  public static final String MORE_PIECE_MAIL = "70BO";
  /** Vícekusová zásilka (druhý kód) */
  public static final String MORE_PIECE_MAIL_2 = "69C";
  /** Dodejka */
  public static final String DODEJKA_POSTMISTR_KOD_B = "03C";
  /** Neukládat */
  public static final String NEUKLADAT_POSTMISTR_KOD_B = "20C";
  /** Nevyplácet před */
  public static final String NEVYPLACET_PRED_POSTMISTR_KOD_B = "28C";
  /** Výhradně do vlastních rukou */
  public static final String VYHRADNE_DO_VLASTNICH_RUKOU_POSTMISTR_KOD_B = "08C";
  /** Do vlastních rukou adresáta */
  public static final String DO_VLASTNICH_RUKOU_ADRESATA_POSTMISTR_KOD_B = "08_2C";
  /** Datový soubor */
  public static final String DATOVY_SOUBOR_POSTMISTR_KOD_B = "90C";
  /** Nedosílat */
  public static final String NEDOSILAT_POSTMISTR_KOD_B = "47C";
}
