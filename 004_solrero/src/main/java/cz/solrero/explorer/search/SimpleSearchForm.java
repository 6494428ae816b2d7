/*
 * A search bar that turns the text of an editable combo box into a case-insensitive
 * BasicElementFilter and sends it to registered SearchFormListeners as a SearchEvent, 300 ms after
 * the last edit or at once from the find button. searchPerformed takes back a search result and
 * sets the label text and the editor colours. Showing, hiding and enabling all go through toggle
 * and setToggleEnabled, which report to TogglableManager. A bound ElementPanel target gets
 * arrow-key navigation and forwards typed keys into the field. When a listener is an
 * ExplorerVisual, the form also follows its visual changes to copy the visual's current filter
 * back into the field.
 */
package cz.solrero.explorer.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.ChainEvent;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.TogglableChangeEvent;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TogglableListener;
import cz.solrero.explorer.TogglableManager;
import cz.solrero.explorer.ToggleEvent;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.RoundedBorder;
import cz.solrero.ui.SPComboBox;
import cz.solrero.ui.SPComboBoxEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Jednoduchý formulář pro vyhledávání v target komponentě.
 * Komponenta se nastaví pomocí {@link #setTarget(ElementPanel)}.
 * Formulář je zároveň posluchačem výsledků hledání a vizuálních změn target komponenty.
 */
public class SimpleSearchForm extends JPanel implements SearchForm, DocumentListener, KeyListener {

    Element element;
    /**
     * Created once by initBorder and reused by every later call.
     */
    RoundedBorder rb;
    /**
     * Gradient colours read by initBorder. Field initialisers run before the constructor body, so
     * these are set when the constructor calls initBorder.
     */
    Color col1 = Color.white;
    Color col2 = new Color(240,240,240);

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    JLabel icon = new JLabel();
    Border border1 = BorderFactory.createEmptyBorder(0, 5, 0, 2);
    JPanel jPanel2 = new JPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    SPComboBox sPComboBox1 = new SPComboBox();

    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    /**
     * The editor component is cast to JTextField in jbInit and to JTextComponent in toggle, so
     * this editor must supply a text component.
     */
    SPComboBoxEditor editor = new SPComboBoxEditor();
    /**
     * The border is set before jbInit. If jbInit throws, the exception is only printed and the
     * panel stays partly built.
     */
    public SimpleSearchForm() {
        setBorder(initBorder());
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SimpleSearchForm(ElementPanel target){
        this();
        setTarget(target);
    }

    /**
     * Each call wraps the one shared RoundedBorder in a new compound border with a 1 px empty
     * outer margin.
     */
    public Border initBorder() {
        if (rb==null) {
            rb = new RoundedBorder(5);
            rb.setGradient(new GradientPainter(col1, col2));
            rb.setBorderInsets(new Insets(4,4,4,4));
        }
        return BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1,1,1,1),rb);
    }

    /**
     * Lays out the search icon and label on the west, the combo box in the centre and the cancel
     * button on the east. The cancel button stays hidden until adaptTo sees a filter.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(1);
        flowLayout1.setVgap(1);
        jLabel1.setBorder(border1);
        jLabel1.setPreferredSize(new Dimension(70, 20));
        jLabel1.setText("Najít");

        icon.setText(null);

        icon.setIcon(new javax.swing.ImageIcon (getClass().getResource(
            "/resource/img/proto/i16x16/actions/search.png")));
        jPanel1.setOpaque(false);
        jPanel2.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setHgap(2);
        verticalFlowLayout1.setVgap(1);
        jPanel2.setOpaque(false);
        jPanel3.setLayout(flowLayout2);
        flowLayout2.setHgap(2);
        flowLayout2.setVgap(1);

        jButton1.setText("Najít");
        jButton1.addActionListener(new SimpleSearchForm_jButton1_actionAdapter(this));
        jButton2.setPreferredSize(new Dimension(61, 20));
        jButton2.setMargin(new Insets(3, 14, 2, 14));
        jButton2.setText("Zrušit");
        jButton2.addActionListener(new SimpleSearchForm_jButton2_actionAdapter(this));
        jButton2.setVisible(false);
        jPanel3.setOpaque(false);
        this.add(jPanel1, BorderLayout.WEST);
        jPanel1.add(icon);
        jPanel1.add(jLabel1);
        this.add(jPanel2, BorderLayout.CENTER);

        sPComboBox1.setEditable(true);

        sPComboBox1.setPreferredSize(new Dimension(100,20));
        editor.setBorder(0,4,0,0);
        sPComboBox1.setEditor(editor);
        sPComboBox1.setBorder(BorderFactory.createLineBorder(new Color(130,130,130),1));

        // Both listeners attach to the editor's text field, not the combo box itself. Key presses
        // reach keyPressed, and every document change restarts the immediate-search timer.
        editor.getEditorComponent().addKeyListener(this);

        ((JTextField)editor.getEditorComponent()).getDocument().addDocumentListener(this);

        jPanel2.add(sPComboBox1);
        this.add(jPanel3, BorderLayout.EAST);
        jPanel3.add(jButton2, null);

    }

    /**
     * Raw list kept in registration order; duplicates are allowed and are each notified.
     */
    ArrayList listeners = new ArrayList();


    /**
     * Set true when a filter is engaged or a result for a filter arrives. Escape and hiding clear
     * the field only while this is true.
     */
    boolean activeSearch;
    /**
     * A null event or null filter gives the idle look; anything else gives the busy look and shows
     * the cancel button. The idle branch leaves activeSearch unchanged, and only searchPerformed
     * sets it back to false.
     */
    void adaptTo(SearchEvent e) {
        boolean empty = (e == null || e.getFilter() == null);
        if (!empty) {
            activeSearch = true;
            setLabelText("Hledám...", true);
            jButton2.setVisible(true);
            sPComboBox1.getEditor().getEditorComponent().setBackground(LAF.activeSearchBackground);
            sPComboBox1.getEditor().getEditorComponent().setForeground(LAF.activeSearchForeground);
        } else {
            setLabelText("Najít", false);
            jButton2.setVisible(false);
            sPComboBox1.getEditor().getEditorComponent().setBackground(Color.white);
            sPComboBox1.getEditor().getEditorComponent().setForeground(Color.black);
        }
    }

    /**
     * Builds a new font with the label's current name and size, changing only the style between
     * bold and plain.
     */
    void setLabelText(String text, boolean bold) {
        jLabel1.setFont(bold?
                        new Font(jLabel1.getFont().getName(), Font.BOLD, jLabel1.getFont().getSize())
                        : new Font(jLabel1.getFont().getName(), Font.PLAIN, jLabel1.getFont().getSize()));
         jLabel1.setText(text);
    }
    /**
     * Decides whether Escape hides the form when no search is active.
     */
    private boolean closeEscape = true;

    public void setCloseEscape(boolean closeEscape) { this.closeEscape = closeEscape; }

    public boolean isCloseEscape() { return closeEscape; }


    public void focus() {
        sPComboBox1.requestFocusInWindow();
    }
    /**
     * Passes focus to the combo box and returns true whatever the combo box's own request gives.
     */
    public boolean requestFocusInWindow() {
        focus();
        return true;
    }
    /**
     * Holds only the last value passed to setText. Typing in the combo box does not update it, so
     * getText returns that value and not the typed text.
     */
    String text;
    /**
     * Changing the combo box's item can change the editor document, which in turn starts the 300
     * ms search timer.
     */
    public void setText(String text) {
        this.text = text;
        sPComboBox1.setSelectedItem(text);
    }

    public String getText() {
        return text;
    }

    /**
     * An ExplorerVisual listener also gets this form as a visual listener, so its element changes
     * reach otherVisualElementChanged. removeSearchFormListener does not undo that second
     * registration.
     */
    public void addSearchFormListener(SearchFormListener listener) {
        listeners.add(listener);
        if (listener instanceof ExplorerVisual) {
            ((ExplorerVisual)listener).addVisualListener(this);
        }
    }

    public void removeSearchFormListener(SearchFormListener listener) {
        listeners.remove(listener);
    }

    public void removeSearchFormListeners() {
        listeners.clear();
    }

    /**
     * The form's own look is updated first, then each listener in registration order. An event
     * with a null filter tells listeners to clear.
     */
    public void fireSearchEngaged(SearchEvent event) {
        adaptTo(event);
        for (int i = 0; i < listeners.size(); i++) {
            ((SearchFormListener)listeners.get(i)).searchEngage(event);
        }
    }

    ElementPanel target;
    /**
     * k jaké komponentě je vázán
     * @param target ElementPanel
     */
    public void setTarget(ElementPanel target) {
        // The new target gets the key listener and joins the search listeners. A previous target
        // is not unhooked, and setting the same target twice registers it twice.
        this.target = target;
        if (target != null) {
            target.addKeyListener(targetKeyListener);
            addSearchFormListener(target);
        }
    }

    public ElementPanel getTarget() {
        return target;
    }

    /**
     * Null or blank input gives null, which callers send on as a clear request; for example "  "
     * gives null. Otherwise the untrimmed text is the query, so " ab" becomes a case-insensitive
     * filter on " ab".
     */
    public ElementFilter createFilter() {
        Object item = sPComboBox1.getEditor().getItem();
        if (item == null)
            return null;
        if (item.toString().trim().equals(""))
            return null;

        BasicElementFilter filter = new BasicElementFilter(item.toString());
        filter.setCaseSensitive(false);
        return filter;
    }

    /**
     * Fires a search at once, without the timer delay.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        fireSearchEngaged(new SearchEvent(this, createFilter()));
    }

    /**
     * clearSearch empties the field, which can start a delayed clear search through the document
     * listener. The form is then hidden through toggle.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        clearSearch();
        this.setVisible(false);
    }

    /**
     * Fires nothing directly; any clear search comes from the document listener and timer.
     */
    public void clearSearch() {
        sPComboBox1.setSelectedItem("");
    }

    /**
     * A one-shot Swing timer, so engageSearch runs on the event dispatch thread 300 ms after the
     * last start or restart.
     */
    class ImmediateSearchTimer extends javax.swing.Timer implements ActionListener{

        SimpleSearchForm source;
        public ImmediateSearchTimer(SimpleSearchForm source) {
            super(300, null);
            setRepeats(false);
            this.source = source;
            addActionListener(this);
        }

        public void actionPerformed(ActionEvent e) {
            engageSearch();
        }
    }

    /**
     * Raised while otherVisualElementChanged writes a visual's query into the field, so that the
     * programmatic edit neither starts the timer nor fires a search.
     */
    private boolean disableSearchEngage=false;

    void engageSearch() {
        if (!disableSearchEngage) {
            ElementFilter filter = createFilter();
            fireSearchEngaged(new SearchEvent(this, filter));
        }
    }

    ImmediateSearchTimer timer = new ImmediateSearchTimer(this);

    /**
     * Restarting on each edit debounces typing: typing "abc" quickly fires one search, 300 ms
     * after the "c".
     */
    void maybeFireImmediateSearch() {
        if (!disableSearchEngage) {
            if (timer.isRunning()) {
                timer.restart();
            } else {
                timer.start();
            }
        }
    }

    public void insertUpdate(DocumentEvent e) {
        maybeFireImmediateSearch();
    }

    public void removeUpdate(DocumentEvent e) {
        maybeFireImmediateSearch();
    }

    public void changedUpdate(DocumentEvent e) {
        maybeFireImmediateSearch();
    }

    /**
     * An opaque identifier that this class only stores and returns.
     */
    private Object ID;
    public void setID(Object ID) {
        this.ID = ID;
    }

    public Object getID() {
        return ID;
    }

    /**
     * Routed through setToggleEnabled, so enabling changes notify TogglableManager; null means the
     * change is not a reply to any event.
     */
    public void setEnabled(boolean enabled) {
        setToggleEnabled(enabled, null);
    }

    /**
     * activeSearch goes false first and is set true again only for a filter. With a filter, a
     * count of 0 or less shows "Hledám..." in progress colours if still running, or "Nenalezeno"
     * in failed colours otherwise; a count of 3 shows "Nalezeno". A null filter restores the idle
     * look, and a null event changes only the flag. The cancel button's visibility is not touched
     * here.
     */
    public void searchPerformed(SearchEvent event) {
        activeSearch = false;
        if (event != null) {
            if (event.getFilter() != null) {
                if ((event.getResultCount() <= 0)) {
                   if (event.isInProgress()) {
                       setLabelText("Hledám...", true);
                       sPComboBox1.getEditor().getEditorComponent().setBackground(LAF.activeSearchProgressBackground);
                       sPComboBox1.getEditor().getEditorComponent().setForeground(LAF.activeSearchProgressForeground);
                   } else {
                       setLabelText("Nenalezeno", false);
                       sPComboBox1.getEditor().getEditorComponent().setBackground(LAF.activeSearchFailedBackground);
                       sPComboBox1.getEditor().getEditorComponent().setForeground(LAF.activeSearchFailedForeground);

                   }
                   activeSearch = true;
                } else {
                    setLabelText("Nalezeno", true);
                    sPComboBox1.getEditor().getEditorComponent().setBackground(LAF.activeSearchBackground);
                    sPComboBox1.getEditor().getEditorComponent().setForeground(LAF.activeSearchForeground);
                    activeSearch = true;
                }
            } else {
                setLabelText("Najít", false);
                sPComboBox1.getEditor().getEditorComponent().setBackground(Color.white);
                sPComboBox1.getEditor().getEditorComponent().setForeground(Color.black);
            }
        }
    }

    /**
     * Reads the visual's current children filter, looked up by BasicElementFilter's class name. If
     * present, its query goes into the field and an artificial event with the visual as source is
     * built; otherwise the field is set to null. adaptTo then shows the matching look. The form is
     * enabled only when the new element exists and allows children, and disabling also hides it.
     */
    public void otherVisualElementChanged(VisualChangedEvent e) {
        disableSearchEngage = true;
        Object selItem = null;
        ElementEnumeration enu = ((ExplorerVisual)e.getSource()).getCurrentChildren();
        ElementFilter filter = enu!=null?enu.getFilter("cz.solrero.explorer.BasicElementFilter"):null;
        SearchEvent artificialEvent = null;
        if (filter != null) {
            selItem = ((BasicElementFilter)filter).getQuery();
            artificialEvent = new SearchEvent(e.getSource(), filter);
        }
        sPComboBox1.setSelectedItem(selItem);
        disableSearchEngage = false;
        adaptTo(artificialEvent);
        setEnabled(e.getNewElement() != null && e.getNewElement().getAllowsChildren());
    }

    public void otherVisualSelectionChanged(VisualSelectionEvent e) {

    }

    public void visualContentInfo(VisualContentInfo info) {
    }

    public boolean isActiveSearch() {
        return activeSearch;
    }

    /**
     * Every show or hide, including calls from Swing itself, goes through toggle, so it notifies
     * TogglableManager and clears an active search on hide.
     */
    public void setVisible(boolean visible) {
        toggle(visible, null);
    }

    public void keyTyped(KeyEvent e) {}

    /**
     * Escape clears an active search and consumes the key. With no active search and closeEscape
     * set, it empties the field and hides the form, leaving the key unconsumed. Up and Down move
     * the target's selection and hand focus to it. Alt+Down opens the combo box popup instead.
     */
    public void keyPressed(KeyEvent e) {
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ESCAPE: if (isActiveSearch()) {
                                         clearSearch();
                                         e.consume();
                                     } else if (isCloseEscape()) {
                                         sPComboBox1.setSelectedItem("");
                                         setVisible(false);
                                     }
                                     break;
            case KeyEvent.VK_UP: if (getTarget() != null) {
                                    getTarget().previousElement();
                                    getTarget().requestFocusInWindow();
                                    e.consume();
                                 }
                                 break;
            case KeyEvent.VK_DOWN: if ((e.getModifiers() & KeyEvent.ALT_MASK)==0) {
                                       if (getTarget() != null) {
                                           getTarget().nextElement();
                                           getTarget().requestFocusInWindow();
                                           SwingUtilities.invokeLater(
                                                            new Runnable() {
                                                                     public void run() { FocusManager.getCurrentManager().getFocusOwner();
                                                                                     }                });
                                           e.consume();
                                   }
                               } else {
                                 sPComboBox1.setPopupVisible(true);
                               }
                               break;
        }
    }
    public void keyReleased(KeyEvent e) {}

    /**
     * Clearing comes before hiding. super.setVisible is used because this class's setVisible calls
     * back into toggle. On show, all the text is selected so typing replaces it. The ToggleEvent
     * carries inReplyTo on to TogglableManager.
     */
    public void toggle(boolean toggled, ChainEvent inReplyTo) {
        if ((!toggled) && isActiveSearch()) {
            clearSearch();
        }
        super.setVisible(toggled);
        if (toggled) {
            ((JTextComponent)sPComboBox1.getEditor().getEditorComponent()).selectAll();
        }
        TogglableManager.notifyToggled(new ToggleEvent(this, inReplyTo));
    }

    public void toggle(ChainEvent inReplyTo) {
        this.toggle(!isToggled(), inReplyTo);
    }

    /**
     * The toggled state is simply the panel's visibility.
     */
    public boolean isToggled() {
        return this.isVisible();
    }

    /**
     * Created on the first add. getTogglableListeners returns null until then, and an empty array
     * once every listener has been removed.
     */
    ArrayList togglableListeners;

    public void addTogglableListener(TogglableListener l) {
        if (togglableListeners == null) {
            togglableListeners = new ArrayList();
        }
        togglableListeners.add(l);
    }

    public void removeTogglableListener(TogglableListener l) {
       if (togglableListeners != null) {
           togglableListeners.remove(l);
       }
    }

    public TogglableListener[] getTogglableListeners() {
        return togglableListeners != null?(TogglableListener[]) togglableListeners.
                                                toArray(
                                                        new TogglableListener[togglableListeners.
                                                        size()]):null;
    }

    TogglableGroup group;

    public TogglableGroup getGroup() {
        return group;
    }

    /**
     * Leaves the old group before joining the new one; passing null only leaves.
     */
    public void setGroup(TogglableGroup group) {
        if (this.group != null) {
            this.group.remove(this);
        }
        this.group = group;
        if (this.group != null) {
            this.group.add(this);
        }
    }

    /**
     * Acts only when the value differs, so repeated calls send no notification. Disabling a
     * visible form first hides it, which sends its own toggle notification, before the combo box
     * is disabled and the change is reported.
     */
    public void setToggleEnabled(boolean enabled, TogglableChangeEvent inReplyTo) {
        if (enabled != isToggleEnabled()) {
            super.setEnabled(enabled);
            if (!enabled && isVisible()) {
                setVisible(false);
            }
            sPComboBox1.setEnabled(enabled);
            TogglableManager.notifyTogglableChanged(new TogglableChangeEvent(this, inReplyTo));
        }

    }

    public boolean isToggleEnabled() {
        return isEnabled();
    }

    /**
     * Mirrors another togglable's state, passing that event on as the reply context.
     */
    public void somethingToggled(ToggleEvent e) {
        if (e != null) {
            toggle(e.isToggled(), e);
        }
    }

    /**
     * Mirrors another togglable's enabled state.
     */
    public void somethingTogglableChanged(TogglableChangeEvent e) {
        setToggleEnabled(e.isTogglable(), e);
    }

    TargetKeyListener targetKeyListener = new TargetKeyListener();


    /**
     * While the form is visible, keys released in the target edit the field. Backspace drops the
     * last character, so "abc" becomes "ab" and empty text stays empty. A letter or digit is
     * appended, so "ab" plus 'c' becomes "abc", and focus then moves to the combo box; other keys
     * are ignored.
     */
    class TargetKeyListener implements KeyListener {

        public TargetKeyListener() {
        }

        public void keyTyped(KeyEvent e) { }

        public void keyPressed(KeyEvent e) { }

        public void keyReleased(KeyEvent e) {
            if (isToggled()) {
                if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE) {
                    Object o = sPComboBox1.getEditor().getItem();
                    if (o != null) {
                        String s = o.toString();
                        if (s.length()>0) {
                            sPComboBox1.setSelectedItem(s.substring(0, s.length()-1));
                        }
                    }
                } else if (Character.isLetterOrDigit(e.getKeyChar())) {
                    char ch = e.getKeyChar();
                    Object o = sPComboBox1.getEditor().getItem();
                    sPComboBox1.setSelectedItem((o==null)?(new String(new char[]{ch})):
                                                                     (o.toString() + new String(new char[]{ch})));
                    requestFocusInWindow();
               }

            }
        }
    }
}
