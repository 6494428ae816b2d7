/*
 * Implements a modal-style browsing dialog in which the user navigates elements and confirms one
 * or more of them as a pick. The createDialog factories choose a constructor from the parent's
 * type, and every constructor runs firstInit to install the action sets, build the UI and bind the
 * element panel's popup menu. Showing the dialog lazily creates the root element from a source
 * creator and applies any selection stored while it was hidden. Confirming through the "Vybrat"
 * action checks the pick condition, copies the panel's selection into this dialog, notifies picker
 * listeners and disposes the window. Text typed into a linked picker field is matched against the
 * current children to preselect an entry.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.HistoryBackAction;
import cz.solrero.actions.std.HistoryForwardAction;
import cz.solrero.actions.std.RefreshAction;
import cz.solrero.actions.std.SimpleSearchAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.PickerFieldEvent;
import cz.solrero.explorer.ui.PickerFieldListener;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class ElementPickerDialog extends cz.solrero.explorer.BrowserDialog implements ElementPicker, ElementBrowser, PickerFieldListener {
	/**
	 * Listeners are notified in the order added; adding the same listener twice makes it receive
	 * each event twice.
	 */
	ArrayList elementPickerListeners = new ArrayList();
	
	private ElementNode[] selectedNodes;
	private Element[] selectedElements;
	private ElementFilter pickCondition;
	private boolean foldersEnabled;
	/**
	 * Child indices to select in the element panel; they may be stored while hidden and applied
	 * only when the dialog is shown.
	 */
	private int[] selection;
	
	private ElementCreator sourceCreator;
	
	
	public ElementPickerDialog() {
		this((Frame) null);
	}

	public ElementPickerDialog(Frame parent) {
		super();
		firstInit();
	}

	public ElementPickerDialog(Dialog parent) {
		super();
		firstInit();
	}

	
	public static ElementPickerDialog createDialog(Component parentComponent, Element source) {
		ElementPickerDialog dlg = ElementPickerDialog.createDialog(parentComponent);
		dlg.setElement(source);
		return dlg;
	}

	/**
	 * Unlike the Element overload, no element is created here; ensureElement builds it on first
	 * show or first typed picker text.
	 */
	public static ElementPickerDialog createDialog(Component parentComponent, ElementCreator source) {
		ElementPickerDialog dlg = ElementPickerDialog.createDialog(parentComponent);
		dlg.setSourceCreator(source);
		return dlg;
	}


	/**
	 * The template class needs a public constructor taking Frame or Dialog to match the parent, or
	 * a no-argument one otherwise. Every failure returns null, so callers must check the result.
	 * Other components are not resolved to their window here.
	 */
	public static ElementPickerDialog createDialog(Component parentComponent, Class template) {
		if (parentComponent instanceof Frame) {
			try {
				return (ElementPickerDialog) template.getConstructor(new Class[]{Frame.class}).newInstance(new Object[]{(Frame) parentComponent});
			}
			catch (Exception ex) {
				return null;
			}
		}
		else if (parentComponent instanceof Dialog) {
			try {
				return (ElementPickerDialog) template.getConstructor(new Class[]{Dialog.class}).newInstance(new Object[]{(Dialog) parentComponent});
			}
			catch (Exception ex) {
				return null;
			}
		}
		else {
			try {
				return (ElementPickerDialog) template.newInstance();
			}
			catch (IllegalAccessException ex1) {
				return null;
			}
			catch (InstantiationException ex1) {
				return null;
			}
		}
	}


	/**
	 * For a plain component the enclosing window is looked up and the method recurses on it; a
	 * component with no enclosing window gives null, which ends in the no-argument branch.
	 */
	public static ElementPickerDialog createDialog(Component parentComponent) {
		if (parentComponent instanceof Frame) {
			return new ElementPickerDialog((Frame) parentComponent);
		}
		else if (parentComponent instanceof Dialog) {
			return new ElementPickerDialog((Dialog) parentComponent);
		}
		else if (parentComponent != null) {
			Window w = SwingUtilities.windowForComponent(parentComponent);
			return ElementPickerDialog.createDialog(w);
		}
		else {
			return new ElementPickerDialog();
		}
	}
	
	/**
	 * The element panel's ExecEnv carries the "popupmenu" context, which is the same context that
	 * PanelActions and PickerActions register their popup entries under.
	 */
	void firstInit() {
		setActions(new PickerActions());
		
		setWindowClass("picker");
		
		setHeading(null);
		
		setupUI(getMainPanel());
		
		initFromConfig();
		
		getElementPanel().setEnv(new ExecEnv("elementPickerDialog", "root", "popupmenu", this));
		
		//TODO: na jedno misto dat inicializaci "rootmenu"!!!

		getElementPanel().setActions(new PanelActions());
		getTreePanel().setActions(new PanelActions());

		setFocusOnShow(getSearchForm());
	}
	
	@Override
	public void setVisible(boolean visible) {
		// The element is ensured before the pending selection is applied so that the stored
		// indices refer to loaded children.
		if (visible) {
			getSearchForm().toggle(true, null);
			
			ensureElement();
			
			if (selectionUpdatePending) {
				selectionUpdatePending = false;
				updateSelection();
			}
		}
		
		super.setVisible(visible);
	}
	
	/**
	 * Creates an element only when none is set and a creator exists; the creator receives null and
	 * this dialog.
	 */
	void ensureElement() {
		if (getElement() == null && getSourceCreator() != null) {
			setElement(getSourceCreator().createElement(null, this));
		}
	}
	
	
	// -- ElementPicker impl
	
	@Override
	public ElementNode getSelectedNode() {
		// Returns null for both a null and an empty selection.
		return selectedNodes != null && selectedNodes.length > 0 ? selectedNodes[0] : null;
	}

	@Override
	public ElementNode[] getSelectedNodes() {
		return selectedNodes;
	}
	
	@Override
	public Element getSelectedElement() {
		return selectedElements != null && selectedElements.length > 0 ? selectedElements[0] : null;
	}
	
	@Override
	public Element[] getSelectedElements() {
		return selectedElements;
	}
	
	public ElementFilter getPickCondition() {
		return pickCondition;
	}
	
	public boolean isFoldersEnabled() {
		return foldersEnabled;
	}
	
	@Override
	public int[] getSelection() {
		return selection;
	}
	
	public ElementCreator getSourceCreator() {
		return sourceCreator;
	}
	
	
	
	@Override
	public void addPickerListener(ElementPickerListener listener) {
		elementPickerListeners.add(listener);
	}

	@Override
	public void removePickerListener(ElementPickerListener listener) {
		elementPickerListeners.remove(listener);
	}
	
	@Override
	public void fireSelectionChanged(ElementPickerEvent e) {
		for (int i = 0; i < elementPickerListeners.size(); i++) {
			((ElementPickerListener) elementPickerListeners.get(i)).elementsPicked(e);
		}
	}
	
	
	
	// --
	
	public static <T> T convert(Element element, Class<? extends T> c) {
		return null;
	}
	
	// --
	
	public void setViewMode(ViewMode viewMode) {
		getElementPanel().setViewModeFixed(viewMode);
	}
	
	@Override
	public ViewMode getViewMode() {
		return getElementPanel().getViewMode();
	}
	
	// --
	
	public void ok() {
		// The fields are filled before the event fires so listeners can read getSelectedNodes and
		// getSelectedElements from the event's source; disposal comes last.
		setSelectedNodes(getElementPanel().getSelectedNodes());
		setSelectedElements(getElementPanel().getSelectedElements());
		fireSelectionChanged(new ElementPickerEvent(this));
		
		dispose();
	}
	
	// --

	@Override
	public void initBeforeSetup(ElementNode elementNode, VisualChangedEvent inReplyTo) {
		// -- nastavi akce
		if (elementNode != null && elementNode.getElement() != null) {
			// ensureInitialized is needed so that get("zobrazit") finds the ZobrazitAction created
			// in PickerActions.init. Its children are cleared first so view modes from a previous
			// element do not pile up; null modes leave it empty.
			ViewMode[] modes = ViewModeToolkit.getViewModes(elementNode.getElement());
			getActions().ensureInitialized();
			((UIAction) getActions().get("zobrazit")).removeChildren();
			for (int i = 0; modes != null && i < modes.length; i++) {
				((UIAction) getActions().get("zobrazit")).addChild(modes[i]);
			}
		}
		
		getElementPanel().setElementNode(elementNode, inReplyTo);
		
		super.init(elementNode, inReplyTo);
	}
	
	// --
	
	@Override
	public ElementNode getItem(int index) {
		return null;
	}
	

	@Override
	public void setSelectedNodes(ElementNode[] nodes) {
		this.selectedNodes = nodes;
		
		// Only the first node is pushed to the panel; a null or empty array is stored without
		// touching the panel.
		if (nodes != null && nodes.length > 0) {
			getElementPanel().setSelectedNode(nodes[0], null);
		}
	}
	
	@Override
	public void setSelectedElements(Element[] elements) {
		this.selectedElements = elements;
		
		if (elements != null && elements.length > 0) {
			getElementPanel().setSelectedElement(elements[0], null);
		}
	}
	
	public void setPickCondition(ElementFilter pickCondition) {
		this.pickCondition = pickCondition;
	}
	
	public void setFoldersEnabled(boolean foldersEnabled) {
		this.foldersEnabled = foldersEnabled;
	}
	
	/**
	 * Set by setSelection while the dialog is hidden, cleared and acted on in setVisible(true).
	 */
	boolean selectionUpdatePending = false;
	@Override
	public void setSelection(int[] selection) {
		this.selection = selection;
		
		// For example, setSelection(new int[]{3}) before showing stores the array, and showing
		// later selects child 3.
		if (isVisible()) {
			updateSelection();
		}
		else {
			selectionUpdatePending = true;
		}
	}
	
	void updateSelection() {
		//TODO: neexistuje jistota, ze panel podporuje vybirani multiselection ...
		getElementPanel().setSelection(selection);
	}
	
	public void setSourceCreator(ElementCreator sourceCreator) {
		this.sourceCreator = sourceCreator;
	}
	
	
	// --
	
	@Override
	public void pickerButtonClicked(PickerFieldEvent e) {
		setVisible(!isVisible());
	}
	
	@Override
	public void pickerTextChanged(PickerFieldEvent e) {
		// Null or whitespace-only text is ignored and selects nothing.
		if (e.getNewText() == null || "".equals(e.getNewText().trim())) {
			return;
		}
		
		
		ensureElement();
		
		
		// Only AbstractElementEnumeration children are searched, starting at index 0, and -1 means
		// no match. For example, if "ab" first matches child 2, the field is completed with that
		// child's text and the selection becomes {2}.
		ElementEnumeration cc = getElementPanel().getCurrentChildren();
		if (cc instanceof AbstractElementEnumeration) {
			AbstractElementEnumeration ae = (AbstractElementEnumeration) cc;
			int i = ae.getNextMatch(e.getNewText(), 0, null);
			if (i != -1) {
				e.getSourcePickerField().setCompletePickerText(e.getNewText(), ae.getMatchAsString(i, null));
				setSelection(new int[]{i});
			}
		}
	}
	
	
	/**
	 * Popup entries for the element and tree panels: a separator, "Vybrat" as the default action,
	 * and "Storno".
	 */
	public static class PanelActions extends UIActionEnumeration {
		@Override
		public void init() {
			a = addSeparator();
			a.addEnv(null, null, "popupmenu");
			a = adda(new VybratAction());
			a.addEnv(null, null, "popupmenu");
			setDefault(a);
			a = adda(new CancelAction());
			a.addEnv(null, null, "popupmenu");
		}
	}
	
	
	/**
	 * An inner class rather than a static one, because its actions need this dialog's element
	 * panel, tree panel and search form.
	 */
	public class PickerActions extends UIActionEnumeration {
		@Override
		public void init() {
			a = adda(new VybratAction());
			a.addEnv(null, null, "toolbar", 10);
			a.addEnv(null, null, "rootmenu", "&" + ElementPickerDialog.getMessage("menu.soubor") + "|[10]");
			a.addEnv(null, null, "popupmenu", Integer.valueOf(-1));
			
			a = addSeparator();
			a.addEnv(null, null, "toolbar", 20);
			a.addEnv(null, null, "rootmenu", "&" + ElementPickerDialog.getMessage("menu.soubor") + "|[20]");
			
			a = adda(new CancelAction());
			a.addEnv(null, null, "toolbar", 30);
			a.addEnv(null, null, "rootmenu", "&" + ElementPickerDialog.getMessage("menu.soubor") + "|[30]");
			// Escape triggers the same cancel as the toolbar button.
			a.addEnv(null, null, "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
			
			
			a = addSeparator();
			a.addEnv(null, null, "toolbar", 40);
			
			a = adda(new HistoryBackAction());
			a.addEnv(null, null, "toolbar.1", 50);
			
			a = adda(new HistoryForwardAction());
			a.addEnv(null, null, "toolbar.1", 60);
			
			a = adda(new RefreshAction(getElementPanel(), getTreePanel()));
			a.addEnv(null, null, "toolbar.1", 70);
			
			a = adda(new UIActionSeparator());
			a.addEnv(null, null, "toolbar.1", 80);
			
			a = adda(new UIAction("Složky", ExpIcon.FOLDER1_ICON) {
				@Override
				public void exec(ExecEnv env) {
					toggleFolders();
				}
			});
			a.addEnv(null, null, "toolbar.1", 90);
			a.addEnv(null, null, "rootmenu", "[2]&" + DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name") + "|Panely|[2]");
			
			// Its id "zobrazit" is the key initBeforeSetup uses to refill it with view modes.
			a = adda(new ZobrazitAction());
			a.addEnv(null, null, "toolbar.1", 100);


			TogglableGroup gr1 = new TogglableGroup();
			
			UIAction x = new SimpleSearchAction(getSearchForm());
			x.setId("hledat");
			a = adda(x);
			a.setName("Hledat");
			a.setPreferredIconOnly(false);
			a.addEnv(null, null, "keystroke", KeyStroke.getKeyStroke(KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK));
			a.addEnv(null, null, "toolbar", 120);
			a.addEnv(null, null, "rootmenu", "[2]&Úpravy");
			a.addEnv(null, null, "rootmenu", "[2]&" + DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name") + "|Panely|[2]");
			a.setGroup(gr1);
		}
		/**
		 * A null action whose exec does nothing; its children are view modes. It listens to each
		 * child so that executing a mode copies that mode's icon onto this action.
		 */
		class ZobrazitAction extends UIAction implements ElementListener {
			public ZobrazitAction() {
				super(DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name"));
				setId("zobrazit");
				setNullAction(true);
			}
			
			@Override
			public void exec(ExecEnv env) {
			}
			
			@Override
			public void addChild(Element element) {
				super.addChild(element);
				if (element != null) {
					element.addElementListener(this);
				}
			}
			
			@Override
			public void elementChanged(ElementEvent e) {
			}
			
			@Override
			public void elementChildrenChanged(ElementEvent e) {
			}
			
			@Override
			public void elementExecuted(ElementEvent e) {
				System.out.println("ZobrazitAction.elementExecuted(e)");
				setIcon(e.getElement().getSPIcon());
			}
		}
	}
	
	
	/**
	 * Closes any Window control without storing a selection or firing a picker event.
	 */
	static class CancelAction extends UIAction {
		public CancelAction() {
			super("Storno");
		}
		
		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			if (env.getControl() instanceof Window) {
				((Window) env.getControl()).dispose();
			}
		}
	}
	
	/**
	 * With no pick condition, or one that accepts the referenced element, the dialog is confirmed.
	 * Otherwise the referenced element itself is executed. Controls that are not picker dialogs
	 * get only the base exec.
	 */
	static class VybratAction extends UIAction {
		public VybratAction() {
			super("Vybrat", ExpIcon.OK_ICON);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			if (env.getControl() instanceof ElementPickerDialog) {
				ElementPickerDialog dlg = (ElementPickerDialog) env.getControl();
				if (dlg.getPickCondition() == null || dlg.getPickCondition().accept(env.getRef())) {
					dlg.ok();
				}
				else if (env.getRef() != null) {
					env.getRef().exec(env);
				}
			}
		}
	}
	
	
	// --
	
	private static String getMessage(String code) {
		return DokservKomponentyI18nMessage.getInstance().getMessage(code);
	}
}
