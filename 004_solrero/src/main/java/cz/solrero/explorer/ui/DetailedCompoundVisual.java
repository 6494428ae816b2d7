/*
 * Combines two explorer visuals into one bordered view, with a detail visual on top and a main
 * visual inside a scroll pane in the center. Both constructors run init, which installs a new
 * DetailNodeVisual as the detail visual and makes the scroll pane the main component.
 * setMainVisual then places the main visual into that pane. Each child listens to this compound
 * and the compound listens to each child, so visual changes flow both ways. Actions come only from
 * the main visual, so setMainVisual must be called before getActions.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionFilter;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.ui.SPBorderFactory;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Составной explorer visual: сверху визуал детали, в центре основной визуал
 * в панели прокрутки.
 */
public class DetailedCompoundVisual extends BorderCompoundVisual {
  public DetailedCompoundVisual() {
    super();
    init();
  }

  public DetailedCompoundVisual(ExplorerManager bean) {
    super(bean);
    init();
  }

    public ExplorerVisual getDetailVisual() {
        return detailVisual;
    }

  /**
   * A visual that is not a JComponent is still wired as a listener and still gives its name, but
   * it is not stored as the main visual.
   */
  public void setMainVisual(ExplorerVisual visual){
      if(visual instanceof JComponent){
          mainVisual=visual;
          ((JComponent)visual).setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
      }
      addVisualListener(visual);
      visual.addVisualListener(this);

      setName(visual.getName());

    scrollPane.setViewportView((Component) getMainVisual());
  }

    JScrollPane scrollPane=new JScrollPane();

  public void setDetailVisual(ExplorerVisual visual){
      detailVisual=visual;
      addVisualListener(visual);
      detailVisual.addVisualListener(this);

  }

    public ExplorerVisual getMainVisual() {
        return mainVisual;
    }

    @Override
  public UIActionEnumeration getActions(UIActionFilter filter) {
      return getMainVisual().getActions(filter);
  }

  ExplorerVisual detailVisual;

  ExplorerVisual mainVisual;
    void init() {
    setBorder(SPBorderFactory.createThinLowered());

      setDetailVisual(new DetailNodeVisual());

      scrollPane.setBorder(SPBorderFactory.createThinRaised());
      scrollPane.setViewportBorder(BorderFactory.createEmptyBorder( 1, 1, 1, 1));
      scrollPane.getHorizontalScrollBar().setUnitIncrement(20);
      scrollPane.getVerticalScrollBar().setUnitIncrement(20);
      setMainComponent(scrollPane);

    if(getDetailVisual() instanceof Component){
        setTopComponent((Component) getDetailVisual());
        setTopComponentVisible(true);
    }else{
        setTopComponentVisible(false);
    }

  }


  @Override
  public void otherVisualElementChanged(VisualChangedEvent e) {
    super.otherVisualElementChanged(e);
  }

}
