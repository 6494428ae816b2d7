/*
 * Implements the "Zařadit do složky" drop reaction that files dragged contacts into the folder
 * they are dropped on. isSupportedTransferable decides whether a drop is offered. react then moves
 * each dropped contact by setting its folder id to the target's hierarchy id and saving it with
 * put.
 */
package cz.solrero.ds.adresar;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.ElementsDataFlavor;
import cz.solrero.tools.SPUtils;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

class PresunoutKontaktSem extends AbstractReaction
{
  public void init()
  {
    setName("Zařadit do složky");
    setIcon(ExpIcon.IMPORT_ICON);
  }
  /**
   * Moves dropped contacts into the target folder; returns 1 after handling a drop
   * and 0 when no supported flavor is present or the data cannot be read.
   */
  public int react(Transferable t, Element target)
  {
    // Both the multi-element and the single-element flavor are handled here.
    Element[] elements = getElementData(t, null);
    if (elements == null)
      return 0;
    for (int i=0; i<elements.length; i++)
    {
      // Non-contact elements in a multi-element drop are skipped silently.
      if (elements[i] instanceof AdresarKontaktElement)
      {
        AdresarKontaktElement ake = (AdresarKontaktElement)elements[i];
        AdresarElement ae = (AdresarElement)target;
        Object oldFolderId = ake.getFolderId();
        ake.setFolderId(ae.getHierID());
        // When the contact already sat in this folder, the drop instead clears A001_ID_RODIC,
        // detaching it from the parent contact it was linked to.
        if (SPUtils.equals(oldFolderId, ake.getFolderId()))
          ake.set("A001_ID_RODIC", null);
        ake.put();
      }
    }
    // Listeners are notified once for the whole drop, even when no contact was moved.
    target.fireElementChildrenChanged(new ElementEvent(target));
    return 1;
  }
  
  public boolean isSupportedTransferable(Transferable t)
  {
    try
    {
      // A single element is accepted only if it is a contact, but the multi-element flavor is
      // accepted unconditionally and filtered later in react; read failures mean the drop is not
      // supported.
      if ((t.isDataFlavorSupported(ElementDataFlavor.getInstance()) && (t.getTransferData(ElementDataFlavor.getInstance()) instanceof AdresarKontaktElement))
       || (t.isDataFlavorSupported(ElementsDataFlavor.getInstance())))
        return true;
        else return false;
    }
    catch (IOException ex)
    {
      return false;
    }
    catch (UnsupportedFlavorException ex)
    {
      return false;
    }
  }
}
