/*
 * Defines the popup and tree-popup entries shown for a binding: one action opens its properties
 * window, one deletes it after confirmation, followed by a separator. Both actions act only when
 * the environment's reference is a BindingElement and do nothing for any other object.
 */
package cz.solrero.binding;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.binding.ui.BindingPropertiesWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

public class BindingActions extends UIActionEnumeration {
    
    public void init() {
        // Starts from an empty list so that a repeated init rebuilds the entries rather than
        // adding a second copy of each.
        this.clear();
        
        a = this.adda(new VlastnostiVazby());
        a.addEnv(null, null, "popupmenu");
        a.addEnv(null, null, "popupmenu", KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        a.addEnv( null, null,  "treepopup" );
        
        a = this.adda(new OdstranitVazbu());
        a.addEnv( null, null, "popupmenu" );
        a.addEnv( null, null,"popupmenu" , KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        a.addEnv( null, null,"popupmenu" , KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        a.addEnv( null, null,  "treepopup" );

    
        a = this.addSeparator();
        a.addEnv(null, null, "popupmenu");
        a.addEnv( null, null,  "treepopup" );
    }
    
    
    static public class VlastnostiVazby extends UIAction {
        public VlastnostiVazby() {
            setName("Vlastnosti souvislosti");
            setIcon(ExpIcon.BIND_ICON);
        }
        
        
        /**
         * Opens a new properties window for the selected binding each time it runs; no window is
         * reused.
         */
        public void exec(ExecEnv env) {
            super.exec( env );
            if (env.getRef() instanceof BindingElement ) {
                BindingPropertiesWindow bpw = new BindingPropertiesWindow( (BindingElement)env.getRef() );
                bpw.setVisible( true );
            }
        } 
    }

    static public class OdstranitVazbu extends UIAction {
        public OdstranitVazbu() {
            setName("Odstranit souvislost");
            setIcon(ExpIcon.DELETE_ICON);
        }
        
        public void exec(ExecEnv env) {
            

            super.exec( env );
            
            if (env.getRef() instanceof BindingElement ) {
                // Deletion runs only when the confirmation dialog returns 4; any other answer
                // leaves the binding untouched.
                if( SPDialog.confirmStr( env.getControlAsComponent(),
                   "Opravdu si přejete odstranit tuto souvislost?",
                   "Otázka",
                   "YES NO",
                   3 ) == 4) {
                    // Passing true removes the binding on the server as well; failures are shown
                    // in an error dialog.
                    try {
                        ((BindingElement)env.getRef()).delete( true );
                    } catch( Exception ex ) { Dlg.exception( ex ); }
                }
            }
        } 
    }

    
}
