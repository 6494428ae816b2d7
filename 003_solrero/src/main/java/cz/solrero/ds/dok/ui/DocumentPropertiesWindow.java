/*
 * Frame for editing a document in tabs. An inner form holds the tab set in the center and a
 * version-check panel below it. It passes setup, verify, apply and destroy on to the tabs. The
 * tabs' apply, once every form has applied, saves the document with putWithGUI and fires an
 * element-changed event.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.rights.ui.SecurityForm;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

import java.awt.BorderLayout;

/**
 * Okno obsahující dialog se záložkami pro editaci dokumentu.
 */
public class DocumentPropertiesWindow extends ElementFormFrame {
  
  DocumentVersionCheckPanel dvcp = new DocumentVersionCheckPanel();
  /**
   * Elements that are not a Document are ignored, so neither the tabs nor the version panel
   * receive them.
   */
  FormExplorerVisual form = new FormExplorerVisual() {
    @Override
    public void setup(Element element) {
      if (element instanceof Document) {
        Document d = (Document)element;
        dvcp.setDocument(d);
        tabs.setElement(element);
        
      }
    }
    @Override
    public boolean verify() throws Exception {
      return tabs.verify();
    }
    @Override
    public boolean apply() throws Exception {
      return tabs.apply();
    }
    
    @Override
    public void destroy() throws Exception {
      // Destroys itself first, then the tabs, then stops the version-check panel.
      super.destroy();
      tabs.destroy();
      dvcp.stop();
    }
  };
  
  TabbedFormExplorerVisual tabs = new TabbedFormExplorerVisual() {

    @Override
    public boolean apply() throws Exception {
      // Saving and the change event happen only when super.apply returns true.
      boolean ret = super.apply();
      if (ret && getElement() instanceof Document) {
        ((Document)getElement()).putWithGUI(this);
        ((Document)getElement()).fireElementChanged(new ElementEvent(getElement()));
      }
      return ret;
    }
    
  };

  public DocumentPropertiesWindow() {
    super("dokumentPropertiesWindow", "properties");

    setDetailTitle("Vlastnosti");
    setSize(450, 700);
    setResizable(false);
    LokalitaForm lf = new LokalitaForm();
    // The location form works on properties that begin with "D002_".
    lf.setPropertyPrefix("D002_");
    jbInit();
    tabs.setForms(new FormExplorerVisual[] {
      new DocumentObecneForm(),
      new DocumentObsahForm(),
      new DocumentDalsiForm(),
      new DocumentHistoryForm(),
      new DocumentNotesForm(),
      new SecurityForm(),
      lf
    });
    setForm(form);
    setActions( getSaveCancelActions() );
  }

  void jbInit() {
    form.setLayout(new BorderLayout());
    form.add(tabs, BorderLayout.CENTER);
    form.add(dvcp, BorderLayout.SOUTH);
    // The version-check panel starts hidden.
    dvcp.setVisible(false);
  }
  
  
  public TabbedFormExplorerVisual getTabs() {
    return tabs;
  }
  
}
