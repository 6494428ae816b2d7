package cz.solrero.explorer;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class KeyShortcuts {

	/** Spusti hledani aktivniho prvku nad kontejnerem 
	 */
	public static final KeyStroke KEY_SEARCH = KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK);
	
	
	
}
