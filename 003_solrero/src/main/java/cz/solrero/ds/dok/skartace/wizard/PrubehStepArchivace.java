/*
 * Wizard step that places a PrubehStep for an ARCHIVACE run in its centre. setup gives that
 * PrubehStep the archiving log and the documents to archive, attaches the archive found by
 * getIdArchive under the "ARCHIVE" property, and then starts the run. When the run finishes, the
 * step records this and reapplies its button masks.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.archive.Archive;
import cz.solrero.ds.dok.skartace.SkartacniRizeniContainer;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.explorer.Element;
import cz.solrero.ui.Dlg;

import java.awt.BorderLayout;

public class PrubehStepArchivace extends SkartacniRizeniStep implements PrubehStepListener{

	public static final String ID = "prubehStepArchivace";
	
	public final PrubehStep prubehStep = new PrubehStep(SkartacniRizeniType.ARCHIVACE);
	
	private boolean ukonceno = false;

	public PrubehStepArchivace() {
		super();
		
		this.setFormId(ID);

		this.setName("Průběh archivování");

		this.setDescription("Průběh archivování");
		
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
		
		// super.setup calls setButton first, so while the run is in progress the enabled mask is
		// 8.
		super.setup(element);
		
		prubehStep.setLog(((SkartaceWizardElement) element).getArchivaceLog());
		
		SkartacniRizeniContainer skartovaciContainer = ((SkartaceWizardElement)element).getDokumentyKArchivaci();
		
		Object archiveId = ((SkartaceWizardElement)element).getIdArchive();
		
		// If looking up the archive fails, a dialog is shown and the run still starts, without the
		// "ARCHIVE" property.
		try {
			
			skartovaciContainer.addProperties("ARCHIVE",Archive.getArchive(archiveId));
			
		} catch (Exception e) {
			Dlg.exception(e);
			e.printStackTrace();
		}
		
		prubehStep.setup(skartovaciContainer);
		
	}
	
	@Override
	protected void setButton() {
		
		// Visible mask 10 is 8 plus 2; finishing changes the enabled mask from 8 to 10, so the
		// button on bit 2 is enabled too.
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
	
	

}  //  @jve:decl-index=0:visual-constraint="0,14"
