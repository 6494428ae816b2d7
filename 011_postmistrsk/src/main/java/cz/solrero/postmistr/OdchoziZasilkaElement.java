package cz.solrero.postmistr;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.db.Column;
import cz.solrero.calc.KalkApi;
import cz.solrero.calc.Poukazka;
import cz.solrero.calc.ZadaneUdaje;
import cz.solrero.calc.Zasilka;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.postmistr.actions.OdchoziZasilkaActions;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.postoffice.frankmachine.service.FrankService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

/**
 * Odchozi zasilka (P000_TYP = 'Z'). Vyplatne se pocita kalkulatorem (KalkApi) podle druhu
 * zasilky, hmotnosti, udane ceny, dobirky a doplnkovych sluzeb a uklada se do P000_CASTKA.
 */
public class OdchoziZasilkaElement extends ZasilkaElement {

	/** Sloupce, jejichz zmena meni vyplatne. */
	private static final String[] RECOUNT = {TYP_ZASILKY, "P000_HMOTNOST", "P000_UDANA", "P000_DOBIRKA",
		"P910_ID_DOBIRKA", "P000_AD_A900_ID_STAT"};

	public OdchoziZasilkaElement() {
		super();
		setIcon(PostmistrIcon.ODCHOZI_48);
		PostmistrFactory f = PostmistrFrame.getFactory();
		// The factory's model is preferred so product-line columns are present. The shared model
		// is used before any factory exists.
		setPropertyModel(f != null ? f.createNewOdchoziZasilkaModel() : OdchoziZasilkaModel.getInstance());
	}

	public Class<? extends UIActionEnumeration> getActionClass() {
		return OdchoziZasilkaActions.class;
	}

	@Override
	public String getAdresaPrefix() {
		return "P000_AD_";
	}

	@Override
	public Object get(String columnName) {
		// POZNAMKA_SLUZBY is a derived column with no stored value. It is built from the checked
		// services.
		if ("POZNAMKA_SLUZBY".equalsIgnoreCase(columnName)) {
			return getPoznamka(getSluzby(), (Integer) getTypZasilky());
		}
		return super.get(columnName);
	}

	@Override
	public void set(String colname, Object value) {
		super.set(colname, value);
		// The null check must come first, because isRecountVyplatne trims the name. While
		// notification is off, no recount happens.
		if (isNotifyEnabled() && colname != null && isRecountVyplatne(colname)) {
			countVyplatne(false);
		}
	}

	/** Meni zmena sloupce vyplatne? */
	public boolean isRecountVyplatne(String colname) {
		for (String s : RECOUNT) {
			if (s.equalsIgnoreCase(colname.trim())) {
				return true;
			}
		}
		return false;
	}

	/** Kody zaskrtnutych doplnkovych sluzeb. */
	public ArrayList<String> getSluzby() {
		ArrayList<String> sluzby = new ArrayList<String>();
		String s = gets(OdchoziZasilkaModel.DOPLNKOVE_SLUZBY);
		if (s != null) {
			// Codes are comma-separated. Blanks and whitespace are dropped, so " A, ,B" gives [A,
			// B].
			for (String kod : s.split(",")) {
				if (kod.trim().length() > 0) {
					sluzby.add(kod.trim());
				}
			}
		}
		return sluzby;
	}

	public boolean isSluzbaChecked(String kodSluzby) {
		return getSluzby().contains(kodSluzby);
	}

	public void setSluzbaChecked(String kodSluzby, boolean checked) {
		ArrayList<String> sluzby = getSluzby();
		// Setting a state the service already has does nothing and writes nothing.
		if (checked == sluzby.contains(kodSluzby)) {
			return;
		}
		if (checked) {
			sluzby.add(kodSluzby);
		}
		else {
			// Only the first occurrence is removed if a code is stored twice.
			sluzby.remove(kodSluzby);
		}
		StringBuilder sb = new StringBuilder();
		for (String kod : sluzby) {
			sb.append(sb.length() > 0 ? "," : "").append(kod);
		}
		set(OdchoziZasilkaModel.DOPLNKOVE_SLUZBY, sb.length() > 0 ? sb.toString() : null);
		// DOPLNKOVE_SLUZBY is not in RECOUNT, so the recount has to be started here.
		if (isNotifyEnabled()) {
			countVyplatne(false);
		}
	}

