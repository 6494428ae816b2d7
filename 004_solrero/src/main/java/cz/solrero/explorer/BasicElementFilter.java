/*
 * Accepts elements whose name contains the trimmed query, or with startsWithOnly begins with it,
 * optionally ignoring case. A null query accepts everything and a null name counts as empty.
 * prefixForQuery is only stored and returned here.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.search.ElementFilter;

/**
 * <code>ElementFilter</code> implementation filtering by <code>Element</code>
 * name's substring
 */
public class BasicElementFilter implements ElementFilter {

	private String query;

	private boolean caseSensitive;

	/**
	 * <code>true</code> means only names starting with the query are accepted
	 */
	private boolean startsWithOnly;

	/**
	 * Prefix for the query
	 */
	private String prefixForQuery;

	public BasicElementFilter() {
	}

	public BasicElementFilter(String query) {
		setQuery(query);
	}

	/**
	 * Example: query "Ab" and name "xaBc", ignoring case: contains gives true, starts-with gives
	 * false.
	 */
	@Override
	public boolean accept(Element element) {
		String query = getQuery();
		if(query == null) {
			return true;
		}
		String name = element.getName() != null ? element.getName() : "";
		if(!isCaseSensitive()) {
			query = query.toLowerCase();
			name = name.toLowerCase();
		}
		
		if(isStartsWithOnly()) {
			return name.startsWith(query);
		}
		else {
			return name.contains(query);
		}
	}

	@Override
	public boolean acceptsNothing() {
		return false;
	}

	public void setQuery(String query) {
		// A whitespace-only query trims to "", which every name contains.
		this.query = query == null ? null : query.trim();
	}

	public void setStartsWithOnly(boolean startsWithOnly) {
		this.startsWithOnly = startsWithOnly;
	}

	public void setCaseSensitive(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}

	/**
	 * The tablePrefix argument does not affect the result.
	 */
	public String getQuery(String tablePrefix) {
		return query;
	}

	public String getQuery() {
		return getQuery(null);
	}

	public boolean isStartsWithOnly() {
		return startsWithOnly;
	}

	public boolean isCaseSensitive() {
		return caseSensitive;
	}

	@Override
	public String toString() {
		return "BasicElementFilter[q=" + getQuery() + "]";
	}

	@Override
	public String getFilterClass() {
		return getClass().getName();
	}

	/**
	 * Prefix to be added to the query
	 */
	public void setPrefixForQuery(String prefixForQuery) {
		this.prefixForQuery = prefixForQuery;
	}

	public String getPrefixForQuery() {
		return prefixForQuery;
	}
}
