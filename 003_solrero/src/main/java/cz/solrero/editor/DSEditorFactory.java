/*
 * Builds editor instances, with a new object on each call; the default is the plain-text editor,
 * and it is logged to standard output when created.
 */
package cz.solrero.editor;

import cz.solrero.editor.impl.EkitEditor;
import cz.solrero.editor.impl.TextEditor;

public class DSEditorFactory {

	private DSEditorFactory() {

	}

	public static DSEditor getDefaultDSEditor() {
		DSEditor e = getTextDSEditor();
		System.out.println("DSEditorFactory.getDefaultDSEditor(): " + e);
		return e;
	}

	public static DSEditor getTextDSEditor() {
		return new TextEditor();
	}

	public static DSEditor getHtmlDSEditor() {
		return new EkitEditor();
	}

}
