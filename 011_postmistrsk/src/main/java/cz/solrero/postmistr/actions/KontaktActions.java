/*
 * Defines the edit and delete actions for a single contact, plus the shared lookup of the selected
 * contact that the address book actions also use. Both actions take the contact from the execution
 * environment's reference. When that reference is not a contact they show a notice and stop. After
 * a change they refresh the calling control.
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

/**
 * Akce kontaktu: upravit (vychozi) a smazat.
 */
public class KontaktActions extends UIActionEnumeration {

	@Override
	public void init() {
		a = adda(new UpravitKontakt());
		setDefault(a);
		a = adda(new SmazatKontakt());
	}

	/**
	 * Returns the reference only when it is a KontaktElement. For null or any other element it
	 * shows the select-a-contact notice and returns null, so callers simply return on null.
	 */
	static KontaktElement vybrany(ExecEnv env) {
		if (env.getRef() instanceof KontaktElement) {
			return (KontaktElement) env.getRef();
		}
		PostmistrDialogFactory.notice(ZasilkyAkce.msg("vyberKontakt"));
		return null;
	}

	/** Formular vybraneho kontaktu (na kopii; ulozeni ji zapise). */
	public static class UpravitKontakt extends UIAction {
		public UpravitKontakt() {
			super(ZasilkyAkce.msg("upravitKontakt"), PostmistrIcon.ADRESAR_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			KontaktElement k = vybrany(env);
			if (k == null) {
				return;
			}
			try {
				// The dialog edits a clone, so the selected contact stays untouched if the dialog
				// is closed without saving.
				KontaktDialog dlg = new KontaktDialog(PostmistrFrame.getOpenedInstance(), (KontaktElement) k.clone());
				dlg.setVisible(true);
				if (dlg.isUlozeno()) {
					PostmistrVisualUtils.refreshControlComponent(env, this);
				}
			} catch (CloneNotSupportedException e) {
				PostmistrDialogFactory.error(e);
			}
		}
	}

	/** Smazani vybraneho kontaktu po potvrzeni. */
	public static class SmazatKontakt extends UIAction {
		public SmazatKontakt() {
			super(ZasilkyAkce.msg("smazatKontakt"), PostmistrIcon.ADRESAR_48);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			KontaktElement k = vybrany(env);
			// A result of 0 from showAnoNe counts as confirmation. The && short-circuits, so no
			// question is asked when nothing is selected.
			if (k != null && PostmistrDialogFactory.showAnoNe(PostmistrFrame.getOpenedInstance(), ZasilkyAkce.msg("smazatKontaktOtazka"), getName()) == 0) {
				k.delete();
				PostmistrVisualUtils.refreshControlComponent(env, this);
			}
		}
	}
}
