/*
 * Small Swing window for trying out a settings form, with a FormExplorerVisual in the center and a
 * Save button in a right-aligned bar below it. Pressing Save applies the form's edits, takes the
 * form's element as EmailSenderSettings, and writes it through a new default DAO factory. main
 * opens the database through MainTest.init, loads settings for a fixed key, and shows them in an
 * EmailReceiverSettingsForm.
 */
package cz.solrero.epodatelna.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.epodatelna.dao.EPodatelnaDAOFactory;
import cz.solrero.epodatelna.dao.EPodatelnaDefaultDAOFactory;
import cz.solrero.epodatelna.settings.EmailSenderSettings;
import cz.solrero.epodatelna.settings.ui.EmailReceiverSettingsForm;
import cz.solrero.explorer.FormExplorerVisual;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class TestForm extends JFrame {
    private FormExplorerVisual panel = null;
    private JPanel mainPanel = new JPanel(new BorderLayout());
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    
    public TestForm(FormExplorerVisual jPanel) {
        super();
        this.panel = jPanel;
        initUI();
    }
    
    private void initUI(){
        // Closing this window exits the whole JVM.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setSize(400, 400);
        mainPanel.add(panel, BorderLayout.CENTER);
        
        JButton save = new JButton("Uložit");
        save.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });
        buttonPanel.add(save);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        add(mainPanel);
    }
    
    /**
     * apply is called first, so the element is read only after the form has applied its input. A
     * ClassCastException, when the element is not EmailSenderSettings, or any DAO error is
     * printed, and the window stays open.
     */
    private void save(){
        try{
            panel.apply();
            panel.getElement();
            
            EPodatelnaDAOFactory daoFactory = new EPodatelnaDefaultDAOFactory();
            daoFactory.getSettingsDAO().putEmailSenderSettings((EmailSenderSettings) panel.getElement());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    
    public static void main(String[] args){
        DefaultApp.makeAppLookNice();

        MainTest m = new MainTest();
        m.init();
        
        EPodatelnaDAOFactory daoFactory = new EPodatelnaDefaultDAOFactory();
        // fill gets null as the target together with key 70, so the object it returns is what the
        // form shows. The cast on null only selects which fill overload is called.
        EmailSenderSettings emailSender = daoFactory.getSettingsDAO().fill(Integer.valueOf(70), (EmailSenderSettings) null);
        
        
        EmailReceiverSettingsForm  tp = new EmailReceiverSettingsForm();

        tp.setElement(emailSender);
        TestForm tf = new TestForm(tp);
        tf.setVisible(true);

    }
}
