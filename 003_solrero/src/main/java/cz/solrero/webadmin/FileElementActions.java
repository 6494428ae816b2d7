/*
 * Builds the context-menu actions for file elements and defines them as nested classes. init
 * clears the list and registers the actions in display order, with separators. Each entry is
 * placed in the "popupmenu" and/or "treepopup" environment, and Open is set as the default. Open
 * browses directories and launches files through the shell. Rename and Delete check the referenced
 * element, ask the user, and then call FileElement's rename or delete. Copy, Cut, Paste and
 * Properties only run the base UIAction behaviour.
 */
package cz.solrero.webadmin;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import javax.swing.JOptionPane;

public class FileElementActions extends UIActionEnumeration
{
    
    public FileElementActions()
    {
    }
    
    
    public void init()
    {
        // Clearing first keeps a repeated init from duplicating every entry.
        clear();
        
        
        a = adda(new OpenAction());
        a.addEnv(null,null,"popupmenu",null,false);
        // Open becomes the default action of this enumeration.
        setDefault(a);		
        
        // Opening in a new browser is offered in both menus through the four-argument addEnv form.
        a = adda(new BrowseInNewBrowser());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");

        // Separators are registered per environment just like actions, so each one appears only in
        // the menus named here.
        a = addSeparator();
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");
        
        a = adda(new CopyAction());
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");

        a = adda(new CutAction());
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");
        
        a = adda(new PasteAction());
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");

        a = addSeparator();
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");
        
        a = adda(new RenameAction());
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");
        
        a = adda(new DeleteAction());
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");

        a = addSeparator();
        a.addEnv(null,null,"popupmenu",null,false);
        a.addEnv(null,null,"treepopup");

        // Bindings and Properties use the four-argument addEnv form in both menus, unlike the
        // editing actions above.
        a = adda(new BindingsForElementAction());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");

        a = adda(new PropertiesAction());
        a.addEnv(null,null,"popupmenu");
        a.addEnv(null,null,"treepopup");
        
    }
    
    
    public static class OpenAction extends BrowseAction
    {
        public OpenAction()
        {
            setName("Otevřít");
        }

        public void exec(ExecEnv env)
        {
            // The reference is cast without a type check, unlike Rename and Delete, so a
            // non-FileElement reference throws ClassCastException.
            mustExec(env);
            
            FileElement source = (FileElement)env.getRef();
            // Directories are browsed through the inherited BrowseAction behaviour; anything else
            // is handed to FileElement.shellExec.
            if(source.isDirectory())
                super.exec(env);
            else
            {
                // Any exception from the shell launch is discarded, so a failed open gives the
                // user no feedback.
                try{
                    FileElement.shellExec(source.getFile());
                }catch(Exception ex){
                }              
            }
        }        
    }
    
    
    public static class CopyAction extends UIAction
    {
        public CopyAction()
        {
            setName("Kopírovat");
        }
        
        /**
         * No behaviour of its own; it only delegates to UIAction.exec.
         */
        public void exec(ExecEnv env)
        {
            super.exec(env);
        }
    }

    
    public static class CutAction extends UIAction
    {
        public CutAction()
        {
            setName("Vyjmout");
        }
        
        public void exec(ExecEnv env)
        {
            super.exec(env);
        }
    }
    
    
    
    public static class PasteAction extends UIAction
    {
        public PasteAction()
        {
            setName("Vložit");
        }

        public void exec(ExecEnv env)
        {
            super.exec(env);
        }
    }
        
        
    public static class RenameAction extends UIAction
    {
        public RenameAction()
        {
            setName("Přejmenovat");
        }

        public void exec(ExecEnv env)
        {
            super.exec(env);
            // Does nothing when there is no reference or it is not a file element.
            if(env.getRef()==null || !(env.getRef() instanceof FileElement))
                return;
            
            FileElement fe = (FileElement)env.getRef();
            // Unless the dialog is cancelled, fe.rename() applies the element's current name to
            // the file on disk. A new name without an extension keeps the old extension.
            if(RenameElementDialog.renameElement(fe, env.getControl())!=RenameElementDialog.CANCELLED)
            {
                try{
                    fe.rename();
                }catch(Exception ex){
                    // A rename failure is shown to the user; the element keeps its old path.
                    Dlg.exception(ex);
                }
            }
        }
    }
        
        
    public static class DeleteAction extends UIAction
    {
        public DeleteAction()
        {
            setName("Odstranit");
            setIcon(ExpIcon.DELETE_ICON);
        }
        
        public void exec(ExecEnv env)
        {
            super.exec(env);
            if(env.getRef()==null || !(env.getRef() instanceof FileElement))
                return;
            
            FileElement fe = (FileElement)env.getRef();
            // Only an OK answer deletes; FileElement.delete removes the file itself only when it
            // is writable.
            if(SPDialog.confirmStr(env.getControlAsComponent(),"Opravdu odstranit?","Odstranit","OK CANCEL",JOptionPane.WARNING_MESSAGE)==Dlg.OK)
            {
                fe.delete();
                // The parent node is refreshed so the removed entry disappears. This is skipped
                // when no node is attached, and the parent is assumed to be an ElementNode.
                if(env.getRefNode()!=null)
                    ((ElementNode)env.getRefNode().getParent()).refreshChildren();
            }
        }
    }
        

    public static class PropertiesAction extends UIAction
    {
        public PropertiesAction()
        {
            setName("Vlastnosti");
            setIcon(ExpIcon.PROPERTIES_ICON);
        }

        public void exec(ExecEnv env)
        {
            // Like Copy, Cut and Paste, this defers entirely to the base class.
            super.exec(env);
        }
    }
        
}
