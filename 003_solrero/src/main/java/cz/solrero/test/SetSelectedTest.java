/*
 * Opens a browser on a root element with five folder-icon children and adds a toolbar action named
 * Treti that selects the third child in the browser's element panel. The children are kept in
 * fields so that the action, an inner class, can reach them.
 */
package cz.solrero.test;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Browser;
import cz.solrero.explorer.DefaultElement;

public class SetSelectedTest extends Browser
{
    DefaultElement e1,e2,e3,e4,e5;
    
    public SetSelectedTest()
    {
        // exec reads e3 when it runs, and by then the constructor has assigned it, even though the
        // actions are installed first.
        setActions( new SetSelectedActions() );
        
        setSize( 750, 478 );
                
        DefaultElement root = new DefaultElement();
        root.setName( "Selekce test" );
        
        e1 = new DefaultElement();
        e1.setName( "Prvni element" );
        e1.setIcon( DSIcon.FOLDER1_ICON );
        root.addChild( e1 );
        
        e2 = new DefaultElement();
        e2.setName( "Druhy element" );
        e2.setIcon( DSIcon.FOLDER1_ICON );
        root.addChild( e2 );

        e3 = new DefaultElement();
        e3.setName( "Treti element" );
        e3.setIcon( DSIcon.FOLDER1_ICON );
        root.addChild( e3 );

        e4 = new DefaultElement();
        e4.setName( "Ctvrty element" );
        e4.setIcon( DSIcon.FOLDER1_ICON );
        root.addChild( e4 );

        e5 = new DefaultElement();
        e5.setName( "Paty element" );
        e5.setIcon( DSIcon.FOLDER1_ICON );
        root.addChild( e5 );
        
        setElement( root );
    }
    
    public static void main(String[] args)
    {
        DefaultApp.makeAppLookNice();
        
        SetSelectedTest b = new SetSelectedTest();
        b.setVisible( true );
    }

    class SetSelectedActions extends UIActionEnumeration
    {
        public void init()
        {
            a = adda( new UIAction( "Treti" )
            {
                public void exec( ExecEnv env )
                {
                    // Controls other than a Browser are ignored.
                    if( env.getControl() instanceof Browser )
                    {
                        Browser b = ((Browser)env.getControl());
                        b.getElementPanel().setSelectedElement(e3, null );
                    }
                }
            } );
            // Only the toolbar placement is given; the other two environment arguments are null.
            a.addEnv(null,null,"toolbar");            
        }
   }
    
}
