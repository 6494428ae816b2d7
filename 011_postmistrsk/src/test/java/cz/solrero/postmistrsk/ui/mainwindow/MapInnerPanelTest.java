/*
 * Checks the map's counts of outgoing shipments, kept in cetnost under the first postcode digit.
 * The counts are checked when the panel is built directly and when the overview form is refreshed.
 * Counts are compared as differences from values read first, because the shared database already
 * holds shipments.
 */
package cz.solrero.postmistrsk.ui.mainwindow;

import static org.junit.Assert.assertEquals;

import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistrsk.PostmistrMainFormSK;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;

public class MapInnerPanelTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	/**
	 * A region missing from cetnost counts as zero.
	 */
	private static int pocet(MapInnerPanel mapa, String oblast) {
		Object n = mapa.cetnost.get(oblast);
		return n == null ? 0 : ((Integer) n).intValue();
	}

	/** Mapa pocita odchozi zasilky na Slovensko podle prvni cislice PSC (0, 8, 9; jine ne). */
	@Test
	public void mapCountsOutgoingItemsByFirstPostcodeDigit() throws Exception {
		MapInnerPanel mapa = new MapInnerPanel();
		mapa.rbMesic.setSelected(true);
		mapa.init();
		int[] pred = {pocet(mapa, "0"), pocet(mapa, "8"), pocet(mapa, "9")};
		// 04001 and 81101 add one each to regions 0 and 8, and the two codes starting with 9 add
		// two to region 9; 12345 starts with 1 and must leave key 1 absent.
		for (String psc : new String[] {"04001", "81101", "94901", "94911", "12345"}) {
			OdchoziZasilkaElement z = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
			z.setTypZasilky(cz.solrero.postmistr.PostmistrBasePostAPI.getIdZasilkyByCode("LPT"));
			z.set("P000_AD_A001_PSC", psc);
			z.put();
		}
		// init is called again after the inserts to recount.
		mapa.init();
		assertEquals(pred[0] + 1, pocet(mapa, "0"));
		assertEquals(pred[1] + 1, pocet(mapa, "8"));
		assertEquals(pred[2] + 2, pocet(mapa, "9"));
		assertEquals(null, mapa.cetnost.get("1"));
	}

	/** Prehled znovu zobrazeny (refresh) ukaze na mape i nove zasilky. */
	@Test
	public void overviewRefreshUpdatesTheMap() throws Exception {
		PostmistrMainFormSK prehled = new PostmistrMainFormSK();
		prehled.init();
		MapInnerPanel mapa = ((MapPanelSK) prehled.getMapPanel()).mip;
		int pred = pocet(mapa, "8");
		OdchoziZasilkaElement z = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
		z.setTypZasilky(cz.solrero.postmistr.PostmistrBasePostAPI.getIdZasilkyByCode("LPT"));
		z.set("P000_AD_A001_PSC", "81102");
		z.put();
		// Only refresh on the overview stands between the insert and the check, so it must bring
		// the new 81102 shipment into region 8 of the embedded map.
		prehled.refresh();
		assertEquals(pred + 1, pocet(mapa, "8"));
	}
}
