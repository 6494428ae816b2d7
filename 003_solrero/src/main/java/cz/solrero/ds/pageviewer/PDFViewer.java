/*
 * Builds a panel at a fixed preferred size that places an icon label, a name label and a button by
 * absolute bounds, all showing placeholder text.
 */
package cz.solrero.ds.pageviewer;

import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

public class PDFViewer extends JPanel {
    private JLabel iconLabel;
    private JLabel nameLabel;
    private JButton viewButton;
    
    public PDFViewer() {
        super();
        try {
            // UIManager sets the look and feel for the whole application, not only this panel. If
            // the class cannot be loaded, the exception is printed and the current look and feel
            // stays.
            UIManager.setLookAndFeel(
                    "com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }
        setPreferredSize(new Dimension(286, 196));
        // With a null layout each child must get explicit bounds, set in the blocks below.
        setLayout(null);
        {
            iconLabel = new JLabel();
            add(iconLabel);
            iconLabel.setText("jLabel1");
            iconLabel.setBounds(10, 14, 42, 42);
            iconLabel.setAutoscrolls(true);
        }
        {
            nameLabel = new JLabel();
            add(nameLabel);
            nameLabel.setText("jLabel1");
            nameLabel.setBounds(56, 14, 63, 21);
        }
        {
            viewButton = new JButton();
            add(viewButton);
            viewButton.setText("jButton1");
            viewButton.setBounds(56, 35, 77, 28);
        }
    }

}
