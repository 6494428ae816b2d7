/*
 * A Swing dialog that shows one element and builds its controls from actions. setElementNode moves
 * the element listener from the old element to the new one and notifies the manager. It then calls
 * view(), which rebuilds the menu bar, a stack of toolbars, two button panels and the root-pane
 * key bindings. Each area gets the actions that a UIActionFilter lets through for that area's
 * control id, with the dialog's own actions placed ahead of the element's. Window position, size
 * and detail-panel heights are stored in SPConfigure under a key built from the window name and
 * class. They are recalled whenever either is set and written back when the window closes or is
 * disposed.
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
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;

/**
 * The dialog registers itself as its own window listener, and as a component listener on its root
 * pane, in rootInit; the extra interfaces exist for those two registrations.
 */
public class ElementDialog extends JDialog implements ExplorerVisual, WindowListener,
															ComponentListener,
															ElementWindow {
	private boolean centerOnShow = true;
	// patrit dlg mezi programem zapamatovane pozici?
	// defaultni je ano.
	private boolean remembersLocation = true;
	/**
	 * The element currently being listened to; setElementNode keeps it in step with elementNode so
	 * the listener can later be removed from the right object.
	 */
	private Element element;
	/**
	 * podminena inicializace, pripadne inicializovana pri setElement()/setElementNode().
	 */
	private ElementNode elementNode;
	private JPanel toolbarPanel = new JPanel();
	private JPanel toolbarPanel2 = new JPanel();
	private BackgroundPanel contentPane = new BackgroundPanel();;
	private BackgroundPanel mainPanel = new BackgroundPanel();
	private BackgroundPanel buttonPanel = new BackgroundPanel();
	/**
	 * Installed as the menu bar in rootInit; setupElement takes it off the dialog again when the
	 * menu control id yields no actions.
	 */
	private ElementMenuBar menu = new ElementMenuBar();
	/** seznam jiz vytvorenych a deklarovanych toolbaru **/
	private ArrayList<ExplorerToolbar> toolbars = new ArrayList<ExplorerToolbar>();
	/**
	 * Dialog-level actions; getActions(filter) clones them with a filter, and
	 * createAllActionsEnumeration places them ahead of the element's own actions.
	 */
	private UIActionEnumeration actions = new UIActionEnumeration();
	// nazev a class dialogoveho okna
	private Object windowName;
	private Object windowClass;
	private Object control;
	// patri k fixni konfiguraci metody setupElement
	String menuControlId = "rootmenu";
	String toolbarControlId = "toolbar";
	String keystrokesControlId = "keystroke";
	String buttonControlId = "buttons";
	String toolbar2ControlId = "toolbar.2";
	/**
	 * doplnkova cast titulku okna, pouzita v init().
	 */
	private String detailTitle;

	/**
	 * Holds DETAILS_STATE_HIDDEN or DETAILS_STATE_SHOWING; componentResized stores the current
	 * height into the field that matches this state.
	 */
	private int windowDetailsState = DETAILS_STATE_HIDDEN;
	// odkaz na komponentu, ktera ma byt ukazana/skryta
	private Component detailComponent = null;
	/**
	 * -1 means no height is known yet; setWindowDetailsState only applies a stored height when it
	 * is greater than zero.
	 */
	private int heightWithDetails = -1;
	private int heightWithoutDetails = -1;
	public static final int DETAILS_STATE_HIDDEN = 0;
	public static final int DETAILS_STATE_SHOWING = 1;
	private Component focusOnShow = null;


	/**
	 * The order matters: rootInit installs the content pane and sets the panel layouts before
	 * layoutComponents adds the panels, and setupVisual runs last. Every constructor calls this
	 * method.
	 */
	public void construct() {
		rootInit();
		layoutComponents();
		setupVisual();
	}

	public ElementDialog() {
		construct();
	}

	public ElementDialog(Frame parent) {
		super(parent);
		construct();
	}

	public ElementDialog(Dialog parent) {
		super(parent);
		construct();
	}

	/**
	 * Read only by setVisible, which places the window at the matching screen corner or centre
	 * each time it is shown.
	 */
	public static final int ALIGNMENT_NONE = -1;
	public static final int ALIGNMENT_TOPLEFT = 1;
	public static final int ALIGNMENT_TOPRIGHT = 2;
	public static final int ALIGNMENT_BOTTOMRIGHT = 3;
	public static final int ALIGNMENT_BOTTOMLEFT = 4;
	public static final int ALIGNMENT_CENTER = 5;

	// ALIGNMENT_NONE skutecne nic nedela. windowScreenAlignment defaultne zustane ALIGNMENT_NONE
	private int windowScreenAlignment = ALIGNMENT_NONE;
	// odsazeni vzdalenost od okraju obrazovky pro daneho alignment mod

	private int windowScreenPadding = 15;

	public void setWindowScreenAlignment(int alignment) {
		this.windowScreenAlignment = alignment;
	}

	public int getWindowScreenAlignment() {
		return windowScreenAlignment;
	}

	/**
	 * Centres on the parent when there is one, otherwise on the whole screen without insets; for
	 * example, a 700x450 window on a 1920x1080 screen lands at (610, 315).
	 */
	public void center() {
		if (this.getParent() != null) {
			this.setLocationRelativeTo(this.getParent());
		} else {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		}
	}

	/**
	 * The window is positioned before super.setVisible so it appears in place; hiding skips the
	 * positioning. For example, ALIGNMENT_TOPRIGHT with screen width 1920, right inset 0, padding
	 * 15 and width 700 gives x = 1920 - 0 - 15 - 700 = 1205.
	 */
	public void setVisible(boolean visible) {
		if (visible) {
			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			Insets ins = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
			switch (getWindowScreenAlignment()) {
				case ALIGNMENT_TOPLEFT:
					setLocation(ins.left + getWindowScreenPadding(), ins.top + getWindowScreenPadding());
					break;
				case ALIGNMENT_TOPRIGHT:
					setLocation(screen.width - ins.right - getWindowScreenPadding() - getWidth(),
								getWindowScreenPadding() + ins.top);
					break;
				case ALIGNMENT_BOTTOMRIGHT:
					setLocation(screen.width - ins.right - getWindowScreenPadding() - getWidth(),
								screen.height - getHeight() - getWindowScreenPadding() - ins.bottom);
					break;
				case ALIGNMENT_BOTTOMLEFT:
					setLocation(getWindowScreenPadding() + ins.left,
								screen.height - getHeight() - getWindowScreenPadding() - ins.bottom);
					break;
				case ALIGNMENT_CENTER:
					// Centres within the usable area between the insets; for example, on a
					// 1920x1080 screen with a 40 px bottom inset, a 700x450 window goes to x =
					// (1920 - 700) / 2 = 610 and y = (1080 - 40 - 450) / 2 = 295.
					setLocation((screen.width - ins.left - ins.right - getWidth()) / 2 + ins.left,
								(screen.height - ins.top - ins.bottom - getHeight()) / 2 + ins.top);
					break;
				case ALIGNMENT_NONE:
					break;
				default:
					break;
			}
		}
		super.setVisible(visible);
		// Focus is requested after the window is shown, because requestFocusInWindow cannot
		// succeed for a component that is not yet showing.
		if (visible && (getFocusOnShow() != null)) {
			getFocusOnShow().requestFocusInWindow();
		}
	}

	/**
	 * Replaces any corner alignment; passing false resets the alignment to ALIGNMENT_NONE rather
	 * than restoring an earlier setting.
	 */
	public void setCenterOnShow(boolean centerOnShow) {
		setWindowScreenAlignment(centerOnShow ? ALIGNMENT_CENTER : ALIGNMENT_NONE);
	}

	public boolean isCenterOnShow() {
		return getWindowScreenAlignment() == ALIGNMENT_CENTER;
	}

	/**
	 * Prepares the containers that layoutComponents fills. The menu bar is installed here, and
	 * this dialog becomes the control that _createEnv passes on.
	 */
	public void rootInit() {
		setContentPane(contentPane);
		VerticalFlowLayout vfl = new VerticalFlowLayout();
		vfl.setHgap(0);
		vfl.setVgap(0);
		getToolbarPanel().setLayout(vfl);
		getMainPanel().setLayout(new BorderLayout());
		FlowLayout fl = new FlowLayout();
		fl.setAlignment(FlowLayout.RIGHT);
		getButtonPanel().setLayout(fl);
		getToolbar2Panel().setOpaque(false);
		setJMenuBar(getMenu());
		setControl(this);
		// root pane listenuju kvuli zjistovani vysky okna
		getRootPane().addComponentListener(this);
		addWindowListener(this);
	}

	/**
	 * Lenient integer parsing: null or empty input gives 0. Otherwise, when parseInt fails, any
	 * '-' makes the result negative and the text is cut at the first '.'. All non-digits are then
	 * removed. For example, "-12.7" becomes "12", which gives -12; "12px" gives 12; ".5" and "abc"
	 * give 0. A digit run too long for int makes the second parseInt throw NumberFormatException
	 * out of this method.
	 */
	public Integer str2Int(String str) {
		Integer result = null;
		if ((null == str) || (0 == str.length())) {
			return 0;
		}
		try {
			result = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			String negativeMode = "";
			if (str.indexOf('-') != -1) {
				negativeMode = "-";
			}
			str = str.replaceAll("-", "");
			if (str.indexOf('.') != -1) {
				str = str.substring(0, str.indexOf('.'));
				if (str.length() == 0) {
					return 0;
				}
			}
			String strNum = str.replaceAll("[^\\d]", "");
			if (0 == strNum.length()) {
				return 0;
			}
			result = Integer.parseInt(negativeMode + strNum);
		}
		return result;
	}

	/**
	 * initialize window dimension. if remember-location is not supposed, simply center dialog on screen
	 */
	void initDimensions() {
		// Restoring from the configuration needs both the class and the name, even though
		// recallProperty also works with only one of them; otherwise the dialog is set to 700x450
		// and centred.
		if (this.isRemembersLocation() && (getWindowClass() != null) && (getWindowName() != null)) {
			String posX = recallProperty("posX");
			String posY = recallProperty("posY");
			String width = recallProperty("width");
			String height = recallProperty("height");
			String heightWithDetails = recallProperty("heightWithDetails");
			String heightWithoutDetails = recallProperty("heightWithoutDetails");
			String windowDetailsState = recallProperty("windowDetailsState");
			
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			
			if ((posX != null) && (posY != null)) {
				// new Integer throws NumberFormatException on stored text that is not a plain
				// integer, while the width and height checks below go through the lenient str2Int.
				int x = new Integer(posX);
				int y = new Integer(posY);
				// levy horni roh se udrzi uvnitr plochy obrazovky
				if (x > screenSize.width - 10) {
					x = screenSize.width - 10;
				}
				if (y > screenSize.height - 10) {
					y = screenSize.height - 10;
				}
				// presahuje-li okno obrazovku, vycentruje se
				int w = str2Int(width);
				int h = str2Int(height);
				if ((y + h <= screenSize.height) && (x + w <= screenSize.width)) {
					setLocation(x,y);
				} else {
					System.out.println("Dialogove okno " + getWindowClass() + " je mimo rozsah obrazovky.");
					center();
				}
			}
			
			// The stored size is applied only to resizable dialogs, and never below 40x40 pixels.
			if (this.isResizable() && (width != null) && (height != null)) {
				int w = new Integer(width);
				int h = new Integer(height);
				setSize(Math.max(w, 40), Math.max(h, 40));
			}
			
			String state = recallProperty("winState");
			if (((Object) this instanceof JFrame) && (state != null)) {
				((JFrame) (Object) this).setExtendedState(new Integer(state));
			}

			// The detail heights are restored before the state, so that setWindowDetailsState can
			// resize to the remembered height. Because that method returns early when the state is
			// unchanged, restoring the current state has no effect.
			if (heightWithDetails != null) {
				this.setHeightWithDetails(new Integer(heightWithDetails));
			}
			if (heightWithoutDetails != null) {
				this.setHeightWithoutDetails(new Integer(heightWithoutDetails));
			}
			if (windowDetailsState != null) {
				this.setWindowDetailsState(new Integer(windowDetailsState));
			}
		} else {
			// not remembered location
			setSize(700, 450);
			center();
		}
	}

	public void setFocusOnShow(Component c) {
		focusOnShow = c;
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

	public JPanel getToolbar2Panel() {
		return toolbarPanel2;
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
	 * Calls initFromConfig on each call. When class and name are set one after the other, the
	 * first call takes the default 700x450 branch and only the second restores the stored
	 * geometry.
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
	 * Returns null for an out-of-range index instead of throwing.
	 */
	public ExplorerToolbar getToolbar(int i) {
		if ((i >= 0) && (i < toolbars.size())) {
			return toolbars.get(i);
		} else {
			return null;
		}
	}

	public void initFromConfig() {
		initDimensions();
	}
	
	/*
	 * pokud tato komponenta vlastni nejake lokalni data, je to volana jako posledni (jeste pred disposem)
	 */
	public void destroy() throws Exception {
		// Called from windowClosing, and therefore also from dispose; it detaches the dialog from
		// the node's element.
		if ((getElementNode() != null) && (getElementNode().getElement() != null)) {
			getElementNode().getElement().removeElementListener(this);
		}
	}

	/**
	 * Starts as true; within this class only setWindowCancelled changes it.
	 */
	boolean windowCancelled = true;

	public boolean isWindowCancelled() {
		return windowCancelled;
	}
	
	public void setWindowCancelled(boolean windowCancelled) {
		this.windowCancelled = windowCancelled;
	}
	
	/**
	 * Toolbars go at the top and the main panel fills the centre. A transparent south panel holds
	 * the button panel on the right and the second toolbar panel on the left.
	 */
	public void layoutComponents() {
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(getToolbarPanel(), BorderLayout.NORTH);
		getContentPane().add(getMainPanel(), BorderLayout.CENTER);
		JPanel southPanel = new JPanel(new BorderLayout());
		southPanel.setOpaque(false);
		southPanel.add(getButtonPanel(), BorderLayout.EAST);
		southPanel.add(getToolbar2Panel(), BorderLayout.WEST);
		getContentPane().add(southPanel, BorderLayout.SOUTH);
		
	}

	public void setupVisual() {
		getToolbarPanel().setOpaque(false);
	}

	/**
	 * A fresh toolbar is made for each toolbar control id that has actions during setupElement.
	 */
	public ExplorerToolbar createToolbar() {
		ExplorerToolbar tb = new ExplorerToolbar();
		tb.setBorder(ExplorerToolbar.ROUNDED_BORDER);
		return tb;
	}

	/**
	 * volana z view() pred setupElement(), pokud je nastaven elementNode.
	 */
	public void initBeforeSetup(ElementNode elementNode, VisualChangedEvent inReplyTo) {
	}
	
	/**
	 * Sets the title only while it is empty, so a caller's title is kept; with a detail title set,
	 * it becomes "<element name> - <detail title>". The 48 px element icon becomes the window icon
	 * only for a JFrame holding an ImageIcon.
	 */
	public void init(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		Element element = (elementNode != null) ? elementNode.getElement() : null;
		
		if (element != null) {
			if (((getTitle() == null) || "".equals(getTitle()))) {
				if (this.getDetailTitle() != null) {
					setTitle(elementNode.getElement().getName() + " - " +getDetailTitle());
				} else {
					setTitle(element.getName());
				}
			}
			Icon i = element.getIcon(48);
			if ((null != i) && (i instanceof ImageIcon) && ((Object) this instanceof JFrame)) {
				((JFrame) (Object) this).setIconImage(((ImageIcon)i).getImage());
			}
		}
	}
	
	public String getDetailTitle() {
		return detailTitle;
	}

	public void setDetailTitle(String detailTitle) {
		this.detailTitle = detailTitle;
	}

	/*
	 * zjednodusena init(): nastavi jen titulek a ikonu okna.
	 */
	public void miniInit(ElementNode elementNode) {
		Element element = (elementNode != null) ? elementNode.getElement() : null;
		
		if (element != null) {
			if (((getTitle() == null) || "".equals(getTitle()))) {
				setTitle(element.getName());
			}
			Icon i = element.getIcon(48);
			if ((Object) this instanceof JFrame) {
				((JFrame) (Object) this).setIconImage(((ImageIcon)i).getImage());
			}
		}
	}
	
	public void setElement(Element element) {
		// Wraps the element in a new node; the event records the node shown until now as the
		// previous one.
		ElementNode newNode = new ElementNode(element);
		setElementNode(newNode, new VisualChangedEvent(this, newNode, getElementNode(), null));
	}

	public void setElementNode(ElementNode elementNode) {
		setElementNode(elementNode, new VisualChangedEvent(this, elementNode, getElementNode(), null));
	}
	
	/**
	 * The old listener is removed before the new one is added, so the dialog never listens to two
	 * elements at once. The manager is notified with both nodes, and the window is rebuilt last
	 * through view().
	 */
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		System.err.println("ElementWindow.setElementNode(); node=" + elementNode);
		ElementNode oldElementNode = this.elementNode;
		if (element != null) {
			element.removeElementListener(this);
		}
		this.elementNode = elementNode;
		element = null;
		if (elementNode != null) {
			element = elementNode.getElement();
			if (element != null) {
				element.addElementListener(this);
			}
		}
		if (getManager() != null) {
			getManager().notify(this, new VisualChangedEvent(this, elementNode, oldElementNode, inReplyTo));
		}

		view(inReplyTo);
	}

	/**
	 * The children argument is ignored; only the node and the event are used.
	 */
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent, ElementEnumeration children) {
		setElementNode(elementNode, inReplyToEvent);
	}

	ElementDialog.DelayedAction delayedAction;
	Timer delayTimer;
	
	/**
	 * Holds only the latest node to apply, so quick successive requests collapse into one
	 * setElementNode call. The Swing Timer runs it on the event dispatch thread; a null node is
	 * ignored.
	 */
	class DelayedAction implements ActionListener {
		ElementNode elementNodeToSet;
		
		public void setElementNodeToSet(ElementNode elementNode) {
			elementNodeToSet = elementNode;
		}

		public void actionPerformed(ActionEvent e) {
			if (elementNodeToSet != null) {
				setElementNode(elementNodeToSet);
			}
		}
	}
	
	/**
	 * Restarting a running timer pushes the fire time back by 75 ms. For example, calls at 0, 50
	 * and 100 ms give a single setElementNode at about 175 ms, using the node from the last call.
	 */
	public void setElementNodeDelayed(ElementNode elementNode) {
		miniInit(elementNode);
		
		if (delayTimer == null) {
			initDelayEngine();
		}
		delayedAction.setElementNodeToSet(elementNode);
		if (delayTimer.isRunning()) {
			delayTimer.restart();
		} else {
			delayTimer.start();
		}
	}
	
	public void setElementDelayed(Element element) {
		setElementNodeDelayed(new ElementNode(element));
	}
	
	/**
	 * Created on first use; setRepeats(false) makes each start or restart fire once.
	 */
	void initDelayEngine() {
		delayedAction = new DelayedAction();
		delayTimer = new Timer(75, delayedAction);
		delayTimer.setRepeats(false);	
	}
	
	private ExplorerManager manager;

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

	public void elementChanged(ElementEvent e) {
		// Deleting the shown element closes the dialog; dispose runs windowClosing first, so the
		// geometry is still saved.
		if ((e.getElement() == getElement()) && e.getElement().isDeleted()) {
			dispose();
		}
	}

	public void elementChildrenChanged(ElementEvent e) {
	}

	public void elementExecuted(ElementEvent e) {
	}
	
	/**
	 * Order: initBeforeSetup, then setupElement builds the controls, then init sets the title and
	 * icon. The two hooks are skipped when there is no node, and setupElement returns at once for
	 * a null element.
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

	public void setupElement(Element e) {

		ElementEnumeration enu = null;
		ExecEnv env = null;
		ElementFilter filter = null;

		if (e == null) {
			return;
		}
			// Menu
			env = _createEnv(menuControlId);
			enu = _createEnu(e, env);
			
			getMenu().setEnv(env);
			// With no menu actions the menu bar is taken off the dialog and emptied, so no empty
			// bar is shown.
			if ((null != enu) && enu.getSize() > 0) {
				setJMenuBar(getMenu());
				getMenu().setEnabled(true);
				getMenu().setElements(enu);
				getMenu().setVisible(true);
			} else {
				setJMenuBar(null);
				getMenu().removeAll();
				getMenu().setVisible(false);
			}

			/* Toolbars
			 * 
			 * seznam toolbaru se znovu inicializuje pri kazdem setupu, stare toolbary se odpoji od listeneru
			 */
			int i = 0;
			boolean running = true;
			String toolbarId = toolbarControlId; 
			// Old toolbars are detached from their listeners before the list and panel are
			// cleared, so discarded toolbars no longer react.
			for (int j = 0; j < toolbars.size(); j++) {
				toolbars.get(j).detachListeners();
			}
			toolbars.clear();
			// dam pryc VSECHNY toolbary a znovu vytvorim eventualni kandidaty
			getToolbarPanel().removeAll();
			// toolbary "toolbar", "toolbar.1", ... dokud nektery neni prazdny
			while (running) {
				if (i > 0) {
					toolbarId = toolbarControlId + "." + i; 
				}
				env = _createEnv(toolbarId);
				enu = _createEnu(e, env);
				ExplorerToolbar tb = null;
				
				if ((null != enu) && enu.getSize() > 0) {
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
			
			// Buttons panel 1
			env = _createEnv(buttonControlId);
			enu = _createEnu(e, env);
			fillButtonPanel(getButtonPanel(), enu, env);

			// Buttons panel 2
			env = _createEnv(toolbar2ControlId);
			enu = _createEnu(e, env);
			fillButtonPanel(getToolbar2Panel(), enu, env);

			// Toolbars revalidation+repaint
			getMenu().revalidate();
			getToolbarPanel().revalidate();
			getToolbarPanel().validate();
			getToolbarPanel().repaint();

			// Keystrokes
			env = _createEnv(keystrokesControlId);
			enu = _createEnu(e, env);
			setupKeystrokes(env, enu);
	}

	/**
	 * Each area gets its own environment carrying the window name, class and control id, with the
	 * current element and node as both subject and reference. The second setControl call sets the
	 * control to this dialog.
	 */
	ExecEnv _createEnv(Object controlId) {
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
	 * A UIActionFilter built from the environment selects the actions for this control id;
	 * ensureInitialized runs before callers read the size.
	 */
	ElementEnumeration _createEnu(Element e, ExecEnv env) {
		ElementEnumeration enu;
		ElementFilter filter;
		
		filter = new UIActionFilter(env);
		enu = createAllActionsEnumeration(e, filter);
		enu.ensureInitialized();
		return enu;		
	}
	
	ElementEnumeration createAllActionsEnumeration(Element e, ElementFilter filter) {
		// The argument's static type is ElementFilter, so the null-safe getActions overload is
		// used: dialog actions come first, followed by the element's own actions.
		return new LinkedUIActionEnumeration(getActions(filter), e.getActions(filter));
	}

	/**
	 * Parallel lists: each KeyStroke bound in the input map, and the action-map key created for
	 * it; removeKeystrokes uses both to undo every binding.
	 */
	ArrayList keystrokeKeys = new ArrayList();
	ArrayList keystrokeActions = new ArrayList();

	/**
	 * The pane is emptied and hidden when there are no actions. Each action becomes a
	 * FormElementButton sharing the same environment, and enu must not be null.
	 */
	void fillButtonPanel(Container pane, ElementEnumeration enu, ExecEnv env) {
		pane.removeAll();
		pane.setVisible(enu.getSize() != 0);
		for (int i = 0; i < enu.getSize(); i++) {
			Element e = (Element)enu.getElementAt(i);
			FormElementButton b = new FormElementButton();
			b.setEnv(env);
			b.setElement(e);
			pane.add(b);
		}
	}
	
	void setupKeystrokes(ExecEnv env, ElementEnumeration enu) {
		// Earlier bindings are removed first, so the generated names can start again from
		// "elementWindowKeystrokes-0" without clashing.
		removeKeystrokes();
		int generator = 0;
		String key = null;
		
		if (enu != null) {
			for (int i = 0; i < enu.getSize(); i++) {
				// projdu vsechny params a navesim keystroky na root pane
				final UIAction a = (UIAction)enu.getElementAt(i);
				Object[] params = a.getMatchingEnvParams(env);
				if (params != null) {
					for (int j = 0; j < params.length; j++) {
						if (params[j] instanceof KeyStroke) {
							// When two actions declare the same KeyStroke, the first one keeps it.
							// Bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so they fire
							// whenever focus is anywhere inside the dialog.
							if (!keystrokeKeys.contains(params[j])) {
								key = "elementWindowKeystrokes-"+ generator++;
								getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put((KeyStroke)params[j],key);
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
		}
	}

	void removeKeystrokes() {
		for (int i = 0; i < keystrokeKeys.size(); i++) {
			getRootPane().getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).remove((KeyStroke)keystrokeKeys.get(i));
		}
		for (int i = 0; i < keystrokeActions.size(); i++) {
			getRootPane().getActionMap().remove(keystrokeActions.get(i));
		}
		keystrokeKeys.clear();
		keystrokeActions.clear();
	}
	
	public void rememberProperty(String key, String value) {
		// The key is the window id plus the property name; with name N and class C, "posX" is
		// stored as "N.C.posX". Nothing is stored when the dialog has neither a name nor a class.
		String sid = getWindowStringId();
		if (sid == null) {
			return;
		}
		SPConfigure.getConfig().set(sid + "." + key, value);
	}

	public String recallProperty(String key) {
		String sid = getWindowStringId();
		if (sid == null) {
			return null;
		}
		return SPConfigure.getConfig().get(sid + "." + key);
	}
	
	/**
	 * popisny string prijatny pro konfiguracni soubory
	 */
	public String getWindowStringId() {
		// With both set, the name comes first; with only one set, its toString alone is the id.
		if ((getWindowName() != null) && (getWindowClass() != null)) {
			return this.getWindowName() + "." + this.getWindowClass();
		} else if (getWindowClass() != null) {
			return getWindowClass().toString();
		} else if (getWindowName() != null) {
			return getWindowName().toString();
		} else {
			return null;
		}

	}
	
	public void dispose() {
		// windowClosing runs before the window is released, so the geometry is saved and the
		// element listener removed. The null event is not read there.
		this.windowClosing(null);
		super.dispose();
	}
	
	public void windowOpened(WindowEvent e) {
	}

	public void windowClosing(WindowEvent e) {
		System.out.println("window [" + getWindowClass() + "] closing");
		// For a JFrame the extended state is always stored, but position and size are stored only
		// while it is in the normal state. Detail heights are stored only when a detail component
		// exists.
		if (isRemembersLocation()) {
			boolean doRemember = true;
			if ((Object) this instanceof JFrame) {
				rememberProperty("winState", Integer.toString(((JFrame) (Object) this).getExtendedState()));
				if (((JFrame) (Object) this).getExtendedState() != java.awt.Frame.NORMAL) {
					doRemember = false;
				}
			}
			if  (doRemember) {
				rememberProperty("posX", Integer.toString(getLocation().x));
				rememberProperty("posY", Integer.toString(getLocation().y));
				rememberProperty("width", Integer.toString(getWidth()));
				rememberProperty("height", Integer.toString(getHeight()));
				if (this.getDetailComponent() != null) {
					rememberProperty("heightWithDetails", Integer.toString(this.getHeightWithDetails())); 
					rememberProperty("heightWithoutDetails", Integer.toString(this.getHeightWithoutDetails()));
					rememberProperty("windowDetailsState", Integer.toString(this.getWindowDetailsState()));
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
		if (element != null) {
			element.removeElementListener(this);
		}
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
		actions = enu;
	}

	public void setManager(ExplorerManager manager) {
		this.manager = manager;
	}
	
	// podpora zobrazeni/skryti komponenty s detaily; vysky okna s detaily a bez nich se ukladaji zvlast.
	
	public void setWindowDetailsState(int windowDetailsState) {
		// The state changes before any setSize, so the resize that follows is recorded by
		// componentResized under the new state. When hiding, the component is hidden before the
		// window shrinks; when showing, the window grows before the component appears. Without a
		// stored height, the window grows by the component's preferred height; for example, 450
		// plus 200 gives 650.
		if (this.windowDetailsState == windowDetailsState) {
			return;
		}
		this.windowDetailsState = windowDetailsState;
		if (this.windowDetailsState == DETAILS_STATE_HIDDEN) {
			if (this.getDetailComponent() != null) {
				this.getDetailComponent().setVisible(false);
			}
			if (this.getHeightWithoutDetails() > 0) {
				this.setSize(this.getWidth(), getHeightWithoutDetails());
			}
		} else if (windowDetailsState == DETAILS_STATE_SHOWING) {
			if (this.getHeightWithDetails() > 0) {
				this.setSize(this.getWidth(), getHeightWithDetails());
			} else if (this.getDetailComponent() != null) {
				this.setSize(this.getWidth(), getHeight() + getDetailComponent().getPreferredSize().height);
			}
			if (this.getDetailComponent() != null) {
				this.getDetailComponent().setVisible(true);
			}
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

	public UIActionEnumeration getActions(ElementFilter filter) {
		// Returns null instead of throwing when no actions are set; the result is a filtered
		// clone, not the stored set.
		if (actions != null) {
			return actions.clone(filter);
		} else {
			return null;
		}
	}
	
	public java.lang.Object getID() {
		return null;
	}
	public int getVisualClass() {
		return 0;
	}
	/**
	 * Created on the first add; until then getVisualListeners returns null rather than an empty
	 * array.
	 */
	ArrayList visualListeners;

	public void addVisualListener(ExplorerVisualListener listener) {
		if (visualListeners == null) {
			visualListeners = new ArrayList();
		}
		visualListeners.add(listener);
	}

	public ExplorerVisualListener[] getVisualListeners() {
		if (visualListeners != null) {
			return (ExplorerVisualListener[])visualListeners.toArray(new ExplorerVisualListener[visualListeners.size()]);
		} else {
			return null;
		}
	}

	public void removeVisualListener(ExplorerVisualListener listener) {
		if (visualListeners != null) {
			visualListeners.remove(listener);
		}
	}

	public ExecEnv getEnv() {
		// An environment with a null control id, built in the same way as the per-area ones.
		return _createEnv(null);
	}

	public void setEnv(ExecEnv env) {
	}
	
	public ListSelectionModel getElementSelectionModel() {
		// This and the three selection getters below delegate to the element panel only when this
		// object is also an ElementBrowser; otherwise they return null.
		return this instanceof ElementBrowser ?
				((ElementBrowser)this).getElementPanel(null).getElementSelectionModel() :
					null;
	}

	public ElementNode[] getSelectedNodes() {
		return this instanceof ElementBrowser ?
				((ElementBrowser)this).getElementPanel(null).getSelectedNodes() :
					null;
	}

	public Element getSelectedElement() {
		return this instanceof ElementBrowser ?
				((ElementBrowser)this).getElementPanel(null).getSelectedElement() :
					null;
	}

	public Element[] getSelectedElements() {
		return this instanceof ElementBrowser ?
				((ElementBrowser)this).getElementPanel(null).getSelectedElements() :
					null;
	}

	public UIActionEnumeration getActions(UIActionFilter filter) {
		// Chosen over the ElementFilter overload when the argument's static type is
		// UIActionFilter; it clones the dialog's own actions directly.
		return getActions().clone(filter);
	}

	public void setCurrentChildren(ElementEnumeration children) {
	}
	
	public ElementEnumeration getCurrentChildren() {
		return null;
	}

	
	public  void refresh() {
	}
	public  void refreshHard() {	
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
	
	public void componentResized(ComponentEvent e) {
		// Only root-pane events count. For example, dragging the window to 400 px tall while
		// details are hidden sets heightWithoutDetails to 400.
		if (e.getSource() == getRootPane()) {
			if (this.getWindowDetailsState() == DETAILS_STATE_HIDDEN) {
				setHeightWithoutDetails(this.getSize().height);
			} else if (getWindowDetailsState() == DETAILS_STATE_SHOWING) {
				setHeightWithDetails(this.getSize().height);
			}
		}
	}

	public void componentMoved(ComponentEvent e) {
	}
	
	public void componentShown(ComponentEvent e) {
	}

	public void componentHidden(ComponentEvent e) {
	}
	
	public ToggleDetailsAction createWindowDetailsStateAction() {
		return new ToggleDetailsAction();
	}
	
	public ToggleDetailsAction createWindowDetailsStateAction(String caption) {
		return new ToggleDetailsAction(caption);
	}
	
	/**
	 * A toggle action that by default targets the enclosing dialog. Its selected flag maps to
	 * detail state 1 (showing) or 0 (hidden), and its icon shows collapse or expand.
	 */
	public class ToggleDetailsAction extends UIAction {
		ElementDialog target;

		public ToggleDetailsAction() {
			this("Podrobnosti");
		}
		
		public ToggleDetailsAction(String name) {
			setName(name);
			setIcon(ExpIcon.ARROW_EXPAND);
			setTarget(ElementDialog.this);
		}
		
		/**
		 * Besides storing the flag, this switches the icon and sets the target's details state, so
		 * selecting the action in any way resizes the window.
		 */
		public void setSelected(boolean selected) {
			super.setSelected(selected);
			setIcon(selected ? ExpIcon.ARROW_COLLAPSE : ExpIcon.ARROW_EXPAND);
			if (getTarget() != null) {
				getTarget().setWindowDetailsState(this.isSelected() ? 1 : 0);
			}
		}
		
		public void setTarget(ElementDialog target) {
			this.target = target;
		}
		
		public ElementDialog getTarget() {
			return target;
		}

		public void exec(ExecEnv env) {
			// Running the action flips its selection, which then goes through setSelected.
			setSelected(!isSelected());
		}

	}

	public void setSelectedNode(ElementNode node, VisualEvent inReplyToEvent) {
	}

	public void setSelectedElement(Element element, VisualEvent inReplyToEvent) {
	}

	public void visualContentInfo(VisualContentInfo info) {
	}

	/**
	 * Only stored here; nothing in this class calls the listener.
	 */
	public void setExplorerVisualActivityListener(ExplorerVisualActivityListener listener) {
		explorerVisualActivityListener = listener;
	}
	ExplorerVisualActivityListener explorerVisualActivityListener;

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
 }
