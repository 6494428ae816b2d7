/*
 * Abstract Swing form that shows one Element and also stands in as an element, a view mode and a
 * property-change listener. setElement is the load path: it moves the form's element listener from
 * the old element to the new one, drops the cached popup, points the environment at the element,
 * and lets the subclass fill its fields through setup before clearing the modified state.
 * Element-like data such as names, icon, actions, parents and child forms live here, and changes
 * are reported only to the listeners in thisListeners. The modified state combines the form's own
 * flag with the flags of its EFormFields. A right click shows a lazily built action popup when the
 * context menu is on.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementComparatorToolkit;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ElementForm;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.FormExplorerVisualContainer;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.explorer.ui.viewmode.ViewModeNotSupported;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.RoundedBorder;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Insets;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
 * 
 * Abstraktni trida renderovani Elementu formularem.
 * Konstruktor nastavuje sebe sama jako view mode (setViewMode(this)).
 *
 */
public abstract class FormExplorerVisual extends DefaultExplorerVisual
	implements ElementForm,  ViewMode, PropertyChangeListener {
	
	/**
	 * Element currently shown; change it only through setElement so the listener registration
	 * moves with it.
	 */
	protected Element element;
	/** kolekce ElementListeneru */ 
	ArrayList thisListeners;
	/** kolekce FormExplorerVisualListeneru */
	ArrayList<FormExplorerVisualListener> formListeners;
	/**
	 * Kept apart from the modified flag: only setHasBeenChanged writes it, and setModified and
	 * isModified never read it.
	 */
	boolean hasBeenChanged = false;
	/**
	 * True while this form is registered as property listener on itself and its component tree; it
	 * keeps enable and disable from registering or removing twice.
	 */
	boolean autoChangeListener = false;
	/**
	 * Stored here and pushed to the current fields by setReadOnly; fields set later through
	 * setFormFields do not receive it.
	 */
	boolean readOnly = false;
	/** editacni komponenty pole*/
	EFormField[] formFields;
	/**
	 * Cached popup built by getPopup; setElement with a non-null element clears it so the next
	 * popup reads that element's actions.
	 */
	ElementPopupMenu popup = null;
	
	
	/**
	 * One border shared by every form through INPUT_BORDER, so changing it later changes all
	 * inputs that use it.
	 */
	static RoundedBorder rb = new RoundedBorder(4, 0);
	/**
	 * Compound border with a one-pixel empty margin outside the shared rounded border; it is a
	 * single static instance.
	 */
	public static Border INPUT_BORDER;
	public static GradientPainter BG_GRADIENT;
	
	static {
		rb.setBorderInsets(new java.awt.Insets(3, 8, 2, 4));
		rb.setLineColor(new java.awt.Color(70,70,70));
		rb.setThickness(1);
		INPUT_BORDER =  
				BorderFactory.createCompoundBorder(
							BorderFactory.createEmptyBorder(1,1,1,1),
							rb);
		
		// Shared static painter; the constructor does not use it and gives each form its own
		// painter from createGradient.
		BG_GRADIENT = createGradient();
	}
	/**
	 * Returns a new painter on each call, so forms never share one gradient object.
	 */
	public static GradientPainter createGradient() {
		return new GradientPainter(new Color(212,208,200), new Color(237,235,231), 90);
	}
	
	/**
	 * formId defaults to the simple class name, so every instance of one subclass gets the same
	 * id. The mouse listener is added here only to the form itself; setElementContextMenu adds it
	 * to the child components. thisMouseListner is already set here, because field initializers
	 * run before the constructor body.
	 */
	public FormExplorerVisual()  {
		setFormId(getClass().getSimpleName());
		setViewMode(this);
		setOpaque(true);
		setGradient(createGradient());
		addMouseListener(thisMouseListner);
	}
	
	/**
	 * A null node leaves the current element and field contents unchanged; only a non-null node
	 * loads its element.
	 */
	@Override
	public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyToEvent) {
		super.setElementNode(elementNode, inReplyToEvent);
		if (elementNode!=null)
			setElement(elementNode.getElement());
	}
	
	/**
	 * The form listens to its own element, but these callbacks do nothing here, so a subclass must
	 * override them to react to element events.
	 */
	@Override
	public void elementChanged(ElementEvent e) {
	}

	@Override
	public void elementChildrenChanged(ElementEvent e) {
	}

	@Override
	public void elementExecuted(ElementEvent e) {	
	}

	/**
	 * Accepts only a visual whose runtime class is exactly this form's class; anything else raises
	 * ViewModeNotSupported.
	 */
	@Override
	public void install(ExplorerVisual visual) throws ViewModeNotSupported {
		if (!isSupported(visual)) {
			throw new ViewModeNotSupported();
		}
	}
	
	/**
	 * Exact class comparison: an instance of a subclass or superclass is not supported, and null
	 * is rejected.
	 */
	public boolean isSupported(ExplorerVisual visual) {
		return visual != null && getClass().equals(visual.getClass());
	}
	
	@Override
	public ExplorerVisual createVisual() {
		return this;
	}
	
	/**
	 * Any two instances of the same class are equal. Lookups that use equals therefore match by
	 * class, so elements.remove in removeChild drops the first child of that class, not
	 * necessarily the given instance.
	 */
	@Override
	public boolean equals(Object o) {
		return o!= null && getClass().equals(o.getClass());
	}
	
	public void postInstall(ExplorerVisual visual) {
	}
	
	/**
	 * Property listening is switched off for the whole load and on again at the end, and
	 * re-registration then covers the component tree as it is after setup. setModified(false) runs
	 * after setup, so values loaded into fields are not counted as edits. A null element only
	 * detaches the old one: setup is not called and the modified state is not reset.
	 */
	public void setElement(Element element) {
		disableAutoChangeListener();
		if (this.element!=null)
			this.element.removeElementListener(this);
		this.element = element;
		if (element!=null) {
			element.addElementListener(this);
			popup = null;
			if (getEnv()!=null)
				getEnv().setRef(element);
			setup(element);
			/*
			 * Pozn.: po nacteni dat elementu se forma povazuje za nemodifikovanou
			 */
			setModified(false);
		}
		enableAutoChangeListener();
	}
	/**
	 * metoda vlastni aplikace dat elementu nad vizualem (typicky nastaveni dat do <code>EFormField</code> / <code>JComponent</code>).
	 * @param element
	 */
	abstract public void setup(Element element);
	
	public Element getElement() {
		return element;
	}
	
	/**
	 * Returns the result of verify; this base class writes nothing back to the element, so
	 * subclasses add the saving step.
	 */
	public boolean apply() throws Exception {
		if (!verify())
			return false;
		return true;
	}
	
	public boolean verify() throws Exception {
		return true;
	}
	
	public boolean hasBeenChanged() {
		return hasBeenChanged;
	}
	public void setHasBeenChanged(boolean changed) {
		hasBeenChanged = changed;
	}
	
	/** Forma bude zobrazena v zadanem kontejneru.
	 * @param container
	 */
	public void becomeCurrentInContainer(FormExplorerVisualContainer container) {
	}
	
	/**
	 * Registers over the whole tree only when the flag goes from off to on. Components added after
	 * that are covered only after a disable and enable cycle.
	 */
	public void enableAutoChangeListener() {
		if (autoChangeListener == false) {
			addRecursivePropertyListener(this);
		}
		autoChangeListener = true;
	}
	
	public void disableAutoChangeListener() {
		if (autoChangeListener == true) {
			removeRecursivePropertyListener(this);
		}
		autoChangeListener = false;
	}
	
	/**
	 * Depth-first walk that starts with the given component, so the form itself is registered as
	 * well as every nested child.
	 */
	void addRecursivePropertyListener(java.awt.Component c) {
		c.addPropertyChangeListener(this);
		if (c instanceof java.awt.Container) {
			for(int i =0;i<((java.awt.Container)c).getComponentCount();i++)
				addRecursivePropertyListener(((java.awt.Container)c).getComponent(i));
		}
	}
	
	void removeRecursivePropertyListener(java.awt.Component c) {
		c.removePropertyChangeListener(this);
		if (c instanceof java.awt.Container) {
			for(int i =0;i<((java.awt.Container)c).getComponentCount();i++)
				removeRecursivePropertyListener(((java.awt.Container)c).getComponent(i));
		}
	}
	
	private String formId;


	public void setFormId(String formId) {
		this.formId = formId;
	}


	public String getFormId() {
		return formId;
	}
	private String description;
	private String name;
	private String longName;
	private String displayName;
	private SPIcon icon;
	private ArrayList elementListeners;
	
	private ElementComparator[] supportedComparators;
	private ArrayList parentElementNodes;
	private Element parentElement; 
	private UIActionEnumeration actions;
	private ElementFilter actionsPreFilter;
	private ArrayList elements;
	/**
	 * Prefix currently added to the property names of the fields; null means the names are
	 * unprefixed.
	 */
	String propertyPrefix;
	
	/**
	 * Each of these setters notifies the listeners in thisListeners with elementChanged, not the
	 * listeners of the shown element.
	 */
	@Override
	public void setName(String name) {
		this.name = name;
		fireElementChanged(new ElementEvent(this));
	}
	public void setLongName(String longName) {
		this.longName = longName;
		fireElementChanged(new ElementEvent(this));
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
		fireElementChanged(new ElementEvent(this));
	}
	@Override
	public String getName() {
		return name;
	}
	/**
	 * Falls back to the plain name when no long name was set; getDisplayName below uses the same
	 * fallback.
	 */
	@Override
	public String getLongName() {
		return longName!=null ? longName : getName();
	}
	@Override
	public String getDisplayName() {
		return displayName != null ? displayName : getName();
	}
	@Override
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
		fireElementChanged(new ElementEvent(this));
	}
	@Override
	public Icon getIcon() {
		return getIcon(32);
	}
	/**
	 * Scales the stored SPIcon to the requested size and returns null when no icon is set; the
	 * size-less overload asks for 32.
	 */
	@Override
	public Icon getIcon(int size) {
		return getSPIcon() != null ? getSPIcon().getScaledInstance(size) : null;
	}
	@Override
	public SPIcon getSPIcon() {
		return icon;
	}
	public void setIcon(SPIcon icon) {
		this.icon = icon;
		fireElementChanged(new ElementEvent(this));
	}
	
	@Override
	public ListCellRenderer getRenderer(ExplorerVisual context) {
		return null;
	}

	@Override
	public VisualProperties getRendererProperties(ExplorerVisual context) {
		return null;
	}

	@Override
	public ViewMode[] getSupportedViewModes() {
		return ViewModeToolkit.getDefaultViewModes();
	}

	@Override
	public ViewMode getPreferredViewMode() {
		return this;
	}

	@Override
	public void setPreferredViewMode(ViewMode viewMode) {
		
	}

	/**
	 * Installs this form as the view mode only when the environment's control is an ElementPanel,
	 * and fires elementExecuted only in that case. Either outcome is written to standard output.
	 */
	@Override
	public void exec(ExecEnv env) {
		System.out.print(getClass().getName()+": Installing " + this);
		if (env!=null&&env.getControl()!=null&&env.getControl() instanceof ElementPanel) {
			((ElementPanel)env.getControl()).setViewMode(this);
			fireElementExecuted(new ElementEvent(this, env));
			System.out.println("success");
		} else {
			System.out.println("fail - no suitable control ("+(env!=null ? env.getControl() : null)+")");
		}
	}

	/**
	 * Null is ignored and duplicates are kept; the list is created on first use. These are the
	 * receivers of this form's fire methods.
	 */
	public void addThisElementListener(ElementListener listener) {
		if (listener!=null) {
			if (thisListeners==null)
				thisListeners = new ArrayList(); 
			thisListeners.add(listener); 
		}
	}
	public void removeThisElementListener(ElementListener listener) {
		if (thisListeners!=null)
			thisListeners.remove(listener);
	}
	
	/**
	 * Null is ignored and the list is created on first use, as with the element listeners above.
	 */
	public void addFormExplorerVisualListener(FormExplorerVisualListener listener) {
		if (listener!=null) {
			if (formListeners==null)
				formListeners = new ArrayList<FormExplorerVisualListener>(); 
			formListeners.add(listener); 
		}		
	}
	public void removeFormExplorerVisualListener(FormExplorerVisualListener listener) {
		if (formListeners!=null)
			formListeners.remove(listener);		
	}
	
	@Override
	public boolean getAllowsChildren() {
		return true;
	}
	/**
	 * The child's parent is set to this form before listeners are told that the children changed.
	 */
	public void addChild(FormExplorerVisual child) {
		if (elements==null)
			elements = new ArrayList();
		elements.add(child);
		child.setParentElement(this);
		fireElementChildrenChanged(new ElementEvent(this));
	}
	/**
	 * Calls child.delete before removing it from the list. Nothing happens, and no event fires,
	 * when no child was ever added.
	 */
	public void removeChild(FormExplorerVisual child) {
		if (elements!=null) {
			child.delete();
			elements.remove(child);
			fireElementChildrenChanged(new ElementEvent(this));
		}
	}
	/**
	 * Empties the list without calling delete on the children or clearing their parent reference.
	 */
	public void removeChildren() {
		if (elements!=null) {
			elements.clear();
			fireElementChildrenChanged(new ElementEvent(this));
		}
		
	}
	/**
	 * Returns the live list, or null until the first addChild.
	 */
	public ArrayList getElements() {
		return elements;
	}
	public int getChildCount() {
		return elements!=null ? elements.size() : 0;
	}
	public ElementEnumeration getChildren(ElementFilter... filter) {
		return new FormsEnumeration(this, filter);
	}
	public ElementEnumeration getChildren(ElementFilter filter) {
		return getChildren(new ElementFilter[] {filter});
	}
	/**
	 * Enumeration over the child forms; init copies the current children, and filtering is left to
	 * DefaultElementEnumeration.
	 */
	class FormsEnumeration extends DefaultElementEnumeration {
		public FormsEnumeration(Element parent, ElementFilter... filter) {
			super(parent, filter);
			setImmediateFilterSupport(true);
		}

		public void init() {
			clear();
			if (FormExplorerVisual.this.elements!=null)
				for(int i = 0;i<FormExplorerVisual.this.elements.size();i++) {
					add((Element) FormExplorerVisual.this.elements.get(i));
				}
		}
	}

	/**
	 * Strips the old prefix before adding the new one, so prefixes never pile up. For example,
	 * "street" with prefix "addr." becomes "addr.street"; changing the prefix to "home." gives
	 * "street" and then "home.street". replaceFirst reads the old prefix as a regular expression
	 * and removes its first match. The array must be non-null when either prefix is non-null.
	 */
	public  void setPropertyPrefix(EFormField[] fieldsToManger, String propertyPrefix){
		if (this.propertyPrefix!=null) {
		for(int i = 0;i<fieldsToManger.length;i++) {
			fieldsToManger[i].setPropertyName(fieldsToManger[i].getPropertyName().replaceFirst(this.propertyPrefix,""));
		}
		}
		this.propertyPrefix = propertyPrefix;
		if (propertyPrefix!=null) {
			for(int i = 0;i<fieldsToManger.length;i++) {
				fieldsToManger[i].setPropertyName(propertyPrefix+fieldsToManger[i].getPropertyName());
			}
		}
	}
		
	/**
	 * Applies the prefix to getFormFields, so setFormFields has to be called first.
	 */
	public void setPropertyPrefix(String prefix) {
		setPropertyPrefix(getFormFields(), prefix);
	}
	
	public String getPropertyPrefix() {
		return propertyPrefix;
	}
	
	@Override
	public NonLeafElementFilter getNonLeafChildrenFilterInstance() {
		return new DefaultNonLeafElementFilter();
	}

	/**
	 * Returns the toolkit defaults; the array given to setSupportedComparators is read only by
	 * isSupportedComparator.
	 */
	@Override
	public ElementComparator[] getSupportedComparators() {
		return ElementComparatorToolkit.getDefaultComparators();
	}

	/**
	 * False when no array is set or the argument is null; a match is either the same instance or
	 * an equal one.
	 */
	@Override
	public boolean isSupportedComparator(ElementComparator comparator) {
		if (supportedComparators!=null&&comparator!=null) {
			for(int i = 0;i<supportedComparators.length;i++)
				if (supportedComparators[i]==comparator||supportedComparators[i].equals(comparator))
					return true;
		}
		return false;
	}

	@Override
	public void setSupportedComparators(ElementComparator[] comparators) {
		supportedComparators = comparators;
	}
	/**
	 * Returns a new array copied from the parent list, or null when no parent was added.
	 */
	@Override
	public ElementNode[] getParents() {
		return parentElementNodes!=null ? (ElementNode[])parentElementNodes.toArray(new ElementNode[parentElementNodes.size()]) : null;
	}
	@Override
	public Element getParentElement() {
		return parentElement;
	}
	/**
	 * The cast throws ClassCastException when the parent element is not a FormExplorerVisual;
	 * addChild always sets a form as the parent.
	 */
	public FormExplorerVisual getParentForm() {
		return (FormExplorerVisual)getParentElement();
	}
	@Override
	public void setParentElement(Element element) {
		parentElement = element;
	}
	@Override
	public void addParent(ElementNode parent) {
		if (parentElementNodes==null) 
			parentElementNodes = new ArrayList();
		parentElementNodes.add(parent);
	}

	@Override
	public void setActions(UIActionEnumeration actions) {
		this.actions = actions;
	}

	/**
	 * Returns a clone narrowed by the stored prefilter and the caller's filter, or null when no
	 * actions are set.
	 */
	@Override
	public UIActionEnumeration getActions(ElementFilter filter) {
		return actions!=null ? actions.clone(getActionsPrefilter(), filter) : null;
	}

	@Override
	public ElementFilter getActionsPrefilter() {
		return actionsPreFilter;
	}

	public void setActionsPrefilter(ElementFilter prefilter) {
		actionsPreFilter = prefilter;
	}
	
	@Override
	public UIActionEnumeration getActions() {
		return actions;
	}

	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	
	public void handleDND(DropTargetDropEvent e, java.awt.Component c) {
		
	}

	
	public Reaction[] getReactions(Transferable t) {
		return null;
	}

	public void delete() {
	}

	@Override
	public boolean isDeleted() {
		return false;
	}

	/**
	 * Listeners are called in the order they were added; with none registered nothing happens.
	 */
	@Override
	public void fireElementChanged(ElementEvent e) {
		if (thisListeners!=null) 
			for(int i=0;i<thisListeners.size();i++) {
				 ((ElementListener)thisListeners.get(i)).elementChanged(e);
			}
	}

	@Override
	public void fireElementExecuted(ElementEvent e) {
		if (thisListeners!=null) 
			for(int i=0;i<thisListeners.size();i++) {
				 ((ElementListener)thisListeners.get(i)).elementExecuted(e);
			}		
	}

	@Override
	public void fireElementChildrenChanged(ElementEvent e) {
		if (thisListeners!=null) 
			for(int i=0;i<thisListeners.size();i++) {
				 ((ElementListener)thisListeners.get(i)).elementChildrenChanged(e);
			}		
	}
	private boolean visibility=true;
	private boolean notifyEnabled;
	private boolean elementContextMenu = false;
	private boolean deferredSetupDisabled = false;
	private java.awt.Component focusOnShow;

	public void setVisibility(boolean visibilty){
		this.visibility =visibilty;
		fireElementChanged(new ElementEvent(this));
	}
	@Override
	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	/**
	 * Stored even when no fields are set; only the fields present at this call are switched.
	 */
	@Override
	public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
		if (getFormFields()!=null) {
			for(int i=0;i<getFormFields().length;i++) {
				getFormFields()[i].setReadOnly(readOnly);
			}
		}
	}

	public void setFormFields(EFormField ... formFields) {
		this.formFields = formFields;
	}
	private boolean modified;
	private EFormFieldListener automaticApplyListener =null;
	/**
	 * One listener instance is created on first use and shared by all fields. Any field change
	 * calls apply; exceptions are printed and a false result is ignored.
	 */
	private EFormFieldListener getAutomaticApplyListener() {
		if (automaticApplyListener==null) {
			automaticApplyListener = new EFormFieldListener() {
				public void formFieldChanged(EFormFieldEvent e) {
					try {
						apply();
					} catch (Exception e1) {
						
						e1.printStackTrace();
					}
				}};
		}
		return automaticApplyListener;
		
	}
	/**
	 * Needs formFields to be set, because the loop fails on null. Each call adds the same listener
	 * again to every field.
	 */
	public void startAutomaticApply() {
		for(EFormField elementPom : formFields) {
			elementPom.addEFormFieldListener(getAutomaticApplyListener());
		}
	
	}
	/**
	 * The listener is added to or removed from the components present now; components added later
	 * are not covered.
	 */
	public void setElementContextMenu(boolean elementContextMenu) {
		this.elementContextMenu = elementContextMenu;
		if (elementContextMenu)
			SPUtils.addMouseListenerRecursive(this,thisMouseListner);
		else SPUtils.removeMouseListenerRecursive(this, thisMouseListner);
	}
	
	/** Nastavi priznak, zda je odlozeny setup vizualu vypnut.
	 * @param deferredSetupDisabled
	 */
	public void setDeferredSetupDisabled(boolean deferredSetupDisabled) {
		this.deferredSetupDisabled = deferredSetupDisabled;
	}
	
	public void setFocusOnShow(java.awt.Component focusOnShow) {
		this.focusOnShow=focusOnShow;
	}
	
	/**
	 * Clearing the flag also clears every field's flag, while setting it marks only the form
	 * itself.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
		if (!modified&&getFormFields()!=null) 
			for(int i=0;i<getFormFields().length;i++) 
				getFormFields()[i].setModified(false);
	}
	public boolean getVisibility(){
		return visibility;
	}
	@Override
	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}
	@Override
	public boolean isReadOnly() {
		return readOnly;
	}
	@Override
	public EFormField[] getFormFields() {
		return formFields;
	}
	public boolean isElementContextMenu() {
		return elementContextMenu;
	}
	/**
	 * Built only when the context menu is on, no popup is cached and an element is shown; its
	 * items are the element's actions narrowed by the popup's own filter.
	 */
	public ElementPopupMenu getPopup() {
		if (isElementContextMenu() && popup==null && getElement()!=null) {
			popup = new ElementPopupMenu();
			popup.setEnv(getEnv());
			popup.setElements(getElement().getActions(popup.getFilter()));
		} 
		return popup;
	}
	public boolean isDeferredSetupDisabled() {
		return deferredSetupDisabled;
	}
	public java.awt.Component getFocusOnShow() {
		return focusOnShow;
	}
	/**
	 * True when the form's own flag is set or any field reports a change; false when there are no
	 * fields and the flag is clear.
	 */
	public boolean isModified() {
		if (modified)
			return true;
		if (getFormFields()==null)
			return false;
		else
			for(int i=0;i<getFormFields().length;i++) {
				if (getFormFields()[i].isModified())
					return true;
			}
		return false;
	}
	/**
	 * Does nothing when there is no popup or it has no items.
	 */
	public void showPopup(int x, int y) {
		ElementPopupMenu m = getPopup();
		if (m!=null&&m.getComponentCount()>0)
			m.show(this, x, y);
	}
	@Override
	public void keyTyped(KeyEvent e) {
		
	}
	@Override
	public void keyPressed(KeyEvent e) {
		
	}
	@Override
	public void keyReleased(KeyEvent e) {
		
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		
	}
	@Override
	public void mousePressed(MouseEvent e) {
		
	}
	@Override
	public void mouseReleased(MouseEvent e) {
		
	}
	@Override
	public void mouseEntered(MouseEvent e) {
		
	}
	@Override
	public void mouseExited(MouseEvent e) {
		
	}
	@Override
	public ElementInitMeta getInitMeta() {
		return null;
	}
	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		return this;
	}
	@Override
	public KeyValString getInitString() {
		return new KeyValString();
	}

	/**
	 * No action is taken even while listening is on, so property changes in the components do not
	 * mark the form as modified.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		if (autoChangeListener) {
		}
	}
	
	/**
	 * Reacts to right clicks only when the context menu is on. A click on a child component is
	 * shifted by the location SPUtils reports for that child relative to the form; if that is
	 * (100, 40), a click at (5, 5) opens the popup at (105, 45).
	 */
	class ThisMouseListener  extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			System.out.println("ThisMouseListener.mouseClicked(e)");
			if (SwingUtilities.isRightMouseButton(e) && isElementContextMenu()) {
				System.out.println("showing popup");
				if (e.getSource()!=FormExplorerVisual.this && e.getSource() instanceof java.awt.Component) {
					java.awt.Component src = (java.awt.Component) e.getSource();
					Point loc = SPUtils.getLocationRelative(src, FormExplorerVisual.this);
					e.translatePoint(loc.x, loc.y);
				} 
				showPopup(e.getX(), e.getY());
			}
		}
	}
	/**
	 * One listener instance, so the same object can be added to and removed from the form and its
	 * children.
	 */
	ThisMouseListener thisMouseListner = new ThisMouseListener();
	
	/**
	 * Switches the form, its direct children and their direct children only; components nested
	 * deeper keep their state.
	 */
	public void enableContent(boolean enabled) {
		setEnabled(enabled);
		java.awt.Component[] components = getComponents();
		if (components==null)	return;
		for(int i = 0;i<components.length;i++) {
			java.awt.Component component = components[i];
			component.setEnabled(enabled);
			if (component instanceof java.awt.Container) {
				java.awt.Component[] subComponents = ((java.awt.Container)component).getComponents();
				if (subComponents==null)	continue;
				for(int j=0;j<subComponents.length;j++) {
					subComponents[j].setEnabled(enabled);
				}
			}
		}
	}
}
