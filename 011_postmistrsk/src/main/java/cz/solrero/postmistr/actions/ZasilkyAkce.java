/*
 * Supplies the shared mail list actions (new, edit, delete, period filter) and the helpers that
 * the outgoing, incoming and contact actions rely on. The helpers locate the list or the selected
 * item in the execution environment, refresh the control, choose files and read semicolon files.
 * Others find items by submission number, append notes and open the item form. Message keys are
 * looked up with the akce. prefix. panel() marks an action for the action panel environment before
 * it is added to an enumeration.
 */
package cz.solrero.postmistr.actions;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.postmistr.PostmistrExecEnvConstants;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.PostmistrVisualUtils;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.ZasilkyElement;
import cz.solrero.postmistr.filterting.ZasilkyDatumFilterFactory;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.persist.PostmistrDB;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.postmistr.ui.ZasilkaDialog;
import cz.solrero.ui.AdvancedFileChooser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;

/**
 * Akce seznamu zasilek spolecne pro odchozi a dosle zasilky (nova, upravit, smazat, obdobi)
 * a pomocne metody akci.
 */
public class ZasilkyAkce {

	static String msg(String kod) {
		// msg("nova") looks up the key akce.nova.
		return PostmistrI18nMessage.getInstance().getMessage("akce." + kod);
	}

	/** Seznam zasilek, ze ktereho byla akce spustena (prvek env nebo prvek panelu). */
	static ZasilkyElement seznam(ExecEnv env) {
		// Lookup order is the environment element, then the element shown in an ElementPanel
		// control, then the reference's parent. The first list found wins; otherwise the method
		// returns null and callers stop without a notice.
		if (env.getElement() instanceof ZasilkyElement) {
			return (ZasilkyElement) env.getElement();
		}
		if (env.getControl() instanceof ElementPanel && ((ElementPanel) env.getControl()).getElement() instanceof ZasilkyElement) {
			return (ZasilkyElement) ((ElementPanel) env.getControl()).getElement();
		}
		if (env.getRef() != null && env.getRef().getParentElement() instanceof ZasilkyElement) {
			return (ZasilkyElement) env.getRef().getParentElement();
		}
		return null;
	}

	/** Vybrana zasilka, nebo null (akce pak upozorni). */
	static ZasilkaElement vybrana(ExecEnv env) {
		Element ref = env.getRef();
		if (ref instanceof ZasilkaElement) {
			return (ZasilkaElement) ref;
		}
		PostmistrDialogFactory.notice(msg("vyberZasilku"));
		return null;
	}

	static void obnov(ExecEnv env, UIAction akce) {
		PostmistrVisualUtils.refreshControlComponent(env, akce);
	}

	/** Soubor vybrany uzivatelem, nebo null. */
	static File soubor(String titulek, boolean ulozit) {
		AdvancedFileChooser chooser = new AdvancedFileChooser(titulek);
		// Only APPROVE_OPTION yields a file; cancel or an error gives null.
		int r = ulozit ? chooser.showSaveDialog(PostmistrFrame.getOpenedInstance()) : chooser.showOpenDialog(PostmistrFrame.getOpenedInstance());
		return r == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
	}

