/*
 * Search form whose input is a combo box backed by a SimpleSelect model, next to a row with the
 * inherited active check box and the icon and text labels. Document edits reach
 * maybeFireImmediateSearch and then engageSearch, which builds a property filter from the selected
 * record and sends it to every SearchFormListener. A filter is produced only when the active box
 * is checked and the record's text is not blank. Showing, hiding and enabling go through toggle
 * and setToggleEnabled, and both report to TogglableManager.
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
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class SimpleComboSearchForm
    extends ASimpleSearchForm
    implements SearchForm, DocumentListener, ActionListener {

  /**
   * Read by isActiveSearch; when true, hiding the form clears the search first.
   */
  boolean activeSearch;

  private JPanel bodyPanel = null;

  private Border border1 = BorderFactory.createEmptyBorder(0, 5, 0, 2);

  private BorderLayout borderLayout1 = new BorderLayout();

  private boolean disableSearchEngage = false;

  private FlowLayout flowLayout1 = new FlowLayout();

  private FlowLayout flowLayout2 = new FlowLayout();

  private TogglableGroup group;

  private JLabel iconLabel = new JLabel();

  private Object ID;

  private JPanel jPanel2 = new JPanel();

  /**
   * SearchFormListeners in registration order; fireSearchEngaged casts each entry back to
   * SearchFormListener.
   */
  private ArrayList listeners = new ArrayList();

  private SimpleSelect model = null;

  private EComboBox sPComboBox1 = new EComboBox();

  TargetKeyListener targetKeyListener = new TargetKeyListener();

  /**
   * The last value passed to setText; getText returns this, not what the combo currently shows.
   */
  String text;

  private JLabel textLabel = null;

  /**
   * Created by the first addTogglableListener call; until then getTogglableListeners returns null.
   */
  private ArrayList togglableListeners;

  boolean toggleEnabled;

  private VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  /**
   * An exception from jbInit is printed instead of thrown.
   */
  public SimpleComboSearchForm() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  public SimpleComboSearchForm(SimpleSelect model) {
    this();
    setModel(model);
  }

  /**
   * A combo selection is handled like an inserted edit; insertUpdate gets a null event.
   */
  public void actionPerformed(ActionEvent e) {
    insertUpdate(null);
  }

  /**
   * A listener that is also an ExplorerVisual gets this form registered as its visual listener, so
   * the two are linked both ways.
   */
  public void addSearchFormListener(SearchFormListener listener) {
    listeners.add(listener);
    if (listener instanceof ExplorerVisual) {
      ( (ExplorerVisual) listener).addVisualListener(this);
    }
  }

  public void addTogglableListener(TogglableListener l) {
    if (togglableListeners == null) {
      togglableListeners = new ArrayList();
    }
    togglableListeners.add(l);
  }

  public void setSelectedItem(Object newItem) {
    sPComboBox1.setSelectedItem(newItem);
  }

  public void cancelButton_actionPerformed(ActionEvent e) {
    clearSearch();
  }

  /** Vyčistí formulář a nastaví jej do výchozího potavení */
  public void clearSearch() {
    // Selecting the first entry and unchecking the active box makes createFilter return null
    // afterwards.
    sPComboBox1.setSelectedIndex(0);
    getActiveCheckBox().setSelected(false);
  }

  public ElementFilter createFilter() {
    // Every model item must be a DefaultSimpleSelectRecord, or the cast throws ClassCastException.
    SimpleSelect.DefaultSimpleSelectRecord item = (SimpleSelect.DefaultSimpleSelectRecord) getModel().getSelectedItem();
    if (item != null && getActiveCheckBox().isSelected()) {
     // A record whose display text is only whitespace counts as no choice.
     if( item.toString().trim().equals("")) {
       return null;
     } else {
     // The filter uses the record's trimmed value, not its display text. Example: a record shown
     // as Open with value " 3 " gives a filter on getSearchColumn() whose what is "3".
     String pomValue = item.getValue().toString().trim();
      ElementPropertyFilter filter = new ElementPropertyFilter();
      filter.setPropertyName(getSearchColumn());
      filter.setWhat(pomValue);
      return filter;
     }

    }

    // Null means this form adds no condition, for example when the active box is unchecked.
    return null;
  }

  protected void engageSearch() {
    if (! (disableSearchEngage)) {
      ElementFilter filter = createFilter();
      // Listeners get the event even when the filter is null.
      fireSearchEngaged(new SearchEvent(this, filter));
    }
  }

  public void fireSearchEngaged(SearchEvent event) {
    for (int i = 0; i < listeners.size(); i++) {
      ( (SearchFormListener) listeners.get(i)).searchEngage(event);
    }
  }

  public void focus() {
    sPComboBox1.requestFocusInWindow();
  }

  public JPanel getBodyPanel() {
    // Built once; jbInit calls this, so the check box and both labels are in place before the
    // combo panel is added.
    if (bodyPanel == null) {
      bodyPanel = new JPanel();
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

  public SimpleSelect getModel() {
    return model;
  }

  public String getText() {
    return text;
  }

  public JLabel getTextLabel() {
    if (textLabel == null) {
      textLabel = new JLabel();
      textLabel.setBorder(border1);
    }
    return textLabel;
  }

  public TogglableListener[] getTogglableListeners() {
    // Returns null, not an empty array, when no listener was ever added.
    return (togglableListeners != null ?
            (TogglableListener[]) togglableListeners.toArray(new TogglableListener[togglableListeners.
            size()]) : null);
  }

 public void changedUpdate(DocumentEvent e) {
  maybeFireImmediateSearch();
 }

  public boolean isActiveSearch() {
    return activeSearch;
  }

  protected boolean isFillValue() {
    // True only when an item is selected and it is not the empty string.
    if (sPComboBox1.getSelectedItem() != null && !sPComboBox1.getSelectedItem().equals("")) {
      return true;
    } else {
      return false;
    }
  }

  public boolean isToggled() {
    // The toggled state is just the component's visibility.
    return isVisible();
  }

  public boolean isToggleEnabled() {
    return isEnabled();
  }

  private void jbInit() throws Exception {

    getIconLabel().setText(null);
    this.setLayout(borderLayout1);
    flowLayout1.setHgap(1);
    flowLayout1.setVgap(1);
    getTextLabel().setText("Najít");
    jPanel2.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(2);
    verticalFlowLayout1.setVgap(1);
    jPanel2.setOpaque(false);
    flowLayout2.setHgap(2);
    flowLayout2.setVgap(1);
    this.add(getBodyPanel(), BorderLayout.WEST);
    this.add(jPanel2, BorderLayout.CENTER);
    // Choosing a combo item now calls actionPerformed on this form.
    sPComboBox1.addActionListener(this);
    sPComboBox1.setNotifyEnabled(true);
    sPComboBox1.setBorder(BorderFactory.createLineBorder(new Color(130, 130, 130), 1));

    jPanel2.add(sPComboBox1);
    // The active check box starts disabled, and setEditable keeps it disabled.
    getActiveCheckBox().setEnabled(false);
  }

  protected void maybeFireImmediateSearch() {
    engageSearch();
  }
  public void otherVisualElementChanged(VisualChangedEvent e) {

  }

  public void otherVisualSelectionChanged(VisualSelectionEvent e) {

  }

  public void removeSearchFormListener(SearchFormListener listener) {
    listeners.remove(listener);
  }

  public void removeSearchFormListeners() {
    listeners.clear();
  }

  public void removeTogglableListener(TogglableListener l) {
    if (togglableListeners != null) {
      togglableListeners.remove(l);
    }
  }

  public void removeUpdate(DocumentEvent e) {
    maybeFireImmediateSearch();
  }

  public boolean requestFocusInWindow() {
    focus();
    // Reports success after asking the combo for focus, without checking whether focus was
    // granted.
    return true;
  }

  public void searchPerformed(SearchEvent event) {
  }

  public void setEnabled(boolean enabled) {
    // Going through setToggleEnabled means disabling also hides the form and notifies
    // TogglableManager.
    setToggleEnabled(enabled, null);
  }

  public void setEditable(boolean editable) {
    // Unlike setEnabled, this does not hide the form, and it sends a toggle event rather than a
    // togglable-change event.
    super.setEnabled(editable);
    sPComboBox1.setEnabled(editable);
    getActiveCheckBox().setEnabled(false);
    TogglableManager.notifyToggled(new ToggleEvent(this));
  }

  public void setGroup(TogglableGroup group) {
    // The form leaves its old group before joining the new one; null only leaves.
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

  public void setModel(SimpleSelect model) {
    this.model = model;
    sPComboBox1.setModel(model);
  }

  public void setText(String text) {
    this.text = text;
    sPComboBox1.setSelectedItem(text);
  }

  public void setToggleEnabled(boolean enabled, TogglableChangeEvent inReplyTo) {
    // Acting only on a real change means a reply that matches the current state sends no further
    // notification.
    if (enabled != isToggleEnabled()) {
      super.setEnabled(enabled);

      // A disabled form is also hidden; setVisible goes through toggle, which sends its own toggle
      // event.
      if (!enabled && isVisible()) {
        setVisible(false);
      }
      sPComboBox1.setEnabled(enabled);
      TogglableManager.notifyTogglableChanged(new TogglableChangeEvent(this, inReplyTo));
    }
  }

  public void setVisible(boolean visible) {
    // Routing through toggle means hiding clears an active search and every change is reported.
    toggle(visible, null);
  }

  public void somethingTogglableChanged(TogglableChangeEvent e) {
    // Copies another togglable's enabled state and passes its event on as the reply-to link.
    setToggleEnabled(e.isTogglable(), e);
  }

  public void somethingToggled(ToggleEvent e) {
    if (e != null) {
      toggle(e.isToggled(), e);
    }
  }

  public void toggle(boolean toggled, ChainEvent inReplyTo) {
    // An active search is cleared before the form is hidden.
    if (!toggled && isActiveSearch()) {
      clearSearch();
    }
    super.setVisible(toggled);
    if (toggled) {
      ( (JTextComponent) sPComboBox1.getEditor().getEditorComponent()).selectAll();
    }
    TogglableManager.notifyToggled(new ToggleEvent(this, inReplyTo));
  }

  public void toggle(ChainEvent inReplyTo) {
    // Flips the current visibility.
    toggle(!isToggled(), inReplyTo);
  }

  public void visualContentInfo(VisualContentInfo info) {

  }

  /**
   * While the form is visible, this edits the combo's editor text. Backspace drops the last
   * character; a letter or digit is appended, the combo selects the new string, and focus moves to
   * the combo. Example: text ab plus key c selects abc, and Backspace on ab selects a.
   */
  class TargetKeyListener
      implements KeyListener {

    public TargetKeyListener() {
      super();
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
      if (isToggled()) {
        if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
          Object o = sPComboBox1.getEditor().getItem();

          if (o != null) {
            String s = o.toString();
            // Backspace on empty text leaves the selection unchanged.
            if (s.length() > 0) {
              sPComboBox1.setSelectedItem(s.substring(0, s.length() - 1));
            }
          }
        }
        else if (Character.isLetterOrDigit(e.getKeyChar())) {
          char ch = e.getKeyChar();
          Object o = sPComboBox1.getEditor().getItem();

          // With no editor item, the typed character alone becomes the selection.
          sPComboBox1.setSelectedItem(o ==
                                null ?
                                new String(new char[] {
                                           ch}
                ) : o.toString() + new String(new char[] {
                                              ch}
                ));
          requestFocusInWindow();

        }
      }
    }

    public void keyTyped(KeyEvent e) {
    }
  }

}
