package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VetoException;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.FormExplorerVisualContainerEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Pruvodce: formulare (kroky) se zobrazuji po jednom, tlacitky Zpet/Dalsi se prechazi mezi
 * viditelnymi kroky, Dokoncit aplikuje kroky a Storno pruvodce zrusi. Prechod a dokonceni
 * muze posluchac zamitnout (VetoException).
 */
public class WizardFormExplorerVisual extends CardFormExplorerVisual {

	/**
	 * Bit flags to be combined with |, e.g. BUTTON_BACK | BUTTON_CANCEL = 9 means only Back and
	 * Cancel.
	 */
	public static final int BUTTON_BACK = 1;
	public static final int BUTTON_NEXT = 2;
	public static final int BUTTON_FINISH = 4;
	public static final int BUTTON_CANCEL = 8;

	JButton backButton = new JButton("< Zpět");
	JButton nextButton = new JButton("Další >");
	JButton finishButton = new JButton("Dokončit");
	JButton cancelButton = new JButton("Storno");
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 5));

	ArrayList<WizardFormExplorerVisualListener> wizardListeners = new ArrayList<WizardFormExplorerVisualListener>();

	/** Pri kazdem zobrazeni kroku se mu znovu nastavi element (a probehne jeho setup). */
	private boolean setupFormEverytime = false;

	public WizardFormExplorerVisual() {
		buttonPanel.setOpaque(false);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		buttonPanel.add(backButton);
		buttonPanel.add(nextButton);
		buttonPanel.add(finishButton);
		buttonPanel.add(cancelButton);
		add(buttonPanel, BorderLayout.SOUTH);
		backButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				back();
			}
		});
		nextButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				next();
			}
		});
		finishButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				finish();
			}
		});
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancel();
			}
		});
		// Without forms only Cancel is enabled.
		updateButtons();
	}

	public WizardFormExplorerVisual(FormExplorerVisual[] forms) {
		this();
		setForms(forms);
		// Buttons are refreshed again for the step that is current after setForms.
		updateButtons();
	}

	public void addWizardListener(WizardFormExplorerVisualListener listener) {
		// Null and duplicates are ignored, so each listener is notified once.
		if (listener != null && !wizardListeners.contains(listener)) {
			wizardListeners.add(listener);
		}
	}

	public void setSetupFormEverytime(boolean setupFormEverytime) {
		this.setupFormEverytime = setupFormEverytime;
	}

	public boolean isSetupFormEverytime() {
		return setupFormEverytime;
	}

	/**
	 * Pri setupFormEverytime dostane element jen zobrazeny krok, ostatni az pri svem zobrazeni.
	 */
	@Override
	public void setup(Element element) {
		if (isSetupFormEverytime()) {
			if (getCurrentForm() != null) getCurrentForm().setElement(element);
		} else {
			super.setup(element);
		}
	}

	/**
	 * Zobrazeni kroku: pri setupFormEverytime dostane krok znovu element, pak se prekresli
	 * tlacitka.
	 */
	@Override
	public void setCurrentForm(FormExplorerVisual form) {
		super.setCurrentForm(form);
		// The form is given the element only if the super call really made it current and there is
		// an element to pass.
		if (form != null && form == getCurrentForm() && isSetupFormEverytime() && getElement() != null) {
			form.setElement(getElement());
		}
		updateButtons();
	}

	/**
	 * Prejde na dany krok, pokud prechod posluchaci nezamitnou.
	 * @return true, pokud byl krok zmenen
	 */
	public boolean changeForm(int newIndex) {
		// An out-of-range or unchanged index is no change, and listeners are not asked.
		if (newIndex < 0 || newIndex >= getFormsCount() || newIndex == getCurrentFormIndex()) {
			return false;
		}
		FormExplorerVisualContainerEvent e = new FormExplorerVisualContainerEvent(this, getCurrentFormIndex(), newIndex);
		try {
			// Listeners are asked in registration order; the first veto skips the rest and keeps
			// the current step.
			for (int i = 0; i < wizardListeners.size(); i++) {
				wizardListeners.get(i).containerFormChanging(e);
			}
		}
		catch (VetoException ex) {
			return false;
		}
		setCurrentForm(newIndex);
		return true;
	}

	public void next() {
		changeForm(nextVisibleIndex(getCurrentFormIndex()));
	}

	public void back() {
		changeForm(previousVisibleIndex(getCurrentFormIndex()));
	}

	/**
	 * Inherited navigation also goes through next and back, so listeners can veto it too.
	 */
	@Override
	public void nextForm() {
		next();
	}

	@Override
	public void previousForm() {
		back();
	}

	/**
	 * Dokonceni: nejdriv se overi vsechny kroky (aplikace jednoho kroku muze zmenit, co overuje
	 * dalsi), posluchaci mohou zamitnout, pak se aplikuji kroky a posluchacum se oznami
	 * dokonceni. Chyba pri overeni nebo aplikaci se zobrazi a pruvodce zustane otevreny.
	 */
	public void finish() {
		try {
			// false leaves the wizard open, with no message from here.
			if (!verify()) {
				return;
			}
		}
		catch (Exception ex) {
			Dlg.exception(ex);
			return;
		}
		try {
			for (int i = 0; i < wizardListeners.size(); i++) {
				wizardListeners.get(i).wizardFinishing(this);
			}
		}
		catch (VetoException ex) {
			// A veto stops finishing silently; nothing has been applied yet.
			return;
		}
		try {
			// If apply returns false or throws, some steps may already be applied; the wizard
			// stays open and wizardFinished is not sent.
			if (!apply()) {
				return;
			}
		}
		catch (Exception ex) {
			Dlg.exception(ex);
			return;
		}
		for (int i = 0; i < wizardListeners.size(); i++) {
			wizardListeners.get(i).wizardFinished(this);
		}
	}

	/**
	 * Pri dokonceni se overuji a aplikuji vsechny viditelne kroky, ne jen zobrazeny.
	 */
	@Override
	public boolean apply() throws Exception {
		return vsechnyKroky(true);
	}

	@Override
	public boolean verify() throws Exception {
		return vsechnyKroky(false);
	}

	private boolean vsechnyKroky(boolean aplikovat) throws Exception {
		boolean ret = true;
		for (int i = 0; i < getFormsCount(); i++) {
			if (getForm(i).getVisibility()) {
				// &= does not short-circuit, so every visible step is verified or applied even
				// after one fails; hidden steps are skipped, and an exception stops the loop.
				ret &= aplikovat ? getForm(i).apply() : getForm(i).verify();
			}
		}
		return ret;
	}

	public void cancel() {
		// Cancel only notifies listeners; nothing is closed or reset here.
		for (int i = 0; i < wizardListeners.size(); i++) {
			wizardListeners.get(i).wizardCancelled(this);
		}
	}

	/**
	 * Viditelnost a povoleni tlacitek podle aktualniho kroku. Krok WizardStepForm je urcuje
	 * maskami; jinak je Zpet povoleno mimo prvni krok, Dalsi mimo posledni a Dokoncit
	 * na poslednim kroku.
	 */
	public void updateButtons() {
		// Default: all four buttons visible, Cancel always enabled.
		int visible = BUTTON_BACK | BUTTON_NEXT | BUTTON_FINISH | BUTTON_CANCEL;
		int enabled = BUTTON_CANCEL;
		if (getCurrentForm() != null) {
			if (!isCurrentFormTheFirst()) {
				enabled |= BUTTON_BACK;
			}
			if (isCurrentFormTheLast()) {
				enabled |= BUTTON_FINISH;
			}
			else {
				enabled |= BUTTON_NEXT;
			}
		}
		if (getCurrentForm() instanceof WizardStepForm) {
			WizardStepForm step = (WizardStepForm) getCurrentForm();
			// -1 keeps the default computed above; any other value replaces it whole, e.g. an
			// enabled mask of 8 leaves only Cancel enabled even on the last step.
			if (step.getVisibleButtonMask() != -1) {
				visible = step.getVisibleButtonMask();
			}
			if (step.getEnabledButtonsMask() != -1) {
				enabled = step.getEnabledButtonsMask();
			}
		}
		setButton(backButton, BUTTON_BACK, visible, enabled);
		setButton(nextButton, BUTTON_NEXT, visible, enabled);
		setButton(finishButton, BUTTON_FINISH, visible, enabled);
		setButton(cancelButton, BUTTON_CANCEL, visible, enabled);
	}

	void setButton(JButton button, int bit, int visible, int enabled) {
		button.setVisible((visible & bit) != 0);
		button.setEnabled((enabled & bit) != 0);
	}

}
