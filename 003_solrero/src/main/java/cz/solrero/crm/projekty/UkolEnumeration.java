/*
 * Loads non-deleted tasks from the database as UkolElement objects created by UkolInstantiator,
 * after building one grouped query that is then handed to the base class's init. The query
 * left-joins each task to its linked events through the link table, to three address rows and to
 * its project. This lets each row carry the event count, the summed duration and the first and
 * last event dates. The non-aggregated columns are listed again in the fourth setSelect argument,
 * beside the aggregate functions.
 */
package cz.solrero.crm.projekty;

import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.impldb.PropertyElementEnumerationDB;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;

public class UkolEnumeration extends PropertyElementEnumerationDB {
    public UkolEnumeration(Element parent, ElementFilter... filter) {
        super(parent, filter);
        setInstantiator(new UkolInstantiator());
    }

    public void init() {
        String where = SQLBuilder.getWherePair("C005_DELETED", "N");

        UkolFilter uf = (UkolFilter)getFilter(UkolFilter.class);
        // A UkolFilter adds its project and event conditions to the deleted-flag condition.
        if (uf != null) where = where + " AND " + uf.getWhere();

        // Tasks are leaves, so a request for non-leaf elements gets an always-false condition and
        // returns no rows.
        if (getFilter(NonLeafElementFilter.class) != null) where = where + " AND 1=0";

        String orderBy = "C005_ID";
        if (getComparator() instanceof ElementPropertyComparator) {
            ElementPropertyComparator epc = (ElementPropertyComparator)getComparator();
            String pn = epc.getPropertyName();
            // C005_ID is always the last sort key so equal values keep a stable order, e.g.
            // property "c005_datod" descending gives "C005_DATOD DESC, C005_ID DESC".
            orderBy = (epc.isDescending()) ? pn.toUpperCase() + " DESC, C005_ID DESC"
                    : pn.toUpperCase() + ", C005_ID";
        }

        String baseFields = UkolModel.instance.getSelectPart(new String[]{"C005"}, "");
        setSelect(baseFields + ", A001ZADAL.A001_NAZEV A001_NAZEV_ZADAL, A001KLIENT.A001_NAZEV A001_NAZEV_KLIENT, " +
                "A001PROVEDL.A001_NAZEV A001_NAZEV_PROVEDL, C003_NAZEV C003_NAZEV_PROJEKT, " +
                " COUNT(DISTINCT C004_ID) POCET_UDALOSTI, SUM(C004_TRVANI) CELKOVE_TRVANI, " +
                "MIN(C004_DATOD) DATUM_UDALOSTI_MIN, MAX(C004_DATOD) DATUM_UDALOSTI_MAX",
                "C005TASK LEFT JOIN C006C005TOC004 ON C006_C005_ID = C005_ID " +
                "LEFT JOIN C004EVENT ON C006_C004_ID = C004_ID LEFT JOIN A001ADRESA A001ZADAL ON A001ZADAL.A001_ID = C005_A001_ID_ZADAL " +
                "LEFT JOIN A001ADRESA A001KLIENT ON A001KLIENT.A001_ID = C005_A001_ID_KLIENT " +
                "LEFT JOIN A001ADRESA A001PROVEDL ON A001PROVEDL.A001_ID = C005_A001_ID_PROVEDL " +
                "LEFT JOIN C003PROJEKT ON C003_ID = C005_C003_ID",
                where,
                baseFields + ", A001ZADAL.A001_NAZEV, A001KLIENT.A001_NAZEV, A001PROVEDL.A001_NAZEV, C003_NAZEV",
                orderBy
        );
        super.init();
    }
}
