/*
 * Stacks added components top to bottom in a BoxLayout, stretching each to full width at its
 * preferred height, and can insert a coloured filler panel before every component except the
 * first. Separator settings only affect panels added after they change.
 */
package cz.solrero.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel se seznamem panelu pod sebou, kazdy na celou sirku; mezi nimi muze byt
 * oddelovac dane vysky a barvy.
 */
public class VerticalFlowContainer extends JPanel {
	private boolean useSeparator = false;
	private int separatorHeight = 1;
	private Color separatorColor = Color.lightGray;

	public VerticalFlowContainer() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	public void setUseSeparator(boolean useSeparator) {
		this.useSeparator = useSeparator;
	}

	public void setSeparatorHeight(int separatorHeight) {
		this.separatorHeight = separatorHeight;
	}

	public void setSeparatorColor(Color separatorColor) {
		this.separatorColor = separatorColor;
	}

	public void addPanel(Component c) {
		// The count check keeps a separator from appearing above the first panel; after
		// removeAllPanels the next panel again gets none.
		if (useSeparator && getComponentCount() > 0) {
			JPanel sep = new JPanel();
			sep.setBackground(separatorColor);
			sep.setPreferredSize(new Dimension(1, separatorHeight));
			sep.setMaximumSize(new Dimension(Integer.MAX_VALUE, separatorHeight));
			add(sep);
		}
		if (c instanceof JComponent) ((JComponent) c).setAlignmentX(LEFT_ALIGNMENT);
		// Capping the maximum height at the preferred height stops BoxLayout from stretching the
		// panel vertically.
		c.setMaximumSize(new Dimension(Integer.MAX_VALUE, c.getPreferredSize().height));
		add(c);
		revalidate();
		repaint();
	}

	public void removeAllPanels() {
		removeAll();
		revalidate();
		repaint();
	}
}
