/*
 * Holds the documents of one archiving or shredding run as its child elements, a map of settings
 * passed to the document operation, and two separate elements that collect successfully and
 * unsuccessfully processed documents. toString reports all three counts.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.DefaultElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SkartacniRizeniContainer extends DefaultElement {

	// nastaveni properties podle potreby
	// je vhodne pouzivat tvrdo pojmenovani 
	// 1. format - nazev_property
	// 2. format - nazev_property_trida
	// nebo vytvorit staticke promenne v teto tride s nazvy properties
	private Map<String, Object> properties = new HashMap<String, Object>();

	/**
	 * An existing key has its value replaced; the map is read again for each document and passed
	 * unchanged to archivovat or skartovat.
	 */
	public void addProperties(String key,Object value){	
		properties.put(key,value);
	}
	
	public Object getPropertiesValue(String key){	
		return properties.get(key);
	}
	
	/**
	 * Returns the map itself, not a copy, so changes made through it reach the run.
	 */
	public Map<String, Object> getProperties() {
		return properties;
	}

	private DefaultElement failProcessDocumentElement = new DefaultElement();
	private DefaultElement successProcessDocumentElement = new DefaultElement();
	
	public void appendFailProcessDocument(Document document){
		getFailProcessDocumentElement().addChild(document);
	}

	public void appendSuccessProcessDocument(Document document){
		getSuccessProcessDocumentElement().addChild(document);
	}

	public ArrayList<Document> getFailProcessDocument() {
		return failProcessDocumentElement.getElements();
	}

	public DefaultElement getFailProcessDocumentElement() {
		return failProcessDocumentElement;
	}

	public ArrayList<Document> getSuccessProcessDocument() {
		return successProcessDocumentElement.getElements();
	}

	public DefaultElement getSuccessProcessDocumentElement() {
		return successProcessDocumentElement;
	}
	
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("SkartacniRizeniContainer(");
		// getElements counts the whole input, so a run may read, for example, 10 total, 7
		// succeeded and 2 failed when it stopped early or met an element that is not a Document.
		builder.append("celkovy pocet dokumentu "+getElements().size());
		builder.append(",pocet uspesne zpracovanych  dokumentu "+getSuccessProcessDocument().size());
		builder.append(",pocet neuspesne zpracovanych  dokumentu "+getFailProcessDocument().size());
		builder.append(")");
		return builder.toString();
	}
}
