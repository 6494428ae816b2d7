package cz.solrero.crm.acode.editor;

import javax.swing.JPanel;

/**
 * Editor loaded by class name through ACodeService.getEditor, so implementations need a public
 * no-argument constructor.
 */
public interface ACodeEditor {

	/**
	 * Vytvori z editoru parametry pro generator aktivacnich kodu
	 * vraci instanci aktivacniho kodu
	 */
	public String createActivationCode(int aplicationCode)throws Exception;

	/**
	 * Prijma aktivacni kod a vraci komponentu ktera jej zobrazi
	 */
	public JPanel viewActivationCode(String aCode)throws Exception;

}
