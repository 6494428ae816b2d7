package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.datatransfer.ReactionWindow;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.datatransfer.TransferableDummy;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementComparatorToolkit;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.ListCellRenderer;

/**
 * Base element: holds name, icon, view modes, comparators, actions and listeners, and fires change
 * events only while notification is enabled.
 */
public class AbstractElement implements Element, PuttableObject {

	private SPIcon icon;
	private ElementComparator[] comparators;
	private Element parentElement;
	private UIActionEnumeration actions = new UIActionEnumeration(this);
	private ArrayList listeners = new ArrayList();
	private boolean deleted = false;
	private Reactions reactionsSource;
	private boolean notifyEnabled = true;
	ArrayList<ViewMode> viewModes = null;
	ArrayList<Class> viewModesPending = null;
	ArrayList<PuttableListener> puttableListeners = null;
	String name, longName, displayName, description;
	NonLeafElementFilter nonLeafChildrenFilter;

	public Icon getIcon(int size) {
		return getSPIcon() != null
			? getSPIcon().isImageIcon()
				? getSPIcon().getScaledInstance(size)
				: getSPIcon().getIcon()
			: null;
	}

	/** Override by implementation according to element semantic */
	public SPIcon getSPIcon() {
		if (icon == null) ensureIconFetched();
		return icon;
	}

	public void ensureIconFetched() {
		// Do nothing.
	}

	/** Call {@link #getIcon(int)} with default icon size 32px */
	public Icon getIcon() {
		return getIcon(32);
	}

	public void setIcon(SPIcon icon) {
		this.icon = icon;
		fireElementChanged(new ElementEvent(this));
	}

	/**
	 * {@inheritDoc} In AbstractElement, this method return null.
	 */
	@Override
	public ListCellRenderer getRenderer(ExplorerVisual context) {
		return null;
	}

	public Object clone() throws java.lang.CloneNotSupportedException {
		// The listener list is copied so listeners added to or removed from the clone do not touch
		// this element; other fields stay shared.
		AbstractElement e =  (AbstractElement)super.clone();
		e.listeners = (ArrayList)e.listeners.clone();
		return e;
	}

	public ElementComparator[] getSupportedComparators() {
		// On the first call, comparators are copied from the parent or taken from
		// createDefaultComparators, which returns null here, so the toolkit defaults are the
		// fallback.
		if (comparators == null) inheritComparators();
		return comparators == null ? ElementComparatorToolkit.getDefaultComparators() : comparators;
	}

	/**
	 * {@inheritDoc} Default implementation return preffered view modes from
	 * {@link ViewModeToolkit}.
	 * @return Array of ViewMode supported by this element. Array can be instance
	 * of ViewMode[0], when element does not support any view.
	 */
	@Override 
	public ViewMode[] getSupportedViewModes() {

		// Pending view mode classes are instantiated on the first call and appended after any
		// ViewMode objects already held, then the pending list is emptied so each class is created
		// once.
		if (viewModesPending != null && viewModesPending.size() > 0) {

			if (viewModes == null)
				viewModes = new ArrayList<ViewMode>();

			for (int i = 0; i < viewModesPending.size(); i++) {
				// A class that cannot be instantiated is skipped quietly, so the returned array
				// can be shorter than the list that was set.
				try {
					ViewMode tmp = (ViewMode)viewModesPending.get(i).newInstance();
					viewModes.add(tmp);
				} catch (IllegalAccessException ex) {
				} catch (InstantiationException ex) {
				}
			}
			viewModesPending.clear();
		}

		// With no modes ever set, defaults come from ViewModeToolkit; after a set with an empty
		// array, an empty array is returned instead.
		return viewModes != null
				? viewModes.toArray( new ViewMode[viewModes.size()] )
				: ViewModeToolkit.getDefaultViewModes();
	}

	/** Set supported view modes (objects). */
	public void setSupportedViewModes(ViewMode[] viewModes) {
		
		// Clearing both lists first makes object-based and class-based setters replace each other
		// rather than accumulate.
		clearSupportedViewModes();

		if (viewModes != null) {
			if (this.viewModes == null)
				this.viewModes = new ArrayList<ViewMode>();

			for(int i = 0; i < viewModes.length; i++)
				this.viewModes.add(viewModes[i]);
		}
	}

