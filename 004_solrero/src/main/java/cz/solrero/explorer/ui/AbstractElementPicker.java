/*
 * Base for dialogs that pick elements. It keeps the current selection, notifies picker listeners,
 * and registers default actions for choosing and cancelling. A picker field toggles the dialog's
 * visibility, and showing the dialog creates its element from the source creator when none is set.
 * Subclasses decide when the pick condition is met and what commit does; VybratAction calls commit
 * only when the condition holds.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementCreator;
import cz.solrero.explorer.ElementDialog;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementPicker;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementPickerListener;
import cz.solrero.explorer.ElementsFilter;
import cz.solrero.explorer.ExpIcon;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.KeyStroke;

public abstract class AbstractElementPicker
    extends ElementDialog
    implements ElementPicker, PickerFieldListener {

  /**
   * The selection is stored twice, as nodes and as elements. The single-item getters fall back
   * from one form to the other, so setting either one is enough for getSelectedNode and
   * getSelectedElement.
   */
  ElementNode[] selectedNodes;
  Element[] selectedElements;
  ArrayList<ElementPickerListener> elementPickerListeners = new ArrayList<ElementPickerListener> ();
  ElementsFilter pickCondition;
  private ElementCreator sourceCreator;
  private int[] selection;

  public AbstractElementPicker() {
    initDialog();
  }

  public AbstractElementPicker(Dialog frame) {
    super(frame);
    initDialog();
  }

  public AbstractElementPicker(Frame frame) {
    super(frame);
    initDialog();
  }

  /**
   * Runs from every constructor. The window name and class must be set before the ExecEnv is built
   * from them, and the class "picker" matches the entries registered in PickerActions.
   */
  void initDialog() {
    setWindowName("abstractElementPicker");
    setWindowClass("picker");
    setActions(new PickerActions());
    setEnv(new ExecEnv(getWindowName(), getWindowClass(), "popupmenu", this));
  }

  public int[] getSelection() {
    return null;
  }

  public ElementNode getItem(int index) {
    return null;
  }

  /**
   * Prefers the first stored node. Otherwise it wraps the first selected element in a new
   * ElementNode, creating a fresh node object on each call.
   */
  public ElementNode getSelectedNode() {
    if (selectedNodes != null && selectedNodes.length > 0)
      return selectedNodes[0];
    else {
      Element e = getSelectedElement();
      return e != null ? new ElementNode(e) : null;
    }
  }

  /**
   * Prefers the first stored element, otherwise unwraps the first stored node, and returns null
   * when both arrays are null or empty.
   */
  public Element getSelectedElement() {
    if (selectedElements != null && selectedElements.length > 0)
      return selectedElements[0];
    else {
      ElementNode n = selectedNodes != null && selectedNodes.length > 0 ? selectedNodes[0] : null;
      return n != null ? n.getElement() : null;
    }
  }

  public Element[] getSelectedElements() {
    return selectedElements;
  }

  public ElementNode[] getSelectedNodes() {
    return selectedNodes;
  }

  public void setSelectedNodes(ElementNode[] nodes) {
    selectedNodes = nodes;
  }

  public void setSelectedElements(Element[] elements) {
    selectedElements = elements;
  }

  public void setPickCondition(ElementsFilter pickCondition) {
    this.pickCondition = pickCondition;
  }

  public void setSourceCreator(ElementCreator sourceCreator) {
    this.sourceCreator = sourceCreator;
  }

  public void setSelection(int[] selection) {
    this.selection = selection;
  }

  public void addPickerListener(ElementPickerListener listener) {
    elementPickerListeners.add(listener);
  }

  public void removePickerListener(ElementPickerListener listener) {
    elementPickerListeners.remove(listener);
  }

  /**
   * Delivers the event to listeners through elementsPicked in registration order.
   */
  public void fireSelectionChanged(ElementPickerEvent e) {
    for (int i = 0; i < elementPickerListeners.size(); i++) {
      elementPickerListeners.get(i).elementsPicked(e);
    }
  }

  /**
   * Each click inverts visibility, so the field's button both opens and closes the dialog.
   */
  public void pickerButtonClicked(PickerFieldEvent e) {
    boolean visible = !isVisible();
    setVisible(visible);
  }

  public abstract void pickerTextChanged(PickerFieldEvent e);

  public abstract boolean isPickConditionMet();

  public abstract void commit();

  public ElementsFilter getPickCondition() {
    return pickCondition;
  }

  public ElementCreator getSourceCreator() {
    return sourceCreator;
  }

  /**
   * The element is created only when the dialog is shown and none exists yet, so it is created
   * once; hiding never creates one.
   */
  public void setVisible(boolean visible) {
    if (visible && getElement() == null && getSourceCreator() != null) {
      setElement(getSourceCreator().createElement(null, this));
    }
    super.setVisible(visible);
  }

  /**
   * Registers VybratAction as the default on the root menu, toolbar slot 10 and the Enter key. It
   * then adds CancelAction on slot 11 and the Escape key, and a toolbar separator at 12.
   */
  public static class PickerActions
      extends UIActionEnumeration {

    public void init() {
      a = adda(new VybratAction());
      a.addEnv(null, "picker", "rootmenu", "Objekt|[1]");
      a.addEnv(null, "picker", "toolbar", Integer.valueOf(10));
      a.addEnv(null, "picker", "keystroke",
               KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
      setDefault(a);
      a = adda(new CancelAction());
      a.addEnv(null, "picker", "rootmenu", "Objekt|[2]");
      a.addEnv(null, "picker", "toolbar", Integer.valueOf(11));
      a.addEnv(null, "picker", "keystroke",
               KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
      a = addSeparator();
      a.addEnv(null, "picker", "toolbar", Integer.valueOf(12));
    }
  }

  /**
   * Same actions and separator as PickerActions, but all attached to one given ExecEnv, by default
   * the picker popup menu.
   */
  public static class PopupActions
      extends UIActionEnumeration {
    ExecEnv env;

    public PopupActions() {
      this(new ExecEnv(null, "picker", "popupmenu"));
    }

    public PopupActions(ExecEnv env) {
      this.env = env;
    }

    public void init() {
      a = adda(new VybratAction());
      a.addEnv(env);
      setDefault(env, a);
      a = adda(new CancelAction());
      a.addEnv(env);
      a = addSeparator();
      a.addEnv(env);
    }
  }

  public static class CancelAction
      extends UIAction {

    public CancelAction() {
      super("Storno");
    }

    /**
     * Disposes the action's control only when it is a Window; other controls stay open.
     */
    public void exec(ExecEnv env) {
      super.exec(env);
      if (env.getControl() instanceof Window) {
        ( (Window) env.getControl()).dispose();
      }
    }
  }

  public static class VybratAction
      extends UIAction {

    public VybratAction() {
      super("Vybrat", ExpIcon.OK_ICON);
    }

    /**
     * Commits when the picker's condition holds; otherwise passes the env to its ref action if
     * there is one. Does nothing when the control is not a picker.
     */
    public void exec(ExecEnv env) {
      super.exec(env);
      if (env.getControl() instanceof AbstractElementPicker) {
        AbstractElementPicker dlg = (AbstractElementPicker) env.getControl();
        if (dlg.isPickConditionMet()) {
          dlg.commit();
        }
        else if (env.getRef() != null) {
          env.getRef().exec(env);
        }
      }
    }
  }
}
