/*
 * Provides a formatted text field tied to one named property of a PropertyElement. setup copies
 * the value in as text and adopts the property's editability, and put writes the text back, or
 * null when it is blank. Enter or focus loss notifies ChangeListeners only when the text differs
 * from lastCommited, and Enter also marks the owning form changed. Events from fields bound
 * through bindTo overwrite the text and are passed on to this field's own listeners, except a
 * checkbox, which only toggles enablement.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.tools.SPUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.Format;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFormattedTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EFormattedTextField extends JFormattedTextField implements FocusListener, ActionListener, EFormField, EFormFieldListener {

	private String propertyName;
	/**
	 * Text last set in code or committed by the user; commits compare against it, so unchanged
	 * text fires no change event.
	 */
	private String lastCommited;

	public EFormattedTextField() {
		super();
		jbInit();
	}

	public EFormattedTextField(String propertyName) {
		this();
		setPropertyName(propertyName);
	}

	public EFormattedTextField(Format format) {
		super(format);
		jbInit();
	}

	public EFormattedTextField(String propertyName, Format format) {
		super(format);
		setPropertyName(propertyName);
		jbInit();
	}

	public EFormattedTextField(String propertyName, AbstractFormatter formatter) {
		super(formatter);
		setPropertyName(propertyName);
		jbInit();
	}

	void jbInit() {
		// Adds a one-pixel left inset inside the existing border and registers the field as its
		// own focus and action listener, which drives commits.
		setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 1, 0, 0)));
		addFocusListener(this);
		addActionListener(this);
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public void setForm(FormExplorerVisual form) {
		this.form = form;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public FormExplorerVisual getForm() {
		return form;
	}

	public void setReadOnly(boolean readOnly) {
		setEditable(!readOnly);
	}

	public boolean isEmpty() {
		return getText() == null || getText().trim().length() == 0;
	}

	public void setup(Element element) {
		if (element != null && element instanceof PropertyElement) {
			PropertyElement pe = (PropertyElement) element;
			// A null property value shows as an empty field.
			String text = pe.get(getPropertyName()) != null ? pe.get(getPropertyName()).toString() : "";
			setText(text);
			if (pe.getPropertyModel() != null) {
				ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
				if (prop != null) {
					System.out.println("prop [" + prop + "] is editable: " + prop.isEditable());
					setEditable(prop.isEditable());
				}
			}
		}
	}

	public void put(Element element) {
		if (element != null && element instanceof PropertyElement) {
			((PropertyElement) element).set(getPropertyName(), isEmpty() ? null : getText());
		}
	}

	/**
	 * Text set in code counts as already committed, so a later focus loss or Enter without edits
	 * fires nothing.
	 */
	public void setText(String text) {
		super.setText(text);
		this.lastCommited = text;
	}

	/**
	 * Passes inReplyTo into the fired event so receivers can relate it to the event it answers.
	 */
	public void setText(String text, EFormFieldEvent inReplyTo) {
		super.setText(text);
		this.lastCommited = text;
		fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
	}

	public void focusGained(FocusEvent e) {
		selectAll();
	}

	public void focusLost(FocusEvent e) {
		// getText is the receiver here, so a null lastCommited counts as a change; this path does
		// not flag the form.
		if (!getText().equals(lastCommited)) {
			fireStateChanged(new ChangeEvent(this));
			lastCommited = getText();
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Example: setText("12"), the user types 15 and presses Enter; listeners get a
		// ChangeEvent, lastCommited becomes 15 and the form is flagged; a second Enter does
		// nothing.
		if (lastCommited == null || !lastCommited.equals(getText())) {
			fireStateChanged(new ChangeEvent(this));
			lastCommited = getText();
			if (getForm() != null) {
				getForm().setHasBeenChanged(true);
			}
		}
	}

	/**
	 * Transient, so it is not serialized with the component; fireStateChanged tolerates it being
	 * null.
	 */
	transient Vector changeListeners = new Vector();

	public synchronized void addChangeListener(ChangeListener l) {
		changeListeners.add(l);
	}

	public synchronized void removeChangeListener(ChangeListener l) {
		changeListeners.remove(l);
	}

	protected void fireStateChanged(ChangeEvent e) {
		if (changeListeners != null) {
			Vector listeners = changeListeners;
			// The size is read once, so listeners added during dispatch are not called in this
			// pass.
			int count = listeners.size();
			for (int i = 0; i < count; i++) {
				((ChangeListener) listeners.elementAt(i)).stateChanged(e);
			}
		}
	}



	private FormExplorerVisual form;
	private ArrayList<EFormFieldListener> listeners;
	private ArrayList<EFormField> boundTo;

	public void addEFormFieldListener(EFormFieldListener listener) {
		if (listeners == null) listeners = new ArrayList<EFormFieldListener>();
		listeners.add(listener);
	}

	public void removeEFormFieldListener(EFormFieldListener listener) {
		if (listeners != null) listeners.remove(listener);
	}

	public void fireFormFieldChanged(EFormFieldEvent e) {
		if (listeners != null) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).formFieldChanged(e);
			}
		}
	}

	/**
	 * Records the source and subscribes to it, so its changes arrive in formFieldChanged.
	 */
	public void bindTo(EFormField source) {
		if (source == null) return;
		if (boundTo == null) boundTo = new ArrayList<EFormField>();
		boundTo.add(source);
		source.addEFormFieldListener(this);
	}

	public void unbind(EFormField source) {
		if (boundTo != null) boundTo.remove(source);
		source.removeEFormFieldListener(this);
	}

	boolean modified = false;
	Object unmodifiedValue = null;

	public void setModified(boolean b) {
		this.modified = b;
		this.unmodifiedValue = getText();
	}

	/**
	 * Modified when the flag is set or the text differs from the snapshot taken by setModified.
	 */
	public boolean isModified() {
		return modified || !SPUtils.equals(this.unmodifiedValue, getText());
	}

	public void formFieldChanged(EFormFieldEvent e) {
		if (e.isOrigin(this)) return;
		// Only sources registered through bindTo are applied; text-like sources go through setText
		// with the event, which re-fires the change to this field's listeners.
		if (boundTo != null && boundTo.contains(e.getSourceField())) {
			if (e.getSourceField() instanceof ETextField) {
				setText(((ETextField) e.getSource()).getText(), e);
			} else if (e.getSourceField() instanceof ETextArea) {
				setText(((ETextArea) e.getSource()).getText(), e);
			} else if (e.getSourceField() instanceof EComboBox) {
				setText(
					(((EComboBox) e.getSource()).getSelectedItem() != null
						? ((EComboBox) e.getSource()).getSelectedItem().toString()
						: ""),
					e
				);
			} else if (e.getSourceField() instanceof ECheckBox) {
				// A checkbox source leaves the text alone and enables the field when checked,
				// disables it when cleared.
				setEnabled(((ECheckBox) e.getSource()).isSelected());
			} else if (e.getSourceField() instanceof EDateField) {
				setText(
					(((EDateField) e.getSource()).getValue() != null
						? ((EDateField) e.getSource()).getValue().toString()
						: ""),
					e
				);
			} else if (e.getSourceField() instanceof EEmailField) {
				setText(((EEmailField) e.getSource()).getText(), e);
			} else if (e.getSourceField() instanceof EFormattedTextField) {
				setText(((EFormattedTextField) e.getSource()).getText(), e);
			}
		}
	}


}
