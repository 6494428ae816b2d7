/*
 * Builds the popup menu actions for a document version, with the properties action as the default.
 * A separator and a create-document action follow only when customizations are not marked stable.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DokservCustomizations;
import cz.solrero.ds.dok.ui.DocumentPropertiesWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

public class DocumentVersionActions
	extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(new Vlastnosti());
		a.addEnv(null, null, "popupmenu");
		setDefault(null, null, "popupmenu", a);
		if (!DokservCustomizations.isStable()) {
			a=addSeparator();
			a.addEnv(null, null, "popupmenu");
			a = adda(new VytvoritDokument());
			a.addEnv(null, null, "popupmenu");
		}
	}

	public static class Vlastnosti
		extends UIAction {
		public Vlastnosti() {
			setName("Vlastnosti");
			setIcon(ExpIcon.PROPERTIES_ICON);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// References that are not versions are ignored; a version without a parent document
			// only gets an error message.
			if (env.getRef() instanceof DocumentVersion) {
				DocumentVersion v = (DocumentVersion) env.getRef();
				if (v.getDocument()!=null) {
					DocumentPropertiesWindow w =
						new DocumentPropertiesWindow();
					// The version becomes the document's working version before the window
					// receives the document, so the window shows this version.
					v.getDocument().setWorkingVersion(v);
					w.setElement(v.getDocument());
					w.setVisible(true);
				}
				else{
					SPDialog.messageStr(env.getControlAsComponent(), "Objekt je neplatný", JOptionPane.ERROR_MESSAGE);
				}
			}
		}

	}

	public static class VytvoritDokument
	    extends UIAction {
		public VytvoritDokument() {
			setName("Nový dokument podle této verze");
			setIcon(DSIcon.NEW_DOC);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			SPDialog.messageStr(env.getControlAsComponent(), "Funkce není implementována", JOptionPane.WARNING_MESSAGE);
		}
	}
}
