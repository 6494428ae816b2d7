/*
 * Represents one organisational unit as a property element. The constructor sets its own property
 * model, the model for its children, its actions, an action prefilter and its reactions.
 * instantiate loads the unit from the system API using the id in an init string. The unit's ID is
 * stored in A025_ID. put copies A025_KOD into an empty A025_KODPAIR before saving through the
 * system API, and delete removes the unit on the server only when asked. Children, membership
 * checks and a contact's default unit all come from the system API.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.std.BrowseAction;
import cz.solrero.actions.std.BrowseInNewBrowser;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;

public class OrgUnit extends AbstractPropertyElement {

	/**
	 * Lists the three init-string keys that instantiate reads: id, name and icon.
	 */
	static ElementInitMeta initMeta = new ElementInitMeta(
			new ElementInitMeta.Entry("id","ID organizační jednotky","Integer",false),
			new ElementInitMeta.Entry("name","Název","String",false),
			new ElementInitMeta.Entry("icon","Ikona","Icon resource",false)
		);

	public OrgUnit() {
		setName("Organizační struktura");
		setIcon(ExpIcon.ORGUNIT);
		setPropertyModel(OrgUnitModel.instance);
		setChildrenPropertyModel(OrgUnitMemberModel.instance);
		setActions(UIActionProvider.getInstance(OrgUnitActions.class));
		setActionsPrefilter(actionsPrefilter);
		setReactions(Reactions.getInstance(OrgUnitReactions.class));
		setPropertyAlias("A025_NAZEV", "DISPLAYNAME", "A001_NAZEV");
	}
	
	public boolean isMember(Object akeId) {
		// Uses this unit's A025_ID. The static overload passes true as the third argument to the
		// system API.
		return isMember(getId(),akeId);
	}

	public static boolean isMember(Object orgUnitId,Object akeId) {
		return ExpAPI.getSystemAPI().isMember(orgUnitId, akeId, true);
	}

	public Object getId() {
		return get("A025_ID");
	}

	public void setId(Object id) {
		set("A025_ID",id);
	}

	public void put() throws Exception {
		// A025_KODPAIR is filled from A025_KOD only when it is null, so a pair code that is
		// already set is kept.
		if (get("A025_KODPAIR") == null) set("A025_KODPAIR",get("A025_KOD"));
		ExpAPI.getSystemAPI().put(this);
	}
	
	public void delete(boolean eraseOnServer) throws Exception {
		// With eraseOnServer false, only the local super.delete runs.
		if (eraseOnServer) ExpAPI.getSystemAPI().delete(this);
		super.delete();
	}

	public ElementInitMeta getInitMeta() {
		return initMeta;
	}

	public Element instantiate(String initString) throws BadElementInitException {
		// Example: an init string whose id parses to "12" fills this unit from server record 12. A
		// non-numeric id makes Integer.valueOf throw, and the catch only prints the trace, so the
		// unit stays unfilled.
		KeyValString kvs = ElementToolkit.initString(this, initString);
		if (kvs.get("id") != null) {
			try {
				ExpAPI.getSystemAPI().fill(Integer.valueOf(kvs.get("id")),this);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// The name is applied after the fill, so a given name replaces any name the fill set.
		if (kvs.get("name") != null) setName(kvs.get("name"));
		SPIcon icon = kvs.getIcon("icon");
		if (icon != null) setIcon(icon);
		return this;
	}
	
	public boolean equals(Object o){
		// Units compare equal by their A025_ID values through SPUtils.equals.
		return ((o != null) && (o instanceof OrgUnit) && 
				SPUtils.equals(((OrgUnit)o).getId(),getId()));
	}

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

	public boolean getAllowsChildren() {
		return true;
	}
	
	/**
	 * Once the unit has an ID, every action passes. A unit without an ID only offers separators,
	 * the two browse actions and creating a new unit.
	 */
	ElementFilter actionsPrefilter = new ElementFilter() {

        public String getFilterClass() {
            return "";
        }

        public boolean accept(Element element) {
            return ((OrgUnit.this.getId() != null) || 
            			(element instanceof UIActionSeparator) ||
            			(element instanceof BrowseAction) ||
            			(element instanceof BrowseInNewBrowser) ||
            			(element instanceof OrgUnitActions.NovaOrgUnit)
            );
        }

        public boolean acceptsNothing() {
            return false;
        }
	};

	public ElementEnumeration getChildren(ElementFilter... filter) {
		// Builds the children from the system API's org-unit enumeration with this unit as
		// context, applying the caller's filters.
		return ElementEnumerationToolkit.instantiateEnumeration(ExpAPI.getSystemAPI().getOrgUnitEnumeration(), this, filter);
	}

	/**
	 * Vrátí první z organizačních jednotek, do kterých patří daný kontakt, nebo null, pokud nepatří do žádné
	 * @param akeId ID kontaktu
	 * @return null nebo organizační jednotku, do které kontakt patří
	 */
	public static OrgUnit getDefaultOrgUnit(Object akeId) {
		OrgUnit[] ous = ExpAPI.getSystemAPI().getOrgUnitsForKontakt(akeId);
		return (ous != null && ous.length > 0) ? ous[0] : null;
	}
}
