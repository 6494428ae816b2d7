/*
 * Lists messages from the database page by page. initInBackground turns the MessageFilter into an
 * SQL query over the message table, joined to recipients for incoming mail, and stores the row
 * count as the size. Elements are then filled on demand by row index from that query, so init must
 * run before any element is read. The order follows the comparator when one is set, and otherwise
 * puts the newest sent date first.
 */
package cz.solrero.ds.message;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.CachedElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementPropertyComparator;
import cz.solrero.tools.PagedSelect;

import java.util.ArrayList;

public class MessagesEnumerationDBImpl extends CachedElementEnumeration {

	/**
	 * Set by initInBackground and read by getElementOnceAtInBackground.
	 */
	PagedSelect query;

	private int size;

	public MessagesEnumerationDBImpl(Element parent, ElementFilter... filter) {
		super(parent, filter);
	}

	@Override
	public Object getElementOnceAtInBackground(int index) {
		MessageElement me = new MessageElement();
		DBUtil.fill(query, index, me);
		return me;
	}

	@Override
	public void initInBackground() {

		fireElementEnumerationFetching(this, true);

		String dbMessageAllColumns = "D013_ID, D013_DATE_SENT, D013_FROM, D013_A001_ID_FROM, D013_ORIGIN, " 
			+ "D013_ORIGIN_ID_EMAIL_ACCOUNT, D013_TO_TEXT, D013_SUBJECT, D013_PRIORITY, D013_FLAGS, D013_TEXT, D013_DATE_TO";
		String dbRecipientAllColumns = "D014_ID, D014_D013_ID, D014_A001_ID, D014_EMAIL, D014_READ_DATE, D014_FLAGS, D014_TYPE";

		// constructs where from filter
		ArrayList<String> customWhere = new ArrayList<String>();

		String select;
		String from;
		String reversePagingColumn;

		// A MessageFilter must be among the filters, and its type selects sent or incoming
		// messages.
		MessageFilter mf = (MessageFilter) getFilter(MessageFilter.class);

		// Sent messages need only the message table, matched on the sender's user id.
		if (mf.getType() == MessageFilter.TYPE_SENT) {
			String sql1 = SQLBuilder.getWherePair("D013_A001_ID_FROM", mf.getUserId());
			customWhere.add(sql1);

			select = dbMessageAllColumns;
			from = "D013MESSAGE";
			reversePagingColumn = "D013_ID";

		} else {
			// Incoming messages are rows where the user is a recipient either of the download type
			// or on a message whose origin is DS.
			String sql1 = "(" + SQLBuilder.getWherePair("D014_A001_ID", mf.getUserId()) + " "
				+ " AND " + SQLBuilder.getWherePair("D014_TYPE", MessageElement.RECIPIENT_TYPE_DOWNLOAD)
				+ ")";
			
			String sql2 = "(" + SQLBuilder.getWherePair("D014_A001_ID", mf.getUserId()) + " AND " 
				+ "D013_ORIGIN='DS'" 
				+ ")";

			customWhere.add(sql1 + " OR " + sql2);

			select = dbMessageAllColumns + ", " + dbRecipientAllColumns;
			// The left join yields one row per recipient, so paging keys on the recipient id
			// rather than the message id.
			from = "D013MESSAGE LEFT JOIN D014RECIPIENT ON D013_ID = D014_D013_ID";
			reversePagingColumn = "D014_ID";
		}

		String sortField = "D013_DATE_SENT";
		// 2 = descending, 1 = ascending
		int sortDir = 2;

		if (getComparator() != null) {
			if (getComparator() instanceof ElementPropertyComparator) {
				// Property names are upper-cased to match the column names, so d013_subject
				// becomes D013_SUBJECT.
				sortField = ((ElementPropertyComparator) getComparator()).getPropertyName().toUpperCase();
			}

			sortDir = getComparator().isDescending() ? 2 : 1;
		}

		SQLBuilder b = SQLBuilder.createBuilder(select, from, "", "", "");

		for (int i = 0; i < customWhere.size(); i++) {
			b.addFilter(customWhere.get(i),0);
		}

		b.setUseReversePaging(reversePagingColumn);
		b.setOrderBy(sortField, sortDir);
		query = new PagedSelect(b);

		// A cancelled run returns before counting, which leaves the size unchanged and skips the
		// fetching-finished event.
		if (isCancelled()) {
			return;
		}

		setSize(query.getRowCount());

		fireElementEnumerationFetching(this, false);
	}

	@Override
	public void init() {
		initInBackground();
	}

	@Override
	public int getSize() {
		return size;
	}

	public Object getElementOnceAt(int index) {
		return getElementOnceAtInBackground(index);
	}

	public void setSize(int size) {
		this.size = size;
	}
}
