/*
 * Drag-and-drop reactions for an organizational unit as the drop target, registered by init in a
 * fixed order. AddMember creates membership records for dropped contacts. MoveHere re-parents
 * dropped units and re-assigns dropped memberships. Both cast the target to OrgUnit and keep going
 * past failed saves, counting the errors and keeping the first one. At the end they show one error
 * directly, or show a count plus the first error. Both return ACTION_NONE.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.ui.Dlg;

import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;

public class OrgUnitReactions extends Reactions {

  public OrgUnitReactions() {
  }

  public void init() {
    addReaction(new AddMember());
    addReaction(new MoveHere());
  }

  static class AddMember extends AbstractReaction {

    public void init() {
      this.setName("Zařadit do organizační jednotky");
      this.setDescription("Zařadí kontakty do organizační jednotky");
      this.setIcon(ExpIcon.KONTAKTGROUP);
      // Offered only for dropped AdresarKontaktElement objects.
      setSupportedClasses(AdresarKontaktElement.class);
    }

    public int react(Transferable t, Element target) {
      // A target that is not an OrgUnit fails here with a ClassCastException.
      OrgUnit where = (OrgUnit) target;
      Element[] what = getElementData(t);
      if (what == null) {
        return DnDConstants.ACTION_NONE;
      }

      int exCount = 0;
      Exception firstEx = null;
      int doneCount = 0;
      for (int i = 0; i < what.length; i++)
        if (what[i] instanceof AdresarKontaktElement) {
          AdresarKontaktElement ake = (AdresarKontaktElement) what[i];
          // A contact with a parent contact is a sub-address; it is skipped and counted neither as
          // done nor as failed.
          if (ake.get("A001_ID_RODIC") != null) {
            // Nelze přeřadit podadresu
            continue;
          }
          // Each membership row links the contact's ID and the unit's ID and is saved with the
          // unit passed as context.
          OrgUnitMember m = new OrgUnitMember();
          m.setKontakt(ake);
          m.set("A026_A001_ID", ake.getId());
          m.set("A026_A025_ID", where.getId());
          try {
            m.put(new PuttableObject[] {where});
            doneCount++;
          }
          catch (Exception ex1) {
            if (firstEx == null) {
              firstEx = ex1;
            }
            exCount++;
            ex1.printStackTrace();
          }
        }

      if (exCount == 1) {
        Dlg.exception(firstEx);
      }
      else if (exCount > 1) {
        Dlg.messageStr("Během operace došlo k chybám (" + exCount + ")\n\n" +
                       Dlg.toString(firstEx));
      }

      // The unit's children are refreshed only if at least one membership was saved.
      if (doneCount > 0) {
        where.fireElementChildrenChanged(new ElementEvent(where));
      }

      return DnDConstants.ACTION_NONE;
    }
  }

  public static class MoveHere extends AbstractReaction {

    public void init() {
      this.setName("Přesunout sem");
      this.setDescription("Přesunout objekt(y) do této organizační jednotky");
      this.setIcon(ExpIcon.MOVE);
      // Offered for dropped units and dropped memberships.
      setSupportedClasses(OrgUnit.class, OrgUnitMember.class);
    }

    public int react(Transferable t, Element target) {
      OrgUnit where = (OrgUnit) target;
      Element[] what = getElementData(t);
      if (what == null) {
        return DnDConstants.ACTION_NONE;
      }

      int exCount = 0;
      Exception firstEx = null;
      Object whereId = where.getId();

      Element parent = null;

      for (int i = 0; i < what.length; i++) {
        // Only the parent of the first dropped element is recorded, so only that parent is
        // refreshed later.
        if (parent == null) {
          parent = what[i].getParentElement();
        }
        try {
          if (what[i] instanceof OrgUnit) {
            OrgUnit ou = (OrgUnit) what[i];
            // A unit dropped onto itself or onto one of its own descendants is skipped.
            if (isSelfOrAncestor(ou, where)) {
              continue;
            }
            // Moving a unit only changes its parent-ID property and saves it; its own members and
            // sub-units keep their links to it.
            ou.set("A025_A025_ID_PARENT", whereId);
            ou.put();
          }
          else if (what[i] instanceof OrgUnitMember) {
            OrgUnitMember oum = (OrgUnitMember) what[i];
            oum.set("A026_A025_ID", whereId);
            oum.put();
          }
        }
        catch (Exception ex) {
          if (firstEx == null) {
            firstEx = ex;
          }
          ex.printStackTrace();
          exCount++;
        }
      }

      // Both the source parent and the target are refreshed even when every save failed.
      if (parent != null) {
        parent.fireElementChildrenChanged(new ElementEvent(parent));
      }
      where.fireElementChildrenChanged(new ElementEvent(where));

      if (exCount == 1) {
        Dlg.exception(firstEx);
      }
      else if (exCount > 1) {
        Dlg.messageStr("Během operace došlo k chybám (" + exCount + ")\n\n" +
                       Dlg.toString(firstEx));
      }

      return DnDConstants.ACTION_NONE;
    }

    /**
     * Walks up from the target through getParentElement. It returns true as soon as it meets the
     * unit itself by identity, or an OrgUnit with an equal ID. If the unit's ID is null, only the
     * identity test applies.
     */
    private static boolean isSelfOrAncestor(OrgUnit ou, Element where) {
      Object id = ou.getId();
      for (Element e = where; e != null; e = e.getParentElement()) {
        if (e == ou || (id != null && e instanceof OrgUnit && id.equals(((OrgUnit) e).getId()))) {
          return true;
        }
      }
      return false;
    }
  }
}
