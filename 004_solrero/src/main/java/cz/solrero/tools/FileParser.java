package cz.solrero.tools;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Cteni konfiguracniho souboru s radky "klic = hodnota" (# a ! zacinaji komentar).
 * Zaznam radku je seznam [klic, "=", hodnota].
 */
public class FileParser {
	private final List<List<String>> records = new ArrayList<List<String>>();

	public FileParser(String fileName) throws IOException {
		// The file is always read as UTF-8, whatever the platform encoding is.
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		try {
			String line;
			while ((line = r.readLine()) != null) {
				line = line.trim();
				// Blank lines and lines starting with # or ! produce no record.
				if (line.length() == 0 || line.startsWith("#") || line.startsWith("!")) continue;
				// Only the first '=' splits the line, so a value may itself contain '='.
				int i = line.indexOf('=');
				List<String> rec = new ArrayList<String>();
				if (i < 0) {
					// A line without '=' gives a record of one element: the whole trimmed line.
					rec.add(line);
				} else {
					rec.add(line.substring(0, i).trim());
					rec.add("=");
					rec.add(line.substring(i + 1).trim());
				}
				records.add(rec);
			}
		} finally {
			r.close();
		}
	}

	/** Zaznam s danym klicem (prvni vyskyt), nebo null. */
	public List<String> getRecord(String key) {
		for (List<String> rec : records) {
			// A key that appears more than once returns its first line.
			if (rec.get(0).equals(key)) return rec;
		}
		return null;
	}
}
