package cz.solrero.postmistr.ui;

import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.INotifyEnable;

/**
 * Blok adresy ve formulari zasilky (adresat nebo odesilatel) slozeny z poli formulare; jmena
 * vlastnosti poli maji predponu bloku (napr. P000_AD_).
 */
public interface AdresaZasilkyDetailFormInterface extends EFormField, INotifyEnable {

	EFormField[] getFormFields();

	/**
	 * Decides which fields AdresaZasilkyDetailForm passes setup, put, listeners and flags to.
	 */
	void setFormFields(EFormField... formFields);
}
