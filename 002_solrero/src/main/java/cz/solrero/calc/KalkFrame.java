/*
 * Main Swing window of the calculator: main picks a look and feel, then builds and shows the
 * frame, and the constructor fills the frame with a single KalkPanel. The static
 * ZadaneUdaje.useDobirkaE flag is set before the panel is built. The window title comes from the
 * Labels resource bundle.
 */
package cz.solrero.calc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.HeadlessException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class KalkFrame extends JFrame {
	ResourceBundle labels = ResourceBundle.getBundle("cz.solrero.calc.Labels");
	static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
	ImageIcon icon = new ImageIcon(KalkFrame.class.getResource("/kalk.png"));

	KalkPanel kalkPanel1 = null;
	TitledBorder titledBorder1;
	Border border1;

	public KalkFrame() throws HeadlessException {
		try {
			// The flag is set before jbInit so that it is already true while KalkPanel is
			// constructed there.
			ZadaneUdaje.useDobirkaE = true;
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void main(String[] args) throws HeadlessException {
		// Tries the Windows look and feel and falls back to the system one if that cannot be
		// loaded; any failure of the fallback is swallowed and the default look and feel stays.
		try { // Use the Windows look and feel if possible
			try {
				UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
			} catch (UnsupportedLookAndFeelException ex) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (IllegalAccessException ex) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (InstantiationException ex) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} catch (ClassNotFoundException ex) {
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			}
		} catch (Exception e) {
		}

		KalkFrame kalkFrame1 = new KalkFrame();
		kalkFrame1.setSize(800, 600);

		String os = System.getProperty("os.name");

		// The frame starts at 800x600 but opens maximized when os.name begins with "Windows".
		if (os != null && os.startsWith("Windows")) {
			kalkFrame1.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}

		kalkFrame1.setVisible(true);
	}

	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		border1 = BorderFactory.createLineBorder(Color.red, 2);
		this.setBackground(Colors.pozadi_hlavni_panel);
		this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		this.setState(JFrame.NORMAL);
		this.setTitle(labels.getString("frame_title"));

		// The panel gets the frame's locale and is placed in the center of the content pane.
		kalkPanel1 = new KalkPanel(this.getLocale(), true);
		this.setIconImage(icon.getImage());
		this.getContentPane().add(kalkPanel1, BorderLayout.CENTER);
	}

}
