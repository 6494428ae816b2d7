/*
 * Tests the A and B voucher exports, which write fixed-width records for a list of vouchers.
 * Vouchers are built in memory with fixed sender and payment fields and differ only in code,
 * amount, services and addressee. Export A writes one record per voucher and then a closing record
 * with the count and total, and can add a lanzeta section of 95-character lines filled from
 * voucher fields. Export B writes a summary record first, then one data record per voucher, plus a
 * log text, and reports its progress through ExportBPodavkaListener calls that Zaznam records as a
 * string, so the tests check the order of events. The Czech default locale and KalkPanel.jeFrame
 * are set once before any test runs.
 */
package cz.solrero.poukapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.calc.KalkApi;
import cz.solrero.calc.KalkPanel;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exporty poukazek A a B nad daty kalkulatoru (poukazky z resources modulu 002).
 */
public class PoukApiTest {

  @BeforeClass
  public static void init() {
    // data kalkulatoru maji datumy v ceskem formatu a ctou se z resources (vlozeny rezim)
    Locale.setDefault(new Locale("cs", "CZ"));
    KalkPanel.jeFrame = false;
  }

  /**
   * Only the addressee name and the sixth argument vary; exportBChybnaPoukazka passes null there
   * to get an address that export B cannot write.
   */
  static AdresaBaseMemory adresa(String nazev, String co) {
    return new AdresaBaseMemory(nazev, "osoba", "Praha", "Vinohrady", "Korunní", co, "12", "120 00",
        "", "", "", null);
  }

  static PoukazkaBaseData poukazka(String kod, double castka, String[] sluzby, AdresaBase adresat) {
    // Each voucher gets the current time and the same sender, constant symbol "0379" and message
    // text.
    return new PoukazkaBaseDataMemory("cz", kod, new Date(), castka, sluzby, adresa("Odesílatel s.r.o.", ""),
        adresat, "0379", "", "1234567890", "Zpráva", null, 1, "Nájem", false, 1);
  }

  @Test
  public void exportAPodavka() throws Exception {
    // poukazky statu se ctou z dat kalkulatoru v resources (PoukCfg_<datum>_cz)
    assertArrayEquals(new String[] {"Poukázka A", "Poukázka B", "Poukázka C"}, KalkApi.getPoukazky("cz"));
    SeznamPoukMemory pl = new SeznamPoukMemory();
    pl.insert(poukazka("sloA", 100, null, adresa("Adresát", "")));
    pl.insert(poukazka("sloA", 250.5, null, adresa("Adresát", "")));
    ExportAParam ep = parametryA();
    StringWriter out = new StringWriter();
    // The file name is passed in separately, so the export does not compute it itself.
    PoukApi.ExportAPodavka(pl, ep, new PrintWriter(out), PoukApi.NazevSouboruA(ep));

    String[] radky = out.toString().split("\r?\n");
    // Two data records plus one closing record give three lines.
    assertEquals(3, radky.length);
    // kazda veta nese castku sve poukazky (pozice 7-17), ne soucet davky
    assertEquals(AuxS.fillLft(AuxS.floatToStr(100, "0.00"), ' ', 11), radky[0].substring(6, 17));
    assertEquals(AuxS.fillLft(AuxS.floatToStr(250.5, "0.00"), ' ', 11), radky[1].substring(6, 17));
    assertTrue(radky[0].startsWith("1    1"));
    // ukoncovaci veta: typ 2, pocet dokladu 2, soucet 350,50
    assertTrue(radky[2].startsWith("2    2     2"));
    // The closing total is 100 + 250.5 = 350.5, formatted the same way as the single amounts.
    assertTrue(radky[2].contains(AuxS.floatToStr(350.5, "0.00")));
    // The name starts with "ET" followed by the submitter number "12345" that parametryA sets.
    assertTrue(PoukApi.NazevSouboruA(ep).startsWith("ET12345."));
  }

  static ExportAParam parametryA() {
    // The fields are filled so a normal export A finishes; the error test changes only one of
    // them.
    ExportAParam ep = new ExportAParam();
    ep.setDatumPodeje(new Date());
    ep.setCisloPodavatele("12345");
    ep.setTrKod("110");
    ep.setTypDokladu(1);
    ep.setTypDoruceni(1);
    ep.setBu("123456789");
    ep.setKb("0100");
    ep.setNazevBanky("Banka");
    ep.setNazevVlastnika1("Firma");
    ep.setNazevVlastnika2("");
    ep.setUlice("Ulice 1");
    ep.setObec("Brno");
    ep.setPsc("602 00");
    return ep;
  }

