/*
 * A tree node listing the monthly reports that the active product line's factory provides, which
 * prints the chosen report on the default printer. The constructor asks the factory for each
 * report's design path and adds a Vykaz child only when the path is non-null. Each child carries
 * the P000_TYP value to filter on and the kind of data it needs. Running a Vykaz calls vytiskni
 * with the current date. vypln then computes the month bounds, compiles the design read from the
 * classpath, and fills it with the rows that radky reads from the database. The result goes to the
 * default print service without any dialog.
 */
package cz.solrero.postmistr.tisk;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.PostmistrBasePostAPI;
import cz.solrero.postmistr.PostmistrExecEnvConstants;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.productline.PostmistrFactory;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRMapCollectionDataSource;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;

/**
 * Vykazy podatelny: sestavy produktove rady (navrhy sestav z tovarny) za zvoleny mesic. Spusteni
 * vykazu ho vytiskne na vychozi tiskarne.
 */
public class VykazyElement extends DefaultElement {

	/** Data vykazu: zasilky daneho smeru, souhrn po druzich zasilek nebo frankovane zasilky. */
	public static final int SEZNAM = 0;
	/**
	 * SOUHRN groups shipments of one type by P001_ID; FRANKOVANE sums the P050POCITADLO counter
	 * table and ignores the type.
	 */
	public static final int SOUHRN = 1;
	public static final int FRANKOVANE = 2;

	public VykazyElement() {
		super(msg("name"), PostmistrIcon.TISK);
		setDescription(msg("description"));
		PostmistrFactory f = PostmistrFrame.getFactory();
		pridej("odchozi", f.getClassVykazOdchoziPosty(), "Z", SEZNAM);
		pridej("odchoziRozsireni", f.getClassVykazOdchoziPostyRozsireni(), "Z", SEZNAM);
		pridej("odchoziSouhrn", f.getClassVykazOdchoziPostySouhrn(), "Z", SOUHRN);
		pridej("dosla", f.getClassVykazDoslePosty(), "DZ", SEZNAM);
		pridej("dosla2", f.getClassVykazDoslePosty2(), "DZ", SEZNAM);
		pridej("dosla3", f.getClassVykazDoslePosty3(), "DZ", SOUHRN);
		pridej("frankovane", f.getClassPrehledVyfrankovanehoVyplatneho(), null, FRANKOVANE);
		UIActionEnumeration akce = new UIActionEnumeration();
		UIAction tisk = new UIAction(msg("tisk"), PostmistrIcon.TISK) {
			public void exec(ExecEnv env) {
				super.exec(env);
				// The action forwards only when its reference is a Vykaz, so on any other element
				// it does nothing beyond super.exec.
				if (env.getRef() instanceof Vykaz) {
					env.getRef().exec(env);
				}
			}
		};
		tisk.addEnv(null, null, PostmistrExecEnvConstants.ACTION_PANEL);
		akce.add(tisk);
		setActions(akce);
	}

	private void pridej(String kod, String navrh, String typ, int data) {
		// A null path means the line lacks this report. With the base factory all seven paths are
		// null, so this node gets no children.
		if (navrh != null) {
			addChild(new Vykaz(msg("vykaz." + kod), navrh, typ, data));
		}
	}

	/** Vykaz s cestou k navrhu sestavy. */
	public static class Vykaz extends DefaultElement {
		/**
		 * navrh is the classpath path of the design, typ is the P000_TYP value (null for
		 * FRANKOVANE), and data selects the query in radky.
		 */
		private final String navrh;
		private final String typ;
		private final int data;

		public Vykaz(String nazev, String navrh, String typ, int data) {
			super(nazev, PostmistrIcon.TISK);
			setDescription(navrh);
			this.navrh = navrh;
			this.typ = typ;
			this.data = data;
		}

		public String getNavrh() {
			return navrh;
		}

		@Override
		public boolean getAllowsChildren() {
			return false;
		}

		@Override
		public void exec(ExecEnv env) {
			try {
				// Always prints the month containing the current date. Any failure, including a
				// missing printer or design, is shown in an error dialog instead of being thrown.
				vytiskni(new Date());
			} catch (Exception e) {
				PostmistrDialogFactory.error(e);
			}
		}

		/** Vyplni vykaz za mesic daneho data a vytiskne ho na vychozi tiskarne. */
		public JasperPrint vytiskni(Date mesic) throws Exception {
			// The report is filled before the printer lookup, so a missing printer is only
			// detected after the database has been queried.
			JasperPrint tisk = vypln(mesic);
			PrintService tiskarna = PrintServiceLookup.lookupDefaultPrintService();
			// When there is no default print service, the filled report is discarded and the
			// localized "zadnaTiskarna" message is thrown.
			if (tiskarna == null) {
				throw new IllegalStateException(msg("zadnaTiskarna"));
			}
			JRPrintServiceExporter exporter = new JRPrintServiceExporter();
			exporter.setExporterInput(new SimpleExporterInput(tisk));
			SimplePrintServiceExporterConfiguration konfigurace = new SimplePrintServiceExporterConfiguration();
			konfigurace.setPrintService(tiskarna);
			// Both dialogs are turned off, so the report goes straight to the default printer.
			konfigurace.setDisplayPageDialog(Boolean.FALSE);
			konfigurace.setDisplayPrintDialog(Boolean.FALSE);
			exporter.setConfiguration(konfigurace);
			exporter.exportReport();
			return tisk;
		}

