/*
 * Holds the attachment list of one note and loads it through the document API the first time
 * children are requested. appendAttachments turns local files into new attachment elements tied to
 * the note and to the default document source. NoteElement.put later stores each of them. refresh
 * only clears the fetched flag, so the next getChildren reloads the list.
 */
package cz.solrero.note;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ServerFile;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.note.action.NoteAttachmentsActions;
import cz.solrero.tools.SPFile;

import java.io.File;

public class NoteAttachments extends DefaultElement {

	private NoteElement noteElement = null;

	boolean childrenFetched = false;

	int fetchedChildrenCount = 0;

	/**
	 * Konstruktor
	 */
	public NoteAttachments(NoteElement noteElement) {
		this.noteElement = noteElement;
		setActions(UIActionProvider
				.getInstance(NoteAttachmentsActions.class));
		setSupportedViewModes(new Class[] { VedleSebe16ViewMode.class });
	}

	public void initializeChildren() {
		// Clearing first means a reload replaces the list instead of adding to it, and this also
		// discards attachments appended but not yet stored.
		clearChildren();
		DSAPI.getDocAPI().fillAttachments(this);
		fetchedChildrenCount = getElements().size();
		childrenFetched = true;
		// Listeners are told once, after the whole list has been filled.
		fireElementChildrenChanged(new ElementEvent(this));
	}

	public ElementEnumeration getChildren(ElementFilter... filter) {
		if (!childrenFetched) {
			initializeChildren();
		}
		return super.getChildren(filter);
	}

	public void refresh() {
		// The children are not removed here; the clearChildren in the next initializeChildren
		// drops them.
		childrenFetched = false;
		fetchedChildrenCount = 0;
	}

	/**
	 * @return Returns the noteElement.
	 */
	public NoteElement getNoteElement() {
		return noteElement;
	}
	/**
	 * @param noteElement
	 *            The noteElement to set.
	 */
	public void setNoteElement(NoteElement noteElement) {
		this.noteElement = noteElement;
	}

	public void appendAttachments(File[] files) throws Exception {
		StringBuilder errors = new StringBuilder();
		for (int i = 0; i < files.length; i++) {
			// Directories and other entries that are not regular files are skipped without any
			// message.
			if (files[i].isFile()) {
				SPFile spFile = new SPFile(files[i].getAbsolutePath());
				NoteAttachmentElement noteAttachmentElement = new NoteAttachmentElement();
				noteAttachmentElement.set("D042_NAME", spFile.getFileName());
				noteAttachmentElement.set("D042_TYPE", spFile
						.getGenericExtension());
				// For a note that has not been saved this id may be null; NoteElement.put
				// overwrites it with the note's id before storing the attachment.
				noteAttachmentElement.set("D042_D040_ID", noteElement
						.get("D040_ID"));
				// The file goes to the default document source.
				noteAttachmentElement.set("D042_D003_ID", DSAPI.getDocAPI()
						.getDefaultDocumentSource().getId());
				// Creating the server file here copies the name and type already set above.
				ServerFile serverFile = noteAttachmentElement
						.getServerFile();
				serverFile.setFileType((String) noteAttachmentElement
						.get("D042_TYPE"));
				serverFile
						.setName((String) noteAttachmentElement.get("D042_NAME"));
				serverFile.setLocalFile(spFile);
				addChild(noteAttachmentElement);
			}
		}
		if (errors.length() > 0) {
			throw new Exception(errors.toString());
		}

	}
}
