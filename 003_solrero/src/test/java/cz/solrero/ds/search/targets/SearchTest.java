package cz.solrero.ds.search.targets;

import static org.junit.Assert.assertEquals;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.std.AdvancedSearchAction;
import cz.solrero.db.DBUtil;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentTest;
import cz.solrero.ds.dok.Folder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.AdvancedSearchWindow;
import cz.solrero.explorer.search.SearchEngine;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Podrobne hledani (Soubor | Rozsirene hledani) nad databazi z db/create-db.sh: kontakt
 * a dokument najde obecne hledani, dokument podle obsahu hledani v obsahu (FREETEXT).
 */
public class SearchTest {

	static AdvancedSearchWindow w;

	@Test
	public void najitKontaktADokument() throws Exception {
		DocumentTest.setUp();
		// cile hledani jako pri startu programu (DokServ.startApp)
		SearchEngine se = SearchEngine.getDefaultInstance();
		se.addSearchTarget(new DokumentySearchTarget());
		se.addSearchTarget(new AdresarSearchTarget());
		se.setSearchTargets(se.getSearchTargetsAll());

		String slovo = "Hledany" + System.nanoTime();
		AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
		ake.setName("Kontakt " + slovo);
		ake.put();
		Document d = new Document();
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Dopis " + slovo);
		d.set("D002_TYP", "txt");
		d.getServerFile().setLocalFile(DocumentTest.soubor("obsah" + slovo));
		d.put();

		// Soubor | Rozsirene hledani, v zalozce Obecne hledane slovo, Hledat
		SwingUtilities.invokeAndWait(() -> {
			new AdvancedSearchAction().exec(new ExecEnv());
			for (Window o : Window.getWindows()) if (o instanceof AdvancedSearchWindow && o.isShowing() && o.isDisplayable()) w = (AdvancedSearchWindow) o;
			find(w.getObecneForm(), JComboBox.class).setSelectedItem(slovo);
		});
		SwingUtilities.invokeAndWait(() -> find(w, AbstractButton.class, "Hledat").doClick());
		TreeSet<String> jmena = new TreeSet<String>();
		for (int i = 0; i < 100 && jmena.isEmpty(); i++) {
			Thread.sleep(200);
			ElementEnumeration enu = w.getResultSearchElementPanel().getCurrentChildren();
			if (enu == null) continue;
			enu.ensureInitialized();
			for (int j = 0; j < enu.getSize(); j++) jmena.add(((Element) enu.getElementAt(j)).getName());
		}
		assertEquals("[Dopis " + slovo + ", Kontakt " + slovo + "]", jmena.toString());

		// hledani v obsahu: podminka filtru dokumentu pres funkci FREETEXT ze schematu, v textu verze
		// i v obsahu souboru (spojeni s D990DOCDATA pise program v T-SQL, viz README)
		AdvancedSearchDocumentFilter ft = new AdvancedSearchDocumentFilter();
		ft.addSearchValue(AdvancedSearchDocumentFilter.KEY_FULLTEXT_STRING, "nic obsah" + slovo, "D002DOCVER.D002_RESERS");
		assertEquals("Dopis " + slovo, DBUtil.select("D002_NAZEV", "D002DOCVER LEFT JOIN D990DOCDATA"
				+ " ON D002_DATA_ID = CAST(D990_ID AS VARCHAR(20))", ft.filterQueries().get(0)));
		SwingUtilities.invokeAndWait(() -> w.dispose());
		ake.delete(true);
	}

	@Test
	public void prazdnyObsahSPridelenymCislem() throws Exception {
		String slovo = "Pc" + System.nanoTime();
		dokument(slovo, "D002_ZASCIS");

		// zalozka Dokumenty: pridelene cislo puvodni zasilky vyplnene, "Vyhledavat i v obsahu"
		// zaskrtnute s prazdnym textem, tedy hledat podle prideleneho cisla ve vsech dokumentech
		DokumentySearchTarget t = new DokumentySearchTarget();
		DokumentySearchForm form = (DokumentySearchForm) t.getForm();
		((JTextField) form.getComponent(5)).setText(slovo); // pole vpravo od popisku "Přidělené číslo původní zásilky"
		find(form, AbstractButton.class, "Vyhledávat i v obsahu").setSelected(true);
		assertEquals("[Dopis " + slovo + "]", jmena(t));
	}

	@Test
	public void cisloJednaci() throws Exception {
		String slovo = "Cj" + System.nanoTime();
		dokument(slovo, "D002_CJ");

		// zalozka Dokumenty: cislo jednaci dokumentu, ktery dalsi cisla jednaci nema
		DokumentySearchTarget t = new DokumentySearchTarget();
		((DokumentySearchForm) t.getForm()).cisloJednaciField.setText(slovo);
		assertEquals("[Dopis " + slovo + "]", jmena(t));
	}

	/** Dokument "Dopis slovo" s hodnotou slovo ve sloupci verze. */
	static void dokument(String slovo, String sloupec) throws Exception {
		DocumentTest.setUp();
		Document d = new Document();
		d.setFolderId(((Folder) DSAPI.getAppHierAPI().getHierElement("DOCUMENTSMAIN")).getHierID());
		d.setName("Dopis " + slovo);
		d.set("D002_TYP", "txt");
		d.set(sloupec, slovo);
		d.getServerFile().setLocalFile(DocumentTest.soubor("obsah"));
		d.put();
	}

	/** Jmena dokumentu, ktere najde cil hledani podle sveho formulare. */
	static String jmena(DokumentySearchTarget t) throws Exception {
		ElementEnumeration enu = t.getChildren();
		enu.ensureInitialized();
		TreeSet<String> jmena = new TreeSet<String>();
		for (int j = 0; j < enu.getSize(); j++) jmena.add(((Element) enu.getElementAt(j)).getName());
		return jmena.toString();
	}

	static <T> T find(Container c, Class<T> cls) {
		return find(c, cls, null);
	}

	static <T> T find(Container c, Class<T> cls, String text) {
		for (Component k : c.getComponents()) {
			if (cls.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) return cls.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, cls, text);
				if (t != null) return t;
			}
		}
		return null;
	}
}
