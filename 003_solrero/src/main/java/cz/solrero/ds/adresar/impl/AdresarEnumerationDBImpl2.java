/*
 * Lists address-book contacts from the database as an asynchronous, paged element enumeration.
 * initInBackground turns the enumeration's filters and comparator into SQL conditions and builds
 * three queries, scoped to a group, a folder or the whole book: a data query wrapped in a
 * PagedSelect, a name-only index query and a COUNT(*) query. getElementOnceAtInBackground then
 * reads one row at a time into a fresh contact element through the static fill methods. The class
 * listens to its own list data, and the first contentsChanged after each load builds the name
 * index cache from indexBuilder.
 */
package cz.solrero.ds.adresar.impl;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.ds.adresar.UzivatelFilter;
import cz.solrero.ds.message.RecipientFilter;
import cz.solrero.ds.search.targets.AdvancedSearchAdresarFilter;
import cz.solrero.explorer.AsyncElementEnumeration;
import cz.solrero.explorer.BasicElementFilter;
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
import cz.solrero.tools.PagedSelect;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Tato třída implementuje výpis kontaktů adresáře z databáze
 *
 */
public class AdresarEnumerationDBImpl2 extends AsyncElementEnumeration implements AdresarAPI.AdresarEnumeration, ListDataListener {

    /**
     * FROM pro selekt ze seznamu
     */
    public static final String ADRESAR_FROM = "A001ADRESA "
            + "LEFT JOIN A001ADRESA ADRESAPARENT ON A001ADRESA.A001_ID_RODIC = ADRESAPARENT.A001_ID "
            + "LEFT JOIN A006ADRESAMORE ON A001ADRESA.A001_ID = A006ADRESAMORE.A001_ID "
            + "LEFT JOIN A001TOG001 ON A001ADRESA.A001_ID = A001TOG001.A001_ID "
            + "LEFT JOIN G001UZIV ON G001UZIV.ID_G001 = A001TOG001.ID_G001";
    /**
     * SELECT řazených seznamů
     */
    public static final String ADRESAR_SELECT = "A001ADRESA.A001_ID, A001ADRESA.A901_ID, A001ADRESA.A902_ID, A001ADRESA.A001_ID_RODIC, A001ADRESA.A001_KODCISLO, A001ADRESA.A001_KODZNAK, A001ADRESA.A001_NAZEV, A001ADRESA.A001_PRIJMENI, A001ADRESA.A001_JMENO, A001ADRESA.A001_ORGJEDNOTKA, A001ADRESA.A001_OSOBA, A001ADRESA.A001_TITULPRED, A001ADRESA.A001_TITULZA, A001ADRESA.A001_OSLOVENI, A001ADRESA.A001_ULICE, A001ADRESA.A001_CISO, A001ADRESA.A001_CISP, A001ADRESA.A001_OBEC, A001ADRESA.A001_CASTOBCE, A001ADRESA.A001_KRAJ, A001ADRESA.A001_OKRES, A001ADRESA.A001_PSC, A001ADRESA.A001_POSTA, A001ADRESA.A900_ID_STAT, A001ADRESA.A001_EMAIL, A001ADRESA.A001_REP, A001ADRESA.A001_WWW, A001ADRESA.A001_TELEFON, A001ADRESA.A001_TELEFONDOMU, A001ADRESA.A001_TELEFONZAM, A001ADRESA.A001_MOBIL, A001ADRESA.A001_FAX, A001ADRESA.A001_ICQ, A001ADRESA.A001_UCET, A001ADRESA.A903_ID, A001ADRESA.A001_UCET_ABO, A001ADRESA.A001_UCET_IBAN, A001ADRESA.A001_RODNECISLO, A001ADRESA.A001_DATUMNAROZENI, A001ADRESA.A001_PREZDIVKA, A001ADRESA.A001_ICO, A001ADRESA.A001_DIC, A001ADRESA.A001_POZNAMKA, A001ADRESA.A001_HASH, A001ADRESA.A001_STAVPSC, A001ADRESA.A001_SRCH, A001ADRESA.A001_TMP, A001ADRESA.A001_ORGBUDOVA, A001ADRESA.A001_ORGMISTNOST, A001ADRESA.A001_ORGPRACDOBA, A006_NAZEV, A006_POPIS, A007_TYP, A006_CINNOST, A006_KODSUBJEKTU, "
            + "G001UZIV.*";
    /**
     * PagedSelect pro data seznamu
     */
    PagedSelect cs;
    /**
     * Element právě iterovaný
     */
    private AdresarKontaktElement ake = null;
    /**
     * Id zvolené složky adresáře
     */
    Object folderId;
    /**
     * When non-null it takes precedence over folderId and switches sorting to ORDR.
     */
    private Object group;

