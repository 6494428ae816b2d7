package cz.solrero.explorer;

import cz.solrero.explorer.ui.ElementForm;

/**
 * Okno, ktere zobrazuje formular hodnotoveho objektu (Element).
 * @see Element
 */
public interface ElementFormWindow extends ElementWindow
{

	/**
	 * @return the form
	 */
	public abstract ElementForm getForm();

	/**
	 * @param form the form to set
	 */
	public abstract void setForm(ElementForm form);

    /**
     * Hands the element to the form; does nothing when there is no form.
     */
    public abstract void initForm(Element e);

    public abstract void refresh();

	public abstract void maybeCloseWindow();
}