	public Object getUdanaCena() {
		return get("P000_UDANA");
	}

	public Object getVyseDobirky() {
		return get("P000_DOBIRKA");
	}

	/** Priznaky ciselnych rad, ze kterych zasilka dostane podaci cislo (CislovaniElement.FLAG_*). */
	public int getCislovaniFlag() {
		return 0;
	}

	/** Zasilka s priznakem cislovani dostane podaci cislo z ciselne rady sveho strediska. */
	@Override
	protected void predUlozenim() throws Exception {
		// A number is assigned only while P000_PODACI_CISLO is empty, so a stored number is never
		// replaced. With flag 0 no number is ever taken.
		if ((getCislovaniFlag() & CislovaniElement.FLAG_DOPORUCENE) != 0 && gets("P000_PODACI_CISLO") == null) {
			String cislo = CislovaniElement.dalsiCislo(get("P002_ID"));
			// When the centre has no number series, the shipment is saved without a number.
			if (cislo != null) {
				set("P000_PODACI_CISLO", cislo);
			}
		}
	}

	@Override
	public boolean isFieldEditable(String fieldName) {
		// The amount is always computed, never typed in.
		if ("P000_CASTKA".equalsIgnoreCase(fieldName)) {
			return false;
		}
		if (getParentElement() instanceof OdchoziZasilkyElement) {
			return ((OdchoziZasilkyElement) getParentElement()).isZasilkaEditable(this);
		}
		return true;
	}

