package cz.solrero.db;

/**
 * Rozsirenie DBDataServer, ktore pri vytvarani stranky upozornuje monitor.
 */
public class DBDataServerMonitored extends DBDataServer {
  /**
   * A null monitor is allowed; then pages are built without notifications.
   */
  public DBDataServerMonitored(SQLBuilder builder, DBDataServerMonitor pageLoadMonitor) {
    super(builder);
    setMonitor(pageLoadMonitor);
  }
  /**
   * Zavola monitor a navrati bufer
   * @param pageNo int
   * @return SlidingBuffer
   */
  @Override
  protected SlidingBuffer createBuffer(int pageNo) {
    // BEGIN and END wrap the actual page read. If super.createBuffer throws, END is never sent.
    if (monitor != null) {
      monitor.dBDataServerPageFail(pageNo, DBDataServerMonitor.STATE_BEGIN);
    }
    SlidingBuffer toReturn = super.createBuffer(pageNo);
    if (monitor != null) {
      monitor.dBDataServerPageFail(pageNo, DBDataServerMonitor.STATE_END);
    }
    return toReturn;
  }


	/**
	 * Nastavi monitor citania stranok.
	 */
	public void setMonitor(DBDataServerMonitor monitor) {
		this.monitor = monitor;
	}
	/**
	 * Vrati monitor citania stranok.
	 */
	public DBDataServerMonitor getMonitor() {
		return monitor;
	}
	private DBDataServerMonitor monitor;
}
