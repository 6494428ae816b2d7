/*
 * Specializes the outgoing shipment element for the Slovak variant. Any write through set to a
 * column that triggers a postage recount or to the additional-services column, and any service
 * toggle, recompute the product group and store it in its own column; frankuj computes the same
 * value before franking. get adds two computed columns, the product-group name and the class flag,
 * and isFieldEditable keeps both product-group columns read-only. Postage is rounded to cents, the
 * note gets short markers for selected services, and registered numbering is switched on by type
 * or service.
 */
package cz.solrero.postmistrsk;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.db.SQLBuilder;
import cz.solrero.postmistr.CislovaniElement;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.OdchoziZasilkaModel;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.api.PostmistrAPI;
import cz.solrero.postmistr.slovakMails.SlovakMailsService;
import cz.solrero.postmistrsk.actions.OdchoziZasilkaActionsSK;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class OdchoziZasilkaElementSK
	extends OdchoziZasilkaElement {
	
	public Class<? extends UIActionEnumeration> getActionClass() {
		return (Class<? extends UIActionEnumeration>) (Class) OdchoziZasilkaActionsSK.class;
	}

	@Deprecated
	public static OdchoziZasilkaElement factory() {
		OdchoziZasilkaElement zasilka = factoryEmpty();
		// The defaults are written with notifications off, and notifications are switched back on
		// before the element is returned.
		zasilka.setNotifyEnabled(false);
		zasilka.set("P000_TYP", "Z");
		zasilka.set("P000_DATUM", SQLBuilder.getNow(false));
		zasilka.setStat("SK");
		zasilka.set("P002_ID", new Integer(0));
		zasilka.set("P000_UZAVERKA", new Integer(0));
		zasilka.setId(PostmistrAPI.getOdchoziZasilkaAPI().generateZasilkaId());
		zasilka.setNotifyEnabled(true);
		return zasilka;
	}

	@Override
	public Object get(String columnName) {
		if (columnName != null) {
			// Column names are matched ignoring case and surrounding spaces; both computed columns
			// are derived here from other values on each read.
			if (columnName.toUpperCase().trim().equals("NAZEV_PROD_SKUPINY")) {
				return ProduktovaSkupina.getNazevProduktoveSkupiny(gets(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA));
			} else if (columnName.toLowerCase().trim().equals("trieda")) {
				String kod = getKodZasilky();
				if (kod != null) {
					// LPT and BPT count as class 1 without asking the service; any other code is
					// class 1 only when SlovakMailsService returns exactly "1", and every other
					// result, a null code included, yields an empty string.
					if (kod.equals("LPT") || kod.equals("BPT")) {
						return "1";
					} else {
						String trieda = SlovakMailsService.getTridaZasilky(kod);
						if ("1".equals(trieda)) {
							return "1";
						} else {
							return "";
						}
					}
				} else {
					return "";
				}
			}
		}
		return super.get(columnName);
	}

	public static OdchoziZasilkaElement factoryEmpty() {
		return new OdchoziZasilkaElementSK();
	}

	/** {@inheritDoc} */
	public void set(String colname, Object value) {
		super.set(colname, value);
		// The value is stored first so the product-group calculation sees it; the refresh writes
		// its result through this same method, which stops there as long as isRecountVyplatne does
		// not accept the product-group column.
		if (colname != null &&
			(isRecountVyplatne(colname)
				|| colname.equalsIgnoreCase(OdchoziZasilkaModel.DOPLNKOVE_SLUZBY))) {
			refreshProduktovaSkupina();
		}
	}

	public void frankuj(boolean stitkyOnly) {
		//najskor je potrebne spocitat produktovu skupinu
		String produktovaSkupina = ProduktovaSkupina.getProduktovaSkupinaZeZasilky(this);
		frankuj(1, stitkyOnly, produktovaSkupina);
	}

	public void refreshProduktovaSkupina() {
		// najskor je potrebne spocitat produktovu skupinu
		String ps = ProduktovaSkupina.getProduktovaSkupinaZeZasilky(this);
		set(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA, ps);
	}

	// prevod kodov sluzieb na znacky do poznamky
	static HashMap<String, String> codeConversion = new HashMap<String, String>();
	static {
		codeConversion.put(DoplnkoveSluzby.DORUCENKA, "D");
		codeConversion.put(DoplnkoveSluzby.DO_VLASTNYCH_RUK, "VR");
		// Both personal-delivery codes map to VR, so with both checked the note gets VRVR.
		codeConversion.put(DoplnkoveSluzby.DO_VLASTNICH_RUKOU_VREXK, "VR");
		codeConversion.put(DoplnkoveSluzby.INFO_WEB, "WEB");
		codeConversion.put(DoplnkoveSluzby.TELEFONICKE_AVIZO, "TA");
		codeConversion.put(DoplnkoveSluzby.NESKLADNE, "NSK");
		codeConversion.put(DoplnkoveSluzby.KREHKE, "F");
		codeConversion.put("ODUZ", "+");
	}

	protected String getPoznamka(ArrayList<String> zaskrtnuteSluzbyCodes,
		Integer idTypuZasilky) {
		// A null list gives an empty note, and checked codes without an entry in the map add
		// nothing.
		if (zaskrtnuteSluzbyCodes == null) {
			return "";
		} else {
			StringBuilder navrat = new StringBuilder();
			final Set<String> keys = codeConversion.keySet();
			final Iterator<String> iter = keys.iterator();
			// Iterates the map, not the checked list, so markers appear in HashMap's internal
			// order rather than insertion or selection order; with XD and XF checked the note
			// holds D and F in that map order.
			while (iter.hasNext()) {
				final String key = iter.next();
				if (zaskrtnuteSluzbyCodes.contains(key)) {
					navrat.append(codeConversion.get(key));
				}
			}
			return navrat.toString();
		}
	}

	@Override
	public void setSluzbaChecked(String kodSluzby, boolean checked) {
		super.setSluzbaChecked(kodSluzby, checked);
		// After the superclass records the toggle, the product group is recomputed to match the
		// new set of services.
		refreshProduktovaSkupina();
	}

	protected BigDecimal roundVyplatne(final BigDecimal vyplatne) {
		if (vyplatne == null) {
			return null;
		} else {
			// Two decimals, halves rounded up: 12.345 becomes 12.35 and 12.344 becomes 12.34.
			return vyplatne.setScale(2, RoundingMode.HALF_UP);
		}
	}

	@Override
	public int getCislovaniFlag() {
		int flag = super.getCislovaniFlag();
		try {
			// Registered numbering is added either by the shipment type whose code is UZ or by a
			// checked DOPORUCENE or DOPORUCENE_SVET service; bits set by the superclass are kept.
			if (PostmistrBasePostAPI.getIdZasilkyByCode("UZ")
				.equals(getTypZasilky())) {
				flag |= CislovaniElement.FLAG_DOPORUCENE;
			}

			if (isSluzbaChecked(DoplnkoveSluzby.DOPORUCENE)
				|| isSluzbaChecked(DoplnkoveSluzby.DOPORUCENE_SVET)) {
				flag |= CislovaniElement.FLAG_DOPORUCENE;
			}
		} catch (Exception ex) {
			// Any failure, for example a null from the type lookup, is printed and the flags
			// gathered so far are returned.
			ex.printStackTrace();
		}
		return flag;
	}

	/** {@inheritDoc} */
	@Override
	public boolean isFieldEditable(String fieldName) {
		// A null field name is treated as editable.
		if (fieldName == null) {
			return true;
		}
		if (fieldName.toUpperCase().trim().equals("NAZEV_PROD_SKUPINY")) {
			return false;
		}
		if (fieldName.toUpperCase().trim()
			.equals(OdchoziZasilkaModelSK.COLUMN_PRODUKTOVA_SKUPINA)) {
			return false;
		}
		// Compared in lower case without trimming, so p000_udana stays editable whatever the
		// superclass would decide.
		if (fieldName.toLowerCase().equals("p000_udana")) {
			return true;
		}
		return super.isFieldEditable(fieldName);
	}
}
