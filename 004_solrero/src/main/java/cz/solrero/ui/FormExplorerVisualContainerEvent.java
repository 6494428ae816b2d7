package cz.solrero.ui;

import java.util.EventObject;

/**
 * Zmena aktualniho formulare v kontejneru formularu: index puvodniho a noveho formulare.
 */
public class FormExplorerVisualContainerEvent extends EventObject {
	private final int oldFormIndex;
	private final int newFormIndex;

	public FormExplorerVisualContainerEvent(Object source, int oldFormIndex, int newFormIndex) {
		super(source);
		this.oldFormIndex = oldFormIndex;
		this.newFormIndex = newFormIndex;
	}

	public int getOldFormIndex() {
		return oldFormIndex;
	}

	public int getNewFormIndex() {
		return newFormIndex;
	}
}
