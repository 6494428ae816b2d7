package cz.solrero.explorer.ui;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Panel zobrazovany ve stavovem radku explorer okna. Panel ma ID, pozici a zarovnani,
 * podle kterych jej stavovy bar zaradi.
 */
public class ExplorerStatusBarPanel extends JPanel {

  /**
   * ID tohoto panelu. Bezparametricky konstruktor jej nastavi na jednoduchy nazev tridy.
   */
  private String id;

  /**
   * Pozice tohoto panelu, ve vztahu k ostatnim panelum v radku.
   */
  private int position;

  /**
   * Zarovnani tohoto panelu. Implicitne je nastaveno na SwingConstants.LEFT.
   */
  private int alignment = SwingConstants.LEFT;


  public ExplorerStatusBarPanel() {
    // getClass() returns the runtime subclass, so each subclass gets its own default id.
    setId(getClass().getSimpleName());
  }

  public ExplorerStatusBarPanel(String id) {
    setId(id);
  }

  /**
   * Position defaults to 0 in the other constructors, so those panels sort together by insertion
   * order.
   */
  public ExplorerStatusBarPanel(String id,int position) {
    setId(id);
    setPosition(position);
  }

  public void setId(String id) {
    this.id = id;
  }
  public void setPosition(int position) {
    this.position = position;
  }

  /**
   * Nastaveni zarovnani panelu. Prijata je pouze hodnota <i>SwingConstants.LEFT</i> nebo <i>SwingConstants.RIGHT</i>,
   * jine hodnoty se ignoruji.
   * @param alignment
   */
  public void setAlignment(int alignment) {
    // Any other value, such as CENTER, is silently ignored and the previous alignment stays.
    if (alignment==SwingConstants.LEFT || alignment==SwingConstants.RIGHT) this.alignment = alignment;
  }

  public String getId() {
    return id;
  }
  public int getPosition() {
    return position;
  }

  /**
   * Zjisti, zda se jedna o levostranny nebo pravostranny panel (konstanty tridy <i>SwingConstants</i>).
   */
  public int getAlignment() {
    return alignment;
  }

}
