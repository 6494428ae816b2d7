package cz.solrero.tools;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import cz.solrero.db.Connection;
import cz.solrero.db.SQLBuilder;

/**
 * Vysledek dotazu ctený po strankach: radky se nacitaji z databaze az pri prvnim
 * pristupu, vzdy cela stranka ({@link #PAGE_SIZE} radku). Nactene stranky se pamatuji
 * v {@link Cache}. Pocet radku zjisti dotaz na pocet (SQLBuilder.getQuery()[1]).
 * Chyby databaze se hlasi jako RuntimeException.
 */
public class PagedSelect {
	/**
	 * Rows per database query. Row 250 lies on page 2 at index 50.
	 */
	private static final int PAGE_SIZE = 100;

	private final SQLBuilder builder;
	/**
	 * At most 50 pages, so up to 5000 rows, stay in memory; the least recently used page is read
	 * again when needed.
	 */
	private final Cache<Integer, List<Object[]>> pages = new Cache<Integer, List<Object[]>>(50, "PagedSelect");
	/**
	 * -1 means not yet counted.
	 */
	private int rowCount = -1;
	private String[] columnNames;

	/** Prazdny vysledek bez dotazu. */
	public PagedSelect() {
		// No builder: the row count is 0 and there are no columns, and no query is ever run.
		this.builder = null;
		this.rowCount = 0;
		this.columnNames = new String[0];
	}

	public PagedSelect(SQLBuilder builder) {
		this.builder = builder;
	}

	public synchronized int getRowCount() {
		if (rowCount < 0) {
			try {
				// The second query returned by the builder is a count; its first column of the
				// first row is the row count.
				ResultSet rs = connection().executeSQL(builder.getQuery()[1]);
				try {
					// A count query that returns no row is taken as 0 rows.
					rowCount = rs.next() ? rs.getInt(1) : 0;
				} finally {
					rs.close();
				}
			} catch (Exception e) {
				throw new RuntimeException("Nelze zjistit počet řádků dotazu", e);
			}
		}
		return rowCount;
	}

	public synchronized int getColumnCount() {
		ensureColumns();
		return columnNames.length;
	}

	/** Jmeno sloupce (od 0). */
	public synchronized String getColumnName(int column) {
		ensureColumns();
		return columnNames[column];
	}

	/** Hodnota v radku row (od 0) a sloupci column (od 0). */
	public synchronized Object getObject(int row, int column) {
		// Loads the whole page holding the row when it is not cached.
		List<Object[]> page = page(row / PAGE_SIZE);
		int i = row % PAGE_SIZE;
		// Past the end of the last page, which can be shorter than PAGE_SIZE.
		if (i >= page.size()) throw new IndexOutOfBoundsException("Řádek " + row + " není ve výsledku dotazu");
		return page.get(i)[column];
	}

	/** Hodnota v radku row (od 0) a sloupci daneho jmena (bez ohledu na velikost pismen). */
	public synchronized Object getObject(int row, String column) {
		ensureColumns();
		for (int c = 0; c < columnNames.length; c++) {
			// The first column whose name matches, ignoring case, is used.
			if (columnNames[c].equalsIgnoreCase(column)) return getObject(row, c);
		}
		throw new IllegalArgumentException("Sloupec " + column + " není ve výsledku dotazu");
	}

	private void ensureColumns() {
		// Column names come from the metadata of the first page query.
		if (columnNames == null) page(0);
	}

	private Connection connection() {
		return builder.getConnection();
	}

	private List<Object[]> page(int p) {
		List<Object[]> rows = pages.get(p);
		if (rows != null) return rows;
		rows = new ArrayList<Object[]>();
		try {
			// Rows before this page; page 3 starts at row 300.
			int skip = p * PAGE_SIZE;
			ResultSet rs = connection().executeSQL(builder.getQuery(PAGE_SIZE, skip)[0]);
			try {
				ResultSetMetaData md = rs.getMetaData();
				int n = md.getColumnCount();
				if (columnNames == null) {
					columnNames = new String[n];
					// Labels are used, so SQL aliases become the column names. JDBC columns count
					// from 1.
					for (int c = 0; c < n; c++) columnNames[c] = md.getColumnLabel(c + 1);
				}
				// The builder says how many rows this database cannot skip in SQL. They are read
				// and thrown away here.
				for (int s = builder.getSkipOnRead(skip); s > 0 && rs.next(); s--) {
					// radky pred strankou, ktere databaze neumi vynechat
				}
				// Stops at PAGE_SIZE even if the query returns more rows.
				while (rows.size() < PAGE_SIZE && rs.next()) {
					Object[] r = new Object[n];
					for (int c = 0; c < n; c++) r[c] = rs.getObject(c + 1);
					rows.add(r);
				}
			} finally {
				rs.close();
			}
		} catch (SQLException e) {
			throw new RuntimeException("Chyba při čtení dotazu", e);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Chyba při čtení dotazu", e);
		}
		// A short or empty page is cached as well.
		pages.put(p, rows);
		return rows;
	}
}
