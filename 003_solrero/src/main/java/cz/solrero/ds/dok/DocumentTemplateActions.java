/*
 * Assembles the actions for a document template: new document from the template, preview, edit,
 * save-as, copy, cut, paste, rename, delete and properties. Most are reused from DocumentActions
 * and shown in both popup menus, and some also get toolbar.1 entries. The last separator and the
 * properties action also go into the bindings-for-element window's menu and toolbar.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DokservCustomizations;
import cz.solrero.ds.dok.ui.DocumentTemplateWindow;
import cz.solrero.explorer.ExpIcon;

public class DocumentTemplateActions extends UIActionEnumeration {

	UIAction action;

	public void init() {
		// Starts from an empty list so that the actions end up exactly as they are added below.
		clear();

		action = adda(new NovyZeSablony());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");
		action.addEnv (null, null, "toolbar.1", 9);
		setDefault(action);

		action = addSeparator();
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		// The shared read-only open action is relabelled and given the preview icon for templates.
		action = adda(new DocumentActions.OpenReadAction());
		action.setName("Náhled");
		action.setIcon(ExpIcon.PREVIEW_ICON);
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");
		action.addEnv (null, null, "toolbar.1", 10);

		action = adda(new DocumentActions.OpenWriteImmediatelyAction());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");
		action.addEnv (null, null, "toolbar.1", 20);

		action = adda(new DocumentActions.SaveAsAction());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");
		action.addEnv (null, null, "toolbar.1", 20);

		action = addSeparator();
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		action = adda(new DocumentActions.CopyAction());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		action = adda(new DocumentActions.CutAction());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		action = adda(new DocumentActions.PasteAction());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		action = addSeparator();
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		action = adda(new DocumentActions.Prejmenovat());
		// Renaming and removal are tied to permission keys specific to templates.
		action.setPermissionKey("templates.modify");
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		action = adda(new DocumentActions.Odstranit());
		action.setPermissionKey("templates.remove");
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");

		// Udalosti
		action = addSeparator();
		// This separator and the properties action below also go into the bindings-for-element
		// window's root menu and toolbar, under the menu paths "[1]Soubor|[2]" and
		// "[1]Soubor|[1]".
		action.addEnv (null, null, "popupmenu");
		action.addEnv ("bindingsForElementWindow", "properties", "rootmenu", "[1]Soubor|[2]");
		action.addEnv ("bindingsForElementWindow", "properties", "toolbar.1");

		// The bindings action is added only when DokservCustomizations reports a setup that is not
		// stable.
		if (!DokservCustomizations.isStable()) {
			action = adda(new BindingsForElementAction());
			action.addEnv(null, null, "popupmenu");
			action.addEnv(null, null, "treepopup");
		}

		action = adda(new DocumentActions.Vlastnosti());
		action.addEnv (null, null, "popupmenu");
		action.addEnv (null, null, "treepopup");
		action.addEnv ("bindingsForElementWindow", "properties", "rootmenu", "[1]Soubor|[1]");
		action.addEnv ("bindingsForElementWindow", "properties", "toolbar.1");
	}

	public static class NovyZeSablony extends UIAction {
		public NovyZeSablony () {
			setName("Nový dokument ze šablony");
			setIcon(DSIcon.NEW_DOC);
		}

		public void exec(ExecEnv env) {
			// After the base exec runs, a template window is opened on the referenced element.
			super.exec(env);
			DocumentTemplateWindow w = new DocumentTemplateWindow();
			w.setElement(env.getRef());
			w.setVisible(true);
		}
	}
}
