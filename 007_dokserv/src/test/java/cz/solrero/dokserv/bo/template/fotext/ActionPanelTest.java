/*
 * Reads two formatted FO blocks with Czech diacritics through FoEditorKit into a JTextPane and
 * exports the pane with ActionPanel.exportToPDF. It then inspects the PDF with PdfReader for page
 * count, page width, text and embedded font.
 */
package cz.solrero.dokserv.bo.template.fotext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import javax.swing.JTextPane;

import org.junit.Test;

/**
 * Obsah editoru do PDF (ActionPanel.exportToPDF) s pismy tohoto pocitace.
 */
public class ActionPanelTest {

    @Test
    public void exportDoPDF() throws Exception {
        JTextPane editor = new JTextPane();
        editor.setEditorKit(new FoEditorKit());
        editor.getEditorKit().read(new StringReader(
                "<fo:block font-family=\"DejaVu Sans\" font-size=\"12pt\">Příliš žluťoučký kůň</fo:block>"
                + "<fo:block font-weight=\"bold\">úpěl ďábelské ódy</fo:block>"), editor.getDocument(), 0);
        // The 400-pixel width is expected back as the PDF page width.
        editor.setSize(400, 120);
        File pdf = File.createTempFile("editor", ".pdf");
        pdf.deleteOnExit();
        ActionPanel.exportToPDF(editor, pdf.getPath());

        PdfReader reader = new PdfReader(pdf.getPath());
        assertEquals(1, reader.getNumberOfPages());
        assertEquals(400f, reader.getPageSize(1).getWidth(), 0f);
        // texty jsou v kodovani Cp1250 (SPFontMapper), pismo DejaVu je z /usr/share/fonts
        String text = new String(reader.getPageContent(1), "Cp1250");
        assertTrue(text, text.contains("(Příliš žluťoučký kůň)"));
        assertTrue(text, text.contains("(úpěl ďábelské ódy)"));
        // ISO-8859-1 maps every byte to one char, so the raw file can be searched for the subset
        // font name, which PDF writes with a + after the subset tag.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").contains("+DejaVuSans"));
    }
}