	/** Radky souboru rozdelene strednikem (prazdne radky se vynechaji). */
	static List<String[]> radky(File f) throws Exception {
		List<String[]> radky = new ArrayList<String[]>();
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8));
		try {
			String radek;
			while ((radek = r.readLine()) != null) {
				if (radek.trim().length() > 0) {
					// Limit -1 keeps trailing empty fields, so a;; gives three fields. Blank or
					// whitespace-only lines are skipped, but kept lines are split untrimmed.
					radky.add(radek.split(";", -1));
				}
			}
		} finally {
			r.close();
		}
		return radky;
	}

	/** Zasilka seznamu s danym podacim cislem, nebo null. */
	static ZasilkaElement podlePodacihoCisla(ZasilkyElement seznam, String podaciCislo) throws Exception {
		// The number is trimmed before the query, and only the list's own type is searched. The
		// first returned row is loaded into a new item from the list, so among duplicates the
		// database's row order decides which item is returned.
		for (Map<String, Object> r : PostmistrDB.select("SELECT * FROM P000KORESP WHERE P000_TYP = ? AND P000_PODACI_CISLO = ?",
			seznam.getTypZasilek(), podaciCislo.trim())) {
			ZasilkaElement z = seznam.createZasilka();
			z.nacti(r);
			return z;
		}
		return null;
	}

	/** Doplni radek poznamky zasilky a ulozi ji. */
	static void pridejPoznamku(ZasilkaElement z, String text) throws Exception {
		String p = z.gets("P000_POZNAMKA");
		// Notes accumulate with a ; separator. For example, Stav: A followed by Stav: B gives
		// Stav: A; Stav: B, which PohybZasilkyAction later splits back into lines. The item is
		// saved on every call.
		z.set("P000_POZNAMKA", p == null ? text : p + "; " + text);
		z.put();
	}

	/** Otevre formular zasilky; vrati, zda byla ulozena. */
	static boolean formular(ZasilkaElement z) {
		ZasilkaDialog dlg = new ZasilkaDialog(PostmistrFrame.getOpenedInstance(), z);
		dlg.setVisible(true);
		return dlg.isUlozeno();
	}

	static UIAction panel(UIAction a) {
		// Adds an environment tagged ACTION_PANEL with no element or control, and returns the same
		// action so calls can wrap the constructor inline.
		a.addEnv(null, null, PostmistrExecEnvConstants.ACTION_PANEL);
		return a;
	}

	/** Nova zasilka seznamu (z tovarny produktove rady). */
	public static class NovaZasilka extends UIAction {
		public NovaZasilka() {
			super(msg("nova"), PostmistrIcon.ODCHOZI_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			ZasilkyElement seznam = seznam(env);
			if (seznam == null) {
				return;
			}
			// Type code Z picks the outgoing factory method and any other code the incoming one.
			// The parent is set before the form opens.
			ZasilkaElement z = seznam.getTypZasilek().equals("Z") ? (ZasilkaElement) PostmistrFrame.getFactory().createNewOdchoziZasilkaElement()
				: PostmistrFrame.getFactory().createNewDoslaZasilkaElement();
			z.setParentElement(seznam);
			if (formular(z)) {
				obnov(env, this);
			}
		}
	}

	/** Uprava vybrane zasilky (na kopii; ulozeni ji zapise). */
	public static class UpravitZasilku extends UIAction {
		public UpravitZasilku() {
			super(msg("upravit"), PostmistrIcon.ODCHOZI_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			ZasilkaElement z = vybrana(env);
			if (z == null) {
				return;
			}
			try {
				// The form edits a clone, leaving the selected item unchanged when the dialog is
				// not saved.
				ZasilkaElement kopie = (ZasilkaElement) z.clone();
				if (formular(kopie)) {
					obnov(env, this);
				}
			} catch (CloneNotSupportedException e) {
				PostmistrDialogFactory.error(e);
			}
		}
	}

	/** Smazani vybrane zasilky po potvrzeni. */
	public static class SmazatZasilku extends UIAction {
		public SmazatZasilku() {
			super(msg("smazat"), PostmistrIcon.ODCHOZI_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			ZasilkaElement z = vybrana(env);
			// A zero from showAnoNe counts as yes, and deletion and refresh happen only then.
			if (z != null && PostmistrDialogFactory.showAnoNe(PostmistrFrame.getOpenedInstance(), msg("smazatOtazka"), getName()) == 0) {
				z.delete();
				obnov(env, this);
			}
		}
	}

	/** Obdobi seznamu: mesic nebo rok dnesniho data, nebo vsechny zasilky. */
	public static class Obdobi extends UIAction {
		public static final int MESIC = 0;
		public static final int ROK = 1;
		public static final int VSE = 2;

		private final int obdobi;

		public Obdobi(int obdobi) {
			// Any value other than MESIC or ROK gets the all-items label.
			super(msg(obdobi == MESIC ? "obdobiMesic" : obdobi == ROK ? "obdobiRok" : "obdobiVse"), PostmistrIcon.BAR_CHART_48);
			this.obdobi = obdobi;
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			ZasilkyElement seznam = seznam(env);
			if (seznam == null) {
				return;
			}
			Date dnes = new Date();
			// A month or year filter is built around today's date. VSE, or any other value, passes
			// null to setObdobi.
			seznam.setObdobi(obdobi == MESIC ? (ZasilkyDatumFilterFactory.DatumFilter) ZasilkyDatumFilterFactory.getFilterForMonth(dnes)
				: obdobi == ROK ? (ZasilkyDatumFilterFactory.DatumFilter) ZasilkyDatumFilterFactory.getFilterForYear(dnes) : null);
			obnov(env, this);
		}
	}
}
