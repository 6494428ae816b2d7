/*
 * Shared property model for log events, used both by each LogEventElement and by a LogBook's child
 * table. init registers the D921 database columns plus the computed USER, POPIS and LEVEL
 * properties, which LogEventElement.get answers. The table shows date, user, description and
 * level. Two static maps turn single-letter source and level codes into display labels.
 */
package cz.solrero.explorer.logging;

import cz.solrero.db.Column;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class LogEventModel extends ElementPropertyModel {

  public void init() {
    ElementProperty property;

    // The id is required and marked as a sequence value, so the database supplies it.
    property = add(new ElementProperty("D921_ID", "ID", Integer.class));
    property.setRequired(true);
    property.setSequence(true);

    property = add(new ElementProperty("D921_D920_ID", "ID zapisniku", Integer.class));

    property = add(new ElementProperty("D921_DATUM", "Datum", Date.class));
    property.setDruhHodnoty(Column.DRUH_DATUM_CAS);

    property = add(new ElementProperty("D921_A001_ID", "ID odp.osoba", Integer.class));
    property = add(new ElementProperty("D921_JMENO", "Jméno odp.osoby", String.class));
    property = add(new ElementProperty("D921_INICIALY", "Identifikace odp.osoby", String.class));
    property = add(new ElementProperty("D921_KONTAKT", "Kontakt na odp.osobu", String.class));

    property = add(new ElementProperty("D921_TEXT", "Text", String.class));
    property = add(new ElementProperty("D921_ZDROJ", "ZDROJ", String.class));
    property = add(new ElementProperty("D921_LEVEL", "Závažnost", String.class));
    property = add(new ElementProperty("D921_IP", "Host IP", String.class));
    property = add(new ElementProperty("D921_LOGIN", "Login uživatele", String.class));
    property = add(new ElementProperty("D921_HOSTNAME", "Host name", String.class));
    property = add(new ElementProperty("D921_TYP", "Typ", String.class));
    property = add(new ElementProperty("D921_SUBSYS", "Subsystém", String.class));

    // These three are not columns; LogEventElement.get computes them from D921 values.
    property = add(new ElementProperty("USER", "Uživatel", String.class));
    property = add(new ElementProperty("POPIS", "Událost", String.class));
    property = add(new ElementProperty("LEVEL", "Stav", String.class));

    setTableColumns("D921_DATUM", "USER", "POPIS", "LEVEL");

  }

  /**
   * Lazily created on first call and then reused by every caller.
   */
  public static LogEventModel getInstance() {
    if (instance == null) instance = new LogEventModel();
    return instance;
  }

  static LogEventModel instance;

  /**
   * Source codes, keyed like D921_ZDROJ; "S" is the default set by LogEventElement.
   */
  public final static Map ZDROJ = new HashMap();

  static {
    ZDROJ.put("U", "Uživatel");
    ZDROJ.put("S", "Systém");
  }

  /**
   * Level codes, keyed like D921_LEVEL and read by LogEventElement.get for the "level" key; "I" is
   * the default.
   */
  public final static Map LEVEL = new HashMap();

  static {
    LEVEL.put("I", "Informace");
    LEVEL.put("S", "Bezpečnostní varování");
    LEVEL.put("W", "Varování");
    LEVEL.put("E", "Chyba");
    LEVEL.put("X", "Kritický problém nebo porušení bezpečnosti");
  }

}
