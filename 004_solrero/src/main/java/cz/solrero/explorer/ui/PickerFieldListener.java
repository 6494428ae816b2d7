package cz.solrero.explorer.ui;

/**
 * Receiver of picker button clicks and of text submitted to the target field.
 */
public interface PickerFieldListener {

	/**
	 * Receive information about a button pushed
	 * (button has been pushed, but no any Action is given to the particular listener)<br>
	 * The listener is not compeled to take an action on this event
	 * The source could be accessed by calling the PickerFieldEvent.getSource() method
	 * @param e A PickerFieldEvent object describing the event source and field state.
	 */
	public void pickerButtonClicked(PickerFieldEvent e);

	/**
	 * Receive information about a text submitted to the target field <br>
	 * the picker cannot cancel this request (used for simple pickers, paste action ect.)
	 * The source could be accessed by calling the PickerFieldEvent.getSource() method
	 * @param e A PickerFieldEvent object describing the event source. The new text to be submited
	 * to the target field could be queried by call PickerFieldEvent.getNewText() method
	 */
	public void pickerTextChanged(PickerFieldEvent e);

}
