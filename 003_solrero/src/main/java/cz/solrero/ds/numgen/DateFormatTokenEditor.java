/*
 * Panel that picks one date code for a DateFormatToken through radio buttons. The constructor lays
 * out the panel and then adds one button per formats key, all in a single ButtonGroup so only one
 * can be on. setup selects the button matching the token's current code. A click passes the
 * button's action command back to the token through setFormat.
 */
package cz.solrero.ds.numgen;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class DateFormatTokenEditor
    extends FormatTokenEditor
    implements ActionListener {
  /**
   * Buttons keyed by date code, so setup can look one up by the token's format.
   */
  HashMap<String, JRadioButton> rb = new HashMap<String, JRadioButton> ();

  public DateFormatTokenEditor() {
    try {
      jbInit();
      // Field initializers, though written further down, run before this body, so bg and the
      // layout already exist here.
      initRadios();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void initRadios() {
    for (Iterator<String> i = DateFormatToken.formats.keySet().iterator();
         i.hasNext(); ) {
      String k = i.next();

      JRadioButton tmpr = new JRadioButton(k + " - " +
                                           DateFormatToken.formats.get(k));
      tmpr.setActionCommand(k);
      tmpr.addActionListener(this);
      tmpr.setOpaque(false);

      rb.put(k, tmpr);
      bg.add(tmpr);
      add(tmpr);

    }
  }

  public void setup(FormatToken token) {
    // An unknown or null format leaves the current selection unchanged.
    if (rb.containsKey(token.getFormat())) {
      rb.get(token.getFormat()).setSelected(true);
    }
  }

  private void jbInit() throws Exception {
    // Replaces the 20-pixel left border from the field initializer with a 5-pixel one.
    border1 = BorderFactory.createEmptyBorder(0, 5, 0, 0);
    setLayout(verticalFlowLayout1);
    setBorder(border1);
    verticalFlowLayout1.setVgap(1);
  }

  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  Border border1 = BorderFactory.createEmptyBorder(0, 20, 0, 0);
  ButtonGroup bg = new ButtonGroup();

  public void actionPerformed(ActionEvent e) {
    System.out.println("e.getActionCommand() = " + e.getActionCommand());
    // Requires setToken to have been called before any button is clicked.
    getToken().setFormat(e.getActionCommand());
  }
}
