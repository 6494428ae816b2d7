/*
 * Shows one child form at a time in a pane and keeps `currentIndex` and `currentForm` in step with
 * the child list held by the superclass. `addChild` also places each form in the pane under a key
 * built from its identity hash. `setCurrentForm` switches the card, or the tab when the pane is a
 * `JTabbedPane`, then updates both fields, tells the form and fires the container event. Removing
 * forms resets or recomputes the index so it matches the form's current position. Setup,
 * read-only, refresh and destroy reach every child, while apply and verify reach only the current
 * form.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.ui.FormExplorerVisualContainerEvent;
import cz.solrero.ui.FormExplorerVisualContainerListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Kontejner formularu, ktery zobrazuje vzdy jeden z nich (CardLayout). Formulare jsou jeho
 * potomky (addChild), aktualni formular se vybira podle indexu, identifikatoru (formId) nebo
 * instance. Potomek TabbedFormExplorerVisual misto karet pouziva zalozky (getPane()).
 */
public class CardFormExplorerVisual extends FormExplorerVisual implements FormExplorerVisualContainer {

	/**
	 * Created lazily by `getPane`. `isCardPane` decides from this component's layout whether forms
	 * are added as cards.
	 */
	JComponent pane;

	/** Index aktualniho formulare mezi potomky, -1 pokud zadny neni. */
	int currentIndex = -1;

	/**
	 * Always set and cleared together with `currentIndex`, so the form at `currentIndex` is this
	 * instance.
	 */
	FormExplorerVisual currentForm;

	/**
	 * Created on the first `addFormContainerListener`; while null, `fireContainerFormChanged` does
	 * nothing.
	 */
	ArrayList<FormExplorerVisualContainerListener> formContainerListeners;

	public CardFormExplorerVisual() {
		setLayout(new BorderLayout());
		// Runs from the constructor, so an overriding `getPane` runs before the subclass's own
		// field initializers.
		setupUI();
	}

	public CardFormExplorerVisual(FormExplorerVisual... forms) {
		this();
		// `setForms` clears the children first and then adds them; the first non-null form becomes
		// current.
		setForms(forms);
	}

	void setupUI() {
		add(getPane(), BorderLayout.CENTER);
	}

	/**
	 * Komponenta, ve ktere jsou formulare umisteny.
	 */
	public JComponent getPane() {
		if (pane == null) {
			// `isCardPane` looks for this `CardLayout`, and only then does `addChild` register
			// cards and pick the first form.
			pane = new JPanel(new CardLayout());
			pane.setOpaque(false);
		}
		return pane;
	}

	boolean isCardPane() {
		return getPane().getLayout() instanceof CardLayout;
	}

	/**
	 * Prida formular na konec; prvni pridany formular se stane aktualnim.
	 */
	@Override
	public void addChild(FormExplorerVisual form) {
		if (form == null) {
			return;
		}
		super.addChild(form);
		if (isCardPane()) {
			// The name must equal the one `setCurrentForm` passes to `show`, so both go through
			// `cardKey`.
			getPane().add(form, cardKey(form));
			// Only the first form added becomes current, and no container event is fired for it.
			if (currentForm == null) {
				// The form is already in the child list after `super.addChild`, so the lookup
				// finds its position.
				currentIndex = getFormIndex(form);
				currentForm = form;
				((CardLayout) getPane().getLayout()).show(getPane(), cardKey(form));
			}
		}
	}

	String cardKey(FormExplorerVisual form) {
		// The card name is the decimal identity hash, e.g. hash 12345 gives "12345".
		return String.valueOf(System.identityHashCode(form));
	}

	@Override
	public void removeChild(FormExplorerVisual form) {
		if (form == null) {
			return;
		}
		super.removeChild(form);
		getPane().remove(form);
		// When the shown form goes, the first remaining form is selected, which fires an event.
		// Otherwise the index is recomputed because earlier forms may shift: with A, B, C and C
		// current at 2, removing A moves C to index 1.
		if (form == currentForm) {
			currentForm = null;
			currentIndex = -1;
			if (getFormsCount() > 0) {
				setCurrentForm(0);
			}
		}
		else if (currentForm != null) {
			currentIndex = getFormIndex(currentForm);
		}
	}

	@Override
	public void removeChildren() {
		// Forms are taken out of the pane before `super.removeChildren`, because `getForm` reads
		// the child list that the call empties.
		for (int i = getFormsCount() - 1; i >= 0; i--) {
			getPane().remove(getForm(i));
		}
		super.removeChildren();
		// No container event is fired for this reset.
		currentForm = null;
		currentIndex = -1;
	}

