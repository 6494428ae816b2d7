/*
 * Checks that an XSL-FO fragment from a template survives a full cycle: it loads into an
 * FODocument with its styling, an accepted suggestion replaces the text it covers, and the result
 * is written back, saved in the template and reloaded without change. Further tests cover how
 * annotations behave when text is moved into another document, when a query range only touches an
 * annotation, and when an annotation lies out of bounds. One FoEditorKit converts in both
 * directions through nacti and zapis. The text helper builds unstyled documents, and prvky lists
 * annotation elements in a form that is easy to compare.
 */
package cz.solrero.dokserv.bo.template.fotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cz.solrero.dokserv.bo.template.Suggestion;
import cz.solrero.dokserv.bo.template.TemplateDokument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.StyleConstants;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Node;
import org.junit.Test;

/**
 * Sablona XSL-FO do editoru (FODocument s pripominkou), zmena, zapis zpet, nove nacteni.
 */
public class TemplateEditorTest {

    /**
     * Joins the XML of every child node but leaves out the element's own tag, so the editor gets
     * only the inner FO content.
     */
    private static String obsah(Element ds) {
        StringBuffer xml = new StringBuffer();
        for (Object n : ds.content())
            xml.append(((Node) n).asXML());
        return xml.toString();
    }

    /**
     * Reads the markup at offset 0 into a new document from createDefaultDocument; the cast
     * requires the kit to return an FODocument.
     */
    private static FODocument nacti(FoEditorKit kit, String fo) throws Exception {
        FODocument doc = (FODocument) kit.createDefaultDocument();
        kit.read(new StringReader(fo), doc, 0);
        return doc;
    }

    /**
     * Writes the whole range from 0 to getLength, so the output always covers all of the
     * document's text.
     */
    private static String zapis(FoEditorKit kit, FODocument doc) throws Exception {
        StringWriter out = new StringWriter();
        kit.write(out, doc, 0, doc.getLength());
        return out.toString();
    }

    @Test
    public void sablonaDoEditoruAZpet() throws Exception {
        TemplateDokument sablona = new TemplateDokument(new File(getClass().getResource("sablona.xml").toURI()));
        // The first editable element must be the block with id text_1, which is the only block
        // container in the template.
        Element ds = (Element) sablona.getEditablelements().get(0);
        assertEquals("text_1", ds.attributeValue("id"));
        assertNotNull(sablona.getSequencePageElementByIdChildElement("text_1"));
        assertEquals(1, sablona.getBlockContainer().size());

        FoEditorKit kit = new FoEditorKit();
        FODocument doc = nacti(kit, obsah(ds));
        String text = doc.getText(0, doc.getLength());
        // Paragraphs come out joined by newlines, an empty paragraph gives a blank line, and the
        // escaped ampersand is decoded.
        assertEquals("Vážený pane Nováku,\nděkujeme za objednávku & platbu.\n\nS pozdravem", text);
        AttributeSet prvni = doc.getCharacterElement(0).getAttributes();
        assertTrue(StyleConstants.isBold(prvni));
        assertEquals(14, StyleConstants.getFontSize(prvni));
        assertEquals(StyleConstants.ALIGN_CENTER, StyleConstants.getAlignment(doc.getParagraphElement(0).getAttributes()));
        // The offset of "objednávku" finds both the character run, which is italic, and its
        // paragraph, which is indented by 20.
        int obj = text.indexOf("objednávku");
        assertTrue(StyleConstants.isItalic(doc.getCharacterElement(obj).getAttributes()));
        assertEquals(20f, StyleConstants.getLeftIndent(doc.getParagraphElement(obj).getAttributes()), 0f);

        // pripominka s opravou, oprava nahradi text pod ni
        int od = text.indexOf("Nováku");
        // The range od to od + 6 covers exactly the six characters of "Nováku".
        Suggestion navrh = new Suggestion(od, od + 6, "text_1", null);
        navrh.setEmendation("Dvořáku");
        doc.addAnnotation(navrh);
        // An empty range at the annotation's start still finds it.
        assertEquals(1, doc.getAnnotations(od, od).size());
        doc.replaceTextWithEmendation(navrh, Suggestion.SQL_D016_EMENDATION);
        // invokeAndWait on an empty task returns only after every event queued before it has run,
        // so anything the replacement posted to the event thread is done before the annotation
        // text is read.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Dvořáku", navrh.getRelatingText());
        String fo = zapis(kit, doc);

        // zpet do sablony, ulozit, znovu nacist: beze zmeny
        ds.clearContent();
        // The written FO is wrapped in a root that declares the fo namespace; without it the
        // prefixed elements would not parse.
        Element novy = DocumentHelper.parseText("<ds xmlns:fo=\"" + FOReader.FO_NAMESPACE + "\">" + fo + "</ds>").getRootElement();
        // The list is copied because detach removes nodes from novy.content() while the loop is
        // still walking it.
        for (Object n : new ArrayList<Object>(novy.content())) {
            ((Node) n).detach();
            ds.add((Node) n);
        }
        File ulozeno = File.createTempFile("sablona", ".xml");
        ulozeno.deleteOnExit();
        try (OutputStream out = new FileOutputStream(ulozeno)) {
            sablona.writeAsXML(out);
        }
        TemplateDokument znovu = new TemplateDokument(ulozeno);
        FODocument doc2 = nacti(kit, obsah((Element) znovu.getEditablelements().get(0)));
        // After the save and reload, the text must differ only by the changed name, and writing it
        // again must give the same FO exactly.
        assertEquals(text.replace("Nováku", "Dvořáku"), doc2.getText(0, doc2.getLength()));
        assertEquals(fo, zapis(kit, doc2));
    }

