package cz.solrero.ds.dok.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;

/**
 * Zalozka "Další" vlastnosti dokumentu: typ dokumentu se skartacnim znakem a lhutami
 * (DocumentTypeFormSmall) a obeh dokumentu s predanimi a e-mailovou notifikaci
 * (DocumentObehForm). Element, kontrolu i ulozeni predava obema formularum.
 */
public class DocumentDalsiForm extends FormExplorerVisual {

  DocumentTypeFormSmall typForm = new DocumentTypeFormSmall();
  DocumentObehForm obehForm = new DocumentObehForm();

  public DocumentDalsiForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public void setup(Element element) {
    typForm.setElement(element);
    obehForm.setElement(element);
  }

  public boolean verify() throws Exception {
    // && short-circuits, so obehForm is not checked when typForm fails.
    return typForm.verify() && obehForm.verify();
  }

  public boolean apply() throws Exception {
    if (!verify()) return false;
    // obehForm.apply runs only when typForm.apply returns true.
    return typForm.apply() && obehForm.apply();
  }

  public void destroy() throws Exception {
    super.destroy();
    // obehForm is destroyed explicitly after the superclass.
    obehForm.destroy();
  }

  private void jbInit() throws Exception {
    this.setName("Další");
    this.setGradient(null);
    this.setLayout(new BorderLayout());
    // typ dokumentu neni povinny (dokument vznikly pretazenim souboru zadny nema)
    typForm.setStrict(false);
    obehForm.setOpaque(false);
    this.add(typForm, BorderLayout.NORTH);
    this.add(obehForm, BorderLayout.CENTER);
  }
}