  @Test
  public void exportAChybaSeHlasi() throws Exception {
    SeznamPoukMemory pl = new SeznamPoukMemory();
    pl.insert(poukazka("sloA", 100, null, adresa("Adresát", "")));
    ExportAParam ep = parametryA();
    // druhy radek nazvu vlastnika uctu neni zadan
    ep.setNazevVlastnika2(null);
    try {
      PoukApi.ExportAPodavka(pl, ep, new PrintWriter(new StringWriter()), PoukApi.NazevSouboruA(ep));
      fail("nedokonceny export A se musi ohlasit");
    } catch (IOException e) {
      // ocekavano
    }
  }

  @Test
  public void exportALanzetaDlouhaHodnota() throws Exception {
    SeznamPoukMemory pl = new SeznamPoukMemory();
    pl.insert(poukazka("sloA", 100, null, adresa("Adresát s dlouhým jménem", "")));
    ExportAParam ep = parametryA();
    // Document type 3 is set here together with a lanzeta, so the record ends with lanzeta lines.
    ep.setTypDokladu(3);
    ep.setLanzeta(new String[] {AuxS.fillChar('=', 95), ""});
    // jmeno adresata od sloupce 80 presahuje 95 znaku lanzety; obec je na radku bez textu lanzety
    ep.setPoleLanzety(new LanzetaAhBase[] {new LanzetaAhBaseMemory(80, 2, "Adresat.Nazev"),
        new LanzetaAhBaseMemory(1, 3, "Adresat.Obec")});
    StringWriter out = new StringWriter();
    PoukApi.ExportAPodavka(pl, ep, new PrintWriter(out), PoukApi.NazevSouboruA(ep));

    String veta = out.toString().split("\r?\n")[0];
    // The record ends with 20 lanzeta lines of 95 characters each, so the last 1900 characters are
    // the lanzeta.
    String lanzeta = veta.substring(veta.length() - 20 * 95);
    assertEquals(AuxS.fillChar('=', 95), lanzeta.substring(0, 95));
    // The name starts at column 80, after 79 spaces, so only 95 - 79 = 16 characters fit: "Adresát
    // s dlouhý"; the rest is cut, not wrapped.
    assertEquals(AuxS.fillChar(' ', 79) + "Adresát s dlouhý", lanzeta.substring(95, 190));
    assertEquals(AuxS.fillRght("Praha", ' ', 95), lanzeta.substring(190, 285));
  }

  @Test
  public void exportBSoucetNaCeleKoruny() throws Exception {
    SeznamPoukMemory pl = new SeznamPoukMemory();
    // 200.10, 300.20 and 0.70 are not exact in binary; their double sum can land just below 501,
    // and a truncating conversion would then write 500,99.
    for (double castka : new double[] {200.10, 300.20, 0.70}) {
      pl.insert(poukazka("sloBdat", castka, null, adresa("Jan Novák", "")));
    }
    StringWriter exp = new StringWriter();
    // The listener list is empty and the log goes to a throwaway writer, because only the summary
    // record is checked.
    PoukApi.exportBPodavka(pl, parametryB(), new PrintWriter(exp), new PrintWriter(new StringWriter()),
        "BP012345.TXT", new ArrayList<ExportBPodavkaListener>());
    // sumacni veta: castka 501,00 (10 mist korun a 2 mista haleru) za poli platce
    assertEquals("000000050100", exp.toString().split("\r?\n")[0].substring(61, 73));
  }

