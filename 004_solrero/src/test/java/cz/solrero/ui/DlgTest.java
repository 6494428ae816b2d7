/*
 * Checks that Dlg.confirmStr returns the code of the clicked button, and that closing the window
 * counts as the negative answer. Also checks that Dlg.toString appends the messages of causes.
 * Because confirmStr blocks until the dialog closes, answer() runs it on a worker thread. It then
 * finds the dialog among the open windows and clicks or closes it on the event thread.
 */
package cz.solrero.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** Spousti se pod Xvfb (xvfb-run). */
public class DlgTest {

	@Test
	public void confirmReturnsCodeOfClickedButton() throws Exception {
		assertEquals(Dlg.YES, answer("YES NO", "Ano"));
		assertEquals(Dlg.NO, answer("YES NO", "Ne"));
		assertEquals(Dlg.OK, answer("OK CANCEL", "OK"));
		assertEquals(Dlg.CANCEL, answer("OK CANCEL", "Storno"));
		// zavreni okna plati jako "storno" tlacitko dotazu
		assertEquals(Dlg.NO, answer("YES NO", null));
	}

	@Test
	public void toStringListsMessagesOfCauses() {
		Exception e = new Exception("Uložení selhalo", new IllegalStateException("Spojení přerušeno"));
		assertEquals("Uložení selhalo\nPříčina: Spojení přerušeno", Dlg.toString(e));
	}

	/** Zobrazi dotaz a klepne na tlacitko s textem label (null = zavre okno). */
	private static int answer(final String buttons, final String label) throws Exception {
		// The blocking confirm call must not run on the test thread, which has to find and operate
		// the dialog.
		ExecutorService ex = Executors.newSingleThreadExecutor();
		Future<Integer> f = ex.submit(new Callable<Integer>() {
			public Integer call() {
				return Dlg.confirmStr(null, "Opravdu?", "Otázka", buttons, JOptionPane.QUESTION_MESSAGE);
			}
		});
		JDialog d = null;
		// Polls up to 100 times at 50 ms intervals, about 5 seconds in all, for a showing JDialog.
		for (int i = 0; i < 100 && d == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows()) if (w instanceof JDialog && w.isShowing() && w.isDisplayable()) d = (JDialog) w;
		}
		final JDialog dlg = d;
		SwingUtilities.invokeAndWait(() -> {
			if (label == null) dlg.dispatchEvent(new java.awt.event.WindowEvent(dlg, java.awt.event.WindowEvent.WINDOW_CLOSING));
			else find(dlg.getContentPane(), label).doClick();
		});
		// Waits at most 5 seconds for the answer after the click or close.
		int r = f.get(5, TimeUnit.SECONDS);
		ex.shutdown();
		return r;
	}

	/**
	 * Searches nested containers depth-first for a button whose text equals label, and returns
	 * null when none matches.
	 */
	private static JButton find(Container c, String label) {
		for (Component ch : c.getComponents()) {
			if (ch instanceof JButton && label.equals(((JButton) ch).getText())) return (JButton) ch;
			if (ch instanceof Container) {
				JButton b = find((Container) ch, label);
				if (b != null) return b;
			}
		}
		return null;
	}
}
