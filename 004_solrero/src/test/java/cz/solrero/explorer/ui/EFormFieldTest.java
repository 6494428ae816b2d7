/*
 * Swing tests of form fields, run on the event dispatch thread. bindTo links an email or contact
 * field to a check box so that its controls follow the box's selection. LimitedETextField keeps
 * text and caret consistent across inserts and limit changes. A text field bound to an email field
 * follows what is typed into it.
 */
package cz.solrero.explorer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Policka formularu: e-mailove a kontaktni policko svazane se zaskrtavacim polickem a policko
 * s omezenou delkou textu. Pod Xvfb.
 */
public class EFormFieldTest {

	@Test
	public void panelFieldsBoundToCheckBoxAreDisabledWhenTheBoxIsCleared() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			ECheckBox box = new ECheckBox("POSILAT");
			box.setSelected(true);
			EEmailField email = new EEmailField("EMAIL");
			email.setText("jan.novak@example.cz");
			email.bindTo(box);
			// The box starts selected, so this click clears it and must disable both the text
			// field and its button; the next click enables them again.
			box.doClick();
			assertFalse(email.getTextField().isEnabled());
			assertFalse(email.jButton1.isEnabled());
			box.doClick();
			assertTrue(email.getTextField().isEnabled());
			assertTrue(email.jButton1.isEnabled());

			EKontaktField2 kontakt = new EKontaktField2();
			kontakt.bindTo(box);
			// The box is selected again before this click, so the click clears it and disables the
			// contact field's combo box and button.
			box.doClick();
			assertFalse(kontakt.eComboBox1.isEnabled());
			assertFalse(kontakt.orgStruButton.isEnabled());
		});
	}

	@Test
	public void limitedFieldKeepsItsTextAndMovesTheCaretOncePerTypedCharacter() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			LimitedETextField f = new LimitedETextField(10);
			f.setText("Praha");
			f.setCaretPosition(1);
			// Inserting at 1 in "Praha" gives "Pxraha" with the caret at 2, just past the inserted
			// character. Raising the limit must not change the text, and a second insert still
			// moves the caret by one.
			f.replaceSelection("x");
			assertEquals("Pxraha", f.getText());
			assertEquals(2, f.getCaretPosition());
			f.setLimit(20);
			assertEquals("Pxraha", f.getText());
			f.setCaretPosition(1);
			f.replaceSelection("y");
			assertEquals(2, f.getCaretPosition());
		});
	}

	@Test
	public void fieldBoundToEmailFieldSeesWhatTheUserTypes() throws Exception {
		final EEmailField email = new EEmailField("EMAIL");
		final ETextField kopie = new ETextField("KOPIE");
		SwingUtilities.invokeAndWait(() -> {
			kopie.bindTo(email);
			email.getTextField().replaceSelection("jan.novak@example.cz");
		});
		// The copy is checked after a 500 ms sleep, in a separate invokeAndWait block.
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> assertEquals("jan.novak@example.cz", kopie.getText()));
	}
}
