/*
 * Represents an address-book contact stored as A001_* properties. It also carries optional login
 * data in UserInfo and a lazily created set of sub-addresses. put saves the contact through the
 * address-book API, then saves each sub-address under it, or deletes it if it is marked deleted,
 * while counting structural changes. delete removes the contact from its folder when a folder id
 * is set; otherwise it deletes the sub-addresses and then the contact, and clears the "kontakty"
 * select cache. Static helpers build the address, description, search and abbreviation strings,
 * and equality is by non-null id.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.PuttableEvent;
import cz.solrero.explorer.PuttablePropertyElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ListCellRenderer;

public class AdresarKontaktElement extends AbstractPropertyElement implements PuttablePropertyElement{  
  /**
   * Maps the one-letter user type codes to their display labels.
   */
  public static final Map<String,String> USER_TYPE=new HashMap<String,String>(); static{
      USER_TYPE.put("A","Správce systému");
      USER_TYPE.put("B","Běžný uživatel");
      USER_TYPE.put("C","Uživatel se vzdáleným přístupem");
  }
  /**
   * isUser depends only on whether this object has a login; setUserInfo keeps the field non-null.
   */
  UserInfo userInfo=new UserInfo();
  private AdresarPodadresyElement podadresy=null;
  private boolean souvislaAdresa=false;
  /**
   * Reset when put starts. It gains 1 for a contact with no id, 1 per deleted sub-address, and
   * each saved sub-address's own count; e.g. a new contact with one deleted and one new
   * sub-address ends at 3.
   */
  int structuralChangesAfterPut=0;
  public static SPIcon kontaktIcon=new SPIcon(AdresarKontaktElement.class.getResource("/resource/img/ds/i48x48/kontakt.png"));
  public static SPIcon kontaktSPristupemIcon=new SPIcon(AdresarKontaktElement.class.getResource("/resource/img/ds/i48x48/kontakt_s_plnym.png"));
  public static SPIcon kontaktIconPotomek=new SPIcon(AdresarKontaktElement.class.getResource("/resource/img/ds/i48x48/kontakt_transp50.png"));
  public static Color PODADRESA_COLOR=new Color(125,125,210);
  private String telefon;
  private String email;
  /**
   * New contacts start as not temporary (A001_TMP "N"), with A006_NAZEV and A900_ID_STAT preset.
   */
  public AdresarKontaktElement(){
      super();
      setName(null);
      setIcon(kontaktIcon);
      setTemporary(false);
      set("A006_NAZEV","Hlavní adresa");
      set("A900_ID_STAT","CZ");
  }
  public SPIcon getSPIcon(){
      // A set A001_ID_RODIC marks a sub-address saved under another contact; it gets the faded
      // icon whether or not it is a user.
      if (get("A001_ID_RODIC")!=null) return kontaktIconPotomek;
      return  isUser()?kontaktSPristupemIcon:kontaktIcon;
  }
  public Color getColorFg(String propertyName){
      if (get("A001_ID_RODIC")!=null) return PODADRESA_COLOR;
      return null;
  }
  public ElementComparator[] createDefaultComparators(){
      return null;
  }
  public String getDescription(){
      // The e-mail is used first, then the street; the literal text "null" counts as empty. The
      // city follows after "; ", e.g. e-mail "x@y" and city "Brno" give "x@y; Brno".
      String email=getS("A001_EMAIL").trim();
      String ulice=uliceSCislem(this);
      String mesto=getS("A001_OBEC").trim();
      String first="";
      String separator="";
      if (!email.equals("") && !email.equalsIgnoreCase("null")) first=email;
      else if (ulice!=null && !ulice.equals("") && !ulice.equalsIgnoreCase("null")) first=ulice;
      if (!first.equals("") && !mesto.equals("")) separator="; ";
      return first
            +separator
            +(mesto==null?"":mesto);
  }
  public void setFolderId(Object folderId){
      set("D000_ID",folderId);
  }
  public Object getFolderId(){
      return get("D000_ID");
  }
  public void delete(){
      delete(true);
  }
  public void delete(boolean deleteFromServer){
      if (deleteFromServer) {
          try{
              // With a folder id, the contact is deleted from that folder only; without one, its
              // sub-addresses and then the contact itself are deleted.
              if (getFolderId() != null) {
                  ExpAPI.getAdresarAPI().delete(this, getFolderId());
              }
              else {
                  // mazani vsech podadres
                  AdresarPodadresyElement e = getPodadresy();
                  if (e != null && e.getElements().size() > 0) {
                      AdresarKontaktElement tmp = null;
                      // Skips the entry that is this contact, and any entry sharing its id.
                      for (int i = 0; i < e.getElements().size(); i++) {
                          tmp = (AdresarKontaktElement) e.getElements().get(i);
                          // A sub-address with a null id is not yet on the server and is skipped.
                          if (tmp != this && tmp.getId() != null && !tmp.getId().equals(getId())) tmp.delete(true);
                      }
                  }
                  ExpAPI.getAdresarAPI().delete(this,false);
              }
              SimpleSelect.clearCache("kontakty");
          } catch (Exception ex){
              // Server errors are only printed; the local super.delete below still runs.
              ex.printStackTrace();
          }
      }
      super.delete();
  }
  public boolean getAllowsChildren(){
      return false;
  }

  public boolean isUser(){
      return userInfo!=null && userInfo.getLogin()!=null;
  }
  public UserInfo getUserInfo(){
      return userInfo;
  }
  public Object getHomeFolderId(){
      return ExpAPI.getAdresarAPI().getHomeFolderId(this);
  }
  public void setUserInfo(UserInfo userInfo){
      // A null argument is replaced with an empty UserInfo, so isUser then returns false;
      // listeners are notified either way.
      if (userInfo==null) userInfo=new UserInfo();
      this.userInfo = userInfo;
      fireElementChanged(new ElementEvent(this));
  }
  public ListCellRenderer getRenderer(ExplorerVisual context){
      return null;
  }
  public String getVCardFileName(){
      // A blank or null name yields "anonymousCard.txt".
      return (getName()==null || getName().trim().equals(""))?"anonymousCard.txt":getName()+".txt";
  }
  public String getVCardText(){
      return 	getName()+"\r\n"
      +"================================="+"\r\n"
      +"Ulice:\t\t" + uliceSCislem(this) +"\r\n"
      +"Město:\t\t" + gets("A001_PSC")+" "+gets("A001_OBEC") +"\r\n"
      +"Telefon:\t\t" + gets("A001_TELEFON") +"\r\n"
      +"E-mail:\t\t" + gets("A001_EMAIL")+"\r\n";
  }
  public ViewMode[] getSupportedViewModes(){
      return null;
  }
  public ViewMode getPreferredViewMode(){
      return null;
  }
  public void put(){
      try {
          // The counter is reset before listeners run, so it reflects only this put.
          structuralChangesAfterPut=0;
          fireBeforePut(new PuttableEvent(this));
          // A missing id before the save marks the contact as newly created.
          if (getId()==null) structuralChangesAfterPut++;
          ExpAPI.getAdresarAPI().put(this);
          if (podadresy!=null){
            for (int i=0;i<podadresy.getElements().size();i++){
                AdresarKontaktElement pomKontakt=(AdresarKontaktElement)podadresy.getElements().get(i);
                // Skips the sub-address entry whose id equals this contact's id. Entries with no
                // id yet are new and are processed.
                if (pomKontakt.get("A001_ID")==null || !pomKontakt.get("A001_ID").equals(get("A001_ID"))){
                    if (pomKontakt.isDeleted()) {
                        pomKontakt.delete(true);
                        structuralChangesAfterPut++;
                    }else{
                        // Each sub-address takes the parent's name, the parent id (read after the
                        // parent was put) and A001_ICO before its own put.
                        pomKontakt.setName(getName());
                        pomKontakt.set("A001_ID_RODIC",getId());
                        pomKontakt.set("A001_ICO",get("A001_ICO"));
                        pomKontakt.put();
                        structuralChangesAfterPut+=pomKontakt.getStructuralChangesAfterPut();
                    }
                }
            }
          }
          fireAfterPut(new PuttableEvent(this));
      } catch (Exception ex) {
          // On any failure the error is shown in a dialog and fireAfterPut is not called.
          Dlg.exception(ex);
      }
  }

    public int getStructuralChangesAfterPut(){
        return structuralChangesAfterPut;
    }
  public String getSecurityName() {
      String name=getName();
      // Gives "login (name)" for users and the bare name otherwise; a null name becomes
      // "<neznámý>".
      if (name==null) name = "<neznámý>";
      String login=getUserInfo()!=null?getUserInfo().getLogin():null;
      if (login != null) {
          return login+" ("+name+")";
      }
      return name;
  }
  /** Vraci jmeno a email.
  * Pokud je jmeno uz v nazev, vraci nazev. Pokud ne, tak ho odhadne.
  */
  public String getEmailAddress(boolean force){
      // Without force, a contact with no e-mail yields null.
      if (!force && get("A001_EMAIL")==null) return null;
      if (getName()==null && get("A001_JMENO")==null && get("A001_PRIJMENI")==null) return gets("A001_EMAIL");
      String name=getName();
      // With no name, the name is built from first and last name; e.g. A001_JMENO "J",
      // A001_PRIJMENI "P" and e-mail "x@y" give "J P <x@y>".
      if (name==null){
          name=gets("A001_JMENO");
          if (get("A001_PRIJMENI")!=null) {
              if (name==null) name=gets("A001_PRIJMENI");
              else name=name+" "+gets("A001_PRIJMENI");
          }
      }
      if (gets("A001_EMAIL")==null) return name;
      else return name+" <"+gets("A001_EMAIL")+">";
  }
  public String getEmailAddress(){
      return getEmailAddress(false);
  }
  public String getIdentification(){
        // Builds semicolon-separated KEY=value pairs from the security name, address, phone and
        // e-mail.
        return "NÁZEV="+this.getSecurityName()+";ADRESA="+this.adresaAsString(this)+";TELEFON="+this.telefonAsString(this)+";EMAIL="+this.emailsAsString(this);
  }
  public static String uliceSCislem(AdresarKontaktElement ake){
      String res = "";
      // _ulice_ c.o. /c.p.
      if (ake.gets("A001_ULICE")!=null) res+=ake.getS("A001_ULICE").trim();
      // Both numbers are joined with "/", otherwise the one present is used; e.g. street "Dlouhá",
      // A001_CISO "12" and A001_CISP "345" give "Dlouhá 12/345".
      if (!ake.getS("A001_CISO").trim().equals("") && !ake.getS("A001_CISP").trim().equals("")){
          res = res + " " + ake.gets("A001_CISO").trim()+"/"+ake.gets("A001_CISP").trim();
      }else if (!ake.getS("A001_CISO").trim().equals("")){
          res = res + " " + ake.gets("A001_CISO").trim();
      }else if (!ake.getS("A001_CISP").trim().equals("")){
          res = res + " " + ake.gets("A001_CISP").trim();
      }
      return res;
  }
  public static String adresaAsString(AdresarKontaktElement ake){
      boolean hasPSC=!ake.getS("A001_PSC").equals("");
      boolean hasObec=!ake.getS("A001_OBEC").equals("");
      // Gives "PSC OBEC, street"; the comma appears only when PSC or OBEC is present, e.g. "60200
      // Brno, Dlouhá 12".
      return
          (hasPSC?(ake.getS("A001_PSC").trim()+" "):"")
          +(hasObec?ake.getS("A001_OBEC").trim():"")
          +(!hasPSC && !hasObec?"":", ")
          +uliceSCislem(ake);
  }
  public static String emailsAsString(AdresarKontaktElement ake){
      return ake.getS("A001_EMAIL").trim();
  }
  public static String telefonAsString(AdresarKontaktElement ake){
      return ake.getS("A001_TELEFON").trim();
  }
  public void setTemporary(boolean temporary){
      set("A001_TMP",(temporary?"A":"N"));
  }
  public boolean isTemporary(){
      // Only "A" counts as temporary; any other or missing value does not.
      return "A".equals(get("A001_TMP"));
  }

  public class UserInfo{
      String login;
      String passwd;
      String typ;
      String oldPasswd;

      public void setTyp(String typ){
          this.typ=typ;
      }
      public String getTyp(){
          return typ;
      }
      public String getLogin(){
          return login;
      }
      public String getPasswd(){
          return passwd;
      }
      public void setLogin(String login){
          this.login=login;
      }
      public void setPasswd(String passwd){
          this.passwd=passwd;
      }
      public void setOldPasswd(String oldPasswd){
          this.oldPasswd=oldPasswd;
      }
      public String getOldPasswd(){
          return oldPasswd;
      }
      public boolean check(String permission, Object ref){
          try{
              // Any exception thrown by the check counts as denied permission.
              return AccessManager.check(AdresarKontaktElement.this, permission, ref);
          }catch (Exception ex){
              return false;
          }
      }
  }
  public AdresarPodadresyElement getPodadresy(){
      // Created on first access; put reads the field directly, so a contact whose sub-addresses
      // were never requested saves no sub-addresses.
      if (podadresy==null) podadresy=new AdresarPodadresyElement(this);
      return podadresy;
  }
  public AdresarPodadresyElement getPodadresyDontCreate(){
      return podadresy;
  }
  public void setPodadresy(AdresarPodadresyElement podadresy){
      this.podadresy=podadresy;
  }
  public boolean isSouvislaAdresa() {
    return souvislaAdresa;
  }
  public void setSouvislaAdresa(boolean podadresa) {
    this.souvislaAdresa = podadresa;
  }

  public String getSearchString(){
      // Collects pipe-separated search terms. The name and ":"+initials are always added, and
      // string concatenation writes a null value as "null". The other fields are added only when
      // non-blank.
      String ss="";
      String name=gets("A001_NAZEV");
      ss=ss+name+"|";
      ss=ss+":"+getZkratka(name)+"|";
      String tmp=gets("A001_JMENO");
      if (tmp!=null && !tmp.trim().equals("")) ss=ss+tmp+"|";
      tmp=gets("A001_PRIJMENI");
      if (tmp!=null && !tmp.trim().equals("")) ss=ss+tmp+"|";
      tmp=gets("A001_OSOBA");
      if (tmp!=null && !tmp.trim().equals("")) ss=ss+tmp+"|";
      tmp=gets("A001_ULICE");
      if (tmp!=null && !tmp.trim().equals("")) ss=ss+tmp+"|";
      tmp=gets("A001_TELEFON");
      if (tmp!=null && !tmp.trim().equals("")) ss=ss+tmp+"|";
      tmp=gets("A001_ICO");
      if (tmp!=null && !tmp.trim().equals("")) ss=ss+tmp+"|";
      return ss;
  }
  static String getZkratka(String nazev){
      // Takes the first letter of each non-empty word and uppercases the result; e.g. "Tři čuníci
      // s.r.o." gives the words "Tři" and "čuníci", and so "TČ".
      if (nazev==null || nazev.trim().equals("")) return null;
      String pismena="";
      String[] slova=nazevNaSlova(nazev);
      if (slova==null || slova.length==0) return null;
      for (int i=0; i<slova.length; i++){
          if (slova[i].length()>0) pismena=pismena+slova[i].charAt(0);
      }
      return pismena.equals("")?null:pismena.toUpperCase();
  }
  public static String[] nazevNaSlova(String nazev){
      // Legal-form abbreviations are removed so they add no letters; dots, commas, dashes and
      // whitespace then become single spaces before splitting.
      nazev=nazev.replaceAll("(s\\.r\\.o\\.|a\\.s\\.|spol\\.s r\\.o\\.|spol\\. s r\\.o\\.)",""); // nebudem pocitat zkratky;
      nazev=nazev.replaceAll("[\\.,\\s-]+"," ");
      return nazev.split("\\s+");
  }
  public static String vytvorKod(String nazev){
      if (nazev==null) return null;
      nazev=nazev.trim();
      if (nazev.length()==0) return null;
      String[] slova=nazevNaSlova(nazev);
      if (slova==null || slova.length==0) return null;
      String zkr="";
      // Takes the first letter of every word except the last, then up to three leading characters
      // of the last word, keeping case; e.g. "Tři čuníci" gives "Tčun".
      for (int i=0; i<slova.length-1; i++){
          zkr+=slova[i].charAt(0);
      }
      zkr=zkr+slova[slova.length-1].substring(0,Math.min(slova[slova.length-1].length(),3));
      return zkr;
  }
  public static void main(String[] args){
      String[] test={
          "123 group, s.r.o.",
          "Petr Svoboda",
          "Tři čuníci s.r.o.",
          "ABN-AMRO Bank, a.s."
      };
      // Prints the initials of each sample name.
      for (int i=0; i<test.length; i++){
          System.out.println(test[i]+" = "+AdresarKontaktElement.getZkratka(test[i]));
      }
  }
  // **** Initable, Identity ********************************************************
  public KeyValString getInitString(){
      // The init string carries only the id; an unsaved contact has none and returns null.
      if (get("A001_ID")!=null){
          KeyValString kvs=new KeyValString();
          kvs.put("id",get("A001_ID"));
          return kvs;
      }else{
          return null;
      }
  }
  public Element instantiate(String initString)throws BadElementInitException{
      KeyValString kvs=ElementToolkit.initString(this, initString);
      if (kvs.get("id")!=null) {
          // The id must parse as an integer; this element is filled from the server in place,
          // with the contact model that names it by A001_NAZEV.
          setPropertyModel(AdresarKontaktModel.getInstance());
          // The id text must parse as an integer, otherwise new Integer throws
          // NumberFormatException.
          ExpAPI.getAdresarAPI().fill(new Integer(kvs.get("id")),this);
      }
      return this;
  }
  public void setId(Object id){
      set("A001_ID",id);
  }
  public Object getId(){
      return get("A001_ID");
  }
  public boolean equals(Object o){
      // Two contacts are equal when their ids are equal and non-null; an unsaved contact equals
      // only itself.
      return o==this || o!=null && o instanceof AdresarKontaktElement && ((AdresarKontaktElement)o).getId()!=null && ((AdresarKontaktElement)o).getId().equals(getId());
  }
}
