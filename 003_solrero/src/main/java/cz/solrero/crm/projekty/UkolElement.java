/*
 * Represents one task record as a property element whose values sit under C005 column names and
 * are wired to task actions, reactions, model and icon. Saving first stores the lazily loaded
 * worker group (an address-book group element) when needed, copies that group's id into
 * C005_A020_ID, then sends the task through the CRM API. The display helpers read the aggregate
 * event count, total duration and event date range that UkolEnumeration's query adds to each row.
 */
package cz.solrero.crm.projekty;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.TimeIntervalTableCellRenderer;

import java.util.Date;

public class UkolElement extends AbstractPropertyElement {

    private AdresarGroupElement pracovniciGroup;

    public UkolElement() {
        this.setActions(UIActionProvider.getInstance(UkolActions.class));
        this.setReactions(new UkolReactions());
        this.setPropertyModel(UkolModel.instance);
        this.setIcon(DSIcon.TASK);
    }

    public ElementComparator[] createDefaultComparators() {
        return null;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    public Object getId() {
        return get("C005_ID");
    }

    public void setId(Object id) {
        set("C005_ID", id);
    }

    public void put() throws Exception {
        // The group is stored only if it already has an id or has gained members; a new empty
        // group is skipped, so C005_A020_ID below becomes null.
        if (getPracovniciGroup().getId() != null || getPracovniciGroup().size() > 0) {
            getPracovniciGroup().put();
        }
        set("C005_A020_ID", getPracovniciGroup().getId());
        // Runs after the group save so the task row carries the group's id when that id was just
        // assigned.
        DSAPI.getCRMAPI().put(this);
    }

    public void delete(boolean eraseOnServer) throws Exception {
        // Local removal always happens; the server copy is deleted only when eraseOnServer is
        // true.
        super.delete();
        if (eraseOnServer) DSAPI.getCRMAPI().delete(this);
    }

    public void setPracovniciGroup(AdresarGroupElement pracovniciGroup) {
        this.pracovniciGroup = pracovniciGroup;
    }


    /**
     * Missing aggregate values fall back to 0 through the swallowed exceptions.
     */
    public String getCountAndTimeInfo() {
        // A null or non-numeric aggregate leaves its count at 0, which picks the branch below:
        // e.g. 3 events with 0 minutes gives only the count, while 0 events yields "Celkové trvání
        // " plus getTrvani(0).
        int nou = 0;
        int minutes = 0;
        try {
            nou = ((Number) get("POCET_UDALOSTI")).intValue();
        } catch (Exception ex) {
        }
        try {
            minutes = ((Number) get("CELKOVE_TRVANI")).intValue();
        } catch (Exception ex) {
        }

        if (nou > 0 && minutes > 0) {
            return "Celkem " + nou + " " + SPUtils.sklon(nou, "událost", "události", "událostí")
                    + ", trvání " + getTrvani(minutes);
        } else if (nou > 0) {
            return "Celkem " + nou + " " + SPUtils.sklon(nou, "událost", "události", "událostí");
        } else {
            return "Celkové trvání " + getTrvani(minutes);
        }
    }

    public String getDatesInfo() {
        Date min = (Date) get("DATUM_UDALOSTI_MIN");
        Date max = (Date) get("DATUM_UDALOSTI_MAX");
        // Returns null unless both the earliest and the latest event date are present.
        return (min != null && max != null)
                ? DateUtil.humanReadableDate(min) + " až " + DateUtil.humanReadableDate(max)
                : null;
    }

    String getTrvani(int minutes) {
        // The interval helper gets seconds; the bracket adds raw minutes below one hour, otherwise
        // rounded hours, e.g. 150 minutes gives 2.5, rounded to "3 h".
        String t = DateUtil.humanReadableInterval(minutes * 60, false, TimeIntervalTableCellRenderer.WORKING_DAY_HOURS);
        String hours;
        if (minutes < 60) {
            hours = String.valueOf(minutes) + " min";
        } else {
            hours = String.valueOf(Math.round(minutes / 60f)) + " h";
        }
        return t + " (" + hours + ")";
    }

    public AdresarGroupElement getPracovniciGroup() {
        // Built once per element: the first call reads C005_A020_ID and fills members from the
        // address API only when that id is set, and later calls return the cached group even if
        // C005_A020_ID changes.
        if (pracovniciGroup == null) {
            pracovniciGroup = new AdresarGroupElement();
            pracovniciGroup.setId(get("C005_A020_ID"));
            if (pracovniciGroup.getId() != null) {
                DSAPI.getAdresarAPI().fill(pracovniciGroup);
            }
        }
        return pracovniciGroup;
    }
}
