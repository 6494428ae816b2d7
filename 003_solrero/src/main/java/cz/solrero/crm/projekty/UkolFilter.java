/*
 * Restricts tasks by project and by linked event, in memory through accept and in SQL through
 * getWhere, which UkolEnumeration appends to its WHERE clause. accept checks only the project id,
 * so a filter with just an event id accepts every task element.
 */
package cz.solrero.crm.projekty;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;

public class UkolFilter implements ElementFilter {

    private Object projektId;
    private Object udalostId;

    public boolean accept(Element element) {
        // Elements of any other type are always rejected.
        if (!(element instanceof UkolElement)) return false;
        boolean matches = true;
        if (getProjektId() != null) {
            matches &= SPUtils.equals(((UkolElement)element).get("C005_C003_ID"), getProjektId());
        }
        return matches;
    }

    public boolean acceptsNothing() {
        return false;
    }

    public String getFilterClass() {
        return "UkolFilter";
    }

    public String getWhere() {
        // Slot 0 holds the project condition and slot 1 the event condition; a slot stays null
        // when its id is unset.
        String[] parts = new String[2];
        if (getProjektId() != null) {
            parts[0] = SQLBuilder.getWherePair("C005_C003_ID", getProjektId());
        }
        if (getUdalostId() != null) {
            // A sub-select, so the task's other joined events still count in its aggregates.
            parts[1] = "C005_ID IN (SELECT C006_C005_ID FROM C006C005TOC004 WHERE "
                    + SQLBuilder.getWherePair("C006_C004_ID", getUdalostId()) + ")";
        }
        return SPUtils.concat_ws(" AND ", parts);
    }

    public void setProjektId(Object projektId) {
        this.projektId = projektId;
    }

    public void setUdalostId(Object udalostId) {
        this.udalostId = udalostId;
    }

    public Object getProjektId() {
        return projektId;
    }

    public Object getUdalostId() {
        return udalostId;
    }
}
