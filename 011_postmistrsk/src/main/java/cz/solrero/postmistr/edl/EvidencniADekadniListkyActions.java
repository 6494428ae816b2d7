/*
 * An action set for consignment lists with a single action that opens a window of registered
 * consignments. The action takes the current ZasilkyElement, loads its consignments, and keeps the
 * outgoing ones that carry a posting number. It shows them in a PickListDialog through a temporary
 * DefaultElement that borrows the list's property model. Any other element type makes the action
 * do nothing, and errors go to the error dialog.
 */
package cz.solrero.postmistr.edl;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.OdchoziZasilkaElement;
import cz.solrero.postmistr.PostmistrFrame;
import cz.solrero.postmistr.PostmistrIcon;
import cz.solrero.postmistr.ZasilkaElement;
import cz.solrero.postmistr.ZasilkyElement;
import cz.solrero.postmistr.i18n.PostmistrI18nMessage;
import cz.solrero.postmistr.ui.PickListDialog;
import cz.solrero.postmistr.ui.PostmistrDialogFactory;

import java.util.ArrayList;

/**
 * Evidencni a dekadni listky: prehledy doporucenych zasilek zobrazeneho obdobi.
 */
public class EvidencniADekadniListkyActions extends UIActionEnumeration {

	@Override
	public void init() {
		// The evidence-slip window is the only action registered here.
		a = adda(new EvidencniListkyWindowAction());
	}

	/** Okno evidencnich listku: zasilky obdobi s podacim cislem. */
	public static class EvidencniListkyWindowAction extends UIAction {
		public EvidencniListkyWindowAction() {
			super(PostmistrI18nMessage.getInstance().getMessage("akce.evidencniListky"), PostmistrIcon.TISK);
		}

		@Override
		public void exec(ExecEnv env) {
			super.exec(env);
			// The action does nothing unless it is run on a consignment list.
			if (!(env.getElement() instanceof ZasilkyElement)) {
				return;
			}
			ZasilkyElement seznam = (ZasilkyElement) env.getElement();
			try {
				DefaultElement listky = new DefaultElement(getName());
				// The temporary node reuses the source list's property model, so the dialog shows
				// the same columns.
				listky.setChildrenPropertyModel(seznam.getChildrenPropertyModel());
				ArrayList<ZasilkaElement> evidovane = new ArrayList<ZasilkaElement>();
				for (ZasilkaElement z : seznam.nactiZasilky()) {
					// Incoming consignments and outgoing ones whose posting number is null are
					// skipped; only null is checked, so an empty string still passes.
					if (z instanceof OdchoziZasilkaElement && z.gets("P000_PODACI_CISLO") != null) {
						evidovane.add(z);
					}
				}
				listky.setElements(evidovane);
				PickListDialog dlg = new PickListDialog(PostmistrFrame.getOpenedInstance());
				// The window name identifies this dialog as evidencniListky.
				dlg.setWindowName("evidencniListky");
				dlg.setElement(listky);
				dlg.setVisible(true);
			} catch (Exception e) {
				// Any failure while loading or opening the dialog is reported through the error
				// dialog.
				PostmistrDialogFactory.error(e);
			}
		}
	}
}
