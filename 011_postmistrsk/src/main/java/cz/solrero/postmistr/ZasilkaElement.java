package cz.solrero.postmistr;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.Map;

/**
 * Zasilka podatelny - radek tabulky P000KORESP. Odchozi zasilka ma adresata ve sloupcich
 * P000_AD_*, dosla zasilka odesilatele ve sloupcich P000_OD_*.
 */
public abstract class ZasilkaElement extends DefaultPropertyElement {

	public static final String TABULKA = "P000KORESP";
	public static final String ID = "P000_ID";
	public static final String TYP = "P000_TYP";
	public static final String TYP_ZASILKY = "P001_ID";
	public static final String DATUM = "P000_DATUM";

	/** Zasilka uz je v databazi (update misto insertu). */
	private boolean ulozena = false;

	public ZasilkaElement() {
		super();
	}

	/** Akce zasilky (trida vytvorena pri prvnim pouziti, jedna instance na tridu). */
	public abstract Class<? extends UIActionEnumeration> getActionClass();

	/** Predpona sloupcu adresy protistrany: P000_AD_ (adresat) nebo P000_OD_ (odesilatel). */
	public abstract String getAdresaPrefix();

	/** Prazdna zasilka stejne tridy. */
	public ZasilkaElement createEmptyInstance() {
		try {
			// Needs a no-arg constructor callable by reflection; if there is none, this throws
			// IllegalStateException.
			return getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Nelze vytvořit zásilku " + getClass().getName(), e);
		}
	}

	/** Akce tridy getActionClass() uz byly elementu prirazeny. */
	private boolean akcePrirazeny = false;

	@Override
	public UIActionEnumeration getActions() {
		// The flag is set first, so the provider is asked only once per element.
		if (!akcePrirazeny) {
			akcePrirazeny = true;
			setActions(UIActionProvider.getInstance(getActionClass()));
		}
		return super.getActions();
	}

	@Override
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}

	@Override
	public Object getId() {
		return get(ID);
	}

	@Override
	public void setId(Object id) {
		set(ID, id);
	}

	public Object getTypZasilky() {
		return get(TYP_ZASILKY);
	}

	public void setTypZasilky(Object typZasilky) {
		set(TYP_ZASILKY, typZasilky);
	}

	/** Kod druhu zasilky (napr. LPT), nebo null. */
	public String getKodZasilky() {
		return PostmistrBasePostAPI.getCodeZasilkyById(getTypZasilky());
	}

	public Object getStat() {
		return get(getAdresaPrefix() + "A900_ID_STAT");
	}

	public void setStat(String stat) {
		set(getAdresaPrefix() + "A900_ID_STAT", stat);
	}

	@Override
	public Object get(String propertyName) {
		// Computed name matched case-insensitively; it is derived from the type id and never
		// stored.
		if ("NAZEV_ZASILKY".equalsIgnoreCase(propertyName)) {
			return PostmistrBasePostAPI.getNazevZasilkyById(getTypZasilky());
		}
		return super.get(propertyName);
	}

	/** Prevezme adresu kontaktu jako adresu protistrany zasilky. */
	public void setAdresa(KontaktElement kontakt) {
		// With prefix P000_AD_ the name lands in P000_AD_A001_NAZEV; the contact id and state are
		// copied too.
		String p = getAdresaPrefix();
		set(p + "A001_ID", kontakt.getId());
		for (String s : new String[] {"NAZEV", "OSOBA", "ULICE", "PSC", "OBEC", "TELEFON"}) {
			set(p + "A001_" + s, kontakt.get("A001_" + s));
		}
		set(p + "A900_ID_STAT", kontakt.get("A900_ID_STAT"));
	}

	/** Zasilku lze ulozit, kdyz ma smer, datum a druh zasilky. */
	public boolean canSave() {
		return get(TYP) != null && get(DATUM) != null && getTypZasilky() != null;
	}

	public boolean isUlozena() {
		return ulozena;
	}

	/** Naplni zasilku radkem z databaze (primo do vlastnosti, bez prepoctu a udalosti). */
	public void nacti(Map<String, Object> radek) {
		for (Map.Entry<String, Object> e : radek.entrySet()) {
			getProperties().put(e.getKey().toLowerCase(), e.getValue());
		}
		ulozena = true;
	}

	/**
	 * Ulozi zasilku. Nova zasilka spotrebuje jeden zaznam kreditu; kdyz je kredit vycerpan, neulozi
	 * se a metoda skonci vyjimkou.
	 */
	@Override
	public void put() throws Exception {
		// Checked before an id is generated or credit is used, so an incomplete shipment uses
		// neither.
		if (!canSave()) {
			throw new IllegalStateException("Zásilka nemá vyplněn druh zásilky nebo datum.");
		}
		// Once set, the id is kept: if the credit check then throws, a later put reuses it.
		if (getId() == null) {
			setId(PostmistrDB.genId("SEQ_P000KORESP_P000_ID"));
		}
		// Credit is used only for a shipment not yet in the database; updates are free.
		if (!ulozena) {
			KreditElement.getInstance().spotrebujZaznam();
		}
		predUlozenim();
		// The last argument is true for an insert and false for an update.
		PostmistrDB.uloz(TABULKA, ID, getId(), getProperties(), !ulozena);
		// Set only after the write succeeds, so a failed write leaves the next put as an insert.
		ulozena = true;
		setModified(false);
		fireElementChanged(new ElementEvent(this));
	}

	/** Doplni udaje zasilky tesne pred zapisem do databaze. */
	protected void predUlozenim() throws Exception {
	}

	/** Smaze zasilku z databaze. */
	@Override
	public void delete() {
		try {
			// A shipment never saved is only removed from the tree. On a database error
			// super.delete() is not reached.
			if (ulozena) {
				PostmistrDB.execute("DELETE FROM " + TABULKA + " WHERE " + ID + " = ?", getId());
				ulozena = false;
			}
		} catch (Exception e) {
			throw new IllegalStateException("Zásilku nelze smazat: " + e.getMessage(), e);
		}
		super.delete();
	}

	/** Zasilku v seznamu lze menit (rozhoduje seznam, ve kterem je). */
	public boolean isFieldEditable(String fieldName) {
		return true;
	}
}
