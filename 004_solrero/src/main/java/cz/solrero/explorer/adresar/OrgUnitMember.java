/*
 * Wraps one membership record of an organisational unit together with the contact it points to.
 * Reads and writes of properties starting with A001 go to the attached contact, and DISPLAYNAME
 * comes from the contact's display name. Every other property is stored on the member itself. put
 * first brings the attached contact in line with A026_A001_ID and then saves through the system
 * API.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPIcon;

public class OrgUnitMember extends AbstractPropertyElement {

    private AdresarKontaktElement kontakt;

    public OrgUnitMember() {
        super();
        setName("OrgUnitMember");
        setPropertyModel(OrgUnitMemberModel.instance);
        setActions(UIActionProvider.getInstance(OrgUnitMemberActions.class));
    }

    public SPIcon getSPIcon() {
        // Falls back to the generic contact icon when no contact is attached.
        return getKontakt() != null ? getKontakt().getSPIcon() : AdresarKontaktElement.kontaktIcon;
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public void setKontakt(AdresarKontaktElement kontakt) {
        this.kontakt = kontakt;
    }

    public AdresarKontaktElement getKontakt() {
        return kontakt;
    }

    public Object get(String propertyName) {
        // Names are upper-cased before comparing, so "displayname" and "a001_nazev" are routed the
        // same way as their upper-case forms.
        if (propertyName.toUpperCase().equals("DISPLAYNAME")) {
            // With no contact, or a contact whose display name is null, the member shows
            // "(nepřiřazeno)".
            return (kontakt == null || kontakt.getDisplayName() == null) ? "(nepřiřazeno)" : kontakt.getDisplayName();
        } else if (propertyName.toUpperCase().startsWith("A001")) {
            // Without a contact, every A001 read returns null.
            return (kontakt != null) ? kontakt.get(propertyName) : null;
        }
        else
            return super.get(propertyName);
    }

    public void set(String propertyName, Object value) {
        if (propertyName.toUpperCase().startsWith("A001") ) {
            // Writing any A001 property creates an empty contact on demand, so the value has
            // somewhere to go.
            if (kontakt == null) kontakt = new AdresarKontaktElement();
            kontakt.set(propertyName,value);
        } else super.set(propertyName,value);
    }

    public void put() throws Exception {
        Object konId = get("A026_A001_ID");
        // A null contact ID detaches the contact. A matching ID keeps the current object and skips
        // the reload.
        if (konId == null) setKontakt(null);
        else if ((getKontakt() == null) || (!SPUtils.equals(getKontakt().getId(),konId))) {
            // Example: if the member holds contact 5 and A026_A001_ID is now 7, contact 7 is
            // fetched from the address-book API and replaces it.
            setKontakt(ExpAPI.getAdresarAPI().fill(konId, (AdresarKontaktElement)null));
        }
        ExpAPI.getSystemAPI().put(this);
    }

    public void delete(boolean eraseOnServer) throws Exception {
        if (eraseOnServer) ExpAPI.getSystemAPI().delete(this);
        super.delete();
    }

    public Object getId() {
        return get("A026_ID");
	}

	public void setId(Object id) {
        set("A026_ID",id);
    }
}
