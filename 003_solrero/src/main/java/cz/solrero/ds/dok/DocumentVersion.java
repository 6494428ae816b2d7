/*
 * Wraps one document version record as an explorer element whose values live in D002_ properties,
 * and ties it to its parent Document, a DocumentSource and a lazily built ServerFile that carries
 * the version's data. Saving through put() turns an edited version into a new record: it clears
 * the id, stamps author and creation time, pulls search text from new local data, takes the next
 * number from the version generator and stores the record. It then either uploads the local data
 * and finishes in PutFinishTask, or schedules PutFinishTask directly. PutFinishTask records the
 * data id, logs the changes in the document's log book and makes this version the document's
 * current one.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.extracttext.TextExtractionException;
import cz.solrero.ds.dok.extracttext.TextExtractorSource;
import cz.solrero.ds.dok.extracttext.TextExtractorToolkit;
import cz.solrero.ds.dok.scanner.ScannerDocumentDok;
import cz.solrero.ds.dok.ui.DocumentPropertiesWindow;
import cz.solrero.ds.pageviewer.ScannerDocumentService;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;
import cz.solrero.webadmin.FileElement;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class DocumentVersion extends AbstractPropertyElement
implements PuttableObject {
	/**
	 * Content kinds chosen by getTypObsahu() from whether the version has stored data and a scan
	 * id; toString returns the caption rather than the constant name.
	 */
	public static enum TypObsahu {
		NONE("Žádný"),
		BINARY("Elektronický dokument"),
		BINARY_AND_SCANNED("Elektronický s předlohou"),
		SCANNED_ONLY("Naskenovaný dokument");
		private String caption;
		private TypObsahu(String caption){
			this.caption = caption;
		}
		public String toString(){
			return caption;
		}
	}
	/**
	 * Set through setDocument, which also takes over the document's version generator and copies
	 * its id into D002_D001_ID.
	 */
	Document document;
	/**
	 * Loaded lazily by getDocumentSource from D002_D003_ID.
	 */
	private DocumentSource documentSource;
	/**
	 * Built lazily by getServerFile; setDataId keeps its data id in step with D002_DATA_ID.
	 */
	private ServerFile serverFile;
	DocumentVersionGenerator versionGenerator;

	/**
	 * Starts with a placeholder name and the major/minor generator, which setDocument later
	 * replaces with the document's own generator. The excluded names are the ids, numbering,
	 * previous-version link, creation stamp, author and data-version pointer that put(),
	 * setVersionInfo and setDocument write themselves.
	 */
	public DocumentVersion() {
		super();
		setName("Bez názvu");
		setIcon(ExpIcon.DEFAULT_ICON);
		setPropertyModel(DocumentVersionModel.getInstance());
		setVersionGenerator(MajorMinorVersionGenerator.getInstance());
		setWatchingChanges(true);
		setActions(UIActionProvider.getInstance(
		               DocumentVersionActions.class));
		excludeProperties(new String[] {
		                      "D002_ID",
		                      "D002_D001_ID",
		                      "D002_VERNO",
		                      "D002_VERSION",
		                      "D002_VER_MAJOR",
		                      "D002_D002_ID_PREVIOUS",
		                      "D002_CREATED",
		                      "D002_A001_ID",
		                      "D002_D002_ID_DATAVERSION",
		                  }
		                 );
	}

	public DocumentVersion(Document document) {
		this();
		this.setDocument(document);
	}

	/**
	 * The icon is looked up by the file type in D002_TYP; a type with no registered icon, or no
	 * type, falls back to the generic document icon.
	 */
	public SPIcon getSPIcon() {
		SPIcon i = DSIcon.getFileTypeIcon(
		               (String) get("D002_TYP")
		           );
		return (i != null) ? i : DSIcon.DOCUMENT;
	}

	/**
	 * Returns null while the version has no serial yet. The major flag is true only for "A" in any
	 * letter case, so "a" is major while "N" or a missing value is minor.
	 */
	public DocumentVersionInfo getVersionInfo() {
		if (get("D002_VERNO") == null) {
			return null;
		}
		DocumentVersionInfo dvi = new DocumentVersionInfo();
		dvi.setSerial(geti("D002_VERNO"));
		dvi.setDesc(gets("D002_VER_POPIS"));
		dvi.setVersion(gets("D002_VERSION"));
		dvi.setMajor("A".equalsIgnoreCase(gets("D002_VER_MAJOR")));
		return dvi;
	}

	/**
	 * Inverse of getVersionInfo, storing the major flag as "A" or "N"; a null argument leaves all
	 * values unchanged.
	 */
	public void setVersionInfo(DocumentVersionInfo dvi) {
		if (dvi != null) {
			set("D002_VERNO", Integer.valueOf(dvi.getSerial()));
			set("D002_VERSION", dvi.getVersion());
			set("D002_VER_POPIS", dvi.getDesc());
			set("D002_VER_MAJOR",
			    dvi.isMajor() ? "A" : "N");
		}
	}

	@Override
	public Object get(String propertyName) {
		// The name DISPLAYNAME, in any letter case, is answered with the version title D002_NAZEV.
		if ("DISPLAYNAME".equals(propertyName
		                         .toUpperCase())
		   ) {
			return get("D002_NAZEV");
		}
		return super.get(propertyName);
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public ViewMode getPreferredViewMode() {
		return null;
	}

	/**
	 * Data and a scan give BINARY_AND_SCANNED, only data gives BINARY, only a scan gives
	 * SCANNED_ONLY, neither gives NONE.
	 */
	public TypObsahu getTypObsahu(){
		boolean hasData = this.hasData();
		boolean hasScan = get("D002_D001_ID_SCAN")!= null;
		if (hasData && hasScan){
			return TypObsahu.BINARY_AND_SCANNED;
		}
		if (hasData) {
			return TypObsahu.BINARY;
		}
		if (hasScan){
			return TypObsahu.SCANNED_ONLY;
		}
		return TypObsahu.NONE;
	}

	public ViewMode[] getSupportedViewModes() {
		return null;
	}

	/**
	 * Uses the creation stamp; an unset stamp yields the epoch start, so unsaved versions count as
	 * oldest.
	 */
	public Date lastModified() {
		return (get("D002_CREATED") != null) ?
		       (Date) get("D002_CREATED") :
		       new Date(0);
	}


	/**
	 * Data counts as present only when both a document source id and a data id are set.
	 */
	public boolean hasData(){
		return get("D002_D003_ID")!=null && this.getDataId()!=null;
	}

	/**
	 * Cache for getLastDataVersion; once filled it is returned even if D002_D002_ID_DATAVERSION
	 * later changes.
	 */
	DocumentVersion lastDataVersion=null;

	/**
	 * Returns this when the data-version pointer names this version's own id, otherwise the cached
	 * or server-loaded version it points to, or null when there is no pointer.
	 */
	public DocumentVersion getLastDataVersion() {
		if (SPUtils.equals(
		            get("D002_D002_ID_DATAVERSION"),
		            getId()
		        )
		    ) {
			return this;
		}
		if (lastDataVersion != null) {
			return lastDataVersion;
		}
		if (get("D002_D002_ID_DATAVERSION") != null) {
			lastDataVersion = DSAPI.getDocAPI().fill(
			                      (Integer) get("D002_D002_ID_DATAVERSION"),
			                      (DocumentVersion) null
			                  );
			return lastDataVersion;
		}
		return null;
	}

	/**
	 * Trims both parts: a title " smlouva " with type "pdf" gives "smlouva.pdf", only the type
	 * gives ".pdf", and both blank gives the placeholder name.
	 */
	public String getNazevSouboru() {
		String nazev = "";
		if (get("D002_NAZEV") != null &&
		    get("D002_NAZEV").toString().trim().length() > 0
		   ) {
			nazev += get("D002_NAZEV").toString().trim();
		}
		if (get("D002_TYP") != null &&
		    get("D002_TYP").toString().trim().length() > 0
		   ) {
			nazev += "." + get("D002_TYP").toString().trim();
		}
		if (nazev.equals("")) {
			return "Bez názvu";
		} else {
			return nazev;
		}
	}

	public Object getDataId() {
		return get("D002_DATA_ID");
	}

	/**
	 * A null source clears only the cached field and leaves D002_D003_ID, so getDocumentSource
	 * loads the source again from the id.
	 */
	public void setDocumentSource(DocumentSource documentSource) {
		this.documentSource = documentSource;
		if (documentSource != null) {
			set("D002_D003_ID", documentSource.getId());
		}
	}

	/**
	 * Updates an already built server file too, so both report the same data id.
	 */
	public void setDataId(Object dataId) {
		set("D002_DATA_ID", dataId);
		if (serverFile != null) {
			serverFile.setDataId(dataId);
		}
	}

	public void setServerFile(ServerFile serverFile) {
		this.serverFile = serverFile;
	}

	public void setVersionGenerator(
	    DocumentVersionGenerator versionGenerator) {
		this.versionGenerator = versionGenerator;
	}

	public void setDocument(Document document) {
		this.document = document;
		if (document != null) {
			this.setVersionGenerator(
			    document.getVersionGenerator());
			set("D002_D001_ID", document.getId());
		}
	}

	/**
	 * Fetched once from the server by D002_D003_ID and then kept in the field.
	 */
	public cz.solrero.ds.dok.DocumentSource getDocumentSource() {
		if (documentSource == null &&
		    get("D002_D003_ID") != null
		   ) {
			documentSource =
			    DSAPI.getDocAPI().getDocumentSource(
			        (Integer) get("D002_D003_ID")
			    );
		}
		return documentSource;
	}

	/**
	 * vrati velikost dat verze
	 * @return -1, pokud verze nema zdroj dokumentu, jinak velikost dat souboru v bytech
	 */
	public long getDataSize() {
		// The second getDocumentSource call is served from the cached field.
		if (getDocumentSource() != null) {
			return getDocumentSource().getDataSize(getDataId());
		} else {
			return -1;
		}
	}

	/**
	 * Built once from the current data id, file name and type; later changes to the title or type
	 * are not copied into an existing instance.
	 */
	public ServerFile getServerFile() {
		if (serverFile == null) {
			serverFile = new ServerFile(
			    this.getDocumentSource());
			serverFile.setDataId(getDataId());
			serverFile.setName(getNazevSouboru());
			serverFile.setFileType(gets("D002_TYP"));
		}
		return serverFile;
	}

	/**
	 * poskytne lokální kopii dokumentu odkazovaného touto verzí.
	 */
	public LocalDocument getLocalDocument() {
		// Needs a parent document, because its id is passed along with the server file.
		return LocalDocument.getInstance(getServerFile(), getDocument().getId());
	}

	public LocalDocument getLocalDocument(String fileName){
		return getLocalDocument(new File(fileName));
	}

	public LocalDocument getLocalDocument(File file){
		return LocalDocument.getInstance(file, getDocument().getId());
	}

	/**
	 * Falls back to the parent document's generator when none was set.
	 */
	public DocumentVersionGenerator getVersionGenerator() {
		if (versionGenerator == null &&
		    getDocument() != null) {
			return getDocument().getVersionGenerator();
		}
		return versionGenerator;
	}

	public SyncState compareWith(DocumentVersion anotherVersion) {
		return null;
	}

	public Document getDocument() {
		return document;
	}

	public Integer getOwnerId() {
		return (Integer) get("D002_A001_ID_VL");
	}

	AdresarKontaktElement ownerCached;

	/**
	 * The cached contact is reused while its id matches the owner id and reloaded from the address
	 * book when the owner changes.
	 */
	public AdresarKontaktElement getOwner() {
		Integer ownerId = getOwnerId();
		if (ownerId == null) {
			return null;
		}
		if (ownerCached == null ||
		    !SPUtils.equals(ownerId, ownerCached.getId())
		   ) {
			ownerCached =
			    DSAPI.getAdresarAPI().fill(ownerId, (AdresarKontaktElement) null);
		}
		return ownerCached;
	}


	/**
	 * zjisti, jestli byly změněny data verze, nebo jestli potřeba
	 * přenést data mezi serverem a lokální složkou
	 */
	@Override
	public boolean isModified() {
		// Also true when the server file holds local data waiting for upload, so put() saves a new
		// version even when no property was edited; calling it builds the server file if needed.
		boolean mod = super.isModified();
		return mod ||
		       getServerFile().isLocalToRemoteSyncNeeded();
	}

	@Override
	public void put() throws Exception {
		// Only a modified version of an already saved document is written; in every other case
		// put() just clears the modified flag at the end.
		if (isModified() &&
		    getDocument() != null &&
		    getDocument().getId() != null) {
			set("D002_D002_ID_PREVIOUS", getId());
			set("D002_ID", null);
			set("D002_CREATED", Calendar.getInstance().getTime());
			set("D002_A001_ID", AppContext.getDefaultInstance().getCurrentUser().getId());
			// The owner defaults to the current user when none is set.
			if (get("D002_A001_ID_VL") == null) {
				set("D002_A001_ID_VL", AppContext.getDefaultInstance().getCurrentUser().getId());
			}
			// Entering state "F" without a D002_SKARTDATE forces a major version and stamps the
			// date with now; any other state clears an existing date.
			if ("F".equals(get("D002_STAV")) &&
			    get("D002_SKARTDATE") == null) {
				set("D002_VER_MAJOR", "A");
				set("D002_SKARTDATE", Calendar.getInstance().getTime());
			} else if (!"F".equals(get("D002_STAV")) &&
			           get("D002_SKARTDATE") != null) {
				set("D002_SKARTDATE", null);
			}
			// z novych lokalnich dat vytahnu text do D002_RESERS
			if (getServerFile().isLocalToRemoteSyncNeeded()
			   ) {
				if (get("D002_TYP") instanceof String) {
					String docType = (String) get("D002_TYP");
					if (docType!=null ){
						// Extraction reads the local, not yet uploaded data.
						InputStream docData = getServerFile().getLocalDataAsStream();
						TextExtractorSource src =
							new TextExtractorSource(
								docType,
								docData
							);
						// A failed extraction is only printed, and the save continues with the old
						// D002_RESERS.
						try {
							String resers =
							    TextExtractorToolkit.
								getExtractor(
								    src
								).getText(
								    src,
								    true
								);
							if (resers != null){
								set(
								    "D002_RESERS",
								    resers
								);
							}
						}
						catch (TextExtractionException tee)
						{
							System.out.println(tee.getMessage());
							tee.printStackTrace();
						}
					}
				}
			}
			// The generator sees the major flag as set above, so a save that enters state "F"
			// always gets a major number; the user's version description is kept.
			DocumentVersionInfo nextVer =
			    getVersionGenerator()
			    .nextVersion(getDocument(), "A".equalsIgnoreCase(gets("D002_VER_MAJOR")));

			nextVer.setDesc(gets("D002_VER_POPIS"));
			setVersionInfo(nextVer);

			// The record is stored before any upload starts.
			DSAPI.getDocAPI().put(this);

			// With local data pending, the server file's data id is cleared and the upload runs
			// PutFinishTask(true) when it ends, asynchronously if LocalDocument.globalAsync says
			// so.
			if (getServerFile().isLocalToRemoteSyncNeeded()
			   ) {
				getServerFile().setDataId(null);
				// spustim synchronizaci dat na server
				final LocalDocument ld = this.getLocalDocument();
				ld.setAsync(LocalDocument.globalAsync);
				ld.sync(SyncOperation.LOCAL_TO_REMOTE, new PutFinishTask(true));
			} else {
				// spustim cilovy task primo
				TaskManager.schedule(new PutFinishTask(false));
			}
		}
		// Runs in both branches, before an asynchronous upload has finished.
		setModified(false);
	}

	/**
	 * Finishing step of put(), run either after the upload sync or on its own; newData says
	 * whether new data was uploaded.
	 */
	class PutFinishTask extends AbstractTask {
		boolean newData;

		public PutFinishTask(boolean newData) {
			this.newData = newData;
		}

		@Override
		public void run() {
			LocalDocument ld=null;
			// The synced LocalDocument is only found when the parent task is a
			// LocalDocumentSyncTask; run on its own there is none and the data steps are skipped.
			if (getParentTask() != null &&
			    getParentTask() instanceof LocalDocumentSyncTask) {
				ld = ( (LocalDocumentSyncTask) getParentTask()).getLocalDocument();
			}

			if (ld!=null && newData){
				DocumentVersion.this.setDataId(ld.getServerFile().getDataId());
			}
			try {
				// The second save stores the new data id and points the data version at this
				// version itself, so getLastDataVersion returns this.
				if (ld!=null && newData){
					ld.setDocumentVersionId((Integer)DocumentVersion.this.getId());
					DocumentVersion.this.set("D002_D002_ID_DATAVERSION", DocumentVersion.this.getId());
					DSAPI.getDocAPI().put(DocumentVersion.this);
				}
				// Lists each modified property by its model description, or by its raw name when
				// the model has none, joined with ", ", e.g. "A, B".
				ArrayList<String> changes = new ArrayList<String> ();
				Iterator iter = DocumentVersion.this.getModifiedValues().keySet().iterator();
				while (iter.hasNext()){
					String item = (String)iter.next();
					ElementProperty prop = DocumentVersion.this.getPropertyModel().get(item);
					changes.add(prop!=null? prop.getDescription() : item);
				}
				String changed="";
				for(int i=0;i<changes.size();i++){
					changed +=changes.get(i);
					if (i<changes.size() - 1){
						changed +=", ";
					}
				}
				getDocument().getLogBook().log(
					"Vytvořena verze "+DocumentVersion.this.getVersionInfo()+"\nZměny: "+changed,
						"I",
						DocumentVersion.this.getVersionInfo().toString(),
						"edit"
				);
				// Makes this version the document's current one before the document is saved.
				getDocument().set("D001_D002_ID_CURRENT", DocumentVersion.this.getId());
				DocumentVersion.this.setModified(false);
				if (getDocument()!=null){
					DSAPI.getDocAPI().put(
							getDocument(),
							true);
					getDocument().setModified(false);
				}
				getDocument().isModified();
				DocumentVersion.this.isModified();
				// Listeners of the document are told it changed; any failure above is shown in an
				// error dialog.
				getDocument().fireElementChanged(new ElementEvent(getDocument()));
			} catch (Exception ex) {
				Dlg.exception(ex);
			}
		}
	}

	@Override
	public void delete(boolean eraseOnServer) throws Exception {
		// The eraseOnServer flag is ignored; deletion always goes through super.delete().
		super.delete();
	}

	public void setId(Object id) {
		set("D002_ID", id);
	}

	@Override
	public Object getId() {
		return get("D002_ID");
	}

	public boolean isArchivovanNeboSkartovan() {
		return false;
	}

	/**
	 * Opens the electronic file, the scan, or, for a version without content, the document's
	 * properties window on its location form.
	 */
	public void show() {
		TypObsahu typ =  this.getTypObsahu();
		if (typ == TypObsahu.BINARY){
			(new cz.solrero.ds.dok.DocumentActions.OpenWriteImmediatelyAction()).exec(this.getDocument());
		}
		else if (typ == TypObsahu.BINARY_AND_SCANNED) {
			// A result of 0 opens the electronic file, 1 the scan, and any other result does
			// nothing.
			int res = CustomDialog.show(null, "Dokument obsahuje elektronickou verzi i naskenovanou předlohu. Kterou z variant si přejete zobrazit?",
					new String[]{"Elektronický dokument","Naskenovaná předloha","Storno"},"Otázka",
					0, 2, null );
			if (res == 0) {
				(new cz.solrero.ds.dok.DocumentActions.OpenWriteImmediatelyAction()).exec(this.getDocument());
			} else if (res == 1) {
				this.showScanned();
			}
		} else if (typ == TypObsahu.SCANNED_ONLY) {
			this.showScanned();
		} else {
			DocumentPropertiesWindow w =
					new DocumentPropertiesWindow();
				w.getTabs().setCurrentForm(
				    "LokalitaForm");
				w.setElement(getDocument());
				w.setVisible(true);
		}
	}

	/**
	 * The scan's page type decides: empty pages print a message, image pages open the page viewer
	 * for the document, and PDF pages download the first page's file and open it in
	 * DownloadFinishTask.
	 */
	public void showScanned(){
		 ScannerDocumentDok scannerDocument = new ScannerDocumentDok();
		 // The scan id is read from this version, as in getTypObsahu().
		 scannerDocument.setId(get("D002_D001_ID_SCAN"));
		 scannerDocument.init();


		 if(scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.emptyPages)){
			 System.err.println("DocumentVersion.showScanned neexistuje naskenovana predloha");
		 }else if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.imagePages)){
			 ScannerDocumentService.viewScannerDocument(getDocument());
		 }else if (scannerDocument.getScannerDocumentPagesType().equals(ScannerDocumentType.pdfPages)){
			 try {
				LocalDocument ld = scannerDocument.getPages().get(0).getFileLocalDocument();
				ld.sync(SyncOperation.REMOTE_TO_LOCAL, new DownloadFinishTask());
			} catch (Exception e) {
				e.printStackTrace();
			}
		 }else{
			 System.err.println("DocumentVersion.showScanned neexistuje zadany typ");
		 }
	}

	@Override
	public boolean equals(Object o) {
		return (o != null &&
		        (o instanceof DocumentVersion) &&
		        eq( ( (DocumentVersion) o).getId(), getId()));
	}

	/**
	 * Null-safe comparison: two nulls are equal, and a null first value is compared through
	 * second.equals(null).
	 */
	private boolean eq(Object first,
	                   Object second
	                  ) {
		if (first == second) {
			return true;
		}
		if (first == null) {
			return second.equals(first);
		}
		return first.equals(second);
	}

	public Document createNewDocument() {
		return createNewDocument(null);
	}

	/**
	 * Returns null when there is no parent document or when creating the document or cloning this
	 * version fails; a null template means a plain Document.
	 */
	public Document createNewDocument(Class<? extends Document> template) {
		if (getDocument() == null) {
			return null;
		}
		if (template == null) {
			template = Document.class;
		}
		try {
			Document newDoc = template.newInstance();
			DocumentVersion dv = (DocumentVersion) this.clone();
			// The new document takes the template's type, whose generator numbers it on save.
			dv.set("D002_D004_ID", get("D002_D004_ID"));
			newDoc.setWorkingVersion(dv);
			return newDoc;
		} catch (Exception ex) {
			return null;
		}
	}

	DocumentType dt;

	/**
	 * Cached after the first call. When the version's own values carry D004_ columns, the type is
	 * built from them locally; otherwise it is loaded by D002_D004_ID; with neither the result is
	 * null.
	 */
	public DocumentType getDocumentType() {
		if (dt != null) {
			return dt;
		}
		if (get("D004_ID") != null) {
			dt = new DocumentType();
			PropertyElementEditToolkit.copy(this, dt,
			                                DocumentTypeModel.instance.getPropertyNames(
			                                    new String[] {
			                                        "D004"
			                                    }
			                                )
			                               );
			return dt;
		} else if (get("D002_D004_ID") != null) {
			dt = DSAPI.getDocAPI().fill(geti("D002_D004_ID"), dt);
			return dt;
		}
		return null;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		DocumentVersion dv =
		    (DocumentVersion) super.clone();
		dv.getProperties().clear();
		PropertyElementEditToolkit.copy(
		    this,
		    dv,
		    new String[] {
		        "D002_NAZEV",
		        "D002_PREDMET",
		        "D002_KEYW",
		        "D002_RESERS",
		        "D002_TYP",
		        "D002_ZASID",
		        "D002_ZASCIS",
		        "D002_ZASODES",
		        "D002_ZASDORUCENA",
		        "D002_A001_ORGBUDOVA",
		        "D002_A001_NAZEV",
		        "D002_A001_ORGJEDNOTKA",
		        "D002_A001_ORGMISTNOST",
		        "D002_LREGAL",
		        "D002_A001_ORGPRACDOBA",
		        "D002_A001_ULICE",
		        "D002_A001_CISO",
		        "D002_A001_CISP",
		        "D002_A001_OBEC",
		        "D002_A001_PSC",
		        "D002_A900_ID_STAT",
		        "D002_A001_OSOBA",
		        "D002_A001_EMAIL",
		        "D002_A001_REP",
		        "D002_A001_WWW",
		        "D002_A001_TELEFON",
		        "D002_A001_FAX",
		        "D002_LPOZN",
		        "D002_ZASIDPOL",
		        "D002_ZASODESLANA",
		        "D002_ZASTYP",
		        "D002_ZASPC",
		        "D002_ZASPOPIS",
		        "D002_D003_ID",
		        "D002_DATA_ID",
		        "D002_D002_ID_DATAVERSION",
		        "D002_D001_ID_SCAN"
		    }
		);
		dv.setName("Kopie - " + getDocument().getName());
		dv.set("D002_D002_ID_PREVIOUS", getId());
		return dv;
	}

	/**
	 * One required Integer entry "id", the server id that getInitString writes and instantiate
	 * reads.
	 */
	static ElementInitMeta initMeta;

	static {
		initMeta = new ElementInitMeta();
		initMeta.addEntry("id",
		                  "ID verze na serveru",
		                  "Integer",
		                  true);
	}

	public ElementInitMeta getInitMeta() {
		return initMeta;
	}

	public KeyValString getInitString() {
		KeyValString initString = new KeyValString();
		initString.put("id", getId());
		return initString;
	}

	/**
	 * With an id, e.g. "42", this element is filled from the server and returned; without one it
	 * is returned unchanged, and a non-numeric id throws NumberFormatException.
	 */
	public Element instantiate(String initString) throws BadElementInitException {
		KeyValString kvs = ElementToolkit.initString(
		                       this,
		                       initString);
		if (kvs.get("id") != null) {
			Integer id = new Integer(kvs.get("id"));
			DSAPI.getDocAPI().fill(id, this);
		}
		return this;
	}

	/**
	 * The same instance gives 0, versions of different documents throw, otherwise the serial
	 * difference: ref serial 5 and to serial 3 give 2, the reverse gives -2. Both versions need a
	 * serial.
	 */
	public static int getVersionDistance(DocumentVersion ref,
	                                     DocumentVersion to
	                                    ) throws Exception {
		if (ref == to) {
			return 0;
		}
		if (!SPUtils.equals(ref.get("D002_D001_ID"),
		                    to.get("D002_D001_ID")
		                   )) {
			throw new Exception(
			    "Verze nepatri stejnemu dokumentu");
		}
		return ref.getVersionInfo().getSerial() - to.getVersionInfo().getSerial();
	}

	public int getVersionDistance(DocumentVersion to) throws Exception {
		return getVersionDistance(this, to);
	}

	/**
	 * Runs after a remote-to-local sync and opens the downloaded file with the system's associated
	 * program, waiting for it; without a sync parent it does nothing.
	 */
	class DownloadFinishTask
		extends AbstractTask {
		private LocalDocument ld;

		public DownloadFinishTask() {
		}

		@Override
		public void run() {
			if (getParentTask() != null &&
			    getParentTask() instanceof LocalDocumentSyncTask) {
				System.out.println("stahnuto");
				ld = ( (LocalDocumentSyncTask) getParentTask()).getLocalDocument();
				try {
					FileElement.shellExecWait(
					    ld.getFile()
					);
				} catch (Exception e) {
					Dlg.exception(e);
					e.printStackTrace();
				}
			}
		}

	}
}
