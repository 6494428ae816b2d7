/*
 * Builds the advanced search window as a vertical split pane: the top holds a header, a tabbed
 * area of search forms and the search and cancel buttons, and the bottom holds the result element
 * panel. init binds the window to an AdvancedSearchElement. It registers the window as a listener
 * on that element's search engine, adds a tab for each target form that is a FormExplorerVisual,
 * and gives the element to the general form and to the result panel. The search button and
 * Ctrl+Enter run EngageSearchAction, which turns the general form's input into a filter for the
 * result panel. When the engine reports changed targets, visualizeTabs shows only the tabs of
 * active targets.
 */
package cz.solrero.explorer.search;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.LAF;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementWindowHead;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.SPSplitPane;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.EventObject;

import javax.security.auth.login.LoginContext;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;

/**
 * Hlavní objekt okna pro vyhledávání.
 * Zobrazí formuláře cílů vyhledávání elementu jako taby a výsledky hledání.
 */
public class AdvancedSearchWindow extends ElementFrame implements SearchEngineListener {

	/**
	 * General search form, added as the first tab in jbInit and given the searched element in
	 * init; EngageSearchAction builds its filter from this form alone.
	 */
	AdvancedSearchObecne obecneForm = new AdvancedSearchObecne();
	
	public AdvancedSearchWindow() {
		// The window name and class must be set before jbInit, because jbInit builds the result
		// panel's ExecEnv from getWindowName() and getWindowClass(); the keystrokes in
		// AdvancedSearchWindowActions are registered under the same class "search".
		super();
		setWindowName("AdvancedSearchWindow");
		setWindowClass("search");
		try {
			jbInit(getMainPanel());
		}
		catch (Exception ex) {
			// A failure while building the layout is only printed, so the constructor still goes
			// on to install the actions.
			ex.printStackTrace();
		}
		setActions(UIActionProvider.getInstance(AdvancedSearchWindowActions.class));
		

	}

	
	private void jbInit(Container c) throws Exception {
		// Replaces the 23-pixel top inset from the field initializer with 16 pixels before the
		// border is applied to the button column.
		border1 = BorderFactory.createEmptyBorder(16, 0, 0, 0);
		this.setSize(600, 550);
		this.setIconImage(ExpIcon.SEARCH.getScaledImage(32));
		this.setWindowScreenAlignment(ElementFrame.ALIGNMENT_BOTTOMRIGHT);
		jPanel1.setPreferredSize(new Dimension(100, 200));
		jPanel1.setLayout(borderLayout1);
		jPanel2.setLayout(verticalFlowLayout1);
		jButton1.setText("Hledat");
		jButton1.addActionListener(new AdvancedSearchWindow_jButton1_actionAdapter(this));
		jButton2.setText("Storno");
		jButton2.addActionListener(new AdvancedSearchWindow_jButton2_actionAdapter(this));
		jPanel2.setBorder(border1);
		jPanel2.setPreferredSize(new Dimension(85, 77));
		jPanel3.setLayout(borderLayout2);
		jPanel4.setLayout(borderLayout3);
		jPanel4.setBorder(border2);
		splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
		splitPane.setBorder(null);
		splitPane.setTopComponent(jPanel1);
		// A divider at 200 pixels matches the 200-pixel preferred height of the top panel.
		splitPane.setDividerLocation(200);
		splitPane.setRecallID("advancedSearchSplitId");
		tabbedFormExplorerVisual1.setForms(obecneForm);
		jPanel1.add(tabbedFormExplorerVisual1, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.EAST);
		jPanel2.add(jButton1, null);
		jPanel2.add(jButton2, null);
		jPanel1.add(jPanel3, BorderLayout.NORTH);
		elementWindowHead1.setGradient(LAF.redGradient());
		elementWindowHead1.setTitle1("Podrobné vyhledávání");
		elementWindowHead1.setTitle2("Specifikujte zadání podrobného hledání");
		elementWindowHead1.setIcon(ExpIcon.SEARCH);
		jPanel3.add(elementWindowHead1, BorderLayout.CENTER);
		splitPane.setBottomComponent(jPanel4);	
		resultSearchElementPanel.setBorder(ElementPanel.ROUNDED_BORDER);
		
		jPanel4.add(resultSearchElementPanel, BorderLayout.CENTER);
		// The window takes its initial focus target from the general form.
		this.setFocusOnShow(obecneForm.getFocusOnShow());
		
		// The result panel's environment names this window, its class and the popupmenu context,
		// and sets the window as the control.
		this.resultSearchElementPanel.setEnv(new ExecEnv(this.getWindowName(), this.getWindowClass(), "popupmenu", this));
		this.resultSearchElementPanel.setViewModeFixed(new VedleSebe16ViewMode());
		
		c.add(splitPane, BorderLayout.CENTER);
	}

