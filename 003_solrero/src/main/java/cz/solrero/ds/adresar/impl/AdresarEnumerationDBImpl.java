/*
 * Loads address-book contacts from the database in the background and hands them out one row at a
 * time as contact elements. initInBackground turns the enumeration's filters into SQL conditions
 * joined with AND and picks a sort column and direction. It then builds three queries over the
 * same join: a full row query, a name-only query that fills the index cache, and a COUNT query.
 * Whether a group, a folder or neither is set decides how these are joined, and group wins over
 * folder. The resulting DataSource in ds is later read by getElementOnceAtInBackground, so
 * setGroup and setFolder only take effect on the next load.
 */
package cz.solrero.ds.adresar.impl;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBDataServerMonitored;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.UzivatelFilter;
import cz.solrero.ds.search.targets.AdvancedSearchAdresarFilter;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.CachedThreadedElementEnumeration;
import cz.solrero.explorer.DefaultIndexCache;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumerationInfo;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.AdresarAPI;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.AdvancedSearchObecneFilter;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.ElementPropertyFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementPropertyComparator;
import cz.solrero.tools.ArrayUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Serves contacts for one parent element, loading them on a background thread through the cached
 * enumeration base class.
 */
public class AdresarEnumerationDBImpl extends CachedThreadedElementEnumeration implements AdresarAPI.AdresarEnumeration {

    /**
     * Left joins keep contacts that have no parent address, no extra A006 data or no linked user,
     * with those columns null.
     */
    public static final String ADRESAR_FROM = "A001ADRESA LEFT JOIN A001ADRESA ADRESAPARENT ON A001ADRESA.A001_ID_RODIC = ADRESAPARENT.A001_ID LEFT JOIN A006ADRESAMORE ON A001ADRESA.A001_ID = A006ADRESAMORE.A001_ID LEFT JOIN A001TOG001 ON A001ADRESA.A001_ID = A001TOG001.A001_ID LEFT JOIN G001UZIV ON G001UZIV.ID_G001 = A001TOG001.ID_G001";
    /**
     * G001UZIV.* supplies the G001_LOGIN and G001_TYP columns that the UserInfo fill reads by
     * name.
     */
    public static final String ADRESAR_SELECT = "A001ADRESA.A001_ID, A001ADRESA.A901_ID, A001ADRESA.A902_ID, A001ADRESA.A001_ID_RODIC, A001ADRESA.A001_KODCISLO, A001ADRESA.A001_KODZNAK, A001ADRESA.A001_NAZEV, A001ADRESA.A001_PRIJMENI, A001ADRESA.A001_JMENO, A001ADRESA.A001_ORGJEDNOTKA, A001ADRESA.A001_OSOBA, A001ADRESA.A001_TITULPRED, A001ADRESA.A001_TITULZA, A001ADRESA.A001_OSLOVENI, A001ADRESA.A001_ULICE, A001ADRESA.A001_CISO, A001ADRESA.A001_CISP, A001ADRESA.A001_OBEC, A001ADRESA.A001_CASTOBCE, A001ADRESA.A001_KRAJ, A001ADRESA.A001_OKRES, A001ADRESA.A001_PSC, A001ADRESA.A001_POSTA, A001ADRESA.A900_ID_STAT, A001ADRESA.A001_EMAIL, A001ADRESA.A001_REP, A001ADRESA.A001_WWW, A001ADRESA.A001_TELEFON, A001ADRESA.A001_TELEFONDOMU, A001ADRESA.A001_TELEFONZAM, A001ADRESA.A001_MOBIL, A001ADRESA.A001_FAX, A001ADRESA.A001_ICQ, A001ADRESA.A001_UCET, A001ADRESA.A903_ID, A001ADRESA.A001_UCET_ABO, A001ADRESA.A001_UCET_IBAN, A001ADRESA.A001_RODNECISLO, A001ADRESA.A001_DATUMNAROZENI, A001ADRESA.A001_PREZDIVKA, A001ADRESA.A001_ICO, A001ADRESA.A001_DIC, A001ADRESA.A001_POZNAMKA, A001ADRESA.A001_HASH, A001ADRESA.A001_STAVPSC, A001ADRESA.A001_SRCH, A001ADRESA.A001_TMP, A001ADRESA.A001_ORGBUDOVA, A001ADRESA.A001_ORGMISTNOST, A001ADRESA.A001_ORGPRACDOBA, A006_NAZEV, A006_POPIS, A007_TYP, A006_CINNOST, A006_KODSUBJEKTU, G001UZIV.*";
    
    /**
     * Null until initInBackground runs; getElementOnceAtInBackground returns null while it stays
     * null.
     */
    DataSource ds;
    private AdresarKontaktElement ake = AdresarElement.newAdresarKontaktElement();
    /**
     * When set and no group is set, rows are limited to contacts linked to this folder through
     * D000TOA001.
     */
    Object folderId;
    private Object group;

