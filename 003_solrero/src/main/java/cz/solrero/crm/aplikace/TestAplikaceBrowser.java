/*
 * Standalone launcher that starts the data layer, then opens a browser window whose root holds one
 * AplikaceModulElement.
 */
package cz.solrero.crm.aplikace;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSStartup;
import cz.solrero.explorer.Browser;
import cz.solrero.explorer.DefaultElement;

import javax.swing.JFrame;

public class TestAplikaceBrowser extends Browser {

	public static void main (String [] args) {

		try {
			DSStartup.start ();
		} catch (Exception ex) {
			// A startup failure exits with status 3 before any node is built, since
			// AplikaceModulElement calls DSAPI in its constructor.
			System.exit (3);
		}
		
		DefaultApp.makeAppLookNice ();
		
		TestAplikaceBrowser win = new TestAplikaceBrowser ();
		win.setWindowName ("mainwindow");
		
		DefaultElement root = new DefaultElement ();
		
		AplikaceModulElement aplikaceModulElement = new AplikaceModulElement ();

		root.addChild (aplikaceModulElement);
		
		root.setName ("Root test");
		
		win.setElement (root);
		
		// Closing the window ends the whole JVM.
		win.setDefaultCloseOperation (JFrame.EXIT_ON_CLOSE);
		
		win.setVisible (true);

	}
	
}
