/*
 * Parses XSL-FO with SAX and inserts it into an FODocument from a given offset, turning blocks
 * into paragraphs and FO properties into Swing character and paragraph attributes. read() buffers
 * the input, wraps it in a synthetic root and hands it to the inner Handler, which keeps a stack
 * of Frames, each holding its parent's attributes plus its own. Text is buffered between tags and
 * inserted at each tag by flushText. The flags needBreak, paragraphUsed and softSpace, with pos
 * and lastAttributes, are shared by the handler and the helpers. A paragraph-ending newline is
 * inserted only when later content arrives, so no trailing empty paragraph is created. The fields
 * are never reset, so a second read continues from the state the first one left.
 */
package cz.solrero.dokserv.bo.template.fotext;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Nacte XSL-FO do FODocument od dane pozice. Vstupem je cely dokument (fo:root)
 * nebo jen obsah, jak ho zapisuje FOWriter (fo:block bez deklarace prefixu).
 * fo:block a fo:block-container jsou odstavce, vlastnosti pisma a odstavce se
 * dedi z nadrazenych elementu, fo:external-graphic se vlozi jako obrazek.
 * Bile znaky s koncem radku (odsazeni souboru) jsou jen oddelovace.
 */
public class FOReader {

	/**
	 * Each element's uri is compared with this value. read() also binds the fo prefix to it on the
	 * wrapper, so fragments that use fo: without declaring it still resolve.
	 */
	static final String FO_NAMESPACE = "http://www.w3.org/1999/XSL/Format";

	private FODocument document;
	/**
	 * Offset where the next insertion goes; every insert advances it by the inserted length.
	 */
	private int pos;
	/** pred dalsim obsahem se ukonci odstavec */
	private boolean needBreak = false;
	/** v aktualnim odstavci uz je obsah */
	private boolean paragraphUsed = false;
	/** mezera za zalomenym radkem zdroje, vlozi se jen pred dalsi obsah odstavce */
	private boolean softSpace = false;
	/**
	 * Character attributes of the latest text run. Soft spaces and paragraph-break newlines reuse
	 * them so they match the text before them.
	 */
	private AttributeSet lastAttributes = SimpleAttributeSet.EMPTY;
	private StringBuffer text = new StringBuffer();
	private List stack = new ArrayList();

	/** vlastnosti jednoho elementu (zdedene + vlastni) */
	private static class Frame {
		SimpleAttributeSet chars;
		SimpleAttributeSet paragraph;
		/**
		 * Set only for fo:block and fo:block-container frames; nearestBlock() searches the stack
		 * for this flag.
		 */
		boolean block;
		/**
		 * Becomes true once text, an image or a nested block goes into this block. A block that
		 * closes with it still false becomes an empty paragraph.
		 */
		boolean hasContent;

		/**
		 * The parent's sets are copied, not shared, so an element's own properties never leak into
		 * its siblings or its parent.
		 */
		Frame(Frame parent) {
			chars = parent == null ? new SimpleAttributeSet() : new SimpleAttributeSet(parent.chars);
			paragraph = parent == null ? new SimpleAttributeSet() : new SimpleAttributeSet(parent.paragraph);
		}
	}

	public FOReader(FODocument document, int pos) {
		this.document = document;
		this.pos = pos;
	}

	public void read(Reader in) throws IOException, BadLocationException {
		StringBuffer buf = new StringBuffer();
		char[] chunk = new char[4096];
		int n;
		while ((n = in.read(chunk)) != -1)
			buf.append(chunk, 0, n);
		String source = buf.toString().trim();
		// deklaraci xml nelze vnorit do obalu
		if (source.startsWith("<?xml"))
			source = source.substring(source.indexOf("?>") + 2);
		// The wrapper gives the parser the single root that a fragment of sibling blocks lacks.
		// Example: two fo:block elements side by side parse as one document with two children.
		source = "<fo-content xmlns:fo=\"" + FO_NAMESPACE + "\">" + source + "</fo-content>";
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			// externi entity se nenacitaji
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			parser.parse(new InputSource(new StringReader(source)), new Handler());
		} catch (SAXException ex) {
			// A BadLocationException from the handler arrives wrapped in SAXException and is
			// rethrown unchanged, so callers see the document error. Any other parse error becomes
			// an IOException.
			if (ex.getException() instanceof BadLocationException)
				throw (BadLocationException)ex.getException();
			throw new IOException("Chybny XSL-FO: " + ex.getMessage(), ex);
		} catch (javax.xml.parsers.ParserConfigurationException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
	}

