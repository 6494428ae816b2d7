/*
 * Tab listing an element's bindings. setup wraps a plain element in BindingsForElement, or uses
 * one directly, and shows it in an ElementPanel with a heading, a popup-menu environment and a
 * search field that targets the panel. refresh and destroy are passed on to the panel.
 */
package cz.solrero.binding.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.binding.BindingsForElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class BindingsForElementForm extends FormExplorerVisual  implements ElementBrowser{

	public BindingsForElementForm() {
        setFormId("BindingsForElementForm");
		setName("Souvislosti");
        try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace(); }
	}

	public void setup(Element element) {
		if (element instanceof BindingsForElement) {
			elementPanel1.setElement(element);
		} else if (element!=null) {
			BindingsForElement bfe = new BindingsForElement(element);
			elementPanel1.setElement(bfe);
		}
	}
	public void refresh() {
		super.refresh();
		elementPanel1.refresh();
	}

	public void destroy() throws Exception {
		elementPanel1.destroy();
	}
	private void jbInit() throws Exception {
        // This replaces the field's initial border with one that has no bottom gap.
        border2 = BorderFactory.createEmptyBorder(2, 2, 0, 2);
        setLayout(borderLayout1);
		elementPanel1.setBorder(BorderFactory.createCompoundBorder(border1,ElementPanel.ROUNDED_BORDER));
		elementPanelHeading1 = new ElementPanelHeading(elementPanel1);
		elementPanel1.setTopComponent(elementPanelHeading1);
		elementPanel1.setEnv(new ExecEnv(null,"bindings","popupmenu"));
		jPanel1.setBorder(border2);
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout2);
		simpleSearchForm1.setText("");
		simpleSearchForm1.setCloseEscape(false);
		// Text typed into the search field applies to elementPanel1.
		simpleSearchForm1.setTarget(elementPanel1);
		add(elementPanel1, BorderLayout.CENTER);
		add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(simpleSearchForm1, BorderLayout.CENTER);
	}

	BorderLayout borderLayout1 = new BorderLayout();
	ElementPanel elementPanel1 = new ElementPanel();
	Border border1 = BorderFactory.createEmptyBorder(1,1,1,1);
	ElementPanelHeading elementPanelHeading1;
	JPanel jPanel1 = new JPanel();
	SimpleSearchForm simpleSearchForm1 = new SimpleSearchForm();
	BorderLayout borderLayout2 = new BorderLayout();
	Border border2 = BorderFactory.createEmptyBorder(2,2,2,2);

	/**
	 * panelId is ignored; every id gets the single panel.
	 */
	public ElementPanel getElementPanel(Object panelId) {
		return elementPanel1;
	}
}
