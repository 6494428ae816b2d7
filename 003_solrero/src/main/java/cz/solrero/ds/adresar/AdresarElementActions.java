/*
 * Builds the set of UI actions offered for an address-book folder element. The actions cover
 * browsing, opening in a new browser, a new contact, a new subfolder, import and export, rename
 * and delete, with separators between the groups. Each action is registered through adda or add,
 * and then addEnv attaches the places where it applies: popupmenu, treepopup, multipopup, toolbar,
 * or the rootmenu entry under "Soubor". Import and export are registered only when the
 * customizations are not marked stable. The three nested classes are the actions whose work is too
 * large for an inline anonymous class.
 */
package cz.solrero.ds.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.DeleteAction;
import cz.solrero.actions.std.SaveCancelActions;
import cz.solrero.ds.DokservCustomizations;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dts.DTSAdresar;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.ui.RenameElementDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;

import javax.swing.JOptionPane;

/**
 * Trida reprezentuje akce elementu adresare
 * 
 */
public class AdresarElementActions extends SaveCancelActions {

	@SuppressWarnings("unchecked")
  public void init() {
		// The base class setup runs before this class adds its own actions.
		super.init();
    
    UIAction action = null;
    
		action = adda(new BrowseAction());
		// This environment has its ref-equals-node flag cleared, unlike the plain addEnv calls
		// below it.
		ExecEnv ee = new ExecEnv(null, null, "popupmenu");
		ee.setRefShouldEqualNode(false);
		action.addEnv(ee);
		// Browsing becomes the default action of this set.
		setDefault(action);

		action = adda(new BrowseInNewBrowser());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");
		
		action = adda(new UIActionSeparator());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "treepopup");

		
		// A new contact can be started from the toolbar, from the popups in the "root" context,
		// and from the "Soubor" root menu.
		action = adda(new NovyKontakt());
		action.addEnv(new ExecEnv(null, "root", "toolbar"));
    action.addEnv(new ExecEnv(null, "root", "popupmenu"));
    action.addEnv(new ExecEnv(null, "root", "multipopup"));
    action.addEnv(new ExecEnv(null, "root", "treepopup"));
    action.addEnv(new ExecEnv(null, null, "rootmenu", "Soubor"));
		

		action = adda(new UIAction("Nová složka",
		    new SPIcon(this.getClass().getResource("/resource/img/ds/i48x48/slozka_kontakt.png"))) {
			public void exec(ExecEnv act) {
				// The instanceof check also excludes null, so any ref that is not an
				// AdresarElement makes the action do nothing.
				if (act.getRef() != null && act.getRef() instanceof AdresarElement) {
					AdresarElement el = (AdresarElement) act.getRef();
					AppHierAdminElement el2 = new AppHierAdminElement();
          // Wrapping the new element in an ElementNode ties it to the node the action was invoked
          // on before the dialog opens.
          new ElementNode(el2, act.getRefNode());
                    
					// The parent's subfolder icon is used when it has one, otherwise the default
					// folder image. That gives an init string such as "name=Nová
					// složka;icon=/resource/img/ds/i48x48/slozka_kontakt.png".
					String icon = (el.getSubFolderIcon() != null ? el.getSubFolderIcon() : "/resource/img/ds/i48x48/slozka_kontakt.png");
					String initStr = "name=Nová složka;icon=" + icon;
          
          el2.setParentElement(el);
          // The subfolder records the parent's class name rather than its own class.
          el2.setClassName(el.getClass().getName());
          el2.setInitString(initStr);

					int result = RenameElementDialog.renameElement(el2, act.getControl());
					// 3 = dialog zrusen
					if (result != RenameElementDialog.CANCELLED) {
						// The name typed in the dialog replaces the placeholder name stored in the
						// init string.
						el2.getInitStringObject().put("name", el2.getName());
            try {
              // The first put must succeed before the represented id is read. If it throws, only a
              // stack trace is printed and no children-changed event is fired.
              el2.put();
              
              // po ulozeni ziskat idecko slozky
              try {
                // The id is written under "folder" and stored with a second put. If this step
                // fails, the event below still fires.
                String co2 = el2.getRepresentedId().toString();
                el2.getInitStringObject().put("folder", co2);
                el2.put();
              } catch (Exception e) {
                e.printStackTrace();
              }
              
              el.fireElementChildrenChanged(new ElementEvent(el, act));
              
            } catch (Exception e) {
              e.printStackTrace();
            }
					}
				}
			}
		});
		
