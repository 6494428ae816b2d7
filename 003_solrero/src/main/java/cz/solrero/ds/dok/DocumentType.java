/*
 * Represents a document type whose fields come from DocumentTypeModel and whose children are
 * documents, listed through the document API with a DocumentTypeFilter for this type added. Saving
 * turns text numbers into Integers, creates or links a number generator from the D006 fields,
 * stores the type and clears the documenttype select cache. A type can also be rebuilt from an
 * init string that holds its id and an optional display name.
 */
package cz.solrero.ds.dok;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.DocAPI;
import cz.solrero.ds.dok.ui.DocumentTypeFilter;
import cz.solrero.ds.numgen.NumberGenerator;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPConfigure;

import java.awt.Color;

public class DocumentType extends AbstractPropertyElement implements PuttableObject {

	public static enum SKARTACNI_ZNAK {
		ARCHIVOVAT("A", "Archivovat"),
		SKARTOVAT("S", "Skartovat"),
		VYBER("V", "Vybrat později");

		public String kod;
		public String popis;

		SKARTACNI_ZNAK(String kod, String popis)  {
			this.kod = kod;
			this.popis = popis;
		}
	}

	String explicitName = null;

	public DocumentType() {
		super();
		setIcon(DSIcon.DOCUMENT);
		setPropertyModel(DocumentTypeModel.getInstance());
		setChildrenPropertyModel(DocumentSeznamModel.getInstance());
		setActions(new DocumentTypeActions());
	}

	public String getName() {
		// With neither D004_KOD nor D004_NAZEV set, the fixed label is returned even when an
		// explicit name exists. Otherwise a name given through instantiate wins, or code and name
		// are joined by a space, so "K1" and "Name" give "K1 Name".
		if (get("D004_KOD") == null && get("D004_NAZEV") == null)
			return "Typy dokumentů";
		return explicitName != null ?
			explicitName :
			gets("D004_KOD") + " " + gets("D004_NAZEV");
	}

	public Object get(String key) {
		// The key "name" in any letter case is routed to getName, so generic property readers see
		// the composed name; a null key throws NullPointerException.
		if ("name".equals(key.toLowerCase()))
			return getName();
		return super.get(key);
	}

	public String getKod() {
		return gets("D004_KOD");
	}

	public ElementComparator[] createDefaultComparators() {
		return null;
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public ElementEnumeration getChildren(ElementFilter... filter) {
		try {
			DocAPI.DocEnumeration dokEnu = (DocAPI.DocEnumeration) ElementEnumerationToolkit
				.instantiateEnumeration(
					DSAPI.getDocAPI().getDocEnumeration(),
					this,
					filter);
			dokEnu.addFilter(new DocumentTypeFilter(this));
			return dokEnu;
		} catch (Exception ex) {
			// A failure is printed and null is returned, so callers must handle a missing
			// enumeration.
			ex.printStackTrace();
			return null;
		}
	}

	@Override
	public void put() throws Exception {
		// Konverze textových hodnot na Integer
		if (get("D004_LHUTA") instanceof String)
			set("D004_LHUTA", Integer.valueOf(gets("D004_LHUTA")));
		// As with D004_LHUTA, text such as "30" becomes 30, while text that is not a number throws
		// NumberFormatException and the save stops before the server call.
		if (get("D004_EXPIRACE") instanceof String)
			set("D004_EXPIRACE", Integer.valueOf(gets("D004_EXPIRACE")));
		if (get("D004_LHUTAAKTIVNI") instanceof String)
			set("D004_LHUTAAKTIVNI", Integer.valueOf(gets("D004_LHUTAAKTIVNI")));

		// When either D006 field is present, type "U" saves a new generator built from the D006
		// properties and links its id, type "S" links the existing D006_ID, and any other type
		// leaves the link unchanged; when neither is present the link is cleared.
		if ((get ("D006_ID") != null) || (get("D006_FORMAT") != null)) {

			if ("U".equalsIgnoreCase(gets("D006_TYP"))) {
				NumberGenerator ng = new NumberGenerator();
				PropertyElementEditToolkit.copy(this, ng, NumberGenerator.NumberGeneratorModel.instance.getPropertyNames(new String[]{"D006"}));
				ng.put();
				set("D004_D006_ID", ng.getId());
			} else
				if ("S".equalsIgnoreCase(gets("D006_TYP")))
					set("D004_D006_ID", get("D006_ID"));
		} else set("D004_D006_ID", null);

		DSAPI.getDocAPI().put(this);
		SimpleSelect.clearCache("documenttype");

	}

	@Override
	public void delete(boolean eraseOnServer) throws Exception {
		// The local element is removed before the server call, so a failing server delete leaves
		// it removed locally while the exception propagates.
		super.delete();
		DSAPI.getDocAPI().delete(this);
		SimpleSelect.clearCache("documenttype");
	}

	public void setId(Object id) {
		set("D004_ID", id);
	}
	public Object getId() {
		return get("D004_ID");
	}

	public Color getColorFg(String propertyName) {
		// Only saved types, those with an id, are greyed when D004_POUZITELNE is not "A"; new
		// types keep the default color.
		return getId() != null && ! "A".equals(get("D004_POUZITELNE")) ? Color.lightGray : null;
	}

	NumberGenerator ng;

	/**
	 * Built once from the D006 properties when D006_FORMAT is set, then cached, so later edits to
	 * those fields are not reflected; put builds its own generator and leaves this one alone.
	 */
	public NumberGenerator getNumberGenerator() {
		if (ng != null) return ng;
		if (get("D006_FORMAT") != null) {
			ng = new NumberGenerator();
			PropertyElementEditToolkit.copy(this, ng, NumberGenerator.NumberGeneratorModel.instance.getPropertyNames(new String[] {"D006"}));
			return ng;
		}
		return null;
	}

	static ElementInitMeta initMeta = new ElementInitMeta(
			new ElementInitMeta.Entry[] {
				new ElementInitMeta.Entry("id", "ID typu dokumentu", "Integer", false),
				new ElementInitMeta.Entry("name", "Popis", "String", false)
			});

	public ElementInitMeta getInitMeta() {
		return initMeta;
	}

	public KeyValString getInitString() {
		KeyValString kvs = new KeyValString();
		kvs.put("id", getId());
		return kvs;
	}

	public Element instantiate(String initString) throws BadElementInitException {
		// Fields are loaded from the server only when an id is given, a name replaces the composed
		// name, and the same instance is returned.
		KeyValString kvs = ElementToolkit.initString(this, initString);
		if (kvs.containsKey("id")) {
			DSAPI.getDocAPI().fill(kvs.getInteger("id"), this);;
		}
		if (kvs.containsKey("name")) {
			explicitName = kvs.get("name");
		}
		return this;
	}

	/**
	 * Read once from the configuration when the class loads, falling back to "-" when
	 * spis.kod.separator is not set.
	 */
	public static String KOD_SEPARATOR = SPConfigure.getConfig().get("spis.kod.separator", "-");

}
