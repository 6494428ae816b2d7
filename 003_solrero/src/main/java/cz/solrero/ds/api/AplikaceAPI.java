/*
 * Declares the back-end operations for application records and for the client event log. It offers
 * put, fill and delete overloaded on the element type, a bulk delete of events by binding, and
 * enumeration types handed out as classes. DSAPI loads an implementation from configuration.
 */
package cz.solrero.ds.api;

import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.api.API;
import cz.solrero.explorer.search.ElementFilter;

public interface AplikaceAPI extends API {

	public Class<? extends AplikaceModulEnumeration> getAplikaceModulEnumeration();
	
	public AplikaceElement put(AplikaceElement aplikace) throws Exception;
	public AplikaceElement fill(Object id, AplikaceElement aplikace);
	public void delete(AplikaceElement aplikace) throws Exception;
	
	/**
	 * Rejects every element in accept, while acceptsNothing reports false and getFilterClass
	 * returns null.
	 */
	public class AplikaceModulFilter implements ElementFilter {
		public String getFilterClass() { return null; }
		public boolean acceptsNothing() {
			return false;
		}
		public boolean accept(Element element) {
			return false;
		}
		
	}
	
	public interface AplikaceModulEnumeration extends ElementEnumeration {
	}
	
	//
	// Protokolování událostí
	//
	public Class<? extends ProtokolUdalostiEnumeration> getProtokolUdalostiEnumeration();
	
	public AplikaceKlientUdalostElement fill(Object id, AplikaceKlientUdalostElement udalost);
	public AplikaceKlientUdalostElement put(AplikaceKlientUdalostElement udalost) throws Exception;
	public void delete(AplikaceKlientUdalostElement udalost) throws Exception;
	/**
	 * Removes events by a binding id rather than by element, in a single call.
	 */
	public void deleteUdalostiByIdBinding(Object idBinding) throws Exception;
	
	public interface ProtokolUdalostiEnumeration extends ElementEnumeration {
	}

}
