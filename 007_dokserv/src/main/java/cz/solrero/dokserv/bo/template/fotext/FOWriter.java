/*
 * Serializes the paragraphs of a DefaultStyledDocument that overlap a character range as an XSL-FO
 * fragment written to out. write() walks the root's paragraph elements and writeParagraph walks
 * each paragraph's runs, clipping both to the range. Each run becomes escaped text, an fo:inline
 * carrying only its locally defined character attributes, or an fo:external-graphic for an editor
 * image. Property names and values are ones FOReader parses back, such as no-underline and
 * text-align end.
 */
package cz.solrero.dokserv.bo.template.fotext;

import java.awt.Color;
import java.io.IOException;
import java.io.Writer;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;

/**
 * Zapise cast stylovaneho dokumentu jako XSL-FO: kazdy odstavec jako fo:block,
 * useky s vlastnim pismem jako fo:inline, obrazky jako fo:external-graphic.
 * Vysledkem je obsah (bez deklarace a fo:root), ktery se vklada do sablony;
 * prefix fo: musi deklarovat okolni dokument. Cte ho FOReader.
 */
public class FOWriter {

	/**
	 * Ikona obrazku vlozeneho do editoru; pamatuje si soubor (popis ikony),
	 * ktery se zapise do atributu src.
	 */
	public static class FOImageIcon extends ImageIcon {

		/**
		 * ImageIcon's filename constructor also stores the filename as the description, which
		 * getImageSource reads back as src.
		 */
		public FOImageIcon(String filename) {
			super(filename);
		}
	}

	private Writer out;
	private DefaultStyledDocument document;
	/**
	 * Start offset and length of the range to write.
	 */
	private int pos;
	private int len;

	public FOWriter(Writer out, DefaultStyledDocument document, int pos, int len) {
		this.out = out;
		this.document = document;
		this.pos = pos;
		this.len = len;
	}

	/**
	 * Zapise odstavce zasahujici do useku pos..pos+len.
	 */
	public void write() throws IOException, BadLocationException {
		int end = pos + len;
		Element root = document.getDefaultRootElement();
		// Paragraph indexes of the two range ends. Every paragraph from first to last becomes one
		// block, with its content clipped to the range.
		int first = root.getElementIndex(pos);
		int last = root.getElementIndex(end);
		for (int i = first; i <= last; i++) {
			Element paragraph = root.getElement(i);
			writeParagraph(paragraph, Math.max(pos, paragraph.getStartOffset()),
					Math.min(end, paragraph.getEndOffset()));
		}
		// The writer is only flushed; closing it is left to the caller.
		out.flush();
	}

	private void writeParagraph(Element paragraph, int from, int to) throws IOException, BadLocationException {
		// Content is built first, so an empty paragraph can be written as a self-closing fo:block.
		StringBuffer content = new StringBuffer();
		for (int i = 0; i < paragraph.getElementCount(); i++) {
			Element run = paragraph.getElement(i);
			int start = Math.max(from, run.getStartOffset());
			int stop = Math.min(to, run.getEndOffset());
			// Runs outside the range clip to an empty span and are skipped.
			if (start >= stop)
				continue;
			AttributeSet attr = run.getAttributes();
			String image = getImageSource(attr);
			if (image != null) {
				// The url('...') wrapper is the form FOReader strips when it reads src.
				content.append("<fo:external-graphic src=\"url('").append(escape(image)).append("')\"/>");
				continue;
			}
			String text = document.getText(start, stop - start);
			// konec odstavce zapise konec fo:block
			if (stop == paragraph.getEndOffset() && text.endsWith("\n"))
				text = text.substring(0, text.length() - 1);
			// A run holding only the paragraph's newline is empty after the strip and writes
			// nothing.
			if (text.length() == 0)
				continue;
			String props = getInlineProperties(attr);
			// Text without locally defined attributes is written bare and inherits the formatting
			// of its block.
			if (props.length() == 0)
				content.append(escape(text));
			else
				content.append("<fo:inline").append(props).append(">").append(escape(text)).append("</fo:inline>");
		}
		out.write("<fo:block" + getBlockProperties(paragraph.getAttributes()));
		if (content.length() == 0)
			out.write("/>\n");
		else
			out.write(">" + content + "</fo:block>\n");
	}

	/**
	 * Soubor obrazku, je-li usek obrazek z editoru (JLabel s FOImageIcon nebo ikona).
	 */
	private String getImageSource(AttributeSet attr) {
		// An image may be stored as an icon attribute or as a JLabel component. Only FOImageIcon
		// counts, so any other icon or component is left out of the output.
		Icon icon = StyleConstants.getIcon(attr);
		if (icon == null && StyleConstants.getComponent(attr) instanceof JLabel)
			icon = ((JLabel)StyleConstants.getComponent(attr)).getIcon();
		if (icon instanceof FOImageIcon)
			return ((FOImageIcon)icon).getDescription();
		return null;
	}

