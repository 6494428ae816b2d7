/*
 * Checks that TextExtractorToolkit.getExtractor picks an extractor by the source's type string and
 * that getText, called with false, returns normalized text. A plain-text stream with line breaks
 * and repeated spaces must come back with single spaces. A zipped ODT holding only content.xml
 * must give its heading and paragraph joined by one space. A source typed "bin" must give null.
 */
package cz.solrero.ds.dok.extracttext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * Extrakce textu pro prohledavany obsah dokumentu: prosty text a OpenDocument (content.xml)
 * v procesu, neznamy typ bez textu.
 */
public class TextExtractorToolkitTest {

	@Test
	public void textZTxtAOdt() throws Exception {
		TextExtractorSource txt = new TextExtractorSource("TXT",
				new ByteArrayInputStream("Smlouva o\n dílo  č. 5".getBytes()));
		assertEquals("Smlouva o dílo č. 5", TextExtractorToolkit.getExtractor(txt).getText(txt, false));

		// The file goes into a fresh temp directory, so the fixed name smlouva.odt cannot clash
		// with other runs.
		File odt = new File(Files.createTempDirectory("odt").toFile(), "smlouva.odt");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(odt));
		zip.putNextEntry(new ZipEntry("content.xml"));
		zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><office:document-content"
				+ " xmlns:office=\"urn:oasis:names:tc:opendocument:xmlns:office:1.0\""
				+ " xmlns:text=\"urn:oasis:names:tc:opendocument:xmlns:text:1.0\"><office:body><office:text>"
				+ "<text:h>Kupní smlouva</text:h><text:p>Prodávající<text:s/>a kupující</text:p>"
				+ "</office:text></office:body></office:document-content>").getBytes(StandardCharsets.UTF_8));
		// Closing the stream writes the zip's central directory, so the file is complete before
		// the extractor opens it.
		zip.close();
		TextExtractorSource src = new TextExtractorSource("odt", odt);
		assertEquals("Kupní smlouva Prodávající a kupující", TextExtractorToolkit.getExtractor(src).getText(src, false));

		// The same ODT file is reused under an unknown type, so the null result depends on the
		// type alone and not on missing content.
		TextExtractorSource nic = new TextExtractorSource("bin", odt);
		assertNull(TextExtractorToolkit.getExtractor(nic).getText(nic, false));
	}
}
