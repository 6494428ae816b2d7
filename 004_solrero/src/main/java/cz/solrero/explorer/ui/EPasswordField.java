/*
 * A password input wired into the form framework. setup copies a PropertyElement property into the
 * field and put writes it back, with blank text read as null. Each edit restarts a 100 ms one-shot
 * timer, so ChangeListeners and EFormFieldListeners hear once per burst of typing. Enter and focus
 * loss compare against lastCommited to report committed changes. Fields joined through bindTo copy
 * their text in when they fire, and the inReplyTo form of setText keeps the timer quiet so the
 * copy is announced only once.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.tools.SPUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPasswordField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EPasswordField extends JPasswordField implements FocusListener, ActionListener, EFormField, EFormFieldListener, DocumentListener {
  public EPasswordField() {
    jbInit();
  }

  private String propertyName;
  /**
   * Text last accepted as committed; Enter and focus loss fire only when the current text differs
   * from it.
   */
  private String lastCommited;
  /**
   * Debounce timer, made non-repeating in jbInit: every document edit restarts it, so listeners
   * fire 100 ms after the last keystroke. The notify flag is checked again when it fires, not only
   * when it starts.
   */
  private Timer changedTimer = new Timer(100, new ActionListener() {
    public void actionPerformed(ActionEvent e) {
      if(isNotifyEnabled()) {
        fireStateChanged(new ChangeEvent(EPasswordField.this));
        fireFormFieldChanged(new EFormFieldEvent(EPasswordField.this));
      }
    }
  });

  public EPasswordField(String propertyName) {
    this();
    setPropertyName(propertyName);
  }

  void jbInit() {
    changedTimer.setRepeats(false);
    // Adds one pixel of left padding inside the existing border.
    setBorder(BorderFactory.createCompoundBorder(getBorder(), BorderFactory.createEmptyBorder(0, 1, 0, 0)));
    addFocusListener(this);
    addActionListener(this);
    // Because the document is watched, programmatic setText also starts the timer unless
    // notifications are off.
    getDocument().addDocumentListener(this);
  }

  public void setPropertyName(String propertyName) {
    this.propertyName = propertyName;
  }

  public void setForm(FormExplorerVisual form) {
    this.form = form;
  }

  /**
   * Returns the previous flag so a caller can restore it, as setText(String, EFormFieldEvent)
   * does.
   */
  public boolean setNotifyEnabled(boolean notifyEnabled) {
    boolean old = this.notifyEnabled;
    this.notifyEnabled = notifyEnabled;
    return old;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public FormExplorerVisual getForm() {
    return form;
  }

  public boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  public boolean isEmpty() {
    return getText() == null || getText().trim().length() == 0;
  }

  public void setup(Element element) {
    if(element != null && element instanceof PropertyElement) {
      PropertyElement pe = (PropertyElement)element;
      // A missing property becomes empty text; any other value is shown through toString.
      String text = pe.get(getPropertyName()) != null ? pe.get(getPropertyName()).toString() : "";
      setText(text);
      if(pe.getPropertyModel() != null) {
        ElementProperty prop = pe.getPropertyModel().get(getPropertyName());
        if(prop != null) {
          // ANDed with the current state, so a field made read-only here stays so on later setup
          // calls until setEditable or setReadOnly reopens it.
          setEditable(isEditable() && prop.isEditable());
        }
      }
    }
  }

  public void put(Element element) {
    // Blank text is stored as null, not as an empty string.
    if(element != null && element instanceof PropertyElement) {
      ((PropertyElement)element).set(getPropertyName(), isEmpty() ? null : getText());
    }
  }

  public void setText(String text) {
    super.setText(text);
    // Programmatic text counts as committed, so a following focus loss or Enter without edits
    // fires nothing.
    lastCommited = text;
  }

  public void setText(String text, EFormFieldEvent inReplyTo) {
    // Notifications are off around super.setText so its document events do not start the timer;
    // the change is instead announced once below, carrying the event it answers.
    boolean old = setNotifyEnabled(false);
    super.setText(text);
    setNotifyEnabled(old);
    lastCommited = text;
    fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
  }

  public String getText() {
    String t = super.getText();
    // Blank or whitespace-only content reads as null, e.g. "  " gives null; put, isEmpty and
    // isModified all see this normalised value.
    return t != null && !t.trim().equals("") ? t : null;
  }

  public void setReadOnly(boolean readOnly) {
    setEditable(!readOnly);
  }

  public void focusGained(FocusEvent e) {
    selectAll();
  }

  public void focusLost(FocusEvent e) {
    // Compares the raw text with lastCommited but stores the normalised value, so lastCommited
    // becomes null when the field is blank.
    if(!super.getText().equals(lastCommited)) {
      fireStateChanged(new ChangeEvent(this));
      lastCommited = getText();
    }
  }

  public void actionPerformed(ActionEvent e) {
    // Unlike focus loss, Enter also flags the owning form as changed.
    if(lastCommited == null || !lastCommited.equals(getText())) {
      fireStateChanged(new ChangeEvent(this));
      lastCommited = getText();
      if(getForm() != null) {
        getForm().setHasBeenChanged(true);
      }
    }
  }

  /**
   * Transient, so it is null after deserialisation, which fireStateChanged checks for.
   */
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

  protected void fireStateChanged(ChangeEvent e) {
    if(changeListeners != null) {
      Vector listeners = changeListeners;
      int count = listeners.size();
      for(int i = 0; i < count; i++) {
        ((ChangeListener)listeners.elementAt(i)).stateChanged(e);
      }
    }
  }

  private boolean notifyEnabled = true;

  public void addEFormFieldListener(EFormFieldListener listener) {
    if(listeners == null) {
      listeners = new ArrayList<EFormFieldListener>();
    }
    listeners.add(listener);
  }

  public void removeEFormFieldListener(EFormFieldListener listener) {
    if(listeners != null) {
      listeners.remove(listener);
    }
  }

  public void fireFormFieldChanged(EFormFieldEvent e) {
    if(listeners != null) {
      for(int i = 0; i < listeners.size(); i++) {
        listeners.get(i).formFieldChanged(e);
      }
    }
  }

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

  public void formFieldChanged(EFormFieldEvent e) {
    if(e.isOrigin(this)) return;
    // Only sources registered through bindTo are copied. A check box source switches this field's
    // enabled state instead of its text, and combo box and date sources copy toString of their
    // value, or empty text for null.
    if(boundTo != null && boundTo.contains(e.getSourceField())) {
      if(e.getSourceField() instanceof ETextField) {
        setText(((ETextField)e.getSource()).getText(), e);
      } else if(e.getSourceField() instanceof ETextArea) {
        setText(((ETextArea)e.getSource()).getText(), e);
      } else if(e.getSourceField() instanceof EComboBox) {
        setText(((EComboBox)e.getSource()).getSelectedItem() != null ? ((EComboBox)e.getSource()).getSelectedItem().toString() : "", e);
      } else if(e.getSourceField() instanceof ECheckBox) {
        setEnabled(((ECheckBox)e.getSource()).isSelected());
      } else if(e.getSourceField() instanceof EDateField) {
        setText(((EDateField)e.getSource()).getValue() != null ? ((EDateField)e.getSource()).getValue().toString() : "", e);
      } else if(e.getSourceField() instanceof EEmailField) {
        setText(((EEmailField)e.getSource()).getText(), e);
      } else if(e.getSourceField() instanceof EFormattedTextField) {
        setText(((EFormattedTextField)e.getSource()).getText(), e);
      }
    }
  }

  public void insertUpdate(DocumentEvent e) {
    if(!isNotifyEnabled()) return;
    if(changedTimer.isRunning()) {
      changedTimer.restart();
    } else {
      changedTimer.start();
    }
  }

  public void removeUpdate(DocumentEvent e) {
    if(!isNotifyEnabled()) return;
    if(changedTimer.isRunning()) {
      changedTimer.restart();
    } else {
      changedTimer.start();
    }
  }

  public void changedUpdate(DocumentEvent e) {
  }

  boolean modified = false;
  Object unmodifiedValue = null;

  public void setModified(boolean b) {
    this.modified = b;
    // Snapshots the normalised text as the baseline for isModified.
    this.unmodifiedValue = getText();
  }

  public boolean isModified() {
    // True when flagged or when the text differs from the baseline; e.g. baseline "abc" and
    // current "abcd" give true even with the flag false.
    return modified || !SPUtils.equals(unmodifiedValue, getText());
  }
}
