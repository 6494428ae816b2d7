/*
 * Starts the application once for the class. The test creates a mail template with placeholders in
 * the subject and text, fills it, edits the subject through MailTemplateForm and checks that the
 * next lookup gives the new wording. The same form must then reject an empty subject in verify.
 * Finally the row is deleted and the template cache cleared.
 */
package cz.solrero.ds.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cz.solrero.db.DBUtil;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.tools.SPConfigure;

import java.nio.file.Files;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sablony systemovych zprav nad databazi z db/create-db.sh: sablona upravena formularem se ulozi
 * a pri dalsim pouziti plati nove zneni; prazdny predmet formular odmitne.
 */
public class MailTemplateTest {

	@BeforeClass
	public static void setUp() throws Exception {
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
		DSStartup.start();
		DSStartup.connectDB();
		AppContext.getDefaultInstance().setCurrentUser(DSAPI.getAdresarAPI().fill(
				DSAPI.getAdresarAPI().getUserId("SPRAVCE"), (AdresarKontaktElement) null));
	}

	@Test
	public void upravitAPouzit() throws Exception {
		// The code is unique on each run, so the insert cannot clash with an earlier test row.
		String kod = "test." + System.nanoTime();
		MailTemplate mt = new MailTemplate();
		mt.set("D913_CODE", kod);
		mt.set("D913_NAME", "Zkušební");
		mt.set("D913_SUBJECT", "Pro [[Komu]]");
		mt.set("D913_TEXT", "Text [[Text]]");
		mt.put();
		HashMap<String, String> vars = new HashMap<String, String>();
		// Keys are lower case while the placeholder reads [[Komu]], so the assertion needs fill to
		// match them regardless of case: "Pro [[Komu]]" becomes "Pro Jana".
		vars.put("komu", "Jana");
		vars.put("text", "ahoj");
		assertEquals("Pro Jana", MailTemplatesModule.getTemplate(kod).fill(vars).getSubject());

		MailTemplateForm f = new MailTemplateForm();
		f.setElement(MailTemplatesModule.getTemplate(kod));
		f.eTextField3.setText("Zpráva pro [[Komu]]");
		// apply copies the field into the element and put stores it. The next getTemplate must
		// then return the stored wording and not an earlier one.
		f.apply();
		((MailTemplate) f.getElement()).put();
		assertEquals("Zpráva pro Jana", MailTemplatesModule.getTemplate(kod).fill(vars).getSubject());

		f.eTextField3.setText("");
		try {
			// fail throws AssertionError, an Error and not an Exception, so the catch below cannot
			// swallow it.
			f.verify();
			fail("prázdný předmět prošel");
		} catch (Exception ex) {
			assertEquals("Předmět zprávy je prázdný", ex.getMessage());
		}
		DBUtil.delete("D913MAILTEMPL", "D913_CODE", kod);
		MailTemplatesModule.clearTemplateCache();
	}
}
