/*
 * Wraps an Ekit rich-text core in a panel. The core's text pane fills the centre, and a vertically
 * stacked format toolbar and style toolbar sit on top. Text is read and replaced through the
 * core's document text, and the panel itself is the component handed to callers.
 */
package cz.solrero.editor.impl;

import com.borland.jbcl.layout.VerticalFlowLayout;
import com.hexidec.ekit.EkitCoreSpell;

import cz.solrero.editor.DSEditor;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

public class EkitEditor extends JPanel implements DSEditor {

	private EkitCoreSpell ekitCore = new EkitCoreSpell(null, null, null, null,
			null, true, true, true, true, null, null, false, true, true, true,
			"NW|OP|SV|SP|CT|CP|PS|SP|UN|RE|SP|FN|SP|UC|UM|SP|SR|*|BL|IT|UD|SP|SK|SU|SB|SP|AL|AC|AR|AJ|SP|UL|OL|SP|LK|*|ST|SP|FO");

	private JPanel toolBar = null;

	public EkitEditor() {
		initUI();
	}

	private void initUI() {
		setLayout(new BorderLayout());
		add(ekitCore.getTextPane(), "Center");
		add(getToolBar(), "North");
	}

	public Component getComponent() {
		return this;
	}

	public String getText() {
		return ekitCore.getDocumentText();
	}

	public void setText(String newText) {
		ekitCore.setDocumentText(newText);

	}

	/**
	 * Built on first call and cached, so initUI and any later caller get the same panel and the
	 * Ekit toolbars are added only once.
	 */
	public JPanel getToolBar() {
		if (toolBar != null)
			return toolBar;
		toolBar = new JPanel();
		VerticalFlowLayout vfl = new VerticalFlowLayout();
		vfl.setHgap(0);
		// A one-pixel vertical gap separates the two toolbars, with no horizontal gap.
		vfl.setVgap(1);
		vfl.setHorizontalFill(false);
		toolBar.setLayout(vfl);
		toolBar.add(ekitCore.getToolBarFormat(true));
		toolBar.add(ekitCore.getToolBarStyles(true));
		return toolBar;
	}

}
