package cz.solrero.ui;

import java.awt.Dimension;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Popisek na vice radku: text se zalamuje po slovech na sirku komponenty.
 */
public class MultilineLabel extends JTextArea {

	public MultilineLabel() {
		super();
		setEditable(false);
		setFocusable(false);
		setLineWrap(true);
		setWrapStyleWord(true);
		setOpaque(false);
		setFont(UIManager.getFont("Label.font"));
		setBorder(null);
	}

	/**
	 * Prepocita zalomeni textu pro aktualni (nebo nejvetsi povolenou) sirku, aby
	 * getPreferredSize vratila skutecnou vysku textu.
	 */
	public void forceTextLayout() {
		int w = getWidth() > 0 ? getWidth() : getMaximumSize().width;
		// Nothing is done without a usable width; Short.MAX_VALUE or more counts as unbounded.
		if (w <= 0 || w >= Short.MAX_VALUE) return;
		// Fixing a finite width first makes the text wrap at that width, so the following
		// getPreferredSize reports the wrapped height.
		setSize(new Dimension(w, Short.MAX_VALUE));
		setSize(getPreferredSize());
	}
}