	private String getInlineProperties(AttributeSet attr) {
		StringBuffer buf = new StringBuffer();
		// isDefined looks only at the run's own attributes, not at its resolving parent, so
		// inherited style values are not repeated. False values are written as normal or no-* so
		// they override a formatted parent.
		if (attr.isDefined(StyleConstants.FontFamily))
			property(buf, "font-family", StyleConstants.getFontFamily(attr));
		if (attr.isDefined(StyleConstants.FontSize))
			property(buf, "font-size", StyleConstants.getFontSize(attr) + "pt");
		if (attr.isDefined(StyleConstants.Bold))
			property(buf, "font-weight", StyleConstants.isBold(attr) ? "bold" : "normal");
		if (attr.isDefined(StyleConstants.Italic))
			property(buf, "font-style", StyleConstants.isItalic(attr) ? "italic" : "normal");
		if (attr.isDefined(StyleConstants.Underline) || attr.isDefined(StyleConstants.StrikeThrough)) {
			// Both flags go into one value: ' underline no-line-through', trimmed to 'underline
			// no-line-through'.
			String decoration = "";
			if (attr.isDefined(StyleConstants.Underline))
				decoration += StyleConstants.isUnderline(attr) ? " underline" : " no-underline";
			if (attr.isDefined(StyleConstants.StrikeThrough))
				decoration += StyleConstants.isStrikeThrough(attr) ? " line-through" : " no-line-through";
			property(buf, "text-decoration", decoration.trim());
		}
		if (attr.isDefined(StyleConstants.Foreground))
			property(buf, "color", color(StyleConstants.getForeground(attr)));
		if (attr.isDefined(StyleConstants.Background))
			property(buf, "background-color", color(StyleConstants.getBackground(attr)));
		// Superscript wins over subscript. baseline is written when either flag is defined but
		// false, which FOReader reads as clearing both.
		if (StyleConstants.isSuperscript(attr))
			property(buf, "baseline-shift", "super");
		else if (StyleConstants.isSubscript(attr))
			property(buf, "baseline-shift", "sub");
		else if (attr.isDefined(StyleConstants.Superscript) || attr.isDefined(StyleConstants.Subscript))
			property(buf, "baseline-shift", "baseline");
		return buf.toString();
	}

	private String getBlockProperties(AttributeSet attr) {
		StringBuffer buf = new StringBuffer();
		if (attr.isDefined(StyleConstants.Alignment)) {
			switch (StyleConstants.getAlignment(attr)) {
				case StyleConstants.ALIGN_CENTER: property(buf, "text-align", "center"); break;
				// Right becomes end, which FOReader reads back as right. Left and any other value
				// become start.
				case StyleConstants.ALIGN_RIGHT: property(buf, "text-align", "end"); break;
				case StyleConstants.ALIGN_JUSTIFIED: property(buf, "text-align", "justify"); break;
				default: property(buf, "text-align", "start");
			}
		}
		if (attr.isDefined(StyleConstants.LeftIndent))
			property(buf, "start-indent", length(StyleConstants.getLeftIndent(attr)));
		if (attr.isDefined(StyleConstants.RightIndent))
			property(buf, "end-indent", length(StyleConstants.getRightIndent(attr)));
		if (attr.isDefined(StyleConstants.FirstLineIndent))
			property(buf, "text-indent", length(StyleConstants.getFirstLineIndent(attr)));
		if (attr.isDefined(StyleConstants.SpaceAbove))
			property(buf, "space-before", length(StyleConstants.getSpaceAbove(attr)));
		if (attr.isDefined(StyleConstants.SpaceBelow))
			property(buf, "space-after", length(StyleConstants.getSpaceBelow(attr)));
		return buf.toString();
	}

	private static void property(StringBuffer buf, String name, String value) {
		buf.append(' ').append(name).append("=\"").append(escape(value)).append('"');
	}

	private static String length(float points) {
		// Whole numbers lose the fraction: 12.0f gives 12pt and 12.5f gives 12.5pt.
		if (points == Math.round(points))
			return Math.round(points) + "pt";
		return points + "pt";
	}

	private static String color(Color c) {
		// The alpha byte is masked off and the hex string left-padded to six digits. Example:
		// Color(0, 0, 255) gives ff, then #0000ff.
		String hex = Integer.toHexString(c.getRGB() & 0xffffff);
		return "#" + "000000".substring(hex.length()) + hex;
	}

	private static String escape(String s) {
		// Escapes the characters that would break element content or a double-quoted attribute
		// value.
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': buf.append("&amp;"); break;
				case '<': buf.append("&lt;"); break;
				case '>': buf.append("&gt;"); break;
				case '"': buf.append("&quot;"); break;
				default: buf.append(c);
			}
		}
		return buf.toString();
	}
}
