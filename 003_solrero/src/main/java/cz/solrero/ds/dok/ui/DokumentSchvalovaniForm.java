/*
 * Shows a document's state as a large icon plus a text label, with two contact lists below it. A
 * button opens a popup with four states. Each popup item goes through its adapter class to a
 * handler, and every handler calls setStav with a fixed key, which changes the icon and text
 * together. The two lists are ElementPanels backed by the revizori and editori roots. Each root
 * gets an add-user reaction in initElements, and setup only resets the state to "koncept".
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.SPIcon;
import cz.solrero.ui.StrokeLabel;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

public class DokumentSchvalovaniForm extends FormExplorerVisual
{
  /**
   * State icons are loaded from classpath resources once per class. setStav scales them to 48 for
   * the header label, and jbInit scales them to 16 for the popup items.
   */
  static SPIcon STAV_KONCEPT=new SPIcon(DokumentSchvalovaniForm.class.getResource("/resource/img/proto/i48x48/actions/filenew.png"));
  static SPIcon STAV_REVIZE=new SPIcon(DokumentSchvalovaniForm.class.getResource("/resource/img/proto/i48x48/apps/display.png"));
  static SPIcon STAV_UPRAVY=new SPIcon(DokumentSchvalovaniForm.class.getResource("/resource/img/proto/i48x48/actions/edit.png"));
  static SPIcon STAV_FINAL=new SPIcon(DokumentSchvalovaniForm.class.getResource("/resource/img/ds/i48x48/vybrat.png"));

  /**
   * These texts are shared by the header label jLabel3 and the popup items, so a state reads the
   * same in both places.
   */
  static String TEXT_KONCEPT="Koncept";
  static String TEXT_REVIZE="Revize";
  static String TEXT_UPRAVY="Úpravy";
  static String TEXT_FINAL="Finální verze";

  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  ElementPanel elementPanel1 = new ElementPanel();
  StrokeLabel strokeLabel2 = new StrokeLabel();
  ElementPanel elementPanel2 = new ElementPanel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  /**
   * These are the root elements shown in elementPanel1 and elementPanel2. Their add-user reactions
   * are attached in initElements.
   */
  DefaultElement revizori=new DefaultElement();
  DefaultElement editori=new DefaultElement();
  /**
   * The popup lists the four states and is opened under jButton5 by jButton5_actionPerformed.
   */
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();
  JMenuItem jMenuItem4 = new JMenuItem();
  JMenuItem jMenuItem6 = new JMenuItem();
  JButton jButton5 = new JButton();
  JTextField jTextField1 = new JTextField();
  JLabel jLabel4 = new JLabel();
  JButton jButton6 = new JButton();
  JButton jButton7 = new JButton();

  /**
   * jbInit places the components, then initElements attaches the element roots and their
   * reactions. An exception from either is only printed, so the form can come up partly built.
   */
  public DokumentSchvalovaniForm()
  {
    setName("Schvalování");
    try
    {
      jbInit();
      initElements();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  /**
   * The passed element is not read, so every call resets the header to the "koncept" state.
   */
  public void setup(Element element)
  {
    //nastavit stav
    setStav("koncept");
  }

  private void jbInit() throws Exception
  {
    setOpaque(true);
    setGradient(BG_GRADIENT);
    // With a null layout every component is placed by its setBounds rectangle below, so resizing
    // the form does not reflow anything.
    setLayout(null);
    jLabel1.setBounds(new Rectangle(12, 14, 55, 55));
    jLabel2.setText("Stav");
    jLabel2.setBounds(new Rectangle(81, 19, 267, 14));
    // jLabel3 shows the current state text and starts as "Koncept", which matches the state that
    // setup sets.
    jLabel3.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 15));
    jLabel3.setText("Koncept");
    jLabel3.setBounds(new Rectangle(81, 41, 267, 14));
    strokeLabel1.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 11));
    strokeLabel1.setText("Revize");
    strokeLabel1.setBounds(new Rectangle(11, 101, 416, 14));
    elementPanel1.setBorder(ElementPanel.ROUNDED_BORDER);
    elementPanel1.setBounds(new Rectangle(11, 121, 416, 156));
    strokeLabel2.setFont(new java.awt.Font("Microsoft Sans Serif", java.awt.Font.BOLD, 11));
    strokeLabel2.setText("Úpravy");
    strokeLabel2.setBounds(new Rectangle(11, 308, 416, 23));
    elementPanel2.setBorder(ElementPanel.ROUNDED_BORDER);
    elementPanel2.setBounds(new Rectangle(11, 334, 416, 156));
    jButton1.setBounds(new Rectangle(275, 283, 73, 25));
    jButton1.setText("Přidat");
    jButton2.setBounds(new Rectangle(354, 283, 73, 25));
    jButton2.setMargin(new Insets(2, 8, 2, 8));
    jButton2.setText("Odebrat");
    jButton3.setBounds(new Rectangle(274, 496, 73, 25));
    jButton3.setText("Přidat");
    jButton4.setBounds(new Rectangle(354, 496, 73, 25));
    jButton4.setMargin(new Insets(2, 8, 2, 8));
    jButton4.setText("Odebrat");
    // Each menu item gets an adapter that calls its jMenuItemN_actionPerformed. That handler
    // passes one fixed key to setStav, so the item order here matches the key order there.
    jMenuItem2.setText(TEXT_KONCEPT);
    jMenuItem2.setIcon(STAV_KONCEPT.getScaledInstance(16));
    jMenuItem2.addActionListener(new DokumentSchvalovaniForm_jMenuItem2_actionAdapter(this));
    jMenuItem3.setText(TEXT_REVIZE);
    jMenuItem3.setIcon(STAV_REVIZE.getScaledInstance(16));
    jMenuItem3.addActionListener(new DokumentSchvalovaniForm_jMenuItem3_actionAdapter(this));
    jMenuItem4.setText(TEXT_UPRAVY);
    jMenuItem4.setIcon(STAV_UPRAVY.getScaledInstance(16));
    jMenuItem4.addActionListener(new DokumentSchvalovaniForm_jMenuItem4_actionAdapter(this));
    jMenuItem6.setText(TEXT_FINAL);
    jMenuItem6.setIcon(STAV_FINAL.getScaledInstance(16));
    jMenuItem6.addActionListener(new DokumentSchvalovaniForm_jMenuItem6_actionAdapter(this));
    jButton5.setBounds(new Rectangle(81, 65, 125, 23));
    jButton5.setText("Změnit stav");
    jButton5.addActionListener(new DokumentSchvalovaniForm_jButton5_actionAdapter(this));
    jTextField1.setBounds(new Rectangle(331, 66, 57, 20));
    jLabel4.setText("Termín do:");
    jLabel4.setBounds(new Rectangle(331, 41, 60, 14));
    jButton6.setBounds(new Rectangle(114, 284, 138, 23));
    jButton6.setText("Zobrazit poznámky");
    jButton7.setBounds(new Rectangle(114, 498, 138, 23));
    jButton7.setText("Zobrazit poznámky");
    add(jLabel1);
    add(strokeLabel1);
    add(elementPanel1);
    add(jButton1);
    add(jButton2);
    add(jLabel2);
    add(jLabel3);
    add(jButton5);
    add(jTextField1);
    add(jLabel4);
    add(jButton3);
    add(jButton4);
    add(strokeLabel2);
    add(elementPanel2);
    add(jButton6);
    add(jButton7);
    // Items appear in the popup in the order they are added here.
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.add(jMenuItem4);
    jPopupMenu1.add(jMenuItem6);
  }

  /**
   * The key match is exact and case-sensitive, and only "koncept", "revize", "upravy" and "final"
   * are recognized. Any other key leaves the icon and text as they were. A null key throws
   * NullPointerException from equals. Every call also prints the key to standard output.
   */
  public void setStav(String stav)
  {
    System.out.println("set stav "+stav);
    if(stav.equals("koncept"))
    {
      jLabel1.setIcon(STAV_KONCEPT.getScaledInstance(48));
      jLabel3.setText(TEXT_KONCEPT);
    }
    else if(stav.equals("revize"))
    {
      jLabel1.setIcon(STAV_REVIZE.getScaledInstance(48));
      jLabel3.setText(TEXT_REVIZE);
    }
    else if(stav.equals("upravy"))
    {
      jLabel1.setIcon(STAV_UPRAVY.getScaledInstance(48));
      jLabel3.setText(TEXT_UPRAVY);
    }
    else if(stav.equals("final"))
    {
      jLabel1.setIcon(STAV_FINAL.getScaledInstance(48));
      jLabel3.setText(TEXT_FINAL);
    }
  }

  /**
   * A new Reactions object is created for editori rather than reusing the first one, so the two
   * roots do not share a reaction list. Each list holds one AddUserReaction and the two differ
   * only in label.
   */
  public void initElements()
  {
    Reactions reactions=new Reactions();
    reactions.addReaction(new AddUserReaction("Přidat kontakt k revizi"));
    revizori.setReactions(reactions);


    reactions=new Reactions();
    reactions.addReaction(new AddUserReaction("Přidat kontakt k úpravám"));
    editori.setReactions(reactions);

    // Both panels get a fixed view mode, then their roots, so the reviewer and editor lists render
    // the same way.
    elementPanel1.setViewModeFixed(new VedleSebe16ViewMode());
    elementPanel2.setViewModeFixed(new VedleSebe16ViewMode());

    elementPanel1.setElement(revizori);
    elementPanel2.setElement(editori);
  }

  public void jMenuItem2_actionPerformed(ActionEvent e)
  {
    setStav("koncept");
  }

  public void jMenuItem3_actionPerformed(ActionEvent e)
  {
    setStav("revize");
  }

  public void jMenuItem4_actionPerformed(ActionEvent e)
  {
    setStav("upravy");
  }

  public void jMenuItem6_actionPerformed(ActionEvent e)
  {
    setStav("final");
  }

  /**
   * The popup is first sized to the button's width while keeping its current height, so it lines
   * up with the button. It is then shown at y equal to the button height, just under it. For the
   * 125x23 button from jbInit, the popup opens at (0, 23) relative to the button and is 125 wide.
   */
  public void jButton5_actionPerformed(ActionEvent e)
  {
    //ukázat popup menu s jednotlivými možnostmi stavu
    jPopupMenu1.setSize(jButton5.getWidth(),jPopupMenu1.getSize().height);
    jPopupMenu1.show(jButton5, 0, jButton5.getHeight());
  }
}