		action.addEnv(new ExecEnv(null, "root", "popupmenu"));
    action.addEnv(new ExecEnv(null, null, "treepopup"));
    action.addEnv(new ExecEnv(null, null, "rootmenu", "Soubor"));

		
		action = adda(new UIActionSeparator());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "multipopup");
		action.addEnv(null, null, "treepopup");

    
    // Import and export exist only in builds where isStable returns false.
    if (!DokservCustomizations.isStable()) {
      action = adda(new ImportAdresare());
      action.addEnv(null, null, "popupmenu");
      action.addEnv(null, null, "multipopup");
      action.addEnv(null, null, "treepopup");

      action = adda(new ExportAdresare());
      action.addEnv(null, null, "popupmenu");
      action.addEnv(null, null, "multipopup");
      action.addEnv(null, null, "treepopup");
    }
    
    
		action = adda(new UIActionSeparator());
		action.addEnv(null, null, "popupmenu");
		action.addEnv(null, null, "multipopup");
		action.addEnv(null, null, "treepopup");
		
		
		action = (UIAction) add(new UIAction("Přejmenovat") {
			public void exec(ExecEnv act) {
				// Any result other than CANCELLED saves the element. The cast assumes the ref is
				// an AdresarElement, and save errors are shown through Dlg.exception.
				if (RenameElementDialog.renameElement(act.getRef(), act.getControl()) != RenameElementDialog.CANCELLED) {
          try {
            ((AdresarElement) act.getRef()).put();
          }
          catch (Exception e) {
            Dlg.exception(e);
          }
        }
			};
		});
		
		ee = new ExecEnv(null, "root", "popupmenu");
		ee.setRefShouldEqualNode(false);
		action.addEnv(ee);
		action.addEnv(null, null, "treepopup");
    

    action = (UIAction) add(new UIAction("Odstranit", ExpIcon.DELETE_ICON) {
      public void exec(ExecEnv act) {
        // Only an explicit Dlg.YES deletes the folder. Any other answer leaves it untouched.
        int result = Dlg.confirmStr(act.getControlAsComponent(), "Opravdu odstranit složku?", "Upozornění", "YES NO", JOptionPane.WARNING_MESSAGE);
        // 4 = potvrzeno
        if (result == Dlg.YES) {
          ((AdresarElement) act.getRef()).delete();
        }
      };
    });
    ee = new ExecEnv(null, "root", "popupmenu");
    ee.setRefShouldEqualNode(false);
    action.addEnv(ee);
    action.addEnv(null, null, "treepopup");
    
    

    // The generic DeleteAction is offered only in the multi-selection popup in the "root" context.
    action = adda(new DeleteAction());
		action.addEnv(null, "root", "multipopup");
	}
	
  
  
	static public class NovyKontakt extends UIAction {
		public NovyKontakt() {
			super();
			setName("Nový kontakt");
			setIcon(AdresarKontaktElement.kontaktIcon);
		}
		
		public void exec(ExecEnv actEnv) {
      
		  AdresarKontaktWindow kv = new AdresarKontaktWindow(); 

			AdresarKontaktElement el = AdresarElement.newAdresarKontaktElement();
      
			// The next code number is assigned before the window opens, so it is taken even if the
			// user abandons the window.
			el.set("A001_KODCISLO", DSAPI.getAdresarAPI().getDalsiKodCislo());
			
			// For a folder ref, the contact goes into that folder. For a contact ref, it gets the
			// same parent and folder id as that contact. For any other ref, or none, both stay
			// unset.
			if (actEnv.getRef() != null) {
			  if (actEnv.getRef() instanceof AdresarElement) {
			    el.setParentElement(actEnv.getRef());
			    el.setFolderId(((AdresarElement)actEnv.getRef()).getFolderId());
			  }
			  else if (actEnv.getRef() instanceof AdresarKontaktElement){
          el.setParentElement(((AdresarKontaktElement)actEnv.getRef()).getParentElement());
          el.setFolderId(((AdresarKontaktElement)actEnv.getRef()).getFolderId());
			  }
			}
			

			kv.setElement(el);
      kv.setTitle("Nový kontakt");
      kv.setVisible(true);
      
		}
	}
	

  static public class ExportAdresare extends UIAction {
    public ExportAdresare() {
      super();
      setName("Export z adresáře");
      setIcon(AdresarKontaktElement.kontaktIcon);
    }
    
    public void exec(ExecEnv actEnv) {
      // Each run creates a fresh DTSAdresar and starts an export. The ExecEnv is not consulted.
      DTSAdresar exportDoAdresare = new DTSAdresar();
      exportDoAdresare.startExport();
    }
  }
  

  static public class ImportAdresare extends UIAction {
    public ImportAdresare() {
      super();
      setName("Import do adresáře");
      setIcon(AdresarKontaktElement.kontaktIcon);
    }
    
    public void exec(ExecEnv actEnv) {
      // Each run creates a fresh DTSAdresar and starts an import, whatever the selection.
      DTSAdresar importDoAdresare = new DTSAdresar();
      importDoAdresare.startImport();
    }
  }
  

}
