/*
 * A color chooser panel with OK and Storno buttons, shown inside a Popup by EColorField. The
 * owning field creates one instance and calls setPopup with a new Popup each time it opens it. OK
 * copies the chooser's color into the field through setValue and hides the popup. Storno only
 * hides it. Both buttons reach these handlers through separate adapter classes.
 */
package cz.solrero.explorer.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.border.Border;

public class EColorFieldPopup extends JPanel {
    EColorField parent;

    /**
     * Any exception from building the layout is printed, and construction still completes.
     */
    public EColorFieldPopup() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The parent is set after the UI is built. With the no-argument constructor, OK just hides the
     * popup.
     */
    public EColorFieldPopup(EColorField parent) {
        this();
        this.parent = parent;
    }
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JColorChooser jColorChooser1 = new JColorChooser();
    Border border1 = BorderFactory.createEmptyBorder(2, 2, 2, 2);
    JPanel jPanel2 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();


    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel1.setLayout(borderLayout2);
        jPanel1.setBorder(border1);
        jPanel2.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.RIGHT);
        jButton1.setPreferredSize(new Dimension(55, 23));
        jButton1.setMargin(new Insets(2, 8, 2, 8));
        jButton1.setText("Storno");
        jButton1.addActionListener(new EColorFieldPopup_jButton1_actionAdapter(this));
        jButton2.setPreferredSize(new Dimension(55, 23));
        jButton2.setText("OK");
        jButton2.addActionListener(new EColorFieldPopup_jButton2_actionAdapter(this));
        add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jColorChooser1, BorderLayout.CENTER);
        add(jPanel2, BorderLayout.SOUTH);
        // OK is added before Storno, so in the right-aligned row OK sits to the left of Storno.
        jPanel2.add(jButton2);
        jPanel2.add(jButton1);

    }

    public void jButton1_actionPerformed(ActionEvent e) {
        if(getPopup() != null)
            getPopup().hide();
    }

    public void jButton2_actionPerformed(ActionEvent e) {
        // The field reuses one popup instance, so the chooser opens with the last color chosen in
        // it, not the field's current value.
        if(parent != null)
            parent.setValue(jColorChooser1.getColor());
        if(getPopup() != null)
            getPopup().hide();
    }
    Popup popup;

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public Popup getPopup() {
        return popup;
    }
}
