/*
 * Defines the root node of the explorer tree, named Dokument server, with a fixed icon, no
 * hierarchy ID, and an action set that holds one exit action.
 */
package cz.solrero.ds;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.RootElement;
import cz.solrero.ui.SPIcon;

public class RootAppElement extends AppElement implements RootElement
{
  public RootAppElement()
  {
    super();
    setName("Dokument server");
    setIcon(new SPIcon(this.getClass().getResource("/resource/img/ds32.png")));
    setHierID(null);
    setActions(UIActionProvider.getInstance(RootAppElementActions.class));
  }


  public ElementInitMeta getInitMeta()
  {
    return null;
  }

  /**
   * Ignores the init string and returns this same instance, so instantiate never creates a second
   * root.
   */
  public Element instantiate(String initString) throws BadElementInitException
  {
    return this;
  }

  public static class RootAppElementActions extends UIActionEnumeration
  {
    public void init()
    {
      clear();

      // The single action, Konec, exits the JVM with status 0 when it runs.
      a = adda(new UIAction("Konec")
      {
        public void exec(ExecEnv env)
        {
          System.exit(0);
        }
      });
      a.addEnv(new ExecEnv("dokservmain", "root", "toolbar", "&Soubor"));
    }
  }

  /**
   * overriden equal
   */
  public boolean equals(Object o)
  {
    // Any non-null object whose class name matches counts as equal, so all instances of this class
    // compare equal to one another.
    return (o != null && o.getClass().getName() == this.getClass().getName());
  }

}
