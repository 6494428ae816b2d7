/*
 * Element for one client record that came from the web, with fields described by KlientZWebuModel
 * and the actions in KlientZWebuActions. Its icon, text colour and offered actions depend on
 * whether "ds_a001_id" (paired contact) and "datum_registrace" (registration date) are set. Saving
 * and server-side deletion go through the CRM API.
 */
package cz.solrero.crm.spostweb;

import cz.solrero.actions.UIAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.ui.SPIcon;

import java.awt.Color;

public class KlientZWebuElement extends AbstractPropertyElement {
	public static final Color UNREGISTERED_COLOR = new Color(200,10,10);
	public static final Color REGISTERED_COLOR = null;

	ElementFilter actionsFilter = new ElementFilter() {
		public String getFilterClass() {
			return "actionFilter";
		}

		@Override
		public boolean accept(Element element) {
			// Of create and verify, only the one fitting the pairing state is kept and marked as
			// the default: paired clients see verify, unpaired see create.
			if (element instanceof KlientZWebuActions.VlastnostiKontaktu) {
				if (KlientZWebuElement.this.get("ds_a001_id")==null) return false;
				((UIAction) element).setDefault();
			}
			if (element instanceof KlientZWebuActions.NovyKontaktZWebu) {
				if (KlientZWebuElement.this.get("ds_a001_id")!=null) return false;
				((UIAction) element).setDefault();
			}
			return true;
		}

		public boolean acceptsNothing() {
			return false;
		}
	};

    public KlientZWebuElement() {
		setName("klient z webu");
		setIcon(DSIcon.SPOST_WEB_KLIENT);
		setPropertyModel(KlientZWebuModel.instance);
		setActions(new KlientZWebuActions());
		setActionsPrefilter(actionsFilter);
		setReactions(KlientZWebuReactions.instance);
	}

	@Override
	public SPIcon getSPIcon() {
		Object aid = get("ds_a001_id");
		Object dr = get("datum_registrace");
		// Paired and dated shows accept; paired without a date shows the contact icon; unpaired
		// shows the web-client icon whatever the date.
		if ((aid!=null)&&(dr!=null)) {
			return DSIcon.ACCEPT;
		} else {
			return ((aid==null)?DSIcon.SPOST_WEB_KLIENT:AdresarKontaktElement.kontaktIcon);
		}
	}

	
	public Color getColorFg(String propertyName) {
		// Every column turns red while the registration date is unset.
		return ((get("datum_registrace")==null)?UNREGISTERED_COLOR:REGISTERED_COLOR);
	}
	
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return false;
	}
	
	public Object getId() {
		return get("id");
	}
	
	public void setId(Object id) {
		set("id", id);
	}
	
	@Override
	public void put() throws Exception {
		DSAPI.getCRMAPI().put(this);
	}

	public void delete(boolean eraseOnServer) throws Exception {
		// Removes the element locally first; the server copy is deleted only when asked, and a
		// local failure stops before reaching the server.
		delete();
		if (eraseOnServer) DSAPI.getCRMAPI().delete(this);
	}
}
