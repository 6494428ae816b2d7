/*
 * Common contract for objects kept in folders: saving, moving into a Folder, and reporting the
 * parent folder and its id.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.Element;

public interface DokObject extends Element {

    public void put() throws Exception;

    public void moveTo(Folder f) throws Exception;

    public Object getParentFolderId();

    public AppElement getParentFolder();
}