	/** Set supported view modes (classes, instantiated lazily in {@link #getSupportedViewModes()}). */
	public void setSupportedViewModes(Class<? extends ViewMode>[] viewModeClasses) {
		
		clearSupportedViewModes();

		if (viewModeClasses != null) {
			if (viewModesPending == null)
				viewModesPending = new ArrayList<Class>();
			for(int i = 0; i < viewModeClasses.length; i++)
				viewModesPending.add(viewModeClasses[i]);
		}
	}

	void clearSupportedViewModes() {
		if (viewModes != null)
			viewModes.clear();
		if (viewModesPending != null)
			viewModesPending.clear();
	}

	public void exec(ExecEnv env) {

		if (getActions() != null) {

			getActions().ensureInitialized();

			Element defAction = getActions().getDefault(env);

			if (defAction != null) {

				// The environment is pointed at this element before the default action runs, so
				// the action can see what it was invoked on.
				if (env != null)
					env.setRef(this);
				
				defAction.exec(env);

				// Fired only when a default action exists and ran without throwing.
				fireElementExecuted(new ElementEvent(this, env));
			}
		}
	}

	public boolean isSupportedComparator(ElementComparator comparator) {
		return inArray(comparator, getSupportedComparators());
	}

	/** Return true when array contains needle. */
	boolean inArray(Object needle, Object[] array) {
		
		if (needle == null) return false;

		for(int i=0; i < array.length; i++) {
			// Matches by identity or equals; a null needle never matches, and the array must not
			// be null.
			if (array[i] == needle || needle.equals(array[i]))
				return true;
		}
		return false;
	}

	public void setSupportedComparators(ElementComparator[] comparators) {
		this.comparators = comparators;
	}

	/** Inherit comparators from parent element. If parent element is null or parent
	 * element return null comparators, use default comparators. */
	public void inheritComparators(Element parent) {
		if (parent == null || (parent.getSupportedComparators() == null)) {
			setSupportedComparators( createDefaultComparators() );
		} else {
			// Copies the parent's array so later changes to either array do not affect the other
			// element.
			ElementComparator[] tmp = new ElementComparator[parent.getSupportedComparators().length];
			for (int i = 0; i < parent.getSupportedComparators().length; i++)
				tmp[i] = parent.getSupportedComparators()[i];
			setSupportedComparators(tmp);
		}
	}

	public void inheritComparators() {
		inheritComparators( getParentElement() );
	}

	/** @return Default comparators for this element */
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	public String getName() {
		return name;
	}

	public String getLongName() {
		return longName == null
				? getName()
				: longName;
	}

	/** Return display name - short or single word used in displays like tree.
	 * Fall back to {@link #getName()} when <code>displayName</code> attribute
	 * is null */
	public String getDisplayName() {
		return displayName == null ? getName() : displayName;
	}

	/** Setter for <code>name</code>, fire element changed when the value changes */
	public void setName(String name) {
		// Compares by reference, so an equal string held in a different object still fires a
		// change.
		if (this.name != name) {
			this.name = name;
			fireElementChanged( new ElementEvent(this) );
		} else {
			this.name = name;
		}
	}

	/** setter for private <code>longName</code>, fire element changed */
	public void setLongName(String longName) {
		if (this.longName != longName) {
			this.longName = longName;
			fireElementChanged( new ElementEvent(this) );
		} else {
			this.longName = longName;
		}
	}

	/** Set display name - short or single word used in displays
	 * like tree. Display name is used in
	 * tree component. If display name was not set, {@link #getName()}
	 * is used. <br/>
	 * <em>Note:</em> Methods {@link #setName(java.lang.String) },
	 * {@link #setLongName(java.lang.String) } and {@link #setDisplayName(java.lang.String) }
	 * fire fireElementChanged() only when the value changes.
	 */
	public void setDisplayName(String displayName) {
		if (this.displayName != displayName) {
			this.displayName = displayName;
			fireElementChanged( new ElementEvent(this) );
		} else {
			this.displayName = displayName;
		}
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		fireElementChanged( new ElementEvent(this) );
	}

