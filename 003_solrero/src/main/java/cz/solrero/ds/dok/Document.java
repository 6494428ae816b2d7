/*
 * Represents one document on the client. Its property values live in a DummyDelegate under keys
 * such as D001_ID and D000_ID, and its content lives in DocumentVersion objects fetched from the
 * server through DSAPI. getLastVersion loads or creates the version named by D001_D002_ID_CURRENT,
 * and getWorkingVersion falls back to it, so most calls that read content, icons or owners reach
 * that lazy loader. put saves in a fixed order: rights check, first insert of a new document,
 * notes, rights set, change test, stale-version test, log book, description, numbering, page file,
 * version, spis. archivovat and skartovat clear metadata, then copy the data to an archive or
 * remove it, then record the result and log it.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.db.DBUtil;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.archive.Archive;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.ds.dok.ui.DescriptionDialog;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.ds.pageviewer.action.ScannerDocumentToolsActions;
import cz.solrero.ds.spis.Spis;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementListener;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.logging.LogBook;
import cz.solrero.explorer.logging.LogToolkit;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.rights.RightsManageable;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.note.NotePadElement;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPFile;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;
import cz.solrero.webadmin.FileElement;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.util.Calendar;
import java.util.Map;

/**
 * Pøedstavuje na stranì klienta logickou jednotku dokumentu
 * (reálná data se nakonec nacházejí ve verzích dokumentu).
 */
