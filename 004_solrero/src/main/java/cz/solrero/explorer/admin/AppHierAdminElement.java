/*
 * Admin-side record of one node in the application hierarchy. Its properties (className,
 * initString, ordr, active and several IDs) sit in the inherited property map, and put() stores
 * them through the AppHier API after verify. The no-arg constructor lists the admin structure as
 * children and registers a drop reaction that moves dropped nodes under this one.
 * getRepresentedElementInstance builds, once, the element that className and the init string
 * describe, and passes it the hierarchy, owner and rights-set IDs. putRights just calls put.
 */
package cz.solrero.explorer.admin;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.AbstractReaction;
import cz.solrero.explorer.datatransfer.ElementDataFlavor;
import cz.solrero.explorer.datatransfer.ElementsDataFlavor;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.rights.RightsManageable;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPIcon;

import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Administrátorská reprezentace uzlu struktury aplikace.
 *
 */
public class AppHierAdminElement extends DefaultPropertyElement implements RightsManageable {
	public static SPIcon ICON = new SPIcon(cz.solrero.explorer.Element.class.getResource("/resource/img/proto/i48x48/apps/kmenuedit.png"));
	/**
	 * Holds the drop reactions registered by initReactions; getReactions passes each transferable
	 * to it.
	 */
	Reactions reactions = new Reactions();
	
	/**
	 * Shared init metadata returned by getInitMeta: six entries, each with a key, a label and a
	 * type name, and false as the last argument.
	 */
	static ElementInitMeta elementInitMeta = new ElementInitMeta() {
		public void init() {
			addEntry("id", "Identifikátor ve struktuře aplikace", "Object", false);
			addEntry("className", "Název třídy, kterou tento objekt reprezentuje", "Class<Element>", false);
			addEntry("initString", "Inicializační řetězec reprezentovaného objektu", "String", false);
			addEntry("uniqId", "Identifikátor významného uzlu", "String", false);
			addEntry("ordr", "Relativní pořadí objektu mezi ostatními prvky na stejné úrovni", "String", false);
			addEntry("active", "Zda je objekt aktivní nebo ne", "A|Ns", false);
		}
	};
	
	/**
	 * Set on the first call to getRepresentedElementInstance and not cleared by any setter here,
	 * so later changes to className or the init string do not reach it.
	 */
	Element cachedRepresentedInstance;
	
	/**
	 * Parsed form of the init string. Its toString is what gets passed to ElementToolkit.instance
	 * by verify and getRepresentedElementInstance.
	 */
	KeyValString initStringObject;
	
	/**
	 * Children and actions come from shared providers. The element starts active, which means "A"
	 * is stored under "active".
	 */
	public AppHierAdminElement() {
		initStringObject = new KeyValString();
		setName("Struktura aplikace");
		setDescription("Nastavení struktury modulů a složek aplikace");
		setIcon(ICON);
		setChildren(ExpAPI.getAppHierAPI().getAdminStructureEnumeration());
		setActions(UIActionProvider.getInstance(AppHierAdminElementActions.class));
		initReactions();
		setActive(true);
	}
	
	/**
	 * The API call loads the stored hierarchy entry into this object, and getHierID is tried
	 * before getRealHierID. If both are null the object stays a fresh entry. A parent ID is taken
	 * only from an AppElement parent.
	 */
	public AppHierAdminElement(AppElement e) {
		this();
		if (e.getHierID() != null) {
			// tato instance má být vázána k existující položce stromu
			ExpAPI.getAppHierAPI().getAppHierAdminElement(e.getHierID(), this);
		} else if (e.getRealHierID() != null) {
			// tato instance má být vázána k existující položce stromu
			ExpAPI.getAppHierAPI().getAppHierAdminElement(e.getRealHierID(), this);
		}
		
		if (e.getParentElement() != null && e.getParentElement() instanceof AppElement) {
			setParentId(((AppElement)e.getParentElement()).getHierID());
		}
	}

