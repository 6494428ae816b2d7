/*
 * Prepares the environment once per JVM, the way the Slovak start does, and then answers the
 * program's modal dialogs automatically. A Swing timer calls odpovez every 200 ms on the event
 * thread. Tests steer it through setOdpoved, setSouborDialogu and setTextyDialogu. Those fields
 * are volatile because they are written on the test thread and read on the event thread.
 */
package cz.solrero.postmistrsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.postmistr.KreditElement;
import cz.solrero.postmistr.PermissionChecker;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistrsk.productline.PostmistrFactoryImplSK;
import cz.solrero.ui.CustomDialog;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Priprava testu podatelny tak, jak ji dela start programu (PostmistrFrameSK.main): slovenske
 * prostredi, spojeni postmistr, kontrola prava zapisu a kredit; hlaseni programu se potvrzuji.
 */
public class PostmistrSKTestSupport {

	private static boolean pripraveno = false;
	private static volatile String odpoved = "OK";
	private static volatile File souborDialogu = null;
	private static volatile String[] textyDialogu = null;
	/** Dialogy videne pri minulem tiku: odpovida se az jim, aby dialog stihl dostat udalost o zobrazeni. */
	private static final java.util.Set<Window> videne = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<Window, Boolean>());

	/**
	 * Synchronized together with the pripraveno flag, so several test classes calling it start
	 * only one timer.
	 */
	public static synchronized void pripravit() throws Exception {
		if (pripraveno) {
			return;
		}
		// The temporary configuration and print directories are created only when they are not
		// already given as system properties.
		if (System.getProperty("spconfig.dir") == null) {
			System.setProperty("spconfig.dir", Files.createTempDirectory("postmistr-test").toString());
		}
		if (System.getProperty("print.stub.dir") == null) {
			System.setProperty("print.stub.dir", Files.createTempDirectory("postmistr-tisk").toString());
		}
		Locale.setDefault(new Locale("sk", "SK", ""));
		DefaultApp.setConn(DefaultApp.getConn(PostmistrFrame.CONNECTION_PREFIX));
		DBUtil.setConnectionName(PostmistrFrame.CONNECTION_PREFIX);
		PostmistrFrame.DbUpdate();
		PostmistrFrame.setPostmistrFactory(PostmistrFactoryImplSK.getInstance());
		assertEquals(0, PermissionChecker.checkWritePermission());
		assertTrue("kredit", KreditElement.getInstance().getKredit() > 0);
		// hlaseni a otazky programu (modalni dialogy) odpovida test tlacitkem "odpoved"
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The timer is started on the event thread and never stopped, so it keeps
				// answering dialogs for all later tests.
				new Timer(200, e -> odpovez()).start();
			}
		});
		pripraveno = true;
	}

	/** Tlacitko, kterym test odpovida na hlaseni a otazky (napr. "Ano"). */
	public static void setOdpoved(String tlacitko) {
		odpoved = tlacitko;
	}

	/** Soubor, ktery test vybere v dialogu vyberu souboru. */
	public static void setSouborDialogu(File soubor) {
		souborDialogu = soubor;
	}

	/** Texty, ktere test vepise do textovych poli dalsiho dialogu (v poradi poli). */
	public static void setTextyDialogu(String... texty) {
		textyDialogu = texty;
	}

	private static void vyplnPole(java.awt.Container c, java.util.Queue<String> texty) {
		for (java.awt.Component k : c.getComponents()) {
			// Fills text fields depth-first, in component order, until the queue runs out; any
			// extra texts are ignored.
			if (k instanceof JTextField && !texty.isEmpty()) {
				((JTextField) k).setText(texty.poll());
			}
			else if (k instanceof java.awt.Container) {
				vyplnPole((java.awt.Container) k, texty);
			}
		}
	}

	private static JFileChooser najdiVyber(java.awt.Container c) {
		for (java.awt.Component k : c.getComponents()) {
			if (k instanceof JFileChooser) {
				return (JFileChooser) k;
			}
			if (k instanceof java.awt.Container) {
				JFileChooser v = najdiVyber((java.awt.Container) k);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}

	private static void odpovez() {
		for (Window w : Window.getWindows()) {
			if (!w.isVisible()) {
				videne.remove(w);
			}
			// A visible dialog holding a file chooser gets the chosen file and is approved.
			// souborDialogu is not reset, so later choosers get the same file.
			JFileChooser vyber = w.isVisible() && w.isDisplayable() && w instanceof JDialog ? najdiVyber(w) : null;
			if (vyber != null && souborDialogu != null) {
				vyber.setSelectedFile(souborDialogu);
				vyber.approveSelection();
				continue;
			}
			if (w.isVisible() && w.isDisplayable() && (w instanceof CustomDialog || (w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
				&& ((JDialog) w).getContentPane().getComponent(0) instanceof javax.swing.JOptionPane))) {
				// A dialog seen for the first time is only recorded and is answered on the next
				// tick, about 200 ms later. Windows that have turned invisible are dropped at the
				// start of the loop, so a reopened dialog waits again.
				if (videne.add(w)) {
					continue;
				}
				// The texts fill only one dialog and are then cleared.
				if (textyDialogu != null) {
					vyplnPole(w, new java.util.LinkedList<String>(java.util.Arrays.asList(textyDialogu)));
					textyDialogu = null;
				}
				// Clicks the button labelled with odpoved and falls back to OK; a dialog with
				// neither button is disposed.
				AbstractButton b = najdiTlacitko(w, odpoved);
				if (b == null) {
					b = najdiTlacitko(w, "OK");
				}
				if (b != null) {
					b.doClick();
				}
				else {
					w.dispose();
				}
			}
		}
	}

	public static AbstractButton najdiTlacitko(java.awt.Container c, String text) {
		for (java.awt.Component k : c.getComponents()) {
			// Matches the label exactly and searches depth-first; the first matching button wins.
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) {
				return (AbstractButton) k;
			}
			if (k instanceof java.awt.Container) {
				AbstractButton b = najdiTlacitko((java.awt.Container) k, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Docasny soubor (smaze se po testech). */
	public static File soubor(String pripona) throws Exception {
		File f = File.createTempFile("postmistr", pripona);
		f.deleteOnExit();
		return f;
	}
}