	private class Handler extends DefaultHandler {

		/**
		 * Text collected so far belongs to the enclosing element, so it is flushed before the new
		 * frame is pushed. A nested block marks its parent block as having content, so the parent
		 * adds no empty paragraph when it closes.
		 */
		public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			try {
				flushText();
				Frame frame = new Frame(top());
				for (int i = 0; i < attributes.getLength(); i++)
					setProperty(frame, attributes.getLocalName(i), attributes.getValue(i));
				boolean fo = FO_NAMESPACE.equals(uri);
				if (fo && (localName.equals("block") || localName.equals("block-container"))) {
					Frame parentBlock = nearestBlock();
					if (parentBlock != null)
						parentBlock.hasContent = true;
					blockBoundary();
					frame.block = true;
				}
				stack.add(frame);
				// The image is inserted after the push, so startContent takes paragraph attributes
				// from the graphic's own frame.
				if (fo && localName.equals("external-graphic") && attributes.getValue("src") != null)
					insertImage(attributes.getValue("src"));
			} catch (BadLocationException ex) {
				throw new SAXException(ex);
			}
		}

		/**
		 * Pending text is flushed while the closing element's frame is still on top, so it gets
		 * that element's attributes.
		 */
		public void endElement(String uri, String localName, String qName) throws SAXException {
			try {
				flushText();
				Frame frame = (Frame)stack.remove(stack.size() - 1);
				if (frame.block) {
					// prazdny fo:block je prazdny odstavec
					if (!frame.hasContent) {
						// Any pending break is applied first. The empty paragraph then takes this
						// block's paragraph attributes and counts as used, so the next block
						// starts on a new line.
						breakIfNeeded();
						setParagraphAttributes(frame.paragraph);
						paragraphUsed = true;
					}
					blockBoundary();
				}
			} catch (BadLocationException ex) {
				throw new SAXException(ex);
			}
		}

