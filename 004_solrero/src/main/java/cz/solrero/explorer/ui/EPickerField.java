/*
 * A picker input made of a text field and a pick button. Typing is debounced by a 200 ms one-shot
 * timer that reports old and new text to PickerFieldListeners, while the button, Alt+Down or F4
 * ask them to open a picker. A connected ElementPicker answers through elementsPicked, which
 * stores committedElements and notifies ActionListeners. getValue converts the chosen Element to
 * the configured TypeTarget through an ElementConvertor, or returns a raw value cached by
 * setValueQuick. The counter pickerTextChangedDisabled makes the timer skip notifications caused
 * by programmatic text.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementPicker;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementPickerListener;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.picker.ElementConvertor;
import cz.solrero.explorer.picker.MagicConvertor;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EPickerField extends JPanel implements ElementPickerListener, DocumentListener, PickerField, EFormField, KeyListener, EFormFieldListener {
    public EPickerField(String propertyName) {
        this();
        setPropertyName(propertyName);
    }

    /**
     * An exception while building the components is printed and construction still completes.
     */
    public EPickerField() {
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setEnabled(boolean enabled) {
        jTextField1.setEnabled(enabled);
        jButton1.setEnabled(enabled);
    }

    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        this.setPickButtonTooltip("Klikn\u011bte pro v\u00fdb\u011br");
        jTextField1.setToolTipText("");
        jTextField1.getDocument().addDocumentListener(this);
        jTextField1.addKeyListener(this);
        jButton1.setPreferredSize(new Dimension(22, 21));
        jButton1.setMargin(new Insets(2, 2, 2, 2));
        jButton1.addActionListener(new EPickerField_jButton1_actionAdapter(this));
        jButton1.setFocusPainted(false);
        this.setPreferredSize(new Dimension(120, 21));
        this.add(jTextField1, BorderLayout.CENTER);
        this.add(jButton1, BorderLayout.EAST);
        jButton1.setIcon(ExpIcon.PICKER.getScaledInstance(16));
        // Each insert restarts this timer, so textChanged runs 200 ms after the last typed
        // character.
        typeTimer = new javax.swing.Timer(200, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                textChanged();
            }
        });
        typeTimer.setRepeats(false);
    }

    public void setPickIcon(Icon icon) {
        jButton1.setIcon(icon);
    }

    public void setPickButtonTooltip(String tooltipText) {
        jButton1.setToolTipText(tooltipText);
    }

    public String getPickButtonTooltip() {
        return jButton1.getToolTipText();
    }

    /**
     * Reports the text seen at the previous run as the old text, then remembers the current text;
     * oldText advances even when the notification is suppressed.
     */
    void textChanged() {
        PickerFieldEvent e = new PickerFieldEvent(this);
        e.setOldText(oldText);
        e.setNewText(getPickerText());
        firePickerTextChanged(e);
        oldText = getPickerText();
    }

    public Icon getPickIcon() {
        return jButton1.getIcon();
    }

    BorderLayout borderLayout1 = new BorderLayout();
    JTextField jTextField1 = new JTextField();
    JButton jButton1 = new JButton();
    javax.swing.Timer typeTimer;

    public void jButton1_actionPerformed(ActionEvent e) {
        firePickerButtonClicked(new PickerFieldEvent(this));
    }

    /**
     * Only the first picked element's name is shown, but every picked element is kept. The cached
     * converted value is dropped so getValue works from the new selection; an empty or null
     * selection clears the text and fires "picked-none" instead of "picked".
     */
    public void elementsPicked(ElementPickerEvent e) {
        System.out.println("EPickerField.elementsPicked(e)");
        committedElements = e.getSourcePicker().getSelectedElements();
        committedElementsConverted = null;
        if(committedElements != null && committedElements.length > 0) {
            pickerTextChangedDisabled++;
            jTextField1.setText(committedElements[0].getName());
            pickerTextChangedDisabled--;
            jTextField1.selectAll();
            System.out.println("el = " + committedElements[0]);
            fireActionPerformed(new ActionEvent(this, 0, "picked"));
        } else {
            pickerTextChangedDisabled++;
            jTextField1.setText(null);
            pickerTextChangedDisabled--;
            jTextField1.selectAll();
            fireActionPerformed(new ActionEvent(this, 0, "picked-none"));
        }
    }

    public Element getSelectedElement() {
        return committedElements != null && committedElements.length > 0 ? committedElements[0] : null;
    }

    public Element[] getSelectedElements() {
        return committedElements;
    }

    /**
     * Applies the value, then fires a form-field event that carries the event being answered.
     */
    public void setValue(Object selectedValue, EFormFieldEvent inReplyTo) {
        setValue(selectedValue);
        fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
    }

    /**
     * The value is reverted to an Element for the configured flavor; a null result or an exception
     * leaves the previous selection and text in place. Either way the cache from setValueQuick is
     * cleared first.
     */
    public void setValue(Object selectedValue) {
        committedElementsConverted = null;
        if(selectedValue != null) {
            if(getConvertor() != null) {
                try {
                    Element selectedElement = getConvertor().revert(selectedValue, new TypeTarget(Element.class, getTypeTarget() != null ? getTypeTarget().getFlavor() : null));
                    if(selectedElement != null) {
                        committedElements = new Element[]{selectedElement};
                        setPickerText(selectedElement.getName());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                if(selectedValue instanceof Element) {
                    committedElements = new Element[]{(Element)selectedValue};
                    setPickerText(((Element)selectedValue).getName());
                } else {
                    committedElements = null;
                    setPickerText(null);
                }
            }
        } else {
            committedElements = null;
            setPickerText(null);
        }
    }

    /**
     * Skips conversion: the raw value becomes the single cached converted value and the caller
     * supplies the display text, so getValue for the field's own TypeTarget returns it without a
     * convertor call. committedElements is cleared and rebuilt only when getValue reverts the
     * cached value.
     */
    public void setValueQuick(Object selectedValue, String pickerText) {
        setPickerText(pickerText);
        if(selectedValue != null) {
            committedElements = null;
            committedElementsConverted = new Object[]{selectedValue};
        } else {
            committedElements = null;
            committedElementsConverted = null;
            setPickerText(null);
        }
        // At most the one pending timer notification caused by the text set here is suppressed.
        pickerTextChangedDisabled = typeTimer.isRunning() ? 1 : 0;
    }

    public Object getValue() {
        return getValue(getTypeTarget());
    }

    public Object[] getValues() {
        return getValues(getTypeTarget());
    }

    /**
     * Order of lookup: the cache from setValueQuick wins when the requested target equals the
     * field's own; otherwise the first committed element is converted; otherwise the cached value
     * is reverted, stored in committedElements and returned as an Element. Conversion errors give
     * null.
     */
    public Object getValue(TypeTarget typeTarget) {
        if(committedElementsConverted != null && committedElementsConverted.length == 1 && SPUtils.equals(typeTarget, getTypeTarget())) {
            return committedElementsConverted[0];
        }
        if(getConvertor() != null) {
            if(getSelectedElement() != null) {
                try {
                    // A null typeTarget falls back to the field's own target.
                    return getConvertor().convert(getSelectedElement(), typeTarget != null ? typeTarget : getTypeTarget());
                } catch (Exception ex) {
                    return null;
                }
            } else if(committedElementsConverted != null && committedElementsConverted.length == 1) {
                try {
                    Element e = getConvertor().revert(committedElementsConverted[0], typeTarget != null ? typeTarget : getTypeTarget());
                    if(e != null) committedElements = new Element[]{e};
                    return e;
                } catch (Exception ex) {
                    return null;
                }
            }
        }
        return getSelectedElement();
    }

    /**
     * Converts every committed element; one failure discards the whole array and returns null. A
     * null target or no committed elements also give null, and the setValueQuick cache is not
     * consulted.
     */
    public Object[] getValues(TypeTarget typeTarget) {
        if(typeTarget != null && committedElements != null) {
            Object[] tmp = new Object[committedElements.length];
            try {
                for(int i = 0; i < committedElements.length; i++) {
                    tmp[i] = getConvertor().convert(committedElements[i], typeTarget);
                }
                return tmp;
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Only inserts restart the timer; deletions alone do not, so clearing the text by Backspace or
     * by setText(null) produces no pickerTextChanged event.
     */
    public void insertUpdate(DocumentEvent e) {
        restartTimer();
    }

    public void removeUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }

    void restartTimer() {
        if(typeTimer.isRunning()) {
            typeTimer.restart();
        } else {
            typeTimer.start();
        }
    }

    HashSet<PickerFieldListener> listeners = new HashSet<PickerFieldListener>();
    ElementPicker picker;

    /**
     * The pick button is enabled exactly when at least one listener exists to handle its clicks.
     */
    public void addPickerFieldListener(PickerFieldListener l) {
        listeners.add(l);
        jButton1.setEnabled(listeners.size() > 0);
    }

    /**
     * The picker has two roles: it listens for button clicks and text changes here, and it reports
     * picked elements back through elementsPicked. The argument must not be null.
     */
    public void setPicker(ElementPicker picker) {
        if(this.picker != null) {
            removePickerFieldListener(this.picker);
        }
        this.picker = picker;
        addPickerFieldListener(picker);
        picker.addPickerListener(this);
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setForm(FormExplorerVisual form) {
        this.form = form;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public void setTypeTarget(TypeTarget typeTarget) {
        this.typeTarget = typeTarget;
    }

    public void setRevertType(Class revertType) {
        this.revertType = revertType;
    }

    public void setConvertor(ElementConvertor convertor, TypeTarget typeTarget) {
        this.convertor = convertor;
        setTypeTarget(typeTarget);
    }

    public ElementPicker getPicker() {
        return picker;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public FormExplorerVisual getForm() {
        return form;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public ElementConvertor getConvertor() {
        // Falls back to the shared MagicConvertor when none was set.
        return convertor == null ? MagicConvertor.getInstance() : convertor;
    }

    public TypeTarget getTypeTarget() {
        return typeTarget;
    }

    public Class getRevertType() {
        return revertType;
    }

    public void removePickerFieldListener(PickerFieldListener l) {
        listeners.remove(l);
        jButton1.setEnabled(listeners.size() > 0);
    }

    public void firePickerButtonClicked(PickerFieldEvent e) {
        Iterator<PickerFieldListener> iter = listeners.iterator();
        while(iter.hasNext()) {
            iter.next().pickerButtonClicked(e);
        }
    }

    public void firePickerTextChanged(PickerFieldEvent e) {
        // A positive count swallows one notification and drops by one; at zero the post-decrement
        // gives -1, which is reset to 0 before listeners run. E.g. with the 1 left by
        // setPickerText, the next timer run is swallowed and the count returns to 0, so the run
        // after that reaches listeners.
        if(pickerTextChangedDisabled-- > 0) return;
        pickerTextChangedDisabled = 0;
        Iterator<PickerFieldListener> iter = listeners.iterator();
        while(iter.hasNext()) {
            iter.next().pickerTextChanged(e);
        }
    }

    public String getPickerText() {
        return jTextField1.getText();
    }

    int pickerTextChangedDisabled = 0;
    private FormExplorerVisual form;

    public void setPickerText(String text) {
        // Leaves the count raised so the timer run caused by this text is skipped; the matching
        // decrease happens in firePickerTextChanged.
        pickerTextChangedDisabled++;
        jTextField1.setText(text);
        jTextField1.selectAll();
    }

    /**
     * For completion: the typed part stays unselected and the completed suffix is selected, e.g.
     * input "ab" and completion "abcd" select positions 2 to 4, so further typing replaces the
     * suggestion. inputText must not be null.
     */
    public void setCompletePickerText(String inputText, String completedText) {
        pickerTextChangedDisabled++;
        jTextField1.setText(completedText);
        if(inputText.length() < completedText.length()) {
            jTextField1.select(inputText.length(), jTextField1.getText().length());
        } else {
            jTextField1.selectAll();
        }
    }

    String oldText;
    private String propertyName;
    private Class convertorTarget;
    private String convertorFlavor;
    private ArrayList<EFormFieldListener> formFieldListeners;
    private ArrayList<EFormField> boundTo;

    /**
     * Always false, so put writes getValue even when nothing is selected.
     */
    public boolean isEmpty() {
        return false;
    }

    public void put(Element element) {
        if(element != null && element instanceof PropertyElement) {
            ((PropertyElement)element).set(getPropertyName(), isEmpty() ? null : getValue());
        }
    }

    /**
     * Fills the field without a convertor call, taking the raw value from this field's property
     * and the display text from pickerTextPropertyName.
     */
    public void setupQuick(Element element, String pickerTextPropertyName) {
        if(element instanceof PropertyElement) {
            PropertyElement pe = (PropertyElement)element;
            setValueQuick(pe.get(getPropertyName()), pe.gets(pickerTextPropertyName));
        }
    }

    /**
     * Reverts the stored value to an Element of the revert type and the target's flavor, shows its
     * name and pushes the selection to the connected picker. A null result clears both the
     * selection and the cache; any exception is discarded and the field keeps its previous state.
     */
    public void setup(Element element) {
        if(element instanceof PropertyElement && getConvertor() != null) {
            Object o = ((PropertyElement)element).get(getPropertyName());
            try {
                Element e = getConvertor().revert(o, new TypeTarget(getRevertType(), getTypeTarget().getFlavor()));
                if(e != null) {
                    committedElements = new Element[]{e};
                    pickerTextChangedDisabled++;
                    jTextField1.setText(e.getName());
                    if(getPicker() != null) {
                        getPicker().setSelectedElements(committedElements);
                    }
                    pickerTextChangedDisabled--;
                } else {
                    committedElements = null;
                    committedElementsConverted = null;
                    pickerTextChangedDisabled++;
                    jTextField1.setText(null);
                    pickerTextChangedDisabled--;
                }
            } catch (Exception ex) {
            }
        }
    }

    ArrayList<ActionListener> actionListeners;

    /**
     * Receives the "picked" and "picked-none" events fired by elementsPicked.
     */
    public void addActionListner(ActionListener l) {
        if(actionListeners == null) {
            actionListeners = new ArrayList<ActionListener>();
        }
        actionListeners.add(l);
    }

    public void removeActionListener(ActionListener l) {
        if(actionListeners != null) {
            actionListeners.remove(l);
        }
    }

    public void fireActionPerformed(ActionEvent e) {
        for(int i = 0; actionListeners != null && i < actionListeners.size(); i++) {
            actionListeners.get(i).actionPerformed(e);
        }
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
        // Alt+Down and F4 both act like a click on the pick button.
        if(e.getKeyCode() == KeyEvent.VK_DOWN && (e.getModifiers() & KeyEvent.ALT_MASK) > 0) {
            firePickerButtonClicked(new PickerFieldEvent(this));
        } else if(e.getKeyCode() == KeyEvent.VK_F4) {
            firePickerButtonClicked(new PickerFieldEvent(this));
        }
    }

    public JTextField getTextField() {
        return jTextField1;
    }

    Element[] committedElements;
    Object[] committedElementsConverted;
    ElementConvertor convertor;
    private boolean readOnly;
    private TypeTarget typeTarget;
    private Class revertType;

    public void addEFormFieldListener(EFormFieldListener listener) {
        if(formFieldListeners == null) {
            formFieldListeners = new ArrayList<EFormFieldListener>();
        }
        formFieldListeners.add(listener);
    }

    public void removeEFormFieldListener(EFormFieldListener listener) {
        if(formFieldListeners != null) {
            formFieldListeners.remove(listener);
        }
    }

    public void fireFormFieldChanged(EFormFieldEvent e) {
        if(formFieldListeners != null) {
            for(int i = 0; i < formFieldListeners.size(); i++) {
                formFieldListeners.get(i).formFieldChanged(e);
            }
        }
    }

    /**
     * Registers with the source so its changes arrive in formFieldChanged; a null source is
     * ignored.
     */
    public void bindTo(EFormField source) {
        if(source == null) return;
        if(boundTo == null) {
            boundTo = new ArrayList<EFormField>();
        }
        boundTo.add(source);
        source.addEFormFieldListener(this);
    }

    public void unbind(EFormField source) {
        if(boundTo != null) {
            boundTo.remove(source);
        }
        source.removeEFormFieldListener(this);
    }

    boolean modified = false;
    Object unmodifiedValue = null;

    public void setModified(boolean b) {
        this.modified = b;
        // The baseline is the converted value, so isModified compares values, not display text.
        this.unmodifiedValue = getValue();
    }

    public boolean isModified() {
        return modified || !SPUtils.equals(unmodifiedValue, getValue());
    }

    /**
     * Only values from bound EPickerField sources are copied; other field types are ignored, and
     * the copy is re-announced with the incoming event attached.
     */
    public void formFieldChanged(EFormFieldEvent e) {
        if(e.isOrigin(this)) return;
        if(boundTo != null && boundTo.contains(e.getSourceField())) {
            if(e.getSourceField() instanceof EPickerField) {
                setValue(((EPickerField)e.getSource()).getValue(), e);
            }
        }
    }
}
