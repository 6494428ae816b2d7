/*
 * Opens an 800 by 800 frame holding only an Ekit editor component, for trying the editor by hand.
 */
package cz.solrero.other.tmpupdatedb;

import com.hexidec.ekit.Ekit;

import cz.solrero.application.DefaultApp;

import java.awt.Dimension;

import javax.swing.JFrame;

public class TestEkit extends JFrame {

	public TestEkit() {
		Ekit ekit = new Ekit();
		
		getContentPane().add(ekit);
	}
	
    public static void main(String[] argv) {
        DefaultApp.makeAppLookNice();
    	TestEkit ekit = new TestEkit();
    	ekit.setSize(new Dimension(800,800));
        ekit.setVisible(true);
     }

}
