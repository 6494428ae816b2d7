package cz.solrero.explorer.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.api.PickerAPI;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.tools.SPConfigure;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Vyber hodnoty z ciselniku v databazi (D901DEFSELECT, ciselnik "typadresy"): combo box nad
 * SimpleSelect zapise do elementu klic vybrane polozky, prazdny vyber zapise null. Ciselnik
 * DefaultSelectElement nacte polozky z databaze a okno ciselniku je ukaze. Pod Xvfb.
 */
public class PickerTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		// spojeni do databaze, ktere program otevre pri startu
		DefaultApp.getConn();
		// naplneni ciselniku ze zdrojove tabulky, jak to dela PickerAPI
		ExpAPI.setPickerAPI((PickerAPI) Proxy.newProxyInstance(PickerAPI.class.getClassLoader(),
				new Class[] { PickerAPI.class }, (proxy, m, args) -> {
					// Every PickerAPI call is treated as the fill. It adds the source-table rows
					// whose id column equals the sid, in the order column's order, and returns the
					// same element.
					DefaultSelectElement se = (DefaultSelectElement) args[0];
					Map[] rows = DBUtil.select("*", se.getSourceTable(),
							SQLBuilder.getWherePair(se.getSourceTableIdCol(), se.getSid()), "", se.getSourceTableOrdrCol());
					for (Map row : rows)
						se.addChild(se.createItem(row));
					return se;
				}));
	}

	@Test
	public void comboPicksKeyFromCodeListAndEmptyPickGivesNull() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DefaultPropertyElement adresa = new DefaultPropertyElement();
			SimpleSelect ss = new SimpleSelect("typadresy", true);
			EComboBox combo = new EComboBox(ss);
			combo.setPropertyName("A007_TYP");
			// With true, the list starts with a null entry: 4 = null plus the three typadresy
			// items.
			assertEquals(4, ss.getSize());
			assertNull(ss.getElementAt(0));

			combo.setSelectedItem("FAK");
			combo.put(adresa);
			// The element gets the item's key, while the combo shows its text.
			assertEquals("FAK", adresa.get("A007_TYP"));
			assertEquals("Fakturační", combo.getText());

			combo.setSelectedItem(null);
			combo.put(adresa);
			// An empty pick writes null, not an empty string.
			assertNull(adresa.get("A007_TYP"));
		});
	}

	@Test
	public void selectElementWindowShowsItemsOfDefaultSelect() throws Exception {
		// ciselnik vznikne z retezce elementu ulozeneho v D900_ELEMENT
		final DefaultSelectElement se = (DefaultSelectElement) ElementToolkit
				.instance("cz.solrero.explorer.picker.DefaultSelectElement");
		SwingUtilities.invokeAndWait(() -> {
			se.setSid("typadresy");
			se.setFirstNull(true);
			// setFirstNull(true) gives 4 again: null plus three items.
			assertEquals(4, se.getSize());
			assertEquals("Sídlo", se.get("SID").getValueAsText());
			// get looks an item up by key, and an unknown key gives null.
			assertNull(se.get("XXX"));

			SelectElementWindow w = new SelectElementWindow();
			w.setElement(se);
			w.setVisible(true);
			// The window's table shows only the three items, without the null entry, with DOR
			// first.
			assertEquals(3, w.defForm.table.getRowCount());
			assertEquals("DOR", w.defForm.table.getValueAt(0, 0));
			// vlastni implementace skryje zalozku polozek vychoziho ciselniku
			w.seForm.jRadioButton2.setSelected(true);
			assertFalse(w.defForm.getVisibility());
			w.seForm.jRadioButton1.setSelected(true);
			assertTrue(w.defForm.getVisibility());
			w.dispose();
		});
	}
}
