package cz.solrero.explorer.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.ui.FormExplorerVisualContainerEvent;
import cz.solrero.ui.FormExplorerVisualContainerListener;

/**
 * <p>
 * Rozhrani pro komponenty, ktere v sobe uchovavaji formulare FormExplorerVisual.
 * </p><p>
 * Kontejner eviduje aktualni formular (<i>currentForm</i>) a jeho index a umoznuje se mezi formulari pohybovat.
 * </p>
 */
public interface FormExplorerVisualContainer extends ElementForm,Element {

  public void setCurrentForm(FormExplorerVisual form);

  /**
   * Index and name variants select the same current form as setCurrentForm(FormExplorerVisual).
   */
  public void setCurrentForm(int index);

  public void setCurrentForm(String e);

  public void nextForm();

  public void previousForm();

  public void firstForm();

  public void lastForm();

  public boolean isCurrentFormTheFirst();

  public boolean isCurrentFormTheLast();


  public FormExplorerVisual getCurrentForm();

  public int getCurrentFormIndex();

  public int getFormsCount();

  /**
   * seq is a position in the container's form order, as returned by getFormIndex.
   */
  public FormExplorerVisual getForm(int seq);

  public FormExplorerVisual getForm(String name);

  public int getFormIndex(FormExplorerVisual e);




  /**
   * Vrat vsechny formulare tohoto kontejneru jako pole.
   */
  public FormExplorerVisual [] getForms();

  public void addChild(FormExplorerVisual child);

  public void setForms(FormExplorerVisual ... children);

  public void removeChild(FormExplorerVisual child);


  public void addFormContainerListener(FormExplorerVisualContainerListener feec);
  public void removeFormContainerListener(FormExplorerVisualContainerListener feec);
  /**
   * Notifies the registered FormExplorerVisualContainerListener instances of a form change in the
   * container.
   */
  public void fireContainerFormChanged(FormExplorerVisualContainerEvent fece);

}
