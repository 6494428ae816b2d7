package cz.solrero.postmistr.actions;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.tools.SPConfigure;

import java.awt.Desktop;
import java.net.URI;

/**
 * Akce jedne odchozi zasilky: upravit (vychozi), smazat, frankovat, sledovani, pohyb zasilky,
 * notifikace adresata a dalsi kus vicekusove zasilky.
 */
public class OdchoziZasilkaActions extends UIActionEnumeration {

	@Override
	public void init() {
		// setDefault applies to the action added just before it, so it must directly follow
		// UpravitZasilku to make editing the default.
		a = adda(new ZasilkyAkce.UpravitZasilku());
		setDefault(a);
		a = adda(new ZasilkyAkce.SmazatZasilku());
		a = adda(new Frankovat());
		a = adda(new SledovaniZasilky());
		a = adda(new SledovaniZasilkyPresWeb());
		a = adda(new PohybZasilkyAction());
		a = adda(new NotifikaceAdresatu());
		a = adda(new VicekusovaZasilkaAction());
	}

	/** Zakladni trida akci nad vybranou odchozi zasilkou. */
	abstract static class AkceZasilky extends UIAction {
		AkceZasilky(String kod) {
			super(ZasilkyAkce.msg(kod), PostmistrIcon.ODCHOZI_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// vybrana already shows a notice when nothing is selected, so here we only return.
			ZasilkaElement z = ZasilkyAkce.vybrana(env);
			if (z == null) {
				return;
			}
			try {
				// The cast assumes the selection is an outgoing parcel. A ClassCastException is
				// caught below and shown as an error dialog.
				proved((OdchoziZasilkaElement) z);
			} catch (Exception e) {
				PostmistrDialogFactory.error(e);
			}
			// The view is refreshed even when proved threw, so any partial change is still shown.
			ZasilkyAkce.obnov(env, this);
		}

		abstract void proved(OdchoziZasilkaElement z) throws Exception;
	}

	/** Ofrankuje vybranou zasilku na vyplatnim stroji. */
	public static class Frankovat extends AkceZasilky {
		public Frankovat() {
			super("frankovat");
		}

		void proved(OdchoziZasilkaElement z) {
			z.frankuj(false);
		}
	}

	/** Udaje pro sledovani zasilky: podaci cislo, datum a zaznamy o pohybu. */
	public static class SledovaniZasilky extends AkceZasilky {
		public SledovaniZasilky() {
			super("sledovani");
		}

		void proved(OdchoziZasilkaElement z) {
			PostmistrDialogFactory.show(ZasilkyAkce.msg("podaciCislo") + ": " + z.getS("P000_PODACI_CISLO") + "\n"
				+ z.getS("P000_DATUM") + "\n" + z.getS("P000_POZNAMKA"));
		}
	}

	/** Sledovani zasilky na strance posty (adresa z nastaveni postmistr.sledovani.url). */
	public static class SledovaniZasilkyPresWeb extends AkceZasilky {
		public SledovaniZasilkyPresWeb() {
			super("sledovaniWeb");
		}

		void proved(OdchoziZasilkaElement z) throws Exception {
			otevriSledovani(z.gets("P000_PODACI_CISLO"));
		}
	}

	/** Pohyb zasilky: zaznamy naimportovane ze souboru o pohybu zasilek. */
	public static class PohybZasilkyAction extends AkceZasilky {
		public PohybZasilkyAction() {
			super("pohyb");
		}

		void proved(OdchoziZasilkaElement z) {
			String p = z.gets("P000_POZNAMKA");
			PostmistrDialogFactory.show(p == null ? ZasilkyAkce.msg("pohybZadny") : p.replace("; ", "\n"));
		}
	}

	/** E-mail adresatovi o odeslani zasilky (e-mailovy program s pripravenou zpravou). */
	public static class NotifikaceAdresatu extends AkceZasilky {
		public NotifikaceAdresatu() {
			super("notifikace");
		}

		void proved(OdchoziZasilkaElement z) throws Exception {
			notifikace(z);
		}
	}

	/** Dalsi kus vicekusove zasilky: kopie zasilky s odkazem na podaci cislo prvniho kusu. */
	public static class VicekusovaZasilkaAction extends AkceZasilky {
		public VicekusovaZasilkaAction() {
			super("vicekusova");
		}

		void proved(OdchoziZasilkaElement z) throws Exception {
			// The piece starts empty, with notifications off while every property is copied. It
			// then gets its own id from the sequence and a cleared posting number. Its subject
			// points at the first piece's number. Nothing is stored unless the user saves the
			// form.
			OdchoziZasilkaElement kus = (OdchoziZasilkaElement) z.createEmptyInstance();
			kus.setNotifyEnabled(false);
			kus.set(z.getProperties());
			kus.setId(PostmistrDB.genId("SEQ_P000KORESP_P000_ID"));
			kus.set("P000_PODACI_CISLO", null);
			kus.set("P000_PREDMET", ZasilkyAkce.msg("dalsiKus") + " " + z.getS("P000_PODACI_CISLO"));
			kus.setNotifyEnabled(true);
			ZasilkyAkce.formular(kus);
		}
	}

	static void otevriSledovani(String podaciCisla) throws Exception {
		// Numbers are URL-encoded and appended to the configured base, or to the localhost default
		// when the setting is missing. Several comma-joined numbers arrive as one value, with each
		// comma sent as %2C.
		OdchoziZasilkyActions.prohlizec(SPConfigure.getConfig().get("postmistr.sledovani.url", "http://localhost/sledovani?cislo=")
			+ OdchoziZasilkyActions.kodUrl(podaciCisla));
	}

	/** Pripravi e-mail adresatovi zasilky (adresa z jeho kontaktu). */
	static void notifikace(ZasilkaElement z) throws Exception {
		// Without a contact id nothing is looked up. With no e-mail found the method returns
		// silently, so the list action simply skips such parcels.
		Object email = z.get("P000_AD_A001_ID") == null ? null
			: PostmistrDB.selectValue("SELECT A001_EMAIL FROM A001ADRESA WHERE A001_ID = ?", z.get("P000_AD_A001_ID"));
		if (email == null) {
			return;
		}
		String predmet = ZasilkyAkce.msg("notifikacePredmet") + " " + z.getS("P000_PODACI_CISLO");
		URI mail = new URI("mailto:" + email + "?subject=" + OdchoziZasilkyActions.kodUrl(predmet));
		// Without desktop mail support, the mailto URI is shown in a dialog instead.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.MAIL)) {
			Desktop.getDesktop().mail(mail);
		}
		else {
			PostmistrDialogFactory.show(mail.toString());
		}
	}
}