	public NonLeafElementFilter getNonLeafChildrenFilterInstance() {
		if (nonLeafChildrenFilter == null)
			nonLeafChildrenFilter = new DefaultNonLeafElementFilter();
		return nonLeafChildrenFilter;
	}

	ArrayList parents = new ArrayList();
	VisualProperties prop;
	private ElementFilter actionsPrefilter;
	private ViewMode preferredViewMode;
	Object id;
	ArrayList<PuttableObject> waitingListForPutAfter;

	/** Vraci nodeparenty prirazene k tomuto elementu.
	 * return array of element nodes */
	public ElementNode[] getParents() {
		// Throws ClassCastException if a non-ElementNode was ever added to parents.
		return (ElementNode[])parents.toArray( new ElementNode[parents.size()] );
	}

	public ElementNode getParent() {
		return ( parents != null && parents.size() > 0
			? (ElementNode)parents.get(0)
			: null );
	}

	public void addParent(ElementNode parent) {
		parents.add(parent);
	}

	public void setParentElement(Element element) {
		parentElement = element;
		// Clearing the parent element also drops every parent node recorded through addParent.
		if (parentElement == null) parents.clear();
	}

	public Element getParentElement() {
		return this.parentElement;
	}

	public ElementEnumeration getChildren(ElementFilter[] filter) {
		return null;
	}

	public ElementEnumeration getChildren(ElementFilter filter) {
		return getChildren( new ElementFilter[]{filter} );
	}

	public boolean getAllowsChildren() {
		return false;
	}

	public VisualProperties getRendererProperties(ExplorerVisual context) {
		if (prop == null) {
			prop = new VisualProperties();
			prop.setPreferredWidth( 180 );
			prop.setPreferredHeight( 20 );
		}
		return prop;
	}

	public UIActionEnumeration getActions(ElementFilter filter) {
		if (getActions() != null)
			return getActions().clone(getActionsPrefilter(), filter);
		return null;
	}

	public UIActionEnumeration getActions() {
		return actions;
	}

	public ElementFilter getActionsPrefilter() {
		return actionsPrefilter;
	}

	public void setActions(UIActionEnumeration actions) {
		this.actions = actions;
	}

	public void setActionsPrefilter(ElementFilter actionsPrefilter) {
		this.actionsPrefilter = actionsPrefilter;
	}

	/** Implementace metody DropTargetListener.drop()
		pro reentrant drop na prvek. */
	public void handleDND(DropTargetDropEvent e, Component c) {
		Reaction[] rs = getReactions( e.getTransferable() );
		if (rs != null && rs.length !=0 ){
			// A single default reaction runs at once; otherwise the user picks one in a
			// ReactionWindow.
			if (rs.length == 1 && rs[0].isDefault()) {
				rs[0].react( e.getTransferable(), this );
			} else {
				ReactionWindow rw = new ReactionWindow( new TransferableDummy( e.getTransferable() ), this);
				if (rs!=null) rw.addReaction(rs);
				rw.setVisible(true);
			}
		}
	}

