/*
 * Plain text document that rewrites inserted characters before storing them, so codes typed on a
 * Slovak keyboard layout arrive as digits.
 */
package cz.solrero.postmistrsk.barcode;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

class SKCharactersDocument extends PlainDocument {
    
    public SKCharactersDocument() {
        super();
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        String changed = null;
        if (str != null) {
            changed = "";

            // znaky ze slovenske klavesnice prevedene na cislice
            String sk = "+ľščťžýáíé";
            String en = "1234567890";
            
            // Each character found in sk becomes the digit at the same index in en, so '+' becomes
            // '1' and 'é' becomes '0'; other characters pass unchanged, and a null str reaches
            // super as null.
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                int index = sk.indexOf(c);
                if (index >= 0) {
                    changed += en.charAt(index);
                }
                else {
                    changed += c;
                }
            }
        }

        super.insertString(offs, changed, a);
    }
    
}
