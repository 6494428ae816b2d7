/*
 * Forwards each action event from the Storno button to jButton2_actionPerformed on the
 * TestNastaveniDatumu window passed to the constructor.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestNastaveniDatumu_jButton2_actionAdapter implements ActionListener
{
  private TestNastaveniDatumu adaptee;
  TestNastaveniDatumu_jButton2_actionAdapter( TestNastaveniDatumu adaptee )
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed( ActionEvent e )
  {
    adaptee.jButton2_actionPerformed( e );
  }
}
