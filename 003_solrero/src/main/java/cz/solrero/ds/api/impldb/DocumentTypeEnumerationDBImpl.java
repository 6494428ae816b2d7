/*
 * Lists document types from the database on demand. init builds a where clause from the optional
 * BasicElementFilter text, takes the order-by from the current comparator, adds an optional
 * parent-id filter and opens the source. getSize and getElementOnceAt then read rows of that
 * source, filling one DocumentType per requested row. If a filter registered under
 * "nonLeafFilterClass" is present, init returns at once and leaves any earlier source untouched.
 */
package cz.solrero.ds.api.impldb;

import cz.solrero.db.DBDataServerMonitored;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.DocumentType;
import cz.solrero.explorer.BasicElementFilter;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ex.UnsupportedComparatorException;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementComparatorToolkit;

public class DocumentTypeEnumerationDBImpl extends CachedElementEnumeration
	implements DocAPI.DocumentTypeEnumeration{

    DBDataServerMonitored dbs;
    DataSource ds;

    /**
     * Fills a new DocumentType from row index of the source that init opened; it depends on init
     * having set ds.
     */
    public Object getElementOnceAt(int index){
	DocumentType dt = new DocumentType();
	DBUtil.fill(this.ds, index, dt);
	return dt;
    }

    public int getSize() {
	// Reports zero until init has created the source.
	return ds != null ? ds.getRowCount() : 0;
    }

    public void setComparator(ElementComparator comparator)
	    throws UnsupportedComparatorException {
	System.out.println("DocumentTypeEnumerationDBImpl.setComparator(comparator)");
	System.out.println("comparator = " + comparator);
	super.setComparator(comparator);
    }

    public void init() {
	if (this.getFilter("nonLeafFilterClass") != null) return;
	BasicElementFilter basicFilter = (BasicElementFilter)getFilter(BasicElementFilter.class);
	String where = "";
	if (basicFilter != null){
	    // The text matches a type whose code equals it or whose name contains it. Example: q =
	    // "fa" gives (D004_KOD pair OR D004_NAZEV LIKE %fa%).
	    String q = basicFilter.getQuery();
	    if (where.length() > 0) where += " AND ";
	    where += "(" +
		    SQLBuilder.getWherePair("D004_KOD", q) + " OR " +
		    SQLBuilder.getWhereLikePair("D004_NAZEV", "%" + q + "%") +
		    ")";
	}
	System.out.println("DocumentTypeEnumerationDBImpl.init()");
	System.out.println("comparator = " + getComparator());
	{SQLBuilder b = SQLBuilder.createBuilder(DocAPIDB.DOCUMENTTYPE_SELECT, DocAPIDB.DOCUMENTTYPE_FROM, where, "", ElementComparatorToolkit.getOrderByPart(getComparator()));
	    dbs = new DBDataServerMonitored(b, this);
	}
	ds = dbs.getDataSource();
	if (getParentId() != null){
	    // The parent-id condition is added to the source as a separate filter at position 0, next
	    // to the where part built above.
	    ds.addFilter(SQLBuilder.getWherePair("D004_D004_ID_PARENT", getParentId()), 0);
	}
	try {
	    // An open failure is ignored, and the enumeration reports whatever row count the source
	    // then has.
	    ds.open();
	} catch (Exception ex) { }
    }

    public DocumentTypeEnumerationDBImpl(Element parent, ElementFilter ... filter) {
	super(parent, filter);
    }
    private Integer parentId;
    public void setParentId(Integer parentId) {
	this.parentId = parentId;
    }

    public Integer getParentId() {
	return parentId;
    }

}
