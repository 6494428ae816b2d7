/*
 * Pairs a local file with a server document id and version id, and stores that pairing as a
 * watchdog event whose values persist in the inherited meta file. Instances come from getInstance,
 * which builds a candidate and passes it to ThisComputerWatchdogTask.getEventInstance. Each setter
 * writes its value to the meta file, and readMeta restores those values. Setters that change the
 * file, document or version also drop the cached ServerFile, so getServerFile rebuilds it from the
 * current version. getSyncState compares local and remote modification times with the stored
 * timestamps, and sync starts a LocalDocumentSyncTask either through TaskManager or on the calling
 * thread.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIAction;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.watchdog.EventStatus;
import cz.solrero.ds.watchdog.MetaWatchdogEvent;
import cz.solrero.ds.watchdog.ThisComputerWatchdogTask;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.Task;
import cz.solrero.explorer.TaskManager;
import cz.solrero.tools.SPUtils;

import java.io.File;
import java.util.Date;

/**
 * Watch point for the local file
 */
public class LocalDocument
	extends MetaWatchdogEvent {
	// -- attributes --
	/** local file to be watched */
	private File file;
	/** id of the remote document */
	private Object documentId;
	/** id of remote document version */
	private Integer documentVersionId;
	/** internal - reference to server document or null */
	private Document document;
	/** internal - reference to server document version or null */
	private DocumentVersion documentVersion;
	/** date of the last successful synchronization */
	private Date lastSyncTime;
	/** operation currently in progress (idle) */
	private String currentOperation;
	/** dirty flag */
	private boolean dirty = false;
	/** "VFS" representation of the server file */
	private ServerFile serverFile;

	/** UI action associated with this local document */
	private UIAction resolveAction;

	/**
	 * Kept in the meta file as well; isResolvable reads the meta file, not this field.
	 */
	private boolean resolvable = true;

	/**
	 * Per-instance switch read by sync to choose between TaskManager and running on the calling
	 * thread.
	 */
	private boolean async = true;

	public static boolean globalAsync = true;

	/**
	 * The ServerFile is attached to whatever instance getEventInstance returns, after the lookup.
	 */
	public static LocalDocument getInstance(ServerFile serverFile, Object documentId) {
		File f = serverFile.getLocalDataAsFile();
		LocalDocument ld = getInstance(f, documentId);
		ld.setServerFile(serverFile);
		return ld;
	}

	public static LocalDocument getInstance(File localFile, Object documentId) {
		// The new object is only a candidate; equals below compares nothing but the file and
		// documentId.
		return (LocalDocument)ThisComputerWatchdogTask.getInstance().getEventInstance(new LocalDocument(localFile, documentId));
	}
	// -- constructors --
	public LocalDocument() {
		super();
		setEnabled(true);
		setCurrentOperation("idle");
		setResolvable(true);
		// Immediate writes are on by default; the file/id constructors switch them off while
		// setFile and setDocumentId store their values, then switch them back on.
		getMetaFile().setImmediateWrites(true);
		setMetaClassName("localdocument");
	}

	public FormExplorerVisual getForm() {
		LocalDocumentPanel frm = (LocalDocumentPanel)super.getForm();
		if (frm == null) {
			frm = new LocalDocumentPanel(this);
			setForm(frm);
		}
		// Every call also refreshes the panel, including one that was just created.
		updateForm();
		return frm;
	}

	void updateForm() {
		LocalDocumentPanel frm = (LocalDocumentPanel)super.getForm();
		if (frm != null) {
			frm.refresh();
		}
	}

	public LocalDocument(String fileName, Object documentId) {
		this(new File(fileName), documentId);
	}

	public LocalDocument(ServerFile serverFile,Object documentId) {
		this();
		setServerFile(serverFile);
		getMetaFile().setImmediateWrites(false);
		setFile(serverFile.getLocalDataAsFile());
		setDocumentId(documentId);
		getMetaFile().setImmediateWrites(true);
	}
	public LocalDocument(File file,Object documentId) {
		this();
		getMetaFile().setImmediateWrites(false);
		setFile(file);
		setDocumentId(documentId);
		getMetaFile().setImmediateWrites(true);
	}

	// -- inquiry --
	public boolean isLocalModified() {
		if(hasLocalFile()) {
			long modified = getFile().lastModified();
			// getLastSyncTime never returns null; a missing time becomes the epoch, so any
			// existing file counts as modified.
			return modified > getLastSyncTime().getTime();
		} else return false;
	}
	public boolean isRemoteModified() {
		if(hasRemoteDocument()) {
			// This uses the latest version's own time, while getSyncState uses the latest data
			// version.
			long modified = getDocument().getLatestVersion().lastModified().getTime();
			return modified > getLastSyncTime().getTime();
		} else return false;
	}

	public Date getLastActivity() {
		return getFile()!=null?new Date(getFile().lastModified()):null;
	}

	public boolean isActive() {
		return super.isActive() || !"idle".equals(getCurrentOperation());
	}

	/** Do we have local file ? */
	public boolean hasLocalFile() {
		return getFile() != null && getFile().exists();
	}
	/** Do we have document on the server? */
	public boolean hasRemoteDocument() {
		return getDocumentId() != null;
	}
	/** returns sync state of this file-document pair */
	public SyncState getSyncState() {
		boolean localModified = false;

		if(hasLocalFile() && getFile().exists() && getFile().canRead()){
			long modified = getFile().lastModified();
			// Local changes are measured against the inherited last-resolved time, not
			// lastSyncTime; with no resolve recorded the file never counts as modified.
			localModified = getLastResolved()!=null?(modified > getLastResolved().getTime()):false;
		}

		Document d = getDocument();
		DocumentVersion latest = (d!=null)?d.getLatestVersion():null;

		boolean remoteModified = false;
		if(hasRemoteDocument() ) {
			// A missing sync time counts as 0 here without being stored, unlike getLastSyncTime.
			long ls = getLastSyncTime()!=null?getLastSyncTime().getTime():0;
			long modified = 0;
			try {
				// Any failure, for example a null latest version, leaves modified at 0, so
				// remoteModified stays false.
				modified = latest.getLastDataVersion().lastModified().getTime();
			} catch(Exception ex){
			}
			remoteModified = modified > ls;
		}

		int localToRemoteVersion = 0;
		// -1 marks a version mismatch: latest id 7 with stored id 5 gives -1, latest null with
		// stored 5 gives -1, and both absent gives 0.
		if((latest != null || getDocumentVersionId() != null) && (latest==null || latest.getId()==null || !latest.getId().equals(getDocumentVersionId())))localToRemoteVersion = -1;

		return new SyncState(localModified, remoteModified, localToRemoteVersion);
	}

	// -- generic method access --
	/** Returns local file */
	public File getFile() {
		return file;
	}
	/** Returns the remote document */
	public Document getDocument() {
		// Lazy load from the server; setDocument then also fills documentId and, when unset, the
		// version id.
		if(document==null && getDocumentId()!=null) {
			Document d = DSAPI.getDocAPI().fill(getDocumentId(), (Document)null);
			setDocument(d);
		}
		return document;
	}
	public void setDocumentId(Object documentId) {
		// A null or unchanged id is ignored, so this setter can never clear documentId.
		if(documentId!=null && !documentId.equals(this.documentId)){
			this.documentId = documentId;
			getMetaFile().put("documentId", documentId);
			if(serverFile!=null) serverFile = null;
		}
	}
	public void readMeta() {
		super.readMeta();
		// The id is read back as an Integer, whatever type was stored.
		documentId = getMetaFile().getInteger("documentId");
		documentVersionId = getMetaFile().getInteger("documentVersionId");
		if(getMetaFile().get("file")!=null)file = new File(getMetaFile().get("file"));
		dirty = getMetaFile().getBoolean("dirty");
		lastSyncTime = getMetaFile().getDate("lastSyncTime");
		if(getMetaFile().get("currentOperation")!=null)currentOperation = getMetaFile().get("currentOperation");
		else currentOperation = "idle";
		resolvable = getMetaFile().getBoolean("resolvable");
	}
	public void setFile(File file) {
		this.file = file;
		if(file != null)getMetaFile().put("file", file.getAbsolutePath());
		if(serverFile!=null)serverFile = null;
		updateForm();
	}
	public void setDocument(Document document) {
		this.document = document;
		setDocumentId(document != null?document.getId():null);
		// The last version's id is a default only; an already stored version id wins.
		if(document!=null && getDocumentVersionId()==null)setDocumentVersionId((Integer)document.getLastVersion().getId());
		if(serverFile!=null)serverFile = null;
	}
	public void setDirty(boolean dirty) {
		this.dirty = dirty;
		getMetaFile().put("dirty", Boolean.valueOf(dirty));
	}
	public void setDocumentVersionId(Integer documentVersionId) {
		this.documentVersionId = documentVersionId;
		getMetaFile().put("documentVersionId",documentVersionId);
		if(serverFile!=null)serverFile = null;
	}
	public void setLastSyncTime(Date lastSyncTime) {
		this.lastSyncTime = lastSyncTime;
		getMetaFile().put("lastSyncTime",lastSyncTime);
		// A null argument throws here when toString is called, after the first put has already
		// run.
		getMetaFile().put("lastSyncTime.Human",lastSyncTime.toString());
	}
	public void setDocumentVersion(DocumentVersion documentVersion) {
		this.documentVersion = documentVersion;
		if(documentVersion!=null)setDocumentVersionId((Integer)documentVersion.getId());
		if(serverFile!=null)serverFile = null;
	}
	public void setCurrentOperation(String currentOperation) {
		this.currentOperation = currentOperation;
		getMetaFile().put("currentOperation", currentOperation);
	}
	public void setResolveAction(UIAction resolveAction) {
		this.resolveAction = resolveAction;
	}

	public void setResolvable(boolean resolvable) {
		this.resolvable = resolvable;
		getMetaFile().put("resolvable", Boolean.valueOf(resolvable));
	}




	public Object getDocumentId() {
		return documentId;
	}
	public boolean isDirty() {
		return dirty;
	}
	public Integer getDocumentVersionId() {
		return documentVersionId;
	}
	public DocumentVersion getDocumentVersion() {
		if(documentVersion==null) {
			// Without an explicit version, the document's latest version is used.
			return getDocument() != null?getDocument().getLatestVersion():null;
		} else {
			return documentVersion;
		}
	}
	public Date getLastSyncTime() {
		// The epoch default is stored, so it is also written to the meta file.
		if(lastSyncTime==null)setLastSyncTime(new Date(0));
		return lastSyncTime;
	}
	public String getName() {
		if(getFile() != null)return getFile().getName();
		else if(getDocument() != null) return getDocument().getName();
		else return null;
	}
	public ServerFile getServerFile() {
		// This needs getDocumentVersion to be non-null whenever a document exists; the local file
		// is linked only if one is set.
		if(this.serverFile==null && getDocument()!=null){
			DocumentVersion v = getDocumentVersion();
			serverFile = new ServerFile(v.getDocumentSource());
			serverFile.setDataId(v.getDataId());
			serverFile.setName(v.getNazevSouboru());
			serverFile.setFileType(v.gets("D002_TYP"));
			if(file!=null)this.serverFile.setLocalFile(getFile());
		}
		return serverFile;
	}

	public void setServerFile(ServerFile serverFile) {
		this.serverFile = serverFile;
	}

	public void setAsync(boolean async) {
		this.async = async;
	}

	// -- specific method access --
	public String getCurrentOperation() {
		return currentOperation;
	}
	// -- resolve methods --
	/** Perform some actions to establish sync between local and remote doc */
	public void sync(SyncOperation performWhat, Task performAfter) {
		// Any other operation does nothing, and performAfter is not run.
		if(performWhat==SyncOperation.REMOTE_TO_LOCAL || performWhat==SyncOperation.LOCAL_TO_REMOTE){
			// run the sync task in the requested direction
			LocalDocumentSyncTask task = new LocalDocumentSyncTask();
			task.setLocalDocument(this);
			task.setSyncOperation(performWhat);
			task.setFinishTask(performAfter);

			if(isAsync()) {
				TaskManager.runImmediately(task);
			}else{
				task.run();
			}
		}
	}
	public void sync(SyncOperation performWhat) {
		sync(performWhat,null);
	}

	public void writeMeta() {
		// An entry with neither an existing file nor a document id is never persisted.
		if(hasLocalFile() || hasRemoteDocument())super.writeMeta();
	}

	public boolean equals(Object o) {
		return (o!=null && o instanceof LocalDocument
			&& SPUtils.equals(((LocalDocument)o).getFile() ,getFile())
			&& SPUtils.equals(((LocalDocument)o).getDocumentId() ,getDocumentId()));
	}

	public EventStatus getState() {
		return null;
	}

	public UIAction getResolveAction() {
		return resolveAction;
	}


	public boolean isResolvable() {
		// Reads the persisted value, so it matches what readMeta restored, not necessarily the
		// field.
		return getMetaFile().getBoolean("resolvable");
	}

	public boolean isAsync() {
		return async;
	}



}
