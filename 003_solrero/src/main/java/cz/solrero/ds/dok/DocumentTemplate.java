/*
 * Treats a document version as a template that produces new documents of a configurable class,
 * Document by default, each marked with a version note that names the template.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.dok.ui.DocumentTemplateForm;

/**
 * Šablona dokumentu koncipovaná jako verze dokumentu.
 * Obsahuje metody pro vytvoření nového dokumentu daného typu.
 *
 */
public class DocumentTemplate extends Document {

	Class<? extends Document> templateClass;

	public DocumentTemplate() {
		setActions(UIActionProvider.getInstance(DocumentTemplateActions.class));
		setSupportedViewModes(new Class[] {DocumentTemplateForm.class});
		setTemplateClass(Document.class);
	}

	public Document createNewDocument(String name, Folder target) {
		// The working version creates the document, so its content comes from that version; a null
		// name keeps the name it was created with, and a null target leaves its folder id as
		// created.
		Document newDoc = getWorkingVersion().createNewDocument(getTemplateClass());
		newDoc.set("D002_VER_POPIS", "Šablona \"" + getName() + "\"");

		if (name != null) {
			newDoc.setName(name);
		}

		if (target != null)
			newDoc.setFolderId(target.getId());

		return newDoc;
	}

	public Class<? extends Document> getTemplateClass() {
		return templateClass;
	}
	public void setTemplateClass(Class<? extends Document> template) {
		templateClass = template;
	}

}
