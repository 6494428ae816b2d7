/*
 * Keeps child forms as tabs of a JTabbedPane2 and keeps its own map from each form to its tab
 * index. addChild appends a tab and records its index, and removeChild removes it and shifts the
 * recorded indices above it. setup gives every child the element at once, and apply and verify run
 * only on visible forms. Container listeners are kept in a list that is created on the first
 * registration.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.ui.FormExplorerVisualContainerEvent;
import cz.solrero.ui.FormExplorerVisualContainerListener;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TabbedFormExplorerVisualDeprecated extends FormExplorerVisual implements FormExplorerVisualContainer {
	JTabbedPane2 pane = new JTabbedPane2();
	BorderLayout borderLayout1 = new BorderLayout();
	TabListener tabListener = new TabListener();
	int currentIndex = -1;
	FormExplorerVisual currentForm;
	ArrayList formContainerListeners;
	/**
	 * Maps each form to its tab index; TabListener relies on it to find the tab of the form that
	 * changed.
	 */
	HashMap forms2i = new HashMap();

	public TabbedFormExplorerVisualDeprecated() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public JTabbedPane2 getTabPane() {
		return pane;
	}

	/**
	 * Returns -1 for a form that was never added or has been removed.
	 */
	public int getFormIndex(FormExplorerVisual form) {
		return forms2i.get(form) != null ? ((Integer)forms2i.get(form)).intValue() : -1;
	}

	/**
	 * Unlike the tabbed variant, every child form gets the element right away, whatever tab is
	 * selected.
	 */
	public void setup(Element element) {
		ElementEnumeration enu = getChildren((ElementFilter) null);
		enu.ensureInitialized();

		for(int i=0;i<enu.getSize();i++) {
			FormExplorerVisual form = (FormExplorerVisual)enu.getElementAt(i);
			form.setElement(element);
		}
	}

	/**
	 * Hidden forms are skipped; the result is true only if every visible form applies
	 * successfully.
	 */
	public boolean apply() throws Exception{
			boolean ret = true;

			for(int i=0;i<getFormsCount();i++)
				if (getForm(i).getVisibility())
				ret &= getForm(i).apply();

			return ret;
	}

	public boolean verify() throws Exception{
			boolean ret = true;

			for(int i=0;i<getFormsCount();i++)
				if (getForm(i).getVisibility())
				ret &= getForm(i).verify();

			return ret;
	}

	public void addChild(FormExplorerVisual form) {
		if (form == null) return;

		super.addChild(form);
		form.setElementNode(getElementNode());
		pane.addTab(form.getName(),form);

		form.addVisualListener(tabListener);
		form.addElementListener(tabListener);

		// The tab just added is the last, so its index is the count minus one. Later indices are
		// shifted down when a tab is removed.
		forms2i.put(form,new Integer(pane.getTabCount()-1));
	}

	public void removeChild(FormExplorerVisual form) {
		// The index must be read before the map entry is removed, since it drives the shift below.
		int removed = getFormIndex(form);
		super.removeChild(form);
			pane.remove(form);
			form.removeVisualListener(tabListener);
			form.removeElementListener(tabListener);
		forms2i.remove(form);
		// Example: forms at tabs 0, 1 and 2; removing the form at 1 leaves the form at 2 mapped to
		// 1, matching its new tab position. A form that was not in the map gives -1 and nothing
		// shifts.
		if (removed > -1)
			for (Iterator it = forms2i.entrySet().iterator(); it.hasNext();) {
				Map.Entry en = (Map.Entry)it.next();
				int idx = ((Integer)en.getValue()).intValue();
				if (idx > removed) en.setValue(new Integer(idx - 1));
			}
	}

	public void removeChildren() {
			// The loop runs from the last form down, so removals do not shift forms still to visit.
			for(int i=getFormsCount()-1;i>=0;i--) {
				removeChild(getForm(i));
			}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);

		this.add(pane,BorderLayout.CENTER);
	}

	/**
	 * These setters only change the pane's selection; the current form and index are read back
	 * from the pane, not stored.
	 */
	public void setCurrentForm(FormExplorerVisual form) {
		getTabPane().setSelectedComponent(form);
	}

	public void setCurrentForm(int formIndex) {
		getTabPane().setSelectedIndex(formIndex);
	}

	public void setCurrentForm(String formId) {
		getTabPane().setSelectedComponent(getForm(formId));
	}

	public void nextForm() {
	}

	public void previousForm() {
	}

	public void firstForm() {
	}

	public void lastForm() {
	}

	public boolean isCurrentFormTheFirst() {
		return false;
	}

	public boolean isCurrentFormTheLast() {
		return false;
	}

	public FormExplorerVisual getCurrentForm() {
		return (FormExplorerVisual)getTabPane().getSelectedComponent();
	}

	public int getCurrentFormIndex() {
		return getTabPane().getSelectedIndex();
	}

		public int getFormsCount() {
			return getElements().size();
		}

		public FormExplorerVisual getForm(int index) {
        return null;
		}

		public FormExplorerVisual getForm(String formId) {
        return null;
		}

		public FormExplorerVisual[] getForms() {
        return null;
		}

		public void setForms(FormExplorerVisual[] forms) {
		}

	/**
	 * Null listeners are ignored, and the list is created only when the first listener arrives.
	 */
	public void addFormContainerListener(FormExplorerVisualContainerListener listener) {
			if (listener == null) return;

			if (formContainerListeners == null)
				formContainerListeners = new ArrayList();

			formContainerListeners.add(listener);
	}

	public void removeFormContainerListener(FormExplorerVisualContainerListener listener) {
		if (formContainerListeners != null)
			formContainerListeners.remove(listener);
	}

	/**
	 * Listeners are called in the order they registered.
	 */
	public void fireContainerFormChanged(FormExplorerVisualContainerEvent e) {
		if (formContainerListeners != null) {
			for(int i=0;i<formContainerListeners.size();i++) {
				FormExplorerVisualContainerListener listener = (FormExplorerVisualContainerListener)formContainerListeners.get(i);
				listener.containerFormChanged(e);
			}
		}

	}

	class TabListener implements ExplorerVisualListener,ElementListener {
		/**
		 * Events with no element, or from an element not in the map, change no tab. Title and icon
		 * are refreshed even when the form is being hidden.
		 */
		public void elementChanged(ElementEvent e) {
			if (e.getElement() == null) return;
			int i = getFormIndex((FormExplorerVisual)e.getElement());

			if (i > -1)
			{
				pane.setTabTitle(i,e.getElement().getName());
				pane.setTabIcon(i,e.getElement().getIcon(16));
				pane.setTabVisible(i,((FormExplorerVisual)e.getElement()).getVisibility());
			}
		}

		public void elementChildrenChanged(ElementEvent e) {}
		public void elementExecuted(ElementEvent e) {}

		public void otherVisualElementChanged(VisualChangedEvent e) { }

		public void otherVisualSelectionChanged(VisualSelectionEvent e) { }

		public void visualContentInfo(VisualContentInfo info) { }
	}

}
