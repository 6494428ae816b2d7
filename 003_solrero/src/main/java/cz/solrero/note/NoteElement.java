/*
 * A single note in a notepad, with its data in D040_* properties and its attachments in a
 * NoteAttachments list created on demand. put stores the note first and then each attachment,
 * after stamping it with the note's id. When the note's parent is a NotePadElement, the notepad's
 * id is copied in before saving.
 */
package cz.solrero.note;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.note.action.NoteElementActions;
import cz.solrero.note.model.NoteElementModel;
import cz.solrero.note.ui.NoteForm;

public class NoteElement extends AbstractPropertyElement implements
		PuttableObject {

	private NoteAttachments noteAttachments = null;
	
	/**
	 * Konstruktor
	 */
	public NoteElement() {
		setPropertyModel(NoteElementModel.getInstance());
		setIcon(DSIcon.NOTE);
		setActions(UIActionProvider.getInstance(NoteElementActions.class));
		setSupportedViewModes(new Class[] {NoteForm.class});
		setWatchingChanges(true);
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	public void delete(boolean eraseOnServer) throws Exception {
		// A note with no id has never been stored, so only the local element is deleted.
		if (eraseOnServer && getId() != null)
			DSAPI.getDocAPI().delete(this);
		super.delete();
	}

	public Object getId() {
		return get("D040_ID");
	}

	public void setId(Object id) {
		set("D040_ID", id);
	}

	public boolean getAllowsChildren() {
		return false;
	}
	
	public void put() throws Exception {
		if (getParentElement()!=null && getParentElement() instanceof NotePadElement) {
			set("D040_D041_ID", ((NotePadElement) getParentElement()).getId());
		}
		// The note is saved before its attachments so that getId, read in the loop below, returns
		// the id after the save.
		DSAPI.getDocAPI().put(this);
		if (noteAttachments!=null)
		for (int i = 0; i < noteAttachments.getElements().size(); i++) {
			NoteAttachmentElement nae =(NoteAttachmentElement) noteAttachments.getElements().get(i);
			nae.set("D042_D040_ID",getId());
			nae.put();
		}
	}

	public NoteAttachments getNoteAttachments() {
		if (noteAttachments == null)
			noteAttachments = new NoteAttachments(this);
		return noteAttachments;
	}

	public void setNoteAttachments(NoteAttachments noteAttachments) {
		this.noteAttachments = noteAttachments;
	}

	public void appendNoteAttachments(NoteAttachmentElement noteAttachmentElement) {
		getNoteAttachments().addChild(noteAttachmentElement);
	}
}
