/*
 * Writes a batch of poukazky as a fixed-width export file plus one summary line in a companion
 * file, and reports each stage to registered listeners. The setters must supply the list,
 * parameters, both writers and the file name before doExport runs. doExport walks the list twice:
 * first to total amounts, prices and count, then to write one data record per item after a header
 * record built from those totals. Any exception is turned into error events and rethrown as
 * PoukazkyBExportErrorException. The writers are neither flushed nor closed here; as PrintWriter
 * methods do not throw IOException, write failures show only through checkError.
 */
package cz.solrero.poukapi;

import cz.solrero.calc.Poukazka;
import cz.solrero.calc.Trace;

import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExportBPodavkaWorker {
  private static String TRACE_POUK_API = "POUKAPI";

  private SeznamBase<PoukazkaBaseData> pl;
  private ExportBParam ep;
  private PrintWriter souborExp;
  private PrintWriter souborPruv;
  private String sNazevSouboru;
  /**
   * Listeners are notified in the order they were added; an exception from one skips the remaining
   * ones for that event.
   */
  private List<ExportBPodavkaListener> listeners = new ArrayList<ExportBPodavkaListener>();

  /**
   * @param pl The pl to set.
   */
  public void setPl(SeznamBase<PoukazkaBaseData> pl) {
    this.pl = pl;
  }
  
  /**
   * @param ep The ep to set.
   */
  public void setEp(ExportBParam ep) {
    this.ep = ep;
  }
  
  /**
   * @param souborExp The souborExp to set.
   */
  public void setSouborExp(PrintWriter souborExp) {
    this.souborExp = souborExp;
  }

  /**
   * @param souborPruv The souborPruv to set.
   */
  public void setSouborPruv(PrintWriter souborPruv) {
    this.souborPruv = souborPruv;
  }

  /**
   * @param sNazevSouboru The sNazevSouboru to set.
   */
  public void setSNazevSouboru(String sNazevSouboru) {
    this.sNazevSouboru = sNazevSouboru;
  }
  
  public void addListener(ExportBPodavkaListener l) {
    listeners.add(l);
  }

  public void removeListener(ExportBPodavkaListener l) {
    listeners.remove(l);
  }

  private void fireInit()
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.init();
    }
  }

  private void fireStartExport(ExportBPodavkaEvent e)
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.startExport(e);
    }
  }
  
  private void fireFinishExport(ExportBPodavkaEvent e)
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.finishExport(e);
    }
  }

  private void firePoukazkaExport(ExportBPodavkaEvent e)
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.poukazkaExport(e);
    }
  }

  private void fireSimpleMessageExport(ExportBPodavkaEvent e)
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.simpleMessageExport(e);
    }
  }

  private void fireBoldMessageExport(ExportBPodavkaEvent e)
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.boldMessageExport(e);
    }
  }

  private void fireDeinit()
  throws InterruptedException, InvocationTargetException {
    for (ExportBPodavkaListener l: listeners) {
      l.deinit();
    }
  }

  public void doExport() throws Exception {
    ExportBPodavkaEvent e = null;
    String s = null, psc = null;
    int iPoradi = 0, iPocet = 0;
    double dSuma = 0, dVypl = 0;
    Poukazka p = null;
    AdresaBase a = null;
    PoukazkaBaseData pbd = null;
    
    try {
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Zahajen export B");
      // fireInit runs inside the try, so a listener exception here also goes through the error
      // events below.
      fireInit();
      
      // Projdi vsechny poukazky a spocitej jejich parametry
      iPoradi = 0;
      // Both passes use first() followed by next() before each get(), so pl must support being
      // walked again.
      pl.first();
      while (pl.next()) {
        iPoradi++;
        p = pl.get().getPoukazka();
        dSuma += p.getCastka();
        dVypl += p.getCena();
        iPocet++;
      }
      // Rounds the sums to cents, e.g. 0.1 + 0.2 = 0.30000000000000004 becomes 30.000000000000004,
      // rounds to 30 and gives 0.3.
      dSuma = Math.round(dSuma * 100.0) / 100.0;
      dVypl = Math.round(dVypl * 100.0) / 100.0;
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Pocet poukazek: " + iPocet);
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Castka: " + dSuma);
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Cena sluzby: " + dVypl);
      
      // Zapis sumacni vety
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Zapis sumacni vety");
      e = new ExportBPodavkaEvent();
      e.setPocetPoukazek(iPocet);
      e.setPoradoveCisloPoukazky(0);
      fireStartExport(e);
      
      souborExp.print('0');
      souborExp.print(AuxS.dateToStr(ep.getDatumPodeje(), "MMdd"));
      souborExp.print(" " + AuxS.intToStr(ep.getPodavka(), "00"));
      // Each numeric field is zero-padded and then cut to its rightmost characters, e.g. 42 gives
      // "000042"; longer values keep only their last digits.
      souborExp.print(AuxS.rght("000000" + ep.getCisloPodavatele(), 6));
      souborExp.print(AuxS.rght("0000" + ep.getKbPlatce(), 4));

      souborExp.print("   ");  // Znacka vyplatneho
      souborExp.print(AuxS.rght("000000000000000000" + ep.getBuPlatceAbo(), 16));
      souborExp.print(AuxS.rght("0000000000" + ep.getVs(), 10));
      souborExp.print(AuxS.rght("0000" + ep.getKs(), 4));
      souborExp.print(AuxS.rght("0000000000" + ep.getSs(), 10));
      // Sums are split into 10 integer digits and 2 cent digits: 1234.56 gives "0000001234" and
      // floor(100 * (0.56 + 0.005)) = 56, where the 0.005 keeps a fraction stored as 0.5599...
      // from flooring to 55.
      souborExp.print(AuxS.floatToStr(Math.floor(dSuma),"0000000000"));
      souborExp.print(AuxS.floatToStr(Math.floor(100.0*(dSuma-Math.floor(dSuma)+0.005)),"00"));
      souborExp.print(AuxS.floatToStr(Math.floor(dVypl),"0000000000"));
      souborExp.print(AuxS.floatToStr(Math.floor(100.0*(dVypl-Math.floor(dVypl)+0.005)),"00"));
      souborExp.print(AuxS.intToStr(iPocet, "00000"));
      souborExp.print(" ");
  
      if (ep.getDatumPlatnosti() != null)
    	  souborExp.print(AuxS.dateToStr(ep.getDatumPlatnosti(), "yyyyMMdd"));
      else
    	  souborExp.print("00000000");
      souborExp.print("          "); // nepouzito
    
      // Both branches write 25 characters (1 + 24, or 1 + 4 + 16 + 4), so the record length stays
      // the same whichever payment mode is chosen.
      if (ep.getZpusobUhrady().equals("0")) {
        // Poukazka
        souborExp.print("0");
        souborExp.print(AuxS.fillChar('0', 24));
      } else {
        // Ucet
        souborExp.print("1");
        souborExp.print(AuxS.rght("0000" + ep.getKbVyplatne(), 4));
        souborExp.print(AuxS.rght("000000000000000000" + ep.getBuVyplatneAbo(), 16));
        souborExp.print(AuxS.rght("0000" + ep.getKsVyplatne(), 4));
      }
      
      souborExp.print(AuxS.fillChar(' ', 139));
      souborExp.println();
  
      // Zapis datovych vet
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Zapis datovych vet");
      pl.first();
      iPoradi = 0;
      // iPoradi is the 1-based position of the current item and is also read by the catch block to
      // name the item that failed.
      while (pl.next()) {
        iPoradi++;
        
        pbd = pl.get();
        p = pbd.getPoukazka();
        a = pl.get().getAdresat();
      
        souborExp.print("1");
        souborExp.print(AuxS.intToStr(iPoradi,"00000"));

        // Zapsat identifikator adresata?
        if (ep.getZapsatIdAdresata() == false)
          // Ne, nezapisovat
          souborExp.print(AuxS.fillChar(' ', 15));
        else {
          // Ano, zapsat
        
          // Rc?
          if (    (ep.getZpusobIdAdresata() == 0 ||
                   ep.getZpusobIdAdresata() == 1 ) &&
                  a.getRc() != null && 
                  a.getRc().equals("") == false
          )
            // Ano, zapsat rc
            souborExp.print(AuxS.fillRght("*" + a.getRc().replaceAll("/", ""), ' ', 15));
          else {
            // Datum nar?
            if (    (ep.getZpusobIdAdresata() == 0 ||
                     ep.getZpusobIdAdresata() == 2 ) &&
                    a.getDatumNarozeni() != null
            )
            // Ano, zapsat datum nar.
            souborExp.print(AuxS.fillRght("*" + AuxS.dateToStr(a.getDatumNarozeni(), "dd.MM.yyyy"), ' ', 15));
            else
              // Nezapisovat
              souborExp.print(AuxS.fillChar(' ', 15));
          }
        }
        // With OsobaNaB false the name is still followed by a space before padding to 40
        // characters.
        souborExp.print(
          AuxS.toDos(
            AuxS.fillRght(a.getNazev() + ' ' + (ep.getOsobaNaB() ? a.getOsoba() : ""), ' ', 40)
          )
        );
        // A non-empty Co is appended as " /" plus its value, e.g. "Hlavni" and "12" give "Hlavni
        // /12".
        souborExp.print(
          AuxS.toDos(
            AuxS.fillRght(a.getUlice() + (a.getCo().equals("") ? "" : " /" + a.getCo() ), ' ', 40)
          )
        );
        souborExp.print(AuxS.toDos(AuxS.fillRght(a.getCp().trim(), ' ', 8)));
        souborExp.print(AuxS.toDos(AuxS.fillRght(a.getCastObce(), ' ', 40)));
        souborExp.print(AuxS.toDos(AuxS.fillRght(a.getObec(), ' ', 40)));
        // z psc smazat mezery, vzit prvni 3 a posledni 2 znaky
        psc = a.getPsc().trim();
        psc = psc.replaceAll(" ", "");
        // Example: "110 00" loses its space to "11000", then the first 3 and last 2 characters
        // give "110" + "00"; if the result is still shorter than 5, five blanks are written
        // instead.
        psc = AuxS.lft(psc, 3) + AuxS.rght(psc, 2);
        souborExp.print(psc.length()<5 ? AuxS.fillChar(' ', 5) : psc);
        // Newlines in the message become spaces so each record stays on one line.
        souborExp.print(AuxS.toDos(AuxS.fillRght(pl.get().getZpravaProPrijemce().replaceAll("\n", " "), ' ', 60)));
        souborExp.print(PoukApi.KodSluzbyB(p));
        if (pl.get().getNePred() == null)
          souborExp.print("00000000");
        else souborExp.print(AuxS.dateToStr(pl.get().getNePred(), "yyyyMMdd"));
        // Castka
        souborExp.print(AuxS.floatToStr(Math.floor(p.getCastka()),"00000000"));
        souborExp.print(AuxS.floatToStr(Math.floor(100.0*(p.getCastka()-Math.floor(p.getCastka())+0.005)),"00"));

        souborExp.println();
        
        // The event is fired only after the record line is complete, so a listener sees each item
        // once it has been written.
        e = new ExportBPodavkaEvent();
        e.setError(false);
        e.setPoukazkaBaseData(pbd);
        e.setPoradoveCisloPoukazky(iPoradi);
        firePoukazkaExport(e);
      }
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Zapis datovych vet ukoncen");
      
      // Zapis vety do pruvodky
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Zapis vety do pruvodky");
      // The companion line starts with the file name and repeats the header fields, without the
      // spaces, fee mark and dates, and fills the payment block with spaces rather than zeros in
      // mode "0".
      souborPruv.print(sNazevSouboru);
      souborPruv.print(AuxS.dateToStr(ep.getDatumPodeje(), "MMdd"));
      souborPruv.print(AuxS.intToStr(ep.getPodavka(), "00"));
      souborPruv.print(AuxS.rght("000000" + ep.getCisloPodavatele(), 6));
      souborPruv.print(AuxS.rght("0000" + ep.getKbPlatce(), 4));
      souborPruv.print(AuxS.rght("000000000000000000" + ep.getBuPlatceAbo(), 16));
      souborPruv.print(AuxS.rght("0000000000" + ep.getVs(), 10));
      souborPruv.print(AuxS.rght("0000" + ep.getKs(), 4));
      souborPruv.print(AuxS.rght("0000000000" + ep.getSs(), 10));
      souborPruv.print(AuxS.floatToStr(Math.floor(dSuma),"0000000000"));
      souborPruv.print(AuxS.floatToStr(Math.floor(100.0*(dSuma-Math.floor(dSuma)+0.005)),"00"));
      souborPruv.print(AuxS.floatToStr(Math.floor(dVypl),"0000000000"));
      souborPruv.print(AuxS.floatToStr(Math.floor(100.0*(dVypl-Math.floor(dVypl)+0.005)),"00"));
      souborPruv.print(AuxS.intToStr(iPocet, "00000"));
    
      if (ep.getZpusobUhrady().equals("0")) {
        // Poukazka
        souborPruv.print('0');
        souborPruv.print(AuxS.fillChar(' ', 24));
      } else {
        // Ucet
        souborPruv.print('1');
        souborPruv.print(AuxS.rght("0000" + ep.getKbVyplatne(), 4));
        souborPruv.print(AuxS.rght("000000000000000000" + ep.getBuVyplatneAbo(), 16));
        souborPruv.print(AuxS.rght("0000" + ep.getKsVyplatne(), 4));
      }

      souborPruv.println("");
  
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tLog, "Zapis vety do pruvodky ukoncen");

      e = new ExportBPodavkaEvent();
      e.setError(false);
      e.setPocetPoukazek(iPocet);
      e.setPocetNeexportovanychPoukazek(0);
      // Reaching this point means every item was written, so zero unexported items are reported.
      fireFinishExport(e);
    }
    catch(Exception ex) {
      // Catches failures from the writers, the data objects and the listeners alike.
      Trace.trace(TRACE_POUK_API, Trace.eLevel.tError, "Chyba pri exportu poukazekB: \n\r" + Arrays.toString(ex.getStackTrace()));

      // Because iPoradi still holds the count from the first pass until the data pass begins, the
      // number in this message is only the failing item's position when the failure is in the data
      // pass.
      if (ex instanceof java.lang.IllegalArgumentException)
        s = "Chyba při konverzi " + iPoradi + ". poukazky.";
      else
        s = "Chyba při exportu poukazek.";

      e = new ExportBPodavkaEvent();
      e.setError(true);
      e.setText(s);
      fireSimpleMessageExport(e);

      // The same error event is reused, so listeners also see error = true and the text; pbd is
      // the last item fetched in the data pass and stays null if that pass never started.
      e.setPoukazkaBaseData(pbd);
      e.setPoradoveCisloPoukazky(iPoradi);
      if (pbd != null)
        firePoukazkaExport(e);

      e.setPocetPoukazek(iPocet);
      // iPoradi exceeds iPocet only when the first pass fails after incrementing iPoradi;
      // otherwise the whole batch is reported unexported, e.g. 3 items failing at the 2nd record
      // give 3.
      if (iPocet >= iPoradi) 
        e.setPocetNeexportovanychPoukazek(iPocet);
      else
        e.setPocetNeexportovanychPoukazek(0);
      fireFinishExport(e);
      
      // A listener exception thrown from the events above would propagate instead of this wrapped
      // exception.
      throw new PoukazkyBExportErrorException(s, ex);
    }
  }
}
