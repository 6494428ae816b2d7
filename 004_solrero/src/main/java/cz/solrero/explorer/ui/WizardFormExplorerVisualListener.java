package cz.solrero.explorer.ui;

import cz.solrero.explorer.VetoException;
import cz.solrero.ui.FormExplorerVisualContainerEvent;
import cz.solrero.ui.FormExplorerVisualContainerListener;

/**
 * Posluchac pruvodce. Prechod na jiny krok a dokonceni muze posluchac zamitnout vyjimkou
 * VetoException.
 */
public interface WizardFormExplorerVisualListener extends FormExplorerVisualContainerListener {

	/**
	 * Pred prechodem na jiny krok; VetoException prechod zrusi.
	 */
	public void containerFormChanging(FormExplorerVisualContainerEvent e) throws VetoException;

	/**
	 * Sent when Cancel is pressed; it cannot be vetoed.
	 */
	public void wizardCancelled(WizardFormExplorerVisual source);

	/**
	 * Pred dokoncenim pruvodce; VetoException dokonceni zrusi.
	 */
	public void wizardFinishing(WizardFormExplorerVisual source) throws VetoException;

	/**
	 * Po dokonceni pruvodce, kdy jsou data kroku aplikovana.
	 */
	public void wizardFinished(WizardFormExplorerVisual source);
}
