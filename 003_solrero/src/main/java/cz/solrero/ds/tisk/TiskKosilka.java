package cz.solrero.ds.tisk;

import cz.solrero.db.Column;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.db.DefaultDataSourcePrepare;
import cz.solrero.db.SQLBuilder;
import cz.solrero.db.SimpleDataServer;
import cz.solrero.db.ValueModifier;
import cz.solrero.ds.dok.Document;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Pomocná třída pro tisk
 */
public class TiskKosilka {

  /**
   * stavMapa is never filled or passed on; only ucelMapa reaches the report.
   */
  static Map<String, String> stavMapa = new HashMap<>();
  static Map<String, String> ucelMapa = new HashMap<>();

  static {
    ucelMapa.put("O", "Vlastnictví");
    ucelMapa.put("R", "Revize");
    ucelMapa.put("M", "Úpravy");
  }

  /**
   * Naplní do mapy parametrů hodnoty pro šablonu Jasper reportu
   * z daného dokumentu
   * @param d dokument, ze kterého se berou hodnoty
   * @return mapa parametrů, popř. null, pokud dokument není zadán
   */
  public static Map<String, Object> getParams(Document d) {
    if (d == null)
      return null;

    HashMap<String, Object> map = new HashMap<>();

    map.put("NAZEV", d.getName());
    // Reads D002_CJ twice; a null value gives a null parameter rather than the text "null".
    map.put("CJ", d.get("D002_CJ") != null ? d.get("D002_CJ").toString() : null);
    // Taken at call time, so the printout shows when it was generated, not when the document last
    // changed.
    map.put("STAV_KE_DNI", new Date());
    map.put("OBECNE_DATASOURCE", getObecneTable(d));
    map.put("OBEH_DATASOURCE", getObehTable(d));
    map.put("VERZE_DATASOURCE", getHistorieVerziTable(d));
    map.put("DOCUMENT", d);
    map.put("UCEL_MAPA", ucelMapa);
    return map;
  }

  public static DataSource getDummyDataSource() {
    SimpleDataServer sds = new SimpleDataServer();
    DataSource ds = new DataSource(sds);

    ds.addColumn(new Column("DUMMY", "DUMMY", Integer.class));

    sds.add(new Object[] { new Integer(1) });

    return ds;
  }

