package cz.solrero.explorer.ui;

import java.util.EventObject;

/**
 * Event carrying the old and new text of a picker field; both are null until set.
 */
public class PickerFieldEvent extends EventObject{

	private String oldText;

	private String newText;

	public PickerFieldEvent(Object source) {
		super(source);
	}

	public String getNewText() {
		return newText;
	}

	/**
	 * Set the target OLD text (is in target NOT in picked/copy string)
	 * @param oldText
	 */
	public void setOldText(String oldText) {
		this.oldText = oldText;
	}

	public void setNewText(String newText) {
		this.newText = newText;
	}

	public String getOldText() {
		return oldText;
	}

	/**
	 * Returns null when the source does not implement PickerField instead of throwing a cast
	 * error.
	 */
	public PickerField getSourcePickerField(){
		return (getSource() instanceof PickerField) ? (PickerField)getSource() : null;
	}


}
