/*
 * Shows the contact address book as an explorer node whose children are KontaktElement rows read
 * from A001ADRESA. getChildren() returns an enumeration whose init() empties itself and refills
 * from nactiKontakty(). That method queries non-temporary rows with no parent, sorted by name, and
 * copies every column into a new child's properties. Each child gets this element as its parent.
 * Actions are bound on the first getActions() call, and the children's columns come from the
 * factory's contact model.
 */
package cz.solrero.postmistr.adresar;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.actions.AdresarKontaktuActions;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.persist.PostmistrDB;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Adresar kontaktu podatelny: kontakty z A001ADRESA (hlavni adresy, bez docasnych) podle nazvu.
 */
public class AdresarKontaktuElement extends DefaultElement {

	public AdresarKontaktuElement() {
		super(PostmistrI18nMessage.getInstance().getMessage("AdresarKontaktuElement.name"), PostmistrIcon.ADRESAR_48);
		setDescription(PostmistrI18nMessage.getInstance().getMessage("AdresarKontaktuElement.description"));
		TableViewMode tvm = new TableViewMode();
		setPreferredViewMode(tvm);
		setSupportedViewModes(new ViewMode[] {tvm});
	}

	public Class<? extends UIActionEnumeration> getActionClass() {
		return AdresarKontaktuActions.class;
	}

	/** Akce tridy getActionClass() uz byly elementu prirazeny. */
	private boolean akcePrirazeny = false;

	@Override
	public UIActionEnumeration getActions() {
		// The flag makes the provider lookup and setActions() run once per element; later calls
		// only return what the superclass already holds.
		if (!akcePrirazeny) {
			akcePrirazeny = true;
			setActions(UIActionProvider.getInstance(getActionClass()));
		}
		return super.getActions();
	}

	@Override
	public ElementPropertyModel getChildrenPropertyModel() {
		return PostmistrFrame.getFactory().createNewKontaktModel();
	}

	/** Kontakty adresare nactene z databaze. */
	public List<KontaktElement> nactiKontakty() throws Exception {
		List<KontaktElement> kontakty = new ArrayList<KontaktElement>();
		// A001_TMP = 'N' skips temporary addresses and A001_ID_RODIC IS NULL keeps only top-level
		// entries; rows arrive sorted by A001_NAZEV, so the list order is the display order.
		for (Map<String, Object> r : PostmistrDB.select("SELECT * FROM A001ADRESA WHERE A001_TMP = 'N' AND A001_ID_RODIC IS NULL ORDER BY A001_NAZEV")) {
			KontaktElement k = new KontaktElement();
			for (Map.Entry<String, Object> e : r.entrySet()) {
				// Each column value is stored under its column name converted to lower case.
				k.getProperties().put(e.getKey().toLowerCase(), e.getValue());
			}
			// The parent link is set before the child is handed to the enumeration.
			k.setParentElement(this);
			kontakty.add(k);
		}
		return kontakty;
	}

	@Override
	public ElementEnumeration getChildren(final ElementFilter... filter) {
		return new DefaultElementEnumeration(this, filter) {
			@Override
			public void init() {
				// clear() empties the enumeration first, so a repeated init() rebuilds it from the
				// database instead of appending to old rows.
				clear();
				try {
					for (KontaktElement k : nactiKontakty()) {
						add(k);
					}
				} catch (Exception e) {
					// nactiKontakty() builds its whole list before returning, so a failed query
					// adds no rows; the error is only printed and the node shows no children.
					e.printStackTrace();
				}
			}
		};
	}
}
