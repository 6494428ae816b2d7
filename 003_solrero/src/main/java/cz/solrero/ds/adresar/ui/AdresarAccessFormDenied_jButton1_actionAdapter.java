/*
 * ActionListener that forwards each action event from the denied form's create-account button to
 * jButton1_actionPerformed on the form it was built with.
 */
package cz.solrero.ds.adresar.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AdresarAccessFormDenied_jButton1_actionAdapter implements ActionListener {
   
    private AdresarAccessFormDenied adaptee;
    
    AdresarAccessFormDenied_jButton1_actionAdapter(AdresarAccessFormDenied adaptee) {
        this.adaptee = adaptee;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
       adaptee.jButton1_actionPerformed(e);
    }
}
