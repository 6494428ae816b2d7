/*
 * A folder standing for a contact's personal document folder. Once a contact is set, its hierarchy
 * id and rights set id are copied from the folder the document API returns as that contact's home
 * folder. While a contact is set, the actions prefilter hides copy, cut, paste, rename and delete.
 * instantiate configures the receiver from the init-string keys described in initMeta.
 * setHierObject does the same lookup from a KeyValString holding a001_id.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

public class HomeFolder extends Folder{

  /**
   * Shared description of the keys that instantiate reads.
   */
  static ElementInitMeta initMeta = new ElementInitMeta();
  static{
    initMeta.addEntry("akeid","Identifikátor kontaktu (CURRENT pro prihlaseneho uzivatele)","Integer",false);
    initMeta.addEntry("name","Zobrazovaný název složka","String",false);
    initMeta.addEntry("desc","Zobrazovaný popis složky","String",false);
    initMeta.addEntry("icon","Zobrazovaná kona","png resource",false);
  }

  public HomeFolder(){
    super();
    this.setName("Moje dokumenty");
    this.setDescription("Osobní složka");
    this.setActionsPrefilter(new ElementFilter(){
      public String getFilterClass(){return "";}
      public boolean accept(Element element){
        // The contact is read each time an action is filtered, so setting it later changes which
        // actions pass.
        boolean isRootHomeFolder = HomeFolder.this.getAke()!=null;
        return (!isRootHomeFolder || !((element instanceof FolderActions.CopyAction) || (element instanceof FolderActions.CutAction) || (element instanceof FolderActions.PasteAction) || (element instanceof FolderActions.Prejmenovat) || (element instanceof FolderActions.Odstranit)));
      }
      public boolean acceptsNothing(){return false;}
    });
    this.setIcon(DSIcon.FOLDER_CONTACT);
  }
  public ElementInitMeta getInitMeta(){return initMeta;}

  public HomeFolder(AdresarKontaktElement ake){
    this();
    this.setAke(ake);
  }
  @Override
  public void setHierObject(Object o){
    if (o!=null &&
        o instanceof KeyValString){
      KeyValString kvs = (KeyValString)o;
      if (kvs.get("a001_id")!=null){
        try{
          // A non-numeric id throws NumberFormatException, which is swallowed and leaves the
          // folder unchanged.
          Integer akeId = new Integer(kvs.get("a001_id"));
          AdresarKontaktElement ake = DSAPI.getAdresarAPI().fill(akeId, (AdresarKontaktElement) null);
          Folder hf = DSAPI.getDocAPI().getHomeFolder(ake);
          this.setHierID(hf.getHierID());
          // The rights set object is reset to null and only the id is taken from the home folder.
          this.setRightsSet(null);
          this.setRightsSetId(hf.getRightsSetId());
        }catch(NumberFormatException ex){}
      }
    }
  }
  private AdresarKontaktElement ake;
  /**
   * A null contact is stored but keeps the current hierarchy and rights ids.
   */
  public void setAke(AdresarKontaktElement ake){
    this.ake = ake;
    if (this.ake!=null){
      Folder hf = DSAPI.getDocAPI().getHomeFolder(ake);
      this.setHierID(hf.getHierID());
      this.setRightsSet(null);
      this.setRightsSetId(hf.getRightsSetId());
    }
  }
  public AdresarKontaktElement getAke(){
    return this.ake;
  }

  public Element instantiate(String initString) throws BadElementInitException{
    KeyValString kvs = ElementToolkit.initString(this, initString);
    if (kvs.get("name")!=null) this.setName(kvs.get("name"));
    if (kvs.get("desc")!=null) this.setDescription(kvs.get("desc"));
    if (kvs.get("icon")!=null){
      // The icon path is resolved relative to this class; any failure keeps the previous icon.
      try{ this.setIcon(new SPIcon(this.getClass().getResource(kvs.get("icon"))));
      }catch(Exception ex){}
    }
    if (kvs.get("akeid")!=null){
      // Matching is trimmed and case-insensitive, so " Current " selects the logged-in user; the
      // numeric branch parses the untrimmed value, so " 12" throws and is ignored.
      if (kvs.get("akeid").trim().toLowerCase().equals("current")){
        this.setAke(AppContext.getDefaultInstance().getCurrentUser());
      }else{
        try{
          Integer akeId = new Integer(kvs.get("akeid"));
          AdresarKontaktElement ake = DSAPI.getAdresarAPI().fill(akeId, (AdresarKontaktElement) null);
          this.setAke(ake);
        }catch(NumberFormatException ex){}
      }
    }
    // The receiver itself is configured and returned; no new instance is created.
    return this;
  }
}
