package cz.solrero.postmistrsk.persist;

import cz.solrero.postmistrsk.dao.UverPostovnehoDAO;

/**
 * Helper class providing access to services
 * 
 *
 */
public class PersistServiceSK {

	/**
	 * Injected through the setter; stays null until that setter is called.
	 */
	private UverPostovnehoDAO uverPostovnehoDAO;



	public UverPostovnehoDAO getUverPostovnehoDAO() {
		return uverPostovnehoDAO;
	}



	/**
	 * @param uverPostovnehoDAO the uverPostovnehoDAO to set
	 */
	public void setUverPostovnehoDAO(UverPostovnehoDAO uverPostovnehoDAO) {
		this.uverPostovnehoDAO = uverPostovnehoDAO;
	}
	
	
}
