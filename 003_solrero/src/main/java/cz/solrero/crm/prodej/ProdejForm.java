/*
 * Container form that shows the concrete form chosen for a sale inside one pane and passes verify
 * and apply on to it. With no current form, both return true.
 */
package cz.solrero.crm.prodej;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class ProdejForm extends FormExplorerVisual {
	public ProdejForm() {
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setup(Element element) {
		if (element instanceof ProdejElement) {
			ProdejElement pe = (ProdejElement)element;
			FormExplorerVisual frm = null;
			// C007_FORMCLASS names the form class, which is built through its no-argument
			// constructor. Any failure, including a class that is not a FormExplorerVisual, is
			// swallowed, and SluzbaProdejForm is used instead.
			if (pe.get("C007_FORMCLASS")!=null) {
				try {
					frm = (FormExplorerVisual)Class.forName(pe.gets("C007_FORMCLASS")).newInstance();
				} catch(Exception ex) {}
			}
			if (frm == null)
				frm = new SluzbaProdejForm();
			setCurrentForm(frm);
			frm.setElement(element);
		}
	}
	
	public boolean verify() throws Exception {
		if (getCurrentForm() != null)
			return getCurrentForm().verify();
		return true;
	}
	
	public boolean apply() throws Exception {
		if (getCurrentForm() != null)
			return getCurrentForm().apply();
		return true;
	}
	
	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		mainPane.setOpaque(false);
		mainPane.setLayout(borderLayout2);
		add(mainPane, BorderLayout.CENTER);
	}

	public void setCurrentForm(FormExplorerVisual currentForm) {
		this.currentForm = currentForm;
		// The old form is always removed. A null form leaves the pane empty without revalidate or
		// repaint.
		mainPane.removeAll();
		if (currentForm != null) {
			mainPane.add(currentForm, BorderLayout.CENTER);
			mainPane.revalidate();
			mainPane.repaint();
		}
	}

	public FormExplorerVisual getCurrentForm() {
		return currentForm;
	}

	BorderLayout borderLayout1 = new BorderLayout();
	JPanel mainPane = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	private FormExplorerVisual currentForm;
}
