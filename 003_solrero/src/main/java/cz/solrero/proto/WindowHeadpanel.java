/*
 * A window header bar: a single label with an icon and bold 16-point text on a white background,
 * with a one-pixel gray line below. setText and setIcon pass straight to that label.
 */
package cz.solrero.proto;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Hlavicka okna: ikona a nadpis na bilem pruhu.
 */
public class WindowHeadpanel extends JPanel {
    private JLabel label = new JLabel();

    public WindowHeadpanel() {
        super(new BorderLayout());
        setBackground(Color.white);
        // The matte border is drawn only along the bottom edge.
        setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
        label.setFont(label.getFont().deriveFont(Font.BOLD, 16f));
        label.setBorder(BorderFactory.createEmptyBorder(6, 8, 6, 8));
        label.setIconTextGap(10);
        add(label, BorderLayout.CENTER);
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void setIcon(Icon icon) {
        label.setIcon(icon);
    }
}
