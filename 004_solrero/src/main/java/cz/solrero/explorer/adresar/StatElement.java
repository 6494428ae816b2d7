/*
 * A single state entry in the state list. It stores its code in A900_ID and its name in
 * A900_NAZEV, and uses the shared StatModel. It keeps the placeholder name "Neznámý stát" until
 * setName is called, and it cannot have children.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;

public class StatElement extends AbstractPropertyElement
{

  public StatElement()
  {
    this.setName("Neznámý stát");

    setPropertyModel(StatModel.getInstance());
  }

  public void setKod(String kod) {
    set("A900_ID", kod);
  }

  public void setNazev(String nazev) {
    set("A900_NAZEV", nazev);
  }

  public String getKod() {
    // Reads the code as a string; StatyElement.getStat compares its lookup key against this value.
    return gets("A900_ID");
  }

  public String getNazev() {
    return gets("A900_NAZEV");
  }

  public ElementComparator[] createDefaultComparators()
  {
    return null;
  }

  public boolean getAllowsChildren()
  {
    // A state is always a leaf.
    return false;
  }

  public ViewMode getPreferredViewMode()
  {
    return null;
  }

  public ViewMode[] getSupportedViewModes()
  {
    return null;
  }

  public String toString() {
    // Shows the element name, not the stored code or A900_NAZEV.
    return "StatElement[" + getName() + "]";
  }
}