	/** Poznamka ke zasilce ze zaskrtnutych sluzeb (kody oddelene carkou). */
	protected String getPoznamka(ArrayList<String> zaskrtnuteSluzbyCodes, Integer idTypuZasilky) {
		// The type id is not used here. It is available to overriding classes.
		if (zaskrtnuteSluzbyCodes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (String kod : zaskrtnuteSluzbyCodes) {
			sb.append(sb.length() > 0 ? ", " : "").append(kod);
		}
		return sb.toString();
	}

	/** Zaokrouhleni vyplatneho (na cele koruny, u castek v eurech na centy). */
	protected BigDecimal roundVyplatne(final BigDecimal vyplatne) {
		ElementProperty castka = getPropertyModel() == null ? null : getPropertyModel().get("P000_CASTKA");
		int scale = castka != null && castka.getDruhHodnoty() == Column.DRUH_FINANCNI_CASTKA_EURO ? 2 : 0;
		// HALF_UP rounding. In CZK 37.50 becomes 38. In euros 2.345 becomes 2.35.
		return vyplatne == null ? null : vyplatne.setScale(scale, RoundingMode.HALF_UP);
	}

	/**
	 * Zasilka kalkulatoru pro druh teto zasilky se zaskrtnutymi sluzbami zasilky, nebo null, kdyz
	 * kalkulator druh nezna.
	 */
	public Zasilka getZasilkaKalkulator() {
		String kod = getKodZasilky();
		Zasilka z = kod == null ? null : KalkApi.getZasilka(kod);
		if (z == null) {
			return null;
		}
		// Services are forced on the object from cloneSelf, not on the one KalkApi.getZasilka
		// returned.
		z = z.cloneSelf();
		// ceny v eurech (model zasilky) pocita kalkulator na centy
		ElementProperty castka = getPropertyModel() == null ? null : getPropertyModel().get("P000_CASTKA");
		z.setSkAppVersion(Boolean.valueOf(castka != null && castka.getDruhHodnoty() == Column.DRUH_FINANCNI_CASTKA_EURO));
		for (String sluzba : getSluzby()) {
			z.forceSluzbaChecked(sluzba, true);
		}
		return z;
	}

	/** Vyplatne podle kalkulatoru (bez ulozeni), nebo 0, kdyz ho nelze spocitat. */
	public double countVyplatne() {
		Zasilka z = getZasilkaKalkulator();
		if (z == null) {
			return 0;
		}
		double hmotnost = cislo(get("P000_HMOTNOST"));
		// The calculator takes grams. A weight in kilograms, such as 1.25, becomes 1250.
		if (!PostmistrConfiguration.isWeightUnitGram()) {
			hmotnost = hmotnost * 1000;
		}
		ZadaneUdaje udaje = new ZadaneUdaje(hmotnost);
		udaje.udanaCena = cislo(getUdanaCena());
		udaje.dobirka = cislo(getVyseDobirky());
		if (udaje.dobirka > 0) {
			// dobirku kalkulator pocita s dobirkovou poukazkou statu adresata
			Poukazka[] poukazky = KalkApi.getDobirkovePoukazky(getStat() == null ? "cz" : getStat().toString());
			if (poukazky.length > 0 && poukazky[0] != null) {
				udaje.nazevPoukazky = poukazky[0].getDobirka();
			}
		}
		double cena = z.getCena(udaje);
		// A zero or negative price counts as "cannot be computed", so callers keep the old amount.
		if (cena <= 0) {
			return 0;
		}
		return roundVyplatne(BigDecimal.valueOf(cena)).doubleValue();
	}

	/**
	 * Spocita vyplatne a ulozi ho do P000_CASTKA; kdyz ho nelze spocitat, castka zustane a pri
	 * zobrazitChybu se zobrazi hlaseni.
	 */
	public void countVyplatne(boolean zobrazitChybu) {
		double cena = countVyplatne();
		if (cena > 0) {
			boolean notify = isNotifyEnabled();
			// The computed amount is written with notification off. The previous state is restored
			// afterwards, not forced on.
			setNotifyEnabled(false);
			set("P000_CASTKA", roundVyplatne(BigDecimal.valueOf(cena)));
			setNotifyEnabled(notify);
		}
		else if (zobrazitChybu) {
			PostmistrDialogFactory.error("Výplatné zásilky nelze spočítat (druh zásilky, hmotnost).");
		}
	}

	/** Ofrankuje zasilku jednim otiskem. */
	public void frankuj(boolean stitkyOnly) {
		frankuj(1, stitkyOnly, null);
	}

	/**
	 * Posle zasilku na vyplatni stroj: pocet otisku vyplatneho (nebo jen stitku s adresou) se
	 * zaslanym druhem zasilky; kod otisku ulozi do zasilky.
	 */
	public void frankuj(int pocet, boolean stitkyOnly, String produktovaSkupina) {
		// An explicit product group replaces the shipment's own kind code for the machine.
		String druh = produktovaSkupina != null ? produktovaSkupina : getKodZasilky();
		String kod = FrankService.getService().frankuj(this, pocet, stitkyOnly, druh);
		if (kod != null) {
			set(OdchoziZasilkaModel.COLUMN_CAROVY_KOD, kod);
		}
		// The shipment is saved even when no code came back. A save error is shown, not thrown.
		try {
			put();
		} catch (Exception e) {
			PostmistrDialogFactory.error(e);
		}
	}

	static double cislo(Object o) {
		if (o instanceof Number) {
			return ((Number) o).doubleValue();
		}
		if (o instanceof String && ((String) o).trim().length() > 0) {
			// Accepts a decimal comma: "12,5" gives 12.5. Any other non-numeric text throws
			// NumberFormatException. Null, blank text and other types give 0.
			return Double.parseDouble(((String) o).trim().replace(',', '.'));
		}
		return 0;
	}
}
