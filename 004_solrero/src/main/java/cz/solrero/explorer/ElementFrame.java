/*
 * Hosts one explorer element in a top-level window whose menu bar, stacked toolbars, bottom button
 * row and keyboard shortcuts are all built from UI actions filtered for this window. Setting an
 * element node swaps the element listener, notifies the manager, then runs view, which calls
 * initBeforeSetup, setupElement and init in that order. Each UI part gets its own ExecEnv, keyed
 * by a control id such as the menu, toolbar, button or keystroke id, so the filter can choose
 * different actions per part. Position, size, extended state and detail-area heights are read from
 * the shared configuration when a window class or name is set, and written back when the window
 * closes.
 */
package cz.solrero.explorer;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.button.FormElementButton;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/**
 * Also serves as its own element listener, window listener and root-pane resize listener, so one
 * object receives element, closing and resize events.
 */
public class ElementFrame extends JFrame implements ExplorerVisual, WindowListener, ComponentListener, ElementWindow {
	
	/**
	 * Assigned nowhere in this class; centring on show is decided by windowScreenAlignment through
	 * setCenterOnShow and isCenterOnShow.
	 */
	private boolean centerOnShow = true;
	
	private boolean remembersLocation = true;
	
	/**
	 * When true, init and miniInit replace the frame icon with the element's 48-pixel icon.
	 */
	private boolean changeFrameIcon = true;
	

	private Element element;
	private ElementNode elementNode;
	private JPanel toolbarPanel = new JPanel();
	private BackgroundPanel contentPane = new BackgroundPanel();

	private BackgroundPanel mainPanel = new BackgroundPanel();
	private BackgroundPanel buttonPanel = new BackgroundPanel();
	private ElementMenuBar menu = new ElementMenuBar();
	/**
	 * Rebuilt on every setupElement. Old toolbars have their listeners detached before the list is
	 * cleared.
	 */
	private ArrayList<ExplorerToolbar> toolbars = new ArrayList<ExplorerToolbar>();
	/**
	 * The frame's own actions. They are filtered and combined with the element's actions for every
	 * menu, toolbar, button and keystroke lookup.
	 */
	private UIActionEnumeration actions = new UIActionEnumeration();
	
	/**
	 * Control ids passed into each ExecEnv so the action filter can tell which UI part is asking.
	 * Toolbars after the first get a numeric suffix.
	 */
	String menuControlId = "rootmenu";
	String toolbarControlId = "toolbar";
	String keystrokesControlId = "keystroke";
	String buttonControlId = "buttons";

	private String detailTitle;
	
	/**
	 * Starts hidden, so the first setWindowDetailsState(DETAILS_STATE_HIDDEN) call returns early
	 * without resizing.
	 */
	private int windowDetailsState = DETAILS_STATE_HIDDEN;
	
	private Component detailComponent = null;
	
	/**
	 * -1 means no height is known yet. setWindowDetailsState only applies these heights when they
	 * are positive.
	 */
	private int heightWithDetails = -1;
	private int heightWithoutDetails = -1;
	
	public static final int DETAILS_STATE_HIDDEN = 0;
	public static final int DETAILS_STATE_SHOWING = 1;
	
	private Component focusOnShow = null;
	
	private Object windowName = null;
	private Object windowClass = null;
	private Object control = null;
	
	public static final int ALIGNMENT_NONE = -1;
	public static final int ALIGNMENT_TOPLEFT = 1;
	public static final int ALIGNMENT_TOPRIGHT = 2;
	public static final int ALIGNMENT_BOTTOMRIGHT = 3;
	public static final int ALIGNMENT_BOTTOMLEFT = 4;
	public static final int ALIGNMENT_CENTER = 5;
	
	/**
	 * With ALIGNMENT_NONE, setVisible leaves the location alone, for example where initDimensions
	 * placed the window.
	 */
	private int windowScreenAlignment = ALIGNMENT_NONE;	
	private int windowScreenPadding = 15;

	public ElementFrame() {
		super();
		construct();
	}

	/**
	 * Order matters: rootInit installs the content pane and layouts before layoutComponents adds
	 * panels to it, and setupVisual then adjusts the already created toolbar panel.
	 */
	public void construct() {
		rootInit();
		layoutComponents();
		setupVisual();
	}
	
