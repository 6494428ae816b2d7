/*
 * A window for editing one mail room's settings: a settings form above a right-aligned OK/Cancel
 * row. The caller passes the settings object to setup, which hands it to the form and uses its
 * name as the window title. When OK is pressed, that same object goes to the settings DAO. Cancel
 * and the close box only dispose the frame, and nothing is saved.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.dao.EPodatelnaDefaultDAOFactory;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class EmailRoomSettingsWindow extends JFrame {
    private EmailRoomSettingsForm form = new EmailRoomSettingsForm();
    private JPanel mainPanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private JButton okButton = new JButton("OK");
    private JButton cancelButton = new JButton("Cancel");
    /**
     * This holds the object passed to setup, and it is what OK saves; okSystem does not read
     * anything back from the form.
     */
    private MailRoomSettigns settings = null;
    
    public EmailRoomSettingsWindow() {
        super();
        initUI();
    }
    
    private void initUI() {
        // Closing disposes only this frame, so the rest of the application keeps running.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setSize(591,321);
        this.setResizable(false);
        mainPanel.add(form, BorderLayout.CENTER);
        // In the SOUTH region BorderLayout uses only the preferred height (30), and the row is
        // stretched to the frame's width.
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
    
    /**
     * Saves whatever object setup stored, so OK before setup passes null to putMailRoomSettigns; a
     * save failure is reported and the window stays open.
     */
    private void okSystem() {
        try {
            EPodatelnaDAOFactory factory = new EPodatelnaDefaultDAOFactory();
            factory.getSettingsDAO().putMailRoomSettigns(settings);
        } catch (Exception ex) {
            ex.printStackTrace();
            Dlg.exception(ex);
            return;
        }
        dispose();
    }
    
    private void cancelSystem() {
        dispose();
    }
    
    public void setup(MailRoomSettigns mailRoomSettigns) {
        setup(mailRoomSettigns, null);
    }
    
    public void setup(MailRoomSettigns mailRoomSettigns, EmailAccountSettings account) {
        this.settings = mailRoomSettigns;
        this.form.setElement(mailRoomSettigns);
        // The one-argument overload arrives here with account set to null.
        this.form.setSelectedElement(account, null);
        
        // Null settings throw a NullPointerException here, after the form has already received
        // null.
        this.setTitle(settings.getName());
    }
}
