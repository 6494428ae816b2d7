/*
 * Describes the properties of an organizational unit: its ID, parent-unit ID, name, responsible
 * person, code, a code-pair value and a display name. A shared instance is created at class load,
 * and the inherited field p holds the property just added.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class OrgUnitModel extends ElementPropertyModel
{
  public static OrgUnitModel instance = new OrgUnitModel();

  public OrgUnitModel()
  {
  }

  public void init()
  {
    p = add(new ElementProperty("A025_ID", "ID", Integer.class));
    p = add(new ElementProperty("A025_A025_ID_PARENT", "ID nadřazené složky", Integer.class));
    p = add(new ElementProperty("A025_NAZEV", "Název", String.class));
    p = add(new ElementProperty("A025_A001_ID", "Odp. osoba", Integer.class));
    p = add(new ElementProperty("A025_KOD", "Kód", String.class));
    // p is the code property at this point, so A025_KOD becomes the description, not the name or
    // the parent ID.
    setDescriptionProperty(p);

    p = add(new ElementProperty("A025_KODPAIR", "", String.class));

    // The display name is the name column; it shares the caption "Název" with A025_NAZEV.
    p = add(new ElementProperty("DISPLAYNAME", "Název", String.class));
    p.setNameColumn(true);
  }
}
