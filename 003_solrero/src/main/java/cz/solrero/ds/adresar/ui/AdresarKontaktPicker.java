/*
 * A picker frame that supplies its own source element. createElement fetches the cached hierarchy
 * element "ADDRESSBOOK" and gives it a side-by-side view mode.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementCreator;
import cz.solrero.explorer.ElementPickerFrame;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;

import java.awt.Dialog;
import java.awt.Frame;

public class AdresarKontaktPicker extends ElementPickerFrame implements ElementCreator{

  public AdresarKontaktPicker() {
    super((Frame)null);
    init();
  }

  public AdresarKontaktPicker(Frame parent) {
    super(parent);
    init();
  }

  public AdresarKontaktPicker(Dialog parent) {
    super(parent);
    init();
  }

  void init(){
    // Every constructor calls this after super, handing the frame this object as its source
    // creator.
    this.setSourceCreator(this);
  }

  public Element createElement(Object flavor, Object source) {
    // Yields null when the hierarchy API is absent or returns no element; only a found element
    // gets the view mode.
    Element e = DSAPI.getAppHierAPI() != null ?
          DSAPI.getAppHierAPI().getHierElementCached("ADDRESSBOOK") : null;
    if (e!= null)
      e.setPreferredViewMode(new VedleSebe16ViewMode());
    return e;
  }
}
