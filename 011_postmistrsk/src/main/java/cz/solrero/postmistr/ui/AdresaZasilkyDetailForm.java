/*
 * Shows an address as a two-column grid of label and field pairs and acts as one form field over
 * them: setup, put, read-only, listener and modification calls are passed to each child field in
 * turn. The block builds five text fields and one country combo box, all named by the given prefix
 * plus a column name, and keeps them in one array that every delegating method walks. The block
 * itself has no property name or form, and it ignores binding.
 */
package cz.solrero.postmistr.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.INotifyEnable;
import cz.solrero.postmistr.api.SimpleSelectFactory;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Zakladni blok adresy zasilky: nazev, osoba, ulice, PSC, obec a stat pod sebou.
 */
public class AdresaZasilkyDetailForm extends JPanel implements AdresaZasilkyDetailFormInterface {

	/**
	 * Children in display order, with the country combo in the last slot. Every delegating method
	 * loops over this array, so it must be set before any of them runs.
	 */
	private EFormField[] formFields;
	private boolean notifyEnabled = true;

	public AdresaZasilkyDetailForm(String prefix) {
		// Zero rows means rows grow as pairs are added, so each label lands in the left column and
		// its field in the right.
		super(new GridLayout(0, 2, 6, 2));
		setOpaque(false);
		String[][] pole = {{"A001_NAZEV", "nazevLabel"}, {"A001_OSOBA", "osobaLabel"}, {"A001_ULICE", "uliceLabel"},
			{"A001_PSC", "pscLabel"}, {"A001_OBEC", "obecLabel"}};
		// One slot beyond the text fields holds the country combo.
		EFormField[] f = new EFormField[pole.length + 1];
		for (int i = 0; i < pole.length; i++) {
			add(new JLabel(PostmistrI18nMessage.getInstance().getMessage("AdresaZasilkyDetailForm." + pole[i][1] + ".text")));
			// With prefix P000_AD_, the first field reads and writes property P000_AD_A001_NAZEV.
			ETextField t = new ETextField(prefix + pole[i][0]);
			add(t);
			f[i] = t;
		}
		add(new JLabel(PostmistrI18nMessage.getInstance().getMessage("AdresaZasilkyDetailForm.statLabel.text")));
		EComboBox stat = new EComboBox(SimpleSelectFactory.statFactory());
		stat.setPropertyName(prefix + "A900_ID_STAT");
		add(stat);
		f[pole.length] = stat;
		setFormFields(f);
	}

	public EFormField[] getFormFields() {
		return formFields;
	}

	/**
	 * Replaces the children wholesale, so later setup, put and listener calls reach only the new
	 * array. Components already added to the panel stay on screen.
	 */
	public void setFormFields(EFormField... formFields) {
		this.formFields = formFields;
	}

	public void setup(Element element) {
		for (EFormField f : formFields) {
			f.setup(element);
		}
	}

	public void put(Element element) {
		for (EFormField f : formFields) {
			f.put(element);
		}
	}

	public void setReadOnly(boolean readOnly) {
		for (EFormField f : formFields) {
			f.setReadOnly(readOnly);
		}
	}

	public void addEFormFieldListener(EFormFieldListener listener) {
		for (EFormField f : formFields) {
			f.addEFormFieldListener(listener);
		}
	}

	public void removeEFormFieldListener(EFormFieldListener listener) {
		for (EFormField f : formFields) {
			f.removeEFormFieldListener(listener);
		}
	}

	public void formFieldChanged(EFormFieldEvent event) {
	}

	/**
	 * Forwards the flag only to children that implement INotifyEnable. It returns this block's own
	 * previous flag, not a child's, so a caller can restore the state by passing that value back.
	 */
	public boolean setNotifyEnabled(boolean notifyEnabled) {
		for (EFormField f : formFields) {
			if (f instanceof INotifyEnable) {
				((INotifyEnable) f).setNotifyEnabled(notifyEnabled);
			}
		}
		boolean puvodni = this.notifyEnabled;
		this.notifyEnabled = notifyEnabled;
		return puvodni;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	/** Blok adresy neni samostatne pole: jmeno vlastnosti, formular a vazby maji jen jeho pole. */
	public FormExplorerVisual getForm() {
		return null;
	}

	public void setForm(FormExplorerVisual form) {
	}

	public String getPropertyName() {
		return null;
	}

	public void setPropertyName(String propertyName) {
	}

	/**
	 * True only when every child is empty; an empty array also gives true.
	 */
	public boolean isEmpty() {
		for (EFormField f : formFields) {
			if (!f.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	public void bindTo(EFormField source) {
	}

	public void unbind(EFormField source) {
	}

	public void setModified(boolean b) {
		for (EFormField f : formFields) {
			f.setModified(b);
		}
	}

	/**
	 * True as soon as one child reports a change; an empty array gives false.
	 */
	public boolean isModified() {
		for (EFormField f : formFields) {
			if (f.isModified()) {
				return true;
			}
		}
		return false;
	}
}
