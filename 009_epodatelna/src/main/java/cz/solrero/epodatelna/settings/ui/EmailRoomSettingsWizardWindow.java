/*
 * A resizable 550x400 wizard window that ends the JVM when it is closed. main is a manual
 * launcher: it sets debug level 5 and the look and feel, runs MainTest.init, and then asks
 * MailRoomService to open the settings for mail room 1.
 */
package cz.solrero.epodatelna.settings.ui;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.epodatelna.service.MailRoomService;
import cz.solrero.epodatelna.test.MainTest;
import cz.solrero.ui.wizardmodern.WizardModernWindow;

import java.awt.Dimension;

/**
 * Dialog edtoru nastaveních emailové schránky
 */
public class EmailRoomSettingsWizardWindow extends WizardModernWindow {
    
    public EmailRoomSettingsWizardWindow() {
        super();
        this.setSize(new Dimension(550,400));
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        this.setResizable(true);
    }
    
    public static void main (String args[]) {
        Debugger.setDebugLevel(5);
        DefaultApp.makeAppLookNice();
        MainTest test2 = new MainTest();
        test2.init();
        
        MailRoomService.settingsMailRoom(Integer.valueOf(1));
    }
    
}
