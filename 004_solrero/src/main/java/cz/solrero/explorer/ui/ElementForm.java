package cz.solrero.explorer.ui;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

/**
 * Formular, ktery zobrazuje a edituje data jednoho elementu. Okna typu ElementFormWindow
 * mu predavaji element, ukladaji pres apply() a pred zavrenim se ptaji na isModified().
 */
public interface ElementForm {

	/**
	 * Nacte data elementu do formulare.
	 */
	public void setElement(Element element);

	/**
	 * Zapise data formulare do elementu.
	 * @return false, pokud data neprosla kontrolou a nebyla zapsana
	 */
	public boolean apply() throws Exception;

	/**
	 * Zkontroluje data formulare.
	 */
	public boolean verify() throws Exception;

	public void refresh();

	/**
	 * destroy, apply and verify may throw, so callers of these three must handle Exception.
	 */
	public void destroy() throws Exception;

	/**
	 * @return true, pokud uzivatel ve formulari neco zmenil
	 */
	public boolean isModified();

	/**
	 * Akce formulare propustene danym filtrem.
	 */
	public UIActionEnumeration getActions(ElementFilter filter);

	public void setReadOnly(boolean readOnly);

	public boolean isReadOnly();

	/**
	 * Editacni pole formulare.
	 */
	public EFormField[] getFormFields();
}
