/*
 * Log book element that collects events and can nest under a parent book. Both log overloads end
 * by scheduling a LogBookTask, which saves the book if it has no id yet and then saves the event
 * linked to it. getChildren returns a database-backed enumeration of the book's events, displayed
 * as a table with LogEventModel columns. id, parentId and code live in private fields, and put
 * persists the book through the system API.
 */
package cz.solrero.explorer.logging;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.api.SystemAPI;
import cz.solrero.explorer.logging.ui.LogBookWindow;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.ui.Dlg;

public class LogBook extends AbstractElement
  implements PuttableObject, PropertyElementParent {

  public LogBook() {
    setName("Bez názvu");
    setIcon(ExpIcon.LOGBOOK);
    setActions(UIActionProvider.getInstance(LogBookActions.class));
  }

  /**
   * Only schedules the work: the LogBookTask handed to TaskManager under the "logger" name does
   * the saving.
   */
  public void log(LogEventElement event) {
    TaskManager.schedule(new LogBookTask(this, event), "logger");
  }

  public static class LogBookTask extends AbstractTask {
    LogBook target;
    LogEventElement event;

    public LogBookTask(LogBook target, LogEventElement event) {
      this.target = target;
      this.event = event;
    }

    /**
     * Saves the book first if it has no id yet, so the event can be linked through D921_D920_ID;
     * the event's own put then adds date, user and host data. Save failures are only printed.
     */
    public void run() {
      if (event == null || target == null) return;
      target.ensureExistence();
      event.set("D921_D920_ID", target.getId());
      try {
        event.put();
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public void log(String text, String level, String subsys, String typ) {
    // Blank or null text logs nothing. A null level becomes "I", while subsys and typ are stored
    // even when null, so log("x", null, null, null) queues an event with level I.
    if (text == null || text.trim().length() == 0) return;
    if (level == null) level = "I";
    LogEventElement le = new LogEventElement();

    le.set("D921_TEXT", text);
    le.set("D921_LEVEL", level);
    le.set("D921_SUBSYS", subsys);
    le.set("D921_TYP", typ);

    log(le);
  }

  public void show() {
    LogBookWindow w = new LogBookWindow();
    w.setElement(this);
    w.setVisible(true);
  }

  public void clear() {
    try {
      ExpAPI.getSystemAPI().clearLogBook(getId());
    } catch (Exception e) {
      e.printStackTrace();
      Dlg.exception(e);
    }
  }

  /**
   * The child is built but not saved. Its parentId is this book's id, which ensureExistence
   * obtains first by saving this book when needed.
   */
  public LogBook createLogBook(String nazev, String popis) {
    ensureExistence();
    LogBook lb = new LogBook();
    lb.setName(nazev);
    lb.setDescription(popis);
    lb.setParentId((Integer) getId());
    return lb;
  }

  /**
   * put is attempted only while id is null; an exception leaves id null and is not reported.
   */
  void ensureExistence() {
    if (getId() == null) {
      try {
        put();
      } catch (Exception ex) {
      }
    }
  }

  public ElementComparator[] createDefaultComparators() {
    return null;
  }

  public boolean getAllowsChildren() {
    return false;
  }

  /**
   * The enumeration class comes from the system API and receives the filters. The log book id must
   * be set, because the enumeration's init returns without querying when it has none.
   */
  public ElementEnumeration getChildren(ElementFilter... filter) {
    SystemAPI.LogBookEnumeration e
      =
      (SystemAPI.LogBookEnumeration) ElementEnumerationToolkit.instantiateEnumeration(
        ExpAPI.getSystemAPI().getLogBookEnumeration(),
        this,
        filter);
    e.setLogBookId((Integer) getId());
    return e;
  }

  public ViewMode getPreferredViewMode() {
    return null;
  }

  /**
   * One array shared by all instances, offering only a table view.
   */
  static ViewMode[] viewModes = {new TableViewMode()};

  public ViewMode[] getSupportedViewModes() {
    return viewModes;
  }

  public Integer getParentId() {
    return parentId;
  }

  public String getCode() {
    return code;
  }

  public void setParentId(Integer parentId) {
    this.parentId = parentId;
  }

  /**
   * The name follows the code: for example, code "default" gives the name "#DEFAULT". A null code
   * would fail on toUpperCase.
   */
  public void setCode(String code) {
    this.code = code;
    setName("#" + code.toUpperCase());
  }

  public void put() throws Exception {
    ExpAPI.getSystemAPI().put(this);
  }

  public void delete(boolean eraseOnServer) throws Exception {
  }

  /**
   * Non-Integer ids, including null, are ignored and leave the current id unchanged.
   */
  public void setId(Object id) {
    if (id instanceof Integer)
      this.id = (Integer) id;
  }

  public Object getId() {
    return id;
  }

  public ElementPropertyModel getChildrenPropertyModel() {
    return LogEventModel.getInstance();
  }

  private String code;

  private Integer id, parentId;

  public String toString() {
    return "LogBook[id=" + getId() + ";name=" + getName()
      + ";popis=" + getDescription() + ";parent=" + getParentId() + "]";
  }
}
