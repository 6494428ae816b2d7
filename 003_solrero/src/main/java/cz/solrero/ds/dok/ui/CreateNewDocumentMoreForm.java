/*
 * A second form page that embeds a POZasilkaForm for postal consignment details of a document.
 * setup, verify and apply all pass straight through to that embedded form. Its fields read and
 * write element properties prefixed with "D002_", and its next-consignment action button is
 * hidden.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.po.POZasilkaForm;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;

import javax.swing.JLabel;

public class CreateNewDocumentMoreForm extends FormExplorerVisual {
    public CreateNewDocumentMoreForm() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void setup(Element element) {
        pOZasilkaForm1.setElement(element);
    }

    public boolean verify() throws Exception {
        return pOZasilkaForm1.verify();
    }

    /**
     * apply verifies first, so it returns false without writing anything when the embedded form
     * rejects its input.
     */
    public boolean apply() throws Exception {
        if (!verify()) return false;
        return pOZasilkaForm1.apply();
    }


    private void jbInit() throws Exception {
        this.setName("Rozšířené");
        this.setBackground(Color.white);
        this.setGradient(null);
        this.setLayout(null);
        jLabel1.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
        jLabel1.setForeground(Color.lightGray);
        jLabel1.setText("Poštovní zásilka");
        jLabel1.setBounds(new Rectangle(6, 4, 144, 19));
        pOZasilkaForm1.setOpaque(false);
        pOZasilkaForm1.setBounds(new Rectangle(1, 29, 342, 229));
        // The prefix makes the embedded form's properties go to the document's D002_ keys.
        pOZasilkaForm1.setPropertyPrefix("D002_");
        pOZasilkaForm1.nextZasilkyActionButtonVisible(false);
        this.add(pOZasilkaForm1);
        this.add(jLabel1);
    }

    JLabel jLabel1 = new JLabel();
    POZasilkaForm pOZasilkaForm1 = new POZasilkaForm();
}
