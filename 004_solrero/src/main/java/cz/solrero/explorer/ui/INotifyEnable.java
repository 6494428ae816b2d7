package cz.solrero.explorer.ui;

/**
 * Komponenta, ktera umi docasne vypnout a znovu zapnout notifikace smerem do listeneru.
 */
public interface INotifyEnable {
  /**
   * Nastav notifikace smerem do listeneru bud povolene nebo zakazane.
   * @param enabled <i>true</i> notifikace povoli, <i>false</i> je zakaze.
   * @return Stav priznaku vraceny implementaci.
   */
  public boolean setNotifyEnabled(boolean enabled);

  /**
   * Vraci, zda jsou notifikace povolene.
   */
  public boolean isNotifyEnabled();
}
