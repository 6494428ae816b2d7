/*
 * A standalone test frame. It loads mail room settings 1 through the DAO, shows them in
 * EmailRoomSettingsForm, and on OK saves the same object back and closes. Cancel closes without
 * saving, and closing the frame exits the JVM. main sets the debug level, the look and feel and
 * MainTest.init before it builds the frame.
 */
package cz.solrero.epodatelna.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.dao.EPodatelnaDefaultDAOFactory;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsForm;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Testovací dialog EmailRoomSettingsForm
 */
public class EmailRoomSettingsFormTest extends JFrame {
    private EmailRoomSettingsForm form = new EmailRoomSettingsForm();
    private JPanel mainPanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private JButton okButton = new JButton("OK");
    private JButton cancelButton = new JButton("Cancel");
    private MailRoomSettigns settings = null;
    
    public EmailRoomSettingsFormTest() {
        super();
        initUI();
    }
    
    private void initUI() {
        this.setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setSize(591,321);
        // Loading here also sets the settings field, so a successful load is what okSystem later
        // saves.
        form.setElement(getMailRoomSettigns());
        mainPanel.add(form, BorderLayout.CENTER);
        buttonPanel.setPreferredSize(new Dimension(30,30));
        buttonPanel.add(okButton);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                okSystem();
            }
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                cancelSystem();
            }
        });
        buttonPanel.add(cancelButton);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
    }
    
    private void okSystem() {
        try {
            EPodatelnaDAOFactory factory = new EPodatelnaDefaultDAOFactory();
            factory.getSettingsDAO().putMailRoomSettigns(settings);
        } catch (Exception ex) {
            // A save error is only printed, and the frame is disposed either way.
            ex.printStackTrace();
        }
        dispose();
    }
    
    private void cancelSystem() {
        dispose();
    }
    
    public MailRoomSettigns getMailRoomSettigns() {
        EPodatelnaDAOFactory factory = new EPodatelnaDefaultDAOFactory();
        try {
            // The cast on null selects the MailRoomSettigns overload of fill for record id 1.
            settings = factory.getSettingsDAO().fill(new Integer(1), (MailRoomSettigns)null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If fill threw, settings is still null and dump throws a NullPointerException that
        // escapes the constructor.
        settings.dump();
        
        return settings;
    }
    
    public static void main (String args[]) {
        Debugger.setDebugLevel(5);
        DefaultApp.makeAppLookNice();
        MainTest test2 = new MainTest();
        test2.init();
        
        EmailRoomSettingsFormTest test = new EmailRoomSettingsFormTest();
        // This replaces the 591x321 size set in initUI.
        test.setSize(500, 400);
        // Debug level 6 applies only to activity after construction, such as showing the frame and
        // using it.
        Debugger.setDebugLevel(6);
        test.setVisible(true);
    }
}
