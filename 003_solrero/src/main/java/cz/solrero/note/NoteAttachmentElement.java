/*
 * Represents one file attached to a note, with its data held in D042_* properties. A ServerFile is
 * built on demand from those properties and links the element to its stored content. saveAs
 * downloads the stored content to a chosen file, setNewFile points the server file at a local
 * file, and put and delete call the document API.
 */
package cz.solrero.note;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.ServerFile;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.note.action.NoteAttachmentActions;
import cz.solrero.note.model.NoteAttachmentModel;
import cz.solrero.ui.SPIcon;

import java.io.File;

public class NoteAttachmentElement extends AbstractPropertyElement implements
		PuttableObject {

	private ServerFile serverFile = null;

	private File newFile;

	/**
	 * Konstruktor
	 */
	public NoteAttachmentElement() {
		setPropertyModel(NoteAttachmentModel.getInstance());
		setIcon(DSIcon.NOTE_ATTACHMENT);
		setActions(UIActionProvider
				.getInstance(NoteAttachmentActions.class));
	}

	public SPIcon getSPIcon() {
		// The icon depends on the file type stored in D042_TYPE, not on the fixed attachment icon
		// set in the constructor.
		return DSIcon.getFileTypeIcon(gets("D042_TYPE"));
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	public void delete(boolean eraseOnServer) throws Exception {
		// The server delete runs first, so if it throws, super.delete is skipped and the element
		// stays in place.
		if (eraseOnServer)
			DSAPI.getDocAPI().delete(this);
		super.delete();
	}

	public Object getId() {
		return get("D042_ID");
	}

	public void put() throws Exception {
		DSAPI.getDocAPI().put(this);
	}

	public void setId(Object id) {
		set("D042_ID", id);
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public ViewMode getPreferredViewMode() {
		return null;
	}

	public ViewMode[] getSupportedViewModes() {
		return null;
	}

	public void saveAs(File saveFile) throws Exception {
		try {
			getServerFile().setLocalFile(saveFile);
			getServerFile().copyRemoteToLocal();
			// Dropping the server file after the download makes the next getServerFile rebuild it
			// from the properties, without the save target just set.
			setServerFile(null);
		} catch (Exception e) {
			// The caught exception is not attached, so callers see only this message.
			throw new Exception("Nepoda\u0159ilo se ulo\u017eit soubor");
		}
	}

	/**
	 * @return Returns the serverFile.
	 */
	public ServerFile getServerFile() {
		// Created once and kept until setServerFile(null), so property changes made after creation
		// are not copied into it.
		if (serverFile == null) {
			serverFile = new ServerFile();
			serverFile.setFileType((String) get("D042_TYPE"));
			serverFile.setName((String) get("D042_NAME"));
			serverFile.setDocumentSource(DSAPI.getDocAPI()
					.getDocumentSource((Integer) get("D042_D003_ID")));
			serverFile.setDataId(get("D042_DATA_ID"));
		}
		return serverFile;
	}

	public File getNewFile() {
		return newFile;
	}

	/**
	 * @param serverFile
	 *            The serverFile to set.
	 */
	public void setServerFile(ServerFile serverFile) {
		this.serverFile = serverFile;
	}

	public void setNewFile(File newFile) {
		this.newFile = newFile;
		// This creates the server file from the current properties if none exists yet, so the name
		// and type should be set before calling it.
		getServerFile().setLocalFile(newFile);
	}
}
