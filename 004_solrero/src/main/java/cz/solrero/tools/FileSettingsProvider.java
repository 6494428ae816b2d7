/*
 * Loads and stores Settings as a UTF-8 properties file. getSettings copies each property into a
 * new Settings object, and putSettings writes every entry of Settings.values, replacing the whole
 * file. I/O failures are rethrown as RuntimeException naming the file.
 */
package cz.solrero.tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;
import java.util.Properties;

/**
 * Cte a zapisuje {@link Settings} do souboru ve formatu properties (UTF-8).
 */
public class FileSettingsProvider {

	/** Nacte nastaveni ze souboru; neexistujici soubor da prazdna nastaveni. */
	public Settings getSettings(File file) {
		Settings s = new Settings();
		// A missing file is not an error. It gives empty settings.
		if (!file.exists()) return s;
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
			p.load(r);
		} catch (IOException e) {
			throw new RuntimeException("Nastavení nelze načíst ze souboru " + file, e);
		}
		for (String k : p.stringPropertyNames()) s.set(k, p.getProperty(k));
		return s;
	}

	public void putSettings(Settings settings, File file) {
		Properties p = new Properties();
		// Properties keeps no order, so keys are written in no fixed order, and store also writes
		// a timestamp comment line.
		for (Map.Entry<String, String> e : settings.values.entrySet()) p.setProperty(e.getKey(), e.getValue());
		try (Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			p.store(w, null);
		} catch (IOException e) {
			throw new RuntimeException("Nastavení nelze uložit do souboru " + file, e);
		}
	}
}
