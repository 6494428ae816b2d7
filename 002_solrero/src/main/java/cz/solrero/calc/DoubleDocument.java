/*
 * Swing text document that accepts only non-negative decimal numbers. Each insertion is checked by
 * building the resulting text and parsing it, and rejected insertions are dropped silently. The
 * constructors set the allowed number of decimals, where -1 means unlimited, and whether exponent
 * form with "e" is allowed.
 */
package cz.solrero.calc;

import java.util.ResourceBundle;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DoubleDocument extends PlainDocument {

    static ResourceBundle res = java.util.ResourceBundle.getBundle("cz.solrero.calc.Labels");

    int pocetDesMist = -1;
    boolean povolETvar = false;

    public DoubleDocument() {
        super();
    }

    public DoubleDocument(int precis) {
        super();
        pocetDesMist = precis;
    }

    public DoubleDocument(int precis, boolean eTvar) {
        super();
        pocetDesMist = precis;
        povolETvar = eTvar;
    }

    public void insertString(int offs, String inserted, AttributeSet attributes) {
        
        int delka = getLength();
        String text = null;

        try {
            text = getText(0, delka);
        } catch (BadLocationException ex) {
            return;
        }

        try {

            if (inserted.equals(",")) {
                inserted = ".";
            }
            if (inserted.equals(".") && pocetDesMist == 0) {
                return;
            }

            if (inserted.equals("-") && offs == 0) {
                return;
            }

            if (inserted.equals("e") && !povolETvar) {
				return;
			}

            // A trailing "0" lets incomplete input such as "12." or "1e" parse; the 2 subtracted
            // below covers that extra digit and the dot's own index. For example, "1.23" plus "4"
            // gives "1.2340", and (6-2)-1 = 3 decimals is rejected when the limit is 2.
            String t2 = text.substring(0, offs) + inserted + text.substring(offs) + "0";
            double d = Double.parseDouble(t2);

            if (pocetDesMist >= 0) {
                if (d - Math.floor(d) != 0) {

                    int ndx = t2.indexOf(".");
                    if ((t2.length() - 2) - ndx > pocetDesMist) {
                        return;
                    }
                }

            }
            // Negative values are refused here, and a parse failure above refuses the insertion
            // through the empty catch.
            if (d >= 0) {
                super.insertString(offs, inserted, attributes);
            }

        } catch (javax.swing.text.BadLocationException ex) {
        } catch (NumberFormatException ex) {
        }
    }
}
