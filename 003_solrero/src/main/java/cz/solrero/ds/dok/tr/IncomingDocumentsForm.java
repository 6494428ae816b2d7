/*
 * Shows a side panel for the document selected in the list, together with save and cancel buttons
 * for the pending handover decisions on all listed documents. When exactly one Document is
 * selected, its D012_TYP picks one of three reusable forms, and the form goes above a details
 * panel. The form also registers as a listener on that document. Each element change rescans the
 * listed documents, and the buttons are enabled only while some PREDANI record is modified and has
 * no D012_DATVYRIZENI. Save asks for confirmation and then runs apply; cancel reloads the list and
 * rebuilds the panel.
 */
package cz.solrero.ds.dok.tr;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.IncomingDocuments;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.viewmode.SidePanelViewMode;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.RoundedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.border.Border;

public class IncomingDocumentsForm
    extends SidePanelViewMode {

  /**
   * Each form instance is created once and reused for every selection; adaptSidePanel swaps the
   * one matching the type code into formPanel.
   */
  VyrizeniOForm oForm = new VyrizeniOForm();
  VyrizeniRForm rForm = new VyrizeniRForm();
  VyrizeniMForm mForm = new VyrizeniMForm();

  JPanel rightPanel = new JPanel();
  JPanel bodyPanel = new JPanel();
  JPanel formPanel = new JPanel();
  JPanel buttonPanel = new JPanel();
  JScrollPane scrollPane = new JScrollPane(bodyPanel);
  TrDocumentDetailsForm docDetails = new TrDocumentDetailsForm();
  JButton saveButton = new JButton("Uložit změny", ExpIcon.SAVE.getScaledInstance(16));
  JButton cancelButton = new JButton("Storno");

  /**
   * Holds the document this form listens to; adaptSidePanel detaches the listener from the
   * previous document before it replaces this reference.
   */
  Document document;

  public IncomingDocumentsForm() {
    setSelfScrollable(true);
    layoutRightPanel();
    setSideComponent(rightPanel);
  }

  void layoutRightPanel() {
    rightPanel.setLayout(new BorderLayout());
    rightPanel.setBackground(Color.white);
    scrollPane.setBorder(null);

    // viewport that keeps the body panel as wide as the visible area
    JViewport myViewport = new JViewport() {
      // On each resize the body keeps its layout's preferred height, but its width is forced to
      // the viewport width w, so only vertical scrolling occurs. For example, a 300x500 viewport
      // and a layout wanting 420x900 give the body a preferred size of 300x900. Clearing
      // backingStoreImage drops the cached blit image when the size changes, and fireStateChanged
      // tells the scroll pane about the new extent after super.reshape.
      public void reshape(int x, int y, int w, int h) {
        boolean sizeChanged = (getWidth() != w) || (getHeight() != h);
        if (sizeChanged) {
          backingStoreImage = null;
        }
        // The layout is asked directly because bodyPanel.getPreferredSize would return the size
        // fixed on the previous pass.
        Dimension pref = bodyPanel.getLayout().preferredLayoutSize(bodyPanel);
        bodyPanel.setPreferredSize(new Dimension(w, pref.height));
        super.reshape(x, y, w, h);
        if (sizeChanged) {
          fireStateChanged();
        }
      }
    };
    myViewport.setView(bodyPanel);
    scrollPane.setViewport(myViewport);

    scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
    scrollPane.getVerticalScrollBar().setUnitIncrement(20);
    scrollPane.getViewport().setBackground(Color.white);

    RoundedBorder rb = new RoundedBorder(5);
    rb.setBackground(new Color(220, 230, 255));
    buttonPanel.setBorder(rb);
    buttonPanel.setOpaque(false);
    buttonPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 5));
    saveButton.setMargin(new Insets(2, 4, 2, 4));
    saveButton.setPreferredSize(new Dimension(110, 27));
    cancelButton.setPreferredSize(new Dimension(70, 27));
    buttonPanel.add(saveButton);
    buttonPanel.add(cancelButton);

    rightPanel.add(buttonPanel, BorderLayout.NORTH);
    rightPanel.add(scrollPane, BorderLayout.CENTER);
    rightPanel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 3));

    formPanel.setOpaque(false);
    formPanel.setLayout(new BorderLayout());

    docDetails.setBorder(getDetailsBorder());
    // With horizontal fill, the layout stacks formPanel above docDetails, stretches each to the
    // body width and puts 5 pixels between them.
    VerticalFlowLayout vfl = new VerticalFlowLayout();
    vfl.setHgap(0);
    vfl.setVgap(5);
    vfl.setHorizontalFill(true);
    bodyPanel.setMinimumSize(new Dimension(150, 40));
    bodyPanel.setOpaque(false);
    bodyPanel.setLayout(vfl);
    bodyPanel.add(formPanel);
    bodyPanel.add(docDetails);

    // Both buttons start disabled; elementChanged and cancelAll switch them.
    saveButton.setEnabled(false);
    cancelButton.setEnabled(false);

    saveButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // apply runs only when the dialog returns 0, the index of the first option in the array.
        if (CustomDialog.show(IncomingDocumentsForm.this,
                              "Varování! Touto operací schvalujete navržené změny.\nPřevzaté dokumenty přejdou do vašeho vlastnictví a všechna vyjádření budou uloženy.",
                              new String[] {"Potvrdit změny", "Storno"}, "Potvrdit změny")
            == 0) {
          try {
            apply();
          }
          catch (Exception ex) {
            // Any exception from apply, including the combined one thrown after per-document
            // failures, is shown here.
            Dlg.exception(ex);
          }
        }
      }
    });
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cancelAll();
      }
    });
  }

  /**
   * Returns false without saving when verify fails. Otherwise it walks every listed document, not
   * just the selection. Each PREDANI that is modified and still undated gets the current time in
   * D012_DATVYRIZENI and is stored with put. When that record has type O and state A
   * (case-insensitive), ownership moves to D012_A001_ID_KOMU. Records that already have a date are
   * skipped, so running it again does not stamp them twice.
   */
  public boolean apply()
      throws Exception {
    if (!verify()) {
      return false;
    }
    System.out.println("IncomingDocumentsViewMode.saveAll()");
    ElementEnumeration enu = getElementPanel(null).getCurrentChildren();
    Document d = null;
    PredaniSimpleElement pd;
    // One failing document does not stop the loop. For example, 2 failures out of 5 raise an
    // exception reporting 2 with the first failure as its cause, and the records saved before and
    // after them stay stored. The repaint and updateCounts then do not run.
    Exception firstEx = null;
    int errors = 0;
    for (int i = 0; i < enu.getSize(); i++) {
      try {
        d = (Document) enu.getElementAt(i);
        pd = (PredaniSimpleElement) d.get("PREDANI");
        if (pd.isModified() && pd.get("D012_DATVYRIZENI") == null) {
          pd.set("D012_DATVYRIZENI", new java.util.Date());
          // put comes before changeOwner, so a failed put leaves the owner unchanged.
          pd.put();
          if ("O".equalsIgnoreCase(pd.gets("D012_TYP"))
              && "A".equalsIgnoreCase(pd.gets("D012_STAV"))) {
            d.changeOwner(pd.get("D012_A001_ID_KOMU"));
          }
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
        errors++;
        if (firstEx == null) {
          firstEx = ex;
        }
      }
    }

    if (errors > 0) {
      throw new Exception("Během operace došlo k chybám (celkem " + errors + ")",
                          firstEx);
    }
    getElementPanel(null).repaint();
    IncomingDocuments.updateCounts();
    return true;
  }

  /**
   * Calls refreshHard on the list, disables both buttons and then rebuilds the side panel from the
   * current selection.
   */
  public void cancelAll() {
    getElementPanel(null).refreshHard();
    saveButton.setEnabled(false);
    cancelButton.setEnabled(false);
    adaptSidePanel();
  }

  public void setup(Element element) {
    super.setup(element);
    saveButton.setEnabled(false);
    cancelButton.setEnabled(false);
  }

  /**
   * Only a selection of exactly one Document shows a form. A null, empty, multiple or non-Document
   * selection shows EMPTY_LABEL and hides the details. Here the type match uses exact-case equals.
   */
  public void adaptSidePanel() {
    Element[] els = getElementPanel(null).getSelectedElements();
    if (els != null && els.length == 1 && (els[0] instanceof Document)) {
      // The listener comes off the previous document even when the new one has no matching form.
      if (document != null) {
        document.removeElementListener(this);
      }
      Document d = (Document) els[0];
      String typ = d.gets("D012_TYP");
      FormExplorerVisual frm = null;
      if ("O".equals(typ)) {
        frm = oForm;
      }
      else if ("R".equals(typ)) {
        frm = rForm;
      }
      else if ("M".equals(typ)) {
        frm = mForm;
      }
      if (frm != null) {
        document = d;
        document.addElementListener(this);
        frm.setElement(d);
        changeForm(frm);
        docDetails.setVisible(true);
        docDetails.setElement(d);
      }
      else {
        document = null;
        changeForm(EMPTY_LABEL);
        docDetails.setVisible(false);
      }
    }
    else {
      changeForm(EMPTY_LABEL);
      docDetails.setVisible(false);
    }
  }

  /**
   * formPanel holds one child at a time; revalidate and repaint make the swap visible in a panel
   * that is already showing.
   */
  void changeForm(Component c) {
    formPanel.removeAll();
    formPanel.add(c, BorderLayout.CENTER);
    formPanel.revalidate();
    formPanel.repaint();
  }

  /**
   * Static so other panels can reuse it. A 15-pixel top and 5-pixel left empty margin wraps a
   * white rounded border whose gradient runs once, without repeating, over 50 pixels to white.
   */
  public static Border getDetailsBorder() {
    RoundedBorder rb = new RoundedBorder(5, 0);
    rb.setBackground(Color.white);
    GradientPainter gp = new GradientPainter(new Color(240, 240, 250), Color.white);
    gp.setGradientLength(50);
    gp.setCyclic(false);
    rb.setGradient(gp);
    return BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(15, 5, 0, 0),
                                              rb);
  }

  /**
   * Uses the same condition as apply and stops at the first match, so the buttons are on exactly
   * when apply would have something to store.
   */
  public void elementChanged(ElementEvent e) {
    System.out.println("IncomingDocumentsViewMode.elementChanged(e)");
    ElementEnumeration enu = getElementPanel(null).getCurrentChildren();
    boolean modified = false;
    for (int i = 0; i < enu.getSize(); i++) {
      if (((PredaniSimpleElement) ( (Document) enu.getElementAt(i)).get("PREDANI")).
          isModified()
          && ( (PredaniSimpleElement) ( (Document) enu.getElementAt(i)).get("PREDANI")).
          get("D012_DATVYRIZENI") == null) {
        modified = true;
        break;
      }
    }
    saveButton.setEnabled(modified);
    cancelButton.setEnabled(modified);
  }

  public void elementChildrenChanged(ElementEvent e) {
  }

  public void elementExecuted(ElementEvent e) {
  }
}
