/*
 * Poukazka.firePoukazkaEvent calls this for every event it fires.
 */
package cz.solrero.calc;

import java.util.EventListener;

public interface PoukazkaListener extends EventListener
{
    public void poukazkaChanged(PoukazkaEvent event);
}
