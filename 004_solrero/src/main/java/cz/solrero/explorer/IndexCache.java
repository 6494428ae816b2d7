package cz.solrero.explorer;

/**
 * Pracovni cache indexu
 *
 */
public interface IndexCache {
	/** Default cache */
	public static final String DEFAULT_CACHE="name";
 	
	/**
	 * @param index index zaznamu
	 */
	public String get(int index);
	
	/** Velikost cache  */
	public int size();
	
	/**
	 * 
	 * @param property
	 * @return <code>true</code> cache je dostupna
	 */
	public  boolean isCacheAvailable(String property);
	
	/** Vraci cachovanou hodnotu
	 * 
	 * @param index
	 * @param property
	 */
	public String get(int index, String property);
	
	/** Velikost cache pro dane property */
	public int size(String property);
	
	/** smaze cache */
	public void clear();
}