	/**
	 * Nahradi vsechny formulare zadanymi.
	 */
	public void setForms(FormExplorerVisual... children) {
		removeChildren();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				addChild(children[i]);
			}
		}
	}

	/**
	 * Vsem formularum nastavi zobrazeny element.
	 */
	@Override
	public void setup(Element element) {
		// Every form gets the element, whether visible or not.
		for (int i = 0; i < getFormsCount(); i++) {
			getForm(i).setElement(element);
		}
	}

	/**
	 * Aplikuje zobrazeny formular (kartu); skryte karty se neaplikuji.
	 */
	@Override
	public boolean apply() throws Exception {
		// With no current form there is nothing to apply, so the result is true.
		return currentForm == null || currentForm.apply();
	}

	@Override
	public boolean verify() throws Exception {
		return currentForm == null || currentForm.verify();
	}

	@Override
	public boolean isModified() {
		if (super.isModified()) {
			return true;
		}
		for (int i = 0; i < getFormsCount(); i++) {
			// Changes in hidden forms are not counted.
			if (getForm(i).getVisibility() && getForm(i).isModified()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void setReadOnly(boolean readOnly) {
		super.setReadOnly(readOnly);
		for (int i = 0; i < getFormsCount(); i++) {
			getForm(i).setReadOnly(readOnly);
		}
	}

	@Override
	public void refresh() {
		for (int i = 0; i < getFormsCount(); i++) {
			getForm(i).refresh();
		}
		super.refresh();
	}

	@Override
	public void destroy() throws Exception {
		// If a child's `destroy` throws, the remaining children and `super.destroy` are not
		// reached.
		for (int i = 0; i < getFormsCount(); i++) {
			getForm(i).destroy();
		}
		super.destroy();
	}

	// -- aktualni formular

	/**
	 * Zobrazi dany formular; formular, ktery neni potomkem kontejneru, se ignoruje.
	 */
	public void setCurrentForm(FormExplorerVisual form) {
		// Returns -1 for null or for a form that is not a child, and the method then returns
		// without changing anything.
		int index = getFormIndex(form);
		if (index < 0) {
			return;
		}
		// The previous index, -1 if none, is captured for the event before the fields change.
		int oldIndex = currentIndex;
		if (getPane() instanceof JTabbedPane) {
			((JTabbedPane) getPane()).setSelectedComponent(form);
		}
		else {
			((CardLayout) getPane().getLayout()).show(getPane(), cardKey(form));
		}
		currentIndex = index;
		currentForm = form;
		// The form is notified before the container listeners.
		form.becomeCurrentInContainer(this);
		fireContainerFormChanged(new FormExplorerVisualContainerEvent(this, oldIndex, index));
	}

	public void setCurrentForm(int index) {
		// Out-of-range values are ignored, including -1 from the visible-index searches, so
		// `nextForm` on the last visible form does nothing.
		if (index >= 0 && index < getFormsCount()) {
			setCurrentForm(getForm(index));
		}
	}

	public void setCurrentForm(String formId) {
		// An unknown or null id gives a null form, which `setCurrentForm` ignores.
		setCurrentForm(getForm(formId));
	}

	/**
	 * Index nasledujiciho viditelneho formulare nebo -1.
	 */
	int nextVisibleIndex(int from) {
		// Example with forms 0 to 3 where only 0 and 3 are visible: from 0 the result is 3, and
		// from 3 it is -1.
		for (int i = from + 1; i < getFormsCount(); i++) {
			if (getForm(i).getVisibility()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Index predchoziho viditelneho formulare nebo -1.
	 */
	int previousVisibleIndex(int from) {
		for (int i = from - 1; i >= 0; i--) {
			if (getForm(i).getVisibility()) {
				return i;
			}
		}
		return -1;
	}

	public void nextForm() {
		setCurrentForm(nextVisibleIndex(getCurrentFormIndex()));
	}

	public void previousForm() {
		setCurrentForm(previousVisibleIndex(getCurrentFormIndex()));
	}

	public void firstForm() {
		// Starting from -1 makes the search begin at index 0.
		setCurrentForm(nextVisibleIndex(-1));
	}

	public void lastForm() {
		// Starting from the count makes the search begin at the last index.
		setCurrentForm(previousVisibleIndex(getFormsCount()));
	}

	public boolean isCurrentFormTheFirst() {
		// With no current form the index is -1, so this returns true.
		return previousVisibleIndex(getCurrentFormIndex()) == -1;
	}

	public boolean isCurrentFormTheLast() {
		return nextVisibleIndex(getCurrentFormIndex()) == -1;
	}

	public FormExplorerVisual getCurrentForm() {
		return currentForm;
	}

	public int getCurrentFormIndex() {
		return currentIndex;
	}

	// -- pristup k formularum

	public int getFormsCount() {
		return getChildCount();
	}

	public FormExplorerVisual getForm(int seq) {
		if (seq < 0 || seq >= getFormsCount()) {
			return null;
		}
		// Position in the child list is the form index used throughout this class.
		return (FormExplorerVisual) getElements().get(seq);
	}

	/**
	 * Hleda formular podle jeho identifikatoru (formId).
	 */
	public FormExplorerVisual getForm(String formId) {
		// A null id matches nothing, and when ids repeat the first match wins.
		for (int i = 0; formId != null && i < getFormsCount(); i++) {
			if (formId.equals(getForm(i).getFormId())) {
				return getForm(i);
			}
		}
		return null;
	}

	/**
	 * Index formulare podle identity instance, -1 pokud neni potomkem.
	 */
	public int getFormIndex(FormExplorerVisual form) {
		for (int i = 0; form != null && i < getFormsCount(); i++) {
			// Compares by identity, not `equals`.
			if (getForm(i) == form) {
				return i;
			}
		}
		return -1;
	}

	public FormExplorerVisual[] getForms() {
		FormExplorerVisual[] forms = new FormExplorerVisual[getFormsCount()];
		for (int i = 0; i < forms.length; i++) {
			forms[i] = getForm(i);
		}
		return forms;
	}

	// -- posluchaci

	public void addFormContainerListener(FormExplorerVisualContainerListener listener) {
		// Null is ignored, but duplicates are not, so a listener added twice is notified twice.
		if (listener == null) {
			return;
		}
		if (formContainerListeners == null) {
			formContainerListeners = new ArrayList<FormExplorerVisualContainerListener>();
		}
		formContainerListeners.add(listener);
	}

	public void removeFormContainerListener(FormExplorerVisualContainerListener listener) {
		if (formContainerListeners != null) {
			formContainerListeners.remove(listener);
		}
	}

	public void fireContainerFormChanged(FormExplorerVisualContainerEvent e) {
		if (formContainerListeners != null) {
			// Listeners are called in the order they were registered.
			for (int i = 0; i < formContainerListeners.size(); i++) {
				formContainerListeners.get(i).containerFormChanged(e);
			}
		}
	}
}
