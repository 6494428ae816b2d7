package cz.solrero.explorer.ui;

import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementViewer;
import cz.solrero.explorer.ExplorerVisual;

import java.util.ArrayList;

/**
 * Navigation history of element nodes shown in an ExplorerVisual. current indexes the active
 * entry, and lastDir (-1 back, 1 forward, 0 none) biases duplicate lookup.
 */
public class ExplorerVisualHistory {

  /**
   * Flag, ktery umoznuje zapnout verbozni konzolove vypisy.
   */
  public static boolean showConsoleMessages = false;

  ArrayList history = new ArrayList();
  ExplorerVisual source;
  int current = 0;
  int lastDir = 0;

  public ExplorerVisualHistory(ExplorerVisual source) {
    this.source = source;
  }

  public boolean canMoveForward() {
    return current < history.size()-1;
  }

  public boolean canMoveBack() {
    return current > 0;
  }



  /**
   * Jdi dopredu v historii.
   */
  public void moveForward() {
    if (!canMoveForward()) {
      if (showConsoleMessages) System.out.println("history: cannot move forward");
    } else {
      if (showConsoleMessages) dump("forward");
      lastDir = 1;
      // Only lastDir changes here. current is expected to be updated when the visual reports the
      // new node back through moveCurrent.
      source.setElementNode(getElementNode(current+1));
    }
  }

  /**
   * Jdi dopredu v historii.
   * @param viewer Viewer, kteremu se nastavi nasledujici uzel.
   */
  public void moveForward(ElementViewer viewer) {
    if (!canMoveForward()) {
      if (showConsoleMessages) System.out.println("history: cannot move forward");
    } else {
      if (showConsoleMessages) dump("forward");
      lastDir = 1;
      viewer.setElementNode(getElementNode(current+1));
    }
  }

  /**
   * Jdi zpet v historii.
   */
  public void moveBack() {
    if (!canMoveBack()) {
      if (showConsoleMessages) System.out.println("history: cannot move back");
    } else {
      if (showConsoleMessages) dump("back");
      lastDir = -1;
      source.setElementNode(getElementNode(current-1));
    }
  }

  /**
   * Jdi zpet v historii.
   * @param viewer Viewer, kteremu se nastavi predchozi uzel.
   */
  public void moveBack(ElementViewer viewer) {
    if (!canMoveBack()) {
      if (showConsoleMessages) System.out.println("history: cannot move back");
    } else {
      if (showConsoleMessages) dump("back");
      lastDir = -1;
      if (showConsoleMessages) System.out.println("viewer = " + viewer);
      viewer.setElementNode(getElementNode(current-1));
    }
  }



  /**
   * Nastav novou polozku jako aktualni.
   * @param it Uzel; pokud uz je v historii, stane se aktualni nejblizsi vyskyt, jinak se prida za aktualni pozici.
   */
  public void moveCurrent(ElementNode it) {
    if (showConsoleMessages) System.out.println("moveCurrent " + it);
    // A node already in history makes that entry current and keeps the forward entries, so
    // back/forward navigation does not truncate history.
    int p = findClosestEntry(it);
    if (p!=-1) {
      current = p;
    } else {
      // Opening a new node discards everything after current, as in browser history. A null node
      // truncates but adds nothing.
      for (int i=history.size()-1;i>current;i--) history.remove(i);
      if (it!=null) history.add(it);
      // After truncating an empty history with a null node, current becomes -1, and canMoveBack is
      // then false.
      current = history.size()-1;
    }
    if (showConsoleMessages) dump("current");
  }

  int findClosestEntry(ElementNode it) {
    int leftSearch = 0;
    int rightSearch = 0;
    boolean foundleft = false;
    boolean foundright = false;
    // Scans outward from current in both directions, so the nearest match wins. After moving back,
    // a left hit returns at once and a right hit is kept only as a fallback; after moving forward
    // it is the reverse. With lastDir 0 the left side is checked first on each step.
    for (int i=0;i<=Math.max(current,history.size()-current);i++) {
      if (!foundleft) {
        leftSearch = current-i;
        // The size check matters for an empty history, where current is 0 but no entry exists.
        if (leftSearch>=0 && leftSearch<history.size()) {
          // Identity is tested before equals, so stored nodes must be non-null; null is never
          // added.
          if ((history.get(leftSearch)==it) || history.get(leftSearch).equals(it)) {
            if (lastDir<=0) {
              return leftSearch;
            } else {
              foundleft = true;
            }
          }
        }
      }
      if (!foundright) {
        rightSearch = current+i;
        if (rightSearch>=0 && rightSearch<history.size()) {
          if ((history.get(rightSearch)==it) || history.get(rightSearch).equals(it)) {
            if (lastDir>=0) {
              return rightSearch;
            } else {
              foundright = true;
            }
          }
        }
      }
    }
    if (foundleft) return leftSearch;
    if (foundright) return rightSearch;
    return -1;
  }


  /**
   * Vrat aktualni uzel. Pokud je historie prazdna, je vracen null.
   * @return Aktualni uzel nebo null.
   */
  public ElementNode getElementNode() {
    return getElementNode(current);
  }

  /**
   * Vrat uzel v dane pozici.
   * @param position Pozice uzlu v ramci teto historie.
   * @return Uzel v pozici zadane parametrem, nebo null pokud je mimo rozsah.
   */
  public ElementNode getElementNode(int position) {
    if (position>=0 && position<history.size()) {
      return (ElementNode)history.get(position);
    } else {
      return null;
    }
  }

  public void dump(String action) {
    System.out.println("+---- "+action.toUpperCase()+" --------------------------------------------");
    System.out.println("History dump for "+source);
    for (int i=0;i<history.size();i++) System.out.println("  "+(current==i?"*":" ")+" "+history.get(i));
    System.out.println("+--------------------------------------------------");
  }
}
