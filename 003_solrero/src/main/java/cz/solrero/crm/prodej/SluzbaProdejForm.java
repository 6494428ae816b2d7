/*
 * Edits the per-sale fields of a service sale: sale date, valid-until date, licence text, number
 * of installations and notes. Each field is bound to a C008 column by its property name. setup
 * loads the five fields from the element, and apply writes them back after verify, which returns
 * true in this form. The upper panel places labels and fields at fixed positions in a 110-pixel
 * strip, and the notes area fills the remaining space under its caption.
 */
package cz.solrero.crm.prodej;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class SluzbaProdejForm extends FormExplorerVisual {

    public SluzbaProdejForm()
    {
        try
        {
            jbInit();
        }
        catch(Exception ex)
        {
            // As in the other forms, a layout failure is only printed and the form is still
            // created.
            ex.printStackTrace();
        }
    }

	
	public void setup(Element element) {
		
		// Each field reads the property name set in jbInit. The constructor runs jbInit first, so
		// the names are in place before setup.
		eTextField3.setup(element);
		eTextField7.setup(element);
		eDateField1.setup(element);
		eDateField2.setup(element);
		eTextArea1.setup(element);
		
	}

	public boolean verify() throws Exception {
		// Validation cannot fail here, so apply only stops early if verify is overridden.
		// Exceptions thrown by the put calls still propagate.
		return true;
	}

	public boolean apply() throws Exception {
		if (!verify()) return false;

		// Every field writes into the form's current element. Fields are written in the same order
		// as they are loaded in setup.
		eTextField3.put(getElement());
		eTextField7.put(getElement());
		eDateField1.put(getElement());
		eDateField2.put(getElement());
		eTextArea1.put(getElement());
		return true;
	}

	private void jbInit()
            throws Exception
        {
        setLayout(borderLayout1);
        jPanel1.setOpaque(false);
        // A width of 1 is enough because BorderLayout stretches a North component across the full
        // width. A height of 110 fits the four rows placed 26 pixels apart from y 7; the last
        // field ends at 85 + 21 = 106.
        jPanel1.setPreferredSize(new Dimension(1, 110));
        // With a null layout, the setBounds rectangles below are used exactly as given.
        jPanel1.setLayout(null);
        jLabel1.setText("Datum prodeje");
        jLabel1.setBounds(new Rectangle(8, 10, 89, 14));
        jLabel2.setText("Platnost do:");
        jLabel2.setBounds(new Rectangle(8, 36, 89, 14));
        eDateField1.setPropertyName("C008_DATPRODEJ");
        // Labels occupy x 8 to 97 (8 + 89), and fields start at x 103, leaving a 6-pixel gap. Each
        // field sits 3 pixels above its label's y.
        eDateField1.setBounds(new Rectangle(103, 7, 90, 21));
        eDateField2.setPropertyName("C008_DATDO");
        eDateField2.setBounds(new Rectangle(103, 33, 90, 21));
        jLabel6.setText("Licence");
        jLabel6.setBounds(new Rectangle(8, 62, 89, 14));
        eTextField3.setPropertyName("C008_USER_LEVEL_TEXT");
        eTextField3.setText("");
        eTextField3.setBounds(new Rectangle(103, 59, 202, 21));
        jLabel8.setText("Počet instalací");
        jLabel8.setBounds(new Rectangle(8, 88, 89, 14));
        eTextField7.setPropertyName("C008_POCET_KUSU");
        eTextField7.setText("");
        eTextField7.setBounds(new Rectangle(103, 85, 68, 21));
        jPanel2.setLayout(borderLayout2);
        jPanel2.setBorder(border1);
        jPanel2.setOpaque(false);
        strokeLabel1.setPreferredSize(new Dimension(61, 20));
        strokeLabel1.setText("Poznámky");
        eTextArea1.setText("");
        eTextArea1.setPropertyName("C008_POZN");
        jPanel1.add(jLabel1, null);
        jPanel1.add(eDateField1, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(eDateField2, null);
        jPanel1.add(jLabel6, null);
        jPanel1.add(jLabel8, null);
        jPanel1.add(eTextField3, null);
        jPanel1.add(eTextField7, null);
        add(jPanel1, "North");
        add(jPanel2, "Center");
        jPanel2.add(strokeLabel1, "North");
        jPanel2.add(jScrollPane1, "Center");
        // The notes area sits in the scroll pane's viewport, so long notes scroll instead of
        // growing the form.
        jScrollPane1.getViewport().add(eTextArea1, null);
    }

    
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    EDateField eDateField1 = new EDateField();
    EDateField eDateField2 = new EDateField();
    JLabel jLabel6 = new JLabel();
    ETextField eTextField3 = new ETextField();
    JLabel jLabel8 = new JLabel();
    ETextField eTextField7 = new ETextField();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    Border border1 = BorderFactory.createEmptyBorder(8,8,8,8);
    StrokeLabel strokeLabel1 = new StrokeLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    ETextArea eTextArea1 = new ETextArea();
}
