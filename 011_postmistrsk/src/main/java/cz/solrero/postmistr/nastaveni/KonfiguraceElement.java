package cz.solrero.postmistr.nastaveni;

import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.tools.SPConfigure;

import java.util.Map;

/**
 * Polozka nastaveni ulozena v nastaveni programu (SPConfigure): seznam hodnot s popisy, ktere
 * dialog KonfiguraceDialog ukaze a ulozi.
 */
public abstract class KonfiguraceElement extends NastaveniPolozkaElement {

	/** Jedna hodnota: klic v SPConfigure, popis, vychozi hodnota (Boolean = zaskrtavatko), volby. */
	public static class Polozka {
		public final String klic;
		public final String popis;
		public final Object vychozi;
		public final String[] volby;

		public Polozka(String klic, String popis, Object vychozi, String... volby) {
			this.klic = klic;
			this.popis = popis;
			this.vychozi = vychozi;
			// An empty choice list is stored as null, which the dialog treats as a free text
			// field.
			this.volby = volby.length > 0 ? volby : null;
		}
	}

	public KonfiguraceElement(String nazev, String popis) {
		super(nazev, popis);
	}

	public abstract Polozka[] getPolozky();

	/** Ulozena hodnota, nebo vychozi. */
	public Object getHodnota(Polozka p) {
		if (p.vychozi instanceof Boolean) {
			// Boolean defaults are read as booleans. Any other default is passed as its toString.
			return SPConfigure.getConfig().getBoolean(p.klic, (Boolean) p.vychozi);
		}
		return SPConfigure.getConfig().get(p.klic, p.vychozi == null ? null : p.vychozi.toString());
	}

	/** Ulozi hodnoty (klic - hodnota) a zavola poUlozeni(). */
	public void uloz(Map<String, Object> hodnoty) throws Exception {
		for (Map.Entry<String, Object> e : hodnoty.entrySet()) {
			// Keys are written one by one, null values included. poUlozeni runs only after every
			// set call has returned.
			SPConfigure.getConfig().set(e.getKey(), e.getValue());
		}
		poUlozeni();
	}

	/** Pouzije ulozene hodnoty hned (nektere plati az po novem spusteni). */
	protected void poUlozeni() throws Exception {
	}

	@Override
	public void otevri() {
		new KonfiguraceDialog(PostmistrFrame.getOpenedInstance(), this).setVisible(true);
	}
}
