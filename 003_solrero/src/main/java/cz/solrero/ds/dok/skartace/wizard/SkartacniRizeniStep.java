/*
 * Base for the run steps; setup only reapplies the button masks through the subclass's setButton.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ui.WizardStepForm;

public abstract class SkartacniRizeniStep extends WizardStepForm{
	
	void initializeUI(){
		
		this.setOpaque(false);
		
	}

	protected abstract void setButton();

	public void setup(Element element) {
		
		setButton();
		
	}
	
}
