/*
 * Base node that lists data-box messages as a table of counterparty, subject and date. Subclasses
 * supply nactiZpravy(), which returns each message as a three-element array. getChildren() wraps
 * each array in a DefaultPropertyElement whose PROTISTRANA, VEC and DATUM properties are filled by
 * position. All subclasses share one property model that is built on first use.
 */
package cz.solrero.postmistr.databox;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.postmistr.PostmistrIcon;

import java.util.Date;
import java.util.List;

/**
 * Seznam datovych zprav (obalek) z databaze datovych schranek: protistrana, vec a datum.
 */
public abstract class DatoveZpravyElement extends DefaultElement {

	/**
	 * The field is static, so the incoming and outgoing lists share the same model instance.
	 */
	private static ElementPropertyModel model;

	public DatoveZpravyElement(String nazev, String popis) {
		super(nazev, PostmistrIcon.MAIL_48);
		setDescription(popis);
		TableViewMode tvm = new TableViewMode();
		setPreferredViewMode(tvm);
		setSupportedViewModes(new ViewMode[] {tvm});
	}

	/** Zpravy jako radky {protistrana, vec, datum}. */
	protected abstract List<Object[]> nactiZpravy() throws Exception;

	@Override
	public synchronized ElementPropertyModel getChildrenPropertyModel() {
		// The model is built only on the first call; later calls return the same object.
		if (model == null) {
			model = new ElementPropertyModel();
			ElementProperty p = model.add(new ElementProperty("PROTISTRANA", "Protistrana", String.class));
			model.setNameProperty(p);
			model.add(new ElementProperty("VEC", "Věc", String.class));
			model.add(new ElementProperty("DATUM", "Datum", Date.class));
			// All three properties become table columns.
			model.setTableColumnsAll();
		}
		return model;
	}

	@Override
	public ElementEnumeration getChildren(final ElementFilter... filter) {
		return new DefaultElementEnumeration(this, filter) {
			@Override
			public void init() {
				clear();
				try {
					for (Object[] z : nactiZpravy()) {
						DefaultPropertyElement e = new DefaultPropertyElement();
						e.setPropertyModel(getChildrenPropertyModel());
						// Names and array values are paired by position, so every row from
						// nactiZpravy() must be ordered {counterparty, subject, date}.
						e.set(new String[] {"PROTISTRANA", "VEC", "DATUM"}, z);
						add(e);
					}
				} catch (Exception e) {
					// A failure is only printed; the table keeps whatever rows were added before
					// it.
					e.printStackTrace();
				}
			}
		};
	}
}
