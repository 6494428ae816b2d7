/*
 * Prints a console line for each change of one Poukazka: the constructor registers the listener on
 * it, and poukazkaChanged reports a new price, a shown or hidden warning, or an error, while other
 * event kinds print nothing.
 */
package cz.solrero.poukapi;

import cz.solrero.calc.Poukazka;
import cz.solrero.calc.PoukazkaEvent;
import cz.solrero.calc.PoukazkaListener;

class PokusnyListener implements PoukazkaListener {
  public Poukazka p = null;
  
  public PokusnyListener(Poukazka p_) {
    p = p_;
    // Registration happens after p is assigned, so an event fired during registration already
    // finds p set.
    p.addPoukazkaListener(this);
  }

  public void poukazkaChanged(PoukazkaEvent e) {
    if (e.getEvent() == PoukazkaEvent.CENA_CHANGED) 
      System.out.println("Doslo ke zmene poukazky. Vyplatne = " + p.getCena());
    else if (e.getEvent() == PoukazkaEvent.SHOW_WARNING)
      System.out.println("Doslo ke zmene poukazky. Varovani = " + e.getWarnString());
    else if (e.getEvent() == PoukazkaEvent.HIDE_WARNING)
      System.out.println("Doslo ke zmene poukazky. Rusi se varovani");
    else if (e.getEvent() == PoukazkaEvent.CHANGE_ERROR)
      System.out.println("Doslo ke zmene poukazky. Chyba = " + e.getErrString());
  }
}
