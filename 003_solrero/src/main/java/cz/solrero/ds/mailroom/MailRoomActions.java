/*
 * Provides a context-menu action that opens the settings window for a mail room module. Once the
 * window is shown, the action tells listeners that the mail room's children changed.
 */
package cz.solrero.ds.mailroom;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.ElementEvent;

public class MailRoomActions extends UIActionEnumeration {

    public static final String ID_SETTINGS_MAILROOM = "cz.solrero.ds.mailroom.MailRoomAction.settings";
    
    public void init() {
        a = adda(new MailroomSettings());
        // The same action is registered under both the popupmenu and treepopup environments, so it
        // can be offered from either menu.
        a.addEnv(null, null, "popupmenu");
        a.addEnv(null, null, "treepopup");
    }
    
    
    static public class MailroomSettings extends UIAction {

        public MailroomSettings() {            
            setName("Vlastnosti");
            setId(ID_SETTINGS_MAILROOM);            
        }
        
        public void exec(ExecEnv env) {
            
            super.exec(env);
            
            // The instanceof test already rejects null, so the null check does not change the
            // outcome.
            if (env.getRef() != null && env.getRef() instanceof MailRoomSettingsModule) {
                                
                    EmailRoomSettingsWindow w = new EmailRoomSettingsWindow();
                    // getMailRoomSettings loads the settings on first use and may create them, so
                    // the window and the event below get the same cached object.
                    w.setup(((MailRoomSettingsModule) env.getRef()).getMailRoomSettings());
                    w.setVisible(true);
                    ((MailRoomSettingsModule) env.getRef()).getMailRoomSettings().fireElementChildrenChanged(new ElementEvent(env.getRef()));
                
                                
            } else {
                // Any other reference only has its class printed to standard error.
                System.err.println(env.getRef().getClass());
            }
        }
    }
}