	void initReactions() {
		reactions.addReaction(new AbstractReaction() {
			public void init() {
				setName("Přesunout sem");
				setDescription("Přesunout modul do tohoto modulu");
				setIcon(ExpIcon.IMPORT_ICON);
			}
			
			// Reads the drop either as an element array or as one element; if reading fails, an
			// error dialog is shown and the method returns 0. An admin node is moved and stored
			// only when it is not its own parent, not the target, and not already under the
			// target; other items are skipped. Each item's error is printed and only the first is
			// shown after the loop, so one failure does not stop the rest. Every path returns 0.
			public int react(Transferable t, Element target) {
				Element[] what = null;
				try {
					if (t.isDataFlavorSupported(ElementsDataFlavor.getInstance())) {
						what = (Element[])t.getTransferData(ElementsDataFlavor.getInstance());
					} else {
						what = new Element[]{ (Element) t.getTransferData(ElementDataFlavor.getInstance()) };
					}
				} catch (Exception ex1) {
					Dlg.exception(ex1);
				}
				
				if (what == null) {
					return 0;
				}
				
				AppHierAdminElement where = (AppHierAdminElement) target;
				
				// A target without an ID cannot serve as parentId for the moved nodes.
				if (where.getId() == null) {
					System.err.println("Nelze presunout do rodice (id=null)");
					return 0;
				}
				
				Exception firstEx = null;
				
				Element parent = null;
				
				for (int i = 0; i < what.length; i++) {
					try {
						if (what[i] instanceof AppHierAdminElement) {
							AppHierAdminElement ahae = (AppHierAdminElement) what[i];
							if (ahae.getParentElement() != ahae 
									&& where != ahae
									&& ahae.getParentElement() != where) {
								
								// Records the source parent before setParentElement overwrites it,
								// so that parent can be refreshed after the loop.
								if (parent == null) parent = ahae.getParentElement();
								
								ahae.setParentElement(where);
								ahae.setParentId(where.getId());
								// put runs verify first, so an item whose element cannot be built
								// throws here and may become firstEx.
								ahae.put();
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
						if (firstEx == null) firstEx = ex;
					}
				}
				
				if (parent != null) {
					parent.fireElementChildrenChanged(new ElementEvent(parent));
				}
				where.fireElementChildrenChanged(new ElementEvent(where));
				
				if (firstEx != null) {
					Dlg.exception(firstEx);
				}				
				
				return 0;				
			}
			
			// A single element is accepted only if it is an admin node. The array flavor is
			// accepted without checking its items, and react then skips any item that is not an
			// admin node.
			public boolean isSupportedTransferable(Transferable t) {
				try {
					return (t.isDataFlavorSupported(ElementDataFlavor.getInstance()) && 
							t.getTransferData(ElementDataFlavor.getInstance()) instanceof AppHierAdminElement)
					||
					(t.isDataFlavorSupported(ElementsDataFlavor.getInstance()));
				} catch (IOException ex) {
					return false;
				} catch (UnsupportedFlavorException ex) {
					return false;
				}
			}
			
		});
	}

	public KeyValString getInitString() {
		return getInitStringObject();
	}
	
	public KeyValString getInitStringObject() {
		return initStringObject;
	}
	
	/**
	 * setOrdr stores an Integer; an absent value reads as 0.
	 */
	public int getOrdr() {
		return get("ordr") != null ? ((Integer)get("ordr")).intValue() : 0;
	}
	
	/**
	 * Only the exact string "A" counts as active; "N" or a missing value counts as inactive.
	 */
	public boolean isActive() {
		Object tmp = get("active"); 
		return tmp != null && tmp.equals("A");
	}
	
	public void setActive(boolean active) {
		set("active", active ? "A" : "N");
	}

	/**
	 * A null ordr is stored as 0.
	 */
	public void setOrdr(Integer ordr) {
		setOrdr(ordr != null ? ordr.intValue() : 0);
	}
	
	public void setOrdr(int ordr) {
		set("ordr", Integer.valueOf(ordr));		
	}

	/**
	 * className also becomes the description.
	 */
	public void setClassName(String className) {
		set("className", className);
		setDescription(className);
	}
	
	/**
	 * After parsing, tries to build the element from the current className to copy its name and
	 * icon. A null result sets a placeholder name, and any exception is ignored, so name and icon
	 * keep their old values.
	 */
	public void setInitString(String initString) {
		initStringObject.parse(initString);
		
		// pokusime se vytvorit objekt a ziskat jeho nazev
		try {
			Element tmpe = ElementToolkit.instance(getClassName(), initString);
			if (tmpe != null) {
				setName(tmpe.getName());
				setIcon(tmpe.getSPIcon());
			} else {
				setName("<neznámý objekt>");
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Parses the string only; name and icon are not touched.
	 */
	public void setInitStringNoUpdate(String initString) {
		initStringObject.parse(initString);
	}

	public void setRepresentedId(Object representedId) {
		set("representedId", representedId);
	}
	
	/**
	 * id and representedId are one property, so getId and setId go through representedId.
	 */
	public void setId(Object id) {
		setRepresentedId(id);
	}

	public void setParentId(Object parentId) {
		set("parentId", parentId);
	}
		
	public void setUniqId(String uniqId) {
		set("uniqId", uniqId);
	}

	public String getClassName() {
		return gets("className");
	}

	public Object getRepresentedId() {
		return get("representedId");
	}
	
	public Object getId() {
		return getRepresentedId();
	}
	
	public String getUniqId() {
		return gets("uniqId");
	}
	
	public Object getParentId() {
		return get("parentId");
	}

	public void setOwnerId(Object ownerId) {
		set("ownerId", ownerId);
	}

	public void setRightsSetId(Object rightsSetId) {
		set("rightsSetId", rightsSetId);		
	}

	public Object getOwnerId() {
		return get("ownerId");
	}

	public Object getRightsSetId() {
		return get("rightsSetId");
	}
	

	/**
	 * A NullPointerException while building becomes a checked Exception. An AppElement result gets
	 * this node's representedId as its hierarchy ID, plus the owner and rights-set IDs, but only
	 * when it is first built.
	 */
	public Element getRepresentedElementInstance() throws Exception {
		if (cachedRepresentedInstance == null) {
			try {
				cachedRepresentedInstance = ElementToolkit.instance(getClassName(), getInitString().toString());
			} catch (NullPointerException ex) {
				throw new Exception("getClassName() je null, pravděpodobně není správně zinicializovaný objekt");
			}
			
			if (cachedRepresentedInstance instanceof AppElement) {
				AppElement ae = (AppElement) cachedRepresentedInstance;
				ae.setHierID(getRepresentedId());
				ae.setOwnerId(getOwnerId());
				ae.setRightsSetId(getRightsSetId());
			}
		}
		
		return cachedRepresentedInstance;
	}

	/**
	 * For example, name "Docs" with className "x.Y" gives "Docs[x.Y]"; with no name it gives
	 * "[x.Y]", and with neither it gives "[null]".
	 */
	public String getLongName() {
		if (super.getName() != null 
				&& getClassName() != null) {
			return super.getName() + "[" + getClassName() + "]";
		} else if (super.getName() != null) {
			return super.getName();
		} else {
			return "[" + getClassName() + "]";
		}
	}

	public ElementInitMeta getInitMeta() {
		return elementInitMeta;
	}
	

	/**
	 * Removes the entry through the API (passing true), then runs the inherited delete. Exceptions
	 * are printed, not thrown.
	 */
	public void delete() {
		try {
			ExpAPI.getAppHierAPI().delete(this, true);
			super.delete();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Because verify runs first, an entry whose element cannot be built is not sent to the API.
	 */
	public void put() throws Exception {
		verify();
		ExpAPI.getAppHierAPI().put(this);
	}

	/**
	 * A blank className fails at once. Otherwise an element is built from className and the init
	 * string and then discarded; a null result or any build error is rethrown wrapped in one
	 * exception.
	 */
	public void verify() throws Exception {
		if (getClassName() == null || getClassName().trim().equals("")) {
			throw new Exception("Není zadán název třídy (className).");			
		} else {
			try {
				Element e = ElementToolkit.instance(getClassName(), getInitString().toString());
				if (e == null) {
					throw new Exception("Výsledný objekt je NULL");
				}
			} catch (Exception ex) {
				throw new Exception("Při kontrole modulu došlo k chybě. Modul není platný.", ex);
			}
		}
	}
	
	
	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		ElementToolkit.initString(this, initString);
		return this;
	}
	
	public Reaction[] getReactions(Transferable t) {
		return reactions.getReactions(t);
	} 

	RightsSet rightsSet;
	public void setRightsSet(RightsSet rs) {
		this.rightsSet = rs;		
	}

	public RightsSet getRightsSet() {
		return rightsSet;
	}

	boolean rightsManagementEnabled = true;
	public void setRightsManagementEnabled(boolean enabled) {
		rightsManagementEnabled = enabled;
	}

	public boolean isRightsManagementEnabled() {
		return rightsManagementEnabled;
	}

	/**
	 * Rights changes are stored along with the whole entry, so verify applies here too.
	 */
	public void putRights() throws Exception {
		put();		
	}
}
