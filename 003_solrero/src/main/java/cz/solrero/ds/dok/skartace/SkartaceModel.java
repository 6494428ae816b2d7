/*
 * Provides one lazily created document list model whose init swaps the inherited table columns for
 * two.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.dok.DocumentSeznamModel;

public class SkartaceModel extends DocumentSeznamModel {
 
	private static SkartaceModel instance = null;
	
	private SkartaceModel(){
		
	}

	public static SkartaceModel getInstance(){
		if(instance==null){
			instance = new SkartaceModel();
		}
		return instance;
	}

	@Override
    public void init(){
        super.init();
        // Clears the columns set by super.init first, so only the two listed remain.
        setTableColumnsNone();
        setTableColumns(new String[]{"DISPLAYNAME","A001_NAZEV"});
    }
}
