/*
 * Builds a small panel of ten preset durations, from 5 minutes to 3 hours, to be shown inside a
 * Swing Popup. A left click on a preset passes its minute count to setMinutes, which records it
 * for getMinutes. The constructor keeps a UkolForm and two text fields, and the Popup itself is
 * supplied from outside through setPopup.
 */
package cz.solrero.crm.projekty;

import cz.solrero.explorer.ui.ETextField;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class UkolFormTimePopup extends JPanel {


    public UkolFormTimePopup(UkolForm uf, ETextField hodf, ETextField minf) {
        try {
            jbInit();
            // The references are assigned after jbInit inside the try, so a layout failure leaves
            // them null.
            this.target = uf;
            this.hodf = hodf;
            this.minf = minf;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(flowLayout1);
        // With 28x25 labels and 1-pixel gaps, this size fits exactly five labels per row in two
        // rows: 1 + 5 × (28 + 1) = 146 wide and 1 + 2 × (25 + 1) = 53 high.
        this.setPreferredSize(new Dimension(146, 53));
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(1);
        flowLayout1.setVgap(1);
        this.setBackground(new Color(100, 100, 100));

        add(new TimeButton(5));
        add(new TimeButton(10));
        add(new TimeButton(15));
        add(new TimeButton(20));
        add(new TimeButton(30));
        add(new TimeButton(45));
        add(new TimeButton(60));
        add(new TimeButton(90));
        add(new TimeButton(120));
        add(new TimeButton(180));
    }

    class TimeButton extends JLabel {

        int min;

        public TimeButton(int min) {
            this.min = min;
            // Values up to 90 show as plain minutes and larger ones as whole hours by integer
            // division, e.g. 120 shows "2h" and 180 shows "3h".
            setText(min <= 90 ? String.valueOf(min) : String.valueOf(min / 60) + "h");
            setPreferredSize(new Dimension(28, 25));
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.CENTER);
            addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // Only the left mouse button stores the preset's minutes.
                    if (SwingUtilities.isLeftMouseButton(e)) {
                        setMinutes(min);
                    } else if (target != null) {
                    }
                }
            });
        }
    }

    public Popup getPopup() {
        return popup;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
        if (target != null) {

        }
    }

    public void setPopup(Popup popup) {
        this.popup = popup;
    }

    public int getMinutes() {
        return minutes;
    }

    UkolForm target;
    ETextField hodf;
    ETextField minf;

    FlowLayout flowLayout1 = new FlowLayout();
    private int minutes;
    private Popup popup;
}
