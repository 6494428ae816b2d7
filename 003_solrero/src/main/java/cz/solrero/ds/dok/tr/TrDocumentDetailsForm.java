/*
 * Swing panel that shows the details of a Document element: a header with its name and subject
 * plus an expand button, and a collapsible body with rows for content type, version, current
 * version, predal, komu and pres, followed by two action buttons. The constructor calls jbInit
 * once to build the component tree and attach the listeners. setup(Element) then fills the labels
 * from the document's properties. The hyperlink labels and buttons cast getElement() to Document
 * at click time and open windows for it or for its contacts and versions. toggleBody shows or
 * hides the body and swaps the expand icon to match.
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ds.dok.ui.DocumentPropertiesWindow;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.HyperlinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class TrDocumentDetailsForm extends FormExplorerVisual {

  DocumentVersion latest;

  /**
   * An exception from jbInit is only printed, so the form can end up partly built rather than
   * failing to construct.
   */
  public TrDocumentDetailsForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Only a Document changes the labels; any other element leaves the texts from the previous call
   * in place. The PREDANA_D002_* properties describe the handed-over version and the D002_*
   * properties describe the current one. The *_CREATED values are cast to Date, so they must hold
   * Date objects or a ClassCastException is thrown.
   */
  public void setup(Element element) {
    if (element instanceof Document) {
      Document d = (Document) element;
      nazevLabel.setText(d.getName());
      predmetLabel.setText(d.gets("PREDANA_D002_PREDMET"));
      obsahText.setText(d.getWorkingVersion().getTypObsahu().toString());
      // The version text joins the version value and the formatted creation date with " - ", so a
      // PREDANA_D002_VERSION of 3 gives "3 - " followed by the date.
      verzeText.setText(d.gets("PREDANA_D002_VERSION") + " - " + DateUtil.humanReadableDateTime( (Date) d.get("PREDANA_D002_CREATED")));

      aktVerzePanel.setVisible(false);
      verzeInfoLabel.setVisible(false);
      // the handed-over version differs from the current one
      if (!SPUtils.equals(d.get("D002_ID"), d.get("PREDANA_D002_ID")) ) {
        // The current-version row and the red notice are shown together, so the user can open the
        // current version through aktVerzeText.
        aktVerzePanel.setVisible(true);
        aktVerzeText.setText(d.gets("D002_VERSION") + " - " + DateUtil.humanReadableDateTime( (Date) d.get("D002_CREATED")));
        verzeInfoLabel.setVisible(true);
      }
      else {
        aktVerzePanel.setVisible(false);
        verzeInfoLabel.setVisible(false);
      }

      // Only display names are set here; the contact ids used when predalText or komuText is
      // clicked are read in the listeners, from D012_A001_ID_PREDAL and D012_A001_ID_KOMU.
      predalText.setText(d.gets("A001_NAZEV_PREDAL"));
      komuText.setText(d.gets("A001_NAZEV_KOMU"));
      presText.setText(d.gets("D010_NAZEV"));

    }
  }

  /**
   * Builds the fixed layout. jPanel2, holding the name and subject, goes to the WEST of headPanel
   * and jPanel3, holding expandButton, to the EAST. bodyPanel holds one row panel per field and
   * then the buttons row. Each row uses a left-aligned FlowLayout with zero gaps, and border3
   * leaves 5 px to the right of each caption. The texts set here are placeholders that setup
   * overwrites.
   */
  private void jbInit() throws Exception {
    this.setGradient(null);
    this.setLayout(verticalFlowLayout1);
    this.setBackground(Color.white);
    nazevLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 11));
    nazevLabel.setText("nazev_dokumentu");
    predmetLabel.setText("p\u0159edm\u011bt_dokumentu");
    verticalFlowLayout1.setVgap(3);
    obsahPanel.setLayout(flowLayout2);
    obsahLabel.setBorder(border3);
    obsahLabel.setText("Obsah:");
    obsahText.setText("Elektronick\u00fd dokument");
    // border2 adds 10 px above the obsah row, the predal row and the buttons row, which separates
    // them from the rows above.
    obsahPanel.setBorder(border2);
    obsahPanel.setOpaque(false);
    verzePanel.setLayout(flowLayout1);
    verzePanel.setOpaque(false);
    verzeLabel.setBorder(border3);
    verzeLabel.setText("Verze:");
    verzeText.setForeground(Color.blue);
    verzeText.setText("jLabel2");
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(0);
    verzeInfoLabel.setForeground(Color.red);
    verzeInfoLabel.setText("P\u0159edan\u00e1 verze dokumentu je ji\u017e zastaral\u00e1");
    aktVerzePanel.setOpaque(false);
    aktVerzePanel.setLayout(flowLayout3);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    flowLayout3.setHgap(0);
    flowLayout3.setVgap(0);
    aktVerzeLabel.setBorder(border3);
    aktVerzeLabel.setText("Aktu\u00e1ln\u00ed verze:");
    aktVerzeText.setForeground(Color.blue);
    predalPanel.setBorder(border2);
    predalPanel.setOpaque(false);
    predalPanel.setLayout(flowLayout4);
    flowLayout4.setAlignment(FlowLayout.LEFT);
    flowLayout4.setHgap(0);
    flowLayout4.setVgap(0);
    predalLabel.setBorder(border3);
    predalLabel.setText("P\u0159edal:");
    predalText.setText("hyperlinkLabel1");
    komuPanel.setLayout(flowLayout5);
    komuPanel.setOpaque(false);
    flowLayout5.setAlignment(FlowLayout.LEFT);
    flowLayout5.setHgap(0);
    flowLayout5.setVgap(0);
    jLabel2.setBorder(border3);
    jLabel2.setToolTipText("");
    jLabel2.setText("Komu:");
    komuText.setText("hyperlinkLabel1");
    presPanel.setLayout(flowLayout6);
    presPanel.setOpaque(false);
    flowLayout6.setAlignment(FlowLayout.LEFT);
    flowLayout6.setHgap(0);
    flowLayout6.setVgap(0);
    jLabel10.setBorder(border3);
    jLabel10.setText("P\u0159es:");
    presText.setText("jLabel11");
    buttonsPanel.setBorder(border2);
    buttonsPanel.setOpaque(false);
    buttonsPanel.setLayout(flowLayout7);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    flowLayout7.setHgap(0);
    flowLayout7.setVgap(0);
    jButton1.setPreferredSize(new Dimension(80, 23));
    jButton1.setText("Vlastnosti");
    jButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton1_actionPerformed(e);
      }
    });
    bodyPanel.setLayout(verticalFlowLayout2);
    verticalFlowLayout2.setHgap(0);
    verticalFlowLayout2.setVgap(3);
    bodyPanel.setOpaque(false);
    headPanel.setLayout(borderLayout1);
    jPanel2.setLayout(verticalFlowLayout3);
    verticalFlowLayout3.setHgap(0);
    verticalFlowLayout3.setVgap(1);
    jPanel2.setOpaque(false);
    jPanel3.setLayout(flowLayout8);
    flowLayout8.setAlignment(FlowLayout.LEFT);
    flowLayout8.setHgap(0);
    flowLayout8.setVgap(0);
    expandButton.setPreferredSize(new Dimension(23, 23));
    expandButton.addActionListener(new TrDocumentDetailsForm_expandButton_actionAdapter(this));
    headPanel.setOpaque(false);
    jPanel3.setOpaque(false);
    jButton2.setPreferredSize(new Dimension(80, 23));
    jButton2.setText("Zobrazit");
    jButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jButton2_actionPerformed(e);
      }
    });
    jPanel1.setOpaque(false);
    // jPanel1 is an empty 5x5 spacer between jButton2 and jButton1.
    jPanel1.setPreferredSize(new Dimension(5, 5));
    jPanel1.setLayout(borderLayout2);
    presPanel.add(jLabel10);
    presPanel.add(presText);
    komuPanel.add(jLabel2);
    komuPanel.add(komuText);
    predalPanel.add(predalLabel);
    predalPanel.add(predalText);
    aktVerzePanel.add(aktVerzeLabel);
    aktVerzePanel.add(aktVerzeText);
   // The vertical flow layout stacks children in the order they are added, so the head panel sits
   // above the body.
   this.add(headPanel);
    this.add(bodyPanel);
    jPanel2.add(nazevLabel);
    jPanel2.add(predmetLabel);
    headPanel.add(jPanel3, BorderLayout.EAST);
    jPanel3.add(expandButton);
    bodyPanel.add(obsahPanel);
    bodyPanel.add(verzePanel);
    // verzeInfoLabel and aktVerzePanel sit directly under the version row, and setup switches
    // their visibility on each call.
    bodyPanel.add(verzeInfoLabel);
    bodyPanel.add(aktVerzePanel);
    bodyPanel.add(predalPanel);
    bodyPanel.add(komuPanel);
    bodyPanel.add(presPanel);
    bodyPanel.add(buttonsPanel);
    buttonsPanel.add(jButton2);
    buttonsPanel.add(jPanel1);
    buttonsPanel.add(jButton1);
