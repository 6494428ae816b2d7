/*
 * Builds a toolbar row of buttons from an element enumeration. Each permitted action becomes a
 * button made from a configurable class and is placed by its priority into the left panel, or into
 * the right-hand panel once a spring entry has been seen. setElements and setElementNode empty
 * both panels and detach element listeners from the earlier buttons before adding. This keeps the
 * target container, the listener map and the priority list in step. Separators take the height of
 * the last button added.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.actions.UIActionSpring;
import cz.solrero.explorer.ui.button.AbstractElementButton;
import cz.solrero.explorer.ui.button.ShortcutToolbarButtonSmall;
import cz.solrero.ui.GradientPainter;
import cz.solrero.ui.RoundedBorder;
import cz.solrero.ui.SPBorderFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class ExplorerToolbar extends DefaultExplorerVisual {
  /**
   * Instantiated reflectively with its no-argument constructor for each element; only
   * AbstractElementButton instances, or ElementViewer instances that are also Components, end up
   * in a panel.
   */
  Class buttonClass;
  HashMap buttonOrigin=new HashMap();
  /**
   * Preferred height of the last button added; while it is zero, separators use the toolbar's own
   * preferred height instead.
   */
  int lastHeight=0;
  /**
   * Container that addElements currently adds into; it is reset to jPanel1 before each rebuild and
   * switched to jPanel2 by a spring.
   */
  Container target;
  
  /**
   * Each created AbstractElementButton keyed by its element, so detachListeners can call
   * removeElementListener on every element before its button is discarded.
   */
  Map<Element, AbstractElementButton> elementListeners = 
    new HashMap<Element, AbstractElementButton>();                   
  
  public ExplorerToolbar() {
    setVisualClass(CLASS_TOOLBAR);
    setButtonClass(ShortcutToolbarButtonSmall.class);
    setID("mainToolbar");
    // Instance field initializers run before this constructor body, so jPanel1 is already non-null
    // here.
    target=jPanel1;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

 public void setElements(ElementEnumeration enu) {
    target=jPanel1;
    // Both panels are emptied first because the priority list in addElements starts empty on each
    // call, so its indices only match a freshly emptied panel.
    jPanel1.removeAll();    
    jPanel2.removeAll();    
    detachListeners();
    addElements(enu);
  }  
  
  @Override
  public void setElementNode(ElementNode enode, VisualChangedEvent evt) {
    super.setElementNode(enode, evt);
    target=jPanel1;
    
    jPanel1.removeAll();    
    jPanel2.removeAll();
    detachListeners();
    
    // For a RootElement no actions are requested, so the toolbar stays empty after clearing.
    if (!(enode.getElement() instanceof RootElement)){
      addElements(enode.getElement().getActions());
    }
    
  }
  
  public void detachListeners() {
    Iterator<Element> iter = elementListeners.keySet().iterator();
    while (iter.hasNext()) {
      Element el = iter.next();
      el.removeElementListener(elementListeners.get(el));
    }
    elementListeners.clear();
  }
  
  /**
   * generic method to test addition of a component with given priority
   * to determine an index in which the component will be added
   * @param ix ArrayList of added Integers (priorities)
   * @param reqPri Integer
   * @return int index in of subcomponent for add method
   */
  int computeComponentIndex(ArrayList ix,int reqPri){
    // ix holds the priorities of the components already added to the target, in display order. The
    // new priority goes just after the last entry not greater than it, and the returned value is
    // the container index, where -1 means append.
    if (ix.size()==0) {
      ix.add(new Integer(reqPri));
      return 0;
    } else {
      // A priority equal to or above the last one appends, so equal priorities keep their
      // enumeration order.
      if (reqPri>=((Integer)ix.get(ix.size()-1)).intValue()) {
        ix.add(new Integer(reqPri));
        return -1;
      }
      boolean found=false;
      int i=0;
      // After the match is found the loop still decrements i once, so the match sits at i+1 and
      // the insertion point is i+2. For example, with ix=[1,3,5] and reqPri=4, 4 is below 5, the
      // match is index 1 (value 3) and i ends at 0, so 4 goes in at 2 and gives [1,3,4,5].
      for (i=ix.size()-2;!found && i>=0;i--){
        if (reqPri>=((Integer)ix.get(i)).intValue()){
          found=true;
        }
      }
      if (found) {
        ix.add(i+2,new Integer(reqPri));
        return i+2;
      } else {
        // No entry is lower or equal, e.g. reqPri 0 against [1,3,5], so it goes to the front.
        ix.add(0,new Integer(reqPri));
        return 0;
      }
    }
  }
  
  /**
   * adds elements from enumeration according to separators
   * @param en ElementEnumeration for adding elements
   */
  public void addElements(ElementEnumeration en) {
    if (en==null) return;
    en.reset();
    
    //ArrayList used for storing priorities to know position
    //in which the element will be added (-1=end)
    ArrayList indexToPoradi=new ArrayList();
    
    int currPriority=0; 
    int lastPriority=0;

    while (en.hasMoreElements()){
      Element el=(Element)en.nextElement();
      // Items after a spring go to the right-hand panel and are ordered only among themselves, so
      // the priority list restarts empty.
      if (el instanceof UIActionSpring) {
        target=jPanel2;
        //pro spring vynuluji 
        //indexToPoradi a zacina se plna znova
        indexToPoradi.clear();
      }

      //UIAction for obtaining priority from params
      if (el instanceof UIAction) {
        // Actions not permitted in the current environment are skipped here, before they can
        // change lastPriority.
        if (!((UIAction)el).isPermitted(getEnv())){
          continue;
        }
        Object[] params=((UIAction)el).getMatchingEnvParams(getEnv());
        // The first matching environment parameter is the priority when it is an Integer;
        // otherwise the previous one carries over, e.g. 10, none, 5 gives 10, 10, 5.
        if (params != null && params.length>0 && params[0] instanceof Integer){
          currPriority=((Integer)params[0]).intValue();
        } else {
          //If no priority is given, last element priority is used
          currPriority=lastPriority;
        }
      } else {
        currPriority=lastPriority;
      }
      lastPriority=currPriority;
      
      if (el instanceof UIActionSeparator) {
        // A separator is dropped when nothing follows it in the enumeration, so it cannot close
        // the toolbar; its height is the last button height or the toolbar's preferred height.
        if (en.hasMoreElements())
          getTarget().add(new Separator(lastHeight!=0?lastHeight:getPreferredSize().height),
              computeComponentIndex(indexToPoradi,currPriority));
        continue;
      }else if (el instanceof UIActionSpring) {
          target=jPanel2;
          continue;
      }
      
      
      
      try {
        Component c=null;
        // A fresh button is made per element; if instantiation throws, that element simply gets no
        // button.
        Object button=getButtonClass().newInstance();
        
        if (button instanceof AbstractElementButton){
          AbstractElementButton aeb=(AbstractElementButton)button;
          if (getButtonProperties()!=null){
            aeb.setProperties(getButtonProperties());
          }
          aeb.setEnv(getEnv());
          aeb.setElement(el);
         
          elementListeners.put(el, aeb);
          
          c=aeb;  
        }else if (button instanceof ElementViewer){
          ((ElementViewer)button).setElement(el);
          if (button instanceof Component){
            c=(Component)button;
          }
        }
        if (c!=null) { 
          getTarget().add(c,computeComponentIndex(indexToPoradi,currPriority));
          // Remembered so later separators match the button height.
          lastHeight=(int)c.getPreferredSize().getHeight();
        }
        buttonOrigin.put(en,button);
      }
      catch (IllegalAccessException ex) {
      }
      catch (InstantiationException ex) {
      }
    }
    // validate and repaint make Swing lay out and draw the components added above.
    validate();
    repaint();
  }
  
  public Container getTarget(){
    return target;
  }
  /**
   * Pushes the new environment to the existing buttons that are direct children of either panel;
   * separators and other components fail the instanceof test and are left alone.
   */
  @Override
  public void setEnv(ExecEnv env) {
    super.setEnv(env);
    _setEnv(jPanel1,env);
    _setEnv(jPanel2,env);
  }
  
  void _setEnv(Container c, ExecEnv env){
    for (int i=0;i<c.getComponentCount();i++){
      if (c.getComponent(i) instanceof AbstractElementButton){
        ((AbstractElementButton)c.getComponent(i)).setEnv(env);
      }
    }
  }
  
  /**
   * One rounded border shared by all toolbars and given its gradient in the static block;
   * ROUNDED_BORDER wraps it in a one-pixel empty margin.
   */
  static RoundedBorder rb=new RoundedBorder(5,0);
  static {
    rb.setGradient(new GradientPainter(new Color(246,246,235),
                                       new Color(185,175,146),90));
  }
  public static Border ROUNDED_BORDER=
      BorderFactory.createCompoundBorder(
    BorderFactory.createEmptyBorder(1,1,1,1),rb);
  public Class getButtonClass() {
    return buttonClass;
  }

  public Properties getButtonProperties() {
    return buttonProperties;
  }

  public void setButtonClass(Class buttonClass) {
    this.buttonClass = buttonClass;
  }

  public void setButtonProperties(Properties buttonProperties) {
    this.buttonProperties = buttonProperties;
  }
  /**
   * Applies the same horizontal gap to both panels so left and right items are spaced alike.
   */
  public void setHgap(int gap){
    flowLayout1.setHgap(gap);
    flowLayout2.setHgap(gap);
  }

  /**
   * private class for separator with graphic border
   */
  class Separator extends JPanel{
    /**
     * Two pixels wide and four pixels shorter than the given height, e.g. 24 gives 20; the minimum
     * size is set to the same values.
     */
    public Separator(int height) {
      setBorder(SPBorderFactory.createThinRaised());
      setPreferredSize(new Dimension(2,height-4));
      setMinimumSize(new Dimension(2,height-4));
      setOpaque(false);
    }
  }

  /**
   * jPanel1 fills the centre and jPanel2 sits at the east edge, so items after a spring line up on
   * the right. Both panels flow left with no vertical gap, and the panels and toolbar are all
   * non-opaque.
   */
  public void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.setBackground(new Color(232, 228, 225));
    
    
    jPanel1.setOpaque(false);
    jPanel2.setOpaque(false);
    this.setOpaque(false);
    
    
    jPanel2.setLayout(flowLayout2);
    jPanel1.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setVgap(0);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout2.setVgap(0);
    
    this.add(jPanel1, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.EAST);
    
    setHgap(2);
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  private Properties buttonProperties;
}
