/*
 * Lays out a drag-and-drop playground. Three DSource labels can have their text dragged, and one
 * DTarget label takes a dropped string as its new text. There is also a gray label with no drag
 * support and a TreeExplorerVisual tree in a scroll pane. Every part is placed by absolute bounds
 * on a null-layout content pane. The tree's hidden root holds a ThisComputerElement and an
 * AdresarElement.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.webadmin.ThisComputerElement;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class DNDTest extends JFrame {
    /**
     * Despite its label-style name this is a drag source; its text is what gets dragged.
     */
    DSource jLabel2 = new DSource();
    /**
     * The drop target; a drop that carries a string replaces this label's text with it.
     */
    DTarget jLabel1 = new DTarget();
    DSource dSource1 = new DSource();
    DSource dSource2 = new DSource();
    JScrollPane jScrollPane1 = new JScrollPane();
    TreeExplorerVisual explorerTreeBaseComponent1 = new TreeExplorerVisual();
    /**
     * A plain JLabel with neither drag nor drop support, shown with the text "inactive".
     */
    JLabel jLabel3 = new JLabel();



    public DNDTest() {
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        DNDTest mainWin = new DNDTest();
        // show() has the same effect here as setVisible(true).
        mainWin.show();
    }

    private void jbInit() throws Exception {
        this.setLocation(200, 100);
        this.setSize(600, 550);
        this.setTitle("DND Test");
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jLabel1.setBackground(Color.lightGray);
        jLabel1.setOpaque(true);
        jLabel1.setVerifyInputWhenFocusTarget(true);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("I'm a target.");
        jLabel1.setVerticalAlignment(SwingConstants.CENTER);
        jLabel1.setBounds(new Rectangle(195, 26, 281, 86));
        // Null layout, so every component added below is placed only by its setBounds call.
        this.getContentPane().setLayout(null);
        jLabel2.setBackground(Color.pink);
        jLabel2.setOpaque(true);
        jLabel2.setVerifyInputWhenFocusTarget(true);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("I'm a source");
        jLabel2.setBounds(new Rectangle(37, 49, 112, 25));
        dSource1.setBackground(Color.red);
        dSource1.setOpaque(true);
        dSource1.setHorizontalAlignment(SwingConstants.CENTER);
        dSource1.setHorizontalTextPosition(SwingConstants.CENTER);
        dSource1.setText("Super text");
        dSource1.setBounds(new Rectangle(35, 110, 97, 23));
        dSource2.setBackground(Color.orange);
        dSource2.setOpaque(true);
        dSource2.setHorizontalAlignment(SwingConstants.CENTER);
        dSource2.setHorizontalTextPosition(SwingConstants.CENTER);
        dSource2.setText("Zkusebni text");
        dSource2.setBounds(new Rectangle(73, 184, 98, 31));
        jScrollPane1.setBounds(new Rectangle(209, 150, 298, 343));
        jLabel3.setBackground(Color.gray);
        jLabel3.setOpaque(true);
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("inactive");
        jLabel3.setBounds(new Rectangle(34, 264, 138, 177));
        this.getContentPane().add(jLabel2, null);
        this.getContentPane().add(dSource1, null);
        this.getContentPane().add(dSource2, null);
        this.getContentPane().add(jLabel1, null);
        this.getContentPane().add(jScrollPane1, null);
        this.getContentPane().add(jLabel3, null);
        // The tree goes into the viewport, so the scroll pane can scroll it.
        jScrollPane1.getViewport().add(explorerTreeBaseComponent1, null);
        // A container element whose children become the tree's nodes; it is wrapped in an
        // ElementNode before being handed to the tree.
        DefaultElement root = new DefaultElement();
        root.addChild(new ThisComputerElement());
        root.addChild(new AdresarElement());
        explorerTreeBaseComponent1.setRootVisible(false);
        explorerTreeBaseComponent1.setElementNode(new ElementNode(root));

    }
}
