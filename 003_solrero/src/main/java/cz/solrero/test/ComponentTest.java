/*
 * Opens a 1024x768 window for trying out a component by hand. An EDateField and a plain JComboBox
 * sit one above the other at fixed positions, so their look and size can be compared.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.ui.EDateField;

import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JFrame;

/**
 *
 * <p>Title: ComponentTest</p>
 * <p>Description: Komponenta dedici z JFrame pro testovani nove komponenty</p>
 */

public class ComponentTest extends JFrame {

    public ComponentTest() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        this.setSize(1024, 768);
        this.setLocation(120, 100);
        // Null layout: each component needs explicit bounds, as the two setBounds calls give them,
        // or it has zero size.
        this.getContentPane().setLayout(null);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        this.setTitle("Test canvas");
        eDateField1.setBounds(new Rectangle(89, 89, 109, 21));
        jComboBox1.setBounds(new Rectangle(89, 114, 109, 21));
        this.getContentPane().add(eDateField1, null);
        this.getContentPane().add(jComboBox1, null);
    }

    public static void main(String[] args) {
        // Called before the frame is built, as the other test windows in this package do.
        DefaultApp.makeAppLookNice();
        new ComponentTest().setVisible(true);
    }

    EDateField eDateField1 = new EDateField();
    JComboBox jComboBox1 = new JComboBox();
}
