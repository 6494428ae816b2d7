/*
 * Tree node that lists tasks as children, loaded through UkolEnumeration with UkolModel columns
 * and the New task actions attached.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.DefaultElement;

public class UkolyElement extends DefaultElement {
  private Object projektId;
  private Object akeId;
  public UkolyElement() {
    setName("Úkoly");
    setIcon(DSIcon.TASK);
    setChildrenPropertyModel(UkolModel.instance);
    setChildren(UkolEnumeration.class);
    setActions(UIActionProvider.getInstance(UkolyActions.class));
  }

  public Object getAkeId() {
    return akeId;
  }

  /**
   * Only the project id installs a children filter; each call replaces it with a new UkolFilter.
   */
  public void setProjektId(Object projektId) {
    this.projektId = projektId;
    UkolFilter uf = new UkolFilter();
    uf.setProjektId(projektId);
    setChildrenFilter(uf);
  }

  /**
   * Stored for UkolyActions to read as the client id; no filter is built from it.
   */
  public void setAkeId(Object akeId) {
    this.akeId = akeId;
  }

  public Object getProjektId() {
    return projektId;
  }
  public String toString() {
    return "UkolElement[projId="+getProjektId()+";akeId="+getAkeId()+"]";
  }
}
