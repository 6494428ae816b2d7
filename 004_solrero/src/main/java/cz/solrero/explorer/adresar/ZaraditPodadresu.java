/*
 * Drop reaction that makes dropped contacts sub-addresses of the target contact by setting
 * A001_ID_RODIC. If the target is itself a sub-address, its parent is used instead, so
 * sub-addresses stay one level deep. Afterwards the target's parent is refreshed, and the reaction
 * returns ACTION_COPY.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.ElementsDataFlavor;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.io.IOException;

class ZaraditPodadresu extends AbstractReaction
{
  public void init()
  {
    this.setName("Zařadit jako podadresu");
    this.setIcon(AdresarKontaktElement.kontaktIconPotomek);
  }

  public int react(Transferable t, Element target)
  {
    // A null result means the transfer carried no elements, and nothing happens.
    Element[] elements = getElementData(t, null);
    if (elements == null)
      return DnDConstants.ACTION_NONE;

    for (int i = 0; i < elements.length; i++)
      if (elements[i] instanceof AdresarKontaktElement) {
        AdresarKontaktElement ake = (AdresarKontaktElement) elements[i];
        // The target is cast on each matching element; a target that is not a contact fails here.
        AdresarKontaktElement targetAke = (AdresarKontaktElement) target;
        Object parent = targetAke.getId();
        // Example: target 10 with A001_ID_RODIC 4 gives each dropped contact parent 4; a top-level
        // target 10 gives parent 10.
        if (targetAke.get("A001_ID_RODIC") != null)
          parent = targetAke.get("A001_ID_RODIC");
        ake.set("A001_ID_RODIC", parent);
        ake.put();
      }
    // The refresh happens once after the loop, and only when the target has a parent element.
    if (target.getParentElement() != null)
      target.getParentElement().fireElementChildrenChanged(new ElementEvent(
        target.getParentElement()));
    return DnDConstants.ACTION_COPY;
  }

  public boolean isSupportedTransferable(Transferable t)
  {
    try {
      // A single element is accepted only if it is a contact. A multi-element transfer is accepted
      // without a type check, and react skips the elements that are not contacts.
      if ((t.isDataFlavorSupported(ElementDataFlavor.getInstance()) &&
           t.getTransferData(ElementDataFlavor.getInstance()) instanceof
           AdresarKontaktElement) || (t.isDataFlavorSupported(ElementsDataFlavor.
                                      getInstance())))
        return true;
      else
        return false;

    }
    catch (IOException ex) {
    }
    catch (UnsupportedFlavorException ex) {
    }

    // Reached when reading the transfer data throws an IO or unsupported-flavor exception.
    return false;

  }

}
