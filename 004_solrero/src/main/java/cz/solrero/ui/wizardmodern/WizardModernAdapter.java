package cz.solrero.ui.wizardmodern;

/**
 * Posluchac pruvodce, ktery na udalosti nereaguje (viz {@link WizardModernListener.Adapter}).
 */
public class WizardModernAdapter extends WizardModernListener.Adapter {
}
