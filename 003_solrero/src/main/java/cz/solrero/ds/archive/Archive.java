/*
 * Represents one archive record as a property element whose values sit under column keys such as
 * D059_ID, D059_NAME and D059_D003_ID. The constructor attaches the shared archive model, actions
 * and icon, and the shared instantiator turns row maps into filled instances. Saving, server
 * deletion and lookup by id all go through the document API.
 */
package cz.solrero.ds.archive;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.Map;

public class Archive extends AbstractPropertyElement {
	
	/**
	 * Created on the first getInstantiator call and reused by every later call.
	 */
	private static PropertyElementInstantiator instantiatorInstance = null;
	
	static ViewMode[] viewModes = {new ArchivePropertiesForm()};
	
	public static EComboBox getArchiveCombo(){
		
		SimpleSelect simpleSelect=new SimpleSelect("archiveSimpleSelect", "D059ARCHIV", "D059_ID", "D059_NAME", "D059_NAME", null, null, false);
		
		EComboBox combo=new EComboBox(simpleSelect);
		
		// The first entry is preselected only when the D059ARCHIV select returned rows, so an
		// empty table leaves the combo with no selection.
		if (combo.getItemCount()>0)combo.setSelectedIndex(0);
		
		return combo;
		
	}
	
	public static PropertyElementInstantiator getInstantiator(){
		if (instantiatorInstance==null){
			instantiatorInstance=new PropertyElementInstantiator(){
				
				// Each call builds a fresh Archive, so the model, actions and icon from the
				// constructor are in place before the row map is applied.
				public PropertyElement getElementInstance(Map data) {
					
					Archive dbs=new Archive();
					dbs.set(data);
					return dbs;
				}
				
			};
		}
		return instantiatorInstance;
	}
	
	
	public Archive() {
		super();
		
		setPropertyModel(ArchiveModel.getInstance());
		setDescription("Archiv");
		setActions(UIActionProvider.getInstance(ArchiveActions.class));
		setIcon(DSIcon.ARCHIVE_ICON);
		
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}
	
	/**
	 * Local removal runs first, and the server copy is deleted only when eraseOnServer is true; an
	 * exception from the server call propagates after the local delete has already happened.
	 */
	public void delete(boolean eraseOnServer) throws Exception {
		super.delete();
		if (eraseOnServer){
			DSAPI.getDocAPI().delete(this);
		}
	}
	
	public boolean getAllowsChildren() {
		return false;
	}
	
	public Object getId() {
		return get("D059_ID");
	}
	
	public ViewMode[] getSupportedViewModes(){
		return viewModes;
	}
	
	public void put() throws Exception{
		DSAPI.getDocAPI().put(this);
	}
	
	public void setId(Object id) {
		set("D059_ID", id);
	}

	public static Archive getArchive(Object archiveID) throws Exception{
		
		// Casting null to Archive makes the compiler pick the Archive-typed overload of fill.
		return DSAPI.getDocAPI().fill(archiveID, (Archive)null);
		
	}

	private DocumentSource documentSource=null;
	/**
	 * Resolved from D059_D003_ID on the first call and then kept for the life of this object, so
	 * later calls return the same source without asking the API again.
	 */
	public DocumentSource getDocumentSource() {
		if (documentSource==null){
			documentSource=DSAPI.getDocAPI().getDocumentSource((Integer)get("D059_D003_ID"));
		}
		return documentSource;
	}

	
}
