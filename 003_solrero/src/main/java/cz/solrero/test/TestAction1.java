/*
 * Selectable action with a classpath icon whose run does nothing. setSelected logs after calling
 * super, so the printed state is the new one.
 */
package cz.solrero.test;

import cz.solrero.actions.UIAction;
import cz.solrero.ui.SPIcon;

public class TestAction1
            extends UIAction
{
    public TestAction1( String name )
    {
        setSelectable(true);
        setIcon( new SPIcon(getClass().getResource("/resource/img/32_setup.png")) );
        setName( name );
    }
    
    public void exec( )
    {
        return;   
    }
    
    public void setSelected( boolean state )
    {
         super.setSelected( state );
         System.out.println("SELECTED " +getName() + " " + isSelected() );
    }
}
