/*
 * Builds a fixed-layout Swing panel for the address part of a shipment: six labels, seven bound
 * fields, and a button that fills the address from a contact picked in a dialog. Each field's
 * property name is the constructor's prefix plus a column name, so one class can serve several
 * address blocks of the same element. setup binds every field to an element and decides from the
 * element's parent list whether the fields are read-only; put writes the field values back. Toward
 * its container the panel acts as one form field by fanning listener, change and notify calls out
 * to its fields, and it keeps its own focus order.
 */
package cz.solrero.postmistrsk;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.INotifyEnable;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.OdchoziZasilkyElement;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.api.SimpleSelectFactory;
import cz.solrero.postmistr.doslazasilka.DoslaZasilkaElement;
import cz.solrero.postmistr.doslazasilka.DosleZasilkyElement;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.AdresaZasilkyDetailFormInterface;
import cz.solrero.postmistr.ui.PickListDialog;
import cz.solrero.postmistrsk.adresar.AdresarKontaktuElementSK;

import java.awt.Component;
import java.awt.Container;
import java.awt.DefaultFocusTraversalPolicy;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AdresaZasilkyDetailFormSK
	extends JPanel
	implements AdresaZasilkyDetailFormInterface {

	private static final long serialVersionUID = 1L;
	private JLabel nazevLabel;
	private JLabel osobaLabel;
	private JLabel pscLabel;
	private JButton vyberZAdresareB;
	private JLabel statLabel;
	private JLabel telefonLabel;

	private ETextField mestoF;
	private ETextField pscF;
	private EComboBox statF;
	private ETextField telefonF;
	private ETextField adresaF;
	private ETextField osobaF;
	private ETextField nazevF;
	private JLabel adresaLabel;

	private String prefix;

	private Element element;

	/**
	 * Tab order inside the panel; it stays null until the end of initialize, so during
	 * construction the traversal policy falls back to the default behaviour.
	 */
	private Component[] focusCycle = null;

	/**
	 * The seven bound fields in the order given to setFormFields; the picker button is not among
	 * them, so the loops in setup, put and the listener methods never touch it.
	 */
	private EFormField[] formFields;

	/**
	 * Only this panel's own flag; setNotifyEnabled also forwards the new value to fields that
	 * implement INotifyEnable.
	 */
	private boolean notifyEnabled = true;

	public AdresaZasilkyDetailFormSK(String prefix) {
		this.prefix = prefix;
		// Making the panel a focus cycle root lets the policy below decide Tab handling inside it.
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(new DefaultFocusTraversalPolicy() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getComponentAfter(Container container,
				Component component) {
				if (focusCycle == null) {
					return super.getComponentAfter(container, component);
				}
				// The loop stops one short of the end, so the last entry (telefonF) or a component
				// not in the array falls through to the enclosing cycle root, which moves focus to
				// whatever follows this whole panel.
				for (int i = 0; i < focusCycle.length - 1; i++) {
					if (component == focusCycle[i]) {
						return focusCycle[i + 1];
					}
				}
				return getFocusCycleRootAncestor()
					.getFocusTraversalPolicy()
					.getComponentAfter(getFocusCycleRootAncestor(),
						AdresaZasilkyDetailFormSK.this);
			}

			@Override
			public Component getComponentBefore(Container container,
				Component component) {
				if (focusCycle == null) {
					return super.getComponentBefore(container, component);
				}
				// Mirror of the forward case: starting at index 1 means Shift+Tab on nazevF, the
				// first entry, leaves the panel toward the component before it.
				for (int i = 1; i < focusCycle.length; i++) {
					if (component == focusCycle[i]) {
						return focusCycle[i - 1];
					}
				}
				return getFocusCycleRootAncestor()
					.getFocusTraversalPolicy().getComponentBefore(
						getFocusCycleRootAncestor(),
						AdresaZasilkyDetailFormSK.this);
			}

			@Override
			public Component getDefaultComponent(Container container) {
				if (focusCycle != null) {
					return focusCycle[0];
				}
				return super.getDefaultComponent(container);
			}

			@Override
			public Component getFirstComponent(Container container) {
				if (focusCycle != null) {
					return focusCycle[0];
				}
				return super.getFirstComponent(container);
			}

			@Override
			public Component getLastComponent(Container container) {
				if (focusCycle != null) {
					return focusCycle[focusCycle.length - 1];
				}
				return super.getLastComponent(container);
			}
		});
		initialize();
	}

	public void initialize() {
		Dimension size = new Dimension();
		// Rows are 21 px apart (0, 21, 42, 63, 84, 105) and 20 px high, so the last row ends at
		// 125; the width of 231 is where the wide fields end (62 + 169).
		size.setSize(231, 125);
		this.setPreferredSize(size);
		// With a null layout every child needs explicit bounds; a component added without
		// setBounds would have zero size.
		this.setLayout(null);
		this.setOpaque(false);
		{
			nazevLabel = new JLabel();
			this.add(nazevLabel);
			nazevLabel.setText(getMessage("AdresaZasilkyDetailForm.nazevLabel.text"));
			nazevLabel.setBounds(0, 0, 61, 20);
		}
		{
			osobaLabel = new JLabel();
			this.add(osobaLabel);
			osobaLabel.setText(getMessage("OdchoziZasilkaModel.adresat.osoba"));
			osobaLabel.setBounds(0, 21, 61, 20);
		}
		{
			adresaLabel = new JLabel();
			add(adresaLabel);
			adresaLabel.setText(getMessage("OdchoziZasilkaModel.adresat.ulice"));
			adresaLabel.setBounds(0, 42, 60, 20);
		}
		{
			pscLabel = new JLabel();
			this.add(pscLabel);
			pscLabel.setText(getMessage("AdresaZasilkyDetailForm.pscLabel.text"));
			pscLabel.setBounds(0, 63, 61, 20);
		}
		{
			statLabel = new JLabel();
			this.add(statLabel);
			statLabel.setText(getMessage("OdchoziZasilkaModel.adresat.stat"));
			statLabel.setBounds(0, 84, 61, 20);
		}
		{
			telefonLabel = new JLabel();
			this.add(telefonLabel);
			telefonLabel.setText(getMessage("OdchoziZasilkaModel.adresat.telefon"));
			telefonLabel.setBounds(0, 105, 61, 20);
		}
		{
			nazevF = new ETextField(getPropertyName("A001_NAZEV"));
			add(nazevF);
			// Only 149 px wide so that it ends at x = 211, where the picker button starts.
			nazevF.setBounds(62, 0, 149, 20);
		}
		{
			osobaF = new ETextField(getPropertyName("A001_OSOBA"));
			add(osobaF);
			osobaF.setBounds(62, 21, 169, 20);
		}
		{
			adresaF = new ETextField(getPropertyName("A001_ULICE"));
			add(adresaF);
			adresaF.setBounds(62, 42, 169, 20);
		}
		{
			telefonF = new ETextField(getPropertyName("A001_TELEFON"));
			this.add(telefonF);
			telefonF.setChangeTimerDelay(500);
			telefonF.setBounds(62, 105, 169, 20);
			telefonF.setAutoscrolls(false);
		}
		{
			statF = new EComboBox(SimpleSelectFactory.statFactory());
			// The combo box gets its property name through a setter, as its constructor takes the
			// choice factory instead.
			statF.setPropertyName(getPropertyName("A900_ID_STAT"));
			this.add(statF);
			statF.setBounds(62, 84, 169, 20);
		}
		{
			pscF = new ETextField(getPropertyName("A001_PSC"));
			add(pscF);
			// PSC and town share the row at y = 63: PSC spans 62 to 107 and the town field runs
			// from 109 to 231.
			pscF.setBounds(62, 63, 46, 20);
		}
		{
			mestoF = new ETextField(getPropertyName("A001_OBEC"));
			add(mestoF);
			mestoF.setBounds(109, 63, 122, 20);
		}
		{
			vyberZAdresareB = new JButton();
			add(vyberZAdresareB);
			vyberZAdresareB.setBounds(211, 0, 20, 20);
			vyberZAdresareB.setText("...");

			vyberZAdresareB.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Without an element from setup there is nothing to copy the contact into, so
					// the dialog is not opened.
					if (element == null) {
						return;
					}
					PickListDialog dlg = new PickListDialog(PostmistrFrame.getInstance());
					dlg.setWindowName("vyberKontaktu");
					dlg.setElement(new AdresarKontaktuElementSK());
					dlg.setVisible(true);
					// The result is read after setVisible returns; the contact is applied only on
					// OK, and only when the pick is a KontaktElement and the bound element is a
					// ZasilkaElement, otherwise the click has no effect.
					if (dlg.getReturnValue() == PickListDialog.RETURN_OK) {
						Element selectedElement = dlg.getSelectedElement();
						if ((selectedElement instanceof KontaktElement)
							&& (element instanceof ZasilkaElement)) {
							((ZasilkaElement) element).setAdresa((KontaktElement) selectedElement);
						}
					}
				}
			});
		}
		setFormFields(mestoF, pscF, statF, telefonF, adresaF, osobaF, nazevF);
		// Visual order, top to bottom with PSC before town on the shared row; it differs from the
		// formFields order, which only drives iteration.
		focusCycle = new Component[] {nazevF, osobaF, adresaF, pscF, mestoF, statF, telefonF};
		// The panel listens to each of its own fields, so a change in one field reaches
		// formFieldChanged and is passed on to all seven.
		for (EFormField iterableElement : getFormFields()) {
			iterableElement.addEFormFieldListener(this);
		}
	}

	public void setup(Element element) {
		this.element = element;
		for (EFormField iterableElement : getFormFields()) {
			// Fields are bound before the read-only state is decided, so each already shows the
			// element's value when it is locked or unlocked.
			iterableElement.setup(element);
		}
		{
			// Defaults to editable, so an outgoing or incoming shipment whose parent is not the
			// matching list element stays editable.
			boolean editable = true;
			if ((element instanceof OdchoziZasilkaElement)
				|| (element instanceof DoslaZasilkaElement)) {
				if (element instanceof OdchoziZasilkaElement) {
					OdchoziZasilkaElement oze = (OdchoziZasilkaElement) element;
					if (oze.getParentElement() instanceof OdchoziZasilkyElement) {
						editable = ((OdchoziZasilkyElement) oze.getParentElement()).isZasilkaEditable(oze);
					}
				} else if (element instanceof DoslaZasilkaElement) {
					DoslaZasilkaElement dze = (DoslaZasilkaElement) element;
					if (dze.getParentElement() instanceof DosleZasilkyElement) {
						editable = ((DosleZasilkyElement) dze.getParentElement()).isZasilkaEditable(dze);
					}
				}
				for (EFormField iterableElement : getFormFields()) {
					iterableElement.setReadOnly(!editable);
				}

				// Element types other than outgoing, incoming or null skip both branches, leaving
				// the read-only state and the button as the previous setup call left them.
				vyberZAdresareB.setEnabled(editable);
			} else if (element == null) {
				// bez elementu nelze nic editovat
				for (EFormField iterableElement : getFormFields()) {
					iterableElement.setReadOnly(true);
				}

				vyberZAdresareB.setEnabled(false);
			}
		}
	}

	public void addEFormFieldListener(EFormFieldListener listener) {
		for (EFormField iterableElement : getFormFields()) {
			iterableElement.addEFormFieldListener(listener);
		}
	}

	public void bindTo(EFormField field) {
	}

	public FormExplorerVisual getForm() {
		return null;
	}

	public String getPropertyName() {
		return null;
	}

	public boolean isEmpty() {
		return false;
	}

	/**
	 * Writes every field's current value into the given element, the reverse direction of setup.
	 */
	public void put(Element element) {
		for (EFormField iterableElement : getFormFields()) {
			iterableElement.put(element);
		}
	}

	public void removeEFormFieldListener(EFormFieldListener listener) {
		for (EFormField iterableElement : getFormFields()) {
			iterableElement.removeEFormFieldListener(listener);
		}
	}

	public void setForm(FormExplorerVisual form) {
	}

	public void setPropertyName(String value) {
	}

	public void unbind(EFormField field) {
	}

	/**
	 * Forwards the event to every field, including the one that raised it when the event came
	 * through the listener registered in initialize.
	 */
	public void formFieldChanged(EFormFieldEvent event) {
		for (EFormField iterableElement : getFormFields()) {
			iterableElement.formFieldChanged(event);
		}
	}

	public boolean isModified() {
		return false;
	}

	public void setModified(boolean modified) {
	}

	public void setReadOnly(boolean readOnly) {
	}

	public boolean setNotifyEnabled(boolean notifyEnabled) {
		for (EFormField iterableElement : getFormFields()) {
			if (iterableElement instanceof INotifyEnable) {
				((INotifyEnable) iterableElement).setNotifyEnabled(notifyEnabled);
			}
		}
		// Returns the previous value of the panel's own flag so a caller can switch notifications
		// off and later restore them; the fields' previous values are not collected.
		boolean temp = this.notifyEnabled;
		this.notifyEnabled = notifyEnabled;
		return temp;
	}

	public boolean isNotifyEnabled() {
		return this.notifyEnabled;
	}

	/**
	 * Metoda přeloží text do správenho jazyka.
	 *
	 * @param id unikátní id žádaného textu
	 * @return přeložený text v aktuálním jazyce
	 */
	private static String getMessage(String id) {
		return PostmistrI18nMessage.getInstance().getMessage(id);
	}

	private String getPropertyName(String property) {
		// Plain concatenation: with the prefix "X_" the name field binds to "X_A001_NAZEV".
		return prefix + property;
	}

	public EFormField[] getFormFields() {
		return formFields;
	}

	/**
	 * Stores the varargs array as passed, and getFormFields returns that same array, so callers
	 * share it with the panel.
	 */
	public void setFormFields(EFormField... formFields) {
		this.formFields = formFields;
	}

}
