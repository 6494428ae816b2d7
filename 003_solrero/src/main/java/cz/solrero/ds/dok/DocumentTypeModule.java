/*
 * Represents the "Typy dokumentů" tree node whose children are document types. Those children are
 * loaded through a DocAPI enumeration filtered by this node's id. The node's menu comes from
 * DocumentTypeModuleActions, and its children use DocumentTypeModel. The name is the only part of
 * its state that is saved, through getInitString and restored by instantiate.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.KeyValString;

public class DocumentTypeModule extends AppElement implements PuttableObject {

	public DocumentTypeModule() {
		setName("Typy dokumentů");
		setIcon(DSIcon.FOLDER1_ICON);
		setChildrenPropertyModel(DocumentTypeModel.getInstance());
		setActions(new DocumentTypeModuleActions());
	}
	
	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public ElementEnumeration getChildren(ElementFilter... filter) {
		try {
			// Builds the type enumeration from the API, applying the caller's filters with this
			// node as context.
			DocAPI.DocumentTypeEnumeration ch = (DocAPI.DocumentTypeEnumeration)ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDocAPI().getDocumentTypeEnumeration(), this, filter);
			// Limits the enumeration to types whose parent id is this element's id.
			ch.setParentId((Integer)this.getId());
			return ch;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * eraseOnServer is ignored, and only the inherited local delete runs.
	 */
	@Override
	public void delete(boolean eraseOnServer) throws Exception {
		super.delete();
	}
	
	static ElementInitMeta initMeta = new ElementInitMeta(new ElementInitMeta.Entry[]{
			new ElementInitMeta.Entry("name", "Popis", "String", false)
	});
	
	public ElementInitMeta getInitMeta() {
		return initMeta;
	}
	
	/**
	 * Saves just the "name" key, the single entry declared in initMeta.
	 */
	public KeyValString getInitString() {
		KeyValString kvs = new KeyValString();
		kvs.put("name", this.getName());
		return kvs;
	}
	
	/**
	 * Reuses this instance instead of creating a new one, and changes the name only when the init
	 * string contains it.
	 */
	public Element instantiate(String initString) throws BadElementInitException {
		KeyValString kvs = ElementToolkit.initString(this, initString);
		if (kvs.containsKey("name")) this.setName(kvs.get("name"));
		return this;
	}
	
}
