/*
 * Implements ACodeEditor for SPost codes. Creating a code opens the modal input dialog and reads
 * its fields, then passes them to ACGenerator. Viewing parses the code into an ACodeSpec and wraps
 * it in a read-only panel.
 */
package cz.solrero.crm.acode.editor;

import cz.solrero.aktkod.ACGenerator;
import cz.solrero.aktkod.ACodeSpec;

import java.util.Date;

import javax.swing.JPanel;

public class SPostACodeEditor implements ACodeEditor{


	public String createActivationCode(int aplicationCode) throws Exception {

		SPostACodeEditorBrowser editor = new SPostACodeEditorBrowser();
		// The dialog is modal, so this call blocks until the Generovat button hides it. Only then
		// are the fields read.
		editor.setVisible(true);

		Integer userLevel = (Integer)editor.getPocetComboBox().getSelectedItem();
		// commitEdit moves the typed text into the field's value. Without it, getValue could
		// return a stale value or null.
		editor.getCisloZakaznikaField().commitEdit();
		// The cast assumes the parsed number is a whole number.
		int userNumber = ((Long)editor.getCisloZakaznikaField().getValue()).intValue();

		Date platnost = (Date)editor.getPlatnostDateField().getValue();

		String acode = new ACGenerator().generate( userLevel , userNumber , aplicationCode, 0, platnost );

		return acode;
	}


	public String updateActivationCode() {

		return null;
	}

	public JPanel viewActivationCode(String aCode) throws Exception {

		ACodeSpec aCodeSpec = new ACodeSpec(aCode);

		return new SPostACodeEditorViewer(aCodeSpec);
	}

}
