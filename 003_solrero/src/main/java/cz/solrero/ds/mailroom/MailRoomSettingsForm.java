/*
 * Explorer form view whose setup accepts an element and ignores it.
 */
package cz.solrero.ds.mailroom;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;

public class MailRoomSettingsForm extends FormExplorerVisual {
    
    public void setup(Element element) {

    }
    
    
    
}
