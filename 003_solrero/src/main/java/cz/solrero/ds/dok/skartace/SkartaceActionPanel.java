/*
 * Edits two fields of a Document, the values keyed "D002_D004_LHUTA" and "D002_D004_SKARTZN", in a
 * small panel with a fixed layout. Every change in either field reaches formFieldChanged, which
 * calls apply. apply checks verify, writes both field values into the document with put and fires
 * one change event. setup loads both fields from an element with their notification switched off,
 * so loading does not start apply. listenFormFields can turn the automatic apply off.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextField;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
  * Panel pro nastavení změny skartačního znaku a doby platnosti. Panel pracuje
  * s objektem Document.
  **/
public class SkartaceActionPanel extends FormExplorerVisual
  implements EFormFieldListener {

	/**
	 * Components are created on first use by their getters, or by initialize for the labels, and
	 * are kept for the panel's lifetime.
	 */
	private JLabel skartLhutaAmountLabel = null;
	private ETextField skartLhutaField = null;
	private JLabel	skartLhutaLabel = null;
	private EComboBox skartZnakBox = null;
	private JLabel skartZnakLabel = null;

	/**
	 * Package-visible switch that gates formFieldChanged. It starts true, and while it is false,
	 * field edits are not applied to the document.
	 */
	boolean listenFormFields = true;


	/**
	 * initialize builds and adds every component here, so both fields exist before setup or apply
	 * is called.
	 */
	public SkartaceActionPanel() {
		initialize();
	}

	/**
	 * Returns false and writes nothing when verify() fails. If the element is not a Document, it
	 * writes nothing but still returns true.
	 */
	public boolean apply() throws Exception
	{
		if(!verify())
			return false;

		// Only a document has anything to apply
		if(getElement() instanceof Document)
		{
			Document d = (Document)getElement();

			// Both values are written before the single event below, so listeners never see one
			// field updated and the other not.
			getSkartZnakBox().put(d);
			getSkartLhutaField().put(d);

			d.fireElementChanged(new ElementEvent(d));
		}
		return true;
	}

	/** Method of EFormFieldListener. Applies the form on each field change.
	 */
	public void formFieldChanged(EFormFieldEvent e) 
	{
		// Any exception from apply is printed and not passed back to the field that raised the
		// event.
		if(listenFormFields)
		{
			try
			{
				apply();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}


	/** Initialize form.
	 */
	public void setup(Element element) {
		// For any other element, the fields keep the values they already hold.
		if (element instanceof Document) {
			// Notification is off during loading. Otherwise setup of the text field would fire
			// apply while the combo still held the previous element's value, and that stale value
			// would be written into the new document.
			getSkartLhutaField().setNotifyEnabled(false);
			getSkartZnakBox().setNotifyEnabled(false);

			getSkartLhutaField().setup(element);
			getSkartZnakBox().setup(element);

			getSkartLhutaField().setNotifyEnabled(true);
			getSkartZnakBox().setNotifyEnabled(true);
		}
	}



	/**
	 * The getter creates the field only once, so this panel is registered as its listener exactly
	 * once.
	 */
	private ETextField getSkartLhutaField()
	{
		if (skartLhutaField == null)
		{
			skartLhutaField = new ETextField("D002_D004_LHUTA");
			skartLhutaField.setBounds(new Rectangle(108, 16, 106, 19));
			skartLhutaField.addEFormFieldListener(this);
		}
		return skartLhutaField;
	}


	private EComboBox getSkartZnakBox()
	{
		if (skartZnakBox == null)
		{
			skartZnakBox = new EComboBox("D002_D004_SKARTZN");
			// The choices come from SkartaceUtils. Because the combo is not editable, only listed
			// values can be selected and written by put.
			skartZnakBox.setModel(SkartaceUtils.simpleSelectTypSkartacniZnak());
			skartZnakBox.setEditable(false);
			skartZnakBox.setBounds(new Rectangle(108, 43, 155, 22));
			skartZnakBox.addEFormFieldListener(this);
		}
		return skartZnakBox;
	}


	/**
	  * Inicializuje vlastní komponenty formuláře.
	  */
	private void initialize() 
	{
		// With a null layout the Rectangle bounds are absolute. The widest row is the combo at x
		// 108 plus width 155, which is 263 and fits within the panel width of 276.
		setLayout(null);
		skartLhutaAmountLabel = new JLabel();
		skartLhutaAmountLabel.setBounds(new Rectangle(220, 16, 43, 21));
		skartLhutaAmountLabel.setText("(roky)");
		skartZnakLabel = new JLabel();
		skartZnakLabel.setBounds(new Rectangle(17, 43, 88, 21));
		skartZnakLabel.setText("Skartační znak");
		skartLhutaLabel = new JLabel();
		skartLhutaLabel.setBounds(new Rectangle(16, 16, 84, 21));
		skartLhutaLabel.setText("Skartační lhůta");
		setSize(new Dimension(276, 92));
		add(skartLhutaLabel, null);
		add(skartZnakLabel, null);
		add(getSkartZnakBox(), null);
		add(getSkartLhutaField(), null);
		add(skartLhutaAmountLabel, null);
		
		setOpaque(false);
	}
}
