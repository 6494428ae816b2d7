/*
 * Combines an ETextField with a small button on its right edge. The name, value, form and
 * read-only calls of EFormField are passed straight to that inner field. A document listener on
 * the inner field keeps the button enabled only while there is text. Pressing the button parses
 * the text into valid e-mail addresses and either sends to the single match or opens a popup menu,
 * whose items come back through actionPerformed. As an EFormFieldListener the panel re-fires its
 * inner field's changes under its own name and copies values from fields bound with bindTo. It
 * uses the event reply chain so that a change never echoes back to the field that started it.
 */
package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class EEmailField extends JPanel implements EFormField, 
                                                   DocumentListener,
                                                   ActionListener,
                                                   EFormFieldListener
{
  public EEmailField()
  {
    try
    {
      // If jbInit throws, the stack trace is printed and the panel is left only partly built
      // rather than failing construction.
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public EEmailField(String propertyName)
  {
    this();
    // The panel stores no property name of its own, so the name lives only on the inner text
    // field.
    setPropertyName(propertyName);
  }

  public ETextField getTextField()
  {
    return eTextField1;
  }
  
  private void jbInit() throws Exception
  {
    // The fields used here are declared below, but their initializers run before any constructor
    // body, so they already exist when jbInit runs.
    this.setLayout(borderLayout1);
    jButton1.setMargin(new Insets(1, 1, 1, 1));
    // The adapter class forwards clicks to jButton1_actionPerformed, which starts chooseAddress.
    jButton1.addActionListener(new EEmailField_jButton1_actionAdapter(this));
    jButton1.setPreferredSize(new Dimension(21, 21));
    jButton1.setToolTipText("Napsat zpr\u00e1vu");
    jButton1.setFocusPainted(false);
    jButton1.setIcon(ExpIcon.EMAIL.getScaledInstance(16));
    this.setMinimumSize(new Dimension(31, 21));
    this.setPreferredSize(new Dimension(82, 21));
    eTextField1.setText("");
    this.add(jButton1, BorderLayout.EAST);
    this.add(eTextField1, BorderLayout.CENTER);
    // Every insert, remove or attribute change in the inner document calls updateButton, so the
    // button follows the text as it is typed.
    eTextField1.getDocument().addDocumentListener(this);
    // The inner field's change events reach formFieldChanged, where they are fired again with this
    // panel as the source.
    eTextField1.addEFormFieldListener(this);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JButton jButton1 = new JButton();
  ETextField eTextField1 = new ETextField();

  public FormExplorerVisual getForm()
  {
    return null;
  }

  public String getPropertyName()
  {
    return getTextField().getPropertyName();
  }

  public boolean isEmpty()
  {
    return getTextField().isEmpty();
  }

  public void put(Element element)
  {
    getTextField().put(element);
  }

  public void setForm(FormExplorerVisual form)
  {
    getTextField().setForm(form);
  }

  public void setPropertyName(String propertyName)
  {
    getTextField().setPropertyName(propertyName);
  }

  public void setup(Element element)
  {
    getTextField().setup(element);
  }

  public void setReadOnly(boolean readOnly)
  {
    getTextField().setReadOnly(readOnly);
  }

  /**
   * Zpristupni/znepristupni i vnitrni policko a tlacitko; tlacitko jen s neprazdnym textem.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    eTextField1.setEnabled(enabled);
    jButton1.setEnabled(enabled && !isEmpty());
  }

  public void jButton1_actionPerformed(ActionEvent e)
  {
    chooseAddress();
  }
  
  public String getText()
  {
    return getTextField().getText();
  }

  public void setText(String text)
  {
    getTextField().setText(text);
  }

  public void setText(String text, EFormFieldEvent inReplyTo)
  {
    // Notification on the inner field is switched off while the text is written, and the value
    // returned by that call is set back afterwards.
    boolean old = getTextField().setNotifyEnabled(false);
    getTextField().setText(text);
    getTextField().setNotifyEnabled(old);
    // The event is chained to inReplyTo, so a field earlier in the chain finds itself through
    // isOrigin and ignores the echo.
    fireFormFieldChanged(new EFormFieldEvent(this, inReplyTo));
  }
  
  public void chooseAddress()
  {
    ArrayList<String> validEmails = parseEmails(getTextField().getText());
    // With exactly one valid address the message goes out at once, and no menu is shown.
    if (validEmails.size() == 1)
    {
      sendMessage(validEmails.get(0));
    }
    else
    {
      JPopupMenu  popup = new JPopupMenu();
      JMenuItem  mi = null;
      // With no valid address the menu holds one disabled item, so the click gives visible
      // feedback but offers nothing to choose.
      if (validEmails.size() == 0)
      {
        mi = new JMenuItem("\u017d\u00E1dn\u00E1 platn\u00E1 e-mailov\u00E1 adresa");
        mi.setEnabled(false);
        popup.add(mi);
      }
      else
      {
        for (int i = 0; i < validEmails.size(); i++)
        {
          mi = new JMenuItem(validEmails.get(i));
          mi.addActionListener(this);
          mi.setActionCommand("single");
          // The first address is drawn bold, keeping the same font name and size.
          if (i == 0) mi.setFont(new Font(mi.getFont().getName(), Font.BOLD, mi.getFont().getSize()));
          popup.add(mi);
        }
        // After the separate addresses, a separator and a "toAll" item let the user address all of
        // them at once.
        popup.addSeparator();
        mi = new JMenuItem("Poslat na v\u0161echny adresy");
        mi.setActionCommand("toAll");
        mi.addActionListener(this);
        popup.add(mi);
      }
      // The menu opens 10 pixels right of and below the button's top-left corner.
      popup.show(jButton1, 10, 10);
    }
  }  
  
  public void sendMessage(String emailAddress)
  {
    SPDialog.messageStr("Funkce nen\u00ED implementov\u00E1na.\n\nEEmailField.sendMessage(emailAddress): to=" + emailAddress, JOptionPane.WARNING_MESSAGE);
  }
  
  // statické metody
  public static ArrayList<String> parseEmails(String emails)
  {
    ArrayList<String> ret = new ArrayList<String>();
    // Null or blank input gives an empty list and never reaches split.
    if (emails == null || emails.trim().length() == 0) return ret;
    String[] parts = emails.split("[\\s,;]+");
    System.out.println("parts = " + parts);
    for (int i = 0; i < parts.length; i++)
    {
      System.out.println("checking " + parts[i]);
      if (checkEmailAddress(parts[i])) ret.add(parts[i].trim());
    }
    return ret;
  }
  
  
  static Pattern emailPattern = Pattern.compile("\\b[a-zA-Z0-9\\._%-]+@[a-zA-Z0-9_\\.-]+\\.[a-zA-Z]+\\b");

  public static boolean checkEmailAddress(String email)
  {
    if (email == null || email.trim().length() == 0) return false;
    // matches() needs the whole trimmed string to fit the pattern, so an address with extra text
    // around it is rejected.
    return emailPattern.matcher(email.trim()).matches();
  }
  

  public void updateButton()
  {
    // The button state depends only on whether the inner field is empty.
    jButton1.setEnabled(!isEmpty());
  }
  
  public void insertUpdate(DocumentEvent e)
  {
    updateButton();
  }

  public void removeUpdate(DocumentEvent e)
  {
    updateButton();
  }

  public void changedUpdate(DocumentEvent e)
  {
    updateButton();
  }

  public void actionPerformed(ActionEvent e) 
  {
    if (e.getSource() instanceof JMenuItem)
    {
      JMenuItem s = (JMenuItem)e.getSource();
      if ("toAll".equals(s.getActionCommand()))
      {
        ArrayList<String> emails = parseEmails(getTextField().getText());
        String res = "";
        for (int i = 0; i < emails.size(); i++)
        {
          res += emails.get(i);
          if (i < emails.size() - 1) res += ", ";
        }
        sendMessage(res);
      }
      else if ("single".equals(s.getActionCommand()))
      {
        // A "single" item sends to its own label, which is the address it was created from.
        sendMessage(s.getText());
      }
    }
  }

  /* --------------------------------------------------------------------------
   * 
   * Implementation of EFormFieldListener and related functionality
   * 
   * ------------------------------------------------------------------------*/
  
  private ArrayList<EFormFieldListener> listeners;

  public void addEFormFieldListener(EFormFieldListener listener)
  {
    // The list is created on the first registration. The same listener can be added twice and is
    // then called twice.
    if (listeners == null) listeners = new ArrayList<EFormFieldListener>();
    listeners.add(listener);
  }

  public void removeEFormFieldListener(EFormFieldListener listener)
  {
    if (listeners != null) listeners.remove(listener);
  }
  
  public void fireFormFieldChanged(EFormFieldEvent e)
  {
    if (listeners != null)
    {
      // Listeners are called in the order they were added.
      for (int i = 0; i < listeners.size(); i++)
        listeners.get(i).formFieldChanged(e);
    }
  }

  private ArrayList<EFormField> boundTo;
  
  public void bindTo(EFormField source)
  {
    // A null source is ignored. Otherwise this panel listens to the source, and the source's
    // changes arrive in formFieldChanged, where boundTo decides whether to copy them.
    if (source == null) return;
    if (boundTo == null)
      boundTo = new ArrayList<EFormField>();
    boundTo.add(source);
    source.addEFormFieldListener(this);
  }

  public void unbind(EFormField source)
  {
    // Unlike bindTo, this method has no null check, so source must not be null here.
    if (boundTo != null)
      boundTo.remove(source);
    source.removeEFormFieldListener(this);
  }
  
  boolean modified = false;
  Object unmodifiedValue = null;
  
  public void setModified(boolean b)
  {
    modified = b;
    // The current text becomes the baseline that isModified compares against.
    unmodifiedValue = getText();
  }

  public boolean isModified()
  {
    return modified || !SPUtils.equals(unmodifiedValue, getText());
  }

  public void formFieldChanged(EFormFieldEvent e)
  {
    // The panel ignores any event whose reply chain already contains it, which stops bound fields
    // from bouncing one change back and forth.
    if (e.isOrigin(this)) return;
    // Edits in the inner text field are passed on with this field as their source.
    if (e.getSource() == eTextField1)
      fireFormFieldChanged(new EFormFieldEvent(this, e));
    else if (boundTo != null && boundTo.contains(e.getSourceField()))
    {
      // A bound field's value is copied as text, and the original event is passed along as
      // inReplyTo. An empty combo box selection or a null date becomes "". A bound check box does
      // not copy text; it switches this panel on or off instead. Source types not listed here are
      // ignored.
      if (e.getSourceField() instanceof ETextField)
        setText(((ETextField)e.getSource()).getText(), e);
      else if (e.getSourceField() instanceof ETextArea)
        setText(((ETextArea)e.getSource()).getText(), e);
      else if (e.getSourceField() instanceof EComboBox)
        setText(((EComboBox)e.getSource()).getSelectedItem() != null ?
                ((EComboBox)e.getSource()).getSelectedItem().toString() : "", e);
      else if (e.getSourceField() instanceof ECheckBox)
        setEnabled(((ECheckBox)e.getSource()).isSelected());
      else if (e.getSourceField() instanceof EDateField)
        setText(((EDateField)e.getSource()).getValue() != null ?
                ((EDateField)e.getSource()).getValue().toString() : "", e);
      else if (e.getSourceField() instanceof EEmailField)
        setText(((EEmailField)e.getSource()).getText(), e);
      else if (e.getSourceField() instanceof EFormattedTextField)
        setText(((EFormattedTextField)e.getSource()).getText(), e);
    }
  }
  
}
