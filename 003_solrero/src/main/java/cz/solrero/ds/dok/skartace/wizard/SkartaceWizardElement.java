/*
 * Holds the state that the wizard steps share: the two document containers, the selected values,
 * the archive id and one lazily created log per run type. The constructor gives both containers
 * the SkartaceModel children property model. The run steps read the containers and logs in their
 * setup methods.
 */
package cz.solrero.ds.dok.skartace.wizard;

import cz.solrero.ds.dok.skartace.SkartaceModel;
import cz.solrero.ds.dok.skartace.SkartacniRizeniContainer;
import cz.solrero.ds.dok.skartace.SkartacniRizeniLog;
import cz.solrero.ds.dok.skartace.SkartacniRizeniType;
import cz.solrero.explorer.DefaultElement;

import java.util.ArrayList;

public class SkartaceWizardElement extends DefaultElement {
	
	private ArrayList<Integer> vybraneUtvary = null;
	private SkartacniRizeniContainer dokumentyKArchivaci = null;
	private SkartacniRizeniContainer dokumentyKeSkartaci = null;
	private SkartacniRizeniLog skartaceLog = null;
	private SkartacniRizeniLog archivaceLog = null;
	
	
	private Object idArchive = null; 
	
	public SkartaceWizardElement(){
		
		dokumentyKArchivaci = new SkartacniRizeniContainer();
		dokumentyKArchivaci.setChildrenPropertyModel(SkartaceModel.getInstance());
		dokumentyKeSkartaci = new SkartacniRizeniContainer();
		dokumentyKeSkartaci.setChildrenPropertyModel(SkartaceModel.getInstance());
		
	}

	public SkartacniRizeniContainer getDokumentyKArchivaci() {
		return dokumentyKArchivaci;
	}

	/**
	 * A container passed to either setter is stored as it is; it does not get the property model
	 * that the constructor sets.
	 */
	public void setDokumentyKArchivaci(SkartacniRizeniContainer dokumentyKArchivaci) {
		this.dokumentyKArchivaci = dokumentyKArchivaci;
	}

	public ArrayList<Integer> getVybraneUtvary() {
		return vybraneUtvary;
	}

	public void setVybraneUtvary(ArrayList<Integer> vybraneUtvary) {
		this.vybraneUtvary = vybraneUtvary;
	}

	/**
	 * Returns the SkartacniRizeniContainer field under its DefaultElement supertype.
	 */
	public DefaultElement getDokumentyKeSkartaci() {
		return dokumentyKeSkartaci;
	}

	public void setDokumentyKeSkartaci(SkartacniRizeniContainer dokumentyKeSkartaci) {
		this.dokumentyKeSkartaci = dokumentyKeSkartaci;
	}
	
	/**
	 * Created on the first call and reused afterwards, so every caller gets the same SKARTACE log;
	 * getArchivaceLog does the same for ARCHIVACE.
	 */
	public SkartacniRizeniLog getSkartaceLog(){
		
		if(skartaceLog == null){
			
			skartaceLog = SkartacniRizeniLog.getNewInstance(SkartacniRizeniType.SKARTACE);
			
		}
		
		return skartaceLog;
		
	}
	
	public SkartacniRizeniLog getArchivaceLog(){
		
		if(archivaceLog == null){
			
			archivaceLog = SkartacniRizeniLog.getNewInstance(SkartacniRizeniType.ARCHIVACE);
			
		}
		
		return archivaceLog;
	}

	public Object getIdArchive() {
		return idArchive;
	}

	public void setIdArchive(Object idArchive) {
		this.idArchive = idArchive;
	}
	
}
