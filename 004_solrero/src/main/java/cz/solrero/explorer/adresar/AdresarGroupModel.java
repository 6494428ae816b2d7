/*
 * Declares the group's properties: id, owner id, name and keyword.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class AdresarGroupModel extends ElementPropertyModel {
  public static AdresarGroupModel instance=new AdresarGroupModel();
  public void init(){
    p=add(new ElementProperty("A020_ID",Integer.class));
    p=add(new ElementProperty("A020_A001_ID_OWNER",Integer.class));
    p=add(new ElementProperty("A020_NAZEV","Název",String.class));
    // p holds the A020_NAZEV property here, so that property is registered as the element's name.
    setNameProperty(p);
    p=add(new ElementProperty("A020_KEYW","Klíčové slovo",String.class));
  }
}
