/*
 * Selects events by project, task, client and date range. getWhere builds the SQL condition from
 * the criteria that are set, while accept checks an element in memory by project alone. Criteria
 * are set through the setters or, as in ProjektElement, supplied by overriding a getter.
 */
package cz.solrero.crm.projekty;

import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPUtils;

import java.util.Date;

/**
 * filter na udalosti vzhledem k projektu a ukolum.
 *
 */
public class UdalostFilter implements ElementFilter {


    private Object projektId;
    private Object ukolId;
    private Object kontaktId;
    private Date startDate;
    private Date endDate;

    public boolean accept(Element element) {
        // Non-events are rejected; when no project is set, every event passes.
        if (!(element instanceof UdalostElement)) return false;

        // zjistuje pouze podle projektu
        if (getProjektId()==null) return true;

        return SPUtils.equals(((UdalostElement)element).get("C004_C003_ID"),getProjektId());
    }

    public boolean acceptsNothing() {
        return false;
    }

    public String getFilterClass() {
        return "UdalostFilter";
    }

    public String getWhere() {
        // Without a project, task or client, the result is empty even when dates are set.
        if (getProjektId()==null
            && getUkolId()==null
            && getKontaktId()==null) return "";

        String ukolW=null;

        if (getUkolId()!=null) {
            // A task id of Integer -1 is passed to getWherePair as null instead of an id; any
            // other task id is matched on C006C005TOC004.C006_C005_ID.
            if (getUkolId() instanceof Integer && ((Integer)getUkolId()).intValue() == -1) {
                ukolW = SQLBuilder.getWherePair("C006C005TOC004.C006_C005_ID",null);
            }
            else {
                ukolW = SQLBuilder.getWherePair("C006C005TOC004.C006_C005_ID",getUkolId());
            }
        }
        String projektW=(getProjektId()!=null)?"("+SQLBuilder.getWherePair("C004_C003_ID",getProjektId())+")":null;
        String kontaktW=(getKontaktId()!=null)?"("+SQLBuilder.getWherePair("C004_A001_ID_KLIENT",getKontaktId())+")":null;
        // The range is start-inclusive and end-exclusive on C004_DATOD. A start of day D and an
        // end of day D+1 keep only events whose C004_DATOD falls on day D.
        String startDateW=(getStartDate()!=null)?"(C004_DATOD >= "+SQLBuilder.getSQLValueFormat(getStartDate())+")":null;
        String endDateW=(getEndDate()!=null)?"(C004_DATOD < "+SQLBuilder.getSQLValueFormat(getEndDate())+")":null;

        // The parts are joined with AND in the order task, project, client, start, end.
        return SPUtils.concat_ws(
                " AND ",
                new String[] {ukolW,projektW,kontaktW,startDateW,endDateW});
    }

    public String getFrom() {
        // Adds no tables to the select.
        return "";
    }

    public void setProjektId(Object projektId) {
        this.projektId = projektId;
    }

    public void setUkolId(Object ukolId) {
        this.ukolId = ukolId;
    }

    public void setKontaktId(Object kontaktId) {
        this.kontaktId = kontaktId;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Object getProjektId() {
        return projektId;
    }

    public Object getUkolId() {
        return ukolId;
    }

    public Object getKontaktId() {
        return kontaktId;
    }

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }
}
