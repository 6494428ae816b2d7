/*
 * Provides an editable picker field that shows a record's text with its icon to the left and
 * completes typed text against the records of a SimpleSelect model. Each inserted character runs
 * through insertUpdate into partialMatch, which finds the first record whose text starts with the
 * input regardless of case. It then sets the value, icon and model selection, and later fills in
 * the rest of the text with that remainder selected. Clearing the text resets the value and the
 * selection. Enter in the field is passed on to the registered action listeners. Programmatic
 * setText calls skip the document listener, so completion text never starts another match.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SimpleSelectRecordEditorComponent extends JPanel implements ActionListener, DocumentListener {

   private String text;

   private SimpleSelectRecord value;

   private SimpleSelect model;
   
   /**
    * Count of actionPerformed calls to skip, checked and decremented on each call.
    */
   int ignoreTextChange=0;

   int ignoreDocumentChange=0;

   /**
    * Count of setValue calls to skip; partialMatch sets it to 1 before handing raw text to the
    * model.
    */
   int ignoreSetValue=0;

   /**
    * Field text captured on the last document insert or remove, used by partialMatch as the prefix
    * for added items.
    */
   String realInput;

   public SimpleSelectRecordEditorComponent(SimpleSelect model) {
      try {
         jbInit();
      } catch (Exception ex) {
         ex.printStackTrace();
      }
      setModel(model);
   }

   public void setText(String text) {
      this.text = text;
   }

   public void setValue(SimpleSelectRecord value) {
      
      // The post-decrement tests the old count. With the counter at 1 the test passes, the counter
      // drops to 0 and the call is skipped; at 0 the test fails, leaves -1, and the next line
      // resets it to 0.
      if (ignoreSetValue-->0) {
         System.out.println("setvalue ignored "+(ignoreSetValue)+" "+value);
         return;
      }
      ignoreSetValue = 0;
      SimpleSelectRecord oldValue = this.value;
      // The new value is stored before the equality check, so an equal record still replaces the
      // reference but leaves the text and icon as they are.
      this.value = value;

      if (SPUtils.equals(value, oldValue)) {
         return;
      }
      if (value == null) {
         setIcon(null);
         borderlessTextField1.setText(null);
      } else {
         borderlessTextField1.setText(value.getValueAsText());
         setIcon(value.getIcon());
      }

   }

   public void setModel(SimpleSelect model) {
      this.model = model;
   }

   /**
    * Reads this.value to decide visibility, so callers assign the value before calling it; a null
    * icon falls back to the model's default icon.
    */
   void setIcon(Icon icon) {
      if (icon == null && model != null) {
         icon = model.getDefaultIcon();
      }
      jLabel1.setIcon(icon);
      jLabel1.setVisible(value != null && icon != null);
   }

   public String getText() {
      return text;
   }

   /**
    * Blank text counts as no selection even while a record is still stored.
    */
   public SimpleSelectRecord getValue() {
      return (borderlessTextField1.getText() == null || borderlessTextField1.getText().trim().equals("")) ? null
            : value;
   }

   public SimpleSelect getModel() {
      return model;
   }

   public void selectAll() {
      borderlessTextField1.selectAll();
   }

   @Override
   public void requestFocus() {
      borderlessTextField1.requestFocus();
   }

   /*
    * EVENT SUPPORT
    */
   private ArrayList<ActionListener> actionListeners = null;

   public synchronized void addActionListener(ActionListener l) {
      if (actionListeners == null) {
         actionListeners = new ArrayList<ActionListener>();
      }
      actionListeners.add(l);
   }

   public synchronized void removeActionListener(ActionListener l) {
      if (actionListeners != null) {
         actionListeners.remove(l);
      }
   }

   protected void fireActionPerformed(ActionEvent e) {
      if (actionListeners != null) {
         // The size is taken once, so a listener added during dispatch is not called in this
         // round.
         int count = actionListeners.size();
         for (int i = 0; i < count; i++) {
            (actionListeners.get(i)).actionPerformed(e);
         }
      }
   }

   BorderLayout borderLayout1 = new BorderLayout();

   JPanel centerPanel = new JPanel();

   BorderlessTextField borderlessTextField1 = new BorderlessTextField();

   BorderLayout borderLayout2 = new BorderLayout();

   JPanel westPanel = new JPanel();

   BorderLayout borderLayout3 = new BorderLayout();

   JLabel jLabel1 = new JLabel();

   private void jbInit() throws Exception {
      this.setLayout(borderLayout1);
      centerPanel.setLayout(borderLayout2);
      westPanel.setLayout(borderLayout3);
      jLabel1.setPreferredSize(new Dimension(20, 16));
      jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
      jLabel1.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
      westPanel.setOpaque(false);
      centerPanel.setOpaque(false);
      this.setBackground(Color.white);
      this.add(centerPanel, BorderLayout.CENTER);
      centerPanel.add(borderlessTextField1, BorderLayout.CENTER);
      this.add(westPanel, BorderLayout.WEST);
      westPanel.add(jLabel1, BorderLayout.CENTER);
      borderlessTextField1.addActionListener(this);
      borderlessTextField1.getDocument().addDocumentListener(this);
      // The icon label starts hidden until a value is shown.
      jLabel1.setVisible(false);

   }

   @Override
   public void setEnabled(boolean enabled) {
      // Only the field's editability changes; super.setEnabled is not called, so the panel keeps
      // its own enabled state.
      borderlessTextField1.setEditable(enabled);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (ignoreTextChange-->0) {
         System.out.println("SimpleSelectRecordEditorComponent.actionPerformed(e) ignored");; 
         return;
      }
      System.out.println("SimpleSelectRecordEditorComponent.actionPerformed(e) ignored NOT");;
      ignoreTextChange = 0;
      // Enter on blank text clears the value and icon before listeners are told, so they see no
      // value.
      if (borderlessTextField1.getText() == null || borderlessTextField1.getText().trim().equals("")) {
         value = null;
         setIcon(null);
      }
      fireActionPerformed(e);
   }

   void partialMatch() {

      if (model == null) {
         return;
      }
      System.out.println("SimpleSelectRecordEditorComponent.partialMatch() " + borderlessTextField1.getText());
      int size = model.getSize();
      String textOrigCase = borderlessTextField1.getText();
      // Both sides are upper-cased for a case-insensitive prefix test; the first match in model
      // order wins.
      String text = textOrigCase.toUpperCase();
      int found = -1;
      String foundText = null;
      SimpleSelectRecord foundR = null;
      for (int i = 0; i < size; i++) {
         SimpleSelectRecord r = (SimpleSelectRecord) model.getElementAt(i);
         if (r != null && r.getValueAsText() != null && r.getValueAsText().toUpperCase().startsWith(text)) {
            found = i;
            foundR = r;
            // For an item added from user input, the user's own text is kept and only the
            // remainder is taken from the item. The prefix is realInput when it is non-null,
            // otherwise the current text.
            if (model.isAddedItem(i)) {
               foundText = r.getValueAsText();
               // Example: typed "ab" with no realInput and added item "ABC" gives "ab" plus "C",
               // so "abC".
               foundText = (realInput != null ? realInput : textOrigCase)
                     + (foundText).substring(textOrigCase.length());
            } else {
               foundText = r.getValueAsText();
            }
            break;
         }
      }
      // With no match, the raw text goes to the model; if the model then reports a record as
      // selected, its text is shown with everything after the typed part selected.
      if (found == -1) {
         ignoreSetValue = 1;
         model.setSelectedItem(textOrigCase);
         Object selItem = model.getSelectedItem();
         if (selItem != null && selItem instanceof SimpleSelectRecord) {
            final SimpleSelectRecord ssr = (SimpleSelectRecord) selItem;
            final String foundText2 = ssr.getValueAsText();
            final String text2 = textOrigCase;
            // The text change is deferred because a Swing document cannot be changed while it is
            // still notifying its listeners.
            SwingUtilities.invokeLater(new Runnable() {
               public void run() {
                  borderlessTextField1.setText(foundText2);
                  int ss = text2.length();
                  int se = foundText2.length();
                  System.out.println("ss = " + ss);
                  System.out.println("se = " + se);
                  System.out.println("st = " + foundText2);
                  borderlessTextField1.select(ss, se);
               }
            });
         }
         return;
      }
      System.out.println("text = " + text);
      System.out.println("foundText = " + foundText);
      // When the completion already equals the typed text apart from case, the whole text is
      // selected and value and model selection are left unchanged.
      if (SPUtils.equals(text, foundText != null ? foundText.toUpperCase() : null)) {
         System.out.println("same texts");
         borderlessTextField1.selectAll();
         return;
      }

      value = foundR;
      setIcon(foundR.getIcon());

      model.setSelectedItem(foundR);
      // complete the typed text and select the auto-completed remainder
      final String st = text;
      final String foundText2 = foundText;
      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            borderlessTextField1.setText(foundText2);
            // Example: typed "ab" and found "Abcd" set the text to "Abcd" and select positions 2
            // to 4, so the next keystroke replaces "cd".
            int ss = st.length();
            int se = foundText2.length();
            System.out.println("ss = " + ss);
            System.out.println("se = " + se);
            System.out.println("st = " + foundText2);
            borderlessTextField1.select(ss, se);
         }
      });
   }

   @Override
   public void insertUpdate(DocumentEvent e) {
      realInput = borderlessTextField1.getText();
      partialMatch();
   }

   /**
    * Deleting never triggers matching; only clearing the text to blank resets the value, icon and
    * model selection.
    */
   @Override
   public void removeUpdate(DocumentEvent e) {
      realInput = borderlessTextField1.getText();
      if (borderlessTextField1.getText() == null || borderlessTextField1.getText().trim().equals("")) {
         value = null;
         setIcon(null);
         model.setSelectedItem(null);
      }
   }

   /**
    * Attribute changes carry no text to match.
    */
   @Override
   public void changedUpdate(DocumentEvent e) {
   }

   class BorderlessTextField extends JTextField {
      public BorderlessTextField() {
         setBorder(0, 2, 0, 0);
      }

      public void setBorder(int top, int left, int bottom, int right) {
         setBorder(BorderFactory.createEmptyBorder(top, left, bottom, right));
      }

      // programmatic text changes must not trigger the document listener
      public void setText(String s) {
         // Unchanged text returns early, leaving the document and listeners untouched.
         if (getText().equals(s)) {
            return;
         }
         // The listener is removed and re-added around the change, so it stays registered once;
         // the catch makes sure the re-add is reached even if setting the text throws.
         getDocument().removeDocumentListener(SimpleSelectRecordEditorComponent.this);
         try {
            super.setText(s);
         } catch (Exception ex) {
         }
         ;
         getDocument().addDocumentListener(SimpleSelectRecordEditorComponent.this);
      }
   }
}
