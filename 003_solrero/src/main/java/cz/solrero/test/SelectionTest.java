/*
 * Shows two element panels stacked in a vertical split, where the bottom panel follows what
 * happens in the top one. The top panel is rooted at a file element for a fixed Windows directory.
 * A TestListener registered on it hands each element change, and the first node of each selection
 * change, to the bottom panel, which uses table view mode. Both panels share one ExplorerManager
 * and have their own execution environments.
 */
package cz.solrero.test;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSStartup;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.ui.SPSplitPane;
import cz.solrero.webadmin.FileElement;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

public class SelectionTest extends ElementFrame
{
        /**
         * Starts the domain service first, exiting with code 3 if that fails, and then shows the
         * frame centered.
         */
        public static void main(String[] args) {

                // inicialize Domain Service
                try { DSStartup.start(); } catch(Exception e) { System.exit(3); }

                // start
                SelectionTest test = new SelectionTest();
                test.center();
                test.setVisible(true);


        }

        public SelectionTest()
        {
                // jbInit places the panels before initPanels configures them. An exception in
                // either is only printed, leaving the frame partly set up.
                try { jbInit(); initPanels();}
                catch (Exception e) { e.printStackTrace(); }
        }

        private void jbInit() throws Exception
        {

                setSize(700, 850);
                getContentPane().setBackground(new Color(0, 0, 80));
                setTitle("Selection Test");
                setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                getContentPane().setLayout(borderLayout1);
                getContentPane().add(sPSplitPane1, BorderLayout.CENTER);

                sPSplitPane1.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
                sPSplitPane1.setOrientation(JSplitPane.VERTICAL_SPLIT);


                sPSplitPane1.add(elementPanel1, JSplitPane.TOP);
                sPSplitPane1.add(elementPanel2, JSplitPane.BOTTOM);
                // The divider sits 500 pixels down the 850-pixel-high frame, giving the top panel
                // most of the height.
                sPSplitPane1.setDividerLocation(500);
                sPSplitPane1.makeLookNicer();
                elementPanel1.setBorder(ElementPanel.ROUNDED_BORDER);
                elementPanel2.setBorder(ElementPanel.ROUNDED_BORDER);
                elementPanel1.setTopComponent(new ElementPanelHeading(elementPanel1) );
                elementPanel2.setTopComponent(new ElementPanelHeading(elementPanel2) );

                // Only the bottom panel gets an explicit view mode.
                elementPanel2.setViewMode(new TableViewMode());
                        }


        void initPanels()
        {

                // The two environments differ only by name and by panel.
                elementPanel1.setEnv(new ExecEnv( "selectionTest", "root", "popupmenu", elementPanel1 )); // nastavení environmentu pro browser
                elementPanel2.setEnv(new ExecEnv( "selectionTest1", "root", "popupmenu", elementPanel2 )); // nastavení environmentu pro browser

                // A single manager is set on both panels, so they share whatever state it keeps.
                ExplorerManager manager = new ExplorerManager();

                elementPanel1.setManager(manager);
                elementPanel2.setManager(manager);
                // Only the top panel gets the listener, so syncing runs from top to bottom only.
                elementPanel1.addMainVisualListener(new TestListener());

                // The element is set after the listener and the manager, so both are in place when
                // it loads.
                elementPanel1.setElement(new FileElement("c:\\share\\"));
                elementPanel2.repaint();

        }

        /**
         * An inner class, so it reaches elementPanel2 of the enclosing frame through
         * SelectionTest.this.
         */
        class TestListener implements ExplorerVisualListener
        {
                /**
                 * Passes the new node together with the event, unlike the selection path below.
                 */
                public void otherVisualElementChanged(VisualChangedEvent e)
                {
                    System.out.println("TestListener.otherVisualElementChanged(e)");

                        // atualizace panelu
                        SelectionTest.this.elementPanel2.setElementNode( e.getNewElementNode(), e );
                }

                /**
                 * Only the first selected node is shown; an empty selection leaves the bottom
                 * panel as it was.
                 */
                public void otherVisualSelectionChanged(VisualSelectionEvent e)
                {
                        System.out.println("TestListener.otherVisualSelectionChanged(e)");
                        // atualizace stavu panelu
                        ElementNode[] nodes = e.getSourceVisual().getSelectedNodes();
                        System.out.println("nodes=" + nodes);
                        System.out.println("length=" + nodes.length);
                        // atualizace panelu
                        if( nodes != null && nodes.length > 0 )
                            SelectionTest.this.elementPanel2.setElementNode( nodes[0] );
                            }

                /**
                 * Content info notifications are ignored.
                 */
                public void visualContentInfo(VisualContentInfo info)
                {
                }
        }


        BorderLayout borderLayout1 = new BorderLayout();
        SPSplitPane sPSplitPane1 = new SPSplitPane();
        ElementPanel elementPanel1 = new ElementPanel();
        ElementPanel elementPanel2 = new ElementPanel();
}
