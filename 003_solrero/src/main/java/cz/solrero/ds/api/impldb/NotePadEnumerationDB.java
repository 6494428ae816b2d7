/*
 * Lists the notes of one note pad. The constructor takes the parent's D041_ID and selects matching
 * D040NOTE rows, left-joined to the address name and ordered by D040_ID. The NotePadElement
 * instantiator turns each row into an element.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.note.NotePadElement;

public class NotePadEnumerationDB extends PropertyElementEnumerationDB
	implements DocAPI.NotePadEnumeration {

    /**
     * Only stored and returned; the query filters by the parent's D041_ID, not by this value.
     */
    private Object idNotePad = null;

    public NotePadEnumerationDB(Element parent, ElementFilter ... filter) {
	super(parent, filter);
	// The parent must be a NotePadElement, or the cast throws while the enumeration is being
	// constructed.
	String wherePart = SQLBuilder.getWherePair("D040_D041_ID", ((NotePadElement)parent).get("D041_ID"));
	setSelect(
		"A001_NAZEV, D040NOTE.*",
		"D040NOTE LEFT JOIN A001ADRESA ON D040NOTE.D040_A001_ID = A001_ID",
		wherePart, "", "D040_ID");
	setInstantiator(NotePadElement.getInstantiator());
    }

    public Object getNotePadID() {
	return idNotePad;
    }

    public void setNotePadID(Object id) {
	idNotePad = id;
    }


}
