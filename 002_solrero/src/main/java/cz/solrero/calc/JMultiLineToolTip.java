package cz.solrero.calc;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.JToolTip;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicToolTipUI;

/**
 * Tooltip, ktery zobrazuje text na vice radcich: radky oddelene znakem konce radku a pri nastavene
 * pevne sirce (setFixedWidth) i zalomene po slovech na tuto sirku.
 */
public class JMultiLineToolTip extends JToolTip {

	/**
	 * Pevna sirka tooltipu v pixelech; 0 znamena sirku podle nejdelsiho radku.
	 */
	protected int fixedWidth = 0;

	/**
	 * Konstruktor predka vola updateUI, takze se vzhled nastavi uz tam.
	 */
	public void updateUI() {
		// Each call installs a fresh UI instance, because createUI ignores its argument.
		setUI(MultiLineToolTipUI.createUI(this));
	}

	public void setFixedWidth(int width) {
		this.fixedWidth = width;
	}

	public int getFixedWidth() {
		return fixedWidth;
	}

	/**
	 * Kresli text tooltipu pomoci textove oblasti, ktera umi vice radku a zalamovani.
	 */
	static class MultiLineToolTipUI extends BasicToolTipUI {

		/**
		 * Paints the text area without making it a real child. The pane is added to the tooltip in
		 * installUI and removed in uninstallUI.
		 */
		private CellRendererPane rendererPane = new CellRendererPane();
		private JTextArea textArea;

		public static ComponentUI createUI(JComponent c) {
			return new MultiLineToolTipUI();
		}

		public void installUI(JComponent c) {
			super.installUI(c);
			c.add(rendererPane);
		}

		public void uninstallUI(JComponent c) {
			super.uninstallUI(c);
			c.remove(rendererPane);
		}

		private JTextArea getTextArea(JComponent c) {
			JMultiLineToolTip tip = (JMultiLineToolTip) c;
			// The text area is created once and reused. Font, colour, text and wrapping are
			// refreshed on every call, so changes to the tooltip always show.
			if (textArea == null) {
				textArea = new JTextArea();
				textArea.setEditable(false);
				textArea.setOpaque(false);
				textArea.setBorder(BorderFactory.createEmptyBorder(1, 3, 1, 3));
			}
			textArea.setFont(c.getFont());
			textArea.setForeground(c.getForeground());
			textArea.setText(tip.getTipText());
			boolean wrap = tip.getFixedWidth() > 0;
			textArea.setLineWrap(wrap);
			textArea.setWrapStyleWord(wrap);
			if (wrap) {
				// Pri zalamovani textova oblast pocita vysku az po nastaveni sirky.
				textArea.setSize(tip.getFixedWidth(), Short.MAX_VALUE);
			} else {
				// Without wrapping, the area keeps its natural size, so the widest line sets the
				// tooltip width.
				textArea.setSize(textArea.getPreferredSize());
			}
			return textArea;
		}

		public Dimension getPreferredSize(JComponent c) {
			String tipText = ((JToolTip) c).getTipText();
			if (tipText == null || tipText.isEmpty()) {
				return new Dimension(0, 0);
			}
			JMultiLineToolTip tip = (JMultiLineToolTip) c;
			Dimension d = getTextArea(c).getPreferredSize();
			if (tip.getFixedWidth() > 0) {
				// The fixed width replaces the computed width, while the height still comes from
				// the wrapped text.
				d.width = tip.getFixedWidth();
			}
			java.awt.Insets in = c.getInsets();
			// Insets are added on top, e.g. width 200 with insets of 2 per side gives 204.
			return new Dimension(d.width + in.left + in.right, d.height + in.top + in.bottom);
		}

		public Dimension getMinimumSize(JComponent c) {
			return getPreferredSize(c);
		}

		public Dimension getMaximumSize(JComponent c) {
			return getPreferredSize(c);
		}

		public void paint(Graphics g, JComponent c) {
			Dimension size = c.getSize();
			java.awt.Insets in = c.getInsets();
			JTextArea ta = getTextArea(c);
			rendererPane.paintComponent(g, ta, c, in.left, in.top,
				size.width - in.left - in.right, size.height - in.top - in.bottom, true);
		}
	}
}
