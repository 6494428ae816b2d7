/*
 * Swing tests of the explorer window Browser and its parts, each run on the event dispatch thread
 * through invokeAndWait. The main test builds an element tree from the folder() and leaf()
 * helpers. It checks that the tree panel shows only folders while the element panel lists all
 * children, then follows selection between the tree and the list, switches view modes and runs a
 * search. Effects checked only after a 500 ms sleep are asserted in a second invokeAndWait block.
 * The remaining tests cover picker dialog setup, status bar layout, visual listener registration
 * with an ExplorerManager, and listener removal when a tree is destroyed.
 */
package cz.solrero.explorer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.explorer.ui.ExplorerStatusBarPanel;
import cz.solrero.explorer.ui.ListExplorerVisual;
import cz.solrero.explorer.ui.viewmode.SimpleListViewMode;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.TreeViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe32ViewMode;
import cz.solrero.explorer.ui.viewmode.VelkeIkonyViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.SPConfigure;

import java.awt.Dimension;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Prohlizec (Browser) nad stromem elementu: strom ukazuje jen slozky, vyber ve stromu a otevreni
 * slozky v seznamu se navzajem sleduji, pohledy seznamu se prepinaji a hledani filtruje obsah.
 * Pod Xvfb.
 */
public class BrowserTest {

	@BeforeClass
	public static void setUp() throws Exception {
		// Must be set before init(), so the configuration starts from an empty temporary
		// directory.
		System.setProperty("spconfig.dir", Files.createTempDirectory("spconfig").toString());
		SPConfigure.getConfig().init();
	}

	/**
	 * Every folder gets all five view modes, which lets the element panel switch among them later
	 * in the main test.
	 */
	static DefaultElement folder(String name) {
		DefaultElement e = new DefaultElement(name);
		e.setSupportedViewModes(new ViewMode[] { new VedleSebe32ViewMode(), new SimpleListViewMode(),
				new TableViewMode(), new TreeViewMode(), new VelkeIkonyViewMode() });
		return e;
	}

	/**
	 * The anonymous subclass returns false from getAllowsChildren, which makes the element a leaf
	 * that the tree panel leaves out.
	 */
	static DefaultElement leaf(String name) {
		return new DefaultElement(name) {
			public boolean getAllowsChildren() {
				return false;
			}
		};
	}

	/**
	 * This is a field rather than a local because the lambdas cannot assign captured locals. One
	 * block creates the Browser and a later block reads and disposes it.
	 */
	Browser browser;

