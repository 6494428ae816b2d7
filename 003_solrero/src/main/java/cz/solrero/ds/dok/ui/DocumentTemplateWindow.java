/*
 * A 455×310 frame that hosts a DocumentTemplateForm and focuses its name field when shown; the
 * form field is initialized before the constructor body uses it.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.explorer.ElementFormFrame;

public class DocumentTemplateWindow extends ElementFormFrame {
	
	public DocumentTemplateWindow() {
		super("documentTemplateWindow", "chooser");
		this.setSize(455, 310);
		this.setForm(form);
		this.setFocusOnShow(form.getNameField());
	}

	DocumentTemplateForm form = new DocumentTemplateForm() {
		
		public boolean apply() throws Exception {
			if(!super.apply())
				return false;
			return true;
		}
	};
}
