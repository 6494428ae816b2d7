/*
 * Shows an ElementFrame with the window class "testwindow" for one DefaultElement named
 * TestElement, whose actions come from TestElementActions. The frame is sized to 800x400 and
 * centered before it is shown, and closing it exits the program.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ElementFrame;

import javax.swing.WindowConstants;

public class MenuTest extends ElementFrame {
    public MenuTest() {
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setWindowClass("testwindow");
    }
    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        MenuTest win = new MenuTest();
        DefaultElement e = new DefaultElement();
        e.setName("TestElement");
        e.setActions(new TestElementActions());
        win.setSize(800, 400);
        win.center();
        win.setElement(e);
        win.setVisible(true);
    }
}