		/** Vyplni vykaz za mesic daneho data. */
		public JasperPrint vypln(Date mesic) throws Exception {
			Calendar c = Calendar.getInstance();
			c.setTime(mesic);
			// Any moment in a month becomes midnight of its first day (od). Adding one month gives
			// midnight of the next month's first day (doo), and December rolls over into January
			// of the following year. The queries use >= od and < doo, so the whole last day is
			// included and nothing from the next month is.
			c.set(Calendar.DAY_OF_MONTH, 1);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			Date od = c.getTime();
			c.add(Calendar.MONTH, 1);
			Date doo = c.getTime();
			Map<String, Object> parametry = new HashMap<String, Object>();
			parametry.put("NADPIS", getName());
			// OBDOBI holds the month and year of od in MM/yyyy form, with two digits for the
			// month.
			parametry.put("OBDOBI", new SimpleDateFormat("MM/yyyy").format(od));
			// A path without a leading slash is resolved relative to the cz.solrero.postmistr.tisk
			// package. A missing resource yields null, which is reported with the "chybiNavrh"
			// message and the path.
			InputStream in = VykazyElement.class.getResourceAsStream(navrh);
			if (in == null) {
				throw new IllegalStateException(msg("chybiNavrh") + " " + navrh);
			}
			JasperReport sestava;
			// The stream is closed even when compilation fails. The design is compiled again on
			// every fill.
			try {
				sestava = JasperCompileManager.compileReport(in);
			} finally {
				in.close();
			}
			// Each map in the list becomes one report row, and its keys are the field names the
			// design uses.
			return JasperFillManager.fillReport(sestava, parametry, new JRMapCollectionDataSource(radky(od, doo)));
		}

		protected List<Map<String, ?>> radky(Date od, Date doo) throws Exception {
			List<Map<String, ?>> radky = new ArrayList<Map<String, ?>>();
			// FRANKOVANE sums the count and price for each product group in the month.
			if (data == FRANKOVANE) {
				for (Map<String, Object> r : PostmistrDB.select("SELECT P050_PRODUKTOVA_SKUPINA, SUM(P050_POCET) AS POCET, SUM(P050_CENA) AS CENA"
					+ " FROM P050POCITADLO WHERE P050_DATUM >= ? AND P050_DATUM < ? GROUP BY P050_PRODUKTOVA_SKUPINA", od, doo)) {
					radky.add(souhrn(r.get("P050_PRODUKTOVA_SKUPINA"), r.get("POCET"), r.get("CENA")));
				}
			}
			else if (data == SOUHRN) {
				// SOUHRN counts the shipments of type typ for each P001_ID and sums their amounts.
				// The shipment name is resolved from P001_ID for each row.
				for (Map<String, Object> r : PostmistrDB.select("SELECT P001_ID, COUNT(*) AS POCET, SUM(P000_CASTKA) AS CENA FROM P000KORESP"
					+ " WHERE P000_TYP = ? AND P000_DATUM >= ? AND P000_DATUM < ? GROUP BY P001_ID", typ, od, doo)) {
					radky.add(souhrn(PostmistrBasePostAPI.getNazevZasilkyById(r.get("P001_ID")), r.get("POCET"), r.get("CENA")));
				}
			}
			else {
				// For type "Z" the name, person and address come from the P000_AD_ columns,
				// otherwise from P000_OD_; for "DZ", for example, NAZEV is read from
				// P000_OD_A001_NAZEV.
				String strana = typ.equals("Z") ? "P000_AD_" : "P000_OD_";
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				for (Map<String, Object> r : PostmistrDB.select("SELECT * FROM P000KORESP WHERE P000_TYP = ? AND P000_DATUM >= ?"
					+ " AND P000_DATUM < ? ORDER BY P000_DATUM, P000_ID", typ, od, doo)) {
					Map<String, String> m = new HashMap<String, String>();
					// A null date becomes an empty string; a non-null value must be a
					// java.util.Date, or the cast fails.
					m.put("DATUM", r.get("P000_DATUM") == null ? "" : df.format((Date) r.get("P000_DATUM")));
					m.put("DRUH", text(PostmistrBasePostAPI.getNazevZasilkyById(r.get("P001_ID"))));
					m.put("NAZEV", text(r.get(strana + "A001_NAZEV")));
					m.put("OSOBA", text(r.get(strana + "A001_OSOBA")));
					// trim removes only the outer spaces left when the street or the town is
					// empty; an empty postcode leaves a double space inside the text.
					m.put("ADRESA", (text(r.get(strana + "A001_ULICE")) + " " + text(r.get(strana + "A001_PSC")) + " "
						+ text(r.get(strana + "A001_OBEC"))).trim());
					m.put("HMOTNOST", text(r.get("P000_HMOTNOST")));
					m.put("CASTKA", text(r.get("P000_CASTKA")));
					m.put("PODACI_CISLO", text(r.get("P000_PODACI_CISLO")));
					radky.add(m);
				}
			}
			return radky;
		}

		private static Map<String, String> souhrn(Object druh, Object pocet, Object cena) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("DRUH", text(druh));
			m.put("POCET", text(pocet));
			// A numeric sum becomes a plain string with two decimals rounded half up, so 12.345
			// gives "12.35". Going through toString keeps a Double such as 0.1 as "0.1" instead of
			// its binary expansion. A null sum gives "".
			m.put("CASTKA", cena instanceof Number ? new BigDecimal(cena.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() : "");
			return m;
		}

		private static String text(Object o) {
			// Null becomes "", so report fields never receive null.
			return o == null ? "" : o.toString();
		}
	}

	/**
	 * Keys are prefixed, so msg("vykaz.odchozi") looks up "VykazyElement.vykaz.odchozi".
	 */
	private static String msg(String kod) {
		return PostmistrI18nMessage.getInstance().getMessage("VykazyElement." + kod);
	}
}
