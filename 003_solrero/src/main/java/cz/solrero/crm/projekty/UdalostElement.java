/*
 * Represents one event (a C004 row). Its icon follows its type, it cannot have children, and
 * saving first stores its group of workers so the event can refer to that group. The worker group
 * is loaded lazily from the address book API, and the task id is kept in a plain field rather than
 * among the properties.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.ui.SPIcon;

public class UdalostElement extends AbstractPropertyElement {

    private AdresarGroupElement pracovniciGroup;
    private Object ukolId;

    public UdalostElement() {
        setActions(UIActionProvider.getInstance(UdalostActions.class));
        setPropertyModel(UdalostModel.instance);
    }

    public SPIcon getSPIcon() {
        SimpleSelect ss=new SimpleSelect("crm.typudalost",false);
        // The type code is looked up in the crm.typudalost list on each call; when no record is
        // found, the generic event icon is used.
        int i = ss.findValue(get("C004_TYP"));
        SimpleSelect.SimpleSelectRecord ssr = ss.getRecordAt(i);
        return (ssr!=null)?ssr.getSPIcon():DSIcon.EVENT;
    }

     public ElementComparator[] createDefaultComparators() {
        return null;
     }

     public boolean getAllowsChildren() {
        return false;
    }

    public Object getId() {
        return get("C004_ID");
    }

    public void  setId(Object id) {
        set("C004_ID",id);
    }

    public void put() throws Exception {
        // The group is saved only if it already has an id or has members. Its id is then copied
        // into C004_A020_ID before the event is stored, so a new empty group leaves that link
        // null.
        if (getPracovniciGroup().getId() != null || getPracovniciGroup().size()>0)
            getPracovniciGroup().put();
        set("C004_A020_ID", getPracovniciGroup().getId());

        DSAPI.getCRMAPI().put(this);
    }

    public void delete(boolean eraseOnServer) throws Exception {
        super.delete();
        if (eraseOnServer){
            DSAPI.getCRMAPI().delete(this);
        }
    }

    public void setPracovniciGroup(AdresarGroupElement pracovniciGroup) {
        this.pracovniciGroup = pracovniciGroup;
    }

    public void setUkolId(Object ukolId) {
        this.ukolId = ukolId;
    }

    public AdresarGroupElement getPracovniciGroup() {
        if (pracovniciGroup==null) {
            pracovniciGroup = new AdresarGroupElement();
            pracovniciGroup.setId(get("C004_A020_ID"));
            if (pracovniciGroup.getId() != null)
                DSAPI.getAdresarAPI().fill(pracovniciGroup);
        }

        return pracovniciGroup;
    }

    public Object getUkolId() {
        return ukolId;
    }
  

    
}
