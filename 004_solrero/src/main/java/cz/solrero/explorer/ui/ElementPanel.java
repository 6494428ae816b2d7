/*
 * Hosts one exchangeable main explorer visual inside a bordered container and forwards most
 * viewer, selection, traversal, filter and search calls to it. A visual that scrolls itself goes
 * into a plain BorderLayout panel; any other visual goes into a scroll pane. Setting a node builds
 * a SetNodeTask, which runs at once or is queued per panel in TaskManager. The task tears down the
 * old children and side panel, picks or reuses a visual for the node's view mode, records history
 * and hands the node on. setMainVisual and detachMainVisual work as a pair: whatever is copied or
 * registered onto a new visual is first removed from the old one, and events from the main visual
 * are re-sent to the manager with this panel as source.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.BorderComponentProvider;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementPanelKeyListener;
import cz.solrero.explorer.ElementViewer;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.ExplorerVisualActivityEvent;
import cz.solrero.explorer.ExplorerVisualActivityListener;
import cz.solrero.explorer.ExplorerVisualListener;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.TraversableCondition;
import cz.solrero.explorer.TraversableExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualContentInfo;
import cz.solrero.explorer.VisualEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.search.SearchForm;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.AnimPainter;
import cz.solrero.tools.Cache;
import cz.solrero.ui.RoundedBorder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.event.ListDataListener;

/**
 * Kontejner - viewer, ktery zobrazuje hlavni <code>ExplorerVisual</code>.
 * Interne je tato komponenta umistena ve <code>ScrollPane</code> nebo v panelu s <code>BorderLayout</code> podle toho,
 * zda je nebo neni komponenta <code>ExplorerVisual</code> zaroven <code>SelfScrollable</code>.
 *
 * <p>Komponenta si pamatuje historii zobrazenych uzlu a pro kazdy element si pamatuje naposledy pouzity viewMode.
 */
public final class ElementPanel extends BorderCompoundVisual implements TraversableExplorerVisual, ElementViewer, ExplorerVisualActivityListener{
	
	/** Komponenta zobrazena jako hlavni. */ 
	private ExplorerVisual mainVisual;

	/** Historie navstivenych uzlu. */
	ExplorerVisualHistory history = new ExplorerVisualHistory(this);

	/**
	 * Last view mode reported by a visual that setViewMode produced; getViewMode reads the live
	 * main visual instead of this field.
	 */
	private ViewMode viewMode;
	
	/**
	 * Panel-level actions handed to each new main visual and merged with the visual's own actions
	 * in getActions(UIActionFilter).
	 */
	UIActionEnumeration actions;
	
	/**
	 * Either scrollPane or nonScrollPane, whichever currently wraps the main visual; setMainVisual
	 * assigns it on every call, including the null case.
	 */
	Container mainVisualContainer;
	
	/**
	 * Read by SetNodeTask; when true, a BorderComponentProvider element gets no right-side panel.
	 */
	boolean sidePanelsDisabled = false;

	/**
	 * Created in init and registered through the overridden addKeyListener, so setMainVisual
	 * forwards it to every main visual.
	 */
	ElementPanelKeyListener myKeyListener;
	
	/**
	 * Remembers the view mode last used per element, so revisiting an element restores its mode;
	 * it is constructed with 20 and keyed by the Element itself.
	 */
	private Cache viewModeCache = new Cache(20);
	
	/**
	 * Shared by every panel; the static block below configures it once, when the class loads.
	 */
	static RoundedBorder rb = new RoundedBorder(5, 0);
	
