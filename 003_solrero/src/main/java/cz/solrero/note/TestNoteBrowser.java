/*
 * Launches a browser window showing one notepad under a test root, for trying note views by hand.
 * If startup fails, the program exits with status 3. The notepad is given an id directly, so its
 * notes are fetched when its children are first listed.
 */
package cz.solrero.note;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSStartup;
import cz.solrero.explorer.Browser;
import cz.solrero.explorer.DefaultElement;

import javax.swing.JFrame;

public class TestNoteBrowser extends Browser {

		public static void main(String[] args) {
			try {
				DSStartup.start();
			} catch (Exception ex) {
				System.exit(3);
			}

			DefaultApp.makeAppLookNice();

			TestNoteBrowser win = new TestNoteBrowser();
			win.setWindowName("mainwindow");
			
			DefaultElement root = new DefaultElement();
			
			NotePadElement notePadElement = new NotePadElement();
			
			// sem najít objekt
			notePadElement.set("D041_ID", 1);
			notePadElement.set("D041_NAME", "Jan pozn.");
			
			root.addChild(notePadElement);
			root.setName("Root test");
			
			
			win.setElement(root);
			
			win.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			win.setVisible(true);

		}

	}
