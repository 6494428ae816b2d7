/*
 * Edit form for one product sale: eleven fields, each tied by property name to a value of the
 * element, are loaded in setup and written back in apply. Changing the activation code field
 * decodes it through ACodeService and overwrites the client number, validity date, licence level
 * and modules fields. The Generate code button opens a GenActCodeFrame seeded from the element and
 * the validity field, and the code it generates is written into the activation code field.
 */
package cz.solrero.crm.prodej;

import cz.solrero.crm.acode.ACodeService;
import cz.solrero.aktkod.ACodeData;
import cz.solrero.aktkod.ui.GenActCodeFrame;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.Security;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class AplikaceProdejForm extends FormExplorerVisual {

	public AplikaceProdejForm() {
		// Layout errors from jbInit are printed rather than thrown, so the form is still
		// constructed, possibly only partly built.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Hands the same element to each of the eleven bound fields; labels and the button are not
	 * bound. Property names are assigned in jbInit, which runs in the constructor, so they are in
	 * place before this is called.
	 */
	public void setup(Element element) {
		eTextField1.setup(element);
		eTextField2.setup(element);
		eTextField3.setup(element);
		eTextField4.setup(element);
		eTextField5.setup(element);
		eTextField6.setup(element);
		eTextField7.setup(element);
		eDateField1.setup(element);
		eDateField2.setup(element);
		eCheckBox1.setup(element);
		eTextArea1.setup(element);
	}

	/**
	 * Accepts any input; apply uses it as its gate, so a check added here stops apply before any
	 * field is written.
	 */
	public boolean verify() throws Exception {
		return true;
	}

	/**
	 * Writes every bound field back into the current element in the same order as setup and
	 * returns true; a false from verify returns false with nothing written, and an exception from
	 * one put leaves the remaining fields unwritten.
	 */
	public boolean apply() throws Exception {
		if (!verify())
			return false;
		eTextField1.put(getElement());
		eTextField2.put(getElement());
		eTextField3.put(getElement());
		eTextField4.put(getElement());
		eTextField5.put(getElement());
		eTextField6.put(getElement());
		eTextField7.put(getElement());
		eDateField1.put(getElement());
		eDateField2.put(getElement());
		eCheckBox1.put(getElement());
		eTextArea1.put(getElement());
		return true;
	}

	/**
	 * jPanel1 uses absolute positioning, so each component needs explicit bounds, and each bound
	 * field gets the property name it reads and writes.
	 */
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setOpaque(false);
		// In the BorderLayout.NORTH slot only the preferred height, 210, counts; the width of 1 is
		// ignored because the north slot stretches to the form's full width.
		jPanel1.setPreferredSize(new Dimension(1, 210));
		jPanel1.setLayout(null);
		jLabel1.setText("Datum prodeje");
		jLabel1.setBounds(new Rectangle(8, 10, 89, 14));
		jLabel2.setText("Platnost do:");
		jLabel2.setBounds(new Rectangle(8, 36, 89, 14));
		jLabel3.setText("Číslo klienta");
		jLabel3.setBounds(new Rectangle(216, 16, 68, 14));
		eDateField1.setPropertyName("C008_DATPRODEJ");
		eDateField1.setBounds(new Rectangle(103, 7, 90, 21));
		eDateField2.setPropertyName("C008_DATDO");
		eDateField2.setBounds(new Rectangle(103, 33, 90, 21));
		eTextField1.setPropertyName("C008_CISLO_KLIENTA");
		eTextField1.setText("");
		eTextField1.setBounds(new Rectangle(216, 33, 68, 21));
		jLabel5.setText("Aktivační kód");
		jLabel5.setBounds(new Rectangle(8, 75, 89, 14));
		eTextField2.setPropertyName("C008_AKT_KOD");
		eTextField2.setText("");
		eTextField2.setBounds(new Rectangle(103, 72, 238, 21));
		jLabel6.setText("Licence");
		jLabel6.setBounds(new Rectangle(8, 127, 89, 14));
		eTextField4.setHorizontalAlignment(SwingConstants.CENTER);
		eTextField4.setPropertyName("C008_USER_LEVEL");
		eTextField4.setText("");
		eTextField4.setBounds(new Rectangle(307, 124, 34, 21));
		eTextField3.setPropertyName("C008_USER_LEVEL_TEXT");
		eTextField3.setText("");
		eTextField3.setBounds(new Rectangle(103, 124, 202, 21));
		jLabel7.setText("Moduly");
		jLabel7.setBounds(new Rectangle(8, 153, 89, 14));
		eTextField5.setPropertyName("C008_MODULES_TEXT");
		eTextField5.setText("");
		eTextField5.setBounds(new Rectangle(103, 150, 202, 21));
		eTextField6.setHorizontalAlignment(SwingConstants.CENTER);
		eTextField6.setPropertyName("C008_MODULES");
		eTextField6.setText("");
		eTextField6.setBounds(new Rectangle(307, 150, 34, 21));
		jLabel8.setText("Počet instalací");
		jLabel8.setBounds(new Rectangle(8, 190, 89, 14));
		eTextField7.setPropertyName("C008_POCET_KUSU");
		eTextField7.setText("");
		eTextField7.setBounds(new Rectangle(103, 187, 68, 21));
		eCheckBox1.setBorder(null);
		eCheckBox1.setText("Síťová instalace");
		eCheckBox1.setPropertyName("C008_NET_INST");
		eCheckBox1.setBounds(new Rectangle(183, 187, 119, 21));
		generovatKodB.setBounds(new Rectangle(103, 94, 113, 23));
		generovatKodB.setText("Generovat kód");
		// Clicks reach jButton1_actionPerformed through the adapter class.
		generovatKodB.addActionListener(new AplikaceProdejForm_jButton1_actionAdapter(this));
		
		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel2.setOpaque(false);
		strokeLabel1.setPreferredSize(new Dimension(61, 20));
		strokeLabel1.setText("Poznámky");
		eTextArea1.setText("");
		eTextArea1.setPropertyName("C008_POZN");
		jPanel1.add(jLabel1);
		jPanel1.add(eDateField1);
		jPanel1.add(jLabel2);
		jPanel1.add(eDateField2);
		jPanel1.add(eTextField1);
		jPanel1.add(jLabel3);
		jPanel1.add(jLabel5);
		jPanel1.add(eTextField2);
		jPanel1.add(generovatKodB);
		jPanel1.add(jLabel6);
		jPanel1.add(eTextField3);
		jPanel1.add(eTextField4);
		jPanel1.add(eTextField6);
		jPanel1.add(eTextField5);
		jPanel1.add(jLabel7);

		
		jPanel1.add(jLabel8);
		jPanel1.add(eTextField7);
		jPanel1.add(eCheckBox1);
		
		this.add(jPanel1, BorderLayout.NORTH);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(strokeLabel1, BorderLayout.NORTH);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		// The notes area scrolls inside jPanel2's centre, which takes the space left below the
		// fixed-height jPanel1.
		jScrollPane1.getViewport().add(eTextArea1);
		
		
		
		// The activation code field is the only one with a change listener.
		eTextField2.addEFormFieldListener(aktKodZmena);
	}
	
	/**
	 * Decodes the activation code text and, when a result comes back, overwrites client number,
	 * valid-until date, licence level (text in eTextField3, number in eTextField4) and modules
	 * (text in eTextField5, number in eTextField6). A null result leaves every field unchanged,
	 * and any exception is printed and swallowed so a bad code does not interrupt editing. Date of
	 * sale, installation count, network flag and notes are never touched here.
	 */
	EFormFieldListener aktKodZmena = new EFormFieldListener() {
		
		public void formFieldChanged(EFormFieldEvent e) {
			try {
				ACodeData acd = ACodeService.getACodeData(eTextField2.getText());
				if (acd != null) {
					eTextField1.setText(String.valueOf(acd.getUserNumber()));
					eDateField2.setValue(acd.getValidUntil());
					
					eTextField3.setText(acd.getUserLevel());
					eTextField4.setText(String.valueOf(acd.getACodeSpec().getUserLevel()));
					
					eTextField5.setText(acd.getModules());
					eTextField6.setText(String.valueOf(acd.getACodeSpec().getModules()));
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} 
		}
		
	};


	/**
	 * These initialisers run before the constructor body, so the components exist when jbInit
	 * configures them.
	 */
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	EDateField eDateField1 = new EDateField();
	EDateField eDateField2 = new EDateField();
	ETextField eTextField1 = new ETextField();
	JLabel jLabel5 = new JLabel();
	ETextField eTextField2 = new ETextField();
	JLabel jLabel6 = new JLabel();
	ETextField eTextField4 = new ETextField();
	ETextField eTextField3 = new ETextField();
	JLabel jLabel7 = new JLabel();
	ETextField eTextField5 = new ETextField();
	ETextField eTextField6 = new ETextField();
	JLabel jLabel8 = new JLabel();
	ETextField eTextField7 = new ETextField();
	ECheckBox eCheckBox1 = new ECheckBox();
	JButton generovatKodB = new JButton();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
	StrokeLabel strokeLabel1 = new StrokeLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	ETextArea eTextArea1 = new ETextArea();

	
	/**
	 * The BouncyCastle provider is registered before the generator frame is created;
	 * Security.addProvider ignores a provider that is already installed, so repeated clicks add it
	 * only once. Client number and app code are read from the element, not from the text fields,
	 * so unapplied edits in the client number field are not used.
	 */
	public void jButton1_actionPerformed(ActionEvent e) {
	    Security.addProvider(new BouncyCastleProvider());
	    final GenActCodeFrame frame = new GenActCodeFrame();
	    
	    try {
	    	// If the element is not a PropertyElement or the value is not an Integer, the cast
	    	// throws and the exception is ignored, so this form does not set the frame's user
	    	// number; the app code below is handled the same way.
	    	frame.setUserNumber((Integer)((PropertyElement)getElement()).get("C008_CISLO_KLIENTA"));
	    } catch (Exception ex) {}
	    
	    try {
	    	frame.setApp((Integer)((PropertyElement)getElement()).get("C007_APP_CODE"));
	    } catch (Exception ex) {}
	    
	    // The validity date comes from the field, so an unapplied date edit is passed on.
	    frame.setPlatnost(eDateField2.getValue());	    
	    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	    
	    // On generate, the new code replaces the activation code field and the frame is hidden; if
	    // generateCode throws, the error is printed, the frame stays open and the field is
	    // unchanged.
	    frame.getGenerateCodeButton().addActionListener(new ActionListener() {		
			public void actionPerformed(ActionEvent e) {
				try {
					String kod = frame.generateCode();
					eTextField2.setText(kod);
					frame.setVisible(false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	    
	    // Centres the frame over the window that contains this form.
	    SPUtils.center(frame, SwingUtilities.windowForComponent(this));
	    frame.setVisible(true);

	}
	

}
