/*
 * Represents one address-book contact backed by an A001ADRESA row, with properties keyed by column
 * name. put() checks the name, draws a new A001_ID from the sequence for an unsaved contact, and
 * passes all properties plus A001_TMP = 'N' to PostmistrDB.uloz(). delete() removes the row by id
 * before the superclass delete runs. factory() creates a blank contact preset with the configured
 * default country.
 */
package cz.solrero.postmistr.adresar;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.postmistr.PostmistrConfiguration;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.actions.KontaktActions;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.productline.PostmistrFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Kontakt adresare podatelny - radek tabulky A001ADRESA (A001_TMP = 'N').
 */
public class KontaktElement extends DefaultPropertyElement {

	public static final String TABULKA = "A001ADRESA";
	public static final String ID = "A001_ID";

	public KontaktElement() {
		super();
		setIcon(PostmistrIcon.ADRESAR_48);
		PostmistrFactory f = PostmistrFrame.getFactory();
		// When getFactory() returns null, the shared KontaktModel singleton is used instead.
		setPropertyModel(f != null ? f.createNewKontaktModel() : KontaktModel.getInstance());
	}

	/** Novy kontakt se statem z nastaveni. */
	public static KontaktElement factory() {
		KontaktElement k = new KontaktElement();
		// A900_ID_STAT is preset, so a new contact starts with the country from
		// PostmistrConfiguration.
		k.set("A900_ID_STAT", PostmistrConfiguration.getVychoziStat());
		return k;
	}

	public Class<? extends UIActionEnumeration> getActionClass() {
		return KontaktActions.class;
	}

	/** Akce tridy getActionClass() uz byly elementu prirazeny. */
	private boolean akcePrirazeny = false;

	@Override
	public UIActionEnumeration getActions() {
		if (!akcePrirazeny) {
			akcePrirazeny = true;
			setActions(UIActionProvider.getInstance(getActionClass()));
		}
		return super.getActions();
	}

	@Override
	public ElementComparator[] createDefaultComparators() {
		// Returning null supplies no default comparators for this element.
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		// A contact is a leaf and never holds child elements.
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

	/** Ulozi kontakt (novy dostane id z generatoru). */
	@Override
	public void put() throws Exception {
		// A null, empty or all-whitespace name is rejected before any id is generated, so a
		// refused save uses up no sequence value.
		if (gets("A001_NAZEV") == null || gets("A001_NAZEV").trim().length() == 0) {
			throw new IllegalStateException("Kontakt musí mít název.");
		}
		// Newness is read before setId() assigns an id, and the flag is passed on to uloz() as its
		// last argument.
		boolean novy = getId() == null;
		if (novy) {
			setId(PostmistrDB.genId("SEQ_A001ADRESA_A001_ID"));
		}
		// A copy of the properties is used, so forcing A001_TMP to 'N' leaves the element's own
		// map unchanged.
		Map hodnoty = new HashMap(getProperties());
		hodnoty.put("A001_TMP", "N");
		PostmistrDB.uloz(TABULKA, ID, getId(), hodnoty, novy);
		// Listeners are notified only after uloz() returns without an exception.
		fireElementChanged(new ElementEvent(this));
	}

	@Override
	public void delete() {
		try {
			if (getId() != null) {
				// A contact that was never saved has no id, so only the superclass delete runs.
				PostmistrDB.execute("DELETE FROM " + TABULKA + " WHERE " + ID + " = ?", getId());
			}
		} catch (Exception e) {
			// A database failure becomes an unchecked IllegalStateException, and super.delete() is
			// then skipped.
			throw new IllegalStateException("Kontakt nelze smazat: " + e.getMessage(), e);
		}
		super.delete();
	}
}
