/*
 * Keeps contact addresses in a list for lookup. fillAddressCache turns the contact elements of an
 * enumeration into Address entries, getMatches returns the entries whose name or email starts with
 * a prefix, and getMatch picks one entry by name, email and id. Each Address lowercases and trims
 * its name and email once, when it is built, and caches its two text forms on first use.
 */
package cz.solrero.tools;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

import java.util.ArrayList;

public class AddressCache {

	ArrayList<Address> cache = new ArrayList<Address>();

	public AddressCache() {
	}

	public void add(Address address) {
		cache.add(address);
	}

	/**
	 * A null ac creates a new cache; otherwise entries are appended, so filling twice from the
	 * same enumeration lists each contact twice. Elements of other types are skipped.
	 */
	public static AddressCache fillAddressCache(AddressCache ac, ElementEnumeration akes) {
		if (ac == null)
			ac = new AddressCache();
		akes.ensureInitialized();
		for (int i = 0; i < akes.getSize(); i++) {
			Element e = (Element) akes.getElementAt(i);
			if (e instanceof AdresarKontaktElement) {
				AdresarKontaktElement ake = (AdresarKontaktElement) e;
				Address a = new Address(ake.getName(), ake.gets("A001_EMAIL"), null, (Integer) ake.getId(), false);
				ac.add(a);
			}
		}
		return ac;
	}

	/**
	 * The prefix is compared as given against the lowercased fields, so "Jan" does not match a
	 * stored "jan novak".
	 */
	public ArrayList<Address> getMatches(String prefix) {
		ArrayList<Address> result = new ArrayList<Address>();
		for (int i = 0; i < cache.size(); i++) {
			Address tmp = cache.get(i);
			if (tmp.matches(prefix))
				result.add(tmp);
		}
		return result;
	}

	/**
	 * V pripade, ze nektery parametr je null, tak se tento v hledani ignoruje.
	 */
	public Address getMatch(String name, String email, Integer id) {
		if (email == null && name == null && id == null)
			return null;
		// musi vyhovovat vsem k dispozici
		Address foundOne = null;
		email = (email != null ? email.toLowerCase().trim() : null);
		name = (name != null ? name.toLowerCase().trim() : null);
		// The loop does not stop at a hit and both branches assign, so the last matching entry in
		// list order is returned.
		for (int i = 0; i < cache.size(); i++) {
			Address tmp = cache.get(i);
			if (foundOne == null) {
				// A null search value acts as a wildcard through eq: name "jan", email null and id
				// 7 accept an entry whose normalized name is "jan" and whose id is 7, whatever its
				// email.
				if (((name == null && id == null) && eq(email, tmp.name_normalized)) || (eq(name, tmp.name_normalized) && eq(email, tmp.email_normalized) && eq(id, tmp.id))) {
					foundOne = tmp;
				}
			} else {
				if (((name == null && id == null) && eq(email, tmp.name_normalized)) || (eq(name, tmp.name_normalized) && eq(email, tmp.email_normalized) && eq(id, tmp.id))) {
					foundOne = tmp;
				}
			}
		}
		return foundOne;
	}

	/**
	 * The stored value is passed second, so a non-null search value against a null stored field
	 * gives false.
	 */
	boolean eq(Object first, Object second) {
		if (first == null)
			return true;
		return first.equals(second);
	}

	public static class Address {
		public String name;
		public String name_normalized;
		public String email;
		public String email_normalized;
		public String extra;
		public Integer id;

		boolean forcedId = false;

		public Address(String name, String email, String extra, Integer id, boolean forcedId) {
			this.name = name;
			this.name_normalized = (name != null ? name.toLowerCase().trim() : null);
			this.email = email;
			this.email_normalized = (email != null ? email.toLowerCase().trim() : null);
			this.extra = extra;
			this.id = id;
			this.forcedId = forcedId;
		}

		public boolean matches(String prefix) {
			return ((name_normalized != null && name_normalized.startsWith(prefix)) || (email_normalized != null && email_normalized.startsWith(prefix)));
		}

		String cachedHuman = null;

		public String toString() {
			if (cachedHuman == null) {
				cachedHuman = "";
				if (name != null)
					cachedHuman += name;
				if (email != null) {
					if (cachedHuman.length() > 0)
						cachedHuman += " <" + email + ">";
					else
						cachedHuman += email;
				}
				if (extra != null) {
					if (cachedHuman.length() > 0)
						cachedHuman += " ";
					cachedHuman += "(" + extra + ")";
				}
			}
			return cachedHuman;
		}

		String cachedCode = null;

		public String toStringCode(Boolean forceId) {
			if (cachedCode == null) {
				cachedCode = "";
				if (name != null)
					cachedCode += name;
				if ((forceId != null && forceId) || forcedId) {
					if (id != null) {
						if (cachedCode.length() > 0)
							cachedCode += " ";
						cachedCode += "%" + id.toString() + "%";
					}
				}
				if (email != null) {
					if (cachedCode.length() > 0)
						cachedCode += " <" + email + ">";
					else
						cachedCode += email;
				}
				if (extra != null) {
					if (cachedCode.length() > 0)
						cachedCode += " ";
					cachedCode += "(" + extra + ")";
				}
			}
			return cachedCode;
		}

	}
}
