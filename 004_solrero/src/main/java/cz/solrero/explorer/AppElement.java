/*
 * Models one node of the application hierarchy, configured from a key=value init string, saved
 * through an AppHierAdminElement proxy and guarded by a rights set. instantiate reads the keys
 * declared in the static initMeta and fills in the name, description, icon, actions, child
 * enumeration, child property model, reactions and action prefilter. setHierID marks the node as
 * stored in the hierarchy, which makes getChildren merge the hierarchy's own structure enumeration
 * with any custom one. put checks the "m" right, saves a modified rights set first, then writes
 * the element through the proxy.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.actions.std.SecuritySettingsAction;
import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.admin.AppHierAdminElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.rights.RightsManageable;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.rights.RightsSet;
import cz.solrero.explorer.rights.TokenSet;
import cz.solrero.explorer.rights.TokenSetFactory;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.io.File;
import java.util.ArrayList;

import javax.swing.WindowConstants;

/** Reprezentuje element v aplikaèní hierarchii
 */
@SuppressWarnings("Convert2Diamond")
public class AppElement extends AbstractElement implements PropertyElementParent, RightsManageable {

	private boolean allowsChildren = true;
	private ViewMode[] supportedViewModes;
	private ViewMode preferredViewMode;

	/**
	 * Kept apart from hierID because setHierID(null) still counts as set, and getChildren tests
	 * this flag rather than the id.
	 */
	private boolean hierIDhasBeenSet = false;
	private Object hierID = null;
	private Object hierObject = null;
	
	/**
	 * Enumeration class that instantiateCustomChildren creates on each getChildren call; when it
	 * is null, the EnumerationFactory result is used instead.
	 */
	Class<? extends ElementEnumeration> customChildren;
	ElementFilter customChildrenFilter;

	ElementPropertyModel childrenPropertyModel;
	
	/**
	 * Shared by every instance, and by subclasses that do not override getInitMeta; the static
	 * block below fills it once when the class loads.
	 */
	static ElementInitMeta initMeta = new ElementInitMeta();

    /**
     * Each new element starts with the default browse and security actions; an "actions" key in
     * instantiate replaces them.
     */
    public AppElement() {
        setActions(UIActionProvider.getInstance(AppElementDefaultActions.class));
    }

