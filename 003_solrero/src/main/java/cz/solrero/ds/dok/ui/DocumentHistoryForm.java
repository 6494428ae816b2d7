/*
 * Fills a "Verze" tab with a document's creation time, the creator's contact, and the list of its
 * versions. A button on the tab opens the document's event log. setup fills these only when given
 * a Document and leaves the tab unchanged for any other element. The button handler likewise does
 * nothing unless the current element is a Document.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.adresar.ui.AdresarKontaktButton;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.logging.LogBook;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.tools.DateUtil;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DocumentHistoryForm extends FormExplorerVisual
{
  public DocumentHistoryForm()
  {
    setName("Verze");
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setup(Element element)
  {

    if (element instanceof Document) {
      Document d = (Document)element;
      // The D001_CREATED value is cast to Date; a value of another type would throw
      // ClassCastException here.
      jLabel2.setText(DateUtil.humanReadableDateTimeSec((Date)d.get("D001_CREATED")));

      // Passes the creator's integer id from D001_A001_ID to the contact button, which shows that
      // contact.
      adresarKontaktButton1.setAkeId(d.geti("D001_A001_ID"));
      // The version list becomes the panel's element, so its rows are the document's versions.
      elementPanel1.setElement(d.getVersions());
    }
  }

  private void jbInit() throws Exception
  {
    // Replaces the field's initial 4-pixel bottom border with a 6-pixel one before strokeLabel2
    // uses it.
    border4 = BorderFactory.createEmptyBorder(0, 0, 6, 0);
    this.setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    strokeLabel1.setBorder(border1);
    strokeLabel1.setText("Verze");
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(1, 25));
    // With a null layout, the bounds below place each label by hand: caption at x 0, date at 59 to
    // 209, creator caption at 216, contact button at 270 and 188 wide.
    jPanel1.setLayout(null);
    jLabel1.setText("Vytvořeno");
    jLabel1.setBounds(new Rectangle(0, 2, 55, 16));
    jLabel2.setText("datum_vytvoreni");
    jLabel2.setBounds(new Rectangle(59, 2, 150, 16));
    jLabel3.setText("Vytvořil");
    jLabel3.setBounds(new Rectangle(216, 2, 48, 16));
    adresarKontaktButton1.setBounds(new Rectangle(270, 2, 188, 16));
    jPanel3.setLayout(borderLayout3);
    this.setBorder(border2);
    jPanel4.setBorder(border3);
    jPanel4.setOpaque(false);
    jPanel4.setLayout(flowLayout1);
    jButton1.setText("Zobrazit protokol událostí");
    jButton1.addActionListener(new DocumentHistoryForm_jButton1_actionAdapter(this));
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    elementPanel1.setBorder(BorderFactory.createLoweredBevelBorder());
    jPanel5.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(0);
    strokeLabel2.setBorder(border4);
    strokeLabel2.setText("Dokument");
    jPanel2.setOpaque(false);
    jPanel5.setOpaque(false);
    jPanel1.add(jLabel2);
    jPanel1.add(jLabel3);
    jPanel1.add(jLabel1);
    jPanel1.add(adresarKontaktButton1);
    jPanel5.add(strokeLabel2);
    jPanel5.add(jPanel1);
    this.add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(elementPanel1, BorderLayout.CENTER);
    jPanel2.add(strokeLabel1, BorderLayout.NORTH);
    this.add(jPanel4, BorderLayout.SOUTH);
    jPanel4.add(jButton1);
    this.add(jPanel5, BorderLayout.NORTH);
    // Gives the version panel a popup menu context for the "properties" window class.
    elementPanel1.setEnv(new ExecEnv(null, "properties", "popupmenu"));
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  AdresarKontaktButton adresarKontaktButton1 = new AdresarKontaktButton();
  JPanel jPanel3 = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  Border border1 = BorderFactory.createEmptyBorder(0, 0, 4, 0);
  Border border2 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  JPanel jPanel4 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  Border border3 = BorderFactory.createEmptyBorder(5, 0, 0, 0);
  JPanel jPanel5 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  StrokeLabel strokeLabel2 = new StrokeLabel();
  Border border4 = BorderFactory.createEmptyBorder(0, 0, 4, 0);

  public void jButton1_actionPerformed(ActionEvent e)
  {
    // Only a Document has a log book, so other elements leave the button without effect.
    if (getElement() instanceof Document) {
      LogBook lb = ((Document)getElement()).getLogBook();
      lb.show();
    }

  }
}
