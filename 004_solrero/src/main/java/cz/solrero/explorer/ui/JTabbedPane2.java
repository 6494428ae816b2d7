package cz.solrero.explorer.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * Varianta JTabbedPane, ktera umoznuje zalozky skryvat a znovu zobrazovat pomoci setTabVisible().
 * Titulek, ikona, tooltip, stav enabled a disabled ikona skryte zalozky se uchovavaji a pri zobrazeni obnovi.
 * Eviduje take, ktere komponenty uz byly nekdy vybrany.
 */
public class JTabbedPane2 extends JTabbedPane {

  /**
   * allTabs and invisibleTabs are parallel lists indexed by tab index. A null entry marks a
   * visible tab; otherwise the entry holds the hidden tab's PageMeta.
   */
  ArrayList allTabs = new ArrayList();
  ArrayList invisibleTabs = new ArrayList();

  /**
   * Index zalozky v seznamu vsech zalozek.
   * @param tab Component.
   * @return Index nebo -1 pokud tam neni.
   */
  public int getTabIndex(Component tab) {
    for (int i=0;i<allTabs.size();i++) if (allTabs.get(i)==tab) return i;
    return -1;
  }

  /**
   * Prepocti index ze seznamu vsech zalozek na index stranky mezi viditelnymi zalozkami.
   * Pro skrytou zalozku vraci index, na ktery by se vlozila.
   * @param tabIndex Index zalozky.
   * @return Index stranky, -1 pokud ji nelze urcit.
   */
  int getPageIndex(int tabIndex) {
    int realIndex = -1;
    // Counts the visible tabs up to tabIndex, with tabIndex itself always counted. Example: tabs
    // 0..3 with tab 1 hidden gives tab 2 page index 1, and the hidden tab 1 gives 1, its insertion
    // slot.
    for (int i=0;i<=Math.min(tabIndex,invisibleTabs.size()-1);i++) {
      if (invisibleTabs.get(i)==null || (tabIndex==i)) {
        realIndex++;
      }
    }
    return realIndex;
  }

  /**
   * Je zalozka s danym indexem skryta?
   */
  private boolean isTabHidden(int index) {
    return index>=0 && index<invisibleTabs.size() && invisibleTabs.get(index)!=null;
  }

  PageMeta getPageMeta(int pi) {
    PageMeta pm = new PageMeta();
    pm.title = getTitleAt(pi);
    pm.icon = getIconAt(pi);
    pm.tip = getToolTipTextAt(pi);
    pm.enabled = isEnabledAt(pi);
    pm.disabledIcon = getDisabledIconAt(pi);
    pm.component = getComponentAt(pi);
    return pm;
  }

  class PageMeta {
    public String title;
    public Icon icon;
    public String tip;
    public boolean enabled;
    public Icon disabledIcon;
    public Component component;
  }

  /**
   * Only these addTab overloads record the tab. Tabs added through insertTab or add bypass
   * allTabs, and the index mapping then drifts.
   */
  @Override
  public void addTab(String title, Component component) {
    super.addTab(title, component);
    allTabs.add(component);
    invisibleTabs.add(null);
  }

  @Override
  public void addTab(String title, Icon icon, Component component) {
    super.addTab(title, icon, component);
    allTabs.add(component);
    invisibleTabs.add(null);
  }

  @Override
  public void addTab(String title, Icon icon, Component component, String tip) {
    super.addTab(title, icon, component, tip);
    allTabs.add(component);
    invisibleTabs.add(null);
  }





  /**
   * Nastav titul pro dany index, i pro skrytou zalozku.
   */
  public void setTabTitle(int index, String title) {
    int ri = getPageIndex(index);
    // A hidden tab stores the new value in its PageMeta, and the value is applied when
    // setTabVisible re-inserts it.
    if (ri>=0 && !isTabHidden(index)) {
      super.setTitleAt(ri,title);
    } else {
      ((PageMeta)invisibleTabs.get(index)).title = title;
    }
  }

  /**
   * Nastav ikonu pro dany index, i pro skrytou zalozku.
   */
  public void setTabIcon(int index, Icon icon) {
    int ri = getPageIndex(index);
    if (ri>=0 && !isTabHidden(index)) {
      super.setIconAt(ri,icon);
    } else {
      ((PageMeta)invisibleTabs.get(index)).icon = icon;
    }
  }

  /**
   * Nastav disabledIcon pro dany index, i pro skrytou zalozku.
   */
  public void setTabDisabledIcon(int index, Icon disabledIcon) {
    int ri = getPageIndex(index);
    if (ri>=0 && !isTabHidden(index)) {
      super.setDisabledIconAt(ri,disabledIcon);
    } else {
      ((PageMeta)invisibleTabs.get(index)).disabledIcon = disabledIcon;
    }
  }

  /**
   * Nastav enabled pro dany index, i pro skrytou zalozku.
   */
  public void setTabEnabled(int index, boolean enabled) {
    int ri = getPageIndex(index);
    if (ri>=0 && !isTabHidden(index)) {
      super.setEnabledAt(ri,enabled);
    } else {
      ((PageMeta)invisibleTabs.get(index)).enabled = enabled;
    }
  }

  /**
   * Nastav viditelnost zalozky s danym indexem.
   */
  public void setTabVisible(int index, boolean visible) {
    if (index<0 || index>=allTabs.size()) return;
    // Acts only when the visibility actually changes, so repeated calls do not insert or remove
    // twice.
    if ((invisibleTabs.get(index)==null) != visible) {
      int pageIndex = getPageIndex(index);
      if (visible) { // skryta zalozka se znovu vlozi
        if (pageIndex<0) pageIndex=0;
        PageMeta pm = (PageMeta)invisibleTabs.get(index);
        invisibleTabs.set(index,null);
        // insertTab restores only title, icon, component and tip, so the disabled icon and enabled
        // state are reapplied separately.
        insertTab(pm.title,pm.icon,pm.component,pm.tip,pageIndex);
        setDisabledIconAt(pageIndex,pm.disabledIcon);
        setEnabledAt(pageIndex,pm.enabled);
      } else {
        // The page metadata must be captured before remove(), because the page index stops being
        // valid once the page is removed.
        invisibleTabs.set(index,getPageMeta(pageIndex));
        remove(pageIndex);
      }
    }
  }

  /**
   * Nastav viditelnost zalozky dane komponentou.
   */
  public void setTabVisible(Component tab, boolean visible) {
    setTabVisible(getTabIndex(tab),visible);
  }

  /**
   * Je zadana zalozka viditelna?
   */
  public boolean isTabVisible(int index) {
    return invisibleTabs.get(index)==null;
  }





  /**
   * Byla dana komponenta nekdy vybrana?
   */
  public boolean hasEverBeenSelected(Component c) {
    return everWentSelected.contains(c);
  }

  public void clearEverBeenSelected() {
    // The currently selected component counts as already selected after clearing.
    everWentSelected.clear();
    Component c = getSelectedComponent();
    if (c!=null) {
      everWentSelected.add(c);
    }
  }

  @Override
  public void setSelectedIndex(int index) {
    System.out.println("JTabbedPane2.setSelectedIndex(index): "+index);
    // Only selection through setSelectedIndex is recorded. Index -1 clears the selection and
    // records nothing; another out-of-range index makes getComponentAt throw before the set is updated.
    if (index!=-1) {
      System.out.println("component = " + getComponentAt(index));
      everWentSelected.add(getComponentAt(index));
    }
    super.setSelectedIndex(index);
  }

  HashSet everWentSelected = new HashSet();
}