	public void delete() {
		// The deleted flag is set even while notification is disabled; only the events are
		// skipped.
		deleted = true;
		if (isNotifyEnabled()) {
			fireElementChanged( new ElementEvent(this) );
			if (getParentElement() != null) {
				// one element can have multiple parents. this event probably have
				// local meaning in one parent.
				getParentElement().fireElementChildrenChanged( new ElementEvent(getParentElement()) );
			}
		}
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setReactions(Reactions reactionsSource) {
		this.reactionsSource = reactionsSource;
	}

	public Reactions getReactions() {
		return reactionsSource;
	}

	/** Implementuje metodu Reactions.getReactions() - pokud je primo
		v elementu definovan zpusob reakce na azdovy objekt, je vysledek
		vracen zde. V opacnem pripade je primo pouzita metoda Reactions.getReactions() */
	public Reaction[] getReactions(Transferable t) {
		if (getReactions()!=null)
			return getReactions().getReactions(t);
		return null;
	}

	public void addElementListener(ElementListener listener) {
		// Duplicates are ignored, so each listener receives an event once.
		if (listeners !=null && !listeners.contains(listener))
			listeners.add(listener);
	}

	public ElementListener[] getElementListeners() {
		return (ElementListener[])listeners.toArray( new ElementListener[listeners.size()] );
	}

	public void removeElementListener(ElementListener listener) {
		listeners.remove(listener);
	}

	/** Remove listeners by type (warn: calling instanceof for each listener).<br />
	 * (Remove all listeners from ArrayList listeners, that is instance of one of parameter
	 * types) */
	public void removeElementListener(Class[] types) {
		AbstractElement.removeElementListener(types, listeners);
	}

	/** Remove listeners by type (warn: calling instanceof for each listener).<br />
	 * (Remove all listeners from ArrayList listeners, that is instance of one of parameter
	 * types) */
	public static ArrayList removeElementListener(Class[] types, ArrayList listeners) {
		// Matching listeners are collected first and removed afterwards, so removal does not shift
		// indexes during the scan. Returns null when either argument is null.
		if (listeners == null || types == null) return null;
		ArrayList toRemove = new ArrayList();
		for (int i = 0; i < types.length; i++) {
			for (int j = 0; j < listeners.size(); j++) {
				if (types[i].isInstance(listeners.get(j)))
					toRemove.add( listeners.get(j) );
			}
		}
		for (int i = 0; i < toRemove.size(); i++)
			listeners.remove(toRemove.get(i));
		return toRemove;
	}

	/** Implementuje rozhrani Element, funkce fireElementChanged()
		Vola metodu elementChanged() vsech registrovanych ElementListenerů.
		Pokud jsou vypnuty notifikace (isNotifyEnabled == false), neni nic
		dale provedeno. Toggle notification is not stacked. */
	public void fireElementChanged(ElementEvent e) {
		if (!isNotifyEnabled()) return;
		if (listeners == null) return;
		// Iterates over a snapshot, so listeners may add or remove themselves while being
		// notified.
		ElementListener[] elPole = (ElementListener[])listeners.toArray( new ElementListener[0] );
		for (int i = 0; i<elPole.length; i++)
			elPole[i].elementChanged(e);
	}

	/** Implementuje rozhrani Element, funkce fireElementExecuted()
		Vola metodu elementExecuted() vsech registrovanych ElementListenerů.
		Pokud jsou vypnuty notifikace (isNotifyEnabled == false), neni nic
		dale provedeno. Toggle notification is not stacked. */
	public void fireElementExecuted(ElementEvent e) {
		if (!isNotifyEnabled()) return;
		// Iterates the live list, unlike fireElementChanged, so a listener that adds or removes
		// listeners during the call changes which listeners are reached.
		for (int i = 0; i<listeners.size(); i++)
			((ElementListener)listeners.get(i)).elementExecuted(e);
	}

	/** Implementuje rozhrani Element, funkce fireElementChildrenChanged()
		Vola metodu elementChildrenChanged() vsech registrovanych ElementListenerů.
		Pokud jsou vypnuty notifikace (isNotifyEnabled == false), neni nic
		dale provedeno. Toggle notification is not stacked. */
	public void fireElementChildrenChanged(ElementEvent e) {
		if (!isNotifyEnabled()) return;
		for (int i = 0; i<listeners.size(); i++)
			((ElementListener)listeners.get(i)).elementChildrenChanged(e);
	}

	/**
	 * Notification is a plain flag: disabling twice and enabling once turns events back on.
	 */
	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	public void setPreferredViewMode(ViewMode preferredViewMode) {
		this.preferredViewMode = preferredViewMode;
	}

	public boolean isNotifyEnabled() {
		return notifyEnabled;
	}

	public ViewMode getPreferredViewMode() {
		return preferredViewMode;
	}

	/** Prazdna implementace rozhrani MouseListener a KeyListener
	pro sledovani mouse a key eventu. */
	public void mouseClicked(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void keyTyped(KeyEvent e) {
	}
	public void keyPressed(KeyEvent e) {
	}
	public void keyReleased(KeyEvent e) {
	}

	/** Vraci null - AbstractElement nepodporuje vytvareni instanci
	 * z init stringu. */
	public ElementInitMeta getInitMeta() {
		return null;
	}

	/** Vytvori element podle specifikace ElementInitString
	 * z textove podoby tohoto stringo (napr. jako z {@link #getInitString()}).
	 * (v AbstractElement vzdy vyhodi BadElementInitException) */
	public Element instantiate(String initString) throws BadElementInitException {
		throw new BadElementInitException(
			"AbstractElement["+ getClass().getName()
			+"] nepodporuje automaticke vytvoreni instance" );
	}

	/** Vraci daty kodovane informacni retezce (formatovane key/value data) o
	 * vytvoreni tohoto elementu. Vzdy vraci novou instanci objektu KeyValString
	 * (nebo jeho polymorfni potomky).
	 */
	public KeyValString getInitString() {
		return new KeyValString();
	}

	public void addPuttableListener(PuttableListener l) {
		if (puttableListeners == null)
			puttableListeners = new ArrayList<PuttableListener>();
		puttableListeners.add(l);
	}

	public void removePuttableListener(PuttableListener l) {
		if (puttableListeners != null)
			puttableListeners.remove(l);
	}

	public void fireAfterPut(PuttableEvent e) throws Exception {
		// A listener that throws stops the rest from being called and passes the exception to the
		// caller.
		if (puttableListeners != null)
			for (PuttableListener l : puttableListeners.toArray(new PuttableListener[0])) {
				l.afterPut(e);
			}
	}

	public void fireBeforePut(PuttableEvent e) throws Exception {
		if (puttableListeners != null)
			for (int i = 0; i < puttableListeners.size(); i++) {
				puttableListeners.get(i).beforePut(e);
			}
	}

	public void delete(boolean eraseOnServer) throws Exception {
		System.err.println("VAROVANI: Volani AbstractElement.delete(boolean) neni podporovano");
		return;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	/** Not supported in AbstractElement, only prints a warning. */
	public void put() throws Exception {
		System.err.println("VAROVANI: Volani AbstractElement.put() neni podporovano");
		return;
	}

	/**
	 * {@inheritDoc} <em>Warning:</em> Implementation can use reference to passed
	 * param <code>waitFor</code>.
	 * @param waitFor Array of objects must be created at server before this object
	 * will be created. If array is null or have zero members, this method
	 * directly call {@link #put()}
	 */
	@Override 
	public void put(PuttableObject[] waitFor) throws Exception {
		if (waitFor == null || waitFor.length == 0) {
			put();
			return;
		}
		// Only targets that are not null and have no id yet are waited for; targets that already
		// have an id count as already created.
		waitingListForPutAfter = new ArrayList<PuttableObject>();

		for (int i = 0; i < waitFor.length; i++) {
			if (waitFor[i] != null && waitFor[i].getId() == null) {
				waitingListForPutAfter.add( waitFor[i] );
				// Each pending target gets the shared putAfterListener, which detaches itself once
				// that target has been put.
				waitFor[i].addPuttableListener(putAfterListener);
			}
		}

		// Every target already had an id, so the put happens right away.
		if (waitingListForPutAfter.size() == 0) {
			put();
		}
	}

	PuttableListener putAfterListener = new PuttableListener() {

		@Override
		public void beforePut(PuttableEvent e) throws Exception {
		}

		@Override
		public void afterPut(PuttableEvent e) throws Exception {

			// A null list means no wait is in progress, or it has already finished and put was
			// called.
			if (AbstractElement.this.waitingListForPutAfter == null)
				return;

			if (e.getSource() instanceof PuttableObject) {
				PuttableObject src = (PuttableObject)e.getSource();
				AbstractElement.this.waitingListForPutAfter.remove( e.getSource() );
				src.removePuttableListener(this);

				// put runs only after the last pending target reports afterPut; the list is set to
				// null first so a later event cannot trigger a second put.
				if (AbstractElement.this.waitingListForPutAfter.size() == 0) {
					AbstractElement.this.waitingListForPutAfter = null;
					AbstractElement.this.put();
				}
			}
		}
	};
}
