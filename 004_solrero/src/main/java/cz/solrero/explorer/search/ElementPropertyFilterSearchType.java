package cz.solrero.explorer.search;

/**
 * Picks where the searched string must appear in the value, which decides the wildcard placement
 * in getQuery.
 */
public enum ElementPropertyFilterSearchType {

	/**
	 * Hodnota se presne shoduje s vyhledavanym retezcem
	 */
	EXACT_WORD,

	/**
	 * Vyhledavany retezec stoji na zacatku hodnoty
	 */
	START_WORD,

	/**
	 * Vyhledavany retezec se vyskytuje kdekoli v hodnote
	 */
	MIDDLE_WORD,

	/**
	 * Vyhledavany retezec stoji na konci hodnoty
	 */
	FINSH_WORD,
	
	

}
