/*
 * Form that shows the handover and takeover history of an element, with two action buttons and a
 * close button. setup chooses what to show. A HistoryElement is shown as it is, with the action
 * buttons hidden. Any other element is wrapped in a HistoryElement filtered to the Predani and
 * Prevzeti event types, and both buttons get an execution environment that carries the history
 * element and the original element as ref.
 */
package cz.solrero.ds.dok;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.button.FormElementButton;
import cz.solrero.ui.RoundedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class DocHandoverForm extends FormExplorerVisual {

	

	public DocHandoverForm() {
	
		// If jbInit fails, the stack trace is printed and the form is still created, possibly only
		// partly built.
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	public void setup(Element element) {
		// The buttons stay hidden here, since no environment is prepared for them.
		if(element instanceof HistoryElement) {
			elementPanel1.setElement(element);
			jButton1.setVisible(false);
			jButton2.setVisible(false);
		}
		else {
			HistoryElementFilter filter = new HistoryElementFilter(new HistoryEventType[]{PredaniEventType.getInstance(),PrevzetiEventType.getInstance()},null,null);
			
			// The history is looked up from the element's string form and limited to the two
			// handover event types.
			HistoryElement he = new HistoryElement(ElementToolkit.getElementString(element),filter); 
			elementPanel1.setElement(he);
			
			ExecEnv env = new ExecEnv(null,null,"popupmenu");
			env.setElement(he);
			// setRef keeps the original element, so the button actions can reach it as well as the
			// history.
			env.setRef(element);
			
			jButton1.setEnv(env);
			jButton2.setEnv(env);
			jButton1.setVisible(true);
			jButton2.setVisible(true);
			
			
		}
	}

	
	
	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		jPanel1.setBorder(border1);
		jPanel1.setLayout(borderLayout2);
		jPanel2.setLayout(verticalFlowLayout1);
		
		jPanel3.setPreferredSize(new Dimension(10, 20));
		jButton3.setText("Zavřít");
		jButton3.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// Closes whatever window holds the form; if the form is not in a window, nothing
				// happens.
				Window w = SwingUtilities.windowForComponent(DocHandoverForm.this);
				if(w!=null) {
					w.dispose();
				}
				
				
			}});
		
		this.add(jPanel1, BorderLayout.CENTER);
		rb.setBackground(Color.white);
		elementPanel1.setBorder(rb);
		jPanel1.add(elementPanel1, BorderLayout.CENTER);
		
		
		
		// Replaces the border set from rb above; this ROUNDED_BORDER is the one that shows.
		elementPanel1.setBorder(elementPanel1.ROUNDED_BORDER);
		elementPanel1.setEnv(new ExecEnv("docHandoverForm","properties","popupmenu"));
		
		this.add(jPanel2, BorderLayout.EAST);
		jPanel2.add(jButton1);
		
		jPanel2.add(jButton2);
		jPanel2.add(jPanel3);
		jPanel2.add(jButton3);
		
		

		jButton1.setIconVisible(true);

		// jButton1 runs DocumentActions.PrevzitActionSimple and jButton2 runs PredatAction, both
		// with the environment given in setup.
		jButton1.setElement(new DocumentActions.PrevzitActionSimple());
		
		jButton2.setIconVisible(true);
		
		jButton2.setElement(new DocumentActions.PredatAction());
		
		
	}

	BorderLayout borderLayout1 = new BorderLayout();

	JPanel jPanel1 = new JPanel();

	Border border1 = BorderFactory.createEmptyBorder(3, 3, 3, 3);

	BorderLayout borderLayout2 = new BorderLayout();

	ElementPanel elementPanel1 = new ElementPanel();
	
	JPanel jPanel2 = new JPanel();

	FormElementButton jButton1 = new FormElementButton();

	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	FormElementButton jButton2 = new FormElementButton();
	RoundedBorder rb = new RoundedBorder(5);

	/**
	 * Spacer 20 pixels tall that sets the close button apart from the two action buttons.
	 */
	JPanel jPanel3 = new JPanel();

	JButton jButton3 = new JButton();

	

}
