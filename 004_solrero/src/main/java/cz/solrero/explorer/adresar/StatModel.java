/*
 * Shared property model for state entries, created on the first call to getInstance. It holds a
 * code, a state name and a NAME property, which serves as the name property. Tables show the code
 * and the state name.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class StatModel extends ElementPropertyModel {

  static StatModel instance;

  public void init()
  {
    p = add(new ElementProperty("A900_ID", "Kód", String.class));
    p = add(new ElementProperty("A900_NAZEV", "Stát", String.class));
    p = add(new ElementProperty("NAME", "Název", String.class));
    // p is the NAME property here, so NAME, not A900_NAZEV, is the name property.
    setNameProperty(p);
    setTableColumns("A900_ID", "A900_NAZEV");
  }

  public static StatModel getInstance() {
    if (instance == null) {
      instance = new StatModel();
    }
    return instance;
  }

}
