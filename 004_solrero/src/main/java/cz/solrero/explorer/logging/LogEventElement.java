/*
 * A single log book entry stored as D921_* properties. Its data comes either from a database row
 * or from a loaded id. The computed keys user, popis and level are answered in get for table
 * display. put stamps the current time, the current user and the host before saving through the
 * system API, so the values at save time win over any set earlier.
 */
package cz.solrero.explorer.logging;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;

public class LogEventElement extends AbstractPropertyElement
  implements PuttableObject {

  public LogEventElement() {
    setName("Událost");
    setPropertyModel(LogEventModel.getInstance());
    setActions(UIActionProvider.getInstance(LogEventActions.class));
    setIcon(ExpIcon.LOGEVENT);

    set("D921_ZDROJ", "S");
    set("D921_LEVEL", "I");
  }

  public Object get(String key) {
    if (key == null) return null;

    // Keys are trimmed and lower-cased first, so the model's uppercase names USER, POPIS and LEVEL
    // match. Other keys reach super.get in this lower-cased form.
    key = key.trim().toLowerCase();

    if (key.equals("user"))
      return getUserDescription();
    // Text longer than 150 characters is cut to its first 150, and newlines become spaces so a
    // table row stays on one line.
    if (key.equals("popis")) {
      String ret = (get("D921_TEXT") != null && gets("D921_TEXT").length() > 150)
        ? gets("D921_TEXT").toString().substring(0, 150)
        : super.gets("D921_TEXT");
      return ret.replaceAll("\\n", " ");
    }
    // Returns the label for the level code, or null for a code missing from LEVEL.
    if (key.equals("level"))
      return LogEventModel.LEVEL.get(gets("D921_LEVEL"));

    return super.get(key);
  }

  /**
   * Login "abc" with no name gives "abc ()". The placeholder is used only when both login and name
   * are absent.
   */
  public String getUserDescription() {
    String
      login = (get("D921_LOGIN") == null) ? "" : gets("D921_LOGIN");
    String
      jmeno = (get("D921_JMENO") == null) ? "" : gets("D921_JMENO");
    if (login.equals("") && jmeno.equals("")) return "(neznámý)";
    return login + " (" + jmeno + ")";
  }

  public ElementComparator[] createDefaultComparators() {
    return null;
  }

  public boolean getAllowsChildren() {
    return false;
  }

  public ViewMode getPreferredViewMode() {
    return null;
  }

  public ViewMode[] getSupportedViewModes() {
    return null;
  }

  /**
   * Every put overwrites D921_DATUM with the current time.
   */
  public void put() throws Exception {
    set("D921_DATUM", Calendar.getInstance().getTime());
    setupFromCurrentUser();
    ExpAPI.getSystemAPI().put(this);
  }

  /**
   * Without a current user, only the host fields are filled. String concatenation writes a missing
   * A001 value as the text "null", for example "TEL=null".
   */
  void setupFromCurrentUser() {
    AdresarKontaktElement ake = AppContext.getDefaultInstance().getCurrentUser();
    if (ake != null) {
      set("D921_JMENO", ake.getName());
      set("D921_A001_ID", ake.get("A001_ID"));
      set("D921_INICIALY", "RC=" + ake.get("A001_RODNECISLO"));
      set("D921_KONTAKT", "TEL=" + ake.get("A001_TELEFON")+", MOBIL="+ake.get("A001_MOBIL"));

      if (ake.getUserInfo() != null) {
        set("D921_LOGIN", ake.getUserInfo().getLogin());
      }
    }
    // If the local host cannot be resolved, IP and host name stay unset.
    try {
      InetAddress localhost = InetAddress.getLocalHost();
      set("D921_IP", localhost.getHostAddress());
      set("D921_HOSTNAME", localhost.getHostName());
    } catch (UnknownHostException ex) {
    }
  }

  /**
   * The eraseOnServer flag is not used; deletion is always left to the superclass.
   */
  public void delete(boolean eraseOnServer) throws Exception {
    super.delete();
  }

  /**
   * Rather than storing the id, this loads the whole record with that id from the system API into
   * this element. Non-Integer ids are ignored.
   */
  public void setId(Object id) {
    if (id instanceof Integer) try {
      ExpAPI.getSystemAPI().fill((Integer) id, this);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public Object getId() {
    return get("D921_ID");
  }
}