    /**
     * Cleared by initInBackground and set by buildIndexCache, so contentsChanged builds the index
     * at most once per load.
     */
    private boolean indexCacheBuilt = false;
    /**
     * Built in initInBackground and read by buildIndexCache, so a load must run before the index
     * can be built.
     */
    SQLBuilder indexBuilder;

    /**
     * Vytvori enumeraci pro vypis kontaktu.
     *
     * @param e Kontejner/parent element
     * @param filter Filtr pro filtrovani vracenych elementu
     */
    public AdresarEnumerationDBImpl2(Element e, ElementFilter... filter) {
        super(e, filter);
        try {
            // On failure the stack trace is printed and ake stays null; this is harmless because
            // each fetched element creates its own instance.
            ake = AdresarElement.newAdresarKontaktElement();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The enumeration registers itself as its own list data listener so that contentsChanged
        // can trigger the index build.
        setImmediateChildren(true);
        setIndexCache(new DefaultIndexCache(this));

        addListDataListener(this);
    }

    /**
     * The parent, when present, decides whether the comparator is allowed; a reload happens only
     * when rows are already loaded.
     */
    public void applyComparator(ElementComparator comparator) throws UnsupportedComparatorException {
        if (getParent()!=null && !getParent().isSupportedComparator(comparator))
            throw new UnsupportedComparatorException();
        if (getSize() > 0) {
            refresh();
        }
    }

    public void initInBackground() {
        System.err.println("Nacitam kontakty");
        // Reset before any early return, so even a cancelled load leaves the index marked as
        // unbuilt.
        indexCacheBuilt = false;
        if (isCancelled()) {
            return;
        }
        fireElementEnumerationFetching(this, true);

        ArrayList<String> filterQueries = new ArrayList<String>(getFilterCount());
        // Temporary contacts are always excluded, so the condition list is never empty and the
        // joined filter always reaches all three builders.
        filterQueries.add("(A001ADRESA.A001_TMP = 'N')");

        boolean someUserFiltering = false;

        for (int i = 0; i < getFilterCount(); i++) {
            // kontakty nemaji podrizene prvky, vysledek je prazdny
            if (getFilter(i) instanceof NonLeafElementFilter) {
                cs = new PagedSelect();
                setSize(0);
                setInfo(new ElementEnumerationInfo(this));
                fireElementEnumerationFetching(this, false);
                return;
            }
            if (getFilter(i) instanceof BasicElementFilter) {
                String query = ((BasicElementFilter) getFilter(i)).getQuery();
                if (query != null && !query.trim().equals("")) {
                    // Single quotes are doubled, so O'Neil becomes O''Neil; the term matches the
                    // contact's search column, the parent's search column, the name or the person
                    // field.
                    String escaped = query.replace("'", "''");
                    filterQueries.add("(((A001ADRESA.A001_SRCH IS NOT NULL AND A001ADRESA.A001_SRCH LIKE '%" + escaped + "%') OR "
                            + "(ADRESAPARENT.A001_SRCH LIKE '%" + escaped + "%') OR " + "(A001ADRESA.A001_NAZEV LIKE '%" + escaped + "%'))"
                            + " OR (A001ADRESA.A001_OSOBA LIKE '%" + escaped + "%'))");
                    someUserFiltering = true;
                }

            }
            if (getFilter(i) instanceof ElementPropertyFilter) {
                // The upper-cased property name is used directly as the column in the condition.
                String propertyName = ((ElementPropertyFilter) getFilter(i)).getPropertyName().toUpperCase();
                Object what = ((ElementPropertyFilter) getFilter(i)).getWhat();
                filterQueries.add(SQLBuilder.getWherePair(propertyName, what));
                someUserFiltering = true;
            }
            if (getFilter(i) instanceof UzivatelFilter) {
                filterQueries.add("A001TOG001.ID_G001 IS NOT NULL");
                someUserFiltering = true;
            }
            if (getFilter(i) instanceof RecipientFilter) {
                filterQueries.add("(A001ADRESA.A001_EMAIL IS NOT NULL OR A001TOG001.ID_G001 IS NOT NULL)");
                someUserFiltering = true;
            }
            if (getFilter(i) instanceof AdvancedSearchAdresarFilter) {
                AdvancedSearchAdresarFilter adresarFilter = (AdvancedSearchAdresarFilter) getFilter(i);
                filterQueries.addAll(adresarFilter.filterQueries());
                someUserFiltering = true;
            }
            if (getFilter(i) instanceof AdvancedSearchObecneFilter) {
                AdvancedSearchObecneFilter obecneFilter = (AdvancedSearchObecneFilter) getFilter(i);
                Object what = obecneFilter.getSearchValue("WHAT");
                Object owner = obecneFilter.getSearchValue("OWNER");
                // The WHAT value matches the search column and OWNER matches the contact id; the
                // search is marked active even when both values are absent.
                if (what != null && !what.equals(""))
                    filterQueries.add("(A001ADRESA.A001_SRCH LIKE '%" + what.toString().replace("'", "''") + "%')");
                if (owner != null)
                    filterQueries.add("(" + SQLBuilder.getWherePair("A001ADRESA.A001_ID", owner) + ")");
                someUserFiltering = true;
            }
        }

        // Without a comparator, sorting is by name ascending.
        String sortField = "A001ADRESA.A001_NAZEV";
        // 1 = vzestupne, 2 = sestupne
        int sortDir = 1;

        if (getComparator() != null) {
            if (getComparator() instanceof ElementPropertyComparator) {
                String propertyName = ((ElementPropertyComparator) getComparator()).getPropertyName();
                // Only plain identifiers become sort columns; for example "prijmeni" gives
                // A001ADRESA.PRIJMENI, while other names keep the name sort, though their
                // direction still applies.
                if (isColumnName(propertyName)) {
                    sortField = "A001ADRESA." + propertyName.toUpperCase();
                }
            }
            sortDir = getComparator().isDescending() ? 2 : 1;
        }

        System.out.println("AdresarEnumeration init with filter " + ArrayUtil.implode(filterQueries.toArray(), " AND ") + " and comparator " + getComparator());

        SQLBuilder b;
        SQLBuilder realCountBuilder;

        // In group mode the data query places the group condition both in the RIGHT JOIN and in
        // the WHERE clause; the index and count queries use only the WHERE clause.
        if (getGroup() != null) {
            sortField = "ORDR";
            String where = SQLBuilder.getWherePair("A020_ID", getGroup());
            b = SQLBuilder.createBuilder(ADRESAR_SELECT + ",A020_ID", ADRESAR_FROM + " RIGHT JOIN A020GROUPM ON A020GROUPM.A001_ID = A001ADRESA.A001_ID AND " + where, where, "", "");
            indexBuilder = SQLBuilder.createBuilder("A001_NAZEV", ADRESAR_FROM + " RIGHT JOIN A020GROUPM ON A020GROUPM.A001_ID = A001ADRESA.A001_ID", where, "", sortField + " " + (sortDir == 1 ? "ASC" : "DESC"));
            realCountBuilder = SQLBuilder.createBuilder("COUNT(*)", ADRESAR_FROM + " RIGHT JOIN A020GROUPM ON A020GROUPM.A001_ID = A001ADRESA.A001_ID", where, "", "");
        } else if (folderId == null) {
            b = SQLBuilder.createBuilder(ADRESAR_SELECT, ADRESAR_FROM, "", "", "");
            indexBuilder = SQLBuilder.createBuilder("A001ADRESA.A001_NAZEV", ADRESAR_FROM, "", "", sortField + " " + (sortDir == 1 ? "ASC" : "DESC"));
            realCountBuilder = SQLBuilder.createBuilder("COUNT(*)", ADRESAR_FROM, "", "", "");
        } else {
            b = SQLBuilder.createBuilder(ADRESAR_SELECT + ",D000_ID", ADRESAR_FROM + " RIGHT JOIN D000TOA001 ON D000TOA001.A001_ID = A001ADRESA.A001_ID", SQLBuilder.getWherePair("D000_ID", folderId), "", "");
            indexBuilder = SQLBuilder.createBuilder("A001ADRESA.A001_NAZEV", ADRESAR_FROM + " RIGHT JOIN D000TOA001 ON D000TOA001.A001_ID = A001ADRESA.A001_ID", SQLBuilder.getWherePair("D000_ID", folderId), "", sortField + " " + (sortDir == 1 ? "ASC" : "DESC"));
            realCountBuilder = SQLBuilder.createBuilder("COUNT(*)", ADRESAR_FROM + " RIGHT JOIN D000TOA001 ON D000TOA001.A001_ID = A001ADRESA.A001_ID", SQLBuilder.getWherePair("D000_ID", folderId), "", "");
        }

        if (isCancelled()) {
            return;
        }

        if (filterQueries.size() > 0) {
            // Conditions are joined with AND, for example "(A001ADRESA.A001_TMP = 'N') AND
            // A001TOG001.ID_G001 IS NOT NULL" when only the user filter is set.
            String filter = ArrayUtil.implode(filterQueries.toArray(), " AND ");
            indexBuilder.addFilter(filter);
            b.addFilter(filter);
            realCountBuilder.addFilter(filter);
        }

        // The data query gets its order here, while the index query received its ORDER BY when it
        // was created; reverse paging is keyed on the contact id.
        b.setOrderBy(sortField, sortDir);
        b.setUseReversePaging("A001ADRESA.A001_ID");

        cs = new PagedSelect(b);

        if (isCancelled()) {
            return;
        }
        try {
            // The enumeration size comes from the paged row count, which fixes how many indexes
            // can later be fetched.
            setSize(cs.getRowCount());
            if (isCancelled()) {
                return;
            }
            setInfo(new ElementEnumerationInfo(this));
            int count = cs.getRowCount();
            int realCount = count;
            if (isCancelled()) {
                return;
            }
            // If the count query fails, realCount stays equal to the paged count.
            try {
                PagedSelect countCS = new PagedSelect(realCountBuilder);
                realCount = (Integer) countCS.getObject(0, 0);
            } catch (Exception ex1) {
            }
            // The label depends only on user filters; with just the built-in TMP condition the
            // total label "Celkem kontaktů" is used.
            if (someUserFiltering) {
                getInfo().setSearchActive(true);
                getInfo().addCountInfo("Nalezených kontaktů", count, realCount);
            } else {
                getInfo().setSearchActive(false);
                getInfo().addCountInfo("Celkem kontaktů", count, realCount);
            }
        } catch (Exception ex) {
        }
        // Exceptions from the counting block are swallowed so that this closing event still fires;
        // a return on cancellation before this point skips it.
        fireElementEnumerationFetching(this, false);
        if (isCancelled()) {
            return;
        }
    }

    /**
     * Accepts only letters, digits and underscores, so "A001_NAZEV" passes, while "NAZEV DESC" and
     * null do not.
     */
    private static boolean isColumnName(String name) {
        return name != null && name.matches("[A-Za-z0-9_]+");
    }

    /**
     * Replaces the cache that the constructor set, runs the first query of indexBuilder on the
     * "dokserv" connection and adds each first-column value under "name"; SQL and driver errors
     * end the loop silently, leaving a partial cache that is not retried before the next load.
     */
    void buildIndexCache() {
        setIndexCache(new DefaultIndexCache());
        System.out.println("AdresarEnumerationDBImpl2.buildIndexCache() -- started building cache");
        long milisStart = System.currentTimeMillis();
        indexCacheBuilt = true;
        SQLBuilder b = indexBuilder;
        DefaultIndexCache c = (DefaultIndexCache) getIndexCache();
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
        System.out.println("AdresarEnumerationDBImpl2.buildIndexCache() -- cache built with " + cntr + " items in " + (System.currentTimeMillis() - milisStart) + " ms");
    }

    /**
     * Returns null before the first load; otherwise every call builds a new contact from the row
     * at index, with the parent and this enumeration as its listener.
     */
    public Object getElementOnceAtInBackground(int index) {
        if (cs != null) {
            ake = AdresarElement.newAdresarKontaktElement();
            //setting the parentElement of the kontakt
            ake.setParentElement(getParent());

            ake.addElementListener(this);
            fill(cs, index, ake);
            return ake;
        }
        return null;
    }

    /**
     * Naplni kontakt z paged-Query
     *
     * @param A001ds pagedQuery zvoleneho adresare
     * @param index poradove cislo v Query
     * @param ake kontakt ktery se ukladaji data
     */
    public static void fill(PagedSelect A001ds, int index, AdresarKontaktElement ake) {
        // Generic columns are copied by DBUtil first, then the user columns from the same row.
        DBUtil.fill(A001ds, index, ake);
        fill(A001ds, index, ake.getUserInfo());
    }
    
    @Override
    public void setFolder(Object folderId) {
        this.folderId = folderId;
    }

    /**
     * Naplni informace o uzivateli v kontaktu
     * @param cs
     * @param rowIndex
     * @param userInfo
     */
    public static void fill(PagedSelect cs, int rowIndex, AdresarKontaktElement.UserInfo userInfo) {
        // Contacts without user info are left unchanged.
        if (userInfo == null) {
            return;
        }
        userInfo.setLogin((String) cs.getObject(rowIndex, "G001_LOGIN"));
        // heslo se do kontaktu nenacita
        userInfo.setPasswd(null);
        userInfo.setTyp((String) cs.getObject(rowIndex, "G001_TYP"));
    }

    @Override
    public void setGroup(Object group) {
        this.group = group;
    }

    public Object getGroup() {

        return group;
    }

    @Override
    public void intervalAdded(ListDataEvent e) {
    }

    @Override
    public void intervalRemoved(ListDataEvent e) {
    }

    @Override
    public void contentsChanged(ListDataEvent e) {
        // Builds the index only on the first content change after a load, since the flag stays set
        // until initInBackground clears it.
        if (!indexCacheBuilt)
            buildIndexCache();
    }
}
