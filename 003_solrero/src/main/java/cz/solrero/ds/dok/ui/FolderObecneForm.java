/*
 * An explorer form page titled "Obecné" that shows a Dokumenty folder's icon, an editable name and
 * its owner. setup fills the fields from a Folder element, verify rejects an empty name, and apply
 * writes the name back into the form's element after verify passes.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.adresar.AdresarSimpleSelect;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * Obsahuje obecné informace o složce Dokumentů.
 */
public class FolderObecneForm extends FormExplorerVisual {
    JLabel jLabel1 = new JLabel();
    ETextField eTextField1 = new ETextField();
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();

    public FolderObecneForm() {
        setName("Obecné");
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setup(Element element) {
        // Elements that are not a Folder are ignored, so the fields keep their previous contents.
        if (element instanceof Folder) {
            Folder f = (Folder) element;
            jLabel1.setIcon(f.getIcon(48));
            eTextField1.setText(f.getName());
            System.out.println("FolderObecneForm.setup(element): ownerId=" + f.getOwnerId());
            // The owner is looked up by id. When no record is found, both the caption and the
            // value of the owner row are hidden instead of showing empty text.
            Object o = new AdresarSimpleSelect().findRecord(f.getOwnerId());
            if (o == null) {
                jLabel2.setVisible(false);
                jLabel3.setVisible(false);
            }
            else {
                jLabel2.setVisible(true);
                jLabel3.setVisible(true);
                jLabel3.setText(o.toString());
            }
        }
    }

    /**
     * An empty name throws with a message instead of returning false, so callers must handle the
     * exception.
     */
    public boolean verify() throws Exception {
        if (eTextField1.isEmpty())
            throw new Exception("Název složky je neplatný");
        return true;
    }

    public boolean apply() throws Exception {
        if (!verify()) return false;
        // The text field writes its value into the element's "name" property, which is set in
        // jbInit.
        eTextField1.put(getElement());
        return true;
    }

    private void jbInit() throws Exception {
        setOpaque(true);
        setGradient(FormExplorerVisual.BG_GRADIENT);
        setLayout(null);
        jLabel1.setBounds(new Rectangle(10, 10, 55, 55));
        eTextField1.setPropertyName("name");
        eTextField1.setBounds(new Rectangle(87, 19, 290, 20));
        strokeLabel1.setBounds(new Rectangle(10, 71, 366, 20));
        strokeLabel1.setTextPadding(0);
        jLabel2.setText("Vlastník");
        jLabel2.setBounds(new Rectangle(10, 95, 62, 14));
        jLabel3.setText("jLabel3");
        jLabel3.setBounds(new Rectangle(87, 95, 290, 14));
        add(jLabel1);
        add(eTextField1);
        add(strokeLabel1);
        add(jLabel3);
        add(jLabel2);
    }
}
