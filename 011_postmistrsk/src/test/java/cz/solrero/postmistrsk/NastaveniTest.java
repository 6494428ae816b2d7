/*
 * Walks every item of the settings tab built by PostmistrFrameSK. By item type, it opens the
 * item's dialog, saves or changes something and checks the stored result: configuration entries,
 * table rows, credit, database settings or indexes. The shared setup in PostmistrSKTestSupport
 * runs first, and its timer answers any message box raised on the way.
 */
package cz.solrero.postmistrsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.postmistr.KreditElement;
import cz.solrero.postmistr.indexy.NastaveniIndexuElement;
import cz.solrero.postmistr.nastaveni.KonfiguraceDialog;
import cz.solrero.postmistr.nastaveni.KonfiguraceElement;
import cz.solrero.postmistr.nastaveni.TabulkaDialog;
import cz.solrero.postmistr.nastaveni.TabulkaElement;
import cz.solrero.postmistr.scale.ScaleSettingsElement;
import cz.solrero.postmistr.showdb.DatabaseElement;
import cz.solrero.postmistr.ui.KreditDialog;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.dbsettings.DBSettings;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

public class NastaveniTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	/** Zalozka Nastaveni: kazda polozka se otevre a ulozi. */
	@Test
	public void eachSettingsElementOpensAndSaves() throws Exception {
		DefaultElement nastaveni = new PostmistrFrameSK().createNastaveniElement();
		int polozek = 0;
		for (Object o : nastaveni.getElements()) {
			Element e = (Element) o;
			polozek++;
			if (e instanceof KonfiguraceElement) {
				KonfiguraceElement k = (KonfiguraceElement) e;
				KonfiguraceDialog dlg = new KonfiguraceDialog(null, k);
				KonfiguraceElement.Polozka p = k.getPolozky()[0];
				// Only the first entry is exercised; a checkbox is toggled so that saving must
				// change the stored boolean.
				if (dlg.getPole(p.klic) instanceof JCheckBox) {
					JCheckBox ch = (JCheckBox) dlg.getPole(p.klic);
					ch.setSelected(!ch.isSelected());
					assertTrue(e.getName(), dlg.ulozit());
					assertEquals(e.getName(), Boolean.valueOf(ch.isSelected()), SPConfigure.getConfig().getBoolean(p.klic, null));
				}
				else {
					assertTrue(e.getName(), dlg.ulozit());
					assertEquals(e.getName(), dlg.getHodnoty().get(p.klic), k.getHodnota(p));
				}
			}
			else if (e instanceof TabulkaElement) {
				TabulkaElement t = (TabulkaElement) e;
				TabulkaDialog dlg = new TabulkaDialog(null, t);
				int radku = dlg.getTabulka().getRowCount();
				Map<String, Object> hodnoty = new HashMap<String, Object>();
				for (String[] s : t.getSloupce()) {
					// Names ending in _ID or _POSLEDNI get "1", P002_VLASTNIK gets "N" and all
					// others get "Test"; for P010CISELNARADA that gives P010_POSLEDNI "1" and
					// P010_NAZEV "Test".
					hodnoty.put(s[0], s[0].endsWith("_ID") || s[0].endsWith("_POSLEDNI") ? "1" : s[0].equals("P002_VLASTNIK") ? "N" : "Test");
				}
				// Null lets a table with a sequence generate the key; a table without one gets the
				// fixed key "2".
				hodnoty.put(t.getKlic(), t.getGenerator() == null ? "2" : null);
				if (t.getTabulka().equals("P011RADASTREDISKA")) {
					// A row with key 2 left by an earlier run would collide with the insert, so it
					// is deleted and the row count is reread.
					t.smaz(Integer.valueOf(2));
					radku = t.nactiRadky().size();
				}
				dlg.ulozRadek(null, hodnoty);
				assertEquals(t.getName(), radku + 1, dlg.getTabulka().getRowCount());
				// The new row must be the last one, and deleting it by its key must bring the
				// count back to the start.
				dlg.getTabulka().setRowSelectionInterval(radku, radku);
				t.smaz(dlg.getVybranyRadek().get(t.getKlic()));
				dlg.obnov();
				assertEquals(t.getName(), radku, dlg.getTabulka().getRowCount());
			}
			else if (e instanceof KreditElement) {
				KreditDialog dlg = new KreditDialog(null, (KreditElement) e);
				int kredit = ((KreditElement) e).getKredit();
				JList cenik = (JList) NastaveniTestPomoc.pole(dlg, "cenik");
				assertEquals(4, cenik.getModel().getSize());
				cenik.setSelectedIndex(1);
				((JTextField) NastaveniTestPomoc.pole(dlg, "kod")).setText("1234-5678");
				// With the second price selected, code 1234-5678 must be refused and the credit
				// must stay unchanged.
				assertFalse(dlg.dobit());
				assertEquals(kredit, ((KreditElement) e).getKredit());
			}
			else if (e instanceof DatabaseElement) {
				assertTrue(e.getDescription().contains("jdbc:firebirdsql:"));
				DBSettings dlg = new DBSettings();
				dlg.init();
				dlg.doOk();
				assertEquals(1, dlg.getReturnCode());
			}
			else if (e instanceof NastaveniIndexuElement) {
				((NastaveniIndexuElement) e).vytvorIndexy();
				assertTrue(((NastaveniIndexuElement) e).getChybejiciIndexy().isEmpty());
			}
		}
		// Every item is counted, so adding or removing a settings item changes this number.
		assertEquals(14, polozek);
		assertTrue(ScaleSettingsElement.zvaz() == null || SPConfigure.getConfig().getBoolean(ScaleSettingsElement.KEY_POUZIT, false));
	}
}
