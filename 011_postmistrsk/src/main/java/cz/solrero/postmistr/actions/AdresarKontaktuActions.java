/*
 * Builds the action set of the contact address book panel and implements two contact actions of
 * its own. One creates a contact in the contact dialog. The other looks up a contact's data box
 * through the data box service and stores the chosen box id on the contact. Editing and deleting
 * are reused from KontaktActions. Every action is marked for the action panel through
 * ZasilkyAkce.panel, and each action that changes data refreshes the calling control afterwards.
 */
package cz.solrero.postmistr.actions;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.PostmistrVisualUtils;
import cz.solrero.postmistr.adresar.KontaktElement;
import cz.solrero.postmistr.ui.KontaktDialog;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;
import cz.solrero.wsds.bo.DataBoxEntity;
import cz.solrero.wsds.dao.impl.DataBoxDAOImpl;
import cz.solrero.wsds.service.OwnerInfo;
import cz.solrero.wsds.service.impl.DataBoxServiceImpl;

import java.util.List;

import javax.swing.JOptionPane;

/**
 * Akce adresare kontaktu: novy, upravit, smazat a vyhledani datove schranky kontaktu.
 */
public class AdresarKontaktuActions extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(ZasilkyAkce.panel(new NovyKontakt()));
		a = adda(ZasilkyAkce.panel(new KontaktActions.UpravitKontakt()));
		// setDefault takes whatever was last assigned to a, so the edit action becomes the
		// default, not the first action added.
		setDefault(a);
		a = adda(ZasilkyAkce.panel(new KontaktActions.SmazatKontakt()));
		a = adda(ZasilkyAkce.panel(new SearchDataBoxesAction()));
	}

	/** Novy kontakt (z tovarny produktove rady) ve formulari kontaktu. */
	public static class NovyKontakt extends UIAction {
		public NovyKontakt() {
			super(ZasilkyAkce.msg("novyKontakt"), PostmistrIcon.ADRESAR_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// The dialog works on a fresh contact from the product line factory, and the control
			// is refreshed only when the dialog reports it was saved.
			KontaktDialog dlg = new KontaktDialog(PostmistrFrame.getOpenedInstance(), PostmistrFrame.getFactory().createNewKontaktElement());
			dlg.setVisible(true);
			if (dlg.isUlozeno()) {
				PostmistrVisualUtils.refreshControlComponent(env, this);
			}
		}
	}

	/**
	 * Vyhleda datovou schranku vybraneho kontaktu (podle ICO, jinak podle nazvu) pres prvni datovou
	 * schranku podatelny a vybranou schranku ulozi ke kontaktu (A001_DATABOX_ID).
	 */
	public static class SearchDataBoxesAction extends UIAction {
		public SearchDataBoxesAction() {
			super(ZasilkyAkce.msg("hledatSchranku"), PostmistrIcon.MAIL_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			KontaktElement k = KontaktActions.vybrany(env);
			if (k == null) {
				return;
			}
			try {
				// Any exception from the search lands in the error dialog below, including the
				// no-box case thrown by hledat.
				List<OwnerInfo> nalezene = hledat(k);
				String[] volby = new String[nalezene.size()];
				for (int i = 0; i < volby.length; i++) {
					volby[i] = nalezene.get(i).getDataBoxId() + " - " + nalezene.get(i).getFirmName();
				}
				// With no results the option list is empty and the initial value is null. A
				// cancelled dialog returns null, which equals no option, so nothing is stored.
				Object vyber = JOptionPane.showInputDialog(PostmistrFrame.getOpenedInstance(), ZasilkyAkce.msg("vyberSchranku"), getName(),
					JOptionPane.QUESTION_MESSAGE, null, volby, volby.length > 0 ? volby[0] : null);
				// The chosen text is mapped back to its OwnerInfo by position, because volby[i]
				// was built from nalezene.get(i). If two results render the same text, each match
				// is written and saved in turn.
				for (int i = 0; i < volby.length; i++) {
					if (volby[i].equals(vyber)) {
						k.set("A001_DATABOX_ID", nalezene.get(i).getDataBoxId());
						k.put();
						PostmistrVisualUtils.refreshControlComponent(env, this);
					}
				}
			} catch (Exception e) {
				PostmistrDialogFactory.error(e);
			}
		}

		/** Schranky nalezene pro kontakt (ICO ma prednost pred nazvem). */
		public static List<OwnerInfo> hledat(KontaktElement k) throws Exception {
			// A new service with its own DAO is built on each call. The search always runs against
			// the first listed box, so at least one box must exist.
			DataBoxServiceImpl sluzba = new DataBoxServiceImpl();
			sluzba.setDataBoxDAO(new DataBoxDAOImpl());
			List<DataBoxEntity> schranky = sluzba.allDataBoxes();
			if (schranky.isEmpty()) {
				throw new IllegalStateException(ZasilkyAkce.msg("zadnaSchranka"));
			}
			OwnerInfo kriteria = new OwnerInfo();
			// A non-null ICO is the only criterion sent. The name is used only when ICO is null.
			if (k.gets("A001_ICO") != null) {
				kriteria.setIc(k.gets("A001_ICO"));
			}
			else {
				kriteria.setFirmName(k.gets("A001_NAZEV"));
			}
			return sluzba.findDataBoxOwners(schranky.get(0).getId(), kriteria);
		}
	}
}
