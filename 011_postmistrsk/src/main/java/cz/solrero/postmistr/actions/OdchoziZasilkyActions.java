/*
 * Assembles the outgoing mail list panel actions and implements the list-wide ones. These write
 * the period's items to a semicolon file or an XML sheet, read items and post office files back,
 * check for missing data, recalculate postage, and open tracking and mail notifications. List
 * actions derive from AkceSeznamu, which resolves the list from the environment, loads its items
 * once and hands both to proved. AkceSeznamu shows any exception in an error dialog and then
 * refreshes the control. The three note imports share ImportPoznamek, which AutomatickyImport also
 * drives directly for files found in a configured folder.
 */
package cz.solrero.postmistr.actions;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.ZasilkyElement;
import cz.solrero.postmistr.edl.EvidencniADekadniListkyActions;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.tools.SPConfigure;

import java.awt.Desktop;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Akce seznamu odchozich zasilek: nova, upravit, smazat, frankovat, obdobi seznamu, vymena dat
 * s postou (podaci disketa, elektronicky podaci arch, soubory pohybu a dobirek), kontrola
 * a prepocet vyplatneho.
 */
public class OdchoziZasilkyActions extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.NovaZasilka()));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.UpravitZasilku()));
		// Edit becomes the default because setDefault reads a right after the edit action is
		// stored in it.
		setDefault(a);
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.SmazatZasilku()));
		a = adda(ZasilkyAkce.panel(new OdchoziZasilkaActions.Frankovat()));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.Obdobi(ZasilkyAkce.Obdobi.MESIC)));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.Obdobi(ZasilkyAkce.Obdobi.ROK)));
		a = adda(ZasilkyAkce.panel(new ZasilkyAkce.Obdobi(ZasilkyAkce.Obdobi.VSE)));
		a = adda(ZasilkyAkce.panel(new ImportPodaciDiskety()));
		a = adda(ZasilkyAkce.panel(new ExportPodaciDiskety()));
		a = adda(ZasilkyAkce.panel(new ElektronickyPodaciArchAction()));
		a = adda(ZasilkyAkce.panel(new KontrolaZasilek()));
		a = adda(ZasilkyAkce.panel(new ImportSouboruOPohynuZasilky()));
		a = adda(ZasilkyAkce.panel(new ImportVplacenychDobirek()));
		a = adda(ZasilkyAkce.panel(new ImportBezdokladovychDobirek()));
		a = adda(ZasilkyAkce.panel(new AutomatickyImport()));
		a = adda(ZasilkyAkce.panel(new ZjisteniStavuZasilek()));
		a = adda(ZasilkyAkce.panel(new NotifikaceAdresatu()));
		a = adda(ZasilkyAkce.panel(new recountPriceForRateLevelOne()));
		a = adda(ZasilkyAkce.panel(new EvidencniADekadniListkyActions.EvidencniListkyWindowAction()));
	}

	/** Zakladni trida akci nad vsemi zasilkami zobrazeneho obdobi seznamu. */
	abstract static class AkceSeznamu extends UIAction {
		AkceSeznamu(String kod) {
			super(ZasilkyAkce.msg(kod), PostmistrIcon.ODCHOZI_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			ZasilkyElement seznam = ZasilkyAkce.seznam(env);
			if (seznam == null) {
				return;
			}
			try {
				// Items are loaded before proved runs. Exceptions are caught here, so the refresh
				// below happens whether or not the action failed.
				proved(seznam, seznam.nactiZasilky());
			} catch (Exception e) {
				PostmistrDialogFactory.error(e);
			}
			ZasilkyAkce.obnov(env, this);
		}

		abstract void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception;
	}

	/** Radek podaci diskety: podaci cislo;datum;druh;adresat;ulice;PSC;obec;stat;hmotnost;vyplatne. */
	static String radekDiskety(ZasilkaElement z) {
		// A null date or kind code becomes an empty field. The ten fields keep the same order that
		// ImportPodaciDiskety reads back by index, and dates use the same dd.MM.yyyy pattern it
		// parses.
		Object d = z.get("P000_DATUM");
		return z.getS("P000_PODACI_CISLO") + ";" + (d == null ? "" : new SimpleDateFormat("dd.MM.yyyy").format(d)) + ";"
			+ (z.getKodZasilky() == null ? "" : z.getKodZasilky()) + ";" + z.getS("P000_AD_A001_NAZEV") + ";"
			+ z.getS("P000_AD_A001_ULICE") + ";" + z.getS("P000_AD_A001_PSC") + ";" + z.getS("P000_AD_A001_OBEC") + ";"
			+ z.getS("P000_AD_A900_ID_STAT") + ";" + z.getS("P000_HMOTNOST") + ";" + z.getS("P000_CASTKA");
	}

	static void zapis(File f, String text) throws Exception {
		// FileOutputStream truncates an existing file, and text is written as UTF-8. The finally
		// block closes the writer even when write throws.
		Writer w = new OutputStreamWriter(new FileOutputStream(f), StandardCharsets.UTF_8);
		try {
			w.write(text);
		} finally {
			w.close();
		}
	}

	/** Export zasilek obdobi do souboru podaci diskety. */
	public static class ExportPodaciDiskety extends AkceSeznamu {
		public ExportPodaciDiskety() {
			super("exportDiskety");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			// A cancelled save dialog yields null and nothing happens. Otherwise each item becomes
			// one CRLF-terminated row, and the count shown is the list size.
			File f = ZasilkyAkce.soubor(getName(), true);
			if (f != null) {
				StringBuilder sb = new StringBuilder();
				for (ZasilkaElement z : zasilky) {
					sb.append(radekDiskety(z)).append("\r\n");
				}
				zapis(f, sb.toString());
				PostmistrDialogFactory.show(getName() + ": " + zasilky.size());
			}
		}
	}

	/** Import zasilek ze souboru podaci diskety (kazdy radek nova odchozi zasilka). */
	public static class ImportPodaciDiskety extends AkceSeznamu {
		public ImportPodaciDiskety() {
			super("importDiskety");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			File f = ZasilkyAkce.soubor(getName(), false);
			if (f == null) {
				return;
			}
			int pocet = 0;
			for (String[] r : ZasilkyAkce.radky(f)) {
				// Rows with fewer than ten fields are skipped silently. Because radky keeps
				// trailing empty fields, a row like A;;;;;;;;; still has ten fields and is
				// imported.
				if (r.length < 10) {
					continue;
				}
				ZasilkaElement z = seznam.createZasilka();
				// Change notifications are off while the row's fields are copied into the new
				// item.
				z.setNotifyEnabled(false);
				z.set("P000_TYP", seznam.getTypZasilek());
				// Empty fields are stored as null. A non-empty date must match dd.MM.yyyy, and
				// weight and amount must parse as BigDecimal. Otherwise the exception ends the
				// whole import, while rows already put stay saved and no count is shown.
				z.set("P000_PODACI_CISLO", r[0].length() > 0 ? r[0] : null);
				z.set("P000_DATUM", r[1].length() > 0 ? new SimpleDateFormat("dd.MM.yyyy").parse(r[1]) : null);
				z.setTypZasilky(PostmistrBasePostAPI.getIdZasilkyByCode(r[2]));
				// Fields 3 to 7 map onto these five address columns in order, so r[3] is the name
				// and r[7] the country.
				String[] sloupce = {"P000_AD_A001_NAZEV", "P000_AD_A001_ULICE", "P000_AD_A001_PSC", "P000_AD_A001_OBEC", "P000_AD_A900_ID_STAT"};
				for (int i = 0; i < sloupce.length; i++) {
					z.set(sloupce[i], r[3 + i].length() > 0 ? r[3 + i] : null);
				}
				z.set("P000_HMOTNOST", r[8].length() > 0 ? new BigDecimal(r[8]) : null);
				z.set("P000_CASTKA", r[9].length() > 0 ? new BigDecimal(r[9]) : null);
				z.put();
				pocet++;
			}
			PostmistrDialogFactory.show(getName() + ": " + pocet);
		}
	}

	/** Elektronicky podaci arch (XML) se zasilkami obdobi. */
	public static class ElektronickyPodaciArchAction extends AkceSeznamu {
		public ElektronickyPodaciArchAction() {
			super("podaciArch");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			File f = ZasilkyAkce.soubor(getName(), true);
			if (f == null) {
				return;
			}
			// The whole XML document is built in memory and written with one zapis call.
			StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<podaciArch>\n");
			for (ZasilkaElement z : zasilky) {
				sb.append("  <zasilka podaciCislo=\"").append(xml(z.getS("P000_PODACI_CISLO"))).append("\" druh=\"")
					.append(xml(z.getKodZasilky())).append("\" hmotnost=\"").append(xml(z.getS("P000_HMOTNOST")))
					.append("\" vyplatne=\"").append(xml(z.getS("P000_CASTKA"))).append("\">\n    <adresat nazev=\"")
					.append(xml(z.getS("P000_AD_A001_NAZEV"))).append("\" psc=\"").append(xml(z.getS("P000_AD_A001_PSC")))
					.append("\" obec=\"").append(xml(z.getS("P000_AD_A001_OBEC"))).append("\"/>\n  </zasilka>\n");
			}
			zapis(f, sb.append("</podaciArch>\n").toString());
		}

		private static String xml(String s) {
			// Null becomes an empty attribute value. & is replaced first so that the entities
			// added for < and quotes are not escaped a second time.
			return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
		}
	}

	/** Kontrola zasilek obdobi: chybejici druh, adresat, hmotnost nebo vyplatne. */
	public static class KontrolaZasilek extends AkceSeznamu {
		public KontrolaZasilek() {
			super("kontrola");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) {
			StringBuilder chyby = new StringBuilder();
			for (ZasilkaElement z : zasilky) {
				String chybi = (z.getTypZasilky() == null ? " druh" : "") + (z.get("P000_AD_A001_NAZEV") == null ? " adresát" : "")
					+ (z.get("P000_HMOTNOST") == null ? " hmotnost" : "") + (z.get("P000_CASTKA") == null ? " výplatné" : "");
				if (chybi.length() > 0) {
					chyby.append("\n").append(z.getId()).append(":").append(chybi);
				}
			}
			// With no problems only the ok message is shown. Otherwise the problem lines follow
			// the error heading, one item per line.
			PostmistrDialogFactory.show(chyby.length() == 0 ? ZasilkyAkce.msg("kontrolaOk") : ZasilkyAkce.msg("kontrolaChyby") + chyby);
		}
	}

	/** Import souboru posty (podaci cislo;text) do poznamek zasilek; vrati pocet zapsanych. */
	abstract static class ImportPoznamek extends AkceSeznamu {
		/**
		 * Text placed in front of each imported note; it is the only thing that distinguishes the
		 * three imports.
		 */
		private final String predpona;

		ImportPoznamek(String kod, String predpona) {
			super(kod);
			this.predpona = predpona;
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			File f = ZasilkyAkce.soubor(getName(), false);
			if (f != null) {
				PostmistrDialogFactory.show(getName() + ": " + importuj(seznam, f));
			}
		}

		/**
		 * Called both by proved and by AutomatickyImport. It returns the number of rows matched to
		 * an item. Rows with fewer than two fields, or with a number not found in the list's type,
		 * are skipped. For example, 123;doručeno with prefix Stav: adds Stav: doručeno to item
		 * 123.
		 */
		int importuj(ZasilkyElement seznam, File f) throws Exception {
			int pocet = 0;
			for (String[] r : ZasilkyAkce.radky(f)) {
				ZasilkaElement z = r.length > 1 ? ZasilkyAkce.podlePodacihoCisla(seznam, r[0]) : null;
				if (z != null) {
					// Each row reloads the item through a fresh query before appending and saving.
					ZasilkyAkce.pridejPoznamku(z, predpona + r[1].trim());
					pocet++;
				}
			}
			return pocet;
		}
	}

	/** Soubor o pohybu zasilek: stav zasilky do poznamky. */
	public static class ImportSouboruOPohynuZasilky extends ImportPoznamek {
		public ImportSouboruOPohynuZasilky() {
			super("importPohybu", "Stav: ");
		}
	}

	/** Soubor vplacenych dobirek: vyplacena castka do poznamky. */
	public static class ImportVplacenychDobirek extends ImportPoznamek {
		public ImportVplacenychDobirek() {
			super("importDobirek", "Dobírka vplacena: ");
		}
	}

	/** Soubor bezdokladovych dobirek: castka do poznamky. */
	public static class ImportBezdokladovychDobirek extends ImportPoznamek {
		public ImportBezdokladovychDobirek() {
			super("importBezdokladovych", "Bezdokladová dobírka: ");
		}
	}

	/**
	 * Automaticky import ze slozky z nastaveni (postmistr.import.slozka): soubory pohyb*.txt,
	 * dobirky*.txt a bezdokladove*.txt; zpracovane soubory dostanou priponu .hotovo.
	 */
	public static class AutomatickyImport extends AkceSeznamu {
		public AutomatickyImport() {
			super("automatickyImport");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			// The folder comes from configuration, falling back to the user's home directory.
			File slozka = new File(SPConfigure.getConfig().get("postmistr.import.slozka", System.getProperty("user.home")));
			ImportPoznamek[] importy = {new ImportSouboruOPohynuZasilky(), new ImportVplacenychDobirek(), new ImportBezdokladovychDobirek()};
			// predpony[j] selects importy[j], so the two arrays must stay aligned. None of the
			// prefixes starts another, so a file matches at most one import.
			String[] predpony = {"pohyb", "dobirky", "bezdokladove"};
			int pocet = 0;
			File[] soubory = slozka.listFiles();
			// listFiles returns null when the path is not a readable directory, and the loop
			// condition treats that as no files.
			for (int i = 0; soubory != null && i < soubory.length; i++) {
				for (int j = 0; j < predpony.length; j++) {
					if (soubory[i].getName().startsWith(predpony[j]) && soubory[i].getName().endsWith(".txt")) {
						pocet += importy[j].importuj(seznam, soubory[i]);
						// Appending .hotovo removes the .txt ending, so the file no longer matches
						// on a later run. For example, pohyb1.txt becomes pohyb1.txt.hotovo.
						soubory[i].renameTo(new File(soubory[i].getPath() + ".hotovo"));
					}
				}
			}
			PostmistrDialogFactory.show(getName() + ": " + pocet);
		}
	}

	/** Zjisteni stavu zasilek obdobi na strance sledovani zasilek (adresa z nastaveni). */
	public static class ZjisteniStavuZasilek extends AkceSeznamu {
		public ZjisteniStavuZasilek() {
			super("zjisteniStavu");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			StringBuilder cisla = new StringBuilder();
			for (ZasilkaElement z : zasilky) {
				if (z.gets("P000_PODACI_CISLO") != null) {
					// Only items with a submission number are joined, comma-separated without
					// spaces, e.g. A1,B2. The text is then URL-encoded by kodUrl and appended to
					// the tracking address, and it stays empty when no item has a number.
					cisla.append(cisla.length() > 0 ? "," : "").append(z.gets("P000_PODACI_CISLO"));
				}
			}
			OdchoziZasilkaActions.otevriSledovani(cisla.toString());
		}
	}

	/** E-mail adresatum zasilek obdobi (e-mailovy program s pripravenou zpravou). */
	public static class NotifikaceAdresatu extends AkceSeznamu {
		public NotifikaceAdresatu() {
			super("notifikace");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			// notifikace returns without action for items whose contact has no e-mail. Each other
			// item opens its own mail message.
			for (ZasilkaElement z : zasilky) {
				OdchoziZasilkaActions.notifikace(z);
			}
		}
	}

	/** Prepocet vyplatneho zasilek obdobi podle platneho ceniku a ulozeni. */
	public static class recountPriceForRateLevelOne extends AkceSeznamu {
		public recountPriceForRateLevelOne() {
			super("prepocet");
		}

		void proved(ZasilkyElement seznam, List<ZasilkaElement> zasilky) throws Exception {
			int pocet = 0;
			for (ZasilkaElement z : zasilky) {
				// Only outgoing items that the list allows editing are recalculated and saved, and
				// the count shown covers those items alone.
				if (z instanceof OdchoziZasilkaElement && seznam.isZasilkaEditable(z)) {
					((OdchoziZasilkaElement) z).countVyplatne(false);
					z.put();
					pocet++;
				}
			}
			PostmistrDialogFactory.show(getName() + ": " + pocet);
		}
	}

	static void prohlizec(String adresa) throws Exception {
		// When the desktop cannot open a browser, the address is shown in a dialog instead. A
		// malformed address makes the URI constructor throw.
		if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			Desktop.getDesktop().browse(new URI(adresa));
		}
		else {
			PostmistrDialogFactory.show(adresa);
		}
	}

	static String kodUrl(String s) throws Exception {
		// URLEncoder turns spaces into +, so + is then replaced by %20; a literal + was already
		// encoded as %2B and is unaffected. Null is encoded as empty text. Example: a b+c becomes
		// a%20b%2Bc.
		return URLEncoder.encode(s == null ? "" : s, "UTF-8").replace("+", "%20");
	}
}
