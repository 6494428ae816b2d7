/*
 * Callback through which registered listeners like ZasilkaPanel receive shipment change events.
 */
package cz.solrero.calc;

import java.util.EventListener;

/**
 * Rozhraní posluchače událostí zásilky.
 */
public interface ZasilkaListener extends EventListener {
	
	public abstract void zasilkaChanged(ZasilkaEvent e);

}
