/*
 * Checks that the shared message bundle returns plain text and fills a parameter into a pattern.
 * An unknown key comes back wrapped in exclamation marks with the bundle prefix.
 */
package cz.solrero.i18n;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

public class BaseI18nMessageTest {

	@Test
	public void readsBundleFormatsParamsAndMarksMissingKeys() {
		BaseI18nMessage m = DokservKomponentyI18nMessage.getInstance();
		assertEquals("Soubor", m.getMessage("menu.soubor"));
		assertEquals("Přejmenovat 'Dopis' na...", m.getMessageWithParams("RenameElementDialog.renameTo", "Dopis"));
		assertEquals("!dokserv_komponenty:neni.takovy!", m.getMessage("neni.takovy"));
	}
}
