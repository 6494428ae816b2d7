/*
 * Checks the Slovak contact form and address book: creating, editing and deleting a contact, the
 * missing data-box field and action, and a data-box search. The search runs against a local stub
 * server started for the test, after every data box stored in the database has been pointed at
 * that server.
 */
package cz.solrero.postmistrsk.adresar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.ui.ETextField;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.actions.AdresarKontaktuActions;
import cz.solrero.postmistr.adresar.AdresarKontaktuElement;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.ui.KontaktDialog;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.dao.impl.DataBoxDAOImpl;
import cz.solrero.wsds.service.OwnerInfo;
import cz.solrero.wsds.service.impl.DataBoxServiceImpl;

import isdsstub.IsdsStubServer;

import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class KontaktyTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	private static KontaktElement najdi(Object id) throws Exception {
		for (KontaktElement k : new AdresarKontaktuElementSK().nactiKontakty()) {
			// Reloads all contacts through the SK address book on every call and matches them by
			// id, returning null when none matches.
			if (k.getId().equals(id)) {
				return k;
			}
		}
		return null;
	}

	/** Kontakt: zalozeni, uprava a smazani ve formulari; SK kontakt nema datovou schranku. */
	@Test
	public void contactIsCreatedEditedAndDeleted() throws Exception {
		KontaktElement kontakt = PostmistrFrame.getFactory().createNewKontaktElement();
		KontaktDialog dlg = new KontaktDialog(null, kontakt);
		assertNull(dlg.getPole("A001_DATABOX_ID"));
		((ETextField) dlg.getPole("A001_NAZEV")).setText("Mestský úrad Martin");
		((ETextField) dlg.getPole("A001_PSC")).setText("03601");
		assertTrue(dlg.ulozit());
		// The test does not set the state code, so saving must fill it with SK.
		assertEquals("SK", najdi(kontakt.getId()).get("A900_ID_STAT"));

		// The edit works on a clone of the reloaded contact, and the reload after saving must show
		// the new municipality.
		KontaktDialog uprava = new KontaktDialog(null, (KontaktElement) najdi(kontakt.getId()).clone());
		((ETextField) uprava.getPole("A001_OBEC")).setText("Martin");
		assertTrue(uprava.ulozit());
		assertEquals("Martin", najdi(kontakt.getId()).get("A001_OBEC"));

		najdi(kontakt.getId()).delete();
		assertNull(najdi(kontakt.getId()));
		// The data-box search action exists in the base address book but not in the SK one.
		assertTrue(new AdresarKontaktuElementSK().getActions().getActionByClass(AdresarKontaktuActions.SearchDataBoxesAction.class) == null);
		assertTrue(new AdresarKontaktuElement().getActions().getActionByClass(AdresarKontaktuActions.SearchDataBoxesAction.class) != null);
	}

	/** Vyhledani datove schranky kontaktu pres klienta datovych schranek a jeho server. */
	@Test
	public void dataBoxSearchReachesTheDataBoxServer() throws Exception {
		// Port 0 lets the server pick a free port, which is read back with getPort.
		IsdsStubServer server = IsdsStubServer.start(0, null);
		try {
			DataBoxServiceImpl sluzba = new DataBoxServiceImpl();
			sluzba.setDataBoxDAO(new DataBoxDAOImpl());
			// hleda se pres prvni schranku v databazi: vsechny ukazuji na tento server
			for (DataBoxEntity s : sluzba.allDataBoxes()) {
				s.setUriAuthBase("http://localhost:" + server.getPort() + "/DS/");
				s.setLogin("posta01");
				s.setPassword("Heslo01");
				sluzba.put(s);
			}
			DataBoxEntity schranka = new DataBoxEntity();
			schranka.setCode("pst4p2a");
			schranka.setDescription("Podateľňa");
			schranka.setUriAuthBase("http://localhost:" + server.getPort() + "/DS/");
			schranka.setLogin("posta01");
			schranka.setPassword("Heslo01");
			schranka.setPath(Files.createTempDirectory("postmistr-ds").toString());
			sluzba.put(schranka);

			KontaktElement kontakt = new KontaktElement();
			kontakt.set("A001_NAZEV", "Městský úřad");
			List<OwnerInfo> nalezene = AdresarKontaktuActions.SearchDataBoxesAction.hledat(kontakt);
			// Searching by the contact name must return exactly one owner, with id urd7k3m. The
			// added box is removed afterwards, and the server is stopped in finally.
			assertEquals(1, nalezene.size());
			assertEquals("urd7k3m", nalezene.get(0).getDataBoxId());
			sluzba.delete(schranka);
		} finally {
			server.stop();
		}
	}
}
