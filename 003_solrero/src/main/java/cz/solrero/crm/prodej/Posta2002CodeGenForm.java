/*
 * Generates and decodes Pošta 2002 licence codes. The panel lets the user pick a licence type,
 * month and year. getKod calls generujKod, which takes a licence number from the C009POSTA2002
 * table through pickCode and skips listed unusable numbers. It encodes the number in base 36 as
 * six characters, then adds a year character and a month character that also carry two checksum
 * bits. parseCode reverses this, or accepts a plain decimal number, and derives the module flags
 * from the number's range and digits; ok and cancel do nothing here and Posta2002CodeGenWindow
 * overrides them.
 */
package cz.solrero.crm.prodej;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.tools.Record;
import cz.solrero.tools.RecordComboBoxModel;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class Posta2002CodeGenForm
	extends FormExplorerVisual
{
  /**
   * Exceptions from jbInit are printed and not rethrown, so construction never fails on a layout
   * error.
   */
  public Posta2002CodeGenForm()
  {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  @Override
	public void setup(Element e) {}

  /**
   * Base used by z36; do36 uses the literal 36 instead.
   */
  static final int zaklad = 36;
  private void jbInit()
    throws Exception
  {
    // With no layout manager, every component depends on the setBounds calls below to be placed
    // and sized.
    this.setLayout(null);
    jLabel1.setText("Licence");
    jLabel1.setBounds(new Rectangle(10, 34, 102, 14));
    eComboBox1.setBounds(new Rectangle(10, 51, 296, 21));
    jLabel2.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    jLabel2.setText("Pošta 2002");
    jLabel2.setBounds(new Rectangle(10, 12, 67, 14));
    jLabel3.setText("Platnost do");
    jLabel3.setBounds(new Rectangle(10, 112, 68, 14));
    jSpinner1.setBounds(new Rectangle(71, 109, 46, 21));
    jLabel4.setText("Měsíc");
    jLabel4.setBounds(new Rectangle(72, 93, 34, 14));
    jSpinner2.setBounds(new Rectangle(116, 109, 59, 21));
    jLabel5.setText("Rok");
    jLabel5.setBounds(new Rectangle(116, 93, 34, 14));
    jButton1.setBounds(new Rectangle(131, 180, 99, 23));
    jButton1.setToolTipText("");
    jButton1.setText("Generovat");
    jButton2.setBounds(new Rectangle(233, 180, 73, 23));
    jButton2.setText("Storno");
    this.add(jLabel2);
    this.add(jLabel1);
    this.add(eComboBox1);
    this.add(jLabel3);
    this.add(jLabel4);
    this.add(jSpinner1);
    this.add(jLabel5);
    this.add(jSpinner2);
    this.add(jButton2);
    this.add(jButton1);

    Calendar now = Calendar.getInstance();
    // Calendar months are zero-based, so the month spinner defaults to the current month as 1 to
    // 12; the year spinner defaults to next year within 1999 to 2038.
    jSpinner1.setModel(new SpinnerNumberModel(now.get(Calendar.MONTH) + 1, 1, 12, 1));
    jSpinner2.setModel(new SpinnerNumberModel(now.get(Calendar.YEAR) + 1, 1999, 2038, 1));
    if (jSpinner2.getEditor() instanceof JSpinner.NumberEditor) {
      JSpinner.NumberEditor ed = (JSpinner.NumberEditor) jSpinner2.getEditor();
      // Grouping size 0 shows the year as 2026 instead of with a thousands separator.
      ed.getFormat().setGroupingSize(0);
      jSpinner2.revalidate();
      jSpinner2.repaint();
    }

    jButton1.addActionListener(new ActionListener()
    {
      @Override
	public void actionPerformed(ActionEvent e)
      {
        ok();
      }
    });
    jButton2.addActionListener(new ActionListener()
    {
      @Override
	public void actionPerformed(ActionEvent e)
      {
        cancel();
      }
    });
    // Each record key is the type string pickCode matches to choose its WHERE clause; the label is
    // what the combo shows.
    RecordComboBoxModel rcbm = new RecordComboBoxModel(new Record[] {
				new Record("post", "Pošta 2002"),
				new Record("post+tonava", "Pošta 2002 + Tonava"),
				new Record("post+frank", "Pošta 2002 + Frankování"),
				new Record("post+frank+tonava", "Pošta 2002 + Frankování + Tonava"),
				new Record("post+email", "Pošta 2002 + Email"),
				new Record("post+email+tonava", "Pošta 2002 + Email + Tonava"),
				new Record("post+email+frank", "Pošta 2002 + Email + Frankování"),
				new Record("post+email+frank+tonava", "Pošta 2002 + Email + Frankování + Tonava"),
				new Record("post+email+komfort", "Pošta 2002 + Email + Komfort"),
				new Record("post+email+komfort+tonava", "Pošta 2002 + Email + Komfort + Tonava"),
				new Record("post+email+komfort+frank", "Pošta 2002 + Email + Komfort + Frankování"),
				new Record("post+email+komfort+frank+tonava", "Pošta 2002 + Email + Komfort + Frankování + Tonava")});
    eComboBox1.setModel(rcbm);
  }

  public void ok() {}

  public void cancel() {}

  /**
   * Passing null clears the cached code, so the next getKod draws and encodes a new number.
   */
  public void setKod(String kod)
  {
    this.kod = kod;

  }

  /**
   * Generates only once and caches the result, because each generation deletes rows from the
   * database pool; a null from generujKod is not cached, so a later call tries again.
   */
  public String getKod()
  {
    if (kod == null) {
      kod = generujKod();
    }
    return kod;
  }

  /**
   * The 1-based spinner month is passed as Calendar's zero-based month, so month 3 of 2026 gives 1
   * April 2026 and month 12 rolls over to 1 January of the next year; the millisecond field keeps
   * the current time's value.
   */
  public Date getPlatnost()
  {
    int mesic = ((Integer) jSpinner1.getValue()).intValue();
    int rok = ((Integer) jSpinner2.getValue()).intValue();
    Calendar c = Calendar.getInstance();
    c.set(rok, mesic, 1, 0, 0, 0);
    return c.getTime();
  }

  /**
   * The selected record's key is the licence type.
   */
  public String generujKod()
  {
    return generujKod(
				((Record) eComboBox1.getSelectedItem()).key.toString(),
				((Integer) jSpinner1.getValue()).intValue(),
				((Integer) jSpinner2.getValue()).intValue());
  }

  /**
   * The result has eight characters: six base-36 digits of the licence number, then the year and
   * month characters.
   */
  public static String generujKod(String typ, int mesic, int rok)
  {
    System.out.println("mesic=" + mesic);
    System.out.println("rok=" + rok);
    String kod = null;
    int retries = 0;
    // Draws up to sixteen times: once, then again while the number is null or listed unusable and
    // fewer than 15 retries have been made. pickCode deletes each drawn number before this check,
    // so rejected numbers leave the pool too.
    do {
      kod = pickCode(typ);
    }
    while (!checkUsability(kod) && retries++ < 15);
    if (kod == null)
    {
      return null;
    }
    // Left-pads the base-36 form to six characters; any eight-digit number fits, since 36^6 is
    // larger. Example: 37 becomes 11, then 000011.
    String kod2 = "000000" + do36(kod);
    kod2 = kod2.substring(kod2.length() - 6);
    // Years from 2000 count from 2000 and earlier years from 1900. Beside the checksum bit the
    // year character holds four bits, so only the year modulo 16 is stored (2025 gives 9);
    // parseCode places it among the sixteen years from four years back.
    String chRok = PrevedDo(((rok >= 2000) ? rok - 2000 : rok - 1900) & 0xf);
    // The spinner month is 1 to 12, so this stores 2 to 13. parseCode subtracts one and passes it
    // as a zero-based Calendar month, so the decoded date is the first day of the month after the
    // chosen one, the same date getPlatnost gives.
    String chMesic = do36(String.valueOf(mesic + 1));
    // The checksum adds the six digit values and the year and month values (each below 16) and
    // keeps the sum modulo 4.
    int iSoucet = 0;
    for (int i = 0; i < 6; i++)
    {
      iSoucet += PrevedZ(kod2.charAt(i));
    }
    iSoucet += z36(chRok);
    iSoucet += z36(chMesic);
    int iKontrZnak = iSoucet % 4;
    System.out.println("chRok = " + chRok);
    System.out.println("chMesic = " + chMesic);
    // Bit 1 of the checksum adds 16 to the year character and bit 0 adds 16 to the month
    // character, moving them into G to V. Example: checksum 3, year 9 and month character 4 give P
    // and K.
    kod2 = kod2 + PrevedDo(((iKontrZnak & 2) >> 1) * 16 | PrevedZ(chRok.charAt(0)));
    kod2 = kod2 + PrevedDo((iKontrZnak & 1) * 16 | PrevedZ(chMesic.charAt(0)));
    return kod2;
  }

  /**
   * Returns null for blank input, a failed checksum or any exception while decoding, such as a
   * code shorter than eight characters or a number with fewer than four digits reaching isTonava.
   */
  public static Posta2002CodeData parseCode(String code)
  {
    if (code == null || code.trim().length() == 0)
    {
      return null;
    }
    code = code.trim();
    Posta2002CodeData cd = new Posta2002CodeData();
    cd.code = code;
    Integer cislo = null;
    int cisloi = -1;
    try {
      // A code that parses as an int is taken as the licence number itself and gets no expiry
      // date.
      cislo = Integer.valueOf(code);
      cisloi = cislo.intValue();
    }
    catch(NumberFormatException ex) {
    }
    try
    {
      if (cislo != null)
      {
        cd.platnostDo = null;
        cd.cislo = cislo;
        cd.frankovani = false;
        cd.tonava = isTonava(cisloi, false);
      }
      else
      {
        int iSoucet = 0;
        for (int i = 0; i < 6; i++)
        {
          iSoucet += PrevedZ(code.charAt(i));
        }
        // Only the low four bits of the last two characters enter the sum, the same year and month
        // values generujKod added.
        iSoucet += 0xf & PrevedZ(code.charAt(6));
        iSoucet += 0xf & PrevedZ(code.charAt(7));
        int iKontrZnak = ((0x10 & PrevedZ(code.charAt(6))) >> 3) | ((0x10 & PrevedZ(code.charAt(7))) >> 4);
        if ((iSoucet % 4) != iKontrZnak)
        {
          System.out.println("nesedi kontrolni soucet");
          return null;
        }
        Calendar c = Calendar.getInstance();
        int rok = 2000 + (0xf & PrevedZ(code.charAt(6)));
        while (rok + 4 < c.get(Calendar.YEAR)) rok += 16;
        // Setting only year, month and day keeps the current time of day in the decoded date.
        c.set(rok, (0xf & PrevedZ(code.charAt(7))) - 1, 1);
        cd.platnostDo = c.getTime();
        // The first six characters decode back to the licence number.
        cd.cislo = z36(code.substring(0, 6));
      }
      // Runs for plain and encoded numbers alike, so the flags are recomputed from the number
      // here.
      if (cd.cislo != null)
      {
        int cis = cd.cislo.intValue();
        // Below 60000000 gives neither e-mail nor Komfort; 60000000 to 69999999 and 80000000 to
        // 99999999 give both; 70000000 to 79999999 gives e-mail only; from 100000000 both stay
        // false.
        if (cis < 60000000) {
          cd.email = false;
          cd.komfort = false;
        } else if (cis >= 60000000 && cis < 70000000 || cis >= 80000000 && cis < 100000000) {
          cd.email = true;
          cd.komfort = true;
        } else if (cis >= 70000000 && cis < 80000000) {
          cd.email = true;
          cd.komfort = false;
        }
        if (cis > 0) {
          // Franking is on when the last four digits divide by 7: 10001400 ends in 1400, which is
          // 7 × 200.
          int posledniCtyrcisli = cis % 10000;
          cd.frankovani = (posledniCtyrcisli % 7) == 0;
        }
        else {
          cd.frankovani=false;
        }
        cd.tonava = isTonava(cis, true);
      }
    }
    catch (Exception ex1)
    {
      return null;
    }
    return cd;
  }

  /**
   * Two fixed numbers always count as Tonava. With omezeny set, so does any number whose fourth
   * character from the end is 9, such as 12349678, and a number shorter than four characters
   * throws StringIndexOutOfBoundsException.
   */
  static boolean isTonava(int cislo, boolean omezeny)
  {
    if (cislo == 10000620 || cislo == 90909898) {
      return true;
    }
    if (omezeny) {
      String s = String.valueOf(cislo);
      if (s.charAt(s.length() - 4) == '9') {
        return true;
      }
    }
    return false;
  }

  /**
   * Prints the decoded form of each sample code to the console.
   */
  public static void main(String[] args)
  {
    String[] testCodes = new String[] {"1BMW69P4", "15OKX58P", "1BMW4Y9O", "05YIZE6C", "05ZER26S", "10002265", "10006260", "05YOPOP1"};
    for (int i = 0; i < testCodes.length; i++) {
      System.out.println(testCodes[i] + " -- " + parseCode(testCodes[i]));
    }
  }

  /**
   * Decoded licence data filled in by parseCode; platnostDo stays null for plain numeric codes.
   */
  public static class Posta2002CodeData {
    public String code;
    public Integer cislo;
    public Date platnostDo;
    public boolean frankovani;
    public boolean email;
    public boolean komfort;
    public boolean tonava;
    public String toString() {
    return "Posta2002CodeData[code=" + code + ",cislo=" + cislo + ",platnostDo=" + platnostDo + ",frankovani=" + frankovani + ",email=" + email + ",komfort=" + komfort +",tonava="+tonava+"]";
  }
    /**
     * Joins the set modules with commas in the order Komfort, E-mail, Frankování, Tonava. For
     * example, email and frankovani give E-mail,Frankování, and the result is empty when none is
     * set.
     */
    public String getModules() {
        String modules = "";
        if (komfort) {
          if (!modules.equals("")) {
            modules += ",";
          }
          modules += "Komfort";
        }
        if (email) {
          if (!modules.equals("")) {
            modules += ",";
          }
          modules += "E-mail";
        }
        if (frankovani) {
          if (!modules.equals("")) {
            modules += ",";
          }
          modules += "Frankování";
        }
        if (tonava) {
          if (!modules.equals("")) {
            modules += ",";
          }
          modules+="Tonava";
        }
        return modules;
      }
  }
  static String zeros2(int i)
  {
    return (i < 10) ? "0" + String.valueOf(i) : String.valueOf(i);
  }
  /**
   * Maps 0 to 9 to digits and 10 upwards to letters from A, so 10 is A, 25 is P and 35 is Z.
   */
  static String PrevedDo(int i)
  {
    if (i < 10)
    {
      return String.valueOf(i);
    }
    else
    {
      return Character.toString((char) (i + 55));
    }
  }
  /**
   * Inverse of PrevedDo for digits and upper-case letters; a lower-case letter yields a value
   * above 35, since only 55 is subtracted.
   */
  static int PrevedZ(char c)
  {
    if (c < 65) //('A')
    {
      return c - 48;
    }
    else
    {
      return c - 55;
    }
  }
  /**
   * Reads the string as base 36 from its last character, multiplying each place by zaklad; null
   * gives 0. Example: 11 gives 1·36 + 1 = 37.
   */
  static int z36(String zdroj)
  {
    if (zdroj == null) return 0;
    int nasobitel = 1;
    int ret = 0;
    String text = zdroj.trim();
    for (int i = text.length() - 1; i >= 0; i--)
    {
      ret += PrevedZ(text.charAt(i)) * nasobitel;
      nasobitel *= zaklad;
    }
    return ret;
  }
  /**
   * Builds powers of 36 until one exceeds the number, then emits one digit per power from the
   * largest down. Zero gives 0; a non-numeric string prints the stack trace and returns null.
   */
  static String do36(String sZdroj)
  {
    try {
      int zdroj = Integer.valueOf(sZdroj).intValue();
      System.out.println("zdroj = " + zdroj);
      String res = "";
      int[] delitele = new int[13];
      delitele[0] = 1;
      int i;
      for (i = 1; i < 13; i++) {
        delitele[i] = delitele[i - 1] * 36;
        if (delitele[i] > zdroj) {
          break;
        }
      }
      for (int j = i - 1; j >= 0; j--) {
        res = res + PrevedDo(zdroj / delitele[j]);
        zdroj = zdroj % delitele[j];
      }
      return res;
    }
    catch(NumberFormatException ex) {
      ex.printStackTrace();
      return null;
    }
  }

  /**
   * Each licence type chooses a WHERE clause; the number ranges are the same as in parseCode, and
   * the Tonava clause tests what isTonava tests with omezeny set. A null or unknown type uses the
   * plain post clause.
   */
  public static String pickCode(String typ)
  {
    if (typ == null) {
      typ = "post";
    }
    String tonavaWhere = "((C009_KOD = 10000620) OR (C009_KOD = 90909898) OR LEFT(RIGHT(RTRIM(C009_KOD), 4), 1) = '9')";
    String where = "";
    if (typ.equals("post+email+komfort+frank")) {
      where = "((C009_KOD >= 80000000 AND C009_KOD < 100000000) OR (C009_KOD >= 60000000 AND C009_KOD < 70000000)) AND (C009_TYP = 'ProPost + Uver + Komfort') AND (RIGHT(RTRIM(C009_KOD), 4) % 7 = 0)";
    } else if (typ.equals("post+email+komfort+frank+tonava")) {
      where = tonavaWhere + "AND (" + "((C009_KOD >= 80000000 AND C009_KOD < 100000000) OR (C009_KOD >= 60000000 AND C009_KOD < 70000000)) AND (C009_TYP = 'ProPost + Uver + Komfort + OP') AND (RIGHT(RTRIM(C009_KOD), 4) % 7 = 0)" + ")";
    } else if (typ.equals("post+email+komfort")) {
      where = "((C009_KOD >= 80000000 AND C009_KOD < 100000000) OR (C009_KOD >= 60000000 AND C009_KOD < 70000000)) AND NOT (C009_TYP = 'ProPost + Uver + Komfort')";
    } else if (typ.equals("post+email+komfort+tonava")) {
      where = tonavaWhere + "AND (" + "((C009_KOD >= 80000000 AND C009_KOD < 100000000) OR (C009_KOD >= 60000000 AND C009_KOD < 70000000)) AND NOT (C009_TYP = 'ProPost + Uver + Komfort + OP')" + ")";
    } else if (typ.equals("post+email")) {
      where = "(C009_KOD >= 70000000 AND C009_KOD < 80000000) AND NOT (C009_TYP = 'ProPost + Uver + Komfort')";
    } else if (typ.equals("post+email+tonava")) {
      where = tonavaWhere + "AND (" + "(C009_KOD >= 70000000 AND C009_KOD < 80000000) AND NOT (C009_TYP = 'ProPost + Uver + Komfort + OP')" + ")";
    } else if (typ.equals("post+email+frank")) {
      where = "(C009_KOD >= 70000000 AND C009_KOD < 80000000) AND (C009_TYP = 'ProPost + Uver + Komfort')";
    } else if (typ.equals("post+email+frank+tonava")) {
      where = tonavaWhere + "AND (" + "(C009_KOD >= 70000000 AND C009_KOD < 80000000) AND (C009_TYP = 'ProPost + Uver + Komfort + OP')" + ")";
    } else if (typ.equals("post+frank")) {
      where = "(C009_KOD < 60000000) AND (C009_TYP = 'ProPost + Prevod + Uver')";
    } else if (typ.equals("post+frank+tonava")) {
      where = tonavaWhere + "AND (" + "(C009_KOD < 60000000) AND (C009_TYP = 'ProPost + Prevod + Uver + OP')" + ")";
    } else if (typ.equals("post+tonava")) {
      where = tonavaWhere + "AND (" + "(C009_KOD < 60000000) AND NOT (C009_TYP = 'ProPost + Prevod + Uver + OP')" + ")";
    } else {
      where = "(C009_KOD < 60000000) AND NOT (C009_TYP = 'ProPost + Prevod + Uver')";
    }
    SQLBuilder b = SQLBuilder.createBuilder("C009_KOD", "C009POSTA2002", where, "", "");
    String[] m = b.getQuery(1, 0);
    try {
      // The query runs on the dokserv connection, and only the first row is used.
      ResultSet rs = DefaultApp.getConn("dokserv").executeSQL(m[0]);
      if (rs != null && rs.next()) {
        Object kodo = rs.getObject(1);
        String kod = kodo.toString().trim();
        rs.close();
        // the picked code is removed from the pool so it is not handed out again
        DBUtil.delete("C009POSTA2002", "C009_KOD", kodo);
        return kod;
      }
    }
    catch(Exception ex) {}
    // Database errors and an empty result both end here with null.
    return null;
  }

  /**
   * Numbers that generujKod rejects; the match is exact string equality with the trimmed database
   * value.
   */
  static String[] unusableCodes = new String[] {
      "10010067", "59203040", "10051239", "10001137", "10000620", "11800673", "63205936",
      "72859877", "60559037", "80859324", "99959513"
  };
  public static boolean checkUsability(String kod)
  {
    if (kod == null) return false;
    for (int i = 0; i < unusableCodes.length; i++)
    {
      if (kod.equals(unusableCodes[i]))
      {
        return false;
      }
    }
    return true;
  }
  JLabel jLabel1 = new JLabel();
  /**
   * The selected Record's key feeds generujKod.
   */
  EComboBox eComboBox1 = new EComboBox();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  /**
   * Month, 1 to 12.
   */
  JSpinner jSpinner1 = new JSpinner();
  JLabel jLabel4 = new JLabel();
  /**
   * Year, 1999 to 2038.
   */
  JSpinner jSpinner2 = new JSpinner();
  JLabel jLabel5 = new JLabel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  /**
   * Code cached by getKod; null means none has been generated yet.
   */
  private String kod;
}
