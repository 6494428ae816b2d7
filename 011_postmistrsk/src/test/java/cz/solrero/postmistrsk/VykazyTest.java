/*
 * Stores one outgoing consignment so the reports have data. It then prints all seven reports of
 * the product line and counts the files that appear in the print.stub.dir directory, one per
 * report.
 */
package cz.solrero.postmistrsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.tisk.VykazyElement;

import java.io.File;
import java.util.Date;

import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Test;

public class VykazyTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	private static int tiskovychUloh() {
		String[] soubory = new File(System.getProperty("print.stub.dir")).list();
		// A missing directory lists as null and counts as zero jobs.
		return soubory == null ? 0 : soubory.length;
	}

	/** Vykazy produktove rady se vytisknou na vychozi tiskarne (stand-in tiskarny do souboru). */
	@Test
	public void reportsPrintToThePrinter() throws Exception {
		OdchoziZasilkaElement z = PostmistrFrame.getFactory().createNewOdchoziZasilkaElement();
		z.setTypZasilky(PostmistrBasePostAPI.getIdZasilkyByCode("BPT"));
		z.set("P000_AD_A001_NAZEV", "Knižnica Juraja Fándlyho");
		z.set("P000_HMOTNOST", Integer.valueOf(3000));
		z.put();
		VykazyElement vykazy = new VykazyElement();
		assertEquals(7, vykazy.getElements().size());
		int pred = tiskovychUloh();
		JasperPrint odchozi = ((VykazyElement.Vykaz) vykazy.getElements().get(0)).vytiskni(new Date());
		// Only the first report's page count is checked; the others only have to print.
		assertTrue(odchozi.getPages().size() >= 1);
		for (int i = 1; i < vykazy.getElements().size(); i++) {
			((VykazyElement.Vykaz) vykazy.getElements().get(i)).vytiskni(new Date());
		}
		// Seven reports must add exactly seven files.
		assertEquals(pred + 7, tiskovychUloh());
	}
}