    @Override
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return allowsChildren;
	}
	public void setAllowsChildren(boolean allowsChildren) {
		this.allowsChildren = allowsChildren;
	}

    /**
     * Builds the children from two sources. When a hierarchy id has been set, the hierarchy API's
     * structure enumeration is instantiated. If there is no custom class and no factory
     * enumeration, that enumeration is returned alone; otherwise it is chained with the custom one
     * in a LinkedElementEnumeration that carries the caller's filters. Without a hierarchy id,
     * only the custom or factory enumeration is returned, or null if neither exists.
     * customChildrenFilter is added on top in every path that returns a custom enumeration.
     */
    @Override
	public ElementEnumeration getChildren(ElementFilter... filter) {

		Class<? extends ElementEnumeration> appHierChildren = null;

		if (isHierIDhasBeenSet()) {
			appHierChildren = ExpAPI.getAppHierAPI().getAppStructureEnumeration();
		}

		ElementEnumeration appHierChildrenInstance = null;
		if (appHierChildren != null) {
			appHierChildrenInstance = ElementEnumerationToolkit
				.instantiateEnumeration(appHierChildren, this, filter);
		}

		if (appHierChildrenInstance != null) {
			// The factory is checked here only to decide whether merging is needed; with no custom
			// class, instantiateCustomChildren falls back to the same factory.
			if (getCustomChildren() == null && EnumerationFactory.getEnumerationForClass(this) == null) {
				return appHierChildrenInstance;
			}

			ElementEnumeration customChildrenInstance
				= instantiateCustomChildren(getCustomChildren(), filter);

			if (customChildrenInstance != null) {
				if (getCustomChildrenFilter() != null) {
					customChildrenInstance
						.addFilter(getCustomChildrenFilter());
				}
				LinkedElementEnumeration en = new LinkedElementEnumeration();
				en.setParent(this);
				en.setFilter(filter);

				en.addItem(appHierChildrenInstance);
				en.addItem(customChildrenInstance);

				return en;
			} else {
				return appHierChildrenInstance;
			}
		} else {
			// Filters already on the factory enumeration are cleared before the caller's are
			// added, so only this call's filters apply. Removal runs from the last index down so
			// that every index is still valid when it is removed.
			ElementEnumeration customChildrenInstance= EnumerationFactory.getEnumerationForClass(this);
            if(customChildrenInstance!=null){
                int filterCount=customChildrenInstance.getFilterCount();
                for (int i = filterCount-1 ; i >=0 ; i--){
                    customChildrenInstance.removeFilter(i);
                }
                if (filter!=null){
                    for(ElementFilter f: filter){
                        customChildrenInstance.addFilter(f);
                    }
                }
            }


			if(customChildrenInstance==null && getCustomChildren()==null) {
				return null;
			}
			
			// Reaching here with a null instance means a custom class is set, because the case
			// with neither source returned above.
			if(customChildrenInstance==null) {
				customChildrenInstance
					=instantiateCustomChildren(getCustomChildren(), filter);
			}

			if(customChildrenInstance!=null) {
				if (getCustomChildrenFilter() != null) {
					customChildrenInstance.addFilter(getCustomChildrenFilter());
				}
				return customChildrenInstance;
			}
			
			return null;
		}
	}


	/**
	 * With a class, it instantiates the class bound to this element and the given filters. With a
	 * null class, it returns the factory enumeration, to which the filters are not applied here.
	 */
	public ElementEnumeration instantiateCustomChildren(Class<? extends ElementEnumeration> customChildrenClass, ElementFilter... filter) {
		if (customChildrenClass != null) {
			return ElementEnumerationToolkit
				.instantiateEnumeration(customChildrenClass, this, filter);
		}
		return EnumerationFactory.getEnumerationForClass(this);
	}

	/**
	 * Also clears the cached location path so that getLocationDescription recomputes it for the
	 * new position.
	 */
	public void setHierID(Object hierID) {
		this.hierID = hierID;
		locationDescription=null;
		setHierIDhasBeenSet(true);
	}

	/**
	 * Cache for getLocationDescription; null means the path has not been computed yet.
	 */
	String locationDescription=null;

	static {
		// Declares the keys instantiate understands, each with a description, an expected type and
		// whether it is required; only "name" is required. put also asks this metadata whether
		// "name" and "desc" exist before copying them.
		initMeta.addEntry("name", "N\u00e1zev objektu", "String", true);
		initMeta.addEntry("desc", "Popis objektu pro tooltip", "String", false);
		initMeta.addEntry("icon", "Ikona", "png resource", false);
		initMeta.addEntry("actions", "T\u0159\u00edda, kter\u00e1 se pou\u017eije jako zdroj akci elementu",
			"UIActionEnumeration", false);
		initMeta.addEntry("actionsFilter", "Filtr, kter\u00fd filtruje akce actions pro tuto instanci", "ElementFilter",
			false);
		initMeta.addEntry("reactions",
			"T\u0159\u00edda, kter\u00e1 se pou\u017eije jako zdroj DnD reakc\u00ed elementu", "Reactions", false);
		initMeta.addEntry("customchildren", "Vlastn\u00ed implementace potomk\u016f elementu", "ElementEnumeration",
			false);
		initMeta.addEntry("customchildrenmodel", "Jestli\u017ee jsou potomci propertyElementy, toto je jejich model",
			"ElementPropertyModel", false);
		initMeta.addEntry("rightsmanagementenabled",
			"Pou\u017e\u00edvat \u0159\u00edzen\u00ed opr\u00e1vn\u011bn\u00ed", "[0|1|ano|ne]", false);
	}

	/**
	 * Walks up parent ids through the hierarchy API, starting at this element's parent, so the
	 * element's own name is left out. A parent with no name contributes "-". The walk stops after
	 * a null lookup, after a parent that is not an AppElement, or at a null parent id. Names are
	 * collected child first, then reversed and joined with the platform file separator. Example:
	 * parent "Docs" whose parent is "Root" collects [Docs, Root] and yields "Root/Docs" on Unix. A
	 * null hierarchy id returns null without caching.
	 */
	public String getLocationDescription() {
		if(locationDescription!=null) {
			return locationDescription;
		}
		if(getHierID()==null){
			return null;
		}
		cz.solrero.explorer.admin.AppHierAdminElement proxy=new cz.solrero.explorer.admin.AppHierAdminElement(this);
		ArrayList<String> parentNames = new ArrayList<String>();
		Object tmp = proxy.getParentId();
		while (tmp != null) {
			Element e = ExpAPI.getAppHierAPI().getHierElement(tmp);
			if (e != null && e.getName() != null) {
				parentNames.add(e.getName());
			} else {
				parentNames.add("-");
			}
			if (e instanceof AppElement) {
				AppHierAdminElement parentAdmin = new AppHierAdminElement((AppElement) e);
				tmp = parentAdmin.getParentId();
			} else {
				tmp = null;
			}
		}
		String path="";
		java.util.Collections.reverse(parentNames);
		for (int i = 0; i < parentNames.size(); i++) {
			path+=parentNames.get(i);
			if (i<parentNames.size()-1) {
				path+= File.separator;
			}
		}
		locationDescription=path;
		return path;

	}

	/**
	 * Removes the hierarchy record through the admin proxy before the base class deletion runs.
	 */
	@Override
	public void delete() {
		cz.solrero.explorer.admin.AppHierAdminElement proxy=new cz.solrero.explorer.admin.AppHierAdminElement(this);
		proxy.delete();
		super.delete();
	}


	@Override
	public ElementInitMeta getInitMeta() {
		return initMeta;
	}



	public Object getHierID() {
		return hierID;
	}

    public boolean isHierIDhasBeenSet() {
        return hierIDhasBeenSet;
    }

    void setHierIDhasBeenSet(boolean hierIDhasBeenSet) {
        this.hierIDhasBeenSet = hierIDhasBeenSet;
    }

    /**
     * Throws PermissionException before anything is written unless the current rights set grants
     * "m". A modified rights set is stored first so that the id read back from it can be copied
     * onto both this element and the record. Name and description are copied only when the init
     * metadata declares them, which an overriding getInitMeta can change.
     */
    @Override
    public void put() throws Exception {
		if(!RightsManager.check("m", getRightsSet(), this)) {
			throw new AccessManager.PermissionException();
		}

		AppHierAdminElement e = new AppHierAdminElement(this);
		if (getInitMeta() != null) {
			if (getInitMeta().containsKey("name")) {
				e.getInitStringObject().put("name", getName());
			}
			if (getInitMeta().containsKey("desc")) {
				e.getInitStringObject().put("desc", getDescription());
			}
		}
		e.setOwnerId(getOwnerId());
		if(getRightsSet().isModified()) {
			RightsManager.getInstance().put(getRightsSet());
			setRightsSetId(getRightsSet().getId());
		}
		e.setRightsSetId(getRightsSetId());
		e.put();
    }

	/**
	 * Parses the init string against this element's metadata and applies each key that is present,
	 * leaving other values untouched; only the icon is always ensured, by falling back to the
	 * default. A failure to load the icon is ignored. A class that cannot be loaded or created for
	 * actions, customchildren, customchildrenmodel, reactions or actionsfilter raises
	 * BadElementInitException. A class of the wrong type for actions, reactions or the filter is
	 * skipped without error, while customchildren is stored without a type check. Returns this
	 * same element.
	 */
	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		KeyValString kvs = ElementToolkit.initString(this, initString);

		if (kvs.get("name") != null) {
			setName(kvs.get("name"));
		}
		if (kvs.get("desc") != null) {
			setDescription(kvs.get("desc"));
		}
		if(kvs.get("rightsmanagementenabled")!=null){
			String rme = kvs.get("rightsmanagementenabled");
			// Only "ano" in any case, or exactly "1", enables it; every other value, including
			// "ne", "0" or "ANO " with a space, disables it.
			setRightsManagementEnabled("ano".equalsIgnoreCase(rme) || "1".equals(rme));
		}

		if (kvs.get("icon") != null) {
			try {
				// getClass().getResource resolves a path without a leading slash relative to the
				// runtime class's package, which for a subclass is the subclass's package.
				setIcon(new SPIcon(getClass().getResource(kvs.get("icon"))));
			} catch (Exception ex) {
			};
		}
		if (getSPIcon() == null) {
			setIcon(ElementToolkit.getDefaultIcon());
		}
		if (kvs.get("actions") != null) {
			try {
				Class actionsClass = Class.forName(kvs.get("actions"));
				if (UIActionEnumeration.class.isAssignableFrom(actionsClass)) {
					UIActionEnumeration customActions =
						UIActionProvider.getInstance(actionsClass);
					setActions(customActions);
				}
			} catch (Exception ex) {
				throw new BadElementInitException("Akce nelze zinicializovat", ex);
			}
		}
		if (kvs.get("customchildren") != null) {
			try {
				Class childrenClass = Class.forName(kvs.get("customchildren"));
				setCustomChildren(childrenClass);
			} catch (Exception ex) {
				throw new BadElementInitException("Potomky nelze zinicializovat", ex);
			}
		}
		if (kvs.get("customchildrenmodel") != null) {
			try {
				Class childrenModelClass = Class.forName(kvs.get("customchildrenmodel"));
				// Needs a public no-argument constructor; a class that is not an
				// ElementPropertyModel fails the cast, and that failure is also reported as
				// BadElementInitException.
				ElementPropertyModel childrenModel = (ElementPropertyModel) childrenModelClass.newInstance();
				setChildrenPropertyModel(childrenModel);
			} catch (Exception ex) {
				throw new BadElementInitException("Potomky nelze zinicializovat", ex);
			}
		}

		if (kvs.get("reactions") != null) {
			try {
				Class reactionsClass = Class.forName(kvs.get("reactions"));
				if (Reactions.class.isAssignableFrom(reactionsClass)) {
					Reactions reactions
						= (Reactions) reactionsClass.newInstance();
					setReactions(reactions);
				}
			} catch (Exception ex) {
				throw new BadElementInitException("Reakce nelze zinicializovat", ex);
			}
		}
		if (kvs.get("actionsfilter") != null) {
			try {
				Class actionsFilterClass = Class.forName(kvs.get("actionsfilter"));
				if (ElementFilter.class.isAssignableFrom(actionsFilterClass)) {
					ElementFilter actFilter
						= (ElementFilter) actionsFilterClass.newInstance();
					setActionsPrefilter(actFilter);
				}
			} catch (Exception ex) {
				throw new BadElementInitException("Reakce nelze zinicializovat", ex);
			}
		}
		return this;
	}


	public void setCustomChildren(Class<? extends ElementEnumeration> enu) {
		customChildren =enu;
	}

	public void setCustomChildrenFilter(ElementFilter childrenFilter) {
		this.customChildrenFilter = childrenFilter;
	}


	
	public void setHierObject(Object hierObject) {
		this.hierObject = hierObject;
	}

	public void setChildrenPropertyModel(ElementPropertyModel childrenPropertyModel) {
		this.childrenPropertyModel = childrenPropertyModel;
	}

	/**
	 * Browse is the default action in the popup menu only. Browse in a new browser, a separator
	 * and the security settings appear in both the popup menu and the tree popup.
	 */
	public static class AppElementDefaultActions extends UIActionEnumeration {

		@Override
		public void init() {
			a = adda(new BrowseAction());
			ExecEnv env = a.addEnv(null, null, "popupmenu", null, false);
			 setDefault(env, a);

			a = adda(new BrowseInNewBrowser());
			a.addEnv(null, null, "popupmenu", null, false);
			a.addEnv(null, null, "treepopup");

			a = addSeparator();
			a.addEnv(null, null, "popupmenu", null, false);
			a.addEnv(null, null, "treepopup");

			a = adda(new SecuritySettingsAction());
			a.addEnv(null, null, "popupmenu");
			a.addEnv(null, null, "treepopup");
		}
	}

	/**
	 * Shows a sample element built from an init string in an ElementFrame; closing the frame ends
	 * the JVM.
	 */
	public static void main(String[] args) {

		AppElement tmp = new AppElement();
		System.out.println(tmp);
		try {
			tmp.instantiate("name=Zkouska;desc=Popisek;icon=/resource/img/proto/i48x48/devices/cam.png");
			System.out.println(tmp);

			ElementFrame w = new ElementFrame();
			w.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			w.setElement(tmp);
			w.setVisible(true);

		} catch (BadElementInitException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Compares hierarchy ids only, so names and other state play no part. Two elements whose ids
	 * are both null are equal; for example, two new AppElements compare equal before setHierID.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AppElement)) {
			return false;
		}
		Object oid = ((AppElement) o).getHierID();
		if ((oid == null && getHierID() == null)
			|| (getHierID() != null && getHierID().equals(oid))) {
			return true;
		}
		return false;
	}

	@Override
	public ElementPropertyModel getChildrenPropertyModel() {
		return childrenPropertyModel;
	}