    private static FODocument text(FoEditorKit kit, String text) throws Exception {
        FODocument doc = (FODocument) kit.createDefaultDocument();
        doc.insertString(0, text, null);
        return doc;
    }

    /** Texty prvku pripominek dokumentu, serazene podle zacatku. */
    private static String prvky(FODocument doc) {
        // The TreeSet sorts the strings and drops duplicates; %03d pads offsets so text order
        // equals numeric order, e.g. "002 cd" before "004 gh".
        TreeSet<String> texty = new TreeSet<String>();
        for (Iterator it = doc.getSuggestionRoot().getAnnotationElements().iterator(); it.hasNext();) {
            AnnotationElement e = (AnnotationElement) it.next();
            texty.add(String.format("%03d %s", e.getStartOffset(), e.getRelatingText()));
        }
        return texty.toString();
    }

    @Test
    public void presunTextuZbytkyPripominky() throws Exception {
        FoEditorKit kit = new FoEditorKit();
        FODocument zdroj = text(kit, "abcdefghij");
        zdroj.addAnnotation(new Suggestion(2, 8, "text_1", null));
        // Moves "ef" (offsets 4 to 6) out of the source and into the target at 0, so the source
        // becomes "abcdghij".
        zdroj.moveText(text(kit, "0123456789"), 4, 6, 0, true, true);

        assertEquals("abcdghij", zdroj.getText(0, zdroj.getLength()));
        // zbytky pred a za presunutym usekem zustanou oznacene
        assertEquals("[002 cd, 004 gh]", prvky(zdroj));
    }

    @Test
    public void rozsahBereJenDotykajiciSePripominky() throws Exception {
        FODocument doc = text(new FoEditorKit(), "abcdefghij");
        doc.addAnnotation(new Suggestion(5, 8, "text_1", null));
        // The same queries run 20 times and must give the same result every time.
        for (int i = 0; i < 20; i++) {
            // zacatek o jednu za koncem rozsahu nepatri, konec na zacatku rozsahu ano
            assertTrue(doc.getAnnotations(0, 4).isEmpty());
            assertEquals(1, doc.getAnnotations(8, 9).size());
        }
    }

    @Test
    public void chybnaPripominkaNechaDokumentUpravitelny() throws Exception {
        FODocument doc = text(new FoEditorKit(), "abcdefghij");
        try {
            // End 30 lies past the document length of 10, so adding must throw
            // BadLocationException.
            doc.addAnnotation(new Suggestion(2, 30, "text_1", null));
            fail();
        } catch (BadLocationException ex) {
            // konec za dokumentem
        }
        // The insert runs on a separate daemon thread. If the failed add had left the document
        // locked, the thread would block, join would give up after 5 s, and isAlive would stay
        // true; the daemon flag keeps a stuck thread from holding the JVM open.
        Thread uprava = new Thread(() -> {
            try {
                doc.insertString(0, "X", null);
            } catch (BadLocationException ex) {
                throw new RuntimeException(ex);
            }
        });
        uprava.setDaemon(true);
        uprava.start();
        uprava.join(5000);
        assertFalse("dokument zustal zamceny", uprava.isAlive());
        assertEquals("Xabcdefghij", doc.getText(0, doc.getLength()));
    }

    @Test
    public void presunTextuPripominkaZacinaNaMisteVlozeni() throws Exception {
        FoEditorKit kit = new FoEditorKit();
        FODocument zdroj = text(kit, "abcdefghij");
        FODocument cil = text(kit, "0123456789");
        zdroj.addAnnotation(new Suggestion(2, 8, "text_1", null));
        zdroj.moveText(cil, 4, 6, 5, false, true);

        // "ef" is inserted at offset 5 of the target: "01234" + "ef" + "56789".
        assertEquals("01234ef56789", cil.getText(0, cil.getLength()));
        AnnotationElement kopie = (AnnotationElement) cil.getSuggestionRoot().getAnnotationElements().iterator().next();
        // The copied annotation starts at the insertion point 5, not at its offset in the source.
        assertEquals(5, kopie.getStartOffset());
    }
}
