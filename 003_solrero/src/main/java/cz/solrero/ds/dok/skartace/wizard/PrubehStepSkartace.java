/*
 * Wizard step that places a PrubehStep for a SKARTACE run in its centre and starts it in setup,
 * using the element's SKARTACE log and its dokumentyKeSkartaci container. When PrubehStep reports
 * that the run has finished, ukonceno is set and setButton changes the enabled mask from 8 to 10.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.explorer.Element;

import java.awt.BorderLayout;

public class PrubehStepSkartace extends SkartacniRizeniStep implements PrubehStepListener{
	
	public static final String ID = "prubehStepSkartace";
	
	public final PrubehStep prubehStep = new PrubehStep(SkartacniRizeniType.SKARTACE);
	
	private boolean ukonceno = false;

	public PrubehStepSkartace() {
		super();
		
		this.setFormId(ID);

		this.setName("Průběh skartování");

		this.setDescription("Průběh skartování");
		
		initUI();
		
		prubehStep.addPrubehStepFinishedListener(this);
		
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initUI() {
		
		super.initializeUI();
		
		this.setLayout(new BorderLayout());
		
		this.add(prubehStep, BorderLayout.CENTER);

	}
	
	@Override
	public void setup(Element element) {
		
		super.setup(element);
		
		prubehStep.setLog(((SkartaceWizardElement) element).getSkartaceLog());
		
		// Declared as DefaultElement but holding a SkartacniRizeniContainer, which
		// PrubehStep.setup casts back to that type.
		Element skartovaciContainer = ((SkartaceWizardElement)element).getDokumentyKeSkartaci();
		
		prubehStep.setup(skartovaciContainer);
		
	}
	
	@Override
	protected void setButton() {
		
		setVisibleButtonMask(10);
		
		if(ukonceno){
			
			setEnabledButtonsMask(10);
			
		}else{
			
			setEnabledButtonsMask(8);
			
		}
		
	}

	public void skartacniRizeniFinished(PrubehStepFinishedEvent event) {
		
		ukonceno = true;
		
		setButton();
	
	}

}
