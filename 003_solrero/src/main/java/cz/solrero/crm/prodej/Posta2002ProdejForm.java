/*
 * Swing form for editing one sale record: eight bound fields at fixed pixel positions, one of them
 * a notes area. setup hands the element to every bound field. apply calls verify and then put on
 * the same eight fields with the form's element. The button reaches jButton1_actionPerformed
 * through the adapter class and opens Posta2002CodeGenWindow. A returned code is written into the
 * C008_AKT_KOD field, and a returned date into C008_DATDO.
 */
package cz.solrero.crm.prodej;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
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
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class Posta2002ProdejForm extends FormExplorerVisual {
	/**
	 * Builds the component tree once. An exception from jbInit is only printed, so construction
	 * still succeeds with a partly built form.
	 */
	public Posta2002ProdejForm() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Keep this list in step with the one in apply; both cover the same eight fields.
	 */
	public void setup(Element element) {
		eTextField2.setup(element);
		eTextField3.setup(element);
		eTextField5.setup(element);
		eTextField7.setup(element);
		eDateField1.setup(element);
		eDateField2.setup(element);
		eCheckBox1.setup(element);
		eTextArea1.setup(element);
	}
	
	/**
	 * Has no checks, so it returns true for any input and the guard in apply always lets the
	 * writes through.
	 */
	public boolean verify() throws Exception {

		return true;
	}
	
	public boolean apply() throws Exception {
		// If verify returns false, no put call is made and the method returns false before
		// touching the element.
		if (!verify()) return false;
		eTextField2.put(getElement());
		eTextField3.put(getElement());
		eTextField5.put(getElement());
		eTextField7.put(getElement());
		eDateField1.put(getElement());
		eDateField2.put(getElement());
		eCheckBox1.put(getElement());
		eTextArea1.put(getElement());
		return true;

	}
	



	
	
	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	EDateField eDateField1 = new EDateField();
	EDateField eDateField2 = new EDateField();
	JLabel jLabel5 = new JLabel();
	ETextField eTextField2 = new ETextField();
	JLabel jLabel6 = new JLabel();
	ETextField eTextField3 = new ETextField();
	JLabel jLabel7 = new JLabel();
	ETextField eTextField5 = new ETextField();
	JLabel jLabel8 = new JLabel();
	ETextField eTextField7 = new ETextField();
	ECheckBox eCheckBox1 = new ECheckBox();
	JButton jButton1 = new JButton();
	JPanel jPanel2 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border1 = BorderFactory.createEmptyBorder(8,8,8,8);
	StrokeLabel strokeLabel1 = new StrokeLabel();
	JScrollPane jScrollPane1 = new JScrollPane();
	ETextArea eTextArea1 = new ETextArea();
	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		jPanel1.setOpaque(false);
		// The null layout means each child is placed only by its setBounds rectangle. The
		// preferred height of 210 is what the NORTH slot reserves: the lowest row starts at y 187
		// and is 21 high, 187 + 21 = 208. The width of 1 has no effect because BorderLayout
		// stretches NORTH to the container width.
		jPanel1.setPreferredSize(new Dimension(1, 210));
		jPanel1.setLayout(null);
		jLabel1.setText("Datum prodeje");
		jLabel1.setBounds(new Rectangle(8, 10, 89, 14));
		jLabel2.setText("Platnost do:");
		jLabel2.setBounds(new Rectangle(8, 36, 89, 14));
		eDateField1.setPropertyName("C008_DATPRODEJ");
		eDateField1.setBounds(new Rectangle(103, 7, 90, 21));
		eDateField2.setPropertyName("C008_DATDO");
		eDateField2.setBounds(new Rectangle(103, 33, 90, 21));
		jLabel5.setText("Aktivační kód");
		jLabel5.setBounds(new Rectangle(8, 75, 89, 14));
		// C008_AKT_KOD is the key that PoslatAktKod reads when mailing the code, and this is the
		// field the button handler fills.
		eTextField2.setPropertyName("C008_AKT_KOD");
		eTextField2.setText("");
		eTextField2.setBounds(new Rectangle(103, 72, 238, 21));
		jLabel6.setText("Licence");
		jLabel6.setBounds(new Rectangle(8, 127, 89, 14));
		eTextField3.setPropertyName("C008_USER_LEVEL_TEXT");
		eTextField3.setText("");
		eTextField3.setBounds(new Rectangle(103, 124, 202, 21));
		jLabel7.setText("Moduly");
		jLabel7.setBounds(new Rectangle(8, 153, 89, 14));
		eTextField5.setPropertyName("C008_MODULES_TEXT");
		eTextField5.setText("");
		eTextField5.setBounds(new Rectangle(103, 150, 202, 21));
		jLabel8.setText("Počet instalací");
		jLabel8.setBounds(new Rectangle(8, 190, 89, 14));
		eTextField7.setPropertyName("C008_POCET_KUSU");
		eTextField7.setText("");
		eTextField7.setBounds(new Rectangle(103, 187, 68, 21));
		eCheckBox1.setBorder(null);
		eCheckBox1.setText("Síťová instalace");
		eCheckBox1.setPropertyName("C008_NET_INST");
		eCheckBox1.setBounds(new Rectangle(183, 187, 119, 21));
		jButton1.setBounds(new Rectangle(103, 94, 113, 23));
		jButton1.setText("Generovat kód");
		jButton1.addActionListener(new Posta2002ProdejForm_jButton1_actionAdapter(this));

		jPanel2.setLayout(borderLayout2);
		jPanel2.setBorder(border1);
		jPanel2.setOpaque(false);
		strokeLabel1.setPreferredSize(new Dimension(61, 20));
		strokeLabel1.setText("Poznámky");
		eTextArea1.setText("");
		eTextArea1.setPropertyName("C008_POZN");
		eTextField2.addEFormFieldListener(aktKodZmena);
		
		jPanel1.add(jLabel1);
		jPanel1.add(eDateField1);
		jPanel1.add(jLabel2);
		jPanel1.add(eDateField2);
		jPanel1.add(jLabel5);
		jPanel1.add(eTextField2);
		jPanel1.add(jButton1);
		jPanel1.add(jLabel6);
		jPanel1.add(eTextField3);
		jPanel1.add(eTextField5);
		jPanel1.add(jLabel7);
		jPanel1.add(jLabel8);
		jPanel1.add(eTextField7);
		jPanel1.add(eCheckBox1);
		// jPanel1 keeps its fixed height at the top, and jPanel2, holding the notes label and the
		// scrolling text area, takes all the remaining space.
		add(jPanel1, BorderLayout.NORTH);
		add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(strokeLabel1, BorderLayout.NORTH);
		jPanel2.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(eTextArea1);
	} // end of jbInit()
	

	EFormFieldListener aktKodZmena = new EFormFieldListener() {
		public void formFieldChanged(EFormFieldEvent e) {
		}
	};
	
	public void jButton1_actionPerformed(ActionEvent e) {
		Posta2002CodeGenWindow w = new Posta2002CodeGenWindow(
				(Frame) SwingUtilities.windowForComponent(this));
		SPUtils.center(w);
		// A one-element array is needed because the anonymous listener may capture only
		// effectively final locals, yet it must record the close.
		final boolean[] zavreno = new boolean[1];
		w.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				zavreno[0] = true;
			}
		});
		w.setVisible(true);
		// The result is used only when the window reports no cancel and was not closed through the
		// window frame's close action.
		if (!w.isCancelled() && !zavreno[0]) {
			String kod = w.getKod();
			if (kod != null) {
				System.out.println("kod = " + kod);
				eTextField2.setText(kod);
				Date platnost = w.getPlatnost();
				// A null date leaves C008_DATDO as it was, while the code is still written.
				if (platnost != null) eDateField2.setValue(platnost);
			}
		}
	}

}
