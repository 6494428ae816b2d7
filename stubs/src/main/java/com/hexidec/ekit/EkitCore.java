/*
 * Stub: a small working replacement for the Ekit HTML editor core of this name, which no registry
 * serves. An HTML editing pane (JTextPane with javax.swing.text.html.HTMLEditorKit) and the
 * toolbars named by the toolbar sequence: two-letter codes, "SP" a separator, "*" the start of the
 * styles bar. Codes done here: CT CP PS (cut, copy, paste), UN RE (undo, redo), BL IT UD (bold,
 * italic, underline), AL AC AR AJ (alignment), UL OL (lists), ST (paragraph style), FN FO (font);
 * others are left out of the bars.
 */
package com.hexidec.ekit;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.text.DefaultEditorKit;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.undo.UndoManager;

public class EkitCore extends JPanel {

	public static final String DEFAULT_TOOLBAR_SEQUENCE = "CT|CP|PS|SP|UN|RE|SP|BL|IT|UD|SP|AL|AC|AR|AJ|SP|UL|OL|*|ST|SP|FO";

	private final JTextPane textPane = new JTextPane();
	private final UndoManager undo = new UndoManager();
	private final String toolbarSeq;

	public EkitCore() {
		this(null, null, null, null, null, true, false, true, true, null, null, false, false, false, true,
				DEFAULT_TOOLBAR_SEQUENCE);
	}

	public EkitCore(String sDocument, String sStyleSheet, String sRawDocument, StyledDocument sdocSource,
			URL urlStyleSheet, boolean includeToolBar, boolean showViewSource, boolean showMenuIcons,
			boolean editModeExclusive, String sLanguage, String sCountry, boolean base64, boolean debugMode,
			boolean useSpellChecker, boolean multiBar, String toolbarSeq) {
		super(new BorderLayout());
		// Only toolbarSeq, sdocSource and sRawDocument are used; the other arguments, among them
		// sDocument, the style sheets, language, country and includeToolBar, are ignored here,
		// whereas Ekit itself loads the named document and style sheet and translates its labels.
		this.toolbarSeq = toolbarSeq == null ? DEFAULT_TOOLBAR_SEQUENCE : toolbarSeq;
		textPane.setEditorKit(new HTMLEditorKit());
		if (sdocSource != null) {
			textPane.setStyledDocument(sdocSource);
		}
		textPane.getDocument().addUndoableEditListener(undo);
		if (sRawDocument != null) {
			setDocumentText(sRawDocument);
		}
		add(new JScrollPane(textPane), BorderLayout.CENTER);
	}

	public JTextPane getTextPane() {
		return textPane;
	}

	public String getDocumentText() {
		return textPane.getText();
	}

	public void setDocumentText(String text) {
		textPane.setText(text);
		undo.discardAllEdits();
	}

	/** The formatting bar: the codes before "*". */
	public JToolBar getToolBarFormat(boolean isShowing) {
		return createBar(toolbarSeq.split("\\*", 2)[0], isShowing);
	}

	/** The styles bar: the codes after "*". */
	public JToolBar getToolBarStyles(boolean isShowing) {
		String[] parts = toolbarSeq.split("\\*");
		StringBuilder rest = new StringBuilder();
		for (int i = 1; i < parts.length; i++) {
			rest.append(parts[i]).append('|');
		}
		return createBar(rest.toString(), isShowing);
	}

	private JToolBar createBar(String codes, boolean isShowing) {
		JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		for (String code : codes.split("\\|")) {
			code = code.trim();
			if (code.equals("SP")) {
				if (bar.getComponentCount() > 0) bar.addSeparator();
				continue;
			}
			if (code.equals("ST")) {
				bar.add(styleBox());
				continue;
			}
			if (code.equals("FO") || code.equals("FN")) {
				bar.add(fontBox());
				continue;
			}
			Action a = action(code);
			if (a != null) {
				bar.add(a).setFocusable(false);
			}
		}
		bar.setVisible(isShowing);
		return bar;
	}

	private Action action(String code) {
		Action a = null;
		if (code.equals("CT")) a = new DefaultEditorKit.CutAction();
		else if (code.equals("CP")) a = new DefaultEditorKit.CopyAction();
		else if (code.equals("PS")) a = new DefaultEditorKit.PasteAction();
		else if (code.equals("BL")) a = new StyledEditorKit.BoldAction();
		else if (code.equals("IT")) a = new StyledEditorKit.ItalicAction();
		else if (code.equals("UD")) a = new StyledEditorKit.UnderlineAction();
		else if (code.equals("AL")) a = new StyledEditorKit.AlignmentAction("Vlevo", StyleConstants.ALIGN_LEFT);
		else if (code.equals("AC")) a = new StyledEditorKit.AlignmentAction("Na střed", StyleConstants.ALIGN_CENTER);
		else if (code.equals("AR")) a = new StyledEditorKit.AlignmentAction("Vpravo", StyleConstants.ALIGN_RIGHT);
		else if (code.equals("AJ")) a = new StyledEditorKit.AlignmentAction("Do bloku", StyleConstants.ALIGN_JUSTIFIED);
		else if (code.equals("UL")) a = new HTMLEditorKit.InsertHTMLTextAction("UL", "<ul><li></li></ul>",
				javax.swing.text.html.HTML.Tag.BODY, javax.swing.text.html.HTML.Tag.UL);
		else if (code.equals("OL")) a = new HTMLEditorKit.InsertHTMLTextAction("OL", "<ol><li></li></ol>",
				javax.swing.text.html.HTML.Tag.BODY, javax.swing.text.html.HTML.Tag.OL);
		else if (code.equals("UN")) a = new AbstractAction() {
			public void actionPerformed(ActionEvent e) { if (undo.canUndo()) undo.undo(); }
		};
		else if (code.equals("RE")) a = new AbstractAction() {
			public void actionPerformed(ActionEvent e) { if (undo.canRedo()) undo.redo(); }
		};
		if (a != null) {
			// Buttons show the bare two-letter code as label and tooltip, where Ekit shows icons
			// with translated tooltips.
			a.putValue(Action.NAME, code);
			a.putValue(Action.SHORT_DESCRIPTION, code);
		}
		return a;
	}

	private JComboBox<String> styleBox() {
		final String[] tags = { "p", "h1", "h2", "h3", "pre" };
		final JComboBox<String> box = new JComboBox<String>(tags);
		box.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String tag = (String) box.getSelectedItem();
				javax.swing.text.html.HTMLDocument doc = (javax.swing.text.html.HTMLDocument) textPane.getDocument();
				javax.swing.text.Element par = doc.getParagraphElement(textPane.getCaretPosition());
				javax.swing.text.SimpleAttributeSet attr = new javax.swing.text.SimpleAttributeSet();
				attr.addAttribute(StyleConstants.NameAttribute, javax.swing.text.html.HTML.getTag(tag));
				doc.setParagraphAttributes(par.getStartOffset(), par.getEndOffset() - par.getStartOffset(), attr, false);
			}
		});
		return box;
	}

	private JComboBox<String> fontBox() {
		final JComboBox<String> box = new JComboBox<String>(new String[] { "SansSerif", "Serif", "Monospaced" });
		box.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String f = (String) box.getSelectedItem();
				new StyledEditorKit.FontFamilyAction(f, f).actionPerformed(
						new ActionEvent(textPane, ActionEvent.ACTION_PERFORMED, f));
			}
		});
		return box;
	}
}
