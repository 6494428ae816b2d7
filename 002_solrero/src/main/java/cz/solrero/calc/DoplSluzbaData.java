/*
 * Pairs an additional service with the checkbox that shows it.
 */
package cz.solrero.calc;

import javax.swing.JCheckBox;

class DoplSluzbaData {
    
    public DoplSluzba ds = null;
    public JCheckBox box = null;

}
