package cz.solrero.calc;

import java.io.File;
import java.util.Locale;

/**
 * Priprava dat kalkulatoru pro testy: data maji datumy v ceskem formatu a ctou se z adresare xml
 * v resources modulu (jako z adresare xml instalace kalkulatoru).
 */
class TestData {

	static void init() throws Exception {
		// The Czech locale must be the default before any data loads, because the data dates are
		// in Czech format.
		Locale.setDefault(new Locale("cs", "CZ"));
		// The directory holding states.xml, with a trailing slash. Going through toURI decodes
		// escaped characters such as spaces.
		XMLResource.cesta = new File(TestData.class.getResource("/xml/states.xml").toURI()).getParent() + "/";
		KalkPanel.aktualniKodZeme = "cz";
	}
}
