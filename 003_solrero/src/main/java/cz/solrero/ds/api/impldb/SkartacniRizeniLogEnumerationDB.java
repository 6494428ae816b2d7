/*
 * Lists the item rows of the log given as parent. The constructor selects D061SKARTLOGITEM rows
 * whose D061_D060_ID equals the parent's id, left-joins their D069SKARTLOGITEMRES row and orders
 * by D061_ID. The SkartacniRizeniItemLog instantiator turns each row into an element.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.skartace.SkartacniRizeniItemLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class SkartacniRizeniLogEnumerationDB extends PropertyElementEnumerationDB
	implements DocAPI.SkartacniRizeniLogEnumeration {

    /**
     * Only stored and returned; the query uses the parent's id rather than this value.
     */
    private Object id = null;

    public SkartacniRizeniLogEnumerationDB(Element parent, ElementFilter ... filter) {
	super(parent, filter);
	// polozky se vybiraji podle id nadrazeneho logu skartacniho rizeni
	String wherePart = SQLBuilder.getWherePair("D061_D060_ID", ((SkartacniRizeniLog)parent).getId());
	// The left join keeps items that have no D069 row; their D069 columns come back null.
	setSelect(
		"D069SKARTLOGITEMRES.*,D061SKARTLOGITEM.*",
		"D061SKARTLOGITEM LEFT JOIN D069SKARTLOGITEMRES " +
		"ON D061SKARTLOGITEM.D061_D069_ID = D069_ID",
		wherePart, "", "D061_ID");
	setInstantiator(SkartacniRizeniItemLog.getInstantiator());
    }

    public Object getSkartacniRizeniLogID() {
	return id;
    }

    public void setSkartacniRizeniLogID(Object id) {
	this.id = id;
    }

}
