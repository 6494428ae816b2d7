/*
 * Builds the action list for a document folder and defines the actions it uses. init registers
 * each action under the environments where it appears ("popupmenu", "treepopup", "multipopup" and
 * the "rootmenu" path under Soubor) and makes browsing the default. Most actions cast
 * ExecEnv.getRef() to Folder. The create actions attach a new Document or Spis to that folder and
 * open a window for it. Rename and properties work on the folder itself, while delete works on the
 * whole selection from getRefElements().
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.ui.FolderPropertiesWindow;
import cz.solrero.ds.spis.Spis;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

public class FolderActions extends UIActionEnumeration{

    /**
     * clear() runs before anything is registered. Separators are registered like actions and get
     * their own environments, so a separator can appear in some menus and not in others.
     */
    public void init() {
        clear();

        a = adda(new BrowseAction());
        // This environment is built by hand because setRefShouldEqualNode(false) has to be applied
        // before it is attached. The same browse action then becomes the default.
        ExecEnv tmpe = new ExecEnv(null,null,"popupmenu");
        tmpe.setRefShouldEqualNode(false);
        a.addEnv(tmpe);
        setDefault(a);

        a = adda(new BrowseInNewBrowser());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");
        a = addSeparator();
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");

        // This separator goes only to the root menu path "Soubor|[1]", which NovyDokument does not
        // use. NovaSlozka, NovySpis and the next separator use [2] to [4].
        a = addSeparator();
        a.addEnv(null,null,"rootmenu","Soubor|[1]");

        a = adda(new NovyDokument());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");

        a = adda(new NovaSlozka());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");
        a.addEnv(null,null,"rootmenu","Soubor|[2]");

        a = adda(new NovySpis());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");
        a.addEnv(null,null,"rootmenu","Soubor|[3]");
        a = addSeparator();
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");
        a.addEnv(null,null,"rootmenu","Soubor|[4]");


        // anglicky: rename
        a = adda(new Prejmenovat());
        // Rename, delete and the separator below use the five-argument popupmenu form with a
        // trailing false; the other popupmenu registrations here don't pass it.
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");

        // anglicky: remove
        a = adda(new Odstranit());
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");
        // Only delete is registered for "multipopup", in line with its exec, which reads
        // getRefElements() rather than a single ref.
        a.addEnv(null,null,"multipopup");

        a = addSeparator();
        a.addEnv(null,null,"popupmenu",null,false);

        // anglicky: properties
        a = adda(new Vlastnosti());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");

    }

    /**
     * Creates and stores a document directly. It does nothing when the ref or its hier id is null,
     * and stores nothing when the rename dialog is cancelled. The folder is notified and the
     * properties window opened only after put succeeds; any failure goes to Dlg.exception.
     */
    public static class NovyDokumentOld extends UIAction {

        public NovyDokumentOld() {
            setName("Nový dokument");
            setIcon(DSIcon.NEW_DOC);
        }

        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
            if (folder==null || folder.getHierID()==null) return;
            Document d = new Document();
            d.setName("Nový dokument");
            d.setFolderId(folder.getHierID());
            if (RenameElementDialog.renameElement(d, env.getControl())==RenameElementDialog.CANCELLED) return;

            try {
                d.put();
                folder.fireElementChildrenChanged(new ElementEvent(folder,env));
                cz.solrero.ds.dok.ui.DocumentPropertiesWindow w = new cz.solrero.ds.dok.ui.DocumentPropertiesWindow();
                w.setElement(d);
                w.setVisible(true);
            } catch(Exception ex) { Dlg.exception(ex); }
        }

    }

    /**
     * Prepares an unsaved Document and hands it to CreateNewDocumentWindow; unlike NovySpis, it
     * never calls put itself.
     */
    public static class NovyDokument extends UIAction {
        public NovyDokument() {
            setName("Nový dokument");
            setIcon(DSIcon.NEW_DOC);
            setPermissionKey("w");
        }
        public void exec(ExecEnv env) {
            super.exec(env);
            Document d = new Document();
            d.setName("Nový dokument");
            // The ref decides how the document is attached. A Folder becomes its parent and, when
            // it has one, supplies the folder id. A Spis is set both as the new spis and as the
            // parent. A null or other ref leaves the document unattached.
            if (env.getRef()!=null) {
                if (env.getRef() instanceof Folder) {
                    Folder folder = (Folder) env.getRef();
                    d.setParentElement(folder);
                    if (folder.getHierID()!=null) {
                        d.setFolderId(folder.getHierID());
                    }
                } else if (env.getRef() instanceof Spis) {
                    Spis spis = (Spis) env.getRef();
                    d.setNewSpis(spis);
                    d.setParentElement(spis);
                }
            }
            cz.solrero.ds.dok.ui.CreateNewDocumentWindow w = new cz.solrero.ds.dok.ui.CreateNewDocumentWindow();
            w.setElement(d);
            w.setVisible(true);
        }
    }


    public static class NovySpis extends UIAction {
        public NovySpis() {
            setName("Nový spis");
            setIcon(DSIcon.NEW_DOC);
            setPermissionKey("w");
        }
        /**
         * Needs a Folder with a hier id, lets the user name the new Spis, stores it with put, then
         * notifies the folder and opens DocumentPropertiesWindow. If put fails, both of those
         * steps are skipped.
         */
        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
            if (folder==null || folder.getHierID()==null) return;
            Spis d = new Spis();
            d.setName("Nový spis");
            d.setFolderId(folder.getHierID());
            if (RenameElementDialog.renameElement(d, env.getControl())==RenameElementDialog.CANCELLED) return;
            try {
                d.put();
                folder.fireElementChildrenChanged(new ElementEvent(folder,env));
                cz.solrero.ds.dok.ui.DocumentPropertiesWindow w = new cz.solrero.ds.dok.ui.DocumentPropertiesWindow();
                w.setElement(d);
                w.setVisible(true);
            } catch(Exception ex) { Dlg.exception(ex); }
        }
    }


    public static class NovaSlozka extends UIAction {
        public NovaSlozka() {
            setName("Nová složka");
            setIcon(DSIcon.FOLDER2_ICON);
            setPermissionKey("w");
        }
        /**
         * createFolder gets the parent, a null second argument, the current user id and the
         * invoking component. A null result means nothing was created, so the children-changed
         * event fires only for a new folder, while the tree node, if present, is refreshed either
         * way.
         */
        public void exec(ExecEnv env) {
            Folder parentFolder = (Folder) env.getRef();

            AppHierAdminElement nf = Folder.createFolder(parentFolder, null, AppContext.getDefaultInstance().getCurrentUserId(), env.getControlAsComponent());
            if (nf != null) parentFolder.fireElementChildrenChanged(new ElementEvent(parentFolder, env));
            if (env.getElementNode() != null) env.getElementNode().refreshChildren();
        }
    }



    // copy, cut, paste: zatim bez funkce

    public static class CopyAction extends UIAction  {

        public CopyAction() {
            setName("Kopírovat");
        }

        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
        }

    }

    public static class CutAction extends UIAction  {

        public CutAction() {
            setName("Vyjmout");
        }

        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
        }

    }

    public static class PasteAction extends UIAction  {

        public PasteAction() {
            setName("Vložit");
        }

        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
        }

    }


    public static class Odstranit extends UIAction {
        public Odstranit() {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
            setPermissionKey("w");
        }

        /**
         * Deletes the whole selection after a single confirmation. A null or empty selection
         * returns without asking, and for more than one item the prompt shows the count.
         */
        public void exec(ExecEnv env) {
            Element[] sel = env.getRefElements();
            if (sel==null || sel.length<=0) return;
            // mazat jen po potvrzeni
            if (Dlg.confirmStr(env.getControlAsComponent(),
                sel.length==1 ? "Opravdu odstranit položku?" : "Opravdu odstranit označené položky? ("+sel.length+")",
                "Upozornění",
                "YES NO",
                JOptionPane.WARNING_MESSAGE)!=Dlg.YES) return;
            else {
                // Each item is deleted in its own try, so a failure is printed and the loop
                // continues with the rest. PuttableObject elements use delete(true), others the
                // plain delete(), and no event is fired here.
                for (int i=0;i<sel.length;i++) { try {
                    if (sel[i] instanceof PuttableObject) ((PuttableObject)sel[i]).delete(true);
                    else sel[i].delete();
                } catch(Exception ex) {
                    ex.printStackTrace();
                }}
            }
        }
    }


    /**
     * Uses the permission key "folder.write", whereas the create and delete actions use "w".
     */
    public static class Prejmenovat extends UIAction {
        public Prejmenovat() {
            setName("Přejmenovat");
            setPermissionKey("folder.write");
        }
        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
            // A rename dialog result of 3 cancels; a failure during put is reported and no change
            // event is fired.
            if (RenameElementDialog.renameElement(folder, env.getControl())==RenameElementDialog.CANCELLED) return;
            try {
                folder.put();
                folder.fireElementChanged(new ElementEvent(folder));
            } catch (Exception ex) { Dlg.exception(ex); }
        }
    }


    /**
     * Opens FolderPropertiesWindow on the ref and is registered under the permission key
     * "folder.vlastnosti".
     */
    public static class Vlastnosti extends UIAction {
        public Vlastnosti() {
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
            setPermissionKey("folder.vlastnosti");
        }
        public void exec(ExecEnv env) {
            Folder folder = (Folder) env.getRef();
            FolderPropertiesWindow win = new FolderPropertiesWindow();
            win.setElement(folder);
            win.setVisible(true);
        }
    }

}
