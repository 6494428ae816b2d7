/*
 * Console walk-through of the calculation and export APIs, run from main. It prints every state
 * from KalkApi with its order types and their supplementary services. It then prints base prices
 * of type sloA for cz at pairs of amounts n and n+1. Next it writes an A export from two in-memory
 * lists, then two B exports with their accompanying file, and finally reads a file back through
 * ImportBPodane. All files live in a fixed folder on drive C, which must exist or the FileWriter
 * calls throw.
 */
package cz.solrero.poukapi;

import cz.solrero.calc.DoplSluzba;
import cz.solrero.calc.KalkApi;
import cz.solrero.calc.Poukazka;
import cz.solrero.calc.Stat;
import cz.solrero.calc.Trace;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;


public class TestAPI {

  /**
   * Runs jbInit and only prints the stack trace of any exception it throws.
   */
  public TestAPI() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public static void main(String[] args) {

    System.out.println("-------------------- Seznam statu ----------------------------");
    // Each name is printed indented, one per line, before the state objects are walked below.
    String[] seznamStatu = KalkApi.getSeznamStatu();
    for (int i=0; i<seznamStatu.length;i++) {
      System.out.println("  " + seznamStatu[i]);
    }
    System.out.println("----------------- Vlastnosti statu ---------------------------");

    Stat[] staty = KalkApi.getStaty();
    for (int i=0; i<staty.length;i++) {
      System.out.println("  Kod="  + staty[i].kod);
      System.out.println("  Nazev=" + staty[i].nazev);
      System.out.println("  Max castka=" + staty[i].maxCastkaPoukazka);
      // Both the string list and the Poukazka list are fetched by state code, and each section
      // heading is printed only when its list is not empty.
      String[] slozenky = KalkApi.getPoukazky(staty[i].kod);
      if (slozenky.length != 0) {
          System.out.println("   -------------- Poukazky pro stat --------------------------");
      }
      for (int j=0; j<slozenky.length;j++) {
        System.out.println("    Pouk["+ j + "]" + slozenky[j]);
      }
      Poukazka[] slozenkyObj = KalkApi.getPoukazkyObj(staty[i].kod);
      if (slozenkyObj.length != 0) {
        System.out.println("   -------------- Vlastnosti poukazek ------------------------");
      }
      for (int j=0; j<slozenkyObj.length;j++) {
        System.out.println("    Kod= " + slozenkyObj[j].getKod());
        System.out.println("    Nazev=" + slozenkyObj[j].getNazev());
        if (slozenkyObj[j].getPocetDoplSluzeb() != 0) {
            System.out.println("   ----------------- Doplnkove sluzby ------------------------");
        }
        for (int k=0; k<slozenkyObj[j].getPocetDoplSluzeb();k++) {
          DoplSluzba slu = slozenkyObj[j].getDoplSluzba(k);
          System.out.println("        Kod=" + slu.getKod());
          System.out.println("        Nazev=" + slu.getNazev());
          // The service price depends on the order's date and rate type, and the last two
          // arguments are passed as null.
          System.out.println("        Cena=" + slu.getCena(slozenkyObj[j].getDatum(),slozenkyObj[j].getTypSazby(),null, null));
          System.out.println("        Koeficient=" + slu.getKoeficient());
          System.out.println("        Priorita=" + slu.getPriorita());
          System.out.println("        Typ dat" + slu.getTyp());
          System.out.println("        Viditelna=" + slu.getViditelna());
        };
      };
    };
    System.out.println("----------------- Vypocty cen poukazky A do Ceska-------------");
    // Any exception in this block, including from the price calls, prints one fixed message, and
    // main then carries on with the exports.
    try {
      Poukazka poukazkaCesko = KalkApi.getPoukazka("cz", "sloA");
      // Amounts come in pairs such as 200 and 201 or 5000 and 5001, so the printed prices show
      // both sides of each value.
      System.out.println("        100 bez sluzeb = " + poukazkaCesko.getZaklCena(100.));
      System.out.println("        200 bez sluzeb = " + poukazkaCesko.getZaklCena(200.));
      System.out.println("        201 bez sluzeb = " + poukazkaCesko.getZaklCena(201.));
      System.out.println("       1000 bez sluzeb = " + poukazkaCesko.getZaklCena(1000.));
      System.out.println("       1001 bez sluzeb = " + poukazkaCesko.getZaklCena(1001.));
      System.out.println("       2000 bez sluzeb = " + poukazkaCesko.getZaklCena(2000.));
      System.out.println("       2001 bez sluzeb = " + poukazkaCesko.getZaklCena(2001.));
      System.out.println("       5000 bez sluzeb = " + poukazkaCesko.getZaklCena(5000.));
      System.out.println("       5001 bez sluzeb = " + poukazkaCesko.getZaklCena(5001.));
      System.out.println("      10000 bez sluzeb = " + poukazkaCesko.getZaklCena(10000.));
      System.out.println("      10001 bez sluzeb = " + poukazkaCesko.getZaklCena(10001.));
      System.out.println("      20000 bez sluzeb = " + poukazkaCesko.getZaklCena(20000.));
      System.out.println("      20001 bez sluzeb = " + poukazkaCesko.getZaklCena(20001.));
      System.out.println("      50000 bez sluzeb = " + poukazkaCesko.getZaklCena(50000.));
      System.out.println("      50001 bez sluzeb = " + poukazkaCesko.getZaklCena(50001.));
      System.out.println("     150000 bez sluzeb = " + poukazkaCesko.getZaklCena(150000.));
      System.out.println("     150001 bez sluzeb = " + poukazkaCesko.getZaklCena(150001.));
      System.out.println("     250000 bez sluzeb = " + poukazkaCesko.getZaklCena(250000.));
      System.out.println("     250001 bez sluzeb = " + poukazkaCesko.getZaklCena(250001.));
      // 03C is ticked before getCenaDoplSluzeb, so the printed service cost includes it.
      poukazkaCesko.setSluzbaChecked("03C", true);
      System.out.println("        DoplSluzby = " + poukazkaCesko.getCenaDoplSluzeb());
      // The listener is registered before the three changes below, and no reference to it is kept.
      new PokusnyListener(poukazkaCesko);
      poukazkaCesko.setCastka(1000);
      poukazkaCesko.setSluzbaChecked("08C", true);
      poukazkaCesko.setSluzbaChecked("08_2C", true);
    }
    catch (Exception ex) {
      System.out.println("Doslo k chybe pri vyhledavani poukazky");
    }
    ExportAParam ep = new ExportAParam();
    ep.setDatumPodeje(new Date());
    // Logs the date of submission as eight digits in year, month, day order.
    Trace.trace("TestAPI",Trace.eLevel.tLog, AuxS.dateToStr(ep.getDatumPodeje(),"yyyyMMdd"));
    // The same ep, with podavka 0, serves both A export calls below.
    ep.setPodavka(0);
    ep.setCisloPodavatele("12345");
    ep.setTrKod("110");
    ep.setTypDoruceni(1);
    ep.setTypDokladu(3);
    ep.setVs("1020304050");
    ep.setSs("1121314151");
    ep.setKs("1222");
    ep.setBu("1323334353637383");
    ep.setKb("1424");
    ep.setNazevBanky("Nazev banky");
    ep.setNazevVlastnika1("Pokusna firma");
    ep.setNazevVlastnika2("gen.reditelstvi");
    ep.setUlice("Ulice ěščřžýááéíéčřčř");
    ep.setObec("Obec ĚŠČ\uFFFD?ŽÝ\uFFFD?ÍÉ");
    ep.setPsc("615 00");
    // Twenty text rows: one row of equals signs, eighteen blank rows, and a closing row of equals
    // signs.
    String la[] = {"===============================================================================================",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "                                                                                               ",
                          "==============================================================================================="};
    ep.setLanzeta(la);

    // First argument is 1 for payment and recipient fields and 40 for sender fields; second
    // argument runs 1 to 12 in each address block and 15 to 20 for the payment fields.
    LanzetaAhBaseMemory[] poleLanzety = {
      new LanzetaAhBaseMemory(1,15,"VS"),
      new LanzetaAhBaseMemory(1,16,"SS"),
      new LanzetaAhBaseMemory(1,17,"KS"),
      new LanzetaAhBaseMemory(1,18,"ZpravaProPrijemce"),
      new LanzetaAhBaseMemory(1,19,"NePred"),
      new LanzetaAhBaseMemory(1,20,"Podavka"),
      new LanzetaAhBaseMemory(1,1,"Adresat.Nazev"),
      new LanzetaAhBaseMemory(1,2,"Adresat.Osoba"),
      new LanzetaAhBaseMemory(1,3,"Adresat.Ulice"),
      new LanzetaAhBaseMemory(1,4,"Adresat.Obec"),
      new LanzetaAhBaseMemory(1,5,"Adresat.CastObce"),
      new LanzetaAhBaseMemory(1,6,"Adresat.CP"),
      new LanzetaAhBaseMemory(1,7,"Adresat.CO"),
      new LanzetaAhBaseMemory(1,8,"Adresat.PSC"),
      new LanzetaAhBaseMemory(1,9,"Adresat.RC"),
      new LanzetaAhBaseMemory(1,10,"Adresat.ICO"),
      new LanzetaAhBaseMemory(1,11,"Adresat.DIC"),
      new LanzetaAhBaseMemory(1,12,"Adresat.DatumNarozeni"),
      new LanzetaAhBaseMemory(40,1,"Odesilatel.Nazev"),
      new LanzetaAhBaseMemory(40,2,"Odesilatel.Osoba"),
      new LanzetaAhBaseMemory(40,3,"Odesilatel.Ulice"),
      new LanzetaAhBaseMemory(40,4,"Odesilatel.Obec"),
      new LanzetaAhBaseMemory(40,5,"Odesilatel.CastObce"),
      new LanzetaAhBaseMemory(40,6,"Odesilatel.CP"),
      new LanzetaAhBaseMemory(40,7,"Odesilatel.CO"),
      new LanzetaAhBaseMemory(40,8,"Odesilatel.PSC"),
      new LanzetaAhBaseMemory(40,9,"Odesilatel.RC"),
      new LanzetaAhBaseMemory(40,10,"Odesilatel.ICO"),
      new LanzetaAhBaseMemory(40,11,"Odesilatel.DIC"),
      new LanzetaAhBaseMemory(40,12,"Odesilatel.DatumNarozeni"),

    };
    ep.setPoleLanzety(poleLanzety);
    // An empty array goes to the B order, while the A order below gets null for the same argument.
    String [] sluzby = new String[0];
    // Arguments: state cz, type sloA, current date, amount 100, no services, the O-suffixed
    // address, then the A-suffixed address, then the remaining fields.
    PoukazkaBaseData p = new PoukazkaBaseDataMemory("cz", "sloA", new Date(), (double) 100, null
      , new AdresaBaseMemory("nazevO","osobaO","obecO", "castObceO","uliceO","coO","cpO","pscO","rcO","icoO","dicO",new Date())
      , new AdresaBaseMemory("nazevA","osobaA","obecA", "castObceA","uliceA","coA","cpA","pscA","rcA","icoA","dicA",new Date())
      , "0379","1234567890","0123456789","Zprava pro prijemce",new Date(),1,"Ucel platby",false,1);

    SeznamPoukMemory pl1 = new SeznamPoukMemory();
    SeznamPoukMemory pl2 = new SeznamPoukMemory();
    // All four inserts into pl1 and pl2 add the same object p, so the lists hold four references
    // to one order.
    pl1.insert(p);

    pl1.insert(p);

    // Because every entry refers to p, this change is also what pl1's entries carry, since both
    // exports run after this line.
    p.setPodavka(2);
    pl2.insert(p);
    pl2.insert(p);
    // The A file name is built by PoukApi from ep and placed in the fixed folder.
    String fileName = "C:\\Pokus\\" + PoukApi.NazevSouboruA(ep);
    try {
      // One writer serves both exports, so pl2's output follows pl1's in the same file, and it is
      // closed only after both calls.
      PrintWriter fileWriter = new PrintWriter(new FileWriter(fileName));
      PoukApi.ExportAPodavka(pl1,ep,fileWriter,fileName);
      PoukApi.ExportAPodavka(pl2,ep,fileWriter,fileName);
      fileWriter.close();
    }
    catch (IOException ex1) {
      System.out.println(ex1.getMessage());
    }

    // B parameters start with payment method "0" for the first export.
    ExportBParam epb = new ExportBParam();
    epb.setDatumPodeje(new Date());
    epb.setPodavka(0);
    epb.setCisloPodavatele("12345");
    epb.setVs("1020304050");
    epb.setSs("1121314151");
    epb.setKs("1222");
    epb.setBu("1323334353637383");
    epb.setKb("1424");
    epb.setZpusobUhrady("0");
    epb.setOsobaNaB(Boolean.TRUE);
    epb.setBankaPlatce("BankaPlatce");
    epb.setBuPlatce("buPlatce");
    epb.setKbPlatce("6666");
    epb.setDatumSplatnosti(new Date());
    PoukazkaBaseData pb = new PoukazkaBaseDataMemory("cz", "sloBdat", new Date(), (double) 100, sluzby
      , new AdresaBaseMemory("nazevO","osobaO","obecO", "castObceO","uliceO","coO","cpO","pscO","rcO","icoO","dicO",new Date())
      , new AdresaBaseMemory("nazevA","osobaA","obecA", "castObceA","uliceA","coA","cpA","pscA","rcA","icoA","dicA",new Date())
      ,"0379","1234567890","0123456789","Zprava pro prijemce",new Date(),1,"Ucel platby",false,1);

    SeznamPoukMemory plb1 = new SeznamPoukMemory();
    // The same pb object is inserted 100 times, so every row of the B export comes from one order.
    for (int i=0; i<100; i++) plb1.insert(pb);
    String fileNameSoubB = "C:\\Pokus\\" + PoukApi.nazevSouboruB(epb);
    // The accompanying document gets its own file, and both writers are shared by the two B
    // exports below.
    String fileNamePruvodkaB = "C:\\Pokus\\" + PoukApi.NazevPruvodkyuB(epb);
    try {
      PrintWriter fileWriterS = new PrintWriter(new FileWriter(fileNameSoubB));
      PrintWriter fileWriterP = new PrintWriter(new FileWriter(fileNamePruvodkaB));
      // The file name argument is recomputed from epb for each call.
      PoukApi.exportBPodavka(plb1,epb,fileWriterS,fileWriterP, PoukApi.nazevSouboruB(epb));
      // Both setPopis calls precede the second export, so only "Druhy pokus" is in effect there,
      // and the first export ran before any description was set.
      epb.setPopis("Prvni pokus");
      epb.setBuVyplatne("1212129999");
      epb.setKbVyplatne("0000");
      // The second export switches to payment method "1" after the account fields set above.
      epb.setZpusobUhrady("1");
      epb.setPopis("Druhy pokus");
      PoukApi.exportBPodavka(plb1, epb, fileWriterS, fileWriterP, PoukApi.nazevSouboruB(epb));
      fileWriterS.close();
      fileWriterP.close();
      // Reads a fixed-name file from the same folder and passes null for ImportBPodane's first two
      // arguments.
      BufferedReader zdroj = new BufferedReader(new FileReader("c:\\pokus\\BP12345.TXT"));
      PoukApi.ImportBPodane(null, null, zdroj);
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
      System.out.println(ex.getStackTrace());
    }
  };

  private void jbInit() throws Exception {
  }
}
