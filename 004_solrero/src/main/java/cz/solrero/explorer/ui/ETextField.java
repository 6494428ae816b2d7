/*
 * A single-line text field tied to a named property of a PropertyElement: setup displays the
 * value, passed through the property's value modifier when one exists, and put writes it back,
 * turning text for numeric columns into BigDecimal. Document edits restart a one-shot timer whose
 * expiry fires both ChangeListeners and EFormFieldListeners. Enter and focus loss fire only
 * ChangeListeners, and only when the text differs from lastCommited. Fields linked by bindTo push
 * their values here through formFieldChanged, which updates the text with notifications suppressed
 * and then sends a reply event.
 */
package cz.solrero.explorer.ui;

import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.tools.SPUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * Textove pole s funkcnosti notifikace zmen i stavu.<br>
 * 
 * Notifikace stavu:
 * Po Enter, tedy v metode actionPerformed.<br>
 * Pri ztrate focusu, pokud se text od posledniho potvrzeni zmenil.<br>
 * 
 * Notifikace zmeny:<br>
 * Po kazde editaci dokumentu se zpozdenim casovace.
 */
public class ETextField extends JTextField implements FocusListener, ActionListener, EFormField, EFormFieldListener, DocumentListener, INotifyEnable {

    private String propertyName;

    private String lastCommited;

    private Timer changedTimer = new Timer(100, new ActionListener() {
        @Override
        public void actionPerformed(ActionEvent e) {
            if (ETextField.this.isNotifyEnabled()) {
                ETextField.this.fireStateChanged(new ChangeEvent(ETextField.this));
                ETextField.this.fireFormFieldChanged(new EFormFieldEvent(ETextField.this));
            }
        }
    });

    public ETextField() {
        this((Document) null);
    }

    /**
     * With a null document, the one created by the JTextField constructor is kept. jbInit must run
     * after setDocument, so that the document listener is attached to the document actually in
     * use.
     */
    public ETextField(Document doc) {
        if (doc != null) {
            setDocument(doc);
        }
        jbInit();
    }

    public ETextField(String propertyName) {
        this();
        setPropertyName(propertyName);
    }