  /**
   * Naplní datovou tabulku obsahující obecně potřebná pole
   * @param d dokument, ze kterého se berou hodnoty
   * @return vytvořený <CODE>DataSource</CODE>
   */
  public static DataSource getObecneTable(Document d) {
    SimpleDataServer sds = new SimpleDataServer();
    String tmp;
    Object tmp2;

    // Rows are two-element arrays in display order; the KLIC and HODNOTA columns added below map
    // to positions 0 and 1.
    sds.add(new Object[] { "Název", d.getName() });

    tmp = d.gets("D002_CJ");
    if (tmp != null)
      sds.add(new Object[] { "Číslo jednací (č.j.)", tmp });
    tmp = d.gets("D002_CJ_DALSI");
    if (tmp != null)
      sds.add(new Object[] { "Další č.j.", tmp });

    tmp2 = d.get("D001_CREATED");
    if (tmp2 != null)
      sds.add(new Object[] { "Datum vytvoření", DateUtil.humanReadableDate((Date) tmp2) });

    tmp = d.gets("A001_NAZEV");
    if (tmp != null) sds.add(new Object[] { "Odpovědná osoba", tmp });

    // Verze
    sds.add(new Object[] { "Verze/Poslední změna", d.gets("D002_VERSION") + " - " + DateUtil.humanReadableDate((Date) d.get("D002_CREATED")) });

    // Spisová značka a typ dokumentu
    String typKod = d.gets("D002_D004_KOD");
    String typNazev = d.gets("D002_D004_NAZEV");
    tmp = null;
    // Both parts missing means no row; when only one is present, concat_ws is given a null entry
    // alongside it.
    if (typKod != null || typNazev != null)
      tmp = SPUtils.concat_ws(" - ", new String[] { typKod, typNazev });
    if (tmp != null) sds.add(new Object[] { "Spisová značka", tmp });

    // Stav dokumentu
    tmp = d.gets("D002_STAV");
    if (tmp != null) {
      // Unknown state codes pass through unchanged and are printed as stored.
      if ("C".equalsIgnoreCase(tmp))
        tmp = "Koncept";
      else if ("R".equalsIgnoreCase(tmp))
        tmp = "V revizi";
      else if ("M".equalsIgnoreCase(tmp))
        tmp = "V úpravách";
      else if ("F".equalsIgnoreCase(tmp)) {
        tmp = "Uzavřeno";
        // Only the closed state gets the shredding date appended, e.g. "Uzavřeno" followed by the
        // formatted date.
        if (d.get("D002_SKARTDATE") != null)
          tmp += " " + DateUtil.humanReadableDate((Date) d.get("D002_SKARTDATE"));
      }
      sds.add(new Object[] { "Stav", tmp });
    }

    // Skartační znak
    String skartZn = d.gets("D002_D004_SKARTZN");
    String skartLhuta = d.gets("D002_D004_LHUTA");
    tmp = null;
    if (skartZn != null || skartLhuta != null)
      tmp = SPUtils.concat_ws(" ", new String[] { skartZn, skartLhuta });
    if (tmp != null) sds.add(new Object[] { "Skartační znak", tmp });

    // Podací číslo
    tmp = d.gets("D002_ZASPC");
    if (tmp != null) sds.add(new Object[] { "Podací číslo", tmp });

    // Popis dokumentu (předmět)
    tmp = d.gets("D002_PREDMET");
    if (tmp != null) sds.add(new Object[] { "Popis", tmp });

    DataSource ds = new DataSource(sds);
    // The result of this call is discarded.
    sds.getDataSource();

    ds.addColumn(new Column("KLIC", "_klic_", String.class));
    ds.addColumn(new Column("HODNOTA", "_hodnota_", String.class));

    return ds;
  }

