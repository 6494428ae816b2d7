/*
 * Lists the permission codes as constants, each pairing a code string with a Czech display name
 * and a system flag. Permission.equals matches by code alone, so a constant equals another
 * Permission with the same code or the bare code string itself, which lets a constant be checked
 * against codes held as text.
 */
package cz.solrero.ds;

import cz.solrero.tools.SPUtils;

/**
 * Kódy oprávnění k jednotlivým akcím/elementům.
 */
public class Permissions {
  /**
   * Most constants use the three-argument constructor with system set to true; the five built with
   * two arguments (changing one's password and the four document rights) get false.
   */
  public static final Permissions.Permission CONTACT_DELETE = new Permissions.Permission("contact.delete","Odstranit kontakty",true);
  public static final Permissions.Permission DELETE = new Permissions.Permission("delete","Odstranit obecný objekt",true);

  public static final Permissions.Permission USERMANAGER_DELETE = new Permissions.Permission("usermanager.delete","Odstranit uživatele",true);
  public static final Permissions.Permission USERMANAGER_CREATE = new Permissions.Permission("usermanager.create","Vytvořit uživatelský účet",true);

  public static final Permissions.Permission USERMANAGER_MODIFY_LOGIN = new Permissions.Permission("usermanager.modify.login","Změnit přihlašovací jméno",true);
  public static final Permissions.Permission USERMANAGER_MODIFY_TYP = new Permissions.Permission("usermanager.modify.typ","Změnit typ uživatele",true);
  public static final Permissions.Permission USERMANAGER_MODIFY_PASSWORD = new Permissions.Permission("usermanager.modify.password","Změnit heslo");
  public static final Permissions.Permission USERMANAGER_MODIFY_PASSWORD_WO_OLD = new Permissions.Permission("usermanager.modify.password.without_old_password","Změnit heslo bez znalosti stávajícího",true);

  public static final Permissions.Permission TEMPLATES_REMOVE = new Permissions.Permission("templates.remove","Odstranit šablonu dokumentu",true);
  public static final Permissions.Permission TEMPLATES_ADD = new Permissions.Permission("templates.add","Vytvořit šablonu dokumentu",true);
  public static final Permissions.Permission TEMPLATES_MODIFY = new Permissions.Permission("templates.modify","Změnit šablonu dokumentu",true);

  public static final Permissions.Permission SYSTEMSETTINGS = new Permissions.Permission("systemsettings","Přístup k systémovému nastavení",true);

  public static final Permissions.Permission ORGANIGRAM_MODIFY = new Permissions.Permission("organigram.modify","Měnit organizační strukturu",true);

  /**
   * The document rights use the one-letter codes r, w, m and d after the "document." prefix.
   */
  public static final Permissions.Permission DOCUMENT_READ = new Permissions.Permission("document.r","Číst dokument");
  public static final Permissions.Permission DOCUMENT_WRITE = new Permissions.Permission("document.w","Zapisovat data dokumentu");
  public static final Permissions.Permission DOCUMENT_MODIFY = new Permissions.Permission("document.m","Měnit metadata dokumentu");
  public static final Permissions.Permission DOCUMENT_DELETE = new Permissions.Permission("document.d","Odstranit dokument");

  public static final Permissions.Permission DOCUMENTTYPE_MODIFY = new Permissions.Permission("documenttype.modify","Upravovat typy dokumentů",true);

  public static final Permissions.Permission SKARTACE= new Permissions.Permission("skartace","Skartační řízení a archivace",true);

  public static class Permission {
    /**
     * Only code takes part in equals; name and system do not.
     */
    public String code;
    public String name;
    public boolean system;

    public Permission(String code, String name) {
      this(code, name, false);
    }

    public Permission(String code, String name, boolean system) {
      this.code = code;
      this.name = name;
      this.system = system;
    }

    /**
     * Example: DOCUMENT_READ.equals("document.r") is true, and so is DOCUMENT_READ.equals(new
     * Permission("document.r", "x", true)) although name and flag differ; null gives false before
     * any cast. The code comparison is done by SPUtils.equals.
     */
    public boolean equals(Object o) {
      return o!=null && (
            o instanceof Permissions.Permission && SPUtils.equals(((Permissions.Permission)o).code, code)
            || (o instanceof String && SPUtils.equals(o, code))
            );
    }
  }

}
