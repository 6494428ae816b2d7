package cz.solrero.explorer.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Text field with a picker button; listeners hear about button presses and about text submitted by
 * a picker.
 */
public interface PickerField {

	/**
	 * Add an ActionListener to the listener list <br>
	 * The listener will receive an action event with the source ref to the widget
	 * when the picker button has been pressed
	 * @param listener An ActionListener, A null argument is accepted and
	 * ignored.
	 */
	public void addActionListner(ActionListener listener);

	/**
	 * Remove an ActionListener from the listener list <br>
	 * The listener will receive an action event with the source ref to the widget
	 * when the picker button has been pressed
	 * @param listener The ActionListener being removed. A null argument is
	 * accepted and ignored.
	 */
	public void removeActionListener(ActionListener listener);

	/**
	 * Fire an ActionEven to the listener list <br>
	 * The listener will receive an action event with the source ref to the widget
	 * when the picker button has been pressed
	 * @param e An ActionEvent
	 */
	public void fireActionPerformed(ActionEvent e);

	/**
	 * Add a PickerFieldListener to the listener list <br>
	 * Receive a PickerFieldEvent with the source ref to the widget when the picker button have been
	 * pressed
	 * @param listener An PickerFieldListener, A null argument is accepted and
	 * ignored.
	 */
	public void addPickerFieldListener(PickerFieldListener listener);

	/**
	 * Remove an PickerFieldListener from the listener list <br>
	 * Receive a PickerFieldEvent with the source ref to the widget when the picker button has been
	 * pressed
	 * @param listener The PickerFieldListener being removed. A null argument is
	 * accepted and ignored.
	 */
	public void removePickerFieldListener(PickerFieldListener listener);

	/**
	 * Fire an PickerFieldEvent to the listener list <br>
	 * Receive a PickerFieldEvent with the source ref to the widget when the picker button has been
	 * pressed
	 * @param e An PickerFieldEvent
	 */
	public void firePickerButtonClicked(PickerFieldEvent e);

	/**
	 * Fire an PickerFieldEvent to the listener list <br>
	 * Receive a PickerFieldEvent with the source ref to the widget when the TEXT changed of the widget
	 * @param e An PickerFieldEvent
	 */
	public void firePickerTextChanged(PickerFieldEvent e);

	/**
	 * Get the Text in the widget
	 * @return The TEXT in widget
	 */
	public String getPickerText();

	/**
	 * Set the TEXT on the target widget, the picker unable to cancel this event
	 * (used for simple pickers, fe. pick input text, paste text, ect)
	 * @param s The string with the text, which to be added as new TEXT to
	 * the target field
	 */
	public void setPickerText(String s);

	/**
	 * Set the TEXT on the target widget, allows the picker cancel this event and return back
	 * previous text
	 * @param s The string with the text, which to be set as PREVIOUS (old) TEXT to
	 * the target field
	 * @param ns The string with the text, which to be set as NEW TEXT to
	 * the target field
	 */
	public void setCompletePickerText(String s, String ns);

	/**
	 * Gets a optional attached object
	 * @return The Object.
	 */
	public abstract Object getValue();

	/**
	 * Gets a optional attached objects (if picker picked more than one
	 * picked object, fe. pick multi-element from elements pool
	 * @return The Object's array.
	 */
	public abstract Object[] getValues();

}