    /**
     * Makes the timer one-shot, adds one pixel of left padding, and listens for focus, Enter and
     * document edits.
     */
    void jbInit() {
        changedTimer.setRepeats(false);
        setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 1, 0, 0)));
        addFocusListener(this);
        addActionListener(this);
        getDocument().addDocumentListener(this);
    }

    /**
     * Sets both delays. Because the timer is one-shot, the initial delay is the wait after the
     * last edit, which is 100 ms unless changed here.
     */
    public void setChangeTimerDelay(int delay) {
        changedTimer.setInitialDelay(delay);
        changedTimer.setDelay(delay);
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
    public boolean setNotifyEnabled(boolean notifyEnabled) {
        boolean old = this.notifyEnabled;
        this.notifyEnabled = notifyEnabled;
        return old;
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

    /**
     * True for null, empty or whitespace-only text, because getText maps blank text to null.
     */
    @Override
    public boolean isEmpty() {
        return !(getText() != null && getText().trim().length() > 0);
    }

    /**
     * A null element or one marked deleted clears the text, while another non-PropertyElement is
     * ignored and leaves the text as it was. A null property value becomes "" before it reaches
     * modifyValueDBOut. Notifications are not disabled here, so loading a value starts the change
     * timer just like an edit. Editability can only be narrowed across setups.
     */
    @Override
    public void setup(Element element) {
        if (element == null) {
            setText(null);
        }
        if (element == null || !(element instanceof PropertyElement)) {
            return;
        }
        if (element.isDeleted()) {
            setText(null);
            return;
        }
        PropertyElement pe = (PropertyElement) element;
        String text = pe.get(getPropertyName()) != null ? pe.get(getPropertyName()).toString() : "";
        ElementPropertyModel pm = ((PropertyElement) element).getPropertyModel();
        // pokud ma vlastnost modifier, zobrazi se hodnota upravena pres modifyValueDBOut

        if ((pm != null) && (pm.get(getPropertyName()) != null) && (pm.get(getPropertyName()).getValueModifier() != null)) {
            setText(pm.get(getPropertyName()).getValueModifier().modifyValueDBOut(text).toString());
        } else {
            setText(text);
        }
        if (pe.getPropertyModel() != null) {
            ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
            if (prop != null) {
                setEditable(isEditable() && prop.isEditable());
            }
        }

    }

    /**
     * Blank text is written as null. For a property whose column class is a Number, the text is
     * parsed as BigDecimal after commas become dots, so "12,5" becomes 12.5. If parsing fails, the
     * error is printed and the element is left unchanged. A non-null value then goes through the
     * element's value modifier, if it has one.
     */
    @Override
    public void put(Element element) {
        Object value = isEmpty() ? null : getText();

        if ((element != null) && (element instanceof PropertyElement)) {
            PropertyElement propertyElement = (PropertyElement) element;
            ElementProperty ep = propertyElement.getPropertyModel() != null ? propertyElement.getPropertyModel().get(getPropertyName()) : null;
            if (ep != null && getText() != null && ep.getColumnClass() != null && Number.class.isAssignableFrom(ep.getColumnClass())) {
                String pom = null;
                try {
                    pom = getText();
                    // desetinna carka se prevede na tecku
                    pom = pom.replace(",", ".");
                    value = new BigDecimal(pom);
                } catch (Exception e) {
                    e.printStackTrace();
                    System.err.println(pom + " neni cislo.");
                    return;
                }
            }
            ValueModifier modifier = propertyElement.getValueModifier(getPropertyName());
            if ((value != null) && (modifier != null)) {
                propertyElement.set(getPropertyName(), modifier.modifyValue(value));
            } else {
                propertyElement.set(getPropertyName(), value);
            }
        }
    }

    /**
     * Only records the committed value and fires no form-field event, unlike the two-argument
     * variant. The document edit still starts the change timer when notifications are on.
     */
    @Override
    public void setText(String text) {
        super.setText(text);
        this.lastCommited = text;
    }

    /**
     * V replyTo je navazny event, napr. ze by se stejna hodnota zmenila u bind-nute ComboBoxy.
     */
    public void setText(String text, EFormFieldEvent inReplyTo) {
        boolean old = setNotifyEnabled(false); // abychom se nezacyklili
        super.setText(text);
        setNotifyEnabled(old);

        // The reply event is sent even when notifications were off on entry, because
        // fireFormFieldChanged here does not check them.
        this.lastCommited = text;
        fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
    }

    /**
     * Blank text, including whitespace only, is reported as null.
     */
    @Override
    public String getText() {
        String t = super.getText();
        return t == null || t.trim().equals("") ? null : t;
    }

    /**
     * Only toggles editability; unlike ETextArea, the background is not changed.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
        setEditable(!readOnly);
    }

    /**
     * Every focus gain selects all text, so typing replaces the whole value.
     */
    @Override
    public void focusGained(FocusEvent e) {
        selectAll();
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Compares the text as getText reports it, so blank text matches a null commit.
        // lastCommited then stores the trimmed-to-null form.
        if (!SPUtils.equals(lastCommited, getText())) {
            fireStateChanged(new ChangeEvent(this));
            lastCommited = getText();
        }
    }

    /**
     * Runs on Enter. A null last commit always counts as a change. A change fires ChangeListeners,
     * commits the text and marks the owning form as changed.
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
    private boolean notifyEnabled = true;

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
     * Unlike the timer path, this does not check isNotifyEnabled.
     */
    public void fireFormFieldChanged(EFormFieldEvent e) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).formFieldChanged(e);
            }
        }
    }

    /**
     * Records the source and registers this field as its listener; a null source is ignored.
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
     * Removes one occurrence from boundTo and deregisters from the source, which must be non-null
     * here.
     */
    @Override
    public void unbind(EFormField source) {
        if (boundTo != null) {
            boundTo.remove(source);
        }
        source.removeEFormFieldListener(this);
    }

    /**
     * Ignores events that originate here and events from unbound fields. Text-like sources are
     * copied with the event as inReplyTo, null combo or date values become "", and a checkbox
     * source toggles enabled state instead.
     */
    @Override
    public void formFieldChanged(EFormFieldEvent e) {
        if (e.isOrigin(this)) {
            return;
        }
        if ((boundTo != null) && (boundTo.contains(e.getSourceField()))) {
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

    /**
     * Insertions and removals start or restart the one-shot timer, so one notification follows the
     * latest edit of a burst.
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

    @Override
    public void changedUpdate(DocumentEvent e) {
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
     * True when the flag is set, or when SPUtils.equals finds the text differs from the baseline
     * taken by setModified.
     */
    @Override
    public boolean isModified() {
        return modified || !SPUtils.equals(unmodifiedValue, getText());
    }
}
