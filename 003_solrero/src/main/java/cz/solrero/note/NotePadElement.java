package cz.solrero.note;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.note.action.NotePadElementActions;
import cz.solrero.note.model.NoteElementModel;
import cz.solrero.note.model.NotePadElementModel;

import java.util.Map;

public class NotePadElement extends DefaultPropertyElement implements PropertyElementParent {

	static PropertyElementInstantiator instantiatorInstance=null;
	
	
	/**
	 * Ukazatel, jestli jsou načtené prvky v této složce
	 */
	boolean childrenFetched=false;
	
	/**
	 * Počet položek načtených ze serveru.
	 * Tento počet se používá k určení změněnosti - pokud se tento počet rozchází s
	 * počtem potomků, byl prvek přidán nebo ubrán a tedy složka byla změněna.
	 */
	int fetchedChildrenCount = 0;

	/**
	 * Indikátor načítání dat potomků ze serveru do UI. 
	 */
	boolean fetchingChildren=false;
	
	/**
	 * Konstruktor
	 */
	public NotePadElement() {
		this(null);
	}
	
	/**
	 * Konstruktor
	 */
	public NotePadElement(Object id) {
		setPropertyModel(NotePadElementModel.getInstance());
		setId(id);
		setIcon(DSIcon.NOTEPAD);
		setActions(UIActionProvider.getInstance(NotePadElementActions.class));
		setSupportedViewModes(new Class[] {NoteViewMode.class});
		setWatchingChanges(true);
		// Nastavím flag změněnosti na false
		setModified(false);
	}
	
	/**
	 * The fetchingChildren guard stops recursion when addChild calls back into getChildren during
	 * loading. A notepad without an id is new and has nothing to fetch.
	 */
	public ElementEnumeration getChildren(ElementFilter... filter) {
		if (!fetchingChildren && getId()!=null && !isChildrenFetched()) fetchChildren();
		return super.getChildren(filter);
	}
	
	public boolean isModified() {
		
		/* Pokud je samotný element modified, vyhodnotím to jako změněný */
		if (super.isModified()) return true;
		
		/*
		 * Pokud se změnil počet původně načtených prvků od toho, který je připojen v UI, je prvek změněný
		 */
		if (fetchedChildrenCount!=getElements().size()) return true;
		
		/*
		 * Projdu všechny prvky včetně smazaných.
		 * Pokud jeden z nich je příznakem změněn nebo smazán, je všechno považováno za změněné.
		 */
		for (int i = 0; i < getElements().size(); i++) {
			if (((AbstractPropertyElement) getElements().get(i)).isDeleted() || ((AbstractPropertyElement) getElements().get(i)).isModified()) return true;
		}
		
		return false;
	}
	
	/**
	 * Notifications are off while loading, so the fetched notes do not fire one event each. If the
	 * enumeration is null or an exception occurs, childrenFetched stays false and the next
	 * getChildren call retries the fetch. Because of that, a failure can leave partial children
	 * that a later fetch adds again.
	 */
	void fetchChildren() {
		fetchingChildren=true;
		setNotifyEnabled(false);
		try {
			ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getNotePadEnumeration(), this, null);
			if (enu != null) {
				enu.ensureInitialized();
				fetchedChildrenCount = enu.getSize();
				for (int i = 0; i < fetchedChildrenCount; i++) {
					addChild((Element)enu.getElementAt(i));
				}
				setChildrenFetched(true);
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		setNotifyEnabled(true);
		fetchingChildren=false;
	}

	public static PropertyElementInstantiator getInstantiator() {
		if (instantiatorInstance==null) {
			instantiatorInstance = new PropertyElementInstantiator(){
	
				// The loaded note is marked unmodified after set(data), so freshly loaded notes do
				// not count as changes in isModified.
				public PropertyElement getElementInstance(Map data) {
					NoteElement noteElement= new NoteElement();
					noteElement.set(data);
					noteElement.setModified(false);
					return noteElement;
				}
				
			};
		}
		return instantiatorInstance;
	}
	
	/**
	 * Does nothing unless isModified; this also covers a child count that differs from the fetched
	 * count. Deleted notes are erased on the server and dropped from the notepad, and only changed
	 * notes are stored again.
	 */
	public void put() throws Exception {
		if (isModified()) {
			DSAPI.getDocAPI().put(this);
			// poznámky bloku už drží, další getChildren je ze serveru znovu nepřidává
			setChildrenFetched(true);
			for (int i = 0; i < getElements().size(); i++) {
				NoteElement ne = (NoteElement) getElements().get(i);
			    if (ne.isDeleted()) {
					ne.delete(true);
					getElements().remove(i--);
				}
				else if (ne.isModified()) {
					ne.put();
					ne.setModified(false);
				}
			}
			fetchedChildrenCount = getElements().size();
			setModified(false);
		}
	}
	
	public void delete(boolean eraseOnServer) throws Exception {
		if (eraseOnServer && getId()!=null)
			DSAPI.getDocAPI().delete(this);
		super.delete();
	}

	public ElementPropertyModel getChildrenPropertyModel() {
		return NoteElementModel.getInstance();
	}
	/**
	 * Setter for property childrenFetched.
	 * @param childrenFetched New value of property childrenFetched.
	 */
	public void setChildrenFetched(boolean childrenFetched) {
		this.childrenFetched = childrenFetched;
	}
	
	/**
	 * Getter for property childrenFetched.
	 * @return Value of property childrenFetched.
	 */
	public boolean isChildrenFetched() {
		return this.childrenFetched;
	}
	public Object getId() {
		return get("D041_ID");
	}
	public void setId(Object id) {
		set("D041_ID",id);
	}
}
