package cz.solrero.ds.watchdog;

import static org.junit.Assert.assertTrue;

import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.cal.DayTaskElement;
import cz.solrero.ds.cal.ui.DayTaskPopupPanel;
import cz.solrero.ds.watchdog.ui.NewMessagePopupPanel;
import cz.solrero.epodatelna.event.ReceiverProcessorEvent;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.AnnoyingPopup;

import java.awt.Window;
import java.nio.file.Files;
import java.util.Date;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Hlidac spusteny jako v DokServ.startApp (ulohy zprav a kalendare): nova prijata zprava a ukol
 * prihlaseneho uzivatele s upozornenim ted vyvolaji upozorneni v rohu obrazovky. Pod Xvfb.
 */
public class WatchdogTest {

	/** Is a popup with the given content showing? */
	static boolean zobrazeno(Class<?> obsah) throws Exception {
		// One-element array because the lambda cannot assign a local. It is read only after
		// invokeAndWait has returned.
		boolean[] r = new boolean[1];
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				// getComponent(0) requires the popup's content pane to have at least one child.
				if (w instanceof AnnoyingPopup && w.isShowing() && w.isDisplayable()
						&& obsah.isInstance(((AnnoyingPopup) w).getContentPane().getComponent(0))) r[0] = true;
			}
		});
		return r[0];
	}

	@Test
	public void upozorneniNaZpravuAUkol() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		AdresarKontaktElement ja = DSAPI.getAdresarAPI().fill(DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null);
		AppContext.getDefaultInstance().setCurrentUser(ja);
		Watchdog w = Watchdog.getInstance();
		w.addTask(MessageReceiverWatchdogTask.getInstance());
		w.addTask(CalendarWatchdogTask.getInstance());
		w.start();
		// az po prvnim nacteni ukolu hlidacem: resync() behem nacitani by se ztratil
		for (int i = 0; i < 300 && CalendarWatchdogTask.getInstance().lastSyncTime == 0; i++) Thread.sleep(100);

		// ukol zalozeny za behu hlidace; zprava jako od prijimace podatelny
		DayTaskElement ukol = new DayTaskElement();
		ukol.setOwner(ja);
		ukol.set("D100_A001_ID", ja.getId());
		ukol.set("D100_POZN", "Hlídač " + System.nanoTime());
		ukol.set("D100_DATOD", new Date());
		// Ends one hour (3 600 000 ms) from now, so the task is current.
		ukol.set("D100_DATDO", new Date(System.currentTimeMillis() + 3600000));
		// The reminder time is now, so the watchdog finds it due at once.
		ukol.set("D100_DATUPOZ", new Date());
		ukol.put();
		MessageReceiverWatchdogTask.getInstance().afterReceiveProccesorMessage(new ReceiverProcessorEvent());
		try {
			// upozorneni se sama zaviraji: staci, ze se kazde nekdy ukazalo
			boolean zprava = false, upozorneni = false;
			// 30 s deadline, polled every 100 ms. Flags are OR-ed because each popup may already
			// be gone by the next poll.
			long konec = System.currentTimeMillis() + 30000;
			while (!(zprava && upozorneni) && System.currentTimeMillis() < konec) {
				zprava |= zobrazeno(NewMessagePopupPanel.class);
				upozorneni |= zobrazeno(DayTaskPopupPanel.class);
				Thread.sleep(100);
			}
			assertTrue(zprava);
			assertTrue(upozorneni);
		} finally {
			// The watchdog is stopped before the task is deleted.
			w.stop();
			ukol.delete(true);
		}
	}
}
