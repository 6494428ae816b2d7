/*
 * Provides one lazily created property model whose init, after the inherited properties, adds
 * D002_D004_SKARTZN as a String and D002_D004_LHUTA as an Integer.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class SkartaceSimpleModel extends ElementPropertyModel {
	
	public static SkartaceSimpleModel instance = null;
	
	private SkartaceSimpleModel(){
			
	}
	
	public void init(){
		super.init();
		p = add(new ElementProperty("D002_D004_SKARTZN","",String.class));
		p = add(new ElementProperty("D002_D004_LHUTA","",Integer.class));
	}
	
	
	public static SkartaceSimpleModel getInstance(){
		if(instance==null){
			instance = new SkartaceSimpleModel();
		}
		return instance;
	}
}
