/*
 * Non-selectable action with an icon from a classpath image resource. Running it logs its name and
 * selection state, then shows a greeting dialog with its name.
 */
package cz.solrero.test;

import cz.solrero.actions.UIAction;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPIcon;

public class TestAction
            extends UIAction
{
    public TestAction( String name )
    {
         setSelectable(false);
         setIcon( new SPIcon(getClass().getResource("/resource/img/32_ds_pocitac.png")) );
         setName( name );
    }
    
    public void exec()
    {
        System.out.println("EXEC " + getName() + " " + isSelected() );
        SPDialog.messageStr( "Ahoj, "+getName() );
    }
}
