/*
 * Shows a modal, fixed-size dialog that lists an X.509 certificate's subject, issuer, serial
 * number and validity dates as rows of caption labels, each with a read-only text field beside it,
 * inside a scroll pane. jbInit parses the subject and issuer canonical names through X500NameUO
 * and places each caption top-down using the running Y_SIZE cursor. It then adds a text field at
 * the same y as each caption. Y_SIZE is mutable per-instance state that only getYSize and
 * getYSizeHeader advance, so the order of the setBounds calls decides the row order, and jbInit
 * does not reset the cursor. Subject and issuer OU captions share one list, subject entries first.
 */
package cz.solrero.postoffice.podatelna.viewcert;

import cz.solrero.postoffice.podatelna.CertUtil;
import cz.solrero.postoffice.podatelna.SPCertificate;
import cz.solrero.postoffice.podatelna.X500NameUO;
import cz.solrero.ui.CenterDialog;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class ViewCert extends CenterDialog{

  	public ViewCert() {
          setLabelText();
          try {
              jbInit();
          }
          catch (Exception ex) {
              ex.printStackTrace();
          }
  	}

  	/**
  	 * Vertical layout cursor, starting at the first header's y of 10; each getYSize adds 18 and
  	 * each getYSizeHeader adds 20.
  	 */
  	private int Y_SIZE = 10;
  	private int HEIGHT_LABEL = 15;
  	private int HORIZONTAL_GAB = 3;
    private int HORIZONTAL_GAB_HEADER = 5;
  	private int LEFT_GAP_TEXT=200;
  	private int SIZE_TEXT=300;
  	/**
  	 * Shown by getTextLabel in place of any null or empty value, such as a missing O or a null
  	 * serial number.
  	 */
  	private String UNKNOW_LABEL = "<Nen\u00ed sou\u010d\u00e1st\u00ed certifik\u00e1tu>";

  	private static final String CAPTION = "Zobrazen\u00ed certifik\u00e1tu";
  	private static final String CN_LABEL = "Obecn\u00e9 jm\u00e9no (CN)";
  	private static final String O_LABEL = "Organizace (O)";
  	private static final String OU_LABEL = "Jednotka organizace (OU)";

  	private static final Dimension SIZE = new Dimension(550, 330);
  	private static final int LEFT_GAP_HEADER = 10;
  	private static final int LEFT_GAP = 15;
    private static final int SIZE_LABEL = 160;
  	/**
  	 * Static and shared by every dialog, so all formatting goes through this one SimpleDateFormat
  	 * instance.
  	 */
  	private static final SimpleDateFormat DATE_FORMATER = new SimpleDateFormat(
          "dd. MM. yyyy");
  	private static final Dimension MAIN_PANEL_SIZE = new Dimension(500, 250);

  	X509Certificate certificate = null;
  	JScrollPane jScrollPane1 = new JScrollPane();
  	JPanel innerPanel = new JPanel();
  	JLabel vydanoProL = new JLabel();
  	JLabel obecneJmenoProL = new JLabel();
  	JLabel organizaceProL = new JLabel();
  	JLabel jednotkaOrganizaceProL = new JLabel();
    JLabel serCisloProL = new JLabel();

  	JLabel vydalL = new JLabel();
  	JLabel obecneJmenoVL = new JLabel();
  	JLabel organizeceVL = new JLabel();
  	JLabel jednotkaOrganizaceVL = new JLabel();

  	JLabel plattnostL = new JLabel();
  	JLabel datumPlatnostOdL = new JLabel();
  	JLabel datumPlatnostDo = new JLabel();
  	/**
  	 * Holds one caption per subject OU followed by one per issuer OU; the fill loops in jbInit
  	 * rely on that order.
  	 */
  	ArrayList<JLabel> jednotkaOrganizaceLabels = new ArrayList<JLabel>();

  	/**
  	 * jbInit runs before setLabelText, and any exception from it is printed rather than thrown, so
  	 * the dialog is still returned.
  	 */
  	public ViewCert(JFrame frame, X509Certificate certificate) {
  	    super(frame, CAPTION, true, "OK");
  	    this.certificate = certificate;
  	    try {
  	        jbInit();
  	    }catch (Exception ex) {
  	        ex.printStackTrace();
  	    }
  	    setResizable(false);
        setLabelText();
  	}

  	private void setLabelText(){
  	  vydanoProL.setText(getBoldText("Vyd\u00e1no pro"));
  	  obecneJmenoProL.setText(CN_LABEL);
  	  organizaceProL.setText(O_LABEL);
  	  jednotkaOrganizaceProL.setText(OU_LABEL);
      serCisloProL.setText("S\u00e9riove \u010d\u00edslo");

  	  vydalL.setText(getBoldText("Vydal"));
  	  obecneJmenoVL.setText(CN_LABEL);
  	  organizeceVL.setText(O_LABEL);
  	  jednotkaOrganizaceVL.setText(OU_LABEL);

  	  plattnostL.setText(getBoldText("Platnost"));
  	  datumPlatnostOdL.setText("Platnost od");
  	  datumPlatnostDo.setText("Platnost do");
  	}

    /**
     * Returns a new label on each call so that every OU value gets its own row.
     */
    private JLabel getUOLabel(){
      return new JLabel(OU_LABEL);
    }

    private void jbInit() throws Exception {
        this.setSize(SIZE);
        // The names are parsed from the X500Principal "CANONICAL" string form.
        X500NameUO X500NamePro = new X500NameUO(certificate.getSubjectX500Principal().getName("CANONICAL"));
        X500NameUO X500NameV = new X500NameUO(certificate.getIssuerX500Principal().getName("CANONICAL"));
        innerPanel.setLayout(null);
        innerPanel.setPreferredSize(MAIN_PANEL_SIZE);
        // Worked layout with 2 subject OUs and 1 issuer OU: header 10, CN 28, O 46, OUs 64 and 82,
        // serial 100, issuer header 120, CN 138, O 156, OU 174, validity header 194, from 212, to
        // 230.
        vydanoProL.setBounds(new Rectangle(LEFT_GAP_HEADER, 10, SIZE_LABEL,
                                           HEIGHT_LABEL));
        obecneJmenoProL.setBounds(new Rectangle(LEFT_GAP, getYSize(),
                SIZE_LABEL, HEIGHT_LABEL));
        organizaceProL.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL,
                                               HEIGHT_LABEL));
        String[] uos = X500NamePro.getOUs();
        for (int i = 0; i < uos.length; i++) {
          JLabel label = getUOLabel();
          label.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL,
                                        HEIGHT_LABEL));
          jednotkaOrganizaceLabels.add(label);
        }
        serCisloProL.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL,
                                             HEIGHT_LABEL));

        vydalL.setBounds(new Rectangle(LEFT_GAP_HEADER, getYSizeHeader(), SIZE_LABEL,
                                       HEIGHT_LABEL));

        obecneJmenoVL.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL, HEIGHT_LABEL));
        organizeceVL.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL, HEIGHT_LABEL));

        uos = X500NameV.getOUs();
        for (int i = 0; i < uos.length; i++) {
          JLabel label = getUOLabel();
          label.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL,
                                        HEIGHT_LABEL));
          jednotkaOrganizaceLabels.add(label);
        }

        plattnostL.setBounds(new Rectangle(LEFT_GAP_HEADER, getYSizeHeader(), SIZE_LABEL,
                                           HEIGHT_LABEL));
        datumPlatnostOdL.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL, HEIGHT_LABEL));
        datumPlatnostDo.setBounds(new Rectangle(LEFT_GAP, getYSize(), SIZE_LABEL, HEIGHT_LABEL));
        // The height grows with the rows so the scroll pane can scroll; in the example above it is
        // max(250, 230 + 15 + 3) = 250.
        innerPanel.setPreferredSize(new Dimension(MAIN_PANEL_SIZE.width,
                Math.max(MAIN_PANEL_SIZE.height, Y_SIZE + HEIGHT_LABEL + HORIZONTAL_GAB)));
        innerPanel.add(vydanoProL);
        innerPanel.add(plattnostL);
        innerPanel.add(datumPlatnostOdL);
        innerPanel.add(organizaceProL);
        innerPanel.add(datumPlatnostDo);
        innerPanel.add(obecneJmenoProL);
        innerPanel.add(jednotkaOrganizaceProL);
        innerPanel.add(serCisloProL);
        innerPanel.add(obecneJmenoVL);
        innerPanel.add(organizeceVL);
        innerPanel.add(vydalL);
        for (int i = 0; i < jednotkaOrganizaceLabels.size(); i++) {
          innerPanel.add(jednotkaOrganizaceLabels.get(i));
        }
        // Value fields are added only after every caption has its bounds, because addTextComponent
        // copies the caption's y.
        addTextComponent(obecneJmenoProL, X500NamePro.getCommonName());
        addTextComponent(organizaceProL, X500NamePro.getOrganization());
        uos = X500NamePro.getOUs();
        // indexUOS is kept past this loop so the issuer loop below continues from the first issuer
        // OU caption.
        int indexUOS = 0;
        for (; indexUOS < uos.length; indexUOS++) {
          addTextComponent(jednotkaOrganizaceLabels.get(indexUOS), uos[indexUOS]);
        }
        // The serial number is shown in colon-grouped upper-case hex, as built by formatSN.
        addTextComponent(serCisloProL, formatSN(certificate.getSerialNumber()));
        addTextComponent(obecneJmenoVL, X500NameV.getCommonName());
        addTextComponent(organizeceVL, X500NameV.getOrganization());
        uos = X500NameV.getOUs();
        // issuer OU labels follow the subject OU labels in the shared list
        for(int i=0; i < uos.length; i ++, indexUOS ++){
          addTextComponent(jednotkaOrganizaceLabels.get(indexUOS), uos[i]);
        }
        addTextComponent(datumPlatnostOdL, DATE_FORMATER.format(certificate.getNotBefore()));
        addTextComponent(datumPlatnostDo, DATE_FORMATER.format(certificate.getNotAfter()));

        innerPanel.setBackground(Color.WHITE);
        jScrollPane1.getViewport().add(innerPanel);


        this.getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }

  	/**
  	 * JLabel renders text that starts with an html tag as HTML, which gives the section headers
  	 * their bold style.
  	 */
  	private static String getBoldText(String value) {
  	   return "<html><body><b>" + value + "</b></body></html>";
  	}


  	/**
  	 * Advances the cursor before returning it, so each caller gets the row below the previous one,
  	 * 18 pixels lower.
  	 */
  	private int getYSize() {
  	  this.Y_SIZE += HEIGHT_LABEL + HORIZONTAL_GAB;
  	  return this.Y_SIZE;
  	}

  	/**
  	 * Same as getYSize but with the wider header gap of 5, giving 20 pixels per section header.
  	 */
  	private int getYSizeHeader() {
  	  this.Y_SIZE += HEIGHT_LABEL + HORIZONTAL_GAB_HEADER;
  	  return this.Y_SIZE;
  	}

  	/**
  	 * The caption must already have its bounds, since the field's y is read from them; the field
  	 * goes at x 200 with width 300.
  	 */
  	private void addTextComponent(JLabel label, String text) {
  	  JTextField textLabel = getTextLabel(text);
  	  textLabel.setBounds(new Rectangle(LEFT_GAP_TEXT,
            (int) label.getBounds().getY(), SIZE_TEXT, HEIGHT_LABEL));
          innerPanel.add(textLabel);
  	  textLabel.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
  	}



  /**
   * Null and empty strings are both replaced by UNKNOW_LABEL, so no value row is ever blank.
   */
  private JTextField getTextLabel(String text){
    if(text == null || text.equals("")){
        return newTextField(this.UNKNOW_LABEL);
    }else{
        return newTextField(text);
    }
  }

  /**
   * A non-editable, borderless white JTextField looks like a label but still lets the user select
   * and copy the value.
   */
  private JTextField newTextField(String text){
    JTextField field = new JTextField(text);
    field.setBackground(Color.white);
    field.setEditable(false);
    field.setBorder(null);
    return field;
  }
  
  /**
   * Returns null for a null number, which getTextLabel then shows as UNKNOW_LABEL.
   */
  private String formatSN(BigInteger number){
    
    if(number == null){
      return null;
    }
    
    String pom = number.toString(16).toUpperCase();
    // The capacity covers the digits plus about one colon per pair of digits.
    StringBuffer buffer = new StringBuffer(pom.length()+ pom.length()/2); 

    // built backwards so the colons group digit pairs from the end
    for(int i = pom.length() -1;i>=0; i--){
     buffer.append(pom.charAt(i));
     if(i % 2 == 0 && i != 0){
       buffer.append(':'); 
     }
    }
    // Example: 0x1A2B gives "1A2B", the loop builds "B2:A1", and the reversal returns "1A:2B"; the
    // odd-length "ABCDE" becomes "AB:CD:E".
    return buffer.reverse().toString();
  }

  /**
   * Parses the issuer name and discards the result, so the only effect is any exception the
   * parsing throws.
   */
  public void test()throws Exception{
     new X500NameUO(certificate.getIssuerX500Principal().getName("CANONICAL"));
  }

  /**
   * Reads a certificate file through CertUtil and shows the dialog with no owner frame; if reading
   * fails the stack trace is printed and spcert stays null.
   */
  public static void main(String[] args) {
      SPCertificate spcert = null;
      File file = new File("e://projekty/postsignum/cer2.cer");
      try {
          spcert = CertUtil.readSPCertificate(new FileInputStream(file));
      }
      catch (Exception ex) {
          ex.printStackTrace();
      }
      X509Certificate cert = spcert.getCertificate();
      ViewCert showcert = new ViewCert(null, cert);
      showcert.setVisible(true);
  }
}
