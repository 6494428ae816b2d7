/*
 * Action set for the state list: one browse action, which is also the default.
 */
package cz.solrero.explorer.adresar;

import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.BrowseAction;

public class StatyActions extends UIActionEnumeration
{

  public void init()
  {
    UIAction a = null;

    a = (UIAction) add(new BrowseAction());

    setDefault(a);
  }
}
