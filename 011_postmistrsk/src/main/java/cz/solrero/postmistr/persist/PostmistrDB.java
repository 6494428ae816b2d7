package cz.solrero.postmistr.persist;

import cz.solrero.application.DefaultApp;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Dotazy podatelny nad vychozim spojenim programu (DefaultApp.getConn()). Hodnoty se predavaji
 * jako parametry prikazu; sloupce radku jsou v mapach pod jmeny velkymi pismeny.
 */
public class PostmistrDB {

	/** Sloupce tabulek (jmena velkymi pismeny) nactene z metadat, podle jmena tabulky. */
	private static final Map<String, List<String>> sloupceTabulek = new HashMap<String, List<String>>();

	private PostmistrDB() {
	}

	private static PreparedStatement prepare(String sql, Object... params) throws Exception {
		PreparedStatement ps = DefaultApp.getConn().prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			Object v = params[i];
			// A plain java.util.Date becomes a Timestamp so the time of day is kept. java.sql.Date
			// and Timestamp pass through unchanged.
			if (v instanceof Date && !(v instanceof java.sql.Date) && !(v instanceof Timestamp)) {
				v = new Timestamp(((Date) v).getTime());
			}
			else if (v instanceof Double || v instanceof Float) {
				// valueOf goes through the double's decimal string. 0.1d binds as 0.1, while 0.1f
				// widens first and binds as 0.10000000149011612.
				v = BigDecimal.valueOf(((Number) v).doubleValue());
			}
			else if (v instanceof Boolean) {
				// Booleans are stored as "A"/"N" text flags.
				v = ((Boolean) v).booleanValue() ? "A" : "N";
			}
			// JDBC parameter indexes start at 1.
			ps.setObject(i + 1, v);
		}
		return ps;
	}

	/** Radky dotazu; kazdy radek je mapa sloupec (velkymi pismeny) - hodnota v poradi sloupcu. */
	public static List<Map<String, Object>> select(String sql, Object... params) throws Exception {
		PreparedStatement ps = prepare(sql, params);
		List<Map<String, Object>> radky = new ArrayList<Map<String, Object>>();
		try {
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				Map<String, Object> radek = new LinkedHashMap<String, Object>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					Object v = rs.getObject(i);
					if (v instanceof String) {
						// Strings are trimmed, so padded CHAR values come back without trailing
						// spaces.
						v = ((String) v).trim();
					}
					// A later column with the same label overwrites an earlier one in the map.
					radek.put(md.getColumnLabel(i).toUpperCase(), v);
				}
				radky.add(radek);
			}
			rs.close();
		} finally {
			ps.close();
		}
		return radky;
	}

	/** Prvni hodnota prvniho radku dotazu, nebo null. */
	public static Object selectValue(String sql, Object... params) throws Exception {
		List<Map<String, Object>> radky = select(sql, params);
		if (radky.isEmpty()) {
			return null;
		}
		// Takes the first column, since rows keep column order. The result is null both for no row
		// and for an SQL NULL.
		return radky.get(0).values().iterator().next();
	}

	/** Provede prikaz a vrati pocet zmenenych radku. */
	public static int execute(String sql, Object... params) throws Exception {
		PreparedStatement ps = prepare(sql, params);
		try {
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	/** Dalsi hodnota generatoru jako Integer. */
	public static Integer genId(String generator) throws Exception {
		Object id = DefaultApp.getConn().genId(generator);
		// intValue narrows, so generator values beyond the Integer range wrap.
		return id == null ? null : Integer.valueOf(((Number) id).intValue());
	}

	/** Sloupce tabulky (velkymi pismeny), nactene jednou z metadat spojeni. */
	public static synchronized List<String> getSloupce(String tabulka) throws SQLException, ClassNotFoundException {
		// Cached under the name as passed, case included, and never refreshed. A table that is not
		// found is cached as an empty list.
		List<String> sloupce = sloupceTabulek.get(tabulka);
		if (sloupce == null) {
			sloupce = new ArrayList<String>();
			// The name is a JDBC pattern, so "_" and "%" in it act as wildcards.
			ResultSet rs = DefaultApp.getConn().getLowConnection().getMetaData().getColumns(null, null, tabulka, null);
			while (rs.next()) {
				sloupce.add(rs.getString("COLUMN_NAME").trim().toUpperCase());
			}
			rs.close();
			sloupceTabulek.put(tabulka, sloupce);
		}
		return sloupce;
	}

	/**
	 * Vlozi radek (novy == true) nebo zmeni radek s danym klicem; zapise jen sloupce tabulky, ktere
	 * jsou v mape hodnot (klice mapy se porovnavaji bez ohledu na velikost pismen).
	 */
	public static void uloz(String tabulka, String klic, Object hodnotaKlice, Map hodnoty, boolean novy) throws Exception {
		Map<String, Object> podleJmena = new HashMap<String, Object>();
		for (Iterator i = hodnoty.keySet().iterator(); i.hasNext();) {
			Object k = i.next();
			if (k instanceof String) {
				podleJmena.put(((String) k).toUpperCase(), hodnoty.get(k));
			}
		}
		List<String> sloupce = new ArrayList<String>();
		List<Object> parametry = new ArrayList<Object>();
		for (String s : getSloupce(tabulka)) {
			// Columns come in metadata order. Map keys that are not table columns are ignored, and
			// the key column never lands in the list, so klic must be upper case.
			if (!s.equals(klic) && podleJmena.containsKey(s)) {
				sloupce.add(s);
				parametry.add(podleJmena.get(s));
			}
		}
		StringBuilder sql = new StringBuilder();
		if (novy) {
			sql.append("INSERT INTO ").append(tabulka).append(" (").append(klic);
			StringBuilder otazniky = new StringBuilder("?");
			for (String s : sloupce) {
				sql.append(", ").append(s);
				otazniky.append(", ?");
			}
			sql.append(") VALUES (").append(otazniky).append(")");
			// Example: key ID, columns ID and NAZEV, values {nazev: "A"} gives INSERT INTO T (ID,
			// NAZEV) VALUES (?, ?), binding the key first and then "A".
			parametry.add(0, hodnotaKlice);
		}
		else {
			if (sloupce.isEmpty()) {
				// With nothing to change, no statement runs at all.
				return;
			}
			sql.append("UPDATE ").append(tabulka).append(" SET ");
			for (int i = 0; i < sloupce.size(); i++) {
				sql.append(i > 0 ? ", " : "").append(sloupce.get(i)).append(" = ?");
			}
			// Example: UPDATE T SET NAZEV = ? WHERE ID = ? binds "A" first and the key last.
			sql.append(" WHERE ").append(klic).append(" = ?");
			parametry.add(hodnotaKlice);
		}
		execute(sql.toString(), parametry.toArray());
	}
}
