/*
 * Hosts one wizard in a frame and disposes the frame when that wizard finishes or is cancelled.
 * Closing the window calls cancel on the wizard, so its listeners are told, and the window is
 * centred each time it is shown.
 */
package cz.solrero.ui.wizardmodern;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import cz.solrero.tools.SPUtils;

/**
 * Okno s pruvodcem. Dokonceni nebo zruseni pruvodce okno zavre; zavreni okna pruvodce zrusi.
 */
public class WizardModernWindow extends JFrame {
	private WizardModern wizard;
	private final WizardModernListener closer = new WizardModernListener() {
		public void wizardFinished(WizardModernEvent e) {
			dispose();
		}

		public void wizardCancelled(WizardModernEvent e) {
			dispose();
		}
	};

	public WizardModernWindow() {
		super();
		getContentPane().setLayout(new BorderLayout());
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				if (wizard != null) wizard.cancel();
			}
		});
	}

	public void setWizard(WizardModern wizard) {
		if (this.wizard != null) getContentPane().remove(this.wizard);
		this.wizard = wizard;
		// The shared closer listener is what disposes this frame when the wizard ends.
		wizard.addWizardModernListener(closer);
		getContentPane().add(wizard, BorderLayout.CENTER);
		setTitle(wizard.getName());
		validate();
	}

	public void setVisible(boolean visible) {
		if (visible) SPUtils.center(this);
		super.setVisible(visible);
	}
}
