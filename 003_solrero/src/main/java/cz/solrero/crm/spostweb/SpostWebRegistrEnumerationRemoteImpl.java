/*
 * Loads web client records from the "spostweb" database connection as KlientZWebuElement children.
 * Rows come from the registr table and from orders joined to their item names, and each element is
 * tagged with its source label and table name. Rows are fetched only on the first init(). The SQL
 * sort comes from the comparator when its property is one of the copied columns. A
 * BasicElementFilter's query is swapped for a SpostWebFilter, which does case-insensitive
 * substring matching on firma, ico, prijmeni and email.
 */
package cz.solrero.crm.spostweb;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.DefaultElementPropertyComparator;

import java.sql.ResultSet;

public class SpostWebRegistrEnumerationRemoteImpl extends DefaultElementEnumeration {

    /**
     * Guards fetchData so that later init() calls do not add the rows a second time.
     */
    boolean needsInit = true;

    public SpostWebRegistrEnumerationRemoteImpl(Element parent, ElementFilter... filter) {
        super(parent);
        setImmediateFilterSupport(true);
        // The filter is set once the fields are ready, as setting it may load the rows.
        setFilter(filter);
    }

    /**
     * When several BasicElementFilters are passed, the last one wins. Once one is found, every
     * other filter is dropped. With none found, the filters pass through unchanged.
     */
    public void setFilter(ElementFilter... filter) {
        System.out.println("SpostWebRegistrEnumerationRemoteImpl.setFilter(filter) "+filter);
        BasicElementFilter bf = null;
        if (filter != null) {
            for (ElementFilter f : filter) {
                if (f instanceof BasicElementFilter) bf = (BasicElementFilter) f;
            }
        }
        if (bf != null) {
            // Only the query text is carried over; SpostWebFilter applies its own matching to it.
            filter = new ElementFilter[] { new SpostWebFilter(bf.getQuery()) };
        }
        super.setFilter(filter);
    }

    public void init() {
        if (needsInit) {
            fetchData();
            needsInit = false;
        }
        super.init();
    }

    /**
     * Adds elements straight into this enumeration. With no "spostweb" connection it returns
     * without adding anything.
     */
    void fetchData() {
        Connection c = DefaultApp.getConn("spostweb");
        if (c == null) return;


        // This list is both the set of columns copied into each element and the allow-list of
        // column names accepted for the ORDER BY.
        String[] rfields = {"id", "datum", "firma", "ico", "dic", "jmeno", "prijmeni", "ulice", "psc", "mesto", "telefon", "email", "produkt", "datum_registrace", "ds_a001_id"};
        String orderBy = "datum desc";
        if (getComparator() instanceof DefaultElementPropertyComparator) {
            DefaultElementPropertyComparator co = (DefaultElementPropertyComparator)getComparator();
            if (co.getPropertyName() != null) {
                boolean found = false;
                for (int i=0; i<rfields.length; i++) {
                    // The match ignores case, but the original property name goes into the SQL.
                    // For example, property "Prijmeni", descending, gives "Prijmeni desc"; an
                    // unlisted property "foo" keeps "datum desc".
                    if (co.getPropertyName().toLowerCase().equals(rfields[i])) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    orderBy = co.getPropertyName()+" "+(co.isDescending()?"desc":"asc");
                }
            }
        } 
        try {
            // Rows marked deleted with 'A' are left out.
            ResultSet rs = c.executeSQL("select * from registr where deleted <> 'A' order by "+orderBy);
            while (rs != null && rs.next()) {
                KlientZWebuElement kzwe = new KlientZWebuElement();
                kzwe.set("zdroj", "Registrace klienta");
                kzwe.set("tabulka", "registr");
                for (int i=0; i<rfields.length; i++) {
                    // Every listed column is read by name. If a column is missing from the result,
                    // the exception ends this query's loop, and rows already added stay in place.
                    kzwe.set(rfields[i], rs.getObject(rfields[i]));
                }
                add(kzwe);
            }
            rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // nacteme jeste objednavky

        try {
            // Uses the same column list and order as the registr query. The left join yields one
            // element per order item, and an order without items gives one element with a null
            // produkt.
            ResultSet rs = c.executeSQL("select objednavka.*,objednavky_item.nazev as produkt from objednavka left join objednavky_item on objednavka.id=objednavky_item.id_objednavka where deleted <> 'A' order by "+orderBy);
            while (rs != null && rs.next()) {
                KlientZWebuElement kzwe = new KlientZWebuElement();
                kzwe.set("zdroj", "Objednávka");
                kzwe.set("tabulka", "objednavka");

                for (int i=0; i<rfields.length; i++) {
                    kzwe.set(rfields[i], rs.getObject(rfields[i]));
                }
                add(kzwe);

            }
        rs.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static class SpostWebFilter implements ElementFilter {
        String query = null;
        public SpostWebFilter(String query) {
            this.query = query;
        }

        public String getFilterClass() {
            return "SpostWebFilter";
        }

        /**
         * A null query accepts every element. A non-null blank query matches nothing, because
         * contains rejects blank needles.
         */
        public boolean accept(Element element) {
            if (query == null) return true;

            // Assumes every filtered element is a KlientZWebuElement.
            KlientZWebuElement k = (KlientZWebuElement)element;
            System.out.println("SpostWebFilter.accept(element)");
            System.out.println("element = "+element+" query="+query);

            return contains(k.get("firma"),query) || contains(k.get("ico"),query) || contains(k.get("prijmeni"),query) || contains(k.get("email"),query);
        }

        public boolean acceptsNothing() {
            return false;
        }

        boolean contains(Object haystack, String needle) {
            // Null or blank values never match.
            if (haystack == null || haystack.toString().trim().length() == 0) return false;
            if (needle == null  || needle.trim().length() == 0) return false;
            String hs = haystack.toString().toLowerCase();
            needle = needle.toLowerCase();
            // Only the case is changed, not the spacing: needle " nov" keeps its leading space, so
            // it matches "a nov" but not "novak".
            return hs.indexOf(needle) >= 0;
        }


    }


}
