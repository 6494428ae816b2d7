/*
 * Declares the archive's properties and the table columns that show them, and hands out one shared
 * model instance.
 */
package cz.solrero.ds.archive;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

public class ArchiveModel extends ElementPropertyModel {

	static ArchiveModel instance;
	
	public void init() {
		setModelName("archiveModel");
		
		// The id is marked as both primary key and sequence.
		p=add(new ElementProperty("D059_ID", "ID", Integer.class));
		p.setPrimaryKey(true);
		p.setSequence(true);

		p=add(new ElementProperty("D059_NAME", "Název", String.class));
		p.setNameColumn(true);
		
		p=add(new ElementProperty("D059_D003_ID", "ID úložiště", Integer.class));
		p.setNameColumn(true);
		
		p=add(new ElementProperty("D003_NAZEV", "Název úložiště", String.class));
		
		// Only the archive name and the storage name are shown as table columns, so the two id
		// properties stay hidden in tables.
		setTableColumns(new String[]{"D059_NAME", "D003_NAZEV"});
		
	}
	
	/**
	 * Created on the first call, and every later call returns that same object.
	 */
	public static ArchiveModel getInstance(){
		if (instance==null){
			instance=new ArchiveModel();
		}
		return instance;
	}
	
}
