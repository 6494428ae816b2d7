/*
 * Form that edits an archive's name and its storage, bound to D059_NAME and D059_D003_ID. setup
 * loads both fields from an Archive, and apply runs verify before writing the fields back into the
 * element. Components are placed at absolute positions.
 */
package cz.solrero.ds.archive;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class ArchivePropertiesForm extends FormExplorerVisual {

	public ArchivePropertiesForm() {
		
		setName("Archiv");
		setPreferredSize(new Dimension(364, 265));
		// With a null layout, each component appears only where its setBounds call puts it.
		setLayout(null);
		
		iconLabel=new JLabel();
		iconLabel.setIcon(DSIcon.ARCHIVE_ICON.getScaledInstance(48));
		iconLabel.setBorder(BorderFactory.createEmptyBorder());
		add(getIconLabel());
		iconLabel.setBounds(10,13,48,48);
		

		nameField=new ETextField("D059_NAME");
		add(nameField);
		nameField.setBounds(70,13,252,21);
		
		
		// Storage choices come from D003DOCSOURCE keyed by D003_ID, and the chosen id is written
		// under D059_D003_ID.
		SimpleSelect docSourceSS = new SimpleSelect("docSource","D003DOCSOURCE","D003_ID","D003_NAZEV","D003_NAZEV",null, null, null, false);
		
		docSourceCombo=new EComboBox(docSourceSS);
		docSourceCombo.setPropertyName("D059_D003_ID");
		add(docSourceCombo);
		docSourceCombo.setBounds(70,40,252,23);
		
	}
	
	
	private ETextField nameField;
	private EComboBox docSourceCombo;


	private JLabel iconLabel;

	/**
	 * Reports problems by throwing with a message rather than returning false. The name is checked
	 * first, so an empty name reports only the name error.
	 */
	public boolean verify() throws Exception {
		
		if (nameField.isEmpty()) throw new Exception("Zadejte název archivu");
		
		if (docSourceCombo.isEmpty()) throw new Exception("Vyberte úložiště");
		
		return true;
	}


	/**
	 * If verify throws, the exception propagates and neither field is written into the element.
	 */
	public boolean apply() throws Exception {
		if (!verify()) return false;
		
		nameField.put(getElement());
		docSourceCombo.put(getElement());
		
		return true;
	}


	/**
	 * For a non-Archive element the fields keep whatever they showed before.
	 */
	public void setup(Element element) {
		if (element instanceof Archive){
			nameField.setup(element);
			docSourceCombo.setup(element);
		}
	}


	public static Object getGUIBuilderInstance(){
		return new ArchivePropertiesForm(false);
	}


	/**
	 * Creates no components, so nameField, docSourceCombo and iconLabel stay null.
	 */
	public ArchivePropertiesForm(Boolean initGUI) {
	}


	public JLabel getIconLabel() {
		return iconLabel;
	}


	
	
}
