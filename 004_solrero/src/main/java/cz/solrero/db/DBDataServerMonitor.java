package cz.solrero.db;

/**
 * Callback pair for reading one page from the server.
 */
public interface DBDataServerMonitor {
  /**
   * Stav udalosti servera - stranka je citana zo servera.
   */
  public static final int STATE_BEGIN = 1;
  /**
   * Stav udalosti servera - citanie stranky ukoncene.
   */
  public static final int STATE_END = 2;

  /**
   * Signalizuje udalost servera pri citani stranky.
   * @param pageNo int
   * @param state int
   */
  void dBDataServerPageFail(int pageNo, int state);
}
