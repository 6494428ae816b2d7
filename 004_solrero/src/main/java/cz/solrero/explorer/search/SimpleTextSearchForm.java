/*
 * Builds a one-line text search panel with an "active" checkbox, an icon and a caption on the
 * left, and an editable combo box whose editor document this object listens to. Each edit starts
 * or restarts the immediate-search timer. engageSearch turns the current state into an
 * ElementPropertyFilter through createFilter and passes it to every registered SearchFormListener.
 * Showing, hiding and enabling all go through toggle and setToggleEnabled, which change the Swing
 * state and then report to TogglableManager. Hiding a form whose search is active clears that
 * search first.
 */
package cz.solrero.explorer.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.ChainEvent;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.TogglableChangeEvent;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TogglableListener;
import cz.solrero.explorer.TogglableManager;
import cz.solrero.explorer.ToggleEvent;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.SPComboBox;
import cz.solrero.ui.SPComboBoxEditor;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.security.auth.login.LoginContext;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class SimpleTextSearchForm extends ASimpleSearchForm implements
		SearchForm, DocumentListener {

	private static LoginContext loginContext = null;

	private JPanel bodyPanel = null;

	/**
	 * While true, neither maybeFireImmediateSearch nor engageSearch does anything.
	 */
	private boolean disableSearchEngage = false;

	/**
	 * Installed into searchTextCB in jbInit. Its editor component is cast to JTextField there so
	 * this form can listen to the component's document.
	 */
	private SPComboBoxEditor editor = new SPComboBoxEditor();

	private FlowLayout flowLayout2 = new FlowLayout();

	private TogglableGroup group;

	private JLabel iconLabel = new JLabel();

	private Object ID;

	private JPanel jPanel2 = new JPanel();

	/**
	 * Raw list of SearchFormListener objects, notified in insertion order. A listener added twice
	 * stays in the list twice and is notified twice.
	 */
	private ArrayList listeners = new ArrayList();

	private SPComboBox searchTextCB = new SPComboBox();

	/**
	 * Match mode copied into every filter that createFilter builds.
	 */
	private ElementPropertyFilterSearchType searchType = ElementPropertyFilterSearchType.START_WORD;

	private ElementPanel target;

	/**
	 * Holds only the value last passed to setText. Typing in the combo box does not change it, so
	 * getText can differ from what the editor shows.
	 */
	private String text;

	private JLabel textLabel = null;

	/**
	 * Created lazily by addTogglableListener. It stays null until then, and getTogglableListeners
	 * returns null in that case.
	 */
	private ArrayList togglableListeners;

	private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	boolean activeSearch;

	/**
	 * Timer bound to this form. maybeFireImmediateSearch restarts it if it is already running and
	 * starts it otherwise.
	 */
	ImmediateSearchTimer timer = new ImmediateSearchTimer(this);

	boolean toggleEnabled;

	/**
	 * If jbInit throws, the stack trace is printed and the partly built form is still returned.
	 */
	public SimpleTextSearchForm() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * @param target
	 *            ElementPanel
	 */
	public SimpleTextSearchForm(ElementPanel target) {
		this();
	}

	/**
	 * prida posluchace
	 *
	 * @param listener
	 *            SearchFormListener
	 */
	public void addSearchFormListener(SearchFormListener listener) {
		// A listener that is also an ExplorerVisual gets this form registered with it as a visual
		// listener in return.
		listeners.add(listener);
		if (listener instanceof ExplorerVisual) {
			((ExplorerVisual) listener).addVisualListener(this);
		}
	}

	/**
	 * @param l
	 *            TogglableListener
	 */
	public void addTogglableListener(TogglableListener l) {
		if (togglableListeners == null) {
			togglableListeners = new ArrayList();
		}
		togglableListeners.add(l);
	}

	/**
	 * vymaze hledani
	 */
	public void clearSearch() {
		// Empties the combo box and unticks the checkbox, after which createFilter returns null.
		searchTextCB.setSelectedItem(null);
		getActiveCheckBox().setSelected(false);
	}

	/**
	 * metoda, ktera vytvori filtr podle aktualniho nastaveni.
	 *
	 * @return ElementFilter
	 */
	public ElementFilter createFilter() {
		// Returns null when the checkbox is off or the field is blank. Otherwise the filter
		// matches the untrimmed text, so "  ab " is searched as "  ab ", in the getSearchColumn
		// property using the current search type.
		if (!getActiveCheckBox().isSelected()) {
			return null;
		}
		String text = getFieldText();
		if (text == null) {
			return null;
		}

		ElementPropertyFilter filter = new ElementPropertyFilter();

		filter.setPropertyName(getSearchColumn());
		filter.setWhat(text);
		filter.setSearchType(getSearchType());

		return filter;
	}

	public void fireSearchEngaged(SearchEvent event) {
		// Listeners are called one by one, in registration order, on the calling thread.
		for (int i = 0; i < listeners.size(); i++) {
			((SearchFormListener) listeners.get(i)).searchEngage(event);
		}
	}

	public void focus() {
		searchTextCB.requestFocusInWindow();
	}

	/**
	 * getBodyPanel This method initializes this
	 *
	 * @return JPanel
	 */
	public JPanel getBodyPanel() {
		// Created on the first call and reused afterwards. The checkbox, icon and caption are laid
		// out left to right with 1-pixel gaps.
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			FlowLayout flowLayout1 = new FlowLayout();
			flowLayout1.setHgap(1);
			flowLayout1.setVgap(1);
			bodyPanel.setLayout(flowLayout1);
			bodyPanel.setOpaque(false);
			bodyPanel.add(getActiveCheckBox());
			bodyPanel.add(getIconLabel());
			bodyPanel.add(getTextLabel());
		}
		return bodyPanel;
	}

	public TogglableGroup getGroup() {
		return group;
	}

	public JLabel getIconLabel() {
		return iconLabel;
	}

	public Object getID() {
		return ID;
	}

	public ElementPropertyFilterSearchType getSearchType() {
		return searchType;
	}

	public ElementPanel getTarget() {
		return target;
	}

	public String getText() {
		return text;
	}

	/**
	 * getTextLabel This method initializes this
	 *
	 * @return JLabel
	 */
	public JLabel getTextLabel() {
		// The empty border adds 5 pixels of padding on the left of the caption and 2 on the right.
		if (textLabel == null) {
			textLabel = new JLabel();
			Border border1 = BorderFactory.createEmptyBorder(0, 5, 0, 2);
			textLabel.setBorder(border1);
		}
		return textLabel;
	}

	public TogglableListener[] getTogglableListeners() {
		// Returns a new array each time. The result is null if no listener was ever added, and an
		// empty array once every added listener has been removed.
		return togglableListeners != null ? (TogglableListener[]) togglableListeners
				.toArray(new TogglableListener[togglableListeners.size()])
				: null;
	}

	/**
	 * Gives notification that an attribute or set of attributes changed.
	 *
	 * @param e
	 */
	public void changedUpdate(DocumentEvent e) {
		// Attribute changes restart the timer but, unlike removeUpdate, do not touch the checkbox.
		maybeFireImmediateSearch();
	}

	public boolean isActiveSearch() {
		return activeSearch;
	}

	public boolean isFillValue() {
		// True only for non-blank editor text, the same test that createFilter applies.
		return getFieldText() != null;
	}

	/**
	 * @return boolean
	 */
	public boolean isToggled() {
		// The toggled state is just component visibility, so toggle(ChainEvent) inverts whatever
		// isVisible reports.
		return isVisible();
	}

	/**
	 * vraci true z hlediska Komponenty, ne podle efektivne zobrazenosti..
	 */
	public boolean isToggleEnabled() {
		return isEnabled();
	}

	/**
	 * vymaz vsechno pole formulare
	 *
	 * @param e
	 */
	public void jButton2_actionPerformed(ActionEvent e) {
		clearSearch();
	}

	public void otherVisualElementChanged(VisualChangedEvent e) {
	}

	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
	}

	/**
	 * odebere posluchace
	 *
	 * @param listener
	 *            SearchFormListener
	 */
	public void removeSearchFormListener(SearchFormListener listener) {
		listeners.remove(listener);
	}

	/**
	 * odstrani vsechny posluchace
	 */
	public void removeSearchFormListeners() {
		listeners.clear();
	}

	/**
	 * @param l
	 *            TogglableListener
	 */
	public void removeTogglableListener(TogglableListener l) {
		if (togglableListeners != null) {
			togglableListeners.remove(l);
		}
	}

	/**
	 * Gives notification that there was a remove to the document.
	 *
	 * @param e
	 */
	public void removeUpdate(DocumentEvent e) {
		// A deletion restarts the timer first and then calls modifyActiveCheckBox.
		maybeFireImmediateSearch();
		modifyActiveCheckBox();
	}

	/**
	 * Sends focus requests for the panel to the combo box and always returns true, whether or not
	 * focus was actually granted.
	 */
	public boolean requestFocusInWindow() {
		focus();
		return true;
	}

	public void searchPerformed(SearchEvent event) {
	}

	/**
	 * @param enabled
	 *            boolean
	 */
	public void setEnabled(boolean enabled) {
		// A plain setEnabled call is routed through the togglable path with no cause event, so
		// enabled changes are reported to TogglableManager.
		setToggleEnabled(enabled, null);
	}

	public void setGroup(TogglableGroup group) {
		// The form leaves its old group before joining the new one, so it is in at most one group.
		// Passing null only removes it from the old group.
		if (this.group != null) {
			this.group.remove(this);
		}
		this.group = group;
		if (this.group != null) {
			this.group.add(this);
		}
	}

	public void setIconLabel(JLabel iconLabel) {
		this.iconLabel = iconLabel;
	}

	public void setID(Object ID) {
		this.ID = ID;
	}

	public void setSearchType(ElementPropertyFilterSearchType searchType) {
		this.searchType = searchType;
	}

	public void setText(String text) {
		this.text = text;
		searchTextCB.setSelectedItem(text);
	}

	/**
	 * @param enabled
	 *            boolean
	 * @param inReplyTo
	 *            TogglableChangeEvent
	 */
	public void setToggleEnabled(boolean enabled, TogglableChangeEvent inReplyTo) {

		// The method acts only on a real change. A reply that carries the current state therefore
		// causes no further notification.
		if (enabled != isToggleEnabled()) {
			super.setEnabled(enabled);
			// Disabling hides a visible form through setVisible, which runs toggle. That can clear
			// an active search and sends a ToggleEvent before the TogglableChangeEvent below.
			if (!enabled && isVisible()) {
				this.setVisible(false);

			}
			searchTextCB.setEnabled(enabled);
			TogglableManager.notifyTogglableChanged(new TogglableChangeEvent(
					this, inReplyTo));
		}

	}

	/**
	 * @param visible
	 *            boolean
	 */
	public void setVisible(boolean visible) {
		// Every visibility change goes through toggle, the only place that calls super.setVisible.
		toggle(visible, null);
	}

	/**
	 * Notification that something that we manage has changed its
	 * setToggleEnabled() - that's all.
	 *
	 * @param e
	 *            TogglableChangeEvent
	 */
	public void somethingTogglableChanged(TogglableChangeEvent e) {
		// Copies the togglable state carried by e, passing e on as the cause of any notification
		// this produces.
		setToggleEnabled(e.isTogglable(), e);
	}

	/**
	 * @param e
	 *            ToggleEvent
	 */
	public void somethingToggled(ToggleEvent e) {
		if (e != null) {
			toggle(e.isToggled(), e);
		}
	}

	/**
	 * @param toggled
	 *            boolean
	 * @param inReplyToEvent
	 *            ChainEvent
	 */
	public void toggle(boolean toggled, ChainEvent inReplyToEvent) {
		// The search is cleared before hiding, so a hidden form keeps no ticked checkbox or typed
		// text.
		if (!toggled && isActiveSearch()) {
			clearSearch();
		}
		super.setVisible(toggled);

		// When the form is shown, the whole editor text is selected so that typing replaces the
		// previous query. The editor component is cast to JTextComponent here.
		if(toggled) {
			((JTextComponent )searchTextCB.getEditor().getEditorComponent()).selectAll();
		}
		// A ToggleEvent is sent on every call, even when visibility did not change.
		TogglableManager.notifyToggled(new ToggleEvent(this, inReplyToEvent));
	}

	/**
	 * inverzni akce.
	 *
	 * @param inReplyToEvent
	 *            ChainEvent
	 */
	public void toggle(ChainEvent inReplyToEvent) {
		toggle(!isToggled(), inReplyToEvent);
	}

	public void visualContentInfo(VisualContentInfo info) {
	}

	private String getFieldText() {
		// Reads the editor's live item rather than the selected item, so text that is still being
		// typed counts.
		Object item = searchTextCB.getEditor().getItem();
		if (item == null) {
			return null;
		}
		// Whitespace-only input counts as empty, but returned text keeps its surrounding spaces.
		if (item.toString().trim().equals("")) {
			return null;
		}
		return item.toString();
	}

	private void jbInit() throws Exception {

		getIconLabel().setText(null);
		getTextLabel().setText("Najít");

		setLayout(new FlowLayout(FlowLayout.LEFT));
		jPanel2.setLayout(verticalFlowLayout1);
		verticalFlowLayout1.setHgap(2);
		verticalFlowLayout1.setVgap(1);
		jPanel2.setOpaque(false);
		flowLayout2.setHgap(2);
		flowLayout2.setVgap(1);
		this.add(getBodyPanel(), null);
		this.add(jPanel2, null);
		searchTextCB.setEditable(true);
		editor.setBorder(0, 4, 0, 0);// top, l, bottom, r
		searchTextCB.setEditor(editor);
		searchTextCB.setBorder(BorderFactory.createLineBorder(new Color(130, 130, 130), 1));

		((JTextField) editor.getEditorComponent()).getDocument().addDocumentListener(this);
		jPanel2.add(searchTextCB);
	}

	protected void engageSearch() {
		// The event is sent whenever engaging is allowed, even when createFilter returned null
		// because the checkbox is off or the text is blank.
		if (!disableSearchEngage) {
			ElementFilter filter = createFilter();
				fireSearchEngaged(new SearchEvent(this, filter));
		}
	}

	protected void maybeFireImmediateSearch() {
		if (!disableSearchEngage) {
			if (timer.isRunning()) {
				timer.restart();
			} else {
				timer.start();
			}
		}
	}

}
