package cz.solrero.postmistrsk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.postmistr.model.StrediskoElement;
import cz.solrero.postmistrsk.PostmistrSKTestSupport;
import cz.solrero.postmistrsk.persist.VyplatnyZuctovaciListok;

import org.junit.BeforeClass;
import org.junit.Test;

public class UverPostovehoDialogTest {

	@BeforeClass
	public static void priprava() throws Exception {
		PostmistrSKTestSupport.pripravit();
	}

	private static int pocetListku(UverPostovehoForm form, Object stredisko) {
		DefaultElement listky = (DefaultElement) form.vykazyPanel.getElement();
		for (Object l : listky.getElements()) {
			assertEquals(stredisko, ((VyplatnyZuctovaciListok) l).getStredisko().getId());
		}
		return listky.getElements().size();
	}

	/** Uver postovneho: vyplatne zuctovaci listky mesice pro kazde stredisko. */
	@Test
	public void payoutSlipsAreListedPerCentreAndMonth() throws Exception {
		UverPostovehoDialog dlg = new UverPostovehoDialog();
		UverPostovehoForm form = dlg.form;
		StrediskoElement vlastni = form.currentStredisko;
		assertTrue(vlastni.isVlastnik());
		assertTrue(pocetListku(form, vlastni.getId()) >= 2);

		for (int i = 0; i < form.strediskoCombo.getItemCount(); i++) {
			StrediskoElement s = (StrediskoElement) form.strediskoCombo.getItemAt(i);
			if (!s.isVlastnik()) {
				form.strediskoCombo.setSelectedIndex(i);
				assertTrue(pocetListku(form, s.getId()) >= 1);
			}
		}
		String obdobi = form.periodLabel.getText();
		form.prevButton.doClick();
		assertTrue(!obdobi.equals(form.periodLabel.getText()));
		form.nextButton.doClick();
		assertEquals(obdobi, form.periodLabel.getText());
	}
}
