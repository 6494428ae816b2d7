/*
 * ActionListener that forwards each action event from the granted form's Odstranit button to
 * jButton2_actionPerformed on the form it was built with.
 */
package cz.solrero.ds.adresar.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdresarAccessFormGranted_jButton2_actionAdapter implements ActionListener {
   
    private AdresarAccessFormGranted adaptee;
    
    AdresarAccessFormGranted_jButton2_actionAdapter(AdresarAccessFormGranted adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       adaptee.jButton2_actionPerformed(e);
    }
}