  /**
   * Naplní datovou tabulku obsahující údaje o předání dokumentu
   * @param d dokument, ze kterého se berou hodnoty
   * @return vytvořený <CODE>DataSource</CODE>
   */
  public static DataSource getObehTable(Document d) {
    // Vytáhne potřebná data z databáze
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
        "D012_DAT DATUM_PREDANI, D012_TYP UCEL, A001PREDAL.A001_NAZEV PREDAL, A001KOMU.A001_NAZEV KOMU, "
            + "D012_POZN POZNAMKA, D012_POZN_VYRIZENI POZNAMKA_VYRIZENI, D012_DATVYRIZENI DATUM_VYRIZENI, "
            + "D012_STAV STAV, D012_DATDO DATUM_DO",
        "D012TR "
        + "LEFT JOIN A001ADRESA A001PREDAL ON A001PREDAL.A001_ID = D012_A001_ID_PREDAL "
        + "LEFT JOIN A001ADRESA A001KOMU ON A001KOMU.A001_ID = D012_A001_ID_KOMU",
        SQLBuilder.getWherePair("D012_D001_ID", d.getId()), "",
        "D012_DAT, D012_ID")); // Řazení od nejstarších
    // Ošetřovač datového serveru převádí kódy na textová označení (stavy a podobně)
    dbs.addPrepare(new DefaultDataSourcePrepare() {
      // Applies only to the STAV column; every other column keeps its raw database value.
      @Override
      public void prepareColumn(Column column) {
        // Pokud je to stav, tak přiřadíme konverzi
        if (column.isIdentifiedBy("STAV"))
          column.setValueModifier(new ValueModifier() {
            @Override
            public Object getShowFormat(Object value) {
              // Null or unrecognised codes come out as "Koncept" because getFaze falls back to it.
              return getFaze(value != null ? value.toString() : null);
            }

            @Override
            public Object modifyValue(Object value) {
              return getFaze(value != null ? value.toString() : null);
            }
          });
      }
    });

    // Obsah datového serveru vytáhneme ve formě datové tabulky
    DataSource ds = dbs.getDataSource();

    try {
      ds.open();
      // Pokud je prázdné, pak vytvoříme datovou tabulku, ve které bude jen jeden
      // NULL řádek, aby byla vidět alespoň nějaká struktura tabulky
      if (ds.getRowCount() == 0) {
        SimpleDataServer sds = new SimpleDataServer();
        ds = new DataSource(sds);
        sds.setDataSource(ds);
        sds.add(new Object[] { null });
      }
      return ds;
    } catch (Exception ex) {
      ex.printStackTrace();
      // On failure the report gets a null datasource for this table.
      return null;
    }
  }

  /**
   * Naplní datovou tabulku obsahující údaje o verzích dokumentu
   * @param d dokument, ze kterého se berou hodnoty
   * @return vytvořený <CODE>DataSource</CODE>
   */
  public static DataSource getHistorieVerziTable(Document d) {
    // Vytáhne potřebná data z databáze
    DBDataServer dbs = new DBDataServer(SQLBuilder.createBuilder(
        "D002_CREATED, D002_VERSION, D002_VER_POPIS, D002_STAV, A001PROVEDL.A001_NAZEV A001_NAZEV_PROVEDL, A001VLASTNIK.A001_NAZEV A001_NAZEV_VLASTNIK",
        "D002DOCVER "
        + "LEFT JOIN A001ADRESA A001PROVEDL ON A001PROVEDL.A001_ID = D002_A001_ID "
        + "LEFT JOIN A001ADRESA A001VLASTNIK ON A001VLASTNIK.A001_ID = D002_A001_ID_VL",
        SQLBuilder.getWherePair("D002_D001_ID", d.getId()), "",
        "D002_VERNO, D002_ID")); // Řazení od nejstarších verzí

    // Obsah datového serveru vytáhneme ve formě datové tabulky
    DataSource ds = dbs.getDataSource();

    // Výstupní datovou tabulku vytvoříme explicitně, protože chceme jiné
    // nadpisy sloupců a převedené hodnoty

    SimpleDataServer sds = new SimpleDataServer();
    DataSource ds2 = new DataSource(sds);

    // The server must point back at its own DataSource before rows are added.
    sds.setDataSource(ds2);

    ds2.addColumn(new Column("DATUM", "Datum", Date.class));
    ds2.addColumn(new Column("VERZE_POPIS", "Verze", String.class));
    ds2.addColumn(new Column("FAZE", "Fáze", String.class));
    ds2.addColumn(new Column("PROVEDL", "Provedl", String.class));
    ds2.addColumn(new Column("VLASTNIK", "Vlastník", String.class));

    // If reading fails part-way, the rows copied so far are kept and returned.
    try {
      ds.open();

      // Hodnoty ze vstupní datové tabulky z databáze plníme do výstupní
      // (takto bude mít požadované nadpisy)

      for (int i = 0; i < ds.getRowCount(); i++)
        sds.add(new Object[] {
            ds.getValueAt(i, "D002_CREATED"),
            SPUtils.concat_ws(" - ", new String[] {
                (String) ds.getValueAt(i, "D002_VERSION"),
                (String) ds.getValueAt(i, "D002_VER_POPIS") }),
            getFaze((String) ds.getValueAt(i, "D002_STAV")),
            ds.getValueAt(i, "A001_NAZEV_PROVEDL"),
            ds.getValueAt(i, "A001_NAZEV_VLASTNIK") });
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    return ds2;
  }

  /**
   * Codes are matched case-insensitively; anything else, including null, counts as a draft.
   */
  static String getFaze(String fazeCode) {
    if ("F".equalsIgnoreCase(fazeCode)) return "Uzavřen";
    if ("R".equalsIgnoreCase(fazeCode)) return "Revize";
    if ("M".equalsIgnoreCase(fazeCode)) return "Úpravy";

    // Jinak je to koncept
    return "Koncept";
  }

}