	/**
	 * Wraps the shared rounded border in a one-pixel empty border on each side.
	 */
	public static Border ROUNDED_BORDER =  BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(1,1,1,1), rb);

	static {
		rb.setBackground(Color.white);
		rb.setBorderInsets(new Insets(5, 5, 5, 5));
	}

	/**
	 * Listeners that follow the main visual from swap to swap: setMainVisual adds them to each new
	 * visual and detachMainVisual removes them from the old one.
	 */
	private ArrayList mainVisualListeners;

	/** Povoluje zmenu viewMode. */	
	private boolean enableViewModeChange = true;

	/** 
	 * Specifikuje, zda se budou renderovat FormExplorerVisual jako transparentni. */
	private boolean makeFormsTransparent = true;

	/**
	 * False by default, so setElementNode runs its task synchronously on the caller's thread.
	 */
	private boolean threadingEnabled = false;

	/**
	 * Replaces the hosted visual. Detaching comes first, so the old visual drops this panel's
	 * listeners and its children are destroyed before anything is copied onto the new one.
	 */
	private void setMainVisual(ExplorerVisual mainVisual) {
		detachMainVisual();

		// A visual that is not a JComponent is treated like null and goes to the else branch,
		// which leaves an empty panel.
		if (mainVisual!=null && mainVisual instanceof JComponent) {
		
			this.mainVisual = mainVisual;
	
			((JComponent)mainVisual).setBorder(null);
			
			// Registers the main visual as a listener of this panel, and the reverse registration
			// below lets events flow both ways.
			addVisualListener(mainVisual);
			
			// Copies the panel's manager, drag-and-drop behaviour, selection mode and filters, so
			// a freshly created visual behaves like the one it replaces.
			mainVisual.setManager(getManager());
			mainVisual.setDNDBehavior(getDNDBehavior());
			mainVisual.setSelectionMode(getSelectionMode());
			mainVisual.setFilters(getFilters());
			
			// Actions are only pushed when the panel has some, so a visual keeps its own default
			// actions otherwise.
			if (getActions()!=null) {
				mainVisual.setActions(this.getActions());
			}

			mainVisual.addVisualListener(this);
			if (mainVisualListeners!=null) {
				for(int i=0; i<mainVisualListeners.size(); i++) {
					mainVisual.addVisualListener((ExplorerVisualListener)(mainVisualListeners.get(i)));
				}
			}
			
			mainVisual.setExplorerVisualActivityListener(this);
			
			setName(mainVisual.getName());
			
			// Key listeners are held only by this panel (see addKeyListener), and are attached
			// here to the visual that actually receives focus.
			KeyListener[] keyListeners = getKeyListeners();
			for(int i=0; keyListeners!=null && i<keyListeners.length; i++) {
				mainVisual.addKeyListener(keyListeners[i]);
			}
	
			if (mainVisual instanceof FormExplorerVisual) {
				if (isMakeFormsTransparent()) {
					((FormExplorerVisual)mainVisual).setOpaque(false);				
				}
			}
	
			// A self-scrollable visual sits directly in the BorderLayout panel, which avoids
			// nested scrolling. Any other visual becomes the viewport view of the scroll pane,
			// whose custom viewport pins its width.
			if (mainVisual.isSelfScrollable()) {
				ensureNonScrollPane();
				mainVisualContainer = nonScrollPane;
				nonScrollPane.removeAll();
				nonScrollPane.add((Component)mainVisual);
			}
			else {
				ensureScrollPane();
				mainVisualContainer = scrollPane;
				scrollPane.setViewportView((Component)mainVisual);
				scrollPane.validate();
			}

			// Environment is set last, after the visual is already placed in its container.
			mainVisual.setEnv(getEnv());
		}
		else {
			this.mainVisual = null;
			// Placeholder name shown when no visual is hosted.
			setName("neznámý");
			ensureNonScrollPane();
			mainVisualContainer = nonScrollPane;
			nonScrollPane.removeAll();
			nonScrollPane.revalidate();
		}
	}


	/**
	 * <p>Vrati container, ktery obsahuje mainVisual.</p><br/>
	 * @return komponenta wrappujici mainVisual, tj. scrollPane nebo nonScrollPane
	 */
	public Container getMainVisualContainer() {
		return mainVisualContainer;
	}


	/**
	 * Propaguje nastaveni Environmentu i na mainVisual
	 */
	public void setEnv(ExecEnv env) {
		// The environment is stored by the superclass even with no main visual, so a visual
		// installed later receives it through setMainVisual.
		super.setEnv(env);
		if (getMainVisual()!=null) {
			getMainVisual().setEnv(env);
		}
	}
	
	/**
	 * Both wrappers are created once and reused, and init configures them; only one of them is the
	 * main component at a time.
	 */
	JScrollPane scrollPane = new JScrollPane();
	JPanel nonScrollPane = new JPanel();
	
	/**
	 * Swaps the scroll pane in only when it is not already the main component, then clears its
	 * borders on every call.
	 */
	void ensureScrollPane() {
		if (getMainComponent()!=scrollPane) {
			setMainComponent(scrollPane);
		}
		scrollPane.setBorder(null);
		scrollPane.setViewportBorder(null);
	}

	void ensureNonScrollPane() {
		if (getMainComponent()!=nonScrollPane) {
			setMainComponent(nonScrollPane);
		}
	}

	/**
	 * Nastavi SelectionMode i pro mainVisiaul
	 */
	public void setSelectionMode(int selectionMode) {
		// Stored in the superclass as well, so the next visual picks it up in setMainVisual.
		super.setSelectionMode(selectionMode);
		if (getMainVisual()!=null) {
			getMainVisual().setSelectionMode(selectionMode);
		}
	}

	
	public void setViewMode(ViewMode viewMode) {
		// Keeps the current node and does not prepare the visual, so a replacement visual is
		// handed the current node directly.
		setViewMode(viewMode, false);
	}
	
	/**
	 * <p>Nastavi viewMode a zakaze jeho dalsi zmenu.</p><br/>
	 * @param viewMode pozadovany viewMode
	 */
	public void setViewModeFixed(ViewMode viewMode) {
		// The order matters: disabling first would make this setViewMode call return immediately.
		setViewMode(viewMode);
		setEnableViewModeChange(false);
	}


	/**
	 * Povoli nebo zakaze zmenu viewMode.
	 */ 
	public void setEnableViewModeChange(boolean allowViewModeChange) {
		enableViewModeChange = allowViewModeChange;
	}


	/**
	 * Nastavi actions, ktere se predaji kazdemu nove nastavenemu mainVisualu.
	 */
	public void setActions(UIActionEnumeration actions) {
		this.actions = actions;
	}

	/**
	 * Pokud je nastaveno true, pak jsou prikazem <code>setViewMode</code>
	 * instanciovane vizualy <code>FormExplorerVisual</code>i zmeneny na transparentni.
	 * 
	 * <p><b>Defaultni hodnota</b>: true.
	 */
	public void setMakeFormsTransparent(boolean makeFormsTransparent) {
		this.makeFormsTransparent = makeFormsTransparent;
	}

	/**
	 * Zapina/vypina nastavovani uzlu v samostatne uloze planovane pres TaskManager.
	 * Pri vypnutem threadingu se uzel nastavi synchronne.
	 */
	public void setThreadingEnabled(boolean threadingEnabled) {
		this.threadingEnabled = threadingEnabled;
	}

	/**
	 * Pokud je sidePanelsDisabled=true, pak se negeneruji bocni panely pro 
	 * nove nacteny objekt.
	 *
	 */
	public void setSidePanelsDisabled(boolean sidePanelsDisabled) {
		this.sidePanelsDisabled = sidePanelsDisabled;
	}


	/**
	 * <p>Nastavi zobrazeni pro vizual na dany konkretni ElementNode.</p><br/>
	 * @param viewMode  
	 * @param elementNode
	 */ 
	public void setViewMode(ViewMode viewMode, ElementNode elementNode) {
		setViewMode(viewMode, elementNode, false);
	}
	
	public void setViewMode(ViewMode viewMode, Element element) {
		// Wraps the element in a fresh ElementNode.
		setViewMode(viewMode, new ElementNode(element), false);
	}
	
	
	
	public void setViewMode(ViewMode viewMode, boolean doPrepareVisual) {
		setViewMode(viewMode, getElementNode(), doPrepareVisual);
	}
	

	/**
	 * <p>Zajisti instanci vizualu pro dany viewMode a element a pripadne ji nastavi jako mainVisual.
	 * Pokud se vymeni komponenta, ale zobrazeny element zustava, nastavi se nove komponente aktualni elementNode.
	 * Vyber zustava zachovan.</p><br/>
	 * @param viewMode 
	 * @param elementNode 
	 */ 
	public void setViewMode(ViewMode viewMode, ElementNode elementNode, boolean doPrepareVisual) {
		// A fixed view mode turns every overload into a no-op, including the one SetNodeTask
		// calls.
		if (!isEnableViewModeChange()) {
			return;
		}

		// The selection indices are captured before any swap and reapplied to whichever visual
		// results, so a change from list to icons keeps the same items selected.
		int[] sel = null;
		ExplorerVisual currentVisual = getMainVisual(); 
		if (currentVisual!=null) {
			sel = currentVisual.getSelection();
		}
		
		Element element = elementNode!=null ? elementNode.getElement(): null;
		
		// ViewModeToolkit receives the element, the current visual, the requested mode and the
		// mode cached for that element, and returns the visual to show. That may be the current
		// instance, another one or null.
		ExplorerVisual visual = ViewModeToolkit.ensureVisualInstance(element, getMainVisual(), viewMode, (ViewMode)viewModeCache.get(element), doPrepareVisual);
		if (visual!=null) {
			// The mode is taken from the resulting visual, not from the argument, so the cache
			// records what is actually shown.
			this.viewMode = visual.getViewMode();
			if (element!=null) {
				viewModeCache.put(element, this.viewMode);
			}
		}

		// A new visual starts empty; the old children are destroyed by the detach step of
		// setMainVisual, so the new visual loads its own.
		if (visual != getMainVisual()) {
			setMainVisual(visual);
			// After setMainVisual, getElementNode reads the new visual. Example: switching a
			// folder from list to icons with doPrepareVisual false gives a new visual with no
			// node, so it is given the same folder node. SetNodeTask passes true and sets the node
			// itself.
			if (!doPrepareVisual && elementNode!=null && (getElementNode()==null || getElementNode().getElement()==element)) {
				System.out.println("ElementPanel.setViewMode(): Menime celou komponentu, ale nemenime zobrazeny node, takze musime nove komponente nastavit aktualni elementNode");
				VisualChangedEvent e = new VisualChangedEvent(this, elementNode, null, null);
				getMainVisual().setElementNode(elementNode, e);
			}
		}

 		
		if (visual!=null) {
			// The saved indices are reapplied even when the visual was not replaced; a
			// ListExplorerVisual also scrolls them into view.
			visual.setSelection(sel);
			if (visual instanceof ListExplorerVisual) {
				((ListExplorerVisual)visual).makeSelectionVisible();
			}
		}
	}



	/**
	 * Nastavi filtr i pro mainVisiaul
	 */
	public void setFilter(ElementFilter filter) {
		// As with the selection mode, the superclass copy lets future visuals inherit the filter.
		super.setFilter(filter);
		if (getMainVisual()!=null) {
			getMainVisual().setFilter(filter);
		}
	}

	/**
	 * Nastavi filtry i pro mainVisiaul
	 */
	public void setFilters(ElementFilter[] newFilters) {
		super.setFilters(newFilters);
		if (getMainVisual()!=null) {
			getMainVisual().setFilters(newFilters);
		}
	}

	/**
	 * Metoda se pouzije pri vymene mainVisual.
	 */
	private void detachMainVisual() {
		// Undoes the registrations setMainVisual made, in the same groups, and destroys the
		// current children last. Nothing happens when no visual is hosted.
		if (getMainVisual()!=null) {
			removeVisualListener(getMainVisual());
			getMainVisual().removeVisualListener(this);
			
			if (mainVisualListeners!=null) {
				for(int i=0; i<mainVisualListeners.size(); i++) {
					getMainVisual().removeVisualListener((ExplorerVisualListener)(mainVisualListeners.get(i)));
				}
			}
			
			KeyListener[] keyListeners = getKeyListeners();
			for(int i=0; keyListeners!=null && i<keyListeners.length; i++) {
				getMainVisual().removeKeyListener(keyListeners[i]);
			}
	
			destroyCurrentChildren();
		}
	}

	/**
	 * Created lazily by getLoadingPainter.
	 */
	AnimPainter loadingPainter;
	
	public AnimPainter getLoadingPainter() {
		// Built on first use at 30 frames per second with eight loading frames, then reused.
		if (loadingPainter==null) {
			loadingPainter = new AnimPainter();
			loadingPainter.setFps(30);
			loadingPainter.setImages(
				ExpIcon.LOADING_01,
				ExpIcon.LOADING_02,
				ExpIcon.LOADING_03,
				ExpIcon.LOADING_04,
				ExpIcon.LOADING_05,
				ExpIcon.LOADING_06,
				ExpIcon.LOADING_07,
				ExpIcon.LOADING_08
			);
		}
		return loadingPainter;
	}

	
	/**
	 * <p>Prida listener, ktery je registrovan na kazdem nastavenem mainVisualu.</p><br/>
	 * @param listener
	 */ 
	public void addMainVisualListener(ExplorerVisualListener listener) {
		// The listener is stored for future visuals and also registered on the current one.
		// Removing it first keeps a repeated add from registering it twice on that visual.
		if (mainVisualListeners==null) {
			mainVisualListeners = new ArrayList();
		}
		mainVisualListeners.add(listener);

		if (getMainVisual()!=null) {
			getMainVisual().removeVisualListener(listener); 
			getMainVisual().addVisualListener(listener);
		}
	}

	/**
	 * Only stops the listener from reaching future visuals; the current main visual keeps it
	 * registered.
	 */
	public void removeMainVisualListener(ExplorerVisualListener listener) {
		if (mainVisualListeners!=null) {
			mainVisualListeners.remove(listener);
		}
	}

	/**
	 * A set, so adding the same listener twice has no effect and the order of delivery is not
	 * defined.
	 */
	HashSet<KeyListener> keyListeners;
	
	/**
	 * Replaces the Component behaviour: listeners are only collected here and reach a visual when
	 * setMainVisual runs.
	 */
	public void addKeyListener(KeyListener l) {
		if (keyListeners==null) {
			keyListeners = new HashSet<KeyListener>();
		}
		keyListeners.add(l);
	}

	public void removeKeyListener(KeyListener l) {
		if (keyListeners!=null) {
			keyListeners.remove(l);
		}
	}

	public KeyListener[] getKeyListeners() {
		// Returns null rather than an empty array when nothing was ever added; callers guard for
		// that in their loops.
		return keyListeners!=null ? keyListeners.toArray(new KeyListener[keyListeners.size()]) : null;
	}
	
	/**
	 * SetNodeTask removes these from the old children and adds them to the new ones on each node
	 * change.
	 */
	ArrayList<ListDataListener> listDataListeners = null;

	public void addListDataListener(ListDataListener l) {
		if (listDataListeners==null) {
			listDataListeners = new ArrayList<ListDataListener>();
		}
		listDataListeners.add(l);

		// Remove-then-add on the current children gives a single registration even if the listener
		// is already there.
		if (getCurrentChildren()!=null) {
			getCurrentChildren().removeListDataListener(l);
			getCurrentChildren().addListDataListener(l);
		}
	}

	public void removeListDataListener(ListDataListener l) {
		if (listDataListeners!=null) {
			listDataListeners.remove(l);
		}
		if (getCurrentChildren()!=null) {
			getCurrentChildren().removeListDataListener(l);
		}
	}

	// searchable
	HashMap searchFormsMap;
	
	
	/**
	 * The visual must not be null, because the two listener calls run unconditionally. A visual
	 * that is not a Component is still wired for events but is not placed.
	 */
	public void setTopVisual(ExplorerVisual c) {
		if (c instanceof Component) {
			setTopComponent((Component)c);
		}
		addVisualListener(c);
		c.addVisualListener(this);
	}
	
	public void setRightVisual(ExplorerVisual c) {
		if (c instanceof Component) {
			setRightComponent((Component)c);
		}
		addVisualListener(c);
		c.addVisualListener(this);
	}
	
	public void setBottomVisual(ExplorerVisual c) {
		if (c instanceof Component) {
			setBottomComponent((Component)c);
		}
		addVisualListener(c);
		c.addVisualListener(this);
	}
	
	public void setLeftVisual(ExplorerVisual c) {
		if (c instanceof Component) {
			setLeftComponent((Component)c);
		}
		addVisualListener(c);
		c.addVisualListener(this);
	}

	/**
	 * May be null after a null or non-JComponent visual was set, which is why nearly every
	 * delegating method checks it first.
	 */
	public ExplorerVisual getMainVisual() {
		return mainVisual;
	}

	public ViewMode getViewMode() {
		// Reads the hosted visual, so the result follows that visual even when it was set outside
		// setViewMode.
		if (getMainVisual()!=null) {
			return getMainVisual().getViewMode();
		}
		else {
			return null;
		}
	}

	public boolean requestFocusInWindow() {
		// Focus goes to the hosted visual; false when there is none or it is not a Component.
		return getMainVisual()!=null && getMainVisual() instanceof Component ? 
		((Component)getMainVisual()).requestFocusInWindow() : false;
	}

	public ExplorerVisualHistory getHistory() {
		return history;
	}


	public boolean isEnableViewModeChange() {
		return enableViewModeChange;
	}


	public UIActionEnumeration getActions(UIActionFilter filter) {
		// Without a main visual only the panel's own actions are offered.
		UIActionEnumeration tmp1 = mainVisual!=null ? mainVisual.getActions(filter) : null;
		// The panel's actions are cloned through the filter, so the stored enumeration itself is
		// never filtered.
		UIActionEnumeration tmp2 = null;
		if (getActions()!=null) {
			tmp2 = getActions().clone(filter);
		}

		// This also covers both being null, in which case null is returned.
		if (tmp1 == tmp2) {
			return tmp1;
		}

		if (tmp1!=null) {
			tmp1.ensureInitialized();
		}
		
		if (tmp2!=null) {
			tmp2.ensureInitialized();
		}

		// When both sides have actions they are chained. Example: 3 from the visual and 2 from the
		// panel give one linked enumeration of 5. If only one side is non-empty, that side is
		// returned alone.
		if(tmp1 != null && tmp2 != null && tmp1.getSize()>0 && tmp2.getSize()>0) {
			return new LinkedUIActionEnumeration(tmp1, tmp2);
		}
		else if(tmp1 !=null && tmp1.getSize()>0) {
			return tmp1;
		}
		else if (tmp2 !=null && tmp2.getSize()>0) {
			return tmp2;
		}
		else {
			// If both sides turned out empty, the visual is asked again for a fresh enumeration;
			// without a visual, the empty or null panel clone is returned.
			return mainVisual!=null ? mainVisual.getActions(filter) : tmp2;
		}
	}


	public UIActionEnumeration getActions() {
		return actions;
	}

	public boolean isMakeFormsTransparent() {
		return makeFormsTransparent;
	}

	public boolean isThreadingEnabled() {
		return threadingEnabled;
	}

	public boolean isSidePanelsDisabled() {
		return sidePanelsDisabled;
	}

	public ElementPanel() {
		// Creates a private manager for a standalone panel.
		this(new ExplorerManager());
	}

	public ElementPanel(ExplorerManager manager) {
		super(manager);

		init();
	}

	/**
	 * The id is set after init here; the constructor below sets it before init.
	 */
	public ElementPanel(Object id) {
		this();
		setID(id);
	}

	public ElementPanel(Object id, ExplorerManager manager) {
		super(manager);

		setID(id);
		init();
	}

	/**
	 * Configures both wrappers once. The scroll pane gets a viewport that ties its view's width to
	 * its own, and the panel's own key listener is registered.
	 */
	void init() {
		JViewport myViewport = new JViewport() {
			// Runs only when the view is a Container with a layout. Its preferred width is forced
			// to the viewport width and its height is taken from the layout. Example: a 400x300
			// viewport over a layout that prefers 650x900 sets the preferred size to 400x900, so
			// the content wraps and only vertical scrolling remains.
			public void reshape(int x, int y, int w, int h) {
				
				// pokud se zmenila velikost viewovatelneho panelu, pak
				// jeste je treba sdelit layout managerovi, ze se zmenila jeho
				// velikost
				if (getView() instanceof Container && ((Container)getView()).getLayout()!=null) {
					Container c = (Container)this.getView();
					boolean sizeChanged = getWidth()!=w || getHeight()!=h;
					if (sizeChanged) {
						// On a size change, the cached backing image is dropped and listeners are
						// told the view changed, so the scroll bars recompute.
						this.backingStoreImage = null;
					}
					Dimension pref = c.getLayout().preferredLayoutSize(c);
					c.setPreferredSize(new Dimension(w, pref.height));
					super.reshape(x, y, w, h);
					if (sizeChanged) {
						fireStateChanged(); 
					}
				}
				else {
					super.reshape(x, y, w, h);
				}
			}
		};
		scrollPane.setViewport(myViewport);
		scrollPane.setBorder(null);
		scrollPane.setViewportBorder(null);
		// Scrolls 20 pixels per unit step instead of the much smaller Swing default.
		scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
		scrollPane.getVerticalScrollBar().setUnitIncrement(20);
		scrollPane.setBackground(Color.white);
		scrollPane.getViewport().setBackground(Color.white);
		nonScrollPane.setLayout(new BorderLayout());
		nonScrollPane.setBackground(Color.white);

		myKeyListener = new ElementPanelKeyListener(this);
		addKeyListener(myKeyListener);
	}

	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent) {
		// Compared by identity; an equal but different node object still triggers a full reload.
		if (elementNode==getElementNode()) {
			return;
		}
		SetNodeTask setNodeTask = new SetNodeTask(elementNode, inReplyToEvent);
		if (isThreadingEnabled()) {
			// predchozi ulohy tohoto panelu se ukonci a nova se naplanuje do jeho fronty
			String myQueue = "elementPanel-"+System.identityHashCode(this);
			TaskManager.terminateAllTasks(myQueue);
			TaskManager.schedule(setNodeTask, myQueue);
		}
		else {	
			setNodeTask.run();
		}
	}
	
	
	// zpristupni super.setElementNode pro SetNodeTask
	void superSetElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent) {
		super.setElementNode(elementNode, inReplyToEvent);
	}
	
	
	/**
	 * Trida reprezentujici ulohu pro nastaveni noveho uzlu
	 *
	 */
	class SetNodeTask extends AbstractTask {
		
		/**
		 * Node to show and the event this change answers; both are fixed when the task is created.
		 */
		ElementNode elementNode;
		VisualChangedEvent inReplyTo;
		
		public SetNodeTask(ElementNode node, VisualChangedEvent inReplyTo) {
			setName("elementPanel-setElementNode-task");
			this.elementNode = node;
			this.inReplyTo = inReplyTo;
		}
		
		public void run() {
			// The right component may have been registered as a visual listener during a previous
			// run, so it is unhooked before being removed.
			if (getRightComponent()!=null && getRightComponent() instanceof ExplorerVisualListener) {
				getMainVisual().removeVisualListener((ExplorerVisualListener)getRightComponent()); 
			}
			ElementPanel.this.setRightComponent(null);
			
			// Children are destroyed before the list data listeners are removed from them. An
			// exception is printed and does not stop the switch.
			if (getCurrentChildren()!=null) {
				try {
					getCurrentChildren().destroy();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				if (listDataListeners!=null) {
					for(int i=0; i<listDataListeners.size(); i++) {
						getCurrentChildren().removeListDataListener(listDataListeners.get(i));
					}
				}
			}
	
			// A null node or element leaves the panel empty with no visual.
			if (elementNode==null || elementNode.getElement()==null) {
				setMainVisual(null);
				return;
			}

			// pokud neni viewModeChange povolen, pak je pouzita pouze metoda z vrstvy nad.		
			if (isEnableViewModeChange()) {
				// doPrepareVisual is true, so setViewMode does not push the node; that happens
				// below. The current mode is requested, and the cache may override it per element.
				ElementPanel.this.setViewMode(ElementPanel.this.getViewMode(), elementNode, true);
			}
			ElementPanel.this.getHistory().moveCurrent(elementNode);

			// getElementNode reflects the main visual. When it already has a node, the superclass
			// handles the change. Otherwise an event is built with the main visual as source and a
			// null old node, then given to both the superclass and the visual.
			if (ElementPanel.this.getElementNode()!=null) {
				superSetElementNode(elementNode, inReplyTo);
			}
			else if (ElementPanel.this.getMainVisual()!=null) {
				VisualChangedEvent newEvent = new VisualChangedEvent(ElementPanel.this.getMainVisual(), elementNode, ElementPanel.this.getElementNode(), inReplyTo);
				superSetElementNode(elementNode, newEvent);
				ElementPanel.this.getMainVisual().setElementNode(elementNode, newEvent);
			}
			else {
				System.err.println("SetNodeTask.run(): getElementNode() i getMainVisual() jsou null, nepodarilo se vytvorit udalost");
			}

			// The list data listeners move to the new visual's children, mirroring their removal
			// at the top of run.
			if (listDataListeners!=null && ElementPanel.this.getMainVisual()!=null && ElementPanel.this.getMainVisual().getCurrentChildren()!=null) {
				for(int i=0; i<listDataListeners.size(); i++) {
					ElementPanel.this.getMainVisual().getCurrentChildren().addListDataListener(listDataListeners.get(i));
				}
			}

			// Only elements implementing BorderComponentProvider contribute a side panel, and only
			// while side panels are enabled.
			if (!isSidePanelsDisabled() && elementNode.getElement()!=null && elementNode.getElement() instanceof BorderComponentProvider) {
				BorderComponentProvider bcp = (BorderComponentProvider)elementNode.getElement();

				Component c = bcp.getRightComponent();
				
				if (c!=null) {
					ElementPanel.this.setRightComponent(c);
					if (c instanceof ExplorerVisualListener) {
						ExplorerVisualListener l = (ExplorerVisualListener)c;
						// A listener panel is registered on the main visual and primed with
						// synthetic events so it shows the current state at once. For a selection
						// of {3,7} both indices in the selection event are 3; with no selection
						// both are -1.
						ElementPanel.this.getMainVisual().addVisualListener(l);
						l.otherVisualElementChanged(new VisualChangedEvent(ElementPanel.this.getMainVisual(), elementNode, null, null));
						
						int[] seli = ElementPanel.this.getMainVisual().getSelection();
						
						l.otherVisualSelectionChanged(
							new VisualSelectionEvent(
									ElementPanel.this.getMainVisual(), 
									seli!=null && seli.length>0 ? seli[0] : -1, 
									seli!=null && seli.length>0 ? seli[0] : -1, 
									false, 
									null 
							)
						);
					}
				}
			}
		}
		
	}
	
	public ElementEnumeration getCurrentChildren() {
		return getMainVisual()!=null ? getMainVisual().getCurrentChildren() : null;
	}

	/**
	 * Nastavi novou currentEnumeration i do mainVisual.
	 */
	public void setCurrentChildren(ElementEnumeration currentChildren) {
		if (getMainVisual()!=null) {
			// The old children are destroyed only when a different enumeration is passed; passing
			// the same one again just resets it.
			if (currentChildren!=getCurrentChildren()) {
				destroyCurrentChildren();
			}
			getMainVisual().setCurrentChildren(currentChildren);
		}
	}

	
	/**
	 * Calls destroy on the whole main visual, not only on its enumeration. Exceptions are logged
	 * and swallowed so a visual swap can continue. Callers must make sure a main visual exists.
	 */
	private void destroyCurrentChildren() {
		try {
			getMainVisual().destroy();
		} catch (Exception e) {
			System.err.println("Pri pokusu o zruseni enumerace v ElementPanel vznikla vyjimka:"+e.getMessage());
			e.printStackTrace();
		}
	}

	public ElementComparator getComparator() {
		// The comparator belongs to the current children, so it changes whenever the node or the
		// visual changes.
		if (getCurrentChildren()!=null) {
			return getCurrentChildren().getComparator();
		}
		else {
			return null;
		}
	}
	
	
	//////////////////////////// TraversableExplorerVisual support ////////////////////////////////////////////////////////////////
	
	public Element currentElement() {
		// Each traversal method returns null when the main visual cannot be traversed.
		if (getMainVisual()!=null && getMainVisual() instanceof TraversableExplorerVisual) {
			return ((TraversableExplorerVisual)getMainVisual()).currentElement();
		}
		else {
			return null;
		}
	}

	public Element nextElement() {
		if (getMainVisual()!=null && getMainVisual() instanceof TraversableExplorerVisual) {
			return ((TraversableExplorerVisual)getMainVisual()).nextElement();
		}
		else {
			return null;
		}
	}

	public Element nextElement(TraversableCondition condition) {
		if (getMainVisual()!=null && getMainVisual() instanceof TraversableExplorerVisual) {
			return ((TraversableExplorerVisual)getMainVisual()).nextElement(condition);
		}
		else {
			return null;
		}
	}

	public Element previousElement() {
		if (getMainVisual()!=null && getMainVisual() instanceof TraversableExplorerVisual) {
			return ((TraversableExplorerVisual)getMainVisual()).previousElement();
		}
		else {
			return null;
		}
	}

	public Element previousElement(TraversableCondition condition) {
		if (getMainVisual()!=null && getMainVisual() instanceof TraversableExplorerVisual) {
			return ((TraversableExplorerVisual)getMainVisual()).previousElement(condition);
		}
		else {
			return null;
		}
	}

	
	//////////////////////////// SearchFormListener support ////////////////////////////////////////////////////////////////
	
	public void searchEngage(SearchEvent e) {
		// A loading enumeration is cancelled before the search is passed on, so old results stop
		// arriving.
		if (getMainVisual()!=null) {
			if (getMainVisual().getCurrentChildren()!=null) {
				getMainVisual().getCurrentChildren().cancelImmediately();
			}
			
			getMainVisual().searchEngage(e);
		}
	}
	

	public void addSearchForm(SearchForm sf) {
		// Forms are stored under their own ID. A form with a null ID still listens but cannot be
		// looked up, and a repeated ID replaces the map entry.
		if (sf!=null) {
			sf.addSearchFormListener(this);
			if (sf.getID()!=null) {
				if (searchFormsMap==null) {
					searchFormsMap = new HashMap();
				}
				searchFormsMap.put(sf.getID(), sf);
			}
		}
	}
	
	public void addSearchForm(SearchForm sf, Object key) {
		if (sf!=null) {
			
			sf.addSearchFormListener(this);

			// A null key still registers the form as a listener but does not store it.
			if (key!=null) {
				if (searchFormsMap==null) {
					searchFormsMap = new HashMap();
				}
				searchFormsMap.put(key, sf);
			}
		}
	}
	
	public void removeSearchForm(Object key) {
		// Looks the form up by key and detaches it from this panel.
		if (searchFormsMap!=null && searchFormsMap.containsKey(key)) {
			removeSearchForm((SearchForm)searchFormsMap.get(key));
		}
	}
	
	/**
	 * Works for any form, stored in the map or not.
	 */
	public void removeSearchForm(SearchForm sf) {
		if (sf!=null) {
			sf.removeSearchFormListener(this);
		}
	}
	
	public void removeSearchForms() {
		// Every form kept under a key stops listening to this panel and is removed from the map.
		if (searchFormsMap==null) {
			return;
		}
		// Removing through the iterator keeps the iteration valid while the map shrinks.
		Iterator i = searchFormsMap.values().iterator();
		while(i.hasNext()) {
			removeSearchForm((SearchForm)i.next());
			i.remove();
		}
	}
	
	public SearchForm getSearchForm(Object key) {
		if (searchFormsMap!=null) {
			return (SearchForm)searchFormsMap.get(key);
		}
		else {
			return null;
		}
	}


	//////////////////////////// elementViewer support ////////////////////////////////////////////////////////////////
	
	public Element getElement() {
		return getElementNode()!=null ? getElementNode().getElement() : null;
	}

	
	public ElementNode getElementNode() {
		// Delegates to the main visual, so the panel's node follows the visual. The superclass
		// value is used only when no visual is hosted.
		return getMainVisual()!=null ? getMainVisual().getElementNode() : super.getElementNode();
	}
	
	
	/**
	 * Nastavi novy uzel vytvoreny z daneho elementu.
	 */
	public void setElement(Element element) {
		// A new ElementNode is created on every call, so the identity check in setElementNode
		// never skips it.
		setElementNode(new ElementNode(element));
	}

	public void view() {
	}

	/**
	 * Deleguje refresh na mainVisual.
	 */
	public void refresh() {
		if (getMainVisual()!=null) {
			getMainVisual().refresh();
		}		
	}

	/**
	 * Deleguje refreshHard na mainVisual.
	 */
	public void refreshHard() {
		if (getMainVisual()!=null) {
			getMainVisual().refreshHard();
		}		
	}


	//////////////////////////// ExplorerVisualListener support ////////////////////////////////////////////////////////////////

	/**
	 * Deleguje se na mainVisual.
	 */
	public void elementChildrenChanged(ElementEvent e) {
		System.out.println("ElementPanel.elementChildrenChanged(e)");
		if (getMainVisual()!=null) {
			getMainVisual().elementChildrenChanged(e);
		}
	}


	/**
	 * Udalost z mainVisualu preposle manageru jako udalost tohoto ElementPanelu.
	 */
	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
		// Only selection changes from the main visual are re-sent, with this panel as source, and
		// only when a manager exists. Side visuals' events are ignored here.
		if (e.getSource()==getMainVisual() && getManager()!=null) {
			getManager().notify(this, new VisualSelectionEvent(this, e));
		}
	}


	/**
	 * Pro 'propouštění' událostí visualu
	 */
	boolean passThruEvents = false;
	
	/**
	 * When enabled, element-change events are not passed to the superclass.
	 */
	public void setPassThruEvents(boolean enabled) {
		passThruEvents = enabled;
	}
	
	public boolean isPassThruEvents() {
		return passThruEvents;
	}


	/**
	 * Pri zapnutem passThruEvents se udalost nezpracuje, jinak se preda nadrazene tride.
	 */
	public void otherVisualElementChanged(VisualChangedEvent e) {
		if (isPassThruEvents()) {
			if (e.getSource()==getMainVisual() && getManager()!=null) {
			}
		}
		else {
			super.otherVisualElementChanged(e);
		}
	}


	/**
	 * Informaci z mainVisualu preposle manageru jako informaci tohoto ElementPanelu.
	 */
	public void visualContentInfo(VisualContentInfo info) {
		// Like selection events, content info from the main visual is re-sent to the manager with
		// this panel as source.
		if (info.getSource()==getMainVisual() && getManager()!=null) {
			getManager().notify(this, new VisualContentInfo(this, info));
		}
	}


	//////////////////////////// ListSelectionModel support ////////////////////////////////////////////////////////////////
	
	public ListSelectionModel getElementSelectionModel() {
		// Null when no visual is hosted, as with all selection getters below.
		return getMainVisual()!=null ? getMainVisual().getElementSelectionModel() : null;
	}


	//////////////////////////// ElementSelectable support ////////////////////////////////////////////////////////////////
	
	public Element[]  getSelectedElements() {
		return getMainVisual()!=null ? getMainVisual().getSelectedElements() : null;
	}

	public Element  getSelectedElement() {
		return getMainVisual()!=null ? getMainVisual().getSelectedElement() : null;
	}
	
	public ElementNode[]  getSelectedNodes() {
		return getMainVisual()!=null ? getMainVisual().getSelectedNodes() : null;
	}

	public int[]  getSelection() {
		return getMainVisual()!=null ? getMainVisual().getSelection() : null;
	}

	/**
	 * Selection setters are silently ignored while no visual is hosted.
	 */
	public void setSelectedElement(Element element, VisualEvent inReplyToEvent) {
		if (getMainVisual()!=null) {
			getMainVisual().setSelectedElement(element, inReplyToEvent);
		}
	}


	public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent) {
		if (getMainVisual()!=null) {
			getMainVisual().setSelectedNode(node, inReplyToEvent);
		}
	}

	public void setSelection(int[] indices) {
		if (getMainVisual()!=null) {
			getMainVisual().setSelection(indices);
		}
	}

	
	//////////////////////////// Killable support ////////////////////////////////////////////////////////////////
	
	public void destroy() throws Exception {
		// Destroys only the main visual; side components are left alone.
		if (getMainVisual()!=null) {
			getMainVisual().destroy();
		}
	}

	
	//////////////////////////// ExplorerVisualActivityListener support   ////////////////////////////////////////////////////////////////
	
	/**
	 * Doruci udalost nadrazenemu activity listeneru a registrovanym activity listenerum.
	 */
	public void explorerVisualActivity(ExplorerVisualActivityEvent e) {
		// The parent listener is notified first. The loop then skips it, so if it was also added
		// as an activity listener it is not notified twice.
		if (getExplorerVisualActivityListener()!=null) {
			getExplorerVisualActivityListener().explorerVisualActivity(e);
		}

		if (activityListeners!=null) {
			for(int i=0; i<activityListeners.size(); i++) {
				ExplorerVisualActivityListener l = activityListeners.get(i);
				if (l!=getExplorerVisualActivityListener()) {
					l.explorerVisualActivity(e);
				}
			}
		}
	}
	
	/**
	 * Extra activity listeners beyond the single parent listener; created on first add, and
	 * duplicates are allowed.
	 */
	ArrayList<ExplorerVisualActivityListener> activityListeners;
	
	public void addExplorerVisualActivityListener(ExplorerVisualActivityListener listener) {
		if (activityListeners==null) {
			activityListeners = new ArrayList();
		}
		activityListeners.add(listener);
	}
	
	public void removeExplorerVisualActivityListener(ExplorerVisualActivityListener listener) {
		if (activityListeners!=null) {
			activityListeners.remove(listener);
		}
	}

	/**
	 * Returned even while the non-scrolling panel is in use; getMainVisualContainer tells which
	 * wrapper is active.
	 */
	public JScrollPane getScrollPane() {
		return scrollPane;
	}
}
