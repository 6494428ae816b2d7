/*
 * Shows a fixed-size settings window with the settings form above a right-aligned OK/Cancel strip.
 * Call setup first: it stores the settings object, hands the same object and an optional account
 * to the form, and sets the title. OK writes that stored object through a new DAO factory and
 * closes the window only if the write succeeds. Cancel closes the window without writing anything.
 */
package cz.solrero.ds.mailroom;

import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.dao.EPodatelnaDefaultDAOFactory;
import cz.solrero.epodatelna.settings.EmailAccountSettings;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.epodatelna.settings.ui.EmailRoomSettingsForm;
import cz.solrero.explorer.Browser;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class EmailRoomSettingsWindow extends Browser { 

    private EmailRoomSettingsForm form = new EmailRoomSettingsForm();
    
    private JPanel mainPanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private JButton okButton = new JButton("OK");
    private JButton cancelButton= new JButton("Cancel");
    
    /**
     * Null until setup is called; okSystem writes whatever this holds, so setup must run before
     * the OK button can do anything useful.
     */
    private MailRoomSettigns settings = null;
    
    public EmailRoomSettingsWindow() {
        initUI();
    }
        
    private void initUI() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(591, 321); 
        setResizable(false);
        
        mainPanel.add(form, BorderLayout.CENTER);
        // In the SOUTH slot of a BorderLayout only the preferred height is used and the width is
        // stretched, so this makes the button strip 30 pixels high.
        buttonPanel.setPreferredSize(new Dimension(30,30));
                
        buttonPanel.add(okButton);
        okButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                okSystem();
            }                   
        });
        cancelButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                cancelSystem();
            }                   
        });
        
        buttonPanel.add(cancelButton);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        getContentPane().add(mainPanel);
    }
             
        
    /**
     * Saves the settings passed to setup; a failed save shows an error dialog and the window
     * stays open.
     */
    private void okSystem() {
        
        try {
            // A fresh factory is built on every press; no DAO state is kept between saves.
            EPodatelnaDAOFactory factory = new EPodatelnaDefaultDAOFactory();
            factory.getSettingsDAO().putMailRoomSettigns(settings);
            
        } catch (Exception e) {            
            Dlg.exception(e);
            return;
        }
        // Runs only after a successful save.
        dispose();
    }
    
    private void cancelSystem() {
        dispose();
    }
    
    
    /**
     * Passing a null account leaves no account preselected in the form.
     */
    public void setup(MailRoomSettigns mailRoomSettigns) {
        setup(mailRoomSettigns, null);
    }
    
    public void setup(MailRoomSettigns mailRoomSettigns, EmailAccountSettings account) {
        settings = mailRoomSettigns;

        form.setElement(mailRoomSettigns);        
        // The account may be null, as the one-argument setup shows.
        form.setSelectedElement(account, null);
        
        // A null settings object gets a fixed title, because there is no name to show.
        if (settings == null) {
            setTitle("Účty elektronické pošty");
        } else {
            setTitle(settings.getName());
        }
    }
    
    
}
