/*
 * Text field that picks a contact, either from a picker dialog or by typed text. A right click
 * shows a one-item popup whose "properties" action acts on the contact currently held by the
 * field. As the picker's ElementCreator, the field supplies the address-book element for the
 * picker to browse. The same popup and ExecEnv are reused for every click; only the env reference
 * changes.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.adresar.AdresarKontaktActions;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementCreator;
import cz.solrero.explorer.ElementPickerFrame;
import cz.solrero.explorer.ElementPopupMenu;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.EPickerField;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

public class EKontaktField extends EPickerField implements ElementCreator, MouseListener {

    /**
     * One popup and env per field; mouseClicked updates popupEnv's reference right before each
     * show.
     */
    ElementPopupMenu popup = new ElementPopupMenu();
    ExecEnv popupEnv = new ExecEnv(null, "component", "ekontaktfield");

    /**
     * Konstruktor, použije pro ElementPickerFrame.createDialog a nastaví
     * callback na this.
     *
     */
    public EKontaktField() {
        super();

        // picker
        setPicker(ElementPickerFrame.createDialog(this, this));

        // allow input revertible text
        getTextField().setEditable(true);

        // mouseListener
        getTextField().addMouseListener(this);

        // this pozaduje revertovak pro založení kontaktu
        setRevertType(AdresarKontaktElement.class);

        popup.setEnv(popupEnv);
        popup.setElements(new UIActionEnumeration(popupEnv, 
                new UIAction[] {
                    new AdresarKontaktActions.Vlastnosti()
                }
                ));
    }

    /**
     * Konstruktor
     * @param propertyName jméno parametru v ElementObjektu
     */
    public EKontaktField(String propertyName) {
        this();
        setPropertyName(propertyName);
    }

    /**
     * Strategie creatoru adresáře, pokud výchozí instance (definovaná v
     * atributu ADDRESSBOOK) api HierarchyAPI neexistuje, pak vrátí null.
     */
    public Element createElement(Object flavor, Object source) {
        // The flavor and source arguments are ignored; the result is the cached ADDRESSBOOK
        // hierarchy element, or null when either the hierarchy API or that element is missing.
        Element e = DSAPI.getAppHierAPI() != null ?
                DSAPI.getAppHierAPI().getHierElementCached("ADDRESSBOOK") : null;
        if (e != null) {
            // A fresh VedleSebe16ViewMode is set on the shared cached element each time it is
            // returned.
            e.setPreferredViewMode(new VedleSebe16ViewMode());
        }
        return e;
    }

    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            // The field's value is read as an AdresarKontaktElement; the result may be null when
            // no contact is set, and it becomes the reference for the "properties" action.
            Element o = (Element) getValue(new TypeTarget(AdresarKontaktElement.class, null));
            System.out.println("o = " + o);
            popupEnv.setRef(o);
            // The popup opens at the click position, relative to the text field that received the
            // event.
            popup.show(getTextField(), e.getX(), e.getY());
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

}
