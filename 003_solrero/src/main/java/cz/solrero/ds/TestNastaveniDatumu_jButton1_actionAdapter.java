/*
 * Forwards each action event from the Provést button to jButton1_actionPerformed on the
 * TestNastaveniDatumu window passed to the constructor.
 */
package cz.solrero.ds;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestNastaveniDatumu_jButton1_actionAdapter implements ActionListener
{
  private TestNastaveniDatumu adaptee;
  TestNastaveniDatumu_jButton1_actionAdapter( TestNastaveniDatumu adaptee )
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed( ActionEvent e )
  {
    adaptee.jButton1_actionPerformed( e );
  }
}