	@Test
	public void browserNavigatesTreeAndListAndSwitchesViews() throws Exception {
		final DefaultElement root = folder("Kořen");
		final DefaultElement dok = folder("Dokumenty");
		final DefaultElement y2024 = folder("2024");
		dok.addChild(folder("2023"));
		dok.addChild(y2024);
		y2024.addChild(leaf("Smlouva.doc"));
		root.addChild(dok);
		root.addChild(folder("Kontakty"));
		root.addChild(leaf("Poznámka 1"));
		root.addChild(leaf("Poznámka 2"));

		// All component construction and checks run on the event dispatch thread.
		SwingUtilities.invokeAndWait(() -> {
			browser = new Browser();
			browser.setElement(root);
			browser.setSize(800, 500);
			browser.setVisible(true);
			TreeExplorerVisual tree = (TreeExplorerVisual) browser.getTreePanel().getMainVisual();
			// koren a dve slozky, listy ve stromu nejsou
			assertEquals(3, tree.getRowCount());
			// The element panel lists all four children of root: two folders and two leaves.
			assertEquals(4, browser.getElementPanel().getCurrentChildren().getSize());

			// vyber slozky ve stromu zobrazi jeji obsah
			tree.setSelectionRow(1);
			assertSame(dok, browser.getElementPanel().getElement());
			assertEquals(2, browser.getElementPanel().getCurrentChildren().getSize());
			assertEquals("Dokumenty", browser.getHeading().getTitle1());

			// otevreni slozky v seznamu (vychozi akce) vybere slozku i ve stromu
			ElementNode node = browser.getElementPanel().getElementNode();
			// The environment is cloned with the current node and element dok, plus a new child
			// ElementNode for y2024. BrowseAction then opens y2024.
			ExecEnv env = new ExecEnv(null, null, "popupmenu", null, null, browser)
					.clone(node, dok, new ElementNode(y2024, node), y2024, null, null, null);
			new BrowseAction().exec(env);
			assertSame(y2024, browser.getElementPanel().getElement());
			assertSame(y2024, tree.getSelectedElement());
			// Opening y2024 expands Dokumenty, so the tree shows five rows: root, Dokumenty, 2023,
			// 2024 and Kontakty. Smlouva.doc is a leaf and is not shown.
			assertEquals(5, tree.getRowCount());

			// pohledy: seznam, tabulka, strom, velke ikony
			browser.getElementPanel().setViewMode(new SimpleListViewMode());
			assertTrue(browser.getElementPanel().getMainVisual() instanceof ListExplorerVisual);
			browser.getElementPanel().setViewMode(new TableViewMode());
			assertTrue(browser.getElementPanel().getMainVisual() instanceof TableExplorerVisual);
			browser.getElementPanel().setViewMode(new TreeViewMode());
			assertTrue(browser.getElementPanel().getMainVisual() instanceof TreeExplorerVisual);
			browser.getElementPanel().setViewMode(new VelkeIkonyViewMode());
			// The large-icon mode is checked through getViewMode rather than through the class of
			// the visual.
			assertTrue(browser.getElementPanel().getViewMode() instanceof VelkeIkonyViewMode);
			assertSame(y2024, browser.getElementPanel().getElement());
			// Switching modes keeps the opened element, and y2024 has one child.
			assertEquals(1, browser.getElementPanel().getCurrentChildren().getSize());

			// hledani v korenove slozce
			tree.setSelectionRow(0);
			browser.getSearchForm().toggle(true, null);
			browser.getSearchForm().setText("Pozn");
			// The button handler is called directly with a null event, as if the search button had
			// been pressed.
			browser.getSearchForm().jButton1_actionPerformed(null);
		});
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			assertSame(root, browser.getElementPanel().getElement());
			// "Pozn" is expected to leave only the two note leaves of root.
			assertEquals(2, browser.getElementPanel().getCurrentChildren().getSize());
			browser.dispose();
		});
	}

	@Test
	public void pickerWithoutParentIsSetUpLikeOneWithParent() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// One picker is built with a null Frame parent and one through createDialog with a
			// null Component. Both must register the same number of visual listeners.
			ElementPickerFrame withParent = new ElementPickerFrame((java.awt.Frame) null);
			ElementPickerFrame noParent = ElementPickerFrame.createDialog((java.awt.Component) null);
			assertEquals(withParent.getVisualListeners().length, noParent.getVisualListeners().length);
			withParent.dispose();
			noParent.dispose();
		});
	}

	@Test
	public void panelAddedToShownStatusBarIsLaidOut() throws Exception {
		// A preferred width of 120 is expected to become the panel's actual width once the status
		// bar lays it out.
		final ExplorerStatusBarPanel panel = new ExplorerStatusBarPanel("zkouska");
		panel.setPreferredSize(new Dimension(120, 20));
		SwingUtilities.invokeAndWait(() -> {
			browser = new Browser();
			browser.setSize(800, 500);
			browser.setVisible(true);
		});
		Thread.sleep(500);
		// The panel is added only after the window has been shown and the sleep has passed, so the
		// test checks layout of a status bar that is already visible.
		SwingUtilities.invokeAndWait(() -> browser.getStatusBar().add(panel));
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(120, panel.getWidth());
			browser.dispose();
		});
	}

	@Test
	public void removedVisualListenerLeavesTheManager() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Visuals built with the manager count toward getVisualsCount, while other is built
			// without one.
			ExplorerManager manager = new ExplorerManager();
			DefaultExplorerVisual visual = new DefaultExplorerVisual(manager);
			TreeExplorerVisual tree = new TreeExplorerVisual(manager);
			ListExplorerVisual list = new ListExplorerVisual(manager);
			TableExplorerVisual table = new TableExplorerVisual(manager);
			DefaultExplorerVisual other = new DefaultExplorerVisual();
			visual.addVisualListener(other);
			tree.addVisualListener(visual);
			list.addVisualListener(tree);
			table.addVisualListener(list);
			// All four visuals constructed with the manager are counted.
			assertEquals(4, manager.getVisualsCount());
			visual.removeVisualListener(other);
			tree.removeVisualListener(visual);
			list.removeVisualListener(tree);
			table.removeVisualListener(list);
			// After the four removals the manager is expected to hold no visuals.
			assertEquals(0, manager.getVisualsCount());
		});
	}

	@Test
	public void destroyedTreeStopsListeningToItsRoot() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			DefaultElement root = folder("Kořen");
			// The count is taken before the tree attaches, so the test does not depend on how many
			// listeners an element has by default.
			int before = root.getElementListeners().length;
			TreeExplorerVisual tree = new TreeExplorerVisual();
			tree.setElementNode(new ElementNode(root));
			try {
				// destroy can throw a checked exception, which the Runnable lambda cannot declare,
				// so it is rethrown unchecked.
				tree.destroy();
			}
			catch (Exception ex) {
				throw new RuntimeException(ex);
			}
			// After destroy, root must have exactly as many listeners as before the tree was
			// attached.
			assertEquals(before, root.getElementListeners().length);
		});
	}
}