	JPanel jPanel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	TabbedFormExplorerVisual tabbedFormExplorerVisual1 = new TabbedFormExplorerVisual();
	JPanel jPanel2 = new JPanel();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
	JButton jButton1 = new JButton();
	JButton jButton2 = new JButton();
	/**
	 * Field initializers run before the constructor body, so this value is already replaced when
	 * jbInit runs.
	 */
	Border border1 = BorderFactory.createEmptyBorder(23, 0, 0, 0);
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	ElementWindowHead elementWindowHead1 = new ElementWindowHead();
	JPanel jPanel4 = new JPanel();
	BorderLayout borderLayout3 = new BorderLayout();
	ElementPanel resultSearchElementPanel = new ElementPanel();
	Border border2 = BorderFactory.createEmptyBorder(3, 3, 3, 3);
	SPSplitPane splitPane = new SPSplitPane();

	public void jButton1_actionPerformed(ActionEvent e)
	{
		// Looks up the search action by its ID among this window's actions and runs it. Only the
		// control, this window, is set in the environment, and that is the only part
		// EngageSearchAction reads.
		this.getActions().get(EngageSearchAction.ID).exec(new ExecEnv(null, null, null, this));
	}

	public void jButton2_actionPerformed(ActionEvent e)
	{
		dispose();
	}

	public void init(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		// super.init runs first so that getElement() returns the new element; the cast below then
		// requires it to be an AdvancedSearchElement.
		super.init(elementNode, inReplyTo);	
		
		// prirazeni ui objektu pro vytvareni tabu z elementu
		SearchEngine se = ((AdvancedSearchElement)getElement()).getSearchEngine();
		se.addSearchEngineListener(this);
		SearchTarget[] stAll = se.getSearchTargetsAll();
		for(int i=0;i<stAll.length;i++) {
			SearchForm sf =  stAll[i].getForm();
			// Tabs are added for every target, active or not; forms that are null or not
			// FormExplorerVisual get no tab. visualizeTabs later toggles the visibility of these
			// tabs.
			if(sf!=null && sf instanceof FormExplorerVisual) tabbedFormExplorerVisual1.addChild(  (FormExplorerVisual) sf   );
		}
		
		// nastaveni hledaneho elementu v tabu obecne
		obecneForm.setElement(getElement());
	
		// priprava vysledkove komponenty
		this.resultSearchElementPanel.setElement(getElement());
	}
	
	public SearchEngine getSearchEngine() {
		// Reads the engine from the current element on each call, with the same
		// AdvancedSearchElement cast as init.
		return  ((AdvancedSearchElement)getElement()).getSearchEngine();	
	}

	private static LoginContext loginContext = null;
	
	public void searchTargetsChanged(EventObject e)
	{
		System.out.println("AdvancedSearchWindow.searchTargetsChanged(e)");
		visualizeTabs();
	}
	
	void visualizeTabs() {
		SearchEngine se = getSearchEngine();
		SearchTarget[] stAll = se.getSearchTargetsAll();
		ArrayList<SearchTarget> st = se.getSearchTargets();
		for(int i=0;i<stAll.length;i++) {
			SearchForm sf =  stAll[i].getForm();
			if(sf!=null && sf instanceof FormExplorerVisual) {
				((FormExplorerVisual)sf).setVisibility( st.contains(stAll[i])   );
			}
				
		}
	}

	public static class AdvancedSearchWindowActions extends UIActionEnumeration {
		@Override
		public void init() {
			a = this.adda(new CloseAction());
			a.addEnv(null, "search", "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			a = this.adda(new EngageSearchAction());
			a.addEnv(null, "search", "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK));
		}
	}
	
	static class EngageSearchAction extends UIAction {
		public static final String ID = "engageSearchAction";
		public EngageSearchAction() {
			setName("Hledat");
			setId(EngageSearchAction.ID);
		}
		public void exec(ExecEnv env) {

			super.exec(env);

			System.out.println("EngageSearchAction.exec(env)");
			
			// ziskame okno
			AdvancedSearchWindow window = (AdvancedSearchWindow)env.getControl(); 
			
			ElementFilter obecneFilter = window.getObecneForm().createFilter();
			window.getResultSearchElementPanel().setFilter(obecneFilter);
			// Passes the panel the element it already shows, after the new filter is set, so that
			// the element is applied again under that filter.
			window.getResultSearchElementPanel().setElement(window.getResultSearchElementPanel().getElement());
		}
	}

	public AdvancedSearchObecne getObecneForm() {
		return obecneForm;
	}

	/**
	 * Exposed so that EngageSearchAction can set the filter and element on the result panel.
	 */
	public ElementPanel getResultSearchElementPanel() {
		return resultSearchElementPanel;
	}
	
}
