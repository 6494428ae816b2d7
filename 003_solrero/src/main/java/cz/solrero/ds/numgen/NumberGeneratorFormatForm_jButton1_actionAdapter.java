/*
 * Forwards the insert button's action events to the form's jButton1_actionPerformed, keeping a
 * reference to that form.
 */
package cz.solrero.ds.numgen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NumberGeneratorFormatForm_jButton1_actionAdapter implements ActionListener
{
 private NumberGeneratorFormatForm adaptee;
 NumberGeneratorFormatForm_jButton1_actionAdapter(NumberGeneratorFormatForm adaptee)
 {
  this.adaptee = adaptee;
 }
 public void actionPerformed(ActionEvent e)
 {
  adaptee.jButton1_actionPerformed(e);
 }
}
