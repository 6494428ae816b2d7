/*
 * Accepts history events by type and by an optional date range; HistoryElement passes a filter
 * like this to its refill. A field left null imposes no restriction, except that any set date
 * bound rejects undated events.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

import java.util.Date;

public class HistoryElementFilter implements ElementFilter {

    private HistoryEventType[] eventTypes;
    private Date dateFrom;
    private Date dateTo;

    /**
     * The no-argument form leaves the types and both dates null, so only the non-null type check
     * applies.
     */
    public HistoryElementFilter() { }
    public HistoryElementFilter(HistoryEventType[] eventTypes) {
        this();
        setEventTypes(eventTypes);
    }
    public HistoryElementFilter(HistoryEventType[] eventTypes, Date dateFrom, Date dateTo) {
        this(); setEventTypes(eventTypes); setDateFrom(dateFrom); setDateTo(dateTo);
    }

    /**
     * Only non-null HistoryEventElements can pass. Both bounds are inclusive: an event dated
     * exactly at dateFrom or dateTo is accepted, because only a strictly earlier or later date is
     * rejected.
     */
    public boolean accept(Element element) {
        if (element==null) return false;
        if (element instanceof HistoryEventElement) {
            HistoryEventElement he = (HistoryEventElement) element;
            if (!isAcceptedType(he.getUdalostType())) return false;

            // An event without a date cannot lie within a set bound, so it is rejected.
            if ((getDateFrom()!=null || getDateTo()!=null) && he.getDatum()==null) return false;
            if (getDateFrom()!=null && getDateFrom().compareTo(he.getDatum()) > 0) return false;
            if (getDateTo()!=null && getDateTo().compareTo(he.getDatum()) < 0) return false;

            return true;
        }
        else return false;
    }

    /**
     * With eventTypes null, every non-null type passes; otherwise the type must match an entry by
     * identity or equals, so an empty array rejects every type. A null type is always rejected.
     */
    public boolean isAcceptedType(HistoryEventType type) {
        if (type==null) return false;
        if (eventTypes!=null) {
            for (int i=0;i<eventTypes.length;i++) {
                if (type==eventTypes[i] || type.equals(eventTypes[i])) return true;
            }
            return false;
        }
        else return true;
    }

    public boolean acceptsNothing() {
        return false;
    }

    public String getFilterClass() {
        return "HistoryElementFilter";
    }

    public Date getDateTo() {
        return dateTo;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setEventTypes(HistoryEventType[] eventTypes) {
        this.eventTypes = eventTypes;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public HistoryEventType[] getEventTypes() {
        return eventTypes;
    }
}
