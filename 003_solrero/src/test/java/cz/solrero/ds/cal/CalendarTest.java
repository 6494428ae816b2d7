/*
 * Tests the calendar module. setUp makes the SPRAVCE contact the current user and creates one
 * colleague contact that several tests share. The tests cover: a group task shown in both people's
 * columns of the March 2031 month model, moved to another day and deleted; the calendar.task mail
 * template filled with variables; a saved calendar group restored through the
 * CalMonthForm.lastGroup setting; the countdown label in a task popup; the width of the row
 * header; and the month selector clamping day 31.
 */
package cz.solrero.ds.cal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.settings.MailTemplate;
import cz.solrero.ds.settings.MailTemplatesModule;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.awt.Component;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Kalendar nad databazi z db/create-db.sh: ukol skupiny dvou osob v mesicnim pohledu, jeho
 * presun na jiny den a smazani; text upozorneni ze sablony calendar.task.
 */
public class CalendarTest {

	/**
	 * Shared by the tests: ja is the logged-in SPRAVCE contact and kolega is a contact created in
	 * setUp.
	 */
	static AdresarKontaktElement ja, kolega;

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		// Looks up the id of the SPRAVCE login and loads that contact, which then becomes the
		// current user that tasks and forms run as.
		ja = DSAPI.getAdresarAPI().fill(DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null);
		AppContext.getDefaultInstance().setCurrentUser(ja);
		kolega = AdresarElement.newAdresarKontaktElement();
		kolega.setName("Kolega " + System.nanoTime());
		kolega.put();
	}

	/**
	 * Clears every field, then sets a fixed day in March 2031 at 10:00:00. For example, den(15) is
	 * 15 March at 10:00 in the default time zone.
	 */
	static Calendar den(int d) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2031, Calendar.MARCH, d, 10, 0, 0);
		return c;
	}

	/** Is the task in the month view of the given person on the given day? */
	static boolean vPohledu(DayTaskElement ukol, AdresarKontaktElement kdo, int d) {
		// The model covers March 2031 with one column for each of ja and kolega. The column is
		// chosen by identity against getKontakty()[0]. Row d-1 holds day d, so day 15 is row 14.
		CalMonthModel m = new CalMonthModel(den(1), ja, kolega);
		int sloupec = m.getKontakty()[0] == kdo ? 0 : 1;
		DayTasksElement dny = (DayTasksElement) m.getValueAt(d - 1, sloupec);
		return dny.getElements().contains(ukol);
	}

	@Test
	public void ukolSkupinyPresunASmazani() throws Exception {
		DayTaskElement ukol = new DayTaskElement();
		ukol.setOwner(ja);
		ukol.set("D100_A001_ID", ja.getId());
		ukol.set("D100_POZN", "Porada oddělení");
		ukol.setGroup(new AdresarGroupElement(ja, kolega));
		// The task is placed on the 15th, where both members' columns must show it.
		ukol.setDate(den(15).getTime());
		ukol.put();

		assertTrue(vPohledu(ukol, ja, 15));
		assertTrue(vPohledu(ukol, kolega, 15));
		assertFalse(vPohledu(ukol, kolega, 16));

		// After moving the task to the 20th, it must no longer appear on the 15th.
		ukol.setDate(den(20).getTime());
		ukol.put();
		assertFalse(vPohledu(ukol, ja, 15));
		assertTrue(vPohledu(ukol, kolega, 20));

		// Once deleted, the task must disappear from the 20th as well.
		ukol.delete(true);
		assertFalse(vPohledu(ukol, ja, 20));
		kolega.delete();
	}

	@Test
	public void upozorneniZeSablony() throws Exception {
		HashMap<String, String> vars = new HashMap<String, String>();
		vars.put("od", "Jan Vzorek");
		vars.put("popis", "Porada");
		vars.put("text", "Porada oddělení");
		// The template is filled with od, popis and text. The subject must contain popis, and the
		// body must contain the od line and the text.
		MailTemplate.MailTemplateFilled mtf = MailTemplatesModule.getTemplate("calendar.task").fill(vars);
		assertEquals("[DS] Úkol v kalendáři: Porada", mtf.getSubject());
		assertTrue(mtf.getText().contains("Od:   Jan Vzorek"));
		assertTrue(mtf.getText().contains("Porada oddělení"));
	}

	/** Skupina kalendare se cleny se po novem nacteni (jako po restartu) vrati se svymi sloupci. */
	@Test
	public void skupinaKalendarePoRestartu() throws Exception {
		AdresarGroupElement skupina = new AdresarGroupElement(ja, kolega);
		skupina.set("A020_A001_ID_OWNER", ja.getId());
		skupina.set("A020_KEYW", "calendar");
		skupina.setName("Oddělení " + System.nanoTime());
		skupina.put();
		// Saving the group id under CalMonthForm.lastGroup means a newly created form starts with
		// this group, as it would after a restart.
		SPConfigure.getConfig().set("CalMonthForm.lastGroup", String.valueOf(skupina.getId()));

		CalMonthForm f = new CalMonthForm();
		f.setOwner(ja);
		assertEquals(skupina.getName(), f.getCurrentGroup().getName());
		assertEquals(2, f.getCurrentGroup().getMembers().length);
		// Two group members give two model columns.
		assertEquals(2, f.model.getColumnCount());
		skupina.delete(true);
	}

	/** Upozorneni hlidace na ukol za mesic ukazuje odpocet (rozdil v ms je vetsi nez int). */
	@Test
	public void odpocetUkoluZaMesic() throws Exception {
		DayTaskElement ukol = new DayTaskElement();
		// 30 days ahead is 30 × 86400000 = 2,592,000,000 ms, which is more than Integer.MAX_VALUE
		// (2,147,483,647). The 30L keeps this multiplication in long.
		ukol.set("D100_DATOD", new Date(System.currentTimeMillis() + 30L * 86400000));
		ukol.set("D100_DATDO", ukol.get("D100_DATOD"));
		Component[] obsah = new Component[1];
		// The popup is built on the event thread, and only its first content component is kept for
		// reading.
		SwingUtilities.invokeAndWait(() -> obsah[0] = ukol.getPopup().getContentPane().getComponent(0));
		// A pause before the popup's visible labels are read on the event thread.
		Thread.sleep(500);
		StringBuilder texty = new StringBuilder();
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : ((java.awt.Container) obsah[0]).getComponents())
				if (c instanceof JLabel && c.isVisible()) texty.append(((JLabel) c).getText()).append('|');
		});
		// Time passes between setting the date and reading the label, so 30 days shows as 29 days
		// 23h 59m.
		assertTrue(texty.toString(), texty.toString().contains("29 dnů 23h 59m"));
	}

	/** Zahlavi radku (dny mesice) ma sirku rendereru dne, i kdyz se vyska bunek ridi radky tabulky. */
	@Test
	public void zahlaviRadkuMaSirkuDne() throws Exception {
		CalMonthForm f = new CalMonthForm();
		f.setOwner(ja);
		// A month view has at least 28 day rows.
		assertTrue(f.table.getRowCount() >= 28);
		assertEquals(65, f.getRowHeader().getPreferredSize().width);
	}

	/** Ze dne 31. vybere mesicni vyber kratsi duben a zustane v dubnu. */
	@Test
	public void kratsiMesicVeVyberu() throws Exception {
		MonthSelector vyber = new MonthSelector();
		// den(31) is 31 March. The combo index is used as the month constant, so selecting index 3
		// (APRIL) must keep April and must not roll over to May.
		vyber.setValue(den(31));
		SwingUtilities.invokeAndWait(() -> vyber.jComboBox1.setSelectedIndex(Calendar.APRIL));
		assertEquals(Calendar.APRIL, vyber.getValue().get(Calendar.MONTH));
	}
}
