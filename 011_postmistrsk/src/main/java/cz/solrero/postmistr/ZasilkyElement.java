package cz.solrero.postmistr;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.postmistr.filterting.ZasilkyDatumFilterFactory;
import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Seznam zasilek jednoho smeru (P000_TYP) z tabulky P000KORESP, nejnovejsi prvni. Seznam ukazuje
 * zasilky obdobi nastaveneho filtru (mesic, rok, nebo vse).
 */
public abstract class ZasilkyElement extends DefaultElement {

	private final TableViewMode tableViewMode = new TableViewMode();

	/** Obdobi seznamu; null = vsechny zasilky. */
	private ZasilkyDatumFilterFactory.DatumFilter obdobi = null;

	public ZasilkyElement(String nazev, String popis) {
		super(nazev);
		setDescription(popis);
		// The table is the only view mode offered.
		setPreferredViewMode(tableViewMode);
		setSupportedViewModes(new ViewMode[] {tableViewMode});
	}

	/** Hodnota P000_TYP zasilek seznamu ('Z' nebo 'DZ'). */
	public abstract String getTypZasilek();

	/** Nova prazdna zasilka tohoto seznamu (z tovarny produktove rady). */
	public abstract ZasilkaElement createZasilka();

	public abstract Class<? extends UIActionEnumeration> getActionClass();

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

	public ZasilkyDatumFilterFactory.DatumFilter getObdobi() {
		return obdobi;
	}

	public void setObdobi(ZasilkyDatumFilterFactory.DatumFilter obdobi) {
		// Only stored here; the list changes on the next getChildren init.
		this.obdobi = obdobi;
	}

	/** Zasilku v seznamu lze menit, dokud neni v uzaverce. */
	public boolean isZasilkaEditable(ZasilkaElement zasilka) {
		Object uzaverka = zasilka.get("P000_UZAVERKA");
		// A null or non-numeric P000_UZAVERKA counts as open; only a nonzero number locks the
		// shipment.
		return !(uzaverka instanceof Number) || ((Number) uzaverka).intValue() == 0;
	}

	/** Zasilky seznamu v obdobi filtru (nacte je z databaze). */
	public List<ZasilkaElement> nactiZasilky() throws Exception {
		StringBuilder sql = new StringBuilder("SELECT * FROM " + ZasilkaElement.TABULKA + " WHERE P000_TYP = ?");
		List<Object> parametry = new ArrayList<Object>();
		parametry.add(getTypZasilek());
		// With no period there is no date condition. Otherwise od is included and do is excluded.
		if (obdobi != null) {
			sql.append(" AND P000_DATUM >= ? AND P000_DATUM < ?");
			parametry.add(obdobi.getOd());
			parametry.add(obdobi.getDo());
		}
		// P000_ID breaks ties, so shipments with the same date appear newest id first.
		sql.append(" ORDER BY P000_DATUM DESC, P000_ID DESC");
		List<ZasilkaElement> zasilky = new ArrayList<ZasilkaElement>();
		for (Map<String, Object> radek : PostmistrDB.select(sql.toString(), parametry.toArray())) {
			ZasilkaElement z = createZasilka();
			// nacti marks the shipment as saved, so a later put updates rather than inserts and
			// uses no credit.
			z.nacti(radek);
			z.setParentElement(this);
			zasilky.add(z);
		}
		return zasilky;
	}

	@Override
	public ElementEnumeration getChildren(final ElementFilter... filter) {
		return new DefaultElementEnumeration(this, filter) {
			@Override
			public void init() {
				// Reloads from the database on every init. Because nactiZasilky builds the whole
				// list first, an error leaves the list empty, not half filled.
				clear();
				try {
					for (ZasilkaElement z : nactiZasilky()) {
						add((Element) z);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}
}
