/*
 * Writes 2000 key=value lines in ISO-8859-1 to a temporary properties file and loads them with
 * FileMap. Every line must be read, and the file's bytes must be unchanged afterwards.
 */
package cz.solrero.tools;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FileMapTest {

	/** Nacteni velkeho souboru ho neprepise a precte vsechny radky. */
	@Test
	public void loadingLargeFileKeepsIt() throws Exception {
		File f = File.createTempFile("filemap", ".properties");
		f.deleteOnExit();
		List<String> lines = new ArrayList<String>();
		// Keys run from k0000 to k1999, zero-padded to four digits, so k1999 holds the last value.
		for (int i = 0; i < 2000; i++) lines.add(String.format("k%04d=hodnota %d", i, i));
		Files.write(f.toPath(), lines, StandardCharsets.ISO_8859_1);
		byte[] before = Files.readAllBytes(f.toPath());

		FileMap fm = new FileMap(f);
		assertEquals(2000, fm.size());
		assertEquals("hodnota 1999", fm.get("k1999"));
		assertEquals(new String(before, StandardCharsets.ISO_8859_1),
				new String(Files.readAllBytes(f.toPath()), StandardCharsets.ISO_8859_1));
	}
}