verzePanel.add(verzeLabel, null);
    verzePanel.add(verzeText, null);
    obsahPanel.add(obsahLabel, null);
    obsahPanel.add(obsahText, null);
    headPanel.add(jPanel2, BorderLayout.WEST);
    expandButton.setIcon(ExpIcon.ARROW_EXPAND);
    bodyPanel.setVisible(true);
    // Loads the contact whose id is stored in D012_A001_ID_PREDAL through
    // DSAPI.getAdresarAPI().fill and shows it in a new AdresarKontaktWindow; the cast requires the
    // form to hold a Document.
    predalText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AdresarKontaktWindow w = new AdresarKontaktWindow();
        w.setElement(DSAPI.getAdresarAPI().fill( ( (Document) getElement()).get("D012_A001_ID_PREDAL"), (AdresarKontaktElement) null));
        w.setVisible(true);

      }
    });
    komuText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        AdresarKontaktWindow w = new AdresarKontaktWindow();
        w.setElement(DSAPI.getAdresarAPI().fill( ( (Document) getElement()).get("D012_A001_ID_KOMU"), (AdresarKontaktElement) null));
        w.setVisible(true);

      }
    });
    verzeText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DocumentPropertiesWindow w = new DocumentPropertiesWindow();
        // Looks up the handed-over version by its PREDANA_D002_ID; if the document has no such
        // version, the click does nothing.
        DocumentVersion dv = ( (Document) getElement()).getVersion( ( (Document) getElement()).get("PREDANA_D002_ID"));
        if (dv != null) {
          // show a copy of the document with the handed-over version as working version
          Document d = new Document();
          // Setting the working version on a separate Document leaves the working version of
          // getElement() itself unchanged.
          PropertyElementEditToolkit.copy( (Document) getElement(), d);
          d.setWorkingVersion(dv);
          w.setElement(d);
          w.setVisible(true);
        }

      }
    });
    aktVerzeText.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        DocumentPropertiesWindow w = new DocumentPropertiesWindow();
        // Opens the document the form holds, with whatever working version it currently has.
        w.setElement( (Document) getElement());
        w.setVisible(true);

      }
    });
  }

  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JLabel nazevLabel = new JLabel();
  JLabel predmetLabel = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
  Border border2 = BorderFactory.createEmptyBorder(10, 0, 0, 0);
  JPanel obsahPanel = new JPanel();
  JLabel obsahLabel = new JLabel();
  JLabel obsahText = new JLabel();
  Border border3 = BorderFactory.createEmptyBorder(0, 0, 0, 5);
  JPanel verzePanel = new JPanel();
  JLabel verzeLabel = new JLabel();
  HyperlinkLabel verzeText = new HyperlinkLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  JLabel verzeInfoLabel = new JLabel();
  JPanel aktVerzePanel = new JPanel();
  FlowLayout flowLayout3 = new FlowLayout();
  JLabel aktVerzeLabel = new JLabel();
  HyperlinkLabel aktVerzeText = new HyperlinkLabel();
  JPanel predalPanel = new JPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  JLabel predalLabel = new JLabel();
  HyperlinkLabel predalText = new HyperlinkLabel();
  JPanel komuPanel = new JPanel();
  FlowLayout flowLayout5 = new FlowLayout();
  JLabel jLabel2 = new JLabel();
  HyperlinkLabel komuText = new HyperlinkLabel();
  JPanel presPanel = new JPanel();
  FlowLayout flowLayout6 = new FlowLayout();
  JLabel jLabel10 = new JLabel();
  JLabel presText = new JLabel();
  JPanel buttonsPanel = new JPanel();
  FlowLayout flowLayout7 = new FlowLayout();
  JButton jButton1 = new JButton();
  JPanel bodyPanel = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel headPanel = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout8 = new FlowLayout();
  JButton expandButton = new JButton();
  JButton jButton2 = new JButton();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();

  public void expandButton_actionPerformed(ActionEvent e) {
    toggleBody();

  }

  /**
   * Sets the icon to ARROW_COLLAPSE when the body becomes visible and to ARROW_EXPAND when it is
   * hidden.
   */
  void toggleBody() {
    if (bodyPanel.isVisible()) {
      bodyPanel.setVisible(false);
      expandButton.setIcon(ExpIcon.ARROW_EXPAND);
    }
    else {
      bodyPanel.setVisible(true);
      expandButton.setIcon(ExpIcon.ARROW_COLLAPSE);
    }
  }

  public void jButton1_actionPerformed(ActionEvent e) {
    DocumentPropertiesWindow w = new DocumentPropertiesWindow();
    w.setElement( (Document) getElement());
    w.setVisible(true);

  }

  /**
   * Display is left entirely to Document.show(); the cast requires the form to hold a Document.
   */
  public void jButton2_actionPerformed(ActionEvent e) {
    ( (Document) getElement()).show();

  }


}
