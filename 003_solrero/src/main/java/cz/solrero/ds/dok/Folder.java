/*
 * Document folder in the explorer hierarchy. Its children come from the document enumeration bound
 * to this folder's hier id. Imports turn local directories into subfolders recursively and turn
 * files into saved Document objects. Children-changed events tell views to refresh after an import
 * or after a new document changes. Both subfolder-creation paths build and save an
 * AppHierAdminElement.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.AppPropertyElement;
import cz.solrero.explorer.DefaultNonLeafElementFilter;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.Dlg;
import cz.solrero.webadmin.FileElement;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class Folder extends AppPropertyElement implements DokObject, PuttableObject {

    public Folder() {
        // <PROPLOAD>
        setName("Složka");
        setDescription("Složka dokumentů");
        setIcon(DSIcon.FOLDER2_ICON);
        setRightsSetTemplate(TokenSetFactory.getFolderSet());
        setActions(UIActionProvider.getInstance(FolderActions.class));
        setReactions(Reactions.getInstance(FolderReactions.class));
        setCustomChildren(DSAPI.getDocAPI().getDocEnumeration());
        setChildrenPropertyModel(DocumentSeznamModel.getInstance());
        // </PROPLOAD>

    }

    @Override
    public ElementEnumeration instantiateCustomChildren(Class<? extends ElementEnumeration> customChildrenClass, ElementFilter... filter) {
        // A DocFilter carrying this folder's hier id is passed to replaceOrAdd on the inherited
        // enumeration, so the listing is bound to this folder.
        DocAPI.DocEnumeration enu = (DocAPI.DocEnumeration) super.instantiateCustomChildren(customChildrenClass, filter);
        DocAPI.DocFilter f = new DocAPI.DocFilter();
        f.setFolderId(getHierID());
        enu.replaceOrAdd(f);
        return enu;
    }

    @Override
    public void delete() {
        // Contents are deleted through DocAPI before the folder itself is removed.
        DSAPI.getDocAPI().deleteContents(this);
        super.delete();
    }

    @Override
    public void moveTo(Folder f) throws Exception {
        // A null target leaves the folder where it is; otherwise the hierarchy record is
        // re-parented under the target's hier id and saved.
        if (f != null) {
            AppHierAdminElement e = new AppHierAdminElement(this);
            e.setParentId(f.getHierID());
            e.put();
        }

    }

    @Override
    public void setHierObject(Object o) {
    }

    public Folder[] getSubfolders(boolean recursive) {
        // Children are filtered with DefaultNonLeafElementFilter and loaded by ensureInitialized
        // before counting, and only Folder instances are kept.
        ElementEnumeration ch = getChildren(new DefaultNonLeafElementFilter());
        ch.ensureInitialized();
        ArrayList f = new ArrayList();
        for (int i = 0; i < ch.getSize(); i++) {
            if (ch.getElementAt(i) instanceof Folder) {
                f.add(ch.getElementAt(i));
            }
        }
        return (Folder[]) f.toArray(new Folder[f.size()]);
    }

    @Override
    public Object get(String propertyName) {
        // DISPLAYNAME and NAME, in any letter case, return the element name, and D002_TYP returns
        // a fixed folder marker so folders get a type value in document listings; all other keys
        // fall through to the parent class.
        if ("DISPLAYNAME".equals(propertyName.toUpperCase()) || "NAME".equals(propertyName.toUpperCase())) {
            return getName();
        }
        if ("D002_TYP".equals(propertyName.toUpperCase())) {
            return "<složka>";
        }
        return super.get(propertyName);
    }

    public void importElement(Element e) throws Exception {
        // A FileElement's file is imported as new content, other DokObject instances are moved
        // into this folder, and anything else is ignored.
        if (e instanceof FileElement) {
            importFile(((FileElement) e).getFile());
        } else if (e instanceof DokObject) {

            ((DokObject) e).moveTo(this);

        }
    }

    public void importFiles(File[] files) {
        // A null array imports nothing but still fires one children-changed event; importFile also
        // fires its own event for each readable file.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                importFile(files[i]);
            }
        }
        this.fireElementChildrenChanged(new ElementEvent(this));

    }

    public void importFile(File f) {

        // Missing or unreadable files are skipped without firing any event.
        if (f == null || !f.canRead()) {
            return;
        }

        if (f.isDirectory()) {
            // A directory becomes a subfolder of the same name and its entries are imported into
            // it recursively; if creation returns null, the directory's contents are skipped.
            Folder nf = createSubFolder(f.getName());
            if (nf != null) {
                nf.importFiles(f.listFiles());
            }

        } else if (f.isFile()) {

            Document dok = new Document();
            // The listener refreshes this folder whenever the new document reports a change.
            dok.addElementListener(thisListener);
            dok.setFolderId(this.getHierID());
            dok.setName(FileElement.fileSystemView.getSystemDisplayName(f));
            dok.setDescription(FileElement.fileSystemView.getSystemTypeDescription(f));

            // The creation date comes from the file's last-modified time, and the type from its
            // generic extension.
            dok.set("D001_CREATED", new java.util.Date(f.lastModified()));

            dok.set("D002_TYP", SPFile.getGenericExtension(f.getName()));
            dok.getServerFile().setLocalFile(f);
            try {
                // A failed save is shown to the user, and the file is not imported.
                dok.put();
            } catch (Exception e) {
                Dlg.exception(e);
            }


        }
        // Fired for directories and files alike, even when the save above failed.
        this.fireElementChildrenChanged(new ElementEvent(this));
    }

    /**
     * Turns any change of a listened document into a children-changed event on the enclosing
     * folder; the other two callbacks do nothing.
     */
    class NewDocumentListener implements ElementListener {

        public void elementChanged(ElementEvent e) {
            Folder.this.fireElementChildrenChanged(new ElementEvent(Folder.this));
        }

        public void elementChildrenChanged(ElementEvent e) {
        }

        public void elementExecuted(ElementEvent e) {
        }
    }
    NewDocumentListener thisListener = new NewDocumentListener();

    public Folder createSubFolder(String name) {

        // Null or blank names fall back to the default folder name.
        if (name == null || name.trim().equals("")) {
            name = "Nová složka";
        }
        AppHierAdminElement newFolder = new AppHierAdminElement();
        String newFolderInitString = "name=" + name;
        newFolder.setParentElement(this);
        newFolder.setClassName(this.getClass().getName());
        newFolder.setInitString(newFolderInitString);
        try {
            newFolder.put();
            // On failure the stack trace is printed and null is returned, which is why importFile
            // checks the result.
            return (Folder) newFolder.getRepresentedElementInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Odstraní všechny linky a případně smaže složku i na serveru
     */
    @Override
    public void delete(boolean eraseOnServer) throws Exception {
        // The parent call always receives true. eraseOnServer only decides whether subfolders are
        // deleted recursively and the folder is then deleted through DocAPI, with the subfolders
        // handled before this folder.
        super.delete(true);
        if (eraseOnServer) {
            Folder[] subs = this.getSubfolders(false);
            for (int i = 0; i < subs.length; i++) {
                subs[i].delete(eraseOnServer);
            }
            DSAPI.getDocAPI().delete(this);
        }
    }

    @Override
    public Object getParentFolderId() {
        return getParentFolder() != null ? getParentFolder().getHierID() : null;
    }

    @Override
    public AppElement getParentFolder() {
        return (AppElement) this.getParentElement();
    }

    public void setId(Object id) {
        this.setHierID(id);
    }

    @Override
    public Object getId() {
        return this.getHierID();
    }

    /**
     * Creates a folder under parent with a new rights set inheriting from the parent's rights set.
     * Returns the saved record, or null if the user cancels or saving fails.
     */
    public static AppHierAdminElement createFolder(Folder parent, String name, Object ownerId, Component dialogParent) {
        AppHierAdminElement newFolder = new AppHierAdminElement();
        String newFolderInitString = name != null ? "name=" + name : "name=Nová složka";
        newFolder.setParentElement(parent);
        newFolder.setClassName(parent.getClass().getName());
        newFolder.setInitString(newFolderInitString);

        // Without a name the user is asked for one, and the chosen name is written back into the
        // init string in place of the default.
        if (name == null) {
            if (RenameElementDialog.renameElement(newFolder, dialogParent) == RenameElementDialog.CANCELLED) {
                return null;

            } else {
                newFolder.getInitStringObject().put("name", newFolder.getName());
            }

        }

        try {
            // The rights set is stored first so that its id exists before the folder record refers
            // to it.
            RightsSet rs = new RightsSet();
            rs.setTokenSetTemplate(TokenSetFactory.getFolderSet());

            rs.setInheritsFromParent(true);
            rs.setParentId(parent.getRightsSetId());

            // a dame to do DB
            RightsManager.getInstance().put(rs);

            // nove ID rightssetu dame elementu slozky
            newFolder.setRightsSetId(rs.getId());
            // The owner falls back to the current user when ownerId is null.
            newFolder.setOwnerId(ownerId != null ? ownerId : AppContext.getDefaultInstance().getCurrentUserId());
            newFolder.put();
            return newFolder;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;

    }
}