private String permissionKey;
private Object ownerId;

    public void setPermissionKey(String permissionKey) {
        this.permissionKey = permissionKey;
    }

    public void setOwnerId(Object ownerId) {
        this.ownerId = ownerId;
    }

    private RightsSet rightsSet;
	/**
	 * Template handed to the empty rights set that getRightsSet creates when it has no other
	 * source.
	 */
	private TokenSet rightsSetTemplate=TokenSetFactory.getAppElementSet();
	private Object rightsSetId;
	/**
	 * Default true; instantiate's rightsmanagementenabled key can switch it off.
	 */
	private boolean rightsManagementEnabled=true;
    private Object realHierID;

    public String getPermissionKey() {
        return permissionKey;
    }

    @Override
    public Object getOwnerId() {
        return ownerId;
    }

    /**
     * Looks first for a set held in the field, then for one stored under rightsSetId, and last
     * creates an empty set from the template. A set fetched by id is not stored in the field, so
     * each call asks RightsManager again. A created set is kept, so edits made to it remain until
     * put stores it.
     */
    @Override
	public RightsSet getRightsSet() {
		if(rightsSet!=null) {
			return rightsSet;
		}
		if(getRightsSetId()!=null) {
			return RightsManager.getInstance().getRightsSet(getRightsSetId());
		}
		rightsSet=new RightsSet();
		rightsSet.setTokenSetTemplate(getRightsSetTemplate());
		return rightsSet;
	}

	@Override
	public void setRightsSet(RightsSet rightsSet) {
		this.rightsSet=rightsSet;
	}

	public TokenSet getRightsSetTemplate() {
		return rightsSetTemplate;
	}

	public void setRightsSetTemplate(TokenSet rightsSetTemplate) {
		this.rightsSetTemplate = rightsSetTemplate;
	}

	@Override
	public Object getRightsSetId() {
		return rightsSetId;
	}

	@Override
	public void setRightsSetId(Object rightsSetId) {
		this.rightsSetId = rightsSetId;
	}

	@Override
	public boolean isRightsManagementEnabled() {
		return rightsManagementEnabled;
	}

	@Override
	public void setRightsManagementEnabled(boolean rightsManagementEnabled) {
		this.rightsManagementEnabled = rightsManagementEnabled;
	}

    public Object getRealHierID() {
        return realHierID;
    }

    public void setRealHierID(Object realHierID) {
        this.realHierID = realHierID;
    }

    public ElementFilter getCustomChildrenFilter() {
        return customChildrenFilter;
    }

    public Class<? extends ElementEnumeration> getCustomChildren() {
        return customChildren;
    }

    public Object getHierObject() {
        return hierObject;
    }

    /**
     * Rights are saved through a full put, so this also needs the "m" right and rewrites the name,
     * description and owner.
     */
    @Override
	public void putRights() throws Exception {
		put();
	}

	/**
	 * Looks up the rights set id stored for a hierarchy id without building an element.
	 */
	public static Object getRightsSetId(Object hierID) {
		return ExpAPI.getAppHierAPI().getAppElementRightsSetId(hierID);
	}

	public ValueModifier getValueModifier(String poropertyName) {
		return null;
	}
}
