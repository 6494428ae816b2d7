/*
 * Resolves log books by id or by code and keeps found books in two static caches. A code with no
 * stored book yields a new unsaved LogBook, which gets saved when it first logs an event.
 */
package cz.solrero.explorer.logging;

import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.tools.Cache;

public class LogToolkit {

  public static LogBook getDefaultLogBook() {
    return getLogBook("default");
  }

  /**
   * Null creates and saves an unnamed book, returning null on failure. An Integer is looked up by
   * id. A String is trimmed and upper-cased, so "default" and " DEFAULT " share one entry. Any
   * other type gives null.
   */
  public static LogBook getLogBook(Object logBookIdentifier) {
    if (logBookIdentifier == null) {
      LogBook lb = new LogBook();
      try {
        lb.put();
        logBookCache.put(lb.getId(), lb);
        return lb;
      } catch (Exception ex) {
      }
      return null;
    }
    if (logBookIdentifier instanceof Integer) {
      if (logBookCache.containsKey(logBookIdentifier))
      return (LogBook) logBookCache.get(logBookIdentifier);

      LogBook lb = ExpAPI.getSystemAPI().fill((Integer) logBookIdentifier, (LogBook) null);
      if (lb != null) logBookCache.put(logBookIdentifier, lb);
      return lb;
    } else if (logBookIdentifier instanceof String) {
      String code = ((String) logBookIdentifier).trim().toUpperCase();
      if (logBookCodeCache.containsKey(code))
        return (LogBook) logBookCodeCache.get(code);
      Integer id = ExpAPI.getSystemAPI().getLogBookId(code);
      LogBook lb = null;
      // An unknown code creates an unsaved book named "#CODE"; it is cached by code only, not by
      // id.
      if (id != null) {
        lb = ExpAPI.getSystemAPI().fill(id, (LogBook) null);
      } else {
        lb = new LogBook();
        lb.setCode(code);
      }
      if (lb != null) logBookCodeCache.put(code, lb);
      return lb;
    }

    return null;
  }


  /**
   * Each cache is created with 50; the caches are keyed by id and by upper-case code respectively.
   */
  static Cache logBookCache = new Cache(50);
  static Cache logBookCodeCache = new Cache(50);


}