	public void setWindowScreenAlignment(int windowScreenAlignment) {
		this.windowScreenAlignment = windowScreenAlignment;
	}

	
	public int getWindowScreenAlignment() {
		return windowScreenAlignment;
	}

	
	public void center() {
	}

	
	/**
	 * Positions the frame against the usable screen area (screen size minus taskbar insets) before
	 * showing it. Example for ALIGNMENT_TOPRIGHT on a 1920-wide screen with no insets, padding 15
	 * and width 700: x = 1920 - 0 - 15 - 700 = 1205. For ALIGNMENT_CENTER: x = (1920 - 700) / 2 =
	 * 610.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Insets ins = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());

			// The size must already be final here, because the right, bottom and centre cases
			// subtract getWidth() and getHeight().
			switch (getWindowScreenAlignment()) {
			case ALIGNMENT_TOPLEFT: {
				setLocation(ins.left + getWindowScreenPadding(), ins.top + getWindowScreenPadding());
				break;
			}
			case ALIGNMENT_TOPRIGHT: {
				setLocation(screen.width - ins.right - getWindowScreenPadding() - getWidth(), getWindowScreenPadding() + ins.top);
				break;
			}
			case ALIGNMENT_BOTTOMRIGHT: {
				setLocation(screen.width - ins.right - getWindowScreenPadding() - getWidth(), screen.height - getHeight() - getWindowScreenPadding() - ins.bottom);
				break;
			}
			case ALIGNMENT_BOTTOMLEFT: {
				setLocation(getWindowScreenPadding() + ins.left, screen.height - getHeight() - getWindowScreenPadding() - ins.bottom);
				break;
			}
			case ALIGNMENT_CENTER: {
				setLocation((screen.width - ins.left - ins.right - getWidth()) / 2 + ins.left, (screen.height
						- ins.top - ins.bottom - getHeight()) / 2 + ins.top);
				break;						
			}
			default: {
				break;
			}
			}
		}
		super.setVisible(visible);
		// Focus is requested only after super.setVisible, since requestFocusInWindow needs a
		// showing window.
		if (visible && getFocusOnShow() != null)
			getFocusOnShow().requestFocusInWindow();
	}

	
	/**
	 * Passing false clears any other alignment too, such as TOPLEFT, not just centring.
	 */
	public void setCenterOnShow(boolean centerOnShow) {
		setWindowScreenAlignment(centerOnShow ? ALIGNMENT_CENTER : ALIGNMENT_NONE);
	}

	
	public boolean isCenterOnShow() {
		return getWindowScreenAlignment() == ALIGNMENT_CENTER;
	}

	
	public void rootInit() {
		// DISPOSE_ON_CLOSE makes closing the window fire windowClosing and then dispose, and both
		// of those run closeCleanup.
		setContentPane(contentPane);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		VerticalFlowLayout vfl = new VerticalFlowLayout();
		vfl.setHgap(0);
		vfl.setVgap(0);

		getToolbarPanel().setLayout(vfl);

		getMainPanel().setLayout(new BorderLayout());
		// A one-pixel empty left border keeps the main content off the window edge.
		getMainPanel().setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 0));
		
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.RIGHT);
		getButtonPanel().setLayout(fl);		
		
		setJMenuBar(getMenu());
		
		// The frame itself becomes the default control object stored in each ExecEnv.
		setControl(this);
		
		// Listens on the root pane, not the frame, and componentResized checks for that source
		// when recording the height for the current detail state.
		getRootPane().addComponentListener(this);
		
		addWindowListener(this);
	}
	

	/**
	 * Restores stored bounds only when location memory is on and both window class and name are
	 * set. Otherwise it uses 700x450 and calls center. Each missing or non-numeric coordinate or
	 * size falls back on its own, because Integer.valueOf and new Integer throw
	 * NumberFormatException for null as well as for bad text. For example, no stored width gives w
	 * = 700.
	 */
	void initDimensions() {		
		if (isRemembersLocation() && getWindowClass() != null && getWindowName() != null) {
			String posX = recallProperty("posX");
			String posY = recallProperty("posY");
			String width = recallProperty("width");
			String height = recallProperty("height");
			String heightWithDetails = recallProperty("heightWithDetails");
			String heightWithoutDetails = recallProperty("heightWithoutDetails");
			String windowDetailsState = recallProperty("windowDetailsState");
			int x = 0;
			try {
				x = Integer.valueOf(posX);
			} catch (NumberFormatException ex) {}
			int y = 0;
			try {
				y = Integer.valueOf(posY);
			} catch (NumberFormatException ex) {}
			int w = 700;
			try {
				w = new Integer(width);
			} catch (NumberFormatException ex) {}
			int h = 450;
			try {
				h = new Integer(height);
			} catch (NumberFormatException ex) {}
			
			Rectangle size = new Rectangle(x, y, w, h);
            // The recalled rectangle is passed through SPUtils.getWindowSafeBounds before use, and
            // the result is applied instead of the raw stored values.
            size = SPUtils.getWindowSafeBounds(size);
			
			setLocation(size.x, size.y);
			// The size is applied only when both width and height were stored. A window that was
			// never saved keeps its current size, but still gets the adjusted location.
			if (isResizable() && width != null && height != null) {				
				setSize(size.width, size.height);
			}			
						
			String state = recallProperty("winState");
			// The extended state, for example maximised, is restored after the bounds, so the
			// bounds become the normal-state bounds underneath it.
			if (this instanceof JFrame && state != null) {
				((JFrame)this).setExtendedState(new Integer(state));
			}
			if (heightWithDetails != null) {
				setHeightWithDetails(new Integer(heightWithDetails));
			}
			if (heightWithoutDetails != null) {
				setHeightWithoutDetails(new Integer(heightWithoutDetails));
			}
			// Applied last, so the heights for both states are already loaded when
			// setWindowDetailsState resizes the window.
			if (windowDetailsState != null) {
				setWindowDetailsState(new Integer(windowDetailsState));
			}
			
		} else {
			setSize(700, 450);
			center();
		}
	}
	
	public void setFocusOnShow(Component focusOnShow) {
		this.focusOnShow = focusOnShow;
	}
	
	public Component getFocusOnShow() {
		return focusOnShow;
	}

	public BackgroundPanel getMainPanel() {
		return mainPanel;
	}
	
	public BackgroundPanel getButtonPanel() {
		return buttonPanel;
	}
	
	public JPanel getToolbarPanel() {
		return toolbarPanel;
	}
	
	public Object getWindowClass() {
		return windowClass;
	}
	
	public Object getWindowName() {
		return windowName;
	}
	
	public ElementMenuBar getMenu() {
		return menu;
	}
	
	/**
	 * Each setter reloads the stored dimensions at once. Bounds are only restored after the second
	 * of the two is set, because initDimensions needs both.
	 */
	public void setWindowClass(Object windowClass) {
		this.windowClass = windowClass;
		initFromConfig();		
	}
	
	public void setWindowName(Object windowName) {
		this.windowName = windowName;
		initFromConfig();		
	}

	
	public int getToolbarCount() {
		return toolbars.size();
	}

	
	/**
	 * Out-of-range indexes give null instead of an exception.
	 */
	public ExplorerToolbar getToolbar(int i) {
		if (i >= 0 && i < toolbars.size()) {
			return toolbars.get(i);
		}
		return null;
	}
	
	public void initFromConfig() {
		initDimensions();		
	}
	
	/**
	 * Detaches this frame from its element's listener list. Called from closeCleanup, where any
	 * exception it throws is shown in a dialog.
	 */
	public void destroy() throws Exception {
		if (getElementNode() != null && getElementNode().getElement() != null)
			getElementNode().getElement().removeElementListener(this);
		
	}

	/**
	 * Starts true and is changed only through setWindowCancelled.
	 */
	boolean windowCancelled = true;

	
	public boolean isWindowCancelled() {
		return windowCancelled;
	}

	
	public void setWindowCancelled(boolean windowCancelled) {
		this.windowCancelled = windowCancelled;
	}

	
	public void layoutComponents() {
		// Toolbars at the top, the element content in the centre and action buttons at the bottom
		// of the content pane.
		setLayout(new BorderLayout());

		add(getToolbarPanel(), BorderLayout.NORTH);
		add(getMainPanel(), BorderLayout.CENTER);
		add(getButtonPanel(), BorderLayout.SOUTH);
	}

	
	public void setupVisual() {
		getToolbarPanel().setOpaque(false);
	}
		

	
	public ExplorerToolbar createToolbar() {
		ExplorerToolbar tb = new ExplorerToolbar();
		tb.setBorder(ExplorerToolbar.ROUNDED_BORDER);
		return tb;
	}
	

	/**
	 * An empty hook that view calls before setupElement, while the menus and toolbars still show
	 * the previous element.
	 */
	public void initBeforeSetup(ElementNode elementNode, VisualChangedEvent inReplyTo) {}

	
	/**
	 * Sets the title and icon only if the title is still empty, so once a title exists, later
	 * elements do not replace it. With a detail title the result reads "elementName -
	 * detailTitle".
	 */
	public void init(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		final Element element = elementNode != null ? elementNode.getElement() : null;
		if (element != null) {
			if (getTitle() == null || "".equals(getTitle())) {
				if (getDetailTitle() != null)
					setTitle(elementNode.getElement().getName() + " - " + getDetailTitle());
				else
					setTitle(element.getName());
			}		
			if (isChangeFrameIcon()) {
				Icon i = element.getIcon(48);
				if (i != null && i instanceof ImageIcon && this instanceof JFrame)
					((JFrame) this).setIconImage(((ImageIcon)i).getImage());		
			}
		}
	}
	
	public String getDetailTitle() {
		return detailTitle;
	}
	
	public void setDetailTitle(String detailTitle) {
		this.detailTitle = detailTitle;		
	}
	

	/**
	 * A lighter form of init without the detail title. setElementNodeDelayed calls it so title and
	 * icon update at once, before the debounced node change runs.
	 */
	public void miniInit(ElementNode elementNode) {
		Element element = elementNode != null ? elementNode.getElement() : null;
		if (element != null) {
			if (getTitle() == null || "".equals(getTitle()))
				setTitle(element.getName());			
			if (isChangeFrameIcon()) {
				Icon i = element.getIcon(48);
				if (i instanceof ImageIcon && this instanceof JFrame)
					((JFrame) this).setIconImage(((ImageIcon)i).getImage());		
			}
		}
	}	
	
	/**
	 * Wraps the element in a new node, and records the current node as the previous one in the
	 * event.
	 */
	public void setElement(Element element) {
		ElementNode newNode = new ElementNode(element);
		setElementNode(newNode, new VisualChangedEvent(this, newNode, getElementNode(), null));
	}
	
	public void setElementNode(ElementNode elementNode) {
		setElementNode(elementNode, new VisualChangedEvent(this, elementNode, getElementNode(), null));
	}


	/**
	 * The listener moves from the old element to the new one before anything else, so deletion
	 * events for the old element can no longer close this window. A null node or a node without an
	 * element leaves element null, and view then builds no menus or toolbars for it.
	 */
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		System.err.println("ElementWindow.setElementNode(); node=" + elementNode);
		ElementNode oldElementNode = this.elementNode;
		if (this.element != null) {
			this.element.removeElementListener(this);			
		}
		this.elementNode = elementNode;
		this.element = null;
		if (elementNode != null) {
			this.element = elementNode.getElement();
			if (this.element != null) {
				this.element.addElementListener(this);
			}
		}
		// The manager receives the new and previous nodes plus the event this change answers,
		// before the UI is rebuilt.
		if (getManager() != null) {
			getManager().notify(this, new VisualChangedEvent(this, elementNode, oldElementNode, inReplyTo));
		}		
		view(inReplyTo);
	}

	
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent,
			ElementEnumeration children) {
		setElementNode(elementNode, inReplyToEvent);
	}

	/**
	 * The timer target for debounced node changes. It keeps only the last node handed to it.
	 */
	class DelayedAction implements ActionListener {
		
		ElementNode elementNodeToSet;

		public void setElementNodeToSet(ElementNode elementNode) {
			this.elementNodeToSet = elementNode;			
		}
		
		
		public void actionPerformed(ActionEvent e) {
			if (elementNodeToSet != null)
				ElementFrame.this.setElementNode(elementNodeToSet);
		}
	}

	DelayedAction delayedAction;
	Timer delayTimer;

	/**
	 * Debounces rapid changes. Each call replaces the pending node and restarts the 75 ms
	 * single-shot timer, so only the last node is applied. Example: calls at 0 ms and 50 ms apply
	 * only the second node, at about 125 ms. Title and icon update immediately through miniInit.
	 */
	public void setElementNodeDelayed(ElementNode elementNode) {
		miniInit(elementNode);
		if (delayTimer == null)
			initDelayEngine();
		delayedAction.setElementNodeToSet(elementNode);
		if (delayTimer.isRunning())
			delayTimer.restart();
		else 
			delayTimer.start();			
	}

	
	public void setElementDelayed(Element element) {
		setElementNodeDelayed(new ElementNode(element));
	}
	
	/**
	 * Created lazily on the first delayed call. setRepeats(false) makes each start or restart fire
	 * only once.
	 */
	void initDelayEngine() {
		delayedAction = new DelayedAction();
		delayTimer = new Timer(75, delayedAction);
		delayTimer.setRepeats(false);
		
	}

	
	public void setControl(Object control) {
		this.control = control;
	}
	

	
	public Element getElement() {
		return element;
	}
	

	public ElementNode getElementNode() {
		return elementNode;
	}

	
	public Object getControl() {
		return control;
	}


	/**
	 * Closes the window when its own element reports deletion. Events about other elements are
	 * ignored.
	 */
	public void elementChanged(ElementEvent e) {
		if (e.getElement() == getElement() && e.getElement().isDeleted()) {
			dispose();
		}
	}

	
	public void elementChildrenChanged(ElementEvent e) {
	}

	
	public void elementExecuted(ElementEvent e) {
	}
	
	/**
	 * Hook order: subclasses prepare in initBeforeSetup, the actions UI is rebuilt, and then init
	 * sets the title and icon. With no node, only setupElement runs, and it returns immediately
	 * for a null element.
	 */
	public void view(VisualChangedEvent inReplyTo) {				
		if (getElementNode() != null) {
			initBeforeSetup(getElementNode(), inReplyTo);
		}
		setupElement(getElement());
		if (getElementNode() != null) {
			init(getElementNode(), inReplyTo);
		}
	}
	
	/**
	 * Rebuilds every action-driven part of the window for element e. A null element returns early
	 * and leaves the previous menus and toolbars in place.
	 */
	public void setupElement(Element e) {
		ElementEnumeration enu = null;
		ExecEnv env = null;
		ElementFilter filter = null;

		if (e == null)
			return;

		// set menu
		env = _createEnv(menuControlId);
		enu = _createEnu(e, env);

		getMenu().setEnv(env);
		// An empty menu is removed from the frame entirely, so no blank menu bar remains.
		if (enu != null && enu.getSize() > 0) {
			setJMenuBar(getMenu());
			
			getMenu().setEnabled(true);
			getMenu().setElements(enu);
			getMenu().setVisible(true);
		} else {
			setJMenuBar(null);
			getMenu().removeAll();
			getMenu().setVisible(false);
		}

		// --- create toolbars
		int i = 0;
		boolean running = true;
		String toolbarId = toolbarControlId;

		for (int j=0;j<toolbars.size();j++)
			toolbars.get(j).detachListeners();
		toolbars.clear();
		getToolbarPanel().removeAll();
		
		// Creates toolbars for ids "toolbar", "toolbar.1", "toolbar.2" and so on, and stops at the
		// first id that yields no actions. If "toolbar.1" is empty, "toolbar.2" is never queried
		// even if it has actions.
		while (running) {
			if (i > 0)
				toolbarId = toolbarControlId + "." + i;

			env = _createEnv(toolbarId);
			enu = _createEnu(e, env); 

			ExplorerToolbar tb = null;
			if (enu != null && enu.getSize() > 0) {
				tb = createToolbar();
				tb.setEnv(env);
				tb.setElements(enu);
				toolbars.add(tb);
				getToolbarPanel().add(tb);
			} else {
				running = false;
			}			
			i++;
		}

		// ----- create buttons
		env = _createEnv(buttonControlId);
		enu = _createEnu(e, env); 
		fillButtonPanel(getButtonPanel(), enu, env);

		// The toolbar panel had components removed and added, so it needs revalidation and
		// repainting to show the new layout.
		getMenu().revalidate();
		getToolbarPanel().revalidate();
		getToolbarPanel().validate();
		getToolbarPanel().repaint();

		// Keystrokes are built last, and setupKeystrokes first removes the bindings for the
		// previous element.
		env = _createEnv(keystrokesControlId);
		enu = _createEnu(e, env);
		setupKeystrokes(env, enu);		
	}
	
	/**
	 * Builds the context handed to actions. It holds window name, window class and the given
	 * control id, with the current element and node as both subject and reference. The control set
	 * last is this frame.
	 */
	public ExecEnv _createEnv(Object controlId) {
		ExecEnv env = new ExecEnv(getWindowName(), getWindowClass(), controlId);
		env.setControl(getControl());
		env.setElement(getElement());
		env.setElementNode(getElementNode());
		env.setRef(getElement());
		env.setRefNode(getElementNode());
		env.setControl(this);
		return env;
	}	
		
	/**
	 * The filter is built from the env, so the same element can yield different actions for each
	 * control id. ensureInitialized is called before callers read getSize.
	 */
	public ElementEnumeration _createEnu(final Element e, final ExecEnv env) {		
		ElementFilter filter = new UIActionFilter(env);
		ElementEnumeration enu = createAllActionsEnumeration(e, filter);

		enu.ensureInitialized();
		return enu;
	}
		
	/**
	 * Combines the frame's own filtered actions with those of the element.
	 */
	ElementEnumeration createAllActionsEnumeration(final Element e, final ElementFilter filter) {
		return new LinkedUIActionEnumeration(getActions(filter), e.getActions(filter));
	}
	
	/**
	 * Parallel lists: keystroke i in keystrokeKeys was bound under the action-map key at index i
	 * in keystrokeActions. removeKeystrokes uses both lists to undo the bindings.
	 */
	ArrayList keystrokeKeys = new ArrayList();
	ArrayList keystrokeActions = new ArrayList();

	/**
	 * Hides the container when there are no actions, so an empty button row takes no space.
	 */
	void fillButtonPanel(Container pane, ElementEnumeration enu, ExecEnv env) {
		pane.removeAll();
		pane.setVisible(enu.getSize() != 0);
		for (int i = 0; i < enu.getSize(); i++) {
			Element e = (Element) enu.getElementAt(i);
			FormElementButton b = new FormElementButton();
			b.setEnv(env);
			b.setElement(e);
			pane.add(b);
		}
	}


	/**
	 * Binds every KeyStroke found among each action's env-matching parameters to a root-pane
	 * action that runs it with this env. A keystroke already bound in this pass is skipped, so the
	 * first action claiming it wins. Map keys are numbered from 0 on each call, which is
	 * consistent because removeKeystrokes has just removed the previous keys.
	 */
	public void setupKeystrokes(final ExecEnv env, final ElementEnumeration enu) {
		removeKeystrokes();
				
		int generator = 0;
		String key = null; 
		if (enu != null)
		for (int i=0;i<enu.getSize();i++) {
			final UIAction a = (UIAction)enu.getElementAt(i);
			Object params [] = a.getMatchingEnvParams(env);
			if (params != null) {
				for (int j=0;j<params.length;j++) {									
					if (params[j] instanceof KeyStroke && !keystrokeKeys.contains(params[j])) {
						key = "elementWindowKeystrokes-" + (generator++);
						// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the shortcut fire whichever
						// child inside the frame has focus.
						getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)params[j], key);
						getRootPane().getActionMap().put(key, new AbstractAction() {							
							public void actionPerformed(ActionEvent e) {
								System.out.println("ElementWindow.KEYSTROKES.actionPerformed(e)");
								a.exec(env);
							}
						});
						keystrokeKeys.add(params[j]);
						keystrokeActions.add(key);
					}
				}
			}
		}
	}
	
	void removeKeystrokes() {
		for (int i=0;i<keystrokeKeys.size();i++) {
			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove((KeyStroke)keystrokeKeys.get(i));			
		}
		for (int i=0;i<keystrokeActions.size();i++) {
			getRootPane().getActionMap().remove(keystrokeActions.get(i));
		}
		keystrokeKeys.clear();
		keystrokeActions.clear();
	}
	
	/**
	 * Configuration keys are the window id plus the property name. For window name "main" and
	 * class "list", posX is stored under "main.list.posX". With neither name nor class set,
	 * nothing is stored and recall returns null.
	 */
	public void rememberProperty(String key, String value) {
		String sid = getWindowStringId();
		if (sid == null)
			return;
		SPConfigure.getConfig().set(sid + "." + key, value);
	}

	
	public String recallProperty(String key) {
		String sid = getWindowStringId();
		if (sid == null)
			return null;
		return SPConfigure.getConfig().get(sid + "." + key);		
	}	

	
	/**
	 * Prefers "name.class" and falls back to whichever of the two is set.
	 */
	public String getWindowStringId() {
		if (getWindowName() != null && getWindowClass() != null)
			return getWindowName() + "." + getWindowClass();		
		if (getWindowClass() != null)
			return getWindowClass().toString();
		if (getWindowName() != null)
			return getWindowName().toString();
		return null;
	}
	
	/**
	 * Saves state and detaches the element listener before the native window is released.
	 */
	public void dispose() {
		closeCleanup();
		super.dispose();
	}

	
	public void windowOpened(WindowEvent e) {
	}

	
	public void windowClosing(WindowEvent e) {
		closeCleanup();
	}
	
	/**
	 * Always stores the extended state, but stores bounds and detail heights only when the frame
	 * is in the normal state, so a maximised size never becomes the remembered normal size. Detail
	 * heights are written only if a detail component exists.
	 */
	void closeCleanup() {
		System.out.println("window [" + getWindowClass() + "] closing");
		
		if (isRemembersLocation()) {
			boolean doRemember = true;
			if (this instanceof JFrame) {
				rememberProperty("winState", Integer.toString(((JFrame)this).getExtendedState()));
				if (((JFrame)this).getExtendedState() != JFrame.NORMAL)
					doRemember = false;
				
			}
	
			if (doRemember) {
				rememberProperty("posX", Integer.toString(getLocation().x));
				rememberProperty("posY", Integer.toString(getLocation().y));
				rememberProperty("width", Integer.toString(getWidth()));
				rememberProperty("height", Integer.toString(getHeight()));
				if (getDetailComponent() != null) {
					rememberProperty("heightWithDetails", Integer.toString(getHeightWithDetails()));
					rememberProperty("heightWithoutDetails", Integer.toString(getHeightWithoutDetails()));
					rememberProperty("windowDetailsState", Integer.toString(getWindowDetailsState()));					
				}
			}
		}
		try {
			destroy();
		} catch (Exception ex) {
			Dlg.exception(ex);
			ex.printStackTrace();
		}
	}

	
	public void windowClosed(WindowEvent e) {
	}

	
	public void windowIconified(WindowEvent e) {
	}

	
	public void windowDeiconified(WindowEvent e) {
	}

	
	public void windowActivated(WindowEvent e) {
	}

	
	public void windowDeactivated(WindowEvent e) {
	}
	
	public void setRemembersLocation(boolean remembersLocation) {
		this.remembersLocation = remembersLocation;
	}

	private ExecEnv callerEnv;
	
	public void setCallerEnv(ExecEnv callerEnv) {
		this.callerEnv = callerEnv;
	}
	
	
	public boolean isRemembersLocation() {
		return remembersLocation;
	}
	
	public ExecEnv getCallerEnv() {
		return callerEnv;
	}
	
	public void setActions(UIActionEnumeration enu) {
		this.actions = enu;		
	}

	


	private ExplorerManager manager;


	
	public void setManager(ExplorerManager manager) {
		this.manager = manager;	
	}
	
	/**
	 * Setting the current state again does nothing. The field is updated before setSize, so the
	 * resize events that follow are recorded into the new state's height slot by componentResized.
	 * When showing with no remembered height, the window grows by the detail component's preferred
	 * height. For example, 450 plus 200 gives 650.
	 */
	public void setWindowDetailsState(int windowDetailsState) {
		if (this.windowDetailsState == windowDetailsState)
			return;
		this.windowDetailsState = windowDetailsState;
		if (this.windowDetailsState == DETAILS_STATE_HIDDEN) {
			if (getDetailComponent() != null)
				getDetailComponent().setVisible(false);
			if (getHeightWithoutDetails() > 0) 
				setSize(getWidth(), getHeightWithoutDetails());
		} else if (this.windowDetailsState == DETAILS_STATE_SHOWING) {
			if (getHeightWithDetails() > 0)
				setSize(getWidth(), getHeightWithDetails());
			else if (getDetailComponent() != null)
				setSize(getWidth(), getHeight() + getDetailComponent().getPreferredSize().height);
			if (getDetailComponent() != null) 
				getDetailComponent().setVisible(true);			
		}
	}
	
	public void setDetailComponent(Component detailComponent) {
		this.detailComponent = detailComponent;
	}
	
	public void setHeightWithoutDetails(int heightWithoutDetails) {
		this.heightWithoutDetails = heightWithoutDetails;
	}
	
	public void setHeightWithDetails(int heightWithDetails) {
		this.heightWithDetails = heightWithDetails;
	}

	private int selectionMode;
	
	
	public void setSelectionMode(int selectionMode) {
		this.selectionMode = selectionMode;
	}
	
	public void setWindowScreenPadding(int windowScreenPadding) {
		this.windowScreenPadding = windowScreenPadding;
	}
	
	
	private int DNDBehavior;

	
	public void setDNDBehavior(int DNDBehavior) {
		this.DNDBehavior = DNDBehavior;
	}
	
	public UIActionEnumeration getActions() {
		return actions;
	}


	public ExplorerManager getManager() {
		return manager;		
	}

	public int getWindowDetailsState() {
		return windowDetailsState;
	}
	
	public Component getDetailComponent() {
		return detailComponent;
	}
	
	public int getHeightWithoutDetails() {
		return heightWithoutDetails;
	}
	
	public int getHeightWithDetails() {
		return heightWithDetails;
	}
	
	
	public int getSelectionMode() {
		return selectionMode;
	}
	
	public int getWindowScreenPadding() {
		return windowScreenPadding;
	}
	
	
	public int getDNDBehavior() {
		return DNDBehavior;
	}

	
	/**
	 * Returns a filtered clone, so filtering never changes the stored enumeration. A null
	 * enumeration gives null.
	 */
	public UIActionEnumeration getActions(ElementFilter filter) {
		if (actions != null) {
			return actions.clone(filter);
		}
		return null;
	}

	
	public Object getID() {
		return null;
	}

	
	public int getVisualClass() {
		return 0;
	}
	
	/**
	 * Created lazily on the first addVisualListener, so getVisualListeners returns null, not an
	 * empty array, until a listener is added.
	 */
	ArrayList visualListeners;

	
	public void addVisualListener(ExplorerVisualListener listener) {
		if (visualListeners == null)
			visualListeners = new ArrayList();
		visualListeners.add(listener);
	}

	
	public ExplorerVisualListener[] getVisualListeners() {
		if (visualListeners != null) 
			return (ExplorerVisualListener[])visualListeners.toArray(new ExplorerVisualListener[visualListeners.size()]);
		return null;
	}

	
	public void removeVisualListener(ExplorerVisualListener listener) {
		if (visualListeners != null)
			visualListeners.remove(listener);
	}

	
	/**
	 * Builds a fresh env with no control id on every call. setEnv does not change what is
	 * returned.
	 */
	public ExecEnv getEnv() {
		return _createEnv(null);
	}

	
	public void setEnv(ExecEnv env) {
		// no env
	}
	
	   
    /**
     * These selection getters only work when this frame is an ElementBrowser. They take its
     * element panel for a null argument; otherwise they return null.
     */
    public ListSelectionModel getElementSelectionModel() {
        return this instanceof ElementBrowser ? ((ElementBrowser)this).getElementPanel(null).getElementSelectionModel() : null;
    }

    
    public ElementNode[] getSelectedNodes() {
        return this instanceof ElementBrowser ? ((ElementBrowser)this).getElementPanel(null).getSelectedNodes() : null;
    }

    
    public Element getSelectedElement() {
        return this instanceof ElementBrowser ? ((ElementBrowser)this).getElementPanel(null).getSelectedElement() : null;
    
    }

    
    public Element[] getSelectedElements() {
        return this instanceof ElementBrowser ? ((ElementBrowser)this).getElementPanel(null).getSelectedElements() : null;
    }
	
	
	public UIActionEnumeration getActions(UIActionFilter filter) {
		return getActions().clone(filter);
	}

	
	public void setCurrentChildren(ElementEnumeration children) {
	}

	
	public ElementEnumeration getCurrentChildren() {
		return null;
	}

	
	public void refresh() {
	}

	
	public void refreshHard() {
	}

	
	public ViewMode getViewMode() {
		return null;
	}

	
	public void prepareViewModeChange() {
	}

	
	public void otherVisualElementChanged(VisualChangedEvent e) {
	}

	
	public void otherVisualSelectionChanged(VisualSelectionEvent e) {
	}

	
	public void searchEngage(SearchEvent e) {
	}

	
	public boolean isSelfScrollable() {
		return false;
	}

	
	/**
	 * Tracks the user's height separately for each detail state, so toggling restores the height
	 * last used in that state.
	 */
	public void componentResized(ComponentEvent e) {
		if (e.getSource() == getRootPane()) {
			if (getWindowDetailsState() == DETAILS_STATE_HIDDEN) {
				setHeightWithoutDetails(getSize().height);
			} else if (getWindowDetailsState() == DETAILS_STATE_SHOWING) {
				setHeightWithDetails(getSize().height);
			}
		}
	}

	
	public void componentMoved(ComponentEvent e) {
	}

	
	public void componentShown(ComponentEvent e) {
	}

	
	public void componentHidden(ComponentEvent e) {
	}	
	
	
	/**
	 * A toggle action for the detail area. Its selected flag drives both the icon and the target
	 * frame's detail state.
	 */
	public class ToggleDetailsAction extends UIAction {
		
		
		ElementFrame target;
		
		public ToggleDetailsAction() {
			this("Podrobnosti");
		}
		
		public ToggleDetailsAction(String s) {
			setName(s);
			setIcon(ExpIcon.ARROW_EXPAND);
			setTarget(ElementFrame.this);
		}
		
		/**
		 * The icon is swapped and the target's detail state applied every time the selection is
		 * set, whether it changes from exec or from outside.
		 */
		public void setSelected(boolean b) {
			super.setSelected(b);
			setIcon(b ? ExpIcon.ARROW_COLLAPSE : ExpIcon.ARROW_EXPAND);
			if (getTarget() != null)
				getTarget().setWindowDetailsState(isSelected() ? DETAILS_STATE_SHOWING : DETAILS_STATE_HIDDEN);
		}
		
		public void setTarget(ElementFrame target) {
			this.target = target;
		}
		
		public ElementFrame getTarget() {
			return target;
		}

		
		/**
		 * Inverts the current selection, and setSelected then shows or hides the details.
		 */
		public void exec(ExecEnv env) {
			setSelected(!isSelected());		
		}
		
	}
	
	public ToggleDetailsAction createWindowDetailsStateAction() {
		return new ToggleDetailsAction();
	}
	
	public ToggleDetailsAction createWindowDetailsStateAction(String caption) {
		return new ToggleDetailsAction(caption);
	}

	
	public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent) {
	}

	
	public void setSelectedElement(Element element, VisualEvent inReplyToEvent) {
	}

	
	public void visualContentInfo(VisualContentInfo info) {
	}
	
	
	ExplorerVisualActivityListener explorerVisualActivityListener; 

	
	public void setExplorerVisualActivityListener(
			ExplorerVisualActivityListener listener) {
		explorerVisualActivityListener = listener;		
	}
	
	
	public ExplorerVisualActivityListener getExplorerVisualActivityListener() {
		return explorerVisualActivityListener;
	}

	
	public void setSelection(int[] indices) {
	}

	
	public int[] getSelection() {
		return null;
	}

	
	public void setFilter(ElementFilter filter) {
	}

	
	public ElementFilter getFilter() {
		return null;
	}

	
	public void setFilters(ElementFilter[] filters) {
	}

	
	public ElementFilter[] getFilters() {
		return null;
	}

	public void setChangeFrameIcon(boolean changeFrameIcon) {
		this.changeFrameIcon = changeFrameIcon;
	}
	
	
	public boolean isChangeFrameIcon() {
		return changeFrameIcon;
	}

}
