/*
 * Callback told when a SearchEngine's selected targets are replaced.
 */
package cz.solrero.explorer.search;

import java.util.EventObject;

public interface SearchEngineListener {

  public void searchTargetsChanged(EventObject e);

}
