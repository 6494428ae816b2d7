/*
 * Describes the properties of a member of an organizational unit: each one has a key, a caption
 * and a Java type, registered in order by init through add. A shared instance is created when the
 * class loads. The inherited field p always holds the property just added, so flags set right
 * after an add apply to that property. The function and the display name get explicit roles and
 * table columns; the names that getPropertyNames returns for "A001" are then added as table
 * columns too.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class OrgUnitMemberModel extends ElementPropertyModel
{
  /**
   * Created eagerly at class load; the field is public and not final.
   */
  public static OrgUnitMemberModel instance = new OrgUnitMemberModel();

  public OrgUnitMemberModel()
  {
  }

  public void init()
  {
    // The function value is both the description column and a table column.
    p = add(new ElementProperty("A026_TYP", "Funkce", String.class));
    p.setDescriptionColumn(true);
    p.setTableColumn(true);

    // The display name is the name column, so it acts as the member's label.
    p = add(new ElementProperty("DISPLAYNAME", "Jméno", String.class));
    p.setNameColumn(true);
    p.setTableColumn(true);

    p = add(new ElementProperty("A001_ULICE", "Ulice", String.class));
    p = add(new ElementProperty("A001_CISO", "Č.o.", String.class));
    p = add(new ElementProperty("A001_CISP", "Č.p.", String.class));
    p = add(new ElementProperty("A001_OBEC", "Obec", String.class));
    p = add(new ElementProperty("A001_EMAIL", "E-mail", String.class));
    p = add(new ElementProperty("A001_REP", "REP", String.class));
    p = add(new ElementProperty("A001_PSC", "PSČ", String.class));
    p = add(new ElementProperty("A001_TELEFON", "Telefon", String.class));
    p = add(new ElementProperty("A001_TELEFONDOMU", "Tel.domů", String.class));
    p = add(new ElementProperty("A001_TELEFONZAM", "Tel.zam.", String.class));
    p = add(new ElementProperty("A001_MOBIL", "Mobil", String.class));
    p = add(new ElementProperty("A001_FAX", "Fax", String.class));

    p = add(new ElementProperty("A026_ID", "ID", Integer.class));
    p = add(new ElementProperty("A026_A025_ID", "", Integer.class));
    p = add(new ElementProperty("A026_DATOD", "Platnost od", Date.class));
    p = add(new ElementProperty("A026_DATDO", "Platnost do", Date.class));
    p = add(new ElementProperty("A026_A001_ID", "", Integer.class));
    p = add(new ElementProperty("A026_POZN", "", String.class));

    // Runs after every add, so the names it returns include the A001 properties registered above.
    String[] fields = getPropertyNames("A001");
    addTableColumns(fields);
  }
}
