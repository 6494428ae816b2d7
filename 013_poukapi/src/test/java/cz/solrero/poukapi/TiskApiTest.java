/*
 * Prints three voucher rows through TiskApi.tisk from a SeznamPoukMemory wrapped as a
 * JRDataSource, while a daemon thread presses the print dialog's default button. The test then
 * inspects the single PostScript file written to the print.stub.dir directory: one page, every
 * glyph inside the default print service's printable area, and the longest row's values printed
 * whole.
 */
package cz.solrero.poukapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.calc.KalkPanel;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tisk poukazek pres JasperReports na tiskovou sluzbu (zde zastupnou, ktera tiskne do souboru).
 * Spousti se pod Xvfb: TiskApi zobrazuje tiskovy dialog, test v nem stiskne tlacitko Tisk.
 */
public class TiskApiTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void tisk() throws Exception {
    // The Czech locale gives the comma decimal separator expected later, as in 1000000,00.
    Locale.setDefault(new Locale("cs", "CZ"));
    KalkPanel.jeFrame = false;
    File dir = tmp.newFolder("tisk");
    System.setProperty("print.stub.dir", dir.getPath());

    final SeznamPoukMemory pl = new SeznamPoukMemory();
    pl.insert(PoukApiTest.poukazka("sloA", 1200, null, PoukApiTest.adresa("Jan Novák", "")));
    pl.insert(PoukApiTest.poukazka("sloC", 300, null, PoukApiTest.adresa("Eva Malá", "")));
    // radek s nejdelsimi hodnotami: dlouhy adresat, VS o 10 cislicich, sedmimistna castka, ctyrmistna cena
    String adresat = "Dopravní podnik Ostrava a.s., divize Autobusy Hranice";
    pl.insert(PoukApiTest.poukazka("sloA", 1000000, new String[] {"08C"}, PoukApiTest.adresa(adresat, "")));
    pl.first();
    JRDataSource ds = new JRDataSource() {
      public boolean next() {
        return pl.next();
      }

      public Object getFieldValue(JRField field) {
        // Each report field is read by name from the list entry that next last moved to.
        return pl.get().getFieldByName(field.getName());
      }
    };
    HashMap<String, Object> parametry = new HashMap<String, Object>();
    parametry.put("Nadpis", "Poukázky k tisku");
    String sestava = new File(TiskApi.class.getResource("poukazky.jrxml").toURI()).getPath();

    // Started before tisk so it is already polling when the dialog appears; join then waits at
    // most five seconds for it.
    Thread potvrzeni = potvrdTiskovyDialog();
    TiskApi.tisk("Poukázky", sestava, parametry, ds);
    potvrzeni.join(5000);

    File[] soubory = dir.listFiles();
    assertEquals(1, soubory.length);
    // ISO-8859-1 maps every byte to one char, so the hex strings and operators are read unchanged.
    String ps = new String(Files.readAllBytes(soubory[0].toPath()), StandardCharsets.ISO_8859_1);
    assertTrue(ps.startsWith("%!PS"));
    // jedna strana sestavy
    assertEquals(1, ps.split("showpage").length - 1);
    // kazdy znak lezi v tisknutelne oblasti tiskarny (body = mm * 72 / 25,4)
    float[] a = ((MediaPrintableArea) PrintServiceLookup.lookupDefaultPrintService()
        .getDefaultAttributeValue(MediaPrintableArea.class)).getPrintableArea(MediaPrintableArea.MM);
    // Converts millimetres to points: a 10 mm offset becomes 10 * 72 / 25.4 ≈ 28.35 pt. r and b
    // add the width and height to the left and top offsets.
    double l = a[0] * 72 / 25.4, t = a[1] * 72 / 25.4, r = l + a[2] * 72 / 25.4, b = t + a[3] * 72 / 25.4;
    Matcher m = Pattern.compile("(\\S+) \\d+ F\\s+<\\p{XDigit}+> (\\S+) (\\S+) (\\S+) S").matcher(ps);
    int znaku = 0;
    for (; m.find(); znaku++) {
      double vel = Double.parseDouble(m.group(1)), sir = Double.parseDouble(m.group(2));
      double x = Double.parseDouble(m.group(3)), y = Double.parseDouble(m.group(4));
      // Each match gives font size, glyph width and position. The glyph's top is taken as y minus
      // 0.75 of the size, so size 10 at y 100 puts the top at 92.5, which must be at least t.
      assertTrue(m.group(), x >= l && x + sir <= r && y - 0.75 * vel >= t && y <= b);
    }
    // Requiring more than 100 matches keeps the loop from passing when the pattern finds nothing.
    assertTrue(znaku > 100);
    // hodnoty radku se vytisknou cele (znaky ISO Latin 1 v poradi tisku, bez mezer)
    StringBuilder text = new StringBuilder();
    for (m = Pattern.compile("<(\\p{XDigit}+)> \\S+ \\S+ \\S+ S").matcher(ps); m.find();) {
      for (int i = 0; i < m.group(1).length(); i += 2) {
        text.append((char) Integer.parseInt(m.group(1).substring(i, i + 2), 16));
      }
    }
    String radek = adresat + "120 00 Praha" + "1234567890" + "1000000,00" + "1045,00";
    // Whitespace is stripped on both sides, so line wraps inside the long addressee do not break
    // the match.
    assertTrue(text.toString(), text.toString().replaceAll("\\s", "").contains(radek.replaceAll("\\s", "")));
  }

  /** Az se objevi tiskovy dialog, stiskne jeho vychozi tlacitko (Tisk). */
  private static Thread potvrdTiskovyDialog() {
    Thread t = new Thread(() -> {
      // Polls up to 600 times at 100 ms intervals, about one minute, for a showing JDialog that
      // has a default button.
      for (int i = 0; i < 600; i++) {
        for (Window w : Window.getWindows()) {
          if (w.isShowing() && w.isDisplayable() && w instanceof JDialog) {
            JButton tisk = ((JDialog) w).getRootPane().getDefaultButton();
            if (tisk != null) {
              // The click is queued on the Swing event thread rather than done from this thread.
              SwingUtilities.invokeLater(tisk::doClick);
              return;
            }
          }
        }
        try {
          Thread.sleep(100);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    // As a daemon, the thread cannot keep the JVM alive if no dialog ever appears.
    t.setDaemon(true);
    t.start();
    return t;
  }
}
