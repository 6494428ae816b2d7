/*
 * Presents child forms as tabs of a JTabbedPane2 and, by default, defers giving a form its element
 * until its tab is first selected. setup hands the element to the current form and one other form
 * at once; the overridden setSelectedIndex and visualizeForm hand it to the rest on first
 * selection. apply, verify and isModified then consult only the forms that got an element this
 * way. TabListener keeps each tab's visibility, title and icon in step with its form.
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

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;

public class TabbedFormExplorerVisual extends CardFormExplorerVisual {

	JTabbedPane2 pane;
	TabListener tabListener = new TabListener();
    private boolean deferredSetup = true;

	public TabbedFormExplorerVisual() {}

    public TabbedFormExplorerVisual(FormExplorerVisual... forms){
        this();
        this.setForms(forms);
    }

	void setupUI() {
		this.add(getPane(), BorderLayout.CENTER);
	}

    @Override
    public void addChild(FormExplorerVisual form) {
        if (form != null) {
            super.addChild(form);
            if (!isDeferredSetup() && getElementNode() != null) form.setElementNode(this.getElementNode());
            getTabPane().addTab(form.getName(), form.getIcon(16), form,
                    form.getDescription());
			// The same listener serves as visual and element listener, so any change reported by
			// the form re-runs the tab update in TabListener.
			form.addVisualListener(tabListener);
			form.addThisElementListener(tabListener);
        }
    }



	/**
	 * Example with four forms, current index 0 and deferred setup on: form 0 gets the element,
	 * form 1 uses up the single forced slot, and forms 2 and 3 get it only if they disable
	 * deferred setup. The others receive it when their tab is first selected. Clearing the
	 * ever-selected marks first makes that lazy path fire again for the new element.
	 */
	public void setup(Element element) {
		ElementEnumeration enu = getChildren((ElementFilter) null);
		enu.ensureInitialized();
        // with deferred setup only one form besides the current one is set up right away
        int forcedCount = this.isDeferredSetup() ? 1 : enu.getSize();
        ((JTabbedPane2) getPane()).clearEverBeenSelected();
		int current = getCurrentFormIndex();
        if (getCurrentForm() != null) {
            getCurrentForm().setElement(element);
        }
        for (int i = 0; i < enu.getSize(); i++) {
            if (i != current) {
                FormExplorerVisual form = (FormExplorerVisual) enu.getElementAt(i);
                if (forcedCount > 0) {
                    forcedCount--;
                    form.setElement(element);
                }
                else {
                    if (form.isDeferredSetupDisabled()) {
                        form.setElement(element);
                    }
                }
            }
        }
	}

    /**
     * The condition groups as (element test and deferred test) or (visibility test), since &&
     * binds tighter than ||. The result is true only if every form that is applied returns true,
     * and no form is skipped because an earlier one failed.
     */
    public boolean apply() throws Exception {
        boolean ret = true;
        for (int i = 0; i < getFormsCount(); i++) {
            FormExplorerVisual tmp = getForm(i);
            // A form whose element string lacks that name is applied even if hidden, but under
            // deferred setup only when it holds the current element; otherwise the visibility and
            // selection test decides.
            if (tmp.getElement() != null && tmp.getElement().toString() != null
                    && !tmp.getElement().toString().contains("NastaveniEmailoveKomunikaceElement")
                    && (!isDeferredSetup() || tmp.getElement() == getElement())
                    || (tmp.getVisibility() && (!isDeferredSetup() || getTabPane().hasEverBeenSelected(tmp)))) {
                ret &= tmp.apply();
            }
        }
		return ret;
	}

    /**
     * Under deferred setup a form whose tab has never been selected may not have the current
     * element, so it is not verified.
     */
    public boolean verify() throws Exception{
        boolean ret = true;
        for (int i = 0; i < getFormsCount(); i++) {
            FormExplorerVisual tmp = getForm(i);
            if (tmp.getVisibility() && (!isDeferredSetup() || getTabPane().hasEverBeenSelected(tmp))) {
                ret &= getForm(i).verify();
            }
        }
		return ret;
	}

    /**
     * As in verify, forms never shown under deferred setup are not asked whether they are
     * modified.
     */
    public boolean isModified(){
        if (super.isModified()) return true;
        for (int i = 0; i < getFormsCount(); i++) {
            FormExplorerVisual tmp = getForm(i);
            if (tmp.getVisibility() && (!isDeferredSetup() || getTabPane().hasEverBeenSelected(tmp))
                    && tmp.isModified())
            {
                return true;
            }
        }
		return false;
    }



    @Override
    public JComponent getPane(){
        if (pane == null) {
            pane = new JTabbedPane2(){
                @Override
                public void setSelectedIndex(int index){
                    Component c = index != -1 ? this.getComponentAt(index) : null;
                    if (isDeferredSetup() && !this.hasEverBeenSelected(c) && c instanceof FormExplorerVisual) {
                        ((FormExplorerVisual)c).setElement(getElement());
                    }
                    if (c instanceof FormExplorerVisual) {
                        currentIndex = getFormIndex((FormExplorerVisual) c);
                        currentForm = (FormExplorerVisual) c;
                    }
                    super.setSelectedIndex(index);
                }
            };
		}
		return pane;
    }

	public JTabbedPane2 getTabPane() {
		return ((JTabbedPane2)getPane());
	}

	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);
		ElementEnumeration enu = getChildren((ElementFilter) null);
		enu.ensureInitialized();
        for (int i = 0; i < enu.getSize(); i++) {
            FormExplorerVisual form = (FormExplorerVisual) enu.getElementAt(i);
            form.setReadOnly(readOnly);
        }
	}

    /**
     * Any exception from giving the form its element or selecting its tab is swallowed, so the
     * call has no effect on failure beyond what already ran.
     */
    public void visualizeForm(FormExplorerVisual form) {
        try{
            if (isDeferredSetup() && !getTabPane().hasEverBeenSelected(form)) {
                form.setElement(getElement());
            }
            getTabPane().setSelectedComponent(form);
        } catch (Exception ex) {}
    }


    class TabListener implements ExplorerVisualListener, ElementListener {

        @Override
        public void elementChanged(ElementEvent e) {
            if (e.getElement() != null) {
                int i = getFormIndex((FormExplorerVisual) e.getElement());
                if (i > -1) {
                    boolean visibility = ((FormExplorerVisual) e.getElement()).getVisibility();
                    pane.setTabVisible(i, visibility);
                    if (visibility) {
                        pane.setTabTitle(i, e.getElement().getName());
                        pane.setTabIcon(i, e.getElement().getIcon(16));
                    }
                }
            }
        }

        @Override
        public void elementChildrenChanged(ElementEvent e) {}

        @Override
        public void elementExecuted(ElementEvent e) {}

        @Override
        public void otherVisualElementChanged(VisualChangedEvent e) {}

        @Override
        public void otherVisualSelectionChanged(VisualSelectionEvent e) {}

        @Override
        public void visualContentInfo(VisualContentInfo info) {}
	}

    /**
     * Deferred setup is on unless turned off. It is read in setup, apply, verify, isModified and
     * on tab selection, so changing it between setup and apply changes which forms are applied.
     */
    public void setDeferredSetup(boolean b) {
        this.deferredSetup = b;
    }
    public boolean isDeferredSetup() {
        return deferredSetup;
    }


    @Override
    public void destroy() throws Exception {
        for (int i = 0; i < getFormsCount(); i++) {
            getForm(i).destroy();
        }
    }


}
