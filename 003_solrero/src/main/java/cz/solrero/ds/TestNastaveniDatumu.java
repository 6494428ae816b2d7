/*
 * A test-only Swing window lets a user pick a date and, after a second warning dialog, passes it
 * to SkartaceUtils.testCreateDate; the window's own warning text says this sets that date on all
 * documents in the database. jbInit builds the fixed 330x240 frame with absolute positions. The
 * Provést and Storno buttons reach the public handler methods through two small adapter classes.
 */
package cz.solrero.ds;

import cz.solrero.ds.dok.skartace.SkartaceUtils;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class TestNastaveniDatumu extends JFrame {
  /**
   * Any exception from jbInit is only printed, so the constructor can still return a partly built
   * window.
   */
  public TestNastaveniDatumu() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    // With a null layout every component is placed by its setBounds rectangle, so any new
    // component needs explicit bounds that fit inside the 330x240 frame.
    this.getContentPane().setLayout( null );
    this.setResizable( false );
    this.setTitle( "Nastavení data VŠEM dokumentům" );
    this.setIconImage( DSIcon.DOKUMENTSERVER_ICON.getScaledImage( 32 ) );
    this.setSize(330,240);
    eDateField1.setBounds(new Rectangle(62, 98, 118, 21));
    jLabel2.setText("<html><b>!POZOR!</b> Tato funkce slouží testerům pro testování funkce skartačního řízení a archivace. Tato funkce nastaví VŠEM dokumentům níže uvedený datum, tzn. poškodí databázi, která slouží k jiným než testovacím účelům! <b>!POZOR!</b></html>");

    jLabel2.setBounds(new Rectangle(17, 16, 291, 68));
    jButton1.setBounds(new Rectangle(132, 164, 94, 23));
    jButton1.setFont(new Font("Tahoma", Font.BOLD, 11));
    jButton1.setForeground(Color.red);
    jButton1.setText("Provést");
    jButton1.addActionListener(new TestNastaveniDatumu_jButton1_actionAdapter(this));
    jButton2.setBounds(new Rectangle(235, 164, 73, 23));
    jButton2.setText("Storno");
    jButton2.addActionListener(new TestNastaveniDatumu_jButton2_actionAdapter(this));
    this.getContentPane().add(jLabel2);
    this.getContentPane().add(eDateField1);
    this.getContentPane().add(jLabel1);
    this.getContentPane().add(jButton2);
    this.getContentPane().add(jButton1);
    jLabel1.setText("Datum");
    jLabel1.setBounds( new Rectangle( 15, 101, 43, 14 ) );
  }
  /**
   * Field initializers run before the constructor body, so these components already exist when the
   * constructor calls jbInit.
   */
  EDateField eDateField1 = new EDateField();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();

  /**
   * Storno only closes the window and changes no data.
   */
  public void jButton2_actionPerformed( ActionEvent e )
  {
    dispose();
  }

  public void jButton1_actionPerformed( ActionEvent e )
  {
    // A second confirmation is needed because the button alone must not start the change; any
    // answer other than Dlg.OK leaves the window open and does nothing.
    int result = SPDialog.confirmStr(this, "POZOR ČTĚTE!!! Tato funkce nastavuje datum VŠEM dokumentům v databázi. NEPOUŽÍVEJTE tuto funkci pokud nevíte co děláte nebo pokud nepracujete s datábází určenou k testovacím účelům!", "VAROVÁNÍ", "OK CANCEL", JOptionPane.WARNING_MESSAGE);
    if( result == Dlg.OK )
    {
      // The window closes only after testCreateDate returns and the "Hotovo" message has been
      // shown.
      SkartaceUtils.testCreateDate( eDateField1.getValue() );
      SPDialog.messageStr( "Hotovo");
      dispose();
    }
  }
}
