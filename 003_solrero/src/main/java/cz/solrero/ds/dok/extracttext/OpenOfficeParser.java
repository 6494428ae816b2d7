/*
 * Reads content.xml from an OpenDocument zip and streams it through a SAX handler that collects
 * all character data. Spaces are added for space, tab and line-break elements and after each
 * paragraph or heading, and then whitespace is collapsed.
 */
package cz.solrero.ds.dok.extracttext;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Vytahne text z dokumentu OpenDocument (odt, ods, odp, odg, odf): precte content.xml
 * z archivu a spoji textove uzly, odstavce a radky oddeli mezerou.
 */
public class OpenOfficeParser {

	public String getText(String fileName) throws Exception {
		ZipFile zip = new ZipFile(fileName);
		try {
			ZipEntry content = zip.getEntry("content.xml");
			if (content == null)
				throw new IOException("Soubor " + fileName + " neobsahuje content.xml");
			final StringBuilder text = new StringBuilder();
			InputStream in = zip.getInputStream(content);
			try {
				SAXParserFactory f = SAXParserFactory.newInstance();
				// Namespace awareness fills the local-name argument, so "p" matches text:p without
				// its prefix.
				f.setNamespaceAware(true);
				// External entities and external DTDs are not loaded, so parsing reads only the
				// zip entry.
				f.setFeature("http://xml.org/sax/features/external-general-entities", false);
				f.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				f.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				f.newSAXParser().parse(in, new DefaultHandler() {
					public void characters(char[] ch, int start, int length) {
						text.append(ch, start, length);
					}
					public void startElement(String uri, String local, String qName, Attributes atts) {
						// text:s je mezera, text:tab tabulator, text:line-break novy radek
						if ("s".equals(local) || "tab".equals(local) || "line-break".equals(local))
							text.append(' ');
					}
					public void endElement(String uri, String local, String qName) {
						// Without this space, the last word of one paragraph would run into the
						// first word of the next.
						if ("p".equals(local) || "h".equals(local))
							text.append(' ');
					}
				});
			}
			finally {
				in.close();
			}
			// Collapses every run of whitespace into one space and trims, so "a \n\n b " becomes
			// "a b".
			return text.toString().replaceAll("\\s+", " ").trim();
		}
		finally {
			zip.close();
		}
	}
}