		/**
		 * SAX may deliver one text node in several calls, so this only buffers; insertion waits
		 * for the next tag.
		 */
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}
	}

	private Frame top() {
		return stack.isEmpty() ? null : (Frame)stack.get(stack.size() - 1);
	}

	private Frame nearestBlock() {
		for (int i = stack.size() - 1; i >= 0; i--) {
			if (((Frame)stack.get(i)).block)
				return (Frame)stack.get(i);
		}
		return null;
	}

	/**
	 * Ends the paragraph only if something went into it, so consecutive block tags create no extra
	 * empty lines. A soft space never carries across a block edge.
	 */
	private void blockBoundary() {
		if (paragraphUsed) {
			needBreak = true;
			paragraphUsed = false;
		}
		softSpace = false;
	}

	private void breakIfNeeded() throws BadLocationException {
		if (needBreak) {
			document.insertString(pos, "\n", lastAttributes);
			pos++;
			needBreak = false;
		}
	}

	/**
	 * Vlozi nashromazdeny text; useky bilych znaku s koncem radku jsou mekke mezery.
	 */
	private void flushText() throws BadLocationException {
		String s = text.toString();
		text.setLength(0);
		if (s.length() == 0)
			return;
		// Whitespace that is only a newline plus indentation is source layout. It becomes a soft
		// space only when the paragraph already has text, so indentation right after an opening
		// tag adds nothing. Whitespace without a newline, such as one space between two inline
		// elements, falls through and is inserted literally.
		if (s.trim().length() == 0 && s.indexOf('\n') != -1) {
			softSpace = softSpace || paragraphUsed;
			return;
		}
		// Each whitespace run containing a newline collapses to one newline, and the limit -1
		// keeps empty trailing pieces. Example: 'Hello\n    world\n' gives ['Hello', 'world', ''].
		// This inserts 'Hello', then ' world', and leaves softSpace set for the next content.
		String[] lines = s.replaceAll("[ \t\r]*\n[ \t\r\n]*", "\n").split("\n", -1);
		for (int i = 0; i < lines.length; i++) {
			if (i > 0)
				softSpace = true;
			if (lines[i].length() > 0)
				insertContent(lines[i]);
		}
	}

	private void insertContent(String s) throws BadLocationException {
		Frame frame = top();
		AttributeSet attr = frame == null ? SimpleAttributeSet.EMPTY : frame.chars;
		startContent();
		// A source line break at the very start of a paragraph therefore adds no leading space.
		if (softSpace && paragraphUsed) {
			document.insertString(pos, " ", lastAttributes);
			pos++;
		}
		softSpace = false;
		document.insertString(pos, s, attr);
		pos += s.length();
		lastAttributes = attr;
		paragraphUsed = true;
	}

	private void insertImage(String src) throws BadLocationException {
		// Example: url('a.png') loses the url wrapper to become 'a.png', then loses its first and
		// last characters to become a.png. A bare file name is used as given.
		String file = src.trim();
		// url('soubor') nebo url(soubor)
		if (file.startsWith("url(") && file.endsWith(")"))
			file = file.substring(4, file.length() - 1).trim();
		if (file.length() > 1 && (file.charAt(0) == '\'' || file.charAt(0) == '"'))
			file = file.substring(1, file.length() - 1);
		startContent();
		softSpace = false;
		// pos advances by one, counting the image as a single character of the document.
		FoEditorKit.addImage(document, new FOWriter.FOImageIcon(file), pos, "");
		pos++;
		paragraphUsed = true;
	}

	/**
	 * Ukonci predchozi odstavec a nastavi vlastnosti noveho.
	 */
	private void startContent() throws BadLocationException {
		// Marking the nearest block here also covers text and images inside inline children of
		// that block.
		Frame block = nearestBlock();
		if (block != null)
			block.hasContent = true;
		if (!paragraphUsed) {
			breakIfNeeded();
			Frame frame = top();
			setParagraphAttributes(frame == null ? new SimpleAttributeSet() : frame.paragraph);
		}
	}

	/**
	 * Novy nebo prazdny odstavec dostane presne dane vlastnosti, do odstavce
	 * s textem (cteni doprostred dokumentu) se jen pridaji.
	 */
	private void setParagraphAttributes(SimpleAttributeSet attributes) {
		SimpleAttributeSet set = new SimpleAttributeSet(attributes);
		javax.swing.text.Element paragraph = document.getParagraphElement(pos);
		// A length of at most one means the paragraph holds only its newline. Only in that case
		// does the last argument of setParagraphAttributes replace the old attributes.
		boolean empty = paragraph.getEndOffset() - paragraph.getStartOffset() <= 1;
		if (empty)
			set.setResolveParent(document.getStyle(StyleContext.DEFAULT_STYLE));
		document.setParagraphAttributes(pos, 0, set, empty);
	}

	/**
	 * Prevede vlastnost XSL-FO na atribut pisma nebo odstavce; neznama se vynecha.
	 */
	private static void setProperty(Frame frame, String name, String value) {
		value = value.trim();
		String lower = value.toLowerCase();
		SimpleAttributeSet c = frame.chars;
		SimpleAttributeSet p = frame.paragraph;
		if (name.equals("font-family")) {
			// Only the first family of a list is kept, with a quote stripped from each end.
			// Example: 'DejaVu Sans', serif gives DejaVu Sans.
			String family = value.split(",")[0].trim();
			StyleConstants.setFontFamily(c, family.replaceAll("^['\"]|['\"]$", ""));
		} else if (name.equals("font-size")) {
			Float size = length(lower);
			// Sizes are stored as integers, so 10.5pt rounds to 11.
			if (size != null)
				StyleConstants.setFontSize(c, Math.round(size.floatValue()));
		} else if (name.equals("font-weight")) {
			// Numeric weights count as bold from 600 up. Any other value, including normal or
			// lighter, sets bold to false explicitly, which overrides a bold parent.
			boolean bold = lower.equals("bold") || lower.equals("bolder")
				|| (lower.matches("\\d+") && Integer.parseInt(lower) >= 600);
			StyleConstants.setBold(c, bold);
		} else if (name.equals("font-style")) {
			StyleConstants.setItalic(c, lower.equals("italic") || lower.equals("oblique"));
		} else if (name.equals("text-decoration")) {
			String[] parts = lower.split("\\s+");
			// Tokens apply left to right, so a later token wins. no-underline and no-line-through
			// are the forms FOWriter writes for explicit false values.
			for (int i = 0; i < parts.length; i++) {
				if (parts[i].equals("none")) {
					StyleConstants.setUnderline(c, false);
					StyleConstants.setStrikeThrough(c, false);
				} else if (parts[i].equals("underline") || parts[i].equals("no-underline")) {
					StyleConstants.setUnderline(c, parts[i].equals("underline"));
				} else if (parts[i].equals("line-through") || parts[i].equals("no-line-through")) {
					StyleConstants.setStrikeThrough(c, parts[i].equals("line-through"));
				}
			}
		} else if (name.equals("color")) {
			// Only hex forms are understood. A named colour yields null and leaves the inherited
			// colour in place.
			Color color = color(lower);
			if (color != null)
				StyleConstants.setForeground(c, color);
		} else if (name.equals("background-color")) {
			Color color = color(lower);
			if (color != null)
				StyleConstants.setBackground(c, color);
		} else if (name.equals("baseline-shift") || name.equals("vertical-align")) {
			StyleConstants.setSuperscript(c, lower.equals("super"));
			StyleConstants.setSubscript(c, lower.equals("sub"));
		} else if (name.equals("text-align")) {
			if (lower.equals("center"))
				StyleConstants.setAlignment(p, StyleConstants.ALIGN_CENTER);
			else if (lower.equals("end") || lower.equals("right") || lower.equals("outside"))
				StyleConstants.setAlignment(p, StyleConstants.ALIGN_RIGHT);
			else if (lower.equals("justify"))
				StyleConstants.setAlignment(p, StyleConstants.ALIGN_JUSTIFIED);
			else
				StyleConstants.setAlignment(p, StyleConstants.ALIGN_LEFT);
		} else {
			// The remaining properties are lengths. An unparsable value, or a name not listed
			// below, is ignored without error.
			Float size = length(lower);
			if (size == null)
				return;
			if (name.equals("start-indent") || name.equals("margin-left"))
				StyleConstants.setLeftIndent(p, size.floatValue());
			else if (name.equals("end-indent") || name.equals("margin-right"))
				StyleConstants.setRightIndent(p, size.floatValue());
			else if (name.equals("text-indent"))
				StyleConstants.setFirstLineIndent(p, size.floatValue());
			else if (name.equals("space-before") || name.equals("margin-top"))
				StyleConstants.setSpaceAbove(p, size.floatValue());
			else if (name.equals("space-after") || name.equals("margin-bottom"))
				StyleConstants.setSpaceBelow(p, size.floatValue());
		}
	}

	/**
	 * Delka v bodech (pt, mm, cm, in, pc, px; bez jednotky body), jinak null.
	 */
	private static Float length(String value) {
		// The unit follows the number directly or after spaces, and px is taken as one point.
		// Examples: 12pt gives 12, 10mm gives 10*72/25.4 (about 28.35), 1in gives 72, and 2em
		// gives null.
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(-?[0-9]*\\.?[0-9]+)\\s*([a-z]*)").matcher(value);
		if (!m.matches())
			return null;
		float number = Float.parseFloat(m.group(1));
		String unit = m.group(2);
		if (unit.equals("mm"))
			number = number * 72f / 25.4f;
		else if (unit.equals("cm"))
			number = number * 72f / 2.54f;
		else if (unit.equals("in"))
			number = number * 72f;
		else if (unit.equals("pc"))
			number = number * 12f;
		else if (!unit.equals("pt") && !unit.equals("px") && unit.length() > 0)
			return null;
		return new Float(number);
	}

	private static Color color(String value) {
		try {
			// The three-digit form doubles each digit, so #abc becomes #aabbcc. Invalid hex digits
			// make Color.decode throw NumberFormatException, which ends in null.
			if (value.startsWith("#") && value.length() == 4)
				value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
					+ value.charAt(3) + value.charAt(3);
			if (value.startsWith("#"))
				return Color.decode(value);
		} catch (NumberFormatException ex) {
		}
		return null;
	}
}
