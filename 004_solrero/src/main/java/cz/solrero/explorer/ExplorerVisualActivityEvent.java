/*
 * Event a visual sends to report its current activity: an int code such as NONE, FETCHING or
 * SEARCHING, plus an optional user object, with the source being the ExplorerVisual passed in.
 */
package cz.solrero.explorer;

import java.util.EventObject;

public class ExplorerVisualActivityEvent extends EventObject {
  public static final int NONE=0;
  public static final int FETCHING=1;
  public static final int SEARCHING=2;
  
  private int activity;
  private Object userObject;
  
  
  /**
   * Activity stays 0, which is NONE, and the user object stays null.
   */
  public ExplorerVisualActivityEvent(ExplorerVisual source) {
    super(source);
  }
  public ExplorerVisualActivityEvent(ExplorerVisual source, int activity) {
    super(source);
    setActivity(activity);
  }
  public ExplorerVisualActivityEvent(ExplorerVisual source, int activity,
                                     Object userObject) {
    super(source);
    setActivity(activity);
    setUserObject(userObject);
  }

  public Object getUserObject() {
    return userObject;
  }
  public void setActivity(int activity) {
    this.activity = activity;
  }
  public void setUserObject(Object userObject) {
    this.userObject = userObject;
  }
  public int getActivity() {
    return activity;
  }
}