  @Test
  public void exportBPodavka() throws Exception {
    // dve poukazky stejneho kodu s ruznymi sluzbami si sluzby ani castky nesdili
    PoukazkaBaseData p1 = poukazka("sloBdat", 1000, new String[] {"03C"}, adresa("Jan Novák", ""));
    PoukazkaBaseData p2 = poukazka("sloBdat", 7000, new String[] {"08C"}, adresa("Eva Malá", "5"));
    // Each voucher keeps its own service array and amount, so p1 sees only 03C and its own 1000.
    assertTrue(p1.getPoukazka().isSluzbaChecked("03C"));
    assertFalse(p1.getPoukazka().isSluzbaChecked("08C"));
    assertEquals(1000, p1.getPoukazka().getCastka(), 0.001);
    SeznamPoukMemory pl = new SeznamPoukMemory();
    pl.insert(p1);
    pl.insert(p2);

    ExportBParam ep = parametryB();
    StringWriter exp = new StringWriter();
    StringWriter pruv = new StringWriter();
    Zaznam zaznam = new Zaznam();
    List<ExportBPodavkaListener> listeners = new ArrayList<ExportBPodavkaListener>();
    listeners.add(zaznam);
    PoukApi.exportBPodavka(pl, ep, new PrintWriter(exp), new PrintWriter(pruv), PoukApi.nazevSouboruB(ep), listeners);

    // These parameters must give BP012345.TXT, the same name exportBSoucetNaCeleKoruny passes by
    // hand.
    assertEquals("BP012345.TXT", PoukApi.nazevSouboruB(ep));
    String[] vety = exp.toString().split("\r?\n");
    // One summary record plus one data record per voucher gives three lines.
    assertEquals(3, vety.length);
    // sumacni veta: castky 8000,00 a ceny (20 + 14 za dodejku) + (25 + 15 za vlastni ruce)
    assertTrue(vety[0].startsWith("0"));
    // Amounts 1000 + 7000 = 8000,00, prices 20 + 14 + 25 + 15 = 74,00, and a count of 2 vouchers,
    // each zero-padded.
    assertTrue(vety[0].contains("000000800000" + "000000007400" + "00002"));
    // datove vety: poradi, kod sluzby podle SluzbyB.xml (03C -> 2, 08C -> 3) a castka
    assertTrue(vety[1].startsWith("100001"));
    // A record ends with the service code from SluzbyB.xml, eight zeros, and the amount in haléř:
    // 1000,00 is "0000100000".
    assertTrue(vety[1].endsWith("2" + "00000000" + "0000100000"));
    assertTrue(vety[2].endsWith("3" + "00000000" + "0000700000"));
    // The log starts with the export file name.
    assertTrue(pruv.toString().startsWith("BP012345.TXT"));
    // Event order for a clean run: init, start with the count, one event per voucher, finish with
    // 0 not exported; deinit never appears.
    assertEquals("init start(2) pouk(1) pouk(2) finish(2,0) ", zaznam.udalosti.toString());
  }

  @Test
  public void exportBChybnaPoukazka() throws Exception {
    SeznamPoukMemory pl = new SeznamPoukMemory();
    pl.insert(poukazka("sloBdat", 500, null, adresa("Jan Novák", "")));
    // adresa bez cisla orientacniho (null) nelze zapsat
    pl.insert(poukazka("sloBdat", 600, null, adresa("Chybná adresa", null)));
    Zaznam zaznam = new Zaznam();
    List<ExportBPodavkaListener> listeners = new ArrayList<ExportBPodavkaListener>();
    listeners.add(zaznam);
    try {
      PoukApi.exportBPodavka(pl, parametryB(), new PrintWriter(new StringWriter()),
          new PrintWriter(new StringWriter()), "BP012345.TXT", listeners);
      fail("chybna poukazka musi export ukoncit");
    } catch (PoukazkyBExportErrorException ex) {
      // The exception carries a general message rather than details of the faulty voucher.
      assertEquals("Chyba při exportu poukazek.", ex.getMessage());
    }
    // The failing voucher gets a message event before its own event, which is marked '!'. Finish
    // then counts both vouchers as not exported, although the first was written.
    assertEquals("init start(2) pouk(1) chyba pouk(2)! finish(2,2) ", zaznam.udalosti.toString());
  }

  static ExportBParam parametryB() {
    ExportBParam ep = new ExportBParam();
    Calendar c = Calendar.getInstance();
    // The submission date is fixed rather than today; only the time of day still comes from
    // getInstance.
    c.set(2024, Calendar.MARCH, 5);
    ep.setDatumPodeje(c.getTime());
    ep.setPodavka(1);
    ep.setCisloPodavatele("12345");
    ep.setVs("1020304050");
    ep.setSs("");
    ep.setKs("0379");
    ep.setZpusobUhrady("0");
    ep.setKbPlatce("0100");
    ep.setBuPlatceAbo("123456789");
    return ep;
  }

  /** Zaznamenava udalosti exportu B v poradi, v jakem prisly. */
  static class Zaznam implements ExportBPodavkaListener {
    /**
     * Each event adds a token followed by a space, so the expected strings end with a space.
     */
    StringBuilder udalosti = new StringBuilder();

    public void init() {
      udalosti.append("init ");
    }

    public void startExport(ExportBPodavkaEvent e) {
      udalosti.append("start(" + e.getPocetPoukazek() + ") ");
    }

    public void poukazkaExport(ExportBPodavkaEvent e) {
      // A trailing '!' marks an event whose isError() is true.
      udalosti.append("pouk(" + e.getPoradoveCisloPoukazky() + (e.isError() ? ")! " : ") "));
    }

    public void simpleMessageExport(ExportBPodavkaEvent e) {
      udalosti.append("chyba ");
    }

    public void boldMessageExport(ExportBPodavkaEvent e) {
      udalosti.append("bold ");
    }

    public void finishExport(ExportBPodavkaEvent e) {
      udalosti.append("finish(" + e.getPocetPoukazek() + "," + e.getPocetNeexportovanychPoukazek() + ") ");
    }

    public void deinit() {
      udalosti.append("deinit ");
    }
  }
}
