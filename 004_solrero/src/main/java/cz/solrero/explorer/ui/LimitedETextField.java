package cz.solrero.explorer.ui;

import java.util.Arrays;
import java.util.List;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Editacni policko, ktere omezuje delku zadaneho textu.
 * Vlozeni, ktere by limit prekrocilo, se cele zahodi.
 */
public class LimitedETextField extends ETextField {

  /** Vychozi limit textu, 99 znaku. */
  private static final int DEFAULT_LIMIT = 99;
  private int limit = DEFAULT_LIMIT;

  /** Konstruktor s vychozim limitem 99 znaku. */
  public LimitedETextField() {
    init();
  }

  public LimitedETextField(String propertyName) {
    super(propertyName);
    init();
  }

  /** Konstruktor se zadanym limitem. */
  public LimitedETextField(int limit) {
    this.limit = limit;
    init();
  }

  /** Konstruktor se jmenem property a zadanym limitem. */
  public LimitedETextField(String propertyName, int limit) {
    super(propertyName);
    this.limit = limit;
    init();
  }


  /**
   * Swaps in a fresh limiting document and carries over the document properties, the text already
   * entered (within the limit) and the listeners.
   */
  protected void init() {
    JTextFieldLimit textLimit=new JTextFieldLimit(getLimit());

    // The cast assumes ETextField uses a PlainDocument; any other document type throws
    // ClassCastException.
    AbstractDocument oldDoc=(PlainDocument)getDocument();
    oldDoc.getDocumentFilter();

    textLimit.setDocumentProperties(oldDoc.getDocumentProperties());

    // the text moves over before the listeners, so it reports no change
    try {
      textLimit.insertString(0, oldDoc.getText(0, oldDoc.getLength()), null);
    } catch (BadLocationException ex) {
      ex.printStackTrace();
    }

    setDocument(textLimit);

    // setDocument has already moved the caret's and the view's own listeners over
    List<DocumentListener> moved=Arrays.asList(textLimit.getDocumentListeners());
    DocumentListener[] oldListeners=oldDoc.getDocumentListeners();
    for (int i=0;i<oldListeners.length;++i) {
      if (!moved.contains(oldListeners[i])) textLimit.addDocumentListener(oldListeners[i]);
    }
  }

  public int getLimit() {
    return limit;
  }

  /**
   * Re-initializes so the new limit takes effect through a new document that keeps the text.
   */
  public void setLimit(int limit) {
    this.limit = limit;
    init();
  }

  /**
   * This verifier checks length on focus change but is not installed by the code here.
   */
  private class InputLimitVerifier extends InputVerifier {

    public InputLimitVerifier() { }

    @Override
    public boolean verify(JComponent input) {
      if(input instanceof JTextField) {
        JTextField textInput=(JTextField) input;
        int textLength=textInput.getText().length();
        if(textLength<=getLimit()) {
          System.out.println("LimitedETextField: Vlozenych znakov: "+textLength);
          return true;
        }
      }
      System.out.println("LimitedETextField: Pokus vlozit vic znaku nez "+getLimit());
      return false;
    }
  }

  private static class JTextFieldLimit extends PlainDocument {
    private int limit;

    JTextFieldLimit(int limit) {
      super();
      this.limit = limit;
    }

    @Override
    public void insertString(int offset,String str,AttributeSet attr) throws BadLocationException {
      if(str==null){
        return;
      }
      // An insert that would exceed the limit is dropped entirely, not truncated. Pasting 10
      // characters with 95 present and a limit of 99 inserts nothing.
      if( (getLength()+str.length()) <= limit) {
        super.insertString(offset,str,attr);
      }
    }
  }
}
