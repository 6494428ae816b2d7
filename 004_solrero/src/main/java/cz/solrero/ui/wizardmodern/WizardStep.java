package cz.solrero.ui.wizardmodern;

import java.awt.Component;

/**
 * Krok pruvodce {@link WizardModern}. Pruvodce kroku prideli index a sebe; pred prechodem
 * se kroku zepta, zda jej lze opustit (stepBecomingInvisible) a zda jej lze zobrazit
 * (stepBecomingVisible). Vypnute kroky (isStepEnabled) se preskakuji.
 */
public interface WizardStep {
	/** Komponenta zobrazena v pruvodci. */
	Component getComponent();

	String getStepName();

	int getStepIndex();

	/**
	 * The wizard calls this when it takes the step. The prevStep and nextStep arguments in the
	 * callbacks below use these indexes.
	 */
	void setStepIndex(int index);

	WizardModern getWizard();

	/**
	 * The wizard calls this with itself, so getWizard returns the owning wizard afterwards.
	 */
	void setWizard(WizardModern wizard);

	boolean isStepEnabled();

	void setStepEnabled(boolean enabled);

	/** false zabrani zobrazeni kroku; prevStep je index kroku, ze ktereho se prechazi. */
	boolean stepBecomingVisible(int prevStep) throws Exception;

	/** false zabrani opusteni kroku; nextStep je index ciloveho kroku. */
	boolean stepBecomingInvisible(int nextStep) throws Exception;

	/** Krok byl prave zobrazen. */
	void stepIsVisible();
}
