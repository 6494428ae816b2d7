/*
 * A multi-line text field tied to a named property of a PropertyElement: setup loads the value
 * into the area, put writes the edited text back, and document edits restart a 100 ms one-shot
 * timer that then notifies ChangeListeners and EFormFieldListeners. Fields linked through bindTo
 * push their values into this area through formFieldChanged. When useCachedText is set, setup
 * keeps the whole value in cachedText and splits it into pages of at least 10000 characters,
 * showing one at a time. setTextPart saves the shown page and moves to another, and put joins all
 * pages back together. setUseCachedText must therefore be called before setup for paging to take
 * effect.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.tools.SPUtils;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextArea;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Moznost zobrazeni velkeho mnozstvi textu bez jeho zkraceni.
 * Data jsou zobrazena po strankach.
 * Z cachedText se strankuje do textPages, po editaci se opet scacheduje do cachedText.
 */
public class ETextArea extends JTextArea implements FocusListener, ActionListener, EFormField, EFormFieldListener, DocumentListener, INotifyEnable {

    private String propertyName;

    private String lastCommited;

    private boolean notifyEnabled = true;

    /**
     * Runs only when the timer expires, so a burst of edits less than 100 ms apart gives one
     * notification after the last edit. While notifications are disabled, the expiry does nothing.
     */
    private Timer changedTimer = new Timer(100, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (ETextArea.this.isNotifyEnabled()) {
                ETextArea.this.fireStateChanged(new ChangeEvent(ETextArea.this));
                ETextArea.this.fireFormFieldChanged(new EFormFieldEvent(ETextArea.this));
            }
        }
    });

    public ETextArea() {
        jbInit();
    }

    public ETextArea(String newPropertyName) {
        this();
        setPropertyName(newPropertyName);
    }

    /**
     * Blank text, including whitespace-only text such as two spaces and a newline, is reported as
     * null, so isEmpty, put and the focus checks treat it as no value.
     */
    @Override
    public String getText() {
        String t = super.getText();
        return t == null || t.trim().equals("") ? null : t;
    }

    /**
     * Called from the default constructor. Making the timer one-shot here is what turns document
     * edits into a single delayed notification rather than a repeating tick. The empty border adds
     * padding inside the existing border, and the document listener is what feeds the change
     * timer.
     */
    void jbInit() {
        changedTimer.setRepeats(false);
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(2, 2, 1, 2)));
        setLineWrap(true);
        setWrapStyleWord(true);
        addFocusListener(this);
        getDocument().addDocumentListener(this);
    }

    @Override
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    @Override
    public void setForm(FormExplorerVisual form) {
        this.form = form;
    }

    @Override
    public String getPropertyName() {
        return this.propertyName;
    }

    @Override
    public FormExplorerVisual getForm() {
        return form;
    }

    @Override
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }

    public boolean isAutoSelectOnFocus() {
        return autoSelectOnFocus;
    }

    /**
     * Returns the previous setting, so a caller can switch notifications off around a programmatic
     * update and later restore exactly the earlier state, as setup does.
     */
    @Override
    public boolean setNotifyEnabled(boolean notifyEnabled) {
        boolean old = this.notifyEnabled;
        this.notifyEnabled = notifyEnabled;
        return old;
    }

    public void setAutoSelectOnFocus(boolean autoSelectOnFocus) {
        this.autoSelectOnFocus = autoSelectOnFocus;
    }

    /**
     * True for null, empty or whitespace-only text, because getText already maps blank text to
     * null.
     */
    @Override
    public boolean isEmpty() {
        return !(getText() != null && getText().trim().length() > 0);
    }

    /**
     * Ignores anything that is not a PropertyElement, and shows a null property value as an empty
     * string. Notifications are off while the text is loaded, so neither the timer nor form-field
     * listeners react to the load. Editability can only be narrowed: once a read-only property
     * makes the area read-only, it stays so for later elements.
     */
    @Override
    public void setup(Element element) {
        if (element == null || !(element instanceof PropertyElement)) {
            return;
        }
        PropertyElement pe = (PropertyElement) element;
        String text = pe.get(getPropertyName()) != null ? pe.get(getPropertyName()).toString() : "";
        boolean old = setNotifyEnabled(false);

        if (useCachedText) {

            // The full value is kept unsplit; initTextPages then fills textPages and displays page
            // 0.
            cachedText = text;
            initTextPages();
        } else {
            setText(text);
        }
        setNotifyEnabled(old);
        if (pe.getPropertyModel() != null) {
            ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
            if (prop != null) {
                setEditable(isEditable() && prop.isEditable());
            }
        }
    }

    /**
     * In paging mode, the shown page (with null mapped to "") first replaces its slot in
     * textPages, or becomes the only page if none exist yet, and the written value is all pages
     * joined. Otherwise the value is getText, which is null for blank text.
     */
    @Override
    public void put(Element element) {
        String text;
        if (useCachedText) {// ulozim si aktualni stranku
            String tempText;
            if (getText() == null) {
                tempText = "";
            } else {
                tempText = getText();
            }
            if (textPages.isEmpty()) { // pri samotnem pridani
                textPages.add(tempText);
            } else { // modifikovat aktualni stranku
                textPages.set(currentPageNumber, tempText);
            }
            text = getUpdatedCachedText();// sesliceji se editovane hodnoty s cachedText
        } else {
            text = getText();
        }

        if ((element != null) && (element instanceof PropertyElement)) {
            ((PropertyElement) element).set(getPropertyName(), text);
        }
    }

    /**
     * Each programmatic set also becomes the committed value, so focusLost does not report it as a
     * user change. Form-field listeners are told unless notifications are disabled.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        this.lastCommited = text;
        fireFormFieldChanged(new EFormFieldEvent(this));
    }

    /**
     * V replyTo je navazny event, napr. ze by se stejna hodnota zmenila u bind-nute ComboBoxy.
     */
    public void setText(String text, EFormFieldEvent inReplyTo) {
        // Works like setText, but the event carries inReplyTo so receivers can follow the chain of
        // bound updates.
        super.setText(text);
        this.lastCommited = text;
        fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (isAutoSelectOnFocus()) {
            selectAll();
        }
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Only a non-null text that differs from the last committed text fires a state change, so
        // clearing the area to blank text fires nothing here.
        if ((getText() != null) && !getText().equals(lastCommited)) {
            fireStateChanged(new ChangeEvent(this));
            lastCommited = getText();
        }
    }

    /**
     * The comparison calls equals on lastCommited, so a null last commit always counts as a
     * change. A change also commits the text and marks the owning form as changed.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (lastCommited == null || !lastCommited.equals(getText())) {
            fireStateChanged(new ChangeEvent(this));
            lastCommited = getText();
            if (getForm() != null) {
                getForm().setHasBeenChanged(true);
            }
        }
    }
    transient Vector changeListeners = new Vector();
    private FormExplorerVisual form;
    private ArrayList<EFormFieldListener> listeners;
    private ArrayList<EFormField> boundTo;

    public synchronized void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    public synchronized void removeChangeListener(ChangeListener l) {
        changeListeners.remove(l);
    }

    /**
     * The listener count is read once before the loop, and the Vector is walked by index.
     */
    protected void fireStateChanged(ChangeEvent e) {
        if (changeListeners != null) {
            Vector listeners = changeListeners;
            int count = listeners.size();
            for (int i = 0; i < count; i++) {
                ((ChangeListener) listeners.elementAt(i)).stateChanged(e);
            }
        }
    }

    /**
     * Insertions start or restart the one-shot timer, so notification waits until 100 ms after the
     * latest edit. Edits made while notifications are off never start it.
     */
    @Override
    public void insertUpdate(DocumentEvent e) {
        if (!isNotifyEnabled()) {
            return;
        }
        if (!changedTimer.isRunning()) {
            changedTimer.start();
        } else {
            changedTimer.restart();
        }
    }

    /**
     * Removals feed the same debounce as insertions.
     */
    @Override
    public void removeUpdate(DocumentEvent e) {
        if (!isNotifyEnabled()) {
            return;
        }
        if (!changedTimer.isRunning()) {
            changedTimer.start();
        } else {
            changedTimer.restart();
        }
    }

    /**
     * Attribute-only document changes are ignored and start no timer.
     */
    @Override
    public void changedUpdate(DocumentEvent e) {
    }

    /**
     * Read-only areas get the system control background, and editable ones a white background.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
        setEditable(!readOnly);
        setBackground(readOnly ? SystemColor.control : Color.white);
    }
    private boolean autoSelectOnFocus = true;

    @Override
    public void addEFormFieldListener(EFormFieldListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<EFormFieldListener>();
        }
        listeners.add(listener);
    }

    @Override
    public void removeEFormFieldListener(EFormFieldListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Unlike fireStateChanged, this checks isNotifyEnabled, so the setText calls made during setup
     * and initTextPages stay silent.
     */
    public void fireFormFieldChanged(EFormFieldEvent e) {
        if (isNotifyEnabled() && listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).formFieldChanged(e);
            }
        }
    }

    /**
     * Records the source and registers this area as its listener; a null source is ignored.
     * Binding the same source twice leaves it twice in boundTo.
     */
    @Override
    public void bindTo(EFormField source) {
        if (source == null) {
            return;
        }
        if (boundTo == null) {
            boundTo = new ArrayList<EFormField>();
        }
        boundTo.add(source);
        source.addEFormFieldListener(this);
    }

    /**
     * Removes one occurrence from boundTo and deregisters from the source. Unlike bindTo, this
     * needs a non-null source.
     */
    @Override
    public void unbind(EFormField source) {
        if (boundTo != null) {
            boundTo.remove(source);
        }
        source.removeEFormFieldListener(this);
    }
    boolean modified = false;
    Object unmodifiedValue = null;

    /**
     * Takes the current text as the baseline for isModified, then stores the explicit flag.
     */
    @Override
    public void setModified(boolean b) {
        modified = b;
        unmodifiedValue = getText();
    }

    /**
     * True when the flag is set, or when SPUtils.equals finds the current text differs from the
     * baseline taken by setModified.
     */
    @Override
    public boolean isModified() {
        return modified || !SPUtils.equals(unmodifiedValue, getText());
    }

    /**
     * Ignores events that originate from this area and events from fields not bound through
     * bindTo. Text-like sources have their text copied, with the event passed as inReplyTo, and
     * null combo or date values become "". A checkbox source instead enables or disables this area
     * by its selection.
     */
    @Override
    public void formFieldChanged(EFormFieldEvent e) {
        if (e.isOrigin(this)) {
            return;
        }
        if (boundTo != null && boundTo.contains(e.getSourceField())) {
            if (e.getSourceField() instanceof ETextField) {
                setText(((ETextField) e.getSource()).getText(), e);
            } else if (e.getSourceField() instanceof ETextArea) {
                setText(((ETextArea) e.getSource()).getText(), e);
            } else if (e.getSourceField() instanceof EComboBox) {
                setText(((EComboBox) e.getSource()).getSelectedItem() != null ? ((EComboBox) e.getSource()).getSelectedItem().toString() : "", e);
            } else if (e.getSourceField() instanceof ECheckBox) {
                setEnabled(((ECheckBox) e.getSource()).isSelected());
            } else if (e.getSourceField() instanceof EDateField) {
                setText(((EDateField) e.getSource()).getValue() != null ? ((EDateField) e.getSource()).getValue().toString() : "", e);
            } else if (e.getSourceField() instanceof EEmailField) {
                setText(((EEmailField) e.getSource()).getText(), e);
            } else if (e.getSourceField() instanceof EFormattedTextField) {
                setText(((EFormattedTextField) e.getSource()).getText(), e);
            }
        }
    }

    // zobrazeni dat po strankach
    private boolean useCachedText = false;
    /**
     * Direction names accepted by setTextPart, followed by the position values it returns after a
     * move.
     */
    public static final String NEXT = "DISPLAY_NEXT_PAGE";
    public static final String BACK = "DISPLAY_PREVIOUS_PAGE";
    public static final String FIRST = "FIRST_PAGE";
    public static final String LAST = "LAST_PAGE";
    public static final String FIRST_LAST = "FIRST_LAST_PAGE";
    public static final String IN_MEDIAS_RES = "SOMEWHERE_IN";
    /**
     * Returned by setTextPart for a direction it does not recognise.
     */
    public static final String UNKNOWN_DIRECT = "";

    public void setUseCachedText(boolean useCachedText) {
        this.useCachedText = useCachedText;
    }
    /**
     * Holds the message of the last exception caught in setTextPart, which also returns it.
     */
    public String ERROR_MESSAGE = "";
    /**
     * Minimum page length. A page boundary is pushed forward to the next space, so pages can be
     * longer.
     */
    private final int pageSize = 10000;
    private int displayedTextBeginIndex = 0;
    private int displayedTextEndIndex = 10000;
    private String cachedText;
    private List<String> textPages;
    private int numberOfPages;
    private int currentPageNumber;

    /** poslednu editovanu hodnotu je treba take vratit do cachedText */
    public String getChachedText() {
        // String.valueOf yields the text "null" when nothing was cached. This is the value loaded
        // by setup; edits live in textPages, and getUpdatedCachedText gives the edited whole.
        return String.valueOf(cachedText);
    }

    public int getNumberOfPages() {
        return numberOfPages;
    }

    public int getCurrentPageNumber() {
        return currentPageNumber;
    }

    /**
     * Pages are built on first use if setup has not built them. The shown text is written back
     * into its page before moving, so edits survive navigation; an unknown direction still saves
     * the page. NEXT and BACK stop at the ends, and FIRST and LAST jump there. Any exception
     * clears the area and returns the exception message instead of a position.
     */
    public String setTextPart(String direction) {

        try {
            if (textPages == null || textPages.isEmpty()) {
                initTextPages();
            }

            String currentText = this.getText();
            if (currentText == null) {
                currentText = "";
            }
            // ulozi se editovany text aktualni stranky pred prechodem na jinou
            if (!currentText.equals(textPages.get(currentPageNumber))) {
                textPages.set(currentPageNumber, currentText);
            }

            if (direction.equals(NEXT)) {
                if (currentPageNumber < (numberOfPages - 1)) {
                    currentPageNumber++;
                    this.setText(textPages.get(currentPageNumber));
                }
            } else if (direction.equals(BACK)) {
                if (currentPageNumber > 0) {
                    currentPageNumber--;
                    this.setText(textPages.get(currentPageNumber));
                }
            } else if (direction.equals(FIRST)) {
                if (currentPageNumber != 0) {
                    currentPageNumber = 0;
                }
                if (textPages.size() > 0) {
                    this.setText(textPages.get(currentPageNumber));
                }
            } else if (direction.equals(LAST)) {
                if (currentPageNumber != (numberOfPages - 1)) {
                    currentPageNumber = numberOfPages - 1;
                    this.setText(textPages.get(currentPageNumber));
                }
            } else {
                return UNKNOWN_DIRECT;
            }

            // Example: with 3 pages, reaching page 0 returns FIRST, page 1 returns IN_MEDIAS_RES,
            // and page 2 returns LAST. A single page returns FIRST_LAST.
            if (currentPageNumber == (numberOfPages - 1)) {
                if (currentPageNumber == 0) {
                    return FIRST_LAST;
                }
                return LAST;
            } else {
                if (currentPageNumber == 0) {
                    if (currentPageNumber == (numberOfPages - 1)) {
                        return FIRST_LAST;
                    }
                    return FIRST;
                }
                return IN_MEDIAS_RES;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ERROR_MESSAGE = e.getMessage();
            this.setText("");
            return ERROR_MESSAGE;
        }

    }

    /**
     * Inicializuje zpracovani textu po strankach.
     */
    private void initTextPages() {
        // Requires cachedText to be non-null. numberOfPages is the ceiling of length over
        // pageSize: for example, 25000 characters give 2 + 1 = 3. At least one page slot is
        // allocated.
        int textSize = cachedText.length();
        numberOfPages = textSize / pageSize + ((textSize % pageSize) > 0 ? 1 : 0);
        int nop = numberOfPages > 1 ? numberOfPages : 1; //aspon 1
        textPages = new ArrayList<String>(nop);

        int begin = 0;
        // end starts at the first possible boundary, or at the text end when the text is no longer
        // than a page.
        int end = (pageSize < textSize) ? pageSize : textSize;
        String page = "";

        // stranky se deli na nejblizsi mezere za hranici pageSize
        pages:
        for (int i = 0; i < nop; i++) {
            // Scans forward from end to the first space. The page ends before that space and the
            // next page begins with it, so joining the pages restores the text exactly. Example: a
            // space at index 10003 makes page 0 hold indexes 0 to 10002, and the next search start
            // at 20003.
            while (end < textSize) {
                if (cachedText.charAt(end) == ' ') {
                    page = cachedText.substring(begin, end);
                    textPages.add(i, page);
                    begin = end;
                    end += pageSize;
                    continue pages;
                }
                end++;
            }
            // Once no space is left, the remainder becomes the final page and numberOfPages is
            // reset to the pages actually built. For empty text, this gives numberOfPages 1 and a
            // single "" page, so page 0 always exists here.
            if (begin < cachedText.length()) {
                page = cachedText.substring(begin, cachedText.length());
                textPages.add(i, page);
            }
            currentPageNumber = 0;
            numberOfPages = i + 1;
            if (textPages.size() == 0) {
                textPages.add("");
            }
            // This setText fires form-field events unless notifications are off, as they are when
            // setup calls this method.
            this.setText(textPages.get(0));
            return;
        }
        currentPageNumber = 0;
        this.setText(textPages.get(0));
    }

    /**
     * Vrati aktualizovany cachedText.
     */
    public String getUpdatedCachedText() {
        // Concatenates the pages in order without separators. The shown page is included only as
        // far as put or setTextPart last saved it.
        StringBuilder sb = new StringBuilder();
        for (String str : textPages) {
            sb.append(str);
        }
        return sb.toString();
    }
}
