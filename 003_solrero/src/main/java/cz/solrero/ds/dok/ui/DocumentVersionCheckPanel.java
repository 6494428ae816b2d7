/*
 * Yellow banner that appears when the document shown is older than its latest stored version.
 * setDocument records the working version id and starts a repeating Swing Timer that calls
 * checkNewVersion: first after 500 ms, then every 20 s. updateDisplay shows or hides the banner
 * only when the outdated state changes, and clicking the link opens the latest version's document.
 * The timer runs until stop() is called; setDocument(null) leaves it running, though checks then
 * do nothing.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentVersion;
import cz.solrero.ui.HyperlinkLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DocumentVersionCheckPanel extends JPanel {
  DocumentVersion latestVersion = null;
  /**
   * Fires on the event-dispatch thread, so checkNewVersion can change Swing components directly.
   */
  javax.swing.Timer updateTimer = new javax.swing.Timer(20000,new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent e) {
      checkNewVersion();
    }
  });

  public DocumentVersionCheckPanel() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jLabel1.setToolTipText("Zobrazená verze dokumentu již není aktuální. Pravděpodobně došlo ke změně dokumentu souběžně se zobrazením okna.");
    jLabel1.setText("Tato verze již není aktuální...  ");
    bodyPanel.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(1);
    flowLayout1.setVgap(1);
    bodyPanel.setBorder(null);
    bodyPanel.setOpaque(false);
    this.setBackground(new Color(255, 241, 183));
    this.setBorder(border2);
    this.setPreferredSize(new Dimension(350,22));
    hyperlinkLabel1.setText("není k dispozici");
    hyperlinkLabel1.addActionListener(new DocumentVersionCheckPanel_hyperlinkLabel1_actionAdapter(this));
    this.add(bodyPanel, BorderLayout.CENTER);
    bodyPanel.add(jLabel1);
    bodyPanel.add(hyperlinkLabel1);
    this.jLabel1.setIcon(cz.solrero.ds.DSIcon.ALERT.getScaledInstance(16));

    updateTimer.setRepeats(true);
    updateTimer.setInitialDelay(500);
    // lastVisible starts false, so the banner starts hidden, matching the state updateDisplay
    // expects.
    this.setVisible(lastVisible);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel bodyPanel = new JPanel();
  JLabel jLabel1 = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  Border border1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
  HyperlinkLabel hyperlinkLabel1 = new HyperlinkLabel();
  Border border2 = BorderFactory.createEmptyBorder(2, 6, 2, 2);
  private Document document;
  private Object versionId;

  /**
   * versionId is only tested for null, and the comparison uses the document's working version. A
   * distance of 2, for example, sets latestVersion and shows the banner, while 0 or less clears
   * it. Exceptions are swallowed, so the display keeps its previous state.
   */
  public void checkNewVersion() {
    if (getDocument() != null && getVersionId() != null) {
      try {
        DocumentVersion latest = getDocument().getLatestVersion();
        if (latest.getVersionDistance(getDocument().getWorkingVersion()) > 0) {
          latestVersion = latest;
        }
        else
          latestVersion = null;
        updateDisplay();
      }
      catch (Exception ex) {
      }
    }
  }

  /**
   * Mirrors the banner's visibility so that repeated timer ticks with no change do not touch the
   * components.
   */
  boolean lastVisible = false;
  void updateDisplay() {
    boolean currVisible = latestVersion != null;

    if (currVisible == lastVisible)
      return;

    lastVisible = currVisible;

    if (currVisible) {
      this.setVisible(true);
      // D002_CREATED must hold a java.util.Date for this cast.
      hyperlinkLabel1.setText("Aktuální: "+latestVersion.gets("D002_VERSION") + ", " + cz.solrero.tools.DateUtil.humanReadableDateTimeSec((Date)latestVersion.get("D002_CREATED")));
    }
    else {
      this.setVisible(false);
      hyperlinkLabel1.setText("není k dispozici");
    }
  }

  /**
   * Does nothing once latestVersion has been cleared, for example after the document catches up.
   */
  public void hyperlinkLabel1_actionPerformed(ActionEvent e) {
    if (latestVersion != null) {
      DocumentPropertiesWindow w = new DocumentPropertiesWindow();
      w.setElement(latestVersion.getDocument());
      w.setVisible(true);
    }
  }

  public Document getDocument() {
    return document;
  }

  public Object getVersionId() {
    return versionId;
  }

  /**
   * A null document leaves versionId and the timer unchanged. A non-null one starts the timer only
   * if it is not already running, so calling this again does not start it twice.
   */
  public void setDocument(Document document) {
    this.document = document;
    if (document != null) {
      setVersionId(document.getWorkingVersion().getId());
      if (!updateTimer.isRunning())
        updateTimer.start();
    }
  }

  public void setVersionId(Object versionId) {
    this.versionId = versionId;
  }

  /**
   * Owners must call this when the panel is discarded, or the timer keeps firing every 20 s.
   */
  public void stop() {
    if (updateTimer.isRunning())
      updateTimer.stop();
  }

}
