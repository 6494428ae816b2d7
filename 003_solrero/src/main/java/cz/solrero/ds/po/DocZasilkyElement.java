/*
 * Explorer element that holds one Document and lists, as children, the POZasilka records linked to
 * it, shown with the POZasilkaModel columns.
 */
package cz.solrero.ds.po;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.ui.Dlg;

import java.util.ArrayList;

public class DocZasilkyElement extends DefaultElement {
    private Document document = null;

    public DocZasilkyElement() {
        setActions(new DocZasilkyActions());
        setChildrenPropertyModel(POZasilka.POZasilkaModel.instance);
    }

    public DocZasilkyElement(Document document) {
        this();
        setDocument(document);
    }

    public Document getDocument() {
        return document;
    }

    public void setDocument(Document document) {
        this.document = document;
    }

    public void reloadChildren() {
        // Clearing first makes a reload replace the list rather than append to it.
        clearChildren();

        try {
            ArrayList<POZasilka> elements = POAPI.getDocumentZasilky(getDocument().getId());
            for (POZasilka zasilka : elements) {
                addChild(zasilka);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Dlg.exception(e);
        }
        fireElementChildrenChanged(new ElementEvent(this));
    }
}
