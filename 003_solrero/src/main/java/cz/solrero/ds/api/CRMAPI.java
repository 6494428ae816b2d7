/*
 * Declares save and delete operations for the CRM element types: projects, events, tasks,
 * products, sales and web clients. Each pair is overloaded on the element type. The interface also
 * gives access to a data source and to the web-register enumeration class.
 */
package cz.solrero.ds.api;

import cz.solrero.crm.prodej.ProdejElement;
import cz.solrero.crm.prodej.ProduktElement;
import cz.solrero.crm.projekty.ProjektElement;
import cz.solrero.crm.projekty.UdalostElement;
import cz.solrero.crm.projekty.UkolElement;
import cz.solrero.crm.spostweb.KlientZWebuElement;
import cz.solrero.db.DataSource;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.api.API;

public interface CRMAPI extends API {

	/**
	 * Returns a data source rather than elements, and may throw while obtaining it.
	 */
	DataSource getRegCislaPost2002() throws Exception;

	/**
	 * Uloží projekt.
	 * @param p projekt k uložení
	 */
	void put(ProjektElement p) throws Exception;

	/**
	 * Smaže projekt.
	 * @param p projekt
	 */
	void delete(ProjektElement p) throws Exception;

	/**
	 * Uloží Událost.
	 * @param u událost k uložení
	 */
	void put(UdalostElement u) throws Exception;

	void delete(UdalostElement u) throws Exception;

	void put(UkolElement u) throws Exception;
	void delete(UkolElement u) throws Exception;

	void put(ProduktElement produkt) throws Exception;
	void delete(ProduktElement produkt) throws Exception;
	
	void put(ProdejElement produkt) throws Exception;
	void delete(ProdejElement produkt) throws Exception;


	/*
	 * SpostWeb
	 */
	Class<ElementEnumeration> getSpostWebRegistrEnumeration();
	void put(KlientZWebuElement registr) throws Exception;
	void delete(KlientZWebuElement registr) throws Exception;


}
