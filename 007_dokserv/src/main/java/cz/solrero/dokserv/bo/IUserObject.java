/*
 * Shared contract for tree entries such as Adresar and Dokument: name, id, leaf flag and icon.
 */
package cz.solrero.dokserv.bo;

public interface IUserObject {
  
  public abstract String getNazev();
  
  public abstract Integer getId();
  
  public abstract boolean isLeaf();
  
  public abstract String getIcon();
  
  public abstract void setIcon(String icon);
  
}
