/*
 * Swing panel showing two captioned values stacked vertically, each row a BorderLayout panel with
 * a bold caption on the west and the value in the center. setKdo and setKomu write the value
 * labels and the getters read them back; displaySelected recolors all four labels.
 */
package cz.solrero.ds.dok;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class PredaniEventTypeDetail extends JPanel implements HistoryEventType.HistoryEventDetailComponent {

  public PredaniEventTypeDetail() {
    // A failing jbInit is only printed, leaving the panel partly built.
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }    
  }

  public void setKdo(String kdo) {
    
    jLabel2.setText(kdo);
  }

  public void setKomu( String komu ) {
    
    jLabel4.setText(komu);
  }
  
  public String getKdo() {
    
    return jLabel2.getText();
  }

  public String getKomu() {
    
    return jLabel4.getText();
  }
  
  public void displaySelected(boolean selected) {
    
    // White when selected and black otherwise, for captions and values alike.
    Color c = (selected ? Color.white : Color.black);
    jLabel1.setForeground(c);
    jLabel2.setForeground(c);
    jLabel3.setForeground(c);
    jLabel4.setForeground(c);
  }
  
  
  
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  /**
   * Empty border with 2 pixels at the top only.
   */
  Border border1 = BorderFactory.createEmptyBorder(2,0,0,0);
  
  private void jbInit() throws Exception {
    
    this.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(1);
    verticalFlowLayout1.setVgap(1);
    jPanel1.setLayout(borderLayout1);
    jPanel2.setLayout(borderLayout2);
    // Only the captions get a font and a fixed size; the value labels keep the look-and-feel
    // defaults.
    jLabel1.setFont(new Font("Tahoma", Font.BOLD, 11));
    jLabel1.setMaximumSize(new Dimension(60, 14));
    jLabel1.setPreferredSize(new Dimension(50, 14));
    jLabel1.setText("P\u0159edal:");
    jLabel3.setFont(new Font("Tahoma", Font.BOLD, 11));
    jLabel3.setPreferredSize(new Dimension(50, 14));
    jLabel3.setText("Komu:");
    this.setBorder(border1);
    // Non-opaque panels let the background of whatever holds them show through.
    this.setOpaque(false);
    jPanel1.setOpaque(false);
    jPanel2.setOpaque(false);

    this.add(jPanel1);
    this.add(jPanel2);
    // jLabel2 and jLabel4 take the center, so long values get the remaining width.
    jPanel1.add(jLabel2, java.awt.BorderLayout.CENTER);
    jPanel1.add(jLabel1, java.awt.BorderLayout.WEST);
    jPanel2.add(jLabel4, java.awt.BorderLayout.CENTER);
    jPanel2.add(jLabel3, java.awt.BorderLayout.WEST);
  }
    
}
