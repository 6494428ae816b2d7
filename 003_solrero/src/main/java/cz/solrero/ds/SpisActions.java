/*
 * Builds the action list offered for a Spis, with browse as the default and separators splitting
 * it into groups. Each entry is added with adda or addSeparator and then placed through addEnv,
 * mostly in the popupmenu and treepopup contexts. NovyDokumentDoSpisu, the one action defined
 * here, prepares an unsaved Document and hands it to a creation window.
 */
package cz.solrero.ds;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BindingsForElementAction;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.DocumentActions;
import cz.solrero.ds.dok.ui.CreateNewDocumentWindow;
import cz.solrero.ds.spis.Spis;

public class SpisActions extends UIActionEnumeration { 
      
  @Override
  public void init() { 
    // Clearing first means the entries added below, in this order, are the whole content of the
    // list after init.
    clear(); 
    // The inherited field a holds the entry just added, so the addEnv calls that follow attach
    // their placements to that entry.
    a = adda(new BrowseAction());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));
    setDefault(a); 
    
    a = addSeparator();
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));    
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    
  
    // Like Vlastnosti, this entry uses the short addEnv form for popupmenu and treepopup, without
    // the trailing null and false its neighbours pass.
    a = adda(new NovyDokumentDoSpisu()); 
    a.addEnv(null, null, "popupmenu");
    a.addEnv(null, null, "treepopup");    
    
    a = addSeparator();
    a.addEnv(null, null, "popupmenu", null);    
    a.addEnv(null, null, "treepopup", null);    

    a = adda(new DocumentActions.PredatAction());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    
    a = adda(new DocumentActions.PredatRevizeAction());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    
    a = adda(new DocumentActions.PredatUpravyAction());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    

    a = this.addSeparator();
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));  
    
    a = adda(new DocumentActions.Prejmenovat());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    
    a = adda(new DocumentActions.Odstranit());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    
    
    a = this.addSeparator();
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    // This separator is not placed in treepopup; instead it goes into the bindingsForElementWindow
    // root menu at [1]Soubor|[2] and toolbar.1, beside Vlastnosti at [1]Soubor|[1].
    a.addEnv("bindingsForElementWindow", "properties", "rootmenu", "[1]Soubor|[2]");    
    a.addEnv("bindingsForElementWindow", "properties", "toolbar.1");  
    
    a = adda(new BindingsForElementAction());
    a.addEnv(null, null, "popupmenu", null, Boolean.valueOf(false));
    a.addEnv(null, null, "treepopup", null, Boolean.valueOf(false));    
    a = adda(new DocumentActions.Vlastnosti());
    a.addEnv(null, null, "popupmenu");
    a.addEnv(null, null, "treepopup");    
    a.addEnv("bindingsForElementWindow", "properties", "rootmenu", "[1]Soubor|[1]");    
    a.addEnv("bindingsForElementWindow", "properties", "toolbar.1");  
  }  

  /**
   * Action that starts creating a document, using the same literal for its menu name and the new
   * document's initial name.
   */
  public static class NovyDokumentDoSpisu extends UIAction {
    
    public NovyDokumentDoSpisu() {
      setName("Nov\u00fd dokument");
      setIcon(DSIcon.DOCUMENT);
    }
    
    public void exec(ExecEnv env) {
      super.exec(env);
      Document  d;
      d = new Document();
      d.setName("Nov\u00fd dokument");
      // instanceof is false for null, so when the reference is absent or not a Spis the document
      // is opened without a spis.
      if (env.getRef() != null && env.getRef() instanceof Spis) {
        Spis sp = (Spis)env.getRef();
        d.setNewSpis(sp);
      }
      // The document is only handed to the window here; this method itself does not store it.
      CreateNewDocumentWindow w = new CreateNewDocumentWindow();
      w.setElement(d);
      w.setVisible(true);
    }
 
  }
  
}