    /**
     * An index cache bound to this enumeration is installed up front; buildIndexCache replaces it
     * only if it is no longer a DefaultIndexCache.
     */
    public AdresarEnumerationDBImpl(Element e, ElementFilter... filter) {
        super(e, filter);
        setImmediateChildren(true);
        setIndexCache(new DefaultIndexCache(this));
    }

    /**
     * Rejects a comparator the parent does not support, and requeries only when rows are already
     * loaded, so an empty enumeration is not reloaded.
     */
    public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
        if (getParent() != null && !getParent().isSupportedComparator(comparator)) {
            throw new UnsupportedComparatorException();
        }
        if (getSize() > 0) {
            refresh();
        }
    }

    public void initInBackground() {
        System.err.println("Nacitam kontakty");

        // Checked before the start event fires, so a cancelled load never sends a start without a
        // matching end.
        if (isCancelled()) {
            return;
        }
        fireElementEnumerationFetching(this, true);

        ArrayList<String> filterQueries = new ArrayList<String>(getFilterCount());
        // Added before the loop, so the list always holds at least this condition and the later
        // size check always passes.
        filterQueries.add("(A001ADRESA.A001_TMP = 'N')");

        boolean someUserFiltering = false;
        for (int i = 0; i < getFilterCount(); i++) {
            // Any NonLeafElementFilter stops the load: ds becomes a DataSource built with null, no
            // query runs and no size is set.
            if (getFilter(i) instanceof NonLeafElementFilter) {
                ds = new DataSource(null);
                fireElementEnumerationFetching(this, false);
                return;
            }
            if (getFilter(i) instanceof BasicElementFilter) {
                String query = ((BasicElementFilter) getFilter(i)).getQuery();
                // A blank or whitespace-only query adds nothing and does not count as user
                // filtering.
                if (query != null && !query.trim().equals("")) {
                    // quotes doubled so the text stays inside the SQL literal
                    String escaped = query.replace("'", "''");
                    // Matches the text anywhere in the contact's search column, its parent's
                    // search column, its name or its person field; for example O'Neil becomes
                    // '%O''Neil%'.
                    filterQueries.add(
                            "((A001ADRESA.A001_SRCH IS NOT NULL AND A001ADRESA.A001_SRCH LIKE '%"
                            + escaped
                            + "%') OR (ADRESAPARENT.A001_SRCH LIKE '%" + escaped + "%') OR (A001ADRESA.A001_NAZEV LIKE '%" + escaped
                            + "%') OR (A001ADRESA.A001_OSOBA LIKE '%" + escaped + "%'))");
                    someUserFiltering = true;
                }
            }
            if (getFilter(i) instanceof ElementPropertyFilter) {
                // The property name is upper-cased to match the column naming before getWherePair
                // builds the condition.
                String propertyName = ((ElementPropertyFilter) getFilter(i)).getPropertyName().toUpperCase();
                Object what = ((ElementPropertyFilter) getFilter(i)).getWhat();

                filterQueries.add(SQLBuilder.getWherePair(propertyName, what));
                someUserFiltering = true;
            }
            if (getFilter(i) instanceof UzivatelFilter) {
                // Keeps only contacts that have a linked user row.
                filterQueries.add("A001TOG001.ID_G001 IS NOT NULL");
                someUserFiltering = true;
            }

            if (getFilter(i) instanceof AdvancedSearchAdresarFilter) {
                AdvancedSearchAdresarFilter adresarFilter = (AdvancedSearchAdresarFilter) getFilter(i);
                filterQueries.addAll(adresarFilter.filterQueries());
                someUserFiltering = true;
            }
            if (getFilter(i) instanceof AdvancedSearchObecneFilter) {
                AdvancedSearchObecneFilter obecneFilter = (AdvancedSearchObecneFilter) getFilter(i);

                // WHAT becomes a substring match on A001_SRCH and OWNER restricts to one address
                // id; an empty WHAT adds no condition but still marks the search as active.
                Object what = obecneFilter.getSearchValue("WHAT");
                Object owner = obecneFilter.getSearchValue("OWNER");
                if (what != null && !what.equals("")) {
                    filterQueries.add("(A001ADRESA.A001_SRCH LIKE '%" + String.valueOf(what).replace("'", "''") + "%')");
                }

                if (owner != null) {
                    filterQueries.add("(" + SQLBuilder.getWherePair("A001ADRESA.A001_ID", owner) + ")");
                }
                someUserFiltering = true;
            }
        }

        // sort direction: 1 ascending, 2 descending
        String sortField = "A001ADRESA.A001_NAZEV";
        // Without a comparator the list is sorted ascending by name.
        int sortDir = 1;
        if (getComparator() != null) {
            if (getComparator() instanceof ElementPropertyComparator) {
                String sortProperty = ((ElementPropertyComparator) getComparator()).getPropertyName();
                // Only word characters are accepted as a column; for example a001_prijmeni gives
                // A001ADRESA.A001_PRIJMENI, while anything else keeps the name column.
                if (sortProperty != null && sortProperty.matches("\\w+")) {
                    sortField = "A001ADRESA." + sortProperty.toUpperCase();
                }
            }
            // The direction is taken from any comparator, including one whose column was not used.
            sortDir = getComparator().isDescending() ? 2 : 1;
        }
        System.out.println("AdresarEnumeration init with filter " + ArrayUtil.implode(filterQueries.toArray(), " AND ") + " and comparator " + getComparator());
        SQLBuilder b;
        SQLBuilder indexBuilder;
        SQLBuilder realCountBuilder;

        // In a group the sort column is forced to ORDR whatever the comparator says. The row query
        // puts the group condition in both the join and the where clause, while the index and
        // count queries use it only in the where clause.
        if (getGroup() != null) {
            sortField = "ORDR";
            String where = SQLBuilder.getWherePair("A020_ID", getGroup());
            b = SQLBuilder.createBuilder(ADRESAR_SELECT + ",A020_ID",
                    ADRESAR_FROM + " RIGHT JOIN A020GROUPM ON A020GROUPM.A001_ID = A001ADRESA.A001_ID AND " + where,
                    where, "", "");
            //ale cache selectujeme trochu jinak
            indexBuilder = SQLBuilder.createBuilder("A001_NAZEV",
                    ADRESAR_FROM + " RIGHT JOIN A020GROUPM ON A020GROUPM.A001_ID = A001ADRESA.A001_ID",
                    where,
                    "", sortField + " " + (sortDir == 1 ? "ASC" : "DESC"));
            realCountBuilder = SQLBuilder.createBuilder("COUNT(*)",
                    ADRESAR_FROM + " RIGHT JOIN A020GROUPM ON A020GROUPM.A001_ID = A001ADRESA.A001_ID",
                    where,
                    "", "");
        } else if (folderId == null) {
            // Neither group nor folder: all contacts, narrowed only by the filters added below.
            b = SQLBuilder.createBuilder(ADRESAR_SELECT, ADRESAR_FROM, "", "", "");
            //ale cache selectujeme trochu jinak
            indexBuilder = SQLBuilder.createBuilder("A001ADRESA.A001_NAZEV", ADRESAR_FROM, "", "", sortField + " " + (sortDir == 1 ? "ASC" : "DESC"));
            realCountBuilder = SQLBuilder.createBuilder("COUNT(*)", ADRESAR_FROM, "", "", "");
        } else {
            // Folder branch: a right join to the folder link table, restricted to this folder id
            // in all three queries.
            b = SQLBuilder.createBuilder(ADRESAR_SELECT + ",D000_ID",
                    ADRESAR_FROM + " RIGHT JOIN D000TOA001 ON D000TOA001.A001_ID = A001ADRESA.A001_ID",
                    SQLBuilder.getWherePair("D000_ID", folderId), "", "");
            //ale cache selectujeme trochu jinak
            indexBuilder = SQLBuilder.createBuilder("A001ADRESA.A001_NAZEV",
                    ADRESAR_FROM + " RIGHT JOIN D000TOA001 ON D000TOA001.A001_ID = A001ADRESA.A001_ID",
                    SQLBuilder.getWherePair("D000_ID", folderId),
                    "", sortField + " " + (sortDir == 1 ? "ASC" : "DESC"));
            realCountBuilder = SQLBuilder.createBuilder("COUNT(*)",
                    ADRESAR_FROM+" RIGHT JOIN D000TOA001 ON D000TOA001.A001_ID = A001ADRESA.A001_ID",
                    SQLBuilder.getWherePair("D000_ID", folderId),
                    "", "");
        }

        if (isCancelled()) {
            fireElementEnumerationFetching(this, false);
            return;
        }
        //a zapneme si reverse paging
        b.setUseReversePaging("A001ADRESA.A001_ID");
        // The monitored server wraps the row builder and reports progress to this enumeration; ds
        // is taken from it and the order is then set on the same builder.
        DBDataServerMonitored dbs = new DBDataServerMonitored(b, this);
        //z nej si vezmeme zdroj
        ds = dbs.getDataSource();
        //a zadame razeni
        b.setOrderBy(sortField, sortDir);



        // The count query runs through a plain server without progress reporting.
        DBDataServer countDBS = new DBDataServer(realCountBuilder);
        DataSource countDS = countDBS.getDataSource();

        // The same combined condition goes to the index, row and count queries, so all three see
        // the same filtered set.
        if (filterQueries.size() > 0) {
            String filter = ArrayUtil.implode(filterQueries.toArray(), " AND ");
            indexBuilder.addFilter(filter);
            ds.addFilter(filter);
            countDS.addFilter(filter);
        }
        if (isCancelled()) {
            fireElementEnumerationFetching(this, false);
            return;
        }

        // Runs the index query right away, before the row query is opened.
        buildIndexCache(indexBuilder);

        // Added after the index is built, so only realCount is limited to top-level contacts,
        // while count from ds also includes child addresses.
        countDS.addFilter("(A001ADRESA.A001_ID_RODIC IS NULL)");//pocitani temhle

        try {
            ds.open();



            // The enumeration size is the row count of the filtered row query.
            setSize(ds.getRowCount());

            if (isCancelled()) {
                fireElementEnumerationFetching(this, false);
                return;
            }
            setInfo(new ElementEnumerationInfo(this));
            int count = ds.getRowCount();
            int realCount = count;
            
            if (isCancelled()){
                fireElementEnumerationFetching(this, false);
                return;
            }
            
            // If the count query fails, realCount keeps the value of count.
            try {
                countDS.open();
                realCount = (Integer) countDS.getValueAt(0, 0);
            } catch (Exception ex1) { }
            
            // The active-search flag and the label depend on whether any user filter added a
            // condition, not on the result count.
            if (someUserFiltering) {
                getInfo().setSearchActive(true);
                getInfo().addCountInfo("Nalezených kontaktů", count, realCount);
            } else {
                getInfo().setSearchActive(false);
                getInfo().addCountInfo("Celkem kontaktů", count, realCount);
            }
            
        } catch (Exception ex){

        }
        // The NonLeafElementFilter branch and early cancellations fire this themselves before
        // returning.
        fireElementEnumerationFetching(this, false);
        if (isCancelled()) {
            return;
        }
    }

    /**
     * Fills the index cache with the first column of each row from the builder's first query,
     * every entry under the key "name".
     */
    void buildIndexCache(SQLBuilder b) {
        if (!(getIndexCache() instanceof DefaultIndexCache)) {
            setIndexCache(new DefaultIndexCache());
        }
        DefaultIndexCache c = (DefaultIndexCache) getIndexCache();
        // Cleared first so entries from an earlier load do not remain; if the query fails, the
        // cache stays empty or partly filled.
        c.clear();
        String[] query = b.getQuery();
        int cntr = 0;
        if (query != null && query[0] != null) {
            try {
                ResultSet rs = DefaultApp.getConn("dokserv").executeSQL(query[0]);
                while (rs.next()) {
                    c.add(rs.getString(1), "name");
                    cntr++;
                }
            } catch (SQLException ex) {
            } catch (ClassNotFoundException ex) {
            }
        }
        // The counter reports how many rows actually reached the cache.
        System.out.println("AdresarEnumerationDBImpl.buildIndexCache(b): cache built with " + cntr + " items");
    }

    /**
     * A new element is built on every call, so an element handed out earlier is not overwritten by
     * a later index.
     */
    public Object getElementOnceAtInBackground(int index) {
        if (ds != null) {
            //vyrobit AKE verzi a zasilat ji
            ake = AdresarElement.newAdresarKontaktElement();
            // The element gets the enumeration's parent and this enumeration as its listener
            // before it is filled from row index.
            ake.setParentElement(getParent());
            ake.addElementListener(this);
            fill(ds, index, ake);
            return ake;
        } else {
            return null;
        }
    }

    /**
     * The generic DBUtil fill comes first, then the linked-user fields are copied into the
     * element's UserInfo.
     */
    public static void fill(DataSource A001ds, int index, AdresarKontaktElement ake) {
        DBUtil.fill(A001ds, index, ake);
        fill(A001ds, index, ake.getUserInfo());
    }

    @Override
    public void setFolder(Object folderId) {
        this.folderId = folderId;
    }

    /**
     * A null UserInfo is skipped. Login and type are read by column name and are null for contacts
     * without a linked user, and the password is always set to null rather than read.
     */
    public static void fill(DataSource ds, int rowIndex, AdresarKontaktElement.UserInfo userInfo) {
        if (userInfo == null) return;
        userInfo.setLogin((String) ds.getValueAt(rowIndex, "G001_LOGIN"));
        userInfo.setPasswd(null);
        userInfo.setTyp((String) ds.getValueAt(rowIndex, "G001_TYP"));
    }

    /**
     * Takes effect on the next initInBackground and takes precedence over any folder set with
     * setFolder.
     */
    @Override
    public void setGroup(Object group) {
        this.group = group;
    }

    public Object getGroup() {
        return group;
    }
}
