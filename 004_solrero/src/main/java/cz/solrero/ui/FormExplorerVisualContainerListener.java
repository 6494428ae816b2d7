package cz.solrero.ui;

import java.util.EventListener;

/**
 * Posluchac kontejneru formularu (zalozky, pruvodce): hlasi zmenu aktualniho formulare.
 */
public interface FormExplorerVisualContainerListener extends EventListener {
	void containerFormChanged(FormExplorerVisualContainerEvent e);
}
