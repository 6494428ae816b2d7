/*
 * Builds a fixed-layout Swing panel with a title, an icon and two buttons: one opens a new
 * procedure wizard on a fresh SkartaceWizardElement, the other opens a Browser on a new
 * ArchiveModule. The no-argument constructor builds the components, while the Boolean constructor
 * builds nothing and serves getGUIBuilderInstance. setup ignores the element it receives, so the
 * panel looks the same for every element.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.archive.ArchiveModule;
import cz.solrero.ds.dok.skartace.wizard.SkartaceWizardElement;
import cz.solrero.ds.dok.skartace.wizard.SkartacniRizeniWizard;
import cz.solrero.explorer.Browser;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;

public class SkartacniRizeniSettingsForm extends FormExplorerVisual {


    public SkartacniRizeniSettingsForm()
    {
      initGUI();
      setName("Skartační řízení");
    }

    public void setup ( Element element )
    {
    }


    private JLabel iconLabel;
    private JLabel textLabel;
    private JLabel startSkartaceLabel;
    private JButton startSkartacniRizeniButton;
    private JButton editArchiveButton;
    private JLabel editArchiveLabel;

    /**
     * Returns an unbuilt instance through the Boolean constructor.
     */
    public static Object getGUIBuilderInstance(){
      return new SkartacniRizeniSettingsForm(Boolean.FALSE);
    }

    /**
     * Leaves the panel empty; initGUI is not called, so the component fields stay null.
     */
    public SkartacniRizeniSettingsForm(Boolean initGUI){}

    private void initGUI() {
        try {
               setPreferredSize(new Dimension(420, 222));
                // With a null layout nothing is sized automatically, so every component below gets
                // explicit pixel bounds inside the 420 by 222 preferred size.
                setLayout(null);
                {
                    iconLabel = new JLabel();
                    add(iconLabel);
                    iconLabel.setBounds(18, 31, 34, 14);
                    // setSize after setBounds keeps the position and replaces the size, so the
                    // label ends at 18,31 with 48 by 48 pixels.
                    iconLabel.setSize(48, 48);
                    iconLabel.setBorder(BorderFactory.createEmptyBorder());
                    iconLabel.setIcon(DSIcon.ARCHIVE_ICON);
                }
                {
                    textLabel = new JLabel();
                    add(textLabel);
                    textLabel.setText("Skartační řízení");
                    textLabel.setFont(new Font("Tahoma",Font.BOLD,15));
                    textLabel.setBounds(78, 31, 230, 14);
                }
                {
                    startSkartaceLabel = new JLabel();
                    add(startSkartaceLabel);
                    startSkartaceLabel.setText("Chcete-li spustit skartační řízení");
                    startSkartaceLabel.setBounds(78, 104, 174, 21);
                }
                {
                    startSkartacniRizeniButton = new JButton();
                    add(startSkartacniRizeniButton);
                    startSkartacniRizeniButton.setText("Skartační řízení");
                    startSkartacniRizeniButton.setBounds(270, 104, 115, 23);
                    startSkartacniRizeniButton.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                          // Each click creates a separate wizard and element; nothing links them
                          // back to this form after setVisible.
                          SkartacniRizeniWizard wizard = new SkartacniRizeniWizard();
                          wizard.setElement(new SkartaceWizardElement());
                          wizard.setVisible(true);
                        }
                    });
                }
                {
                    editArchiveLabel = new JLabel();
                    add(editArchiveLabel);
                    editArchiveLabel.setText("Chcete-li spustit správu archivů");
                    editArchiveLabel.setBounds(78, 136, 174, 23);
                }
                {
                    editArchiveButton = new JButton();
                    add(editArchiveButton);
                    editArchiveButton.setText("Správa archivů");
                    editArchiveButton.setBounds(270, 136, 115, 23);
                  editArchiveButton.addActionListener(new ActionListener()
                  {
                    public void actionPerformed(ActionEvent e)
                    {
                    // Likewise each click opens a new Browser on a new ArchiveModule.
                    Browser browser = new Browser();
                    browser.setElement(new ArchiveModule());
                    browser.setVisible(true);
                    }
                  });
                }
            } catch (Exception e) {
                // A failure while building prints the trace and leaves the components added so far
                // in place.
                e.printStackTrace();
            }
        
  }
}