public class Document extends AbstractElement implements DokObject,
        PropertyElement, HandoverableElement, RightsManageable {

    /**
     * Volitelné id složky zdrojové složky (kategorie) na serveru,
     * ze které se výsledný dokument odebral.
     */
    Object removedFromFolderId;
	/**
	 * Model dokumentu - zprostøedkovatel mechaniky.
	 */
    DummyDelegate delegate = new DummyDelegate(this);

    /** Cachovaná infromace o verzi dokumentu. */
    DocumentVersion lastVersion;
    /**
     * Version being edited or viewed; when null, getWorkingVersion uses the last version instead.
     * It is set by setWorkingVersion or by the idversion key in instantiate.
     */
    DocumentVersion workingVersion;
    /**
     * Created on first call to getVersions and then reused.
     */
    DocumentVersions versions;
    /**
     * The constructor sets MajorMinorVersionGenerator; in this class it is only stored and
     * returned.
     */
    DocumentVersionGenerator versionGenerator;

    /**
     * Setting this to true forces isReadOnly to return true, but false does not make the document
     * writable, because the access check and the version check still apply.
     */
    boolean readOnly = false;
    /**
     * Set by setNewFile, which also hands the same file to the working version's server file.
     */
    File newFile;

    /** Popis parametrů inicializačního řetězce dokumentu. */
    static ElementInitMeta initMeta = new ElementInitMeta();
    static {
        // The id entry is marked required and idversion optional; instantiate reads exactly these
        // two keys from the init string.
        initMeta.addEntry("id", "ID dokumentu na serveru", "Integer", true);
        initMeta.addEntry("idversion", "ID verze (ponechte prazdne pro aktualni)",
                "Integer", false);
    }
    
    /**
     * When set, put adds this document as a child of the spis after the version has been saved.
     */
    private Spis newSpis;
    /**
     * When set, put passes this file to ScannerDocumentToolsActions.savePdfPage before the version
     * is saved.
     */
    private File newPredloha;
    /**
     * Created on demand by getNotepad, which also links it to D001_D041_ID.
     */
    private NotePadElement notepad;
    /**
     * Cached rights set; getRightsSet only stores sets it creates itself, not ones loaded by id.
     */
    private RightsSet rightsSet;
    /**
     * Stored and returned here only; put does not consult it.
     */
    private boolean rightsManagementEnabled = true;

    /**
     * Vytvoí nový dokument
     */
    public Document() {
        // New documents get type code D from TYP_DOKUMENTU.DOKUMENT and the default document
        // source id; getLastVersion later copies that source id into the first version's
        // D002_D003_ID.
        setVersionGenerator(MajorMinorVersionGenerator.getInstance());
        delegate.setPropertyModel(DocumentModel.getInstance());
        delegate.setWatchingChanges(true);
        setName("Bez názvu");
        setIcon(DSIcon.DOCUMENT);
        setActions(UIActionProvider.getInstance(DocumentActions.class));
        setReactions(DocumentReactions.getInstance());
        set("D001_TYP", TYP_DOKUMENTU.DOKUMENT.getKod());
        set("D001_D003_ID_DEFAULT", DSAPI.getDocAPI().getDefaultDocumentSource().getId());
    
    }

    /**
     * Vytvoří výchozí sadu práv, která dědí práva od rodiče.
     * 
     * @return výchozí sada práv pro dokument.
     */
    public RightsSet createDefaultRightsSet() {
        // Unlike the set built in getRightsSet, this one gets no token set template, only
        // inheritance from the parent.
        RightsSet rs = new RightsSet();
            rs.setInheritsFromParent(true);
        return rs;
    }
    @Override
    public void setName(String name) {
        // Name, description and all property access go through the delegate, so the fields of
        // Document hold only cached objects, never property values.
        delegate.setName(name);
    }

    @Override
    public String getName() {
        return delegate.getName();
    }

    @Override
    public void setDescription(String description) {
        delegate.setDescription(description);
    }

    @Override
    public String getDescription() {
        return delegate.getDescription();
    }

    /** @return hodnotu vlastnosti s daným jménem. */
    @Override
    public Object get(String propertyName) {
        return delegate.get(propertyName);
    }

    /** @return hodnotu vlastnosti s daným jménem. */
    public Object get(ElementProperty property) {
        return delegate.get(property);
    }

    /** @return String hodnotu vlastnosti s daným jménem. */
    @Override
    public String gets(String propertyName) {
        return delegate.gets(propertyName);
    }

    /** @return Integer hodnotu vlastnosti s daným jménem. */
    @Override
    public Integer geti(String propertyName) {
        return delegate.geti(propertyName);
    }

    /** @return Date hodnotu vlastnosti s daným jménem. */
    public java.util.Date getD(String propertyName) {
        return delegate.getD(propertyName);
    }

    /**
     * Nastaví vlastnost daného jména.
     * 
     * @param propertyName
     *            Jméno vlastnosti.
     * @param value
     *            Objekt vlastnosti
     */
    @Override
    public void set(String propertyName, Object value) {
        delegate.set(propertyName, value);
    }

    /**
     * Naplní tento objekt daty poskytnutými v mapě.
     */
    public void set(Map input) {
        delegate.set(input);
    }

    /**
     * @return Mapa vlastností a jejích hodnot.
     * @see ElementPropertyModel.
     */
    @Override
    public Map getProperties() {
        return delegate.getProperties();
    }

    /**
     * Nastaví hodnotu vlastnosti.
     */
    public void set(ElementProperty property, Object value) {
        delegate.set(property, value);
    }

    /**
     * Nastaví modle vlastností pro tento element.
     */
    public void setPropertyModel(ElementPropertyModel propertyModel) {
        delegate.setPropertyModel(propertyModel);
    }

    /**
     * @return nastavený model vlastností
     */
    @Override
    public ElementPropertyModel getPropertyModel() {
        return delegate.getPropertyModel();
    }

    /**
     * Returns the delegate's modifier for the given property.
     */
    public ValueModifier getValueModifier(String propertyName) {
        return delegate.getValueModifier(propertyName);
    }

    /**
     * Vrátí pole hodnot vlastností s danými jmény.
     */
    public Object[] getPropertyValues(String[] propertyNames) {
        return delegate.getPropertyValues(propertyNames);
    }

    public void addPropertyElementListener(PropertyElementListener l) {
        delegate.addPropertyElementListener(l);
    }

    public void addPropertyElementListener(PropertyElementListener l,
            String propertyName) {
        delegate.addPropertyElementListener(l, propertyName);
    }

    public void removePropertyListener(PropertyElementListener l) {
        delegate.removePropertyListener(l);
    }

    public void removePropertyListener(PropertyElementListener l,
            String propertyName) {
        delegate.removePropertyListener(l, propertyName);
    }

    public void setModified(boolean modified) {
		delegate.setModified(modified);
	}

	public boolean isModified() {
		// A document counts as changed when either its own properties or the working version
		// changed; when no working version is set this may load the last version from the server.
		return delegate.isModified() || getWorkingVersion().isModified();
	}

    /**
     * @return ID poslední verze dokumentu
     * (funguje i bez fyzického naètení poslední verze).
     */
    public Integer getLastVersionId() {
    	// Reads only the stored property, so it stays null for a document that has no saved
    	// version yet; the cast expects the value to be an Integer.
    	return (Integer)get("D001_D002_ID_CURRENT");
    }
    
    /**
     * Vrátí poslední verzi dokumentu.
     */
    public DocumentVersion getLastVersion()
    {
    	
       // Three cases: no cache but a stored id loads that version and marks it unchanged; no cache
       // and no id creates a new version, marked changed so put will save it; a cache whose id
       // differs from the stored id is reloaded, e.g. cached id 5 with property 7 fetches version
       // 7.
       if (lastVersion == null)
       {  
           if (getLastVersionId() != null)
           {  
        	   setLastVersion(DSAPI.getDocAPI().fill(getLastVersionId(), (DocumentVersion) null));
        	   lastVersion.setModified(false);
           }
           else // dokument nemá ještì žádnou verzi - nová instance
           {  
              setLastVersion(new DocumentVersion(this));
              lastVersion.setModified(true);
              // Prefers the document's own default source and falls back to the global default
              // when that property is null.
              lastVersion.set("D002_D003_ID", get("D001_D003_ID_DEFAULT") != null ? get("D001_D003_ID_DEFAULT") : DSAPI.getDocAPI().getDefaultDocumentSource().getId());
           }
           return lastVersion;
        }
    
        // A cached version without an id, i.e. one not yet saved, is kept even when the property
        // holds an id.
        if ((getLastVersionId() != null) && (lastVersion.getId() != null)
                         && !getLastVersionId().equals(lastVersion.getId()))
        {  
            setLastVersion(DSAPI.getDocAPI().fill(getLastVersionId(), (DocumentVersion)null));
            lastVersion.setModified(false);
        }
        return lastVersion;
}

    /**
     * @return verzi dokumentu, "s kterou se právì pracuje.
     */
    public DocumentVersion getWorkingVersion() {
        // Falls back to the last version, so callers always get a version object here unless the
        // server load fails.
        return workingVersion == null ? getLastVersion() : workingVersion;
    }

    /**
     * @return true, pokud s jakou se v dokumentu naposledy pracovalo je zároveò
     *         jeho úplnì poslední verzí.
     */
    public boolean isWorkingVersionTheLast() {
        // Checks identity first, then equality as DocumentVersion defines it.
        return (getWorkingVersion() == getLastVersion())
                || getWorkingVersion().equals(getLastVersion());
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public boolean isReadOnly() {
        // Read-only applies in this order: the explicit flag, then a failed or throwing
        // document.modify access check, then viewing any version other than the last one.
        if (readOnly) {
            return true;
        }
        try {
            if (!AccessManager.check("document.modify",this)) {
                return true;
            }
        } catch (Exception ex) {
            return true;
        }

        return !isWorkingVersionTheLast();
    }

    /**
     * @return true, pokud s jakou se v dokumentu naposledy pracovalo je zároveò
     *         s poslední verzí, kterou bychom dostali zavoláním {@link Document#getLastVersion}.
     *         Narozdíl od metody {@link Document#isWorkingVersionTheLast} neète
     *         tato metoda hodnotu z cache, ale z DB serveru. Je to tedy
     *         bezpeènìjší, ale pomalejší.
     */
    public boolean isWorkingVersionTheLatest() {
        // Unlike isWorkingVersionTheLast, this fetches a fresh copy of the document from the
        // server and compares against its last version.
        DocumentVersion latest = getLatestVersion();
        return (getWorkingVersion() == latest) || getWorkingVersion().equals(latest);
    }

    public DocumentVersion getLatestVersion() {
        // dokument ještě není uložen na serveru
        if (getId() == null) {
            return getLastVersion();
        }
        Document latest = DSAPI.getDocAPI().fill(getId(), (Document) null);
        return latest.getLastVersion();
    }

    public void setLastVersion(DocumentVersion version) {
        // Links the version back to this document so version-side code can reach the owning
        // document.
        lastVersion = version;
        if (version != null) {
            version.setDocument(this);
        }
    }

    public LogBook getLogBook() {
    	// A saved document uses the log book named by D001_D920_ID; when that is null, the id of
    	// the book obtained is written to the property, which persists only on the next put.
    	// Unsaved documents log to the default log book.
    	if(getId()!=null)
    	{LogBook lb = LogToolkit.getLogBook(get("D001_D920_ID"));
         if(get("D001_D920_ID")==null) 
        	set("D001_D920_ID",lb.getId());
        
        return lb;
    	}
    	else
    		return LogToolkit.getDefaultLogBook();
        
        	
    }

    @Override
    public SPIcon getSPIcon() {
        // The icon depends on the working version.
        return getWorkingVersion().getSPIcon();
    }

    public Object getFolderId() {
        // D000_ID serves as both the folder id and the parent folder id.
        return get("D000_ID");
    }

    public void setFolderId(Object folderId) {
        set("D000_ID", folderId);
    }

     public void predat(Object akeId) throws Exception {
        // Only checks that akeId is present; a null id throws, and nothing else happens otherwise.
        if (akeId == null) {
            throw new Exception("Není akeId");
        }
     
    }

    @Override
    public void moveTo(Folder f) {
        // A null folder or one without a hierarchy id leaves the document unchanged. Otherwise the
        // old folder id is remembered, the link row is moved in D001TOD000, and the document is
        // saved. Exceptions are printed and not rethrown, so the in-memory folder id stays changed
        // even when the database update fails.
        if (f != null) {
            if (f.getHierID() == null) {
                return;
            }
            setRemovedFromFolderId(getFolderId());
            setFolderId(f.getHierID());
            f.fireElementChildrenChanged(new ElementEvent(f));
            try {
                // pøemapuj
                if ((getRemovedFromFolderId() != null) || (getFolderId() != null)) {
                    DBUtil.delete("D001TOD000", new String[] { "D001_ID", "D000_ID" },
                            new Object[] {
                                    getId(),
                                    (getRemovedFromFolderId() != null) ? getRemovedFromFolderId()
                                            : getFolderId()
                            });
                    DBUtil.insert("D001TOD000", new String[] { "D001_ID", "D000_ID" },
                            new Object[] { getId(), getFolderId() });
                    // link je premapovany, ulozeni ho uz jen prepise
                    setRemovedFromFolderId(null);
                }
                        // Saving now writes the new D000_ID; the removed-from id is already
                        // cleared, so put does not see a pending move.
                        put();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

   public void changeOwner(Object newOwnerId) throws Exception {
	   // Does nothing without a new owner or without a current owner. The old owner is loaded
	   // before the property is overwritten, because its home subfolders are needed after the
	   // save.
	   if (newOwnerId == null || get("D002_A001_ID_VL") == null) {
           return;
       }
       AdresarKontaktElement oldOwner = DSAPI.getAdresarAPI().fill(get("D002_A001_ID_VL"),
               (AdresarKontaktElement) null);
       DSAPI.getAdresarAPI().fill(newOwnerId, (AdresarKontaktElement) null);
       set("D002_A001_ID_VL", newOwnerId);
       // The organisational unit follows the new owner's default unit, if that owner has one.
       OrgUnit newOrgUnit = OrgUnit.getDefaultOrgUnit(newOwnerId);
       if (newOrgUnit != null) {
           set("D002_A025_ID", newOrgUnit.getId());
       }
       // odstraò dokument ze staré home složky
       put(false, null);
       Object[] ids = DSAPI.getAdresarAPI().getHomeSubFoldersIds(oldOwner);
       removeFromFolder(ids);
    }

    public void putWithGUI(Component parent) throws Exception {
        // The only save path that shows the change-description dialog.
        put(true, parent);
    }

    @Override
    public void put() throws Exception {
        // Saves without any dialog.
        put(false, null);
    }

    /**
     * Uloží dokument na server.
     * 
     * @param showGUI -
     *            naznaèuje, je-li pro uložení dat na server nutná interakce s
     *            uživatelem pomocí vyskakovacích oken.
     * @param GUIParent -
     *            naznaèuje pøípadného otce, který se dá vyuít pro zobrazení zpráv
     *            uživateli.
     */
   public void put(boolean showGUI, Component GUIParent) throws Exception {
        // Saved documents need the w right for the current user on this document's rights set;
        // without it put returns silently, saving nothing and throwing nothing.
        if ((getId() != null)
                && !RightsManager.getInstance().check("w",
                                AppContext.getDefaultInstance().getCurrentUser(),
                                getRightsSetId(), "document", this))
		{
			return;
		}
       boolean needsVersionCheck = true;
        // Decided before anything is saved: a number is generated only when D002_CJ is empty and
        // DONT_AUTONUMBER is unset.
        boolean needsNumber = (get("D002_CJ") == null) && (get("DONT_AUTONUMBER") == null);
        // For a new document, creation time, creator and the creator's default unit are set and
        // the document is written once. The stale-version test is skipped because there is no
        // server copy to compare against.
        if (getId() == null)
        {
            // nastav pùvodce dokumentu
            set("D001_CREATED", Calendar.getInstance().getTime());
            set("D001_A001_ID", AppContext.getDefaultInstance().getCurrentUser().getId());
            OrgUnit defOrgUnit = OrgUnit.getDefaultOrgUnit(AppContext.getDefaultInstance().getCurrentUserId());
            if (defOrgUnit != null) {
                set("D002_A025_ID", defOrgUnit.getId());
            }
            DSAPI.getDocAPI().put(this,false);
            needsVersionCheck = false;
        }

        // Notes are saved first. When the notepad's id differs from D001_D041_ID, the link is
        // stored and the document is written again so the link persists.
        if (getNotepad().isModified())     // uloì poznámky
        {  
            getNotepad().put();
            if (!SPUtils.equals(get("D001_D041_ID"), getNotepad().getId()))
            {  
                set("D001_D041_ID", getNotepad().getId());
                DSAPI.getDocAPI().put(this,false);
            } 
        }

       // Ensures the version points back to this instance before its own save.
       getWorkingVersion().setDocument(this);
        RightsSet rs = getRightsSet();
        // With a folder, the rights set takes the folder's rights set as its parent and is marked
        // changed, so every put of a filed document saves the rights set.
        if (getFolderId() != null)
        {
            rs.setParentId(DSAPI.getAppHierAPI()
                    .getAppElementRightsSetId(getFolderId()));
            rs.setModified(true);
        }

        if (rs.isModified()) {
            // Checked before saving because a new set has no id until RightsManager stores it.
            // Only then is the document rewritten to persist D001_D020_ID.
            boolean putSelf = rs.getId() == null;
            RightsManager.getInstance().put(rs);
            set("D001_D020_ID", rs.getId());
            if (putSelf) {
                DSAPI.getDocAPI().put(this,false);
            }
        }

        // Stops when neither the document, the working version nor the notes changed; the earlier
        // steps may already have written to the server.
        if (!(isModified() || getNotepad().isModified())) {
            needsVersionCheck = false;
            return;
        }

        // For existing documents, the server's latest version must match the working version;
        // otherwise OutdatedVersionException is thrown before any version data is written.
        if (needsVersionCheck) {
            DocumentVersion latest = getLatestVersion();
            DocumentVersion working = getWorkingVersion();
            if ((working != latest) && (!working.equals(latest))) {
                throw new OutdatedVersionException();
            }
        }
        // Makes sure a log book exists and its id is stored before the version is saved.
        if (get("D001_D920_ID") == null) {
        	 LogBook lb = LogToolkit.getLogBook(null);
        	 set("D001_D920_ID",lb.getId());
		}
        // The dialog is prefilled from the current description, and its result replaces
        // D002_VER_POPIS, including a null result.
        if (showGUI)
        {
        	String popisZmen = null;
			popisZmen = DescriptionDialog.showDialog(GUIParent, gets("d002_ver_popis"));
			System.out.println("popisZmen = " + popisZmen);
			set("D002_VER_POPIS", popisZmen);
			System.out.println("novy popis zmen=" + get("D002_VER_POPIS"));
	     }
		  
		  // Numbering also needs D002_D004_ID and a document type with a number generator on the
		  // working version; if any is missing, D002_CJ stays empty.
		  if(needsNumber && get("D002_D004_ID") !=null)
	        {   DocumentType dt = getWorkingVersion().getDocumentType();
	            if (dt != null)
	            {  NumberGenerator ng = dt.getNumberGenerator();
	                if (ng != null)
	                {   set("D002_CJ", ng.next(NumberGenerator.getVariables(null)));}
	                }
	            }
			  
	        // A pending page file is saved before the version.
	        if (getNewPredloha() != null) {
	            ScannerDocumentToolsActions.savePdfPage(this, getNewPredloha());
	        }
	        
	        // The document flag is cleared first. The version is then saved only if it, or the
	        // notes, still report changes.
	        setModified(false);
	        if(getWorkingVersion().isModified() || getNotepad().isModified())
	        {
	        	getWorkingVersion().put();
	        }
	        
	        // Joining the spis happens last, after the document and its version are stored.
	        if (getNewSpis() != null) {
	            getNewSpis().addChild(this);
	        }
	       
	    }

	    @Override
	    public void delete() {
	        // Deletes on the server, then removes the element locally.
	        DSAPI.getDocAPI().delete(this);
	        super.delete();
	    }
	    @Override
	    public boolean getAllowsChildren() {
	        // Documents are leaves in the element tree.
	        return false;
	    }
    public void setRemovedFromFolderId(Object removedFromFolderId) {
        this.removedFromFolderId = removedFromFolderId;
    }

    public void setVersionGenerator(DocumentVersionGenerator versionGenerator) {
        this.versionGenerator = versionGenerator;
    }

    public void setWorkingVersion(DocumentVersion workingVersion) {
        this.workingVersion = workingVersion;
        if (workingVersion != null) {
            workingVersion.setDocument(this);
        }
    }

    public void setNewSpis(Spis newSpis) {
        this.newSpis = newSpis;
    }
	
    public void setNewPredloha(File newPredloha) {
        this.newPredloha = newPredloha;
    }
    public void setNotepad(NotePadElement notepad) {
        this.notepad = notepad;
    }
    @Override
    public Object clone() {
        try {
            Document d = (Document) super.clone();
            // The clone gets its own delegate with the same property model but an emptied property
            // map, so it has no id and counts as unsaved. The working version is cloned and
            // attached. Other fields, such as lastVersion, notepad and rightsSet, are shared by
            // the shallow Object.clone.
            d.delegate = new DummyDelegate(d);
            d.delegate.setPropertyModel(getPropertyModel());
            d.delegate.setWatchingChanges(true);
            d.getProperties().clear();
            DocumentVersion currentVersion = (DocumentVersion) getWorkingVersion().clone();
            d.setWorkingVersion(currentVersion);
            return d;

        } catch (CloneNotSupportedException ex) {
            // Returns null if the superclass refuses to clone.
            return null;
        }
    }

    /**
     * Thrown by put when the working version is no longer the server's latest.
     */
    static public class OutdatedVersionException extends Exception {

        public OutdatedVersionException() {
            super("Dokument byl během vašich úprav změněn. Uložení nelze provést.");
        }
        
        public OutdatedVersionException(String text) {
            super(text);
        }
        
    }

    public Object getRemovedFromFolderId() {
        return removedFromFolderId;
    }

    public DocumentVersionGenerator getVersionGenerator() {
        return versionGenerator;
    }

    /**
     * Only Integer ids are looked up. The loaded version is returned and attached only when its
     * D002_D001_ID equals this document's id; otherwise the result is null.
     */
    public DocumentVersion getVersion(Object versionId) {
        if (versionId instanceof Integer) {
            DocumentVersion dv = DSAPI.getDocAPI().fill((Integer) versionId,
                    (DocumentVersion) null);
            if (SPUtils.equals(dv.get("D002_D001_ID"), getId())) {
                dv.setDocument(this);
                return dv;
            } else {
                return null;
            }
        }
        return null;
    }

    public DocumentVersions getVersions() {
        // Created on first use, with this document as owner.
        if (versions == null) {
            versions = new DocumentVersions(this);
        }
        return versions;
    }

    public LocalDocument getLocalDocument() {
        // Local files and the server file all come from the working version.
        return getWorkingVersion().getLocalDocument();
    }

    public LocalDocument getLocalDocument(String fileName) {
        return getWorkingVersion().getLocalDocument(fileName);
    }

    public LocalDocument getLocalDocument(File file) {
        return getWorkingVersion().getLocalDocument(file);
    }

    public ServerFile getServerFile() {
    	
    	
    	return getWorkingVersion().getServerFile();
    }
    
    public void setServerFile(ServerFile serverFile) {
    	getWorkingVersion().setServerFile(serverFile);
    }
    
    
    public void updateFromFile(File file) {
        // Takes the type from the part of the path at index 2 and the name from the system display
        // name of the file.
        String[] parts = SPFile.getPathParts(file);
        set("D002_TYP", SPFile.getGenericExtension(parts[2]));
        setName(FileElement.fileSystemView.getSystemDisplayName(file));
    }

    public void setNewFile(File f) {
        // Records the file, derives D002_TYP from its name, and hands it to the working version's
        // server file for upload.
        newFile = f;
        set("D002_TYP", SPFile.getGenericExtension(f.getName()));
        getServerFile().setLocalFile(f);
    }

    public void setRightsSet(RightsSet rightsSet) {
        this.rightsSet = rightsSet;
    }

    public void setRightsManagementEnabled(boolean rightsManagementEnabled) {
        this.rightsManagementEnabled = rightsManagementEnabled;
    }

    public File getNewFile() {
        return newFile;
    }

    /**
     * No default sort order.
     */
    public ElementComparator[] createDefaultComparators() {
        return null;

    }

    public void removeFromFolder(Object folderId) {
        // Wraps a single id in an array and delegates to the array form.
        removeFromFolder(new Object[] { folderId });
    }

    public void removeFromFolder(Object[] folderIds) {
        DSAPI.getDocAPI().removeFromFolder(getId(), folderIds);
    }

    /**
     * Server deletion is optional, but the local element is always deleted.
     */
    public void delete(boolean eraseOnServer) throws Exception {
        if (eraseOnServer) {
            DSAPI.getDocAPI().delete(this);
        }
        super.delete();
    }

    public void setId(Object id) {
        set("D001_ID", id);
    }

    @Override
    public Object getId() {
        // The document id is stored under D001_ID; null means not yet saved.
        return get("D001_ID");
    }

    @Override
    public Object getParentFolderId() {
        return get("D000_ID");
    }

    @Override
    public AppElement getParentFolder() {
        // Only the parent id is available; this method returns no parent object.
        return null;
    }

    public ElementInitMeta getInitMeta() {
        return initMeta;
    }
    
    public Spis getNewSpis()
    {  return newSpis;
    }

    public File getNewPredloha()
    {  return newPredloha;
    }
    
    /**
     * Created on demand. When the notepad has no id, it takes D001_D041_ID, so an attached notepad
     * is linked to the stored notes.
     */
    public NotePadElement getNotepad()
    {  
        if (notepad == null)
        {  notepad = new NotePadElement();
        }

      
        if (notepad.getId() == null)
        {  notepad.setId(get("D001_D041_ID"));
        }

        return notepad;
    } 

    /**
     * Returns the cached set if present. Otherwise it loads from RightsManager by D001_D020_ID on
     * every call without caching, or it creates, caches and returns a new inheriting set with the
     * document token template.
     */
    public RightsSet getRightsSet()
    {  if (rightsSet != null)
           return rightsSet;
    
        if (get("D001_D020_ID") != null)
           return RightsManager.getInstance().getRightsSet(get("D001_D020_ID"));
        else
        {  rightsSet = new RightsSet();
           rightsSet.setTokenSetTemplate(TokenSetFactory.getDocumentSet());
          
                rightsSet.setInheritsFromParent(true);
            return rightsSet;
        }
    } 

    public boolean isRightsManagementEnabled()
    {  return rightsManagementEnabled;
    } 

    public KeyValString getInitString() {
        // Only the id goes into the init string; instantiate reads it back under the same key.
        KeyValString initString = new KeyValString();
        initString.put("id", getId());
        return initString;
    	}

    public Element instantiate(String initString) throws BadElementInitException {
        // A numeric id fills this instance from the server, while a non-numeric id returns null. A
        // non-numeric idversion is not caught, so its NumberFormatException is thrown out of this
        // method.
        KeyValString kvs = ElementToolkit.initString(this, initString);
        if (kvs.get("id") != null) {
            try {
                Integer id = new Integer(kvs.get("id"));

                // naplň dokument daty s daným id
                DSAPI.getDocAPI().fill(id, this);
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        if (kvs.get("idversion") != null) {
            Integer id = new Integer(kvs.get("idversion"));
           DocumentVersion ver = DSAPI.getDocAPI().fill(id,(DocumentVersion) null);
            ver.setDocument(this);
            setWorkingVersion(ver);
        }
        return this;
    }

    /**
     * The code is stored in D001_TYP; skartovat treats code S as a spis with child documents.
     */
    public enum TYP_DOKUMENTU {

        DOKUMENT("D", "Dokument"),
        SPIS("S", "Spis");

        private String kod, popis;

        TYP_DOKUMENTU(String kod, String popis) {
            this.kod = kod;
            this.popis = popis;
        }

        public String getKod() {
            return kod;
        }

        @Override
        public String toString() {
            return popis;
        }
    }

    public Object getOwnerId() {
        return getWorkingVersion().getOwnerId();
    }

	public Object getRightsSetId() {
		// Prefers the stored id; otherwise it uses the rights set's id, which is null for a newly
		// created set.
		return ((get("D001_D020_ID")!=null)?get("D001_D020_ID"):getRightsSet().getId());
	}

	public void setRightsSetId(Object rsId) {
		set("D001_D020_ID",rsId);
		// Clearing the cache makes the next getRightsSet load the set by the new id.
		setRightsSet(null);
	}

	public void putRights() throws Exception {
		// Rights are saved through a full put, so the rights check applies here too.
		put(false, null);
	}

	@Override
	public Integer getOdpOsobaId() {
		// Owner data comes from the working version.
		return getWorkingVersion().getOwnerId();
	}

	@Override
	public AdresarKontaktElement getOdpOsoba() {
		return getWorkingVersion().getOwner();
	}

	@Override
	public String getVerze() {
		return getWorkingVersion().getName();
	}

	public Color getColorFg(String propertyName) {
		return null;
	}

	public Color getColorBg(String propertyName) {
		return null;
	}

	public void show() {
		// The open is logged before the version is shown.
		getLogBook().log("Otevřít dokument", "I",getWorkingVersion().getVersionInfo().toString(), "open");
		getWorkingVersion().show();	
	}
	
	public boolean archivovat(Map properties) throws Exception {
		// Refuses documents the server already reports as processed. The order is: clear metadata,
		// copy data into the archive's source, mark the procedure finished, then log. properties
		// must hold an Archive under the key ARCHIVE.
		if(isArchivovanNeboSkartovan()){
			throw new Exception("Dokument je již archivován nebo skartován.");
		}
		clearDocumentKeepMinMetaData(getWorkingVersion());
		moveDataToArchive((Archive)properties.get("ARCHIVE"), getWorkingVersion());
    	setSkartacniRizeniFinished(SkartacniRizeniType.ARCHIVACE, properties);
		logSkartacniRizeni(SkartacniRizeniType.ARCHIVACE);
		return true;
	}
	
	public boolean skartovat(Map properties) throws Exception {
		if(isArchivovanNeboSkartovan()){
			throw new Exception("Dokument je již archivován nebo skartován.");
		}
		// For type S, each child is processed first; a child that was already processed throws,
		// which stops the loop and leaves this document untouched.
		if(gets("D001_TYP")!=null && gets("D001_TYP").equals("S")){
			ElementEnumeration spisChildren = getChildren((ElementFilter)null);
			spisChildren.ensureInitialized();
			int spisChildrenSize = spisChildren.getSize();
			for(int i = 0; i < spisChildrenSize; i++){
				Document pomDoc = (Document)spisChildren.getElementAt(i);
				pomDoc.skartovat(properties);
			}
		}
		// Metadata is cleared before the data is removed, and both happen before the finished mark
		// and the log entry.
		clearDocumentKeepMinMetaData(getWorkingVersion());
		removeAllData(getWorkingVersion());
    	setSkartacniRizeniFinished(SkartacniRizeniType.SKARTACE, properties);
		logSkartacniRizeni(SkartacniRizeniType.SKARTACE);
		return true;
	}
	
	public boolean isArchivovanNeboSkartovan() throws Exception {
		return DSAPI.getDocAPI().isArchivovanNeboSkartovan(getId());
	}
    public void clearDocumentKeepMinMetaData(DocumentVersion docVersion) throws Exception{
    	DSAPI.getDocAPI().clearDocumentKeepMinMetaData(this, docVersion);	
    }
    public void removeAllData(DocumentVersion docversion)throws Exception{
    	DSAPI.getDocAPI().removeDataDocumentVersion(docversion);
    }
    public void setSkartacniRizeniFinished(SkartacniRizeniType type, Map properties)throws Exception{
    	// Uses the last version's id, not the working version's.
    	DSAPI.getDocAPI().setSkartacniRizeniFinished(type, getLastVersion().getId(), properties);
    }
    public void logSkartacniRizeni(SkartacniRizeniType type)throws Exception{
    	// The log book is emptied before the single closing entry is written.
    	getLogBook().clear();
    	String text = type.equals(SkartacniRizeniType.ARCHIVACE)?"Dokument byl archivován.":"Dokument byl skartován.";
    	getLogBook().log(text, "I", getWorkingVersion().getName(), "edit");
    }
    public void moveDataToArchive(Archive archive, DocumentVersion docVersion)throws Exception{
    	// Without a data id nothing is copied. Otherwise the data is copied from the working
    	// version's source to the archive's, and the working version is pointed at the new id and
    	// source in memory.
    	if(getWorkingVersion().getDataId()==null) return;
    	DocumentSource documentSourceTarget = archive.getDocumentSource();
    	Object idData = DocumentSource.copy(getWorkingVersion().getDocumentSource(), getWorkingVersion().getDataId(), documentSourceTarget, null);
    	getWorkingVersion().setDataId(idData);
    	getWorkingVersion().setDocumentSource(documentSourceTarget);

    }
}
