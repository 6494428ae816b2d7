/*
 * Wraps a TreeExplorerVisual in a scroll pane and forwards element-node, element and visual-event
 * calls to it, so the inner tree does the viewing while this compound visual supplies the frame.
 * Setting a manager also registers the inner tree with that manager as a visual of its own. The
 * three element-event callbacks and view do nothing.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.ui.BorderCompoundVisual;
import cz.solrero.ui.SPBorderFactory;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JScrollPane;

public class ExplorerTree extends BorderCompoundVisual 
    implements ElementViewer{
  BorderLayout borderLayout1 = new BorderLayout();
  TreeExplorerVisual explorerTreeBaseComponent1 = new TreeExplorerVisual();
  JScrollPane scrollPane = new JScrollPane();

  public ExplorerTree() {
    try {
      jbInit();
    }
    catch (Exception ex) {
    }
  }

  void jbInit() throws Exception {
    scrollPane.setViewportView(explorerTreeBaseComponent1);
    scrollPane.setBorder(SPBorderFactory.createThinLowered());
    // This empty one-pixel border is set last, so it replaces the thin lowered border set just
    // before.
    scrollPane.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
    setMainComponent(scrollPane);
  }
  
  /**
   * addVisual is called only for a non-null manager, on the manager read back after
   * super.setManager.
   */
  public void setManager(ExplorerManager manager){
    super.setManager(manager);
    if (manager!=null){
      getManager().addVisual(explorerTreeBaseComponent1);
    }
  }

  public TreeExplorerVisual getBaseComponent() {
    return explorerTreeBaseComponent1;
  }

  public ElementNode getElementNode() {
    return explorerTreeBaseComponent1.getElementNode();
  }

  public void setElementNode(ElementNode elementNode) {
    explorerTreeBaseComponent1.setElementNode(elementNode);
  }

  public void setElementNode(ElementNode elementNode, VisualChangedEvent inReplyTo) {
    explorerTreeBaseComponent1.setElementNode(elementNode,inReplyTo);
  }
  
  
  public void setElement(Element element) {
    // Each call wraps the element in a new ElementNode before handing it to the inner tree.
    explorerTreeBaseComponent1.setElementNode(new ElementNode(element));
  }

  public Element getElement() {
    return explorerTreeBaseComponent1.getElementNode().getElement();
  }

  
  /**
   * Listeners are registered on the inner tree, so they hear events fired by it.
   */
  public void addVisualListener(ExplorerVisualListener listener) {
    explorerTreeBaseComponent1.addVisualListener(listener);
  }
  
  public void view() {
  }

  public void otherVisualElementChanged(VisualChangedEvent e) {
    explorerTreeBaseComponent1.otherVisualElementChanged(e);
  }

  public void otherVisualSelectionChanged(VisualSelectionEvent e) {
    explorerTreeBaseComponent1.otherVisualSelectionChanged(e);
  }

  /**
   * does nothing
   * @param e ElementEvent
   */
  
  public void elementChanged(ElementEvent e) {
  }

  public void elementChildrenChanged(ElementEvent e) {
  }

  public void elementExecuted(ElementEvent e) {
  }

  public JScrollPane getScrollPane() {
    return scrollPane;
  }
}
