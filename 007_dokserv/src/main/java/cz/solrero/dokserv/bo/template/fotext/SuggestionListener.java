/*
 * Callback interface through which suggestion add and remove events are delivered.
 */
package cz.solrero.dokserv.bo.template.fotext;

public interface SuggestionListener {

	public void suggestionChanged(SuggestionEvent e);
	
}
