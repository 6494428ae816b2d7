/*
 * Adds a drop-down list of elements under a text component. Each element lists the children of a
 * property element, and the list follows what the user types. Callers must set the text component
 * and the element, then call init, which registers the key and document listeners. Each text
 * change shows the popup and selects the entry that tev.getNextMatch finds. The arrow keys move
 * the selection and copy the entry's name into the field. Enter runs VybratAction, which records
 * the choice, hides the popup and notifies EFormFieldPopupPanelListener listeners. Focus moving
 * away from both the field and the list hides the popup. Subclasses supply the pick-list value
 * conversions.
 */
package cz.solrero.explorer.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.db.PickList;
import cz.solrero.db.PickListClick;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExpIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.Border;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.Position;

public abstract class EFormFieldPopupPanel extends JPanel implements KeyListener, DocumentListener, PickListClick, FocusListener{
   
  /**
   * Holds the last text already handled, so a document event that leaves the text unchanged does
   * not search again.
   */
  private String oldTextValue = "";
  private Popup popup;
  private   JTextComponent parentFiled;
  private DataSource dataSource = null;
  private DefaultPropertyElement parentDataElement;
  boolean popupVisible = false;
  private EFormFieldPopupPanelViewMode tvm = new EFormFieldPopupPanelViewMode();
  private ListExplorerVisual tev = new ListExplorerVisual();
  /**
   * Set when Enter is pressed while the popup is hidden. From then on visiblePopup refuses to open
   * until init clears the flag.
   */
  private boolean finished = false;
  /**
   * A switch for callers; while it is false, visiblePopup does nothing.
   */
  private boolean canVisiblePopup= true;
  
  private ArrayList<EFormFieldPopupPanelListener> listeners = new ArrayList<EFormFieldPopupPanelListener>();
  
  public void addEFormFieldPopupPanelListener(EFormFieldPopupPanelListener listener){
    listeners.add(listener);
  }
  
  public void removeEFormFieldPopupPanelListener(EFormFieldPopupPanelListener listener){
    listeners.remove(listener);
  }
  
  public void setEFormFieldPopupPanelListeners(ArrayList<EFormFieldPopupPanelListener> listeners){
    this.listeners  = listeners;
  }
  
  public ArrayList<EFormFieldPopupPanelListener> getEFormFieldPopupPanelListeners(){
    return listeners;
  }
  
  /**
   * pri zmene hodnoty
   */
  private void fireEFormFieldPopupPanelAction(){
    // setEFormFieldPopupPanelListeners can store null, so the loop is skipped in that case.
    if (listeners==null) return;
    for (EFormFieldPopupPanelListener listener:listeners){
      // Each listener gets the stored selection, which is still null if nothing was ever picked.
      listener.selectedChange(selectedElement);
    }
  }
  
  
  /**
   * selected Element V pameti
   */
  private Element selectedElement = null;
  /**
   * Index selected elementu
   */
  private int selectedElementIndex = -1;
  
  
  /**
   * A one-shot skip flag. The next textValueChanged consumes it and clears it without processing
   * the text.
   */
  private boolean noChangeText = false;

  /**
   * vychozi konstruktor
   */
  public EFormFieldPopupPanel() 
  {
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
   }

  /**
   * pripravi komponentu
   */
  public EFormFieldPopupPanel(JTextComponent parent, DefaultPropertyElement parentElement) {
    this();
    
    setParentFiled(parent);
    this.parentDataElement = parentElement;
    // parentFiled must be non-null before init, because init registers listeners on it without a
    // check.
    System.err.println("PerentElement "+parentElement);
    
  }
  
  /**
   * Vraci vybrany element.
   */
  protected Element getSelectedElement() {
    return selectedElement;
  }
  
  protected int getSelectedElementIndex() {
    return selectedElementIndex;
  }
  
  private void jbInit() throws Exception
  {
    this.setLayout(borderLayout1);
    
    this.add(elementPanel1,  BorderLayout.CENTER);
    // This context matches the one PickActions registers VybratAction for, so elementPanel1 offers
    // that action as its default.
    ExecEnv env = new ExecEnv("EFormFieldPopupPanel","picker","popupmenu");
    env.setControl(this);
    elementPanel1.setEnv(env);
    tvm.setLayoutOrientation(JList.VERTICAL);
    tvm.install(tev);
    
    // Focus loss on the list lets focusLost decide whether focus merely moved back to the list or
    // left altogether.
    tev.addFocusListener(this);
    elementPanel1.setActions(new PickActions());
    elementPanel1.setViewModeFixed(tvm);
  }
  
  public void init(){
    
    
    // An existing list is destroyed before a new node is attached. A failure there is logged, and
    // setup goes on.
    if (tev.getElementNode()!=null){
      //Odstraneni puvodniho ELEMENTU
      
      try{
        tev.destroy();
      }catch(Exception e){
        System.err.println("Pri pokusu o zruseni stare enumerace nastavene v EFormFiledPopupPanel doslo k vyjimce: "+e.getMessage());
        e.printStackTrace();
      }
    }
    
    tev.setElementNode(new ElementNode(parentDataElement));
    elementPanel1.setElement(parentDataElement);
    parentFiled.addKeyListener(this);
    parentFiled.getDocument().addDocumentListener(this);
    
    // Re-enables the popup after an Enter that was pressed while it was hidden.
    finished = false;
  }
  
  BorderLayout borderLayout1 = new BorderLayout();
  
  ElementPanel elementPanel1 = new ElementPanel();
  
  Border border1 = BorderFactory.createLineBorder(SystemColor.controlText,1);

  /**
   * konstrukovani nového popupu vzhledem k parentu
   */
  private void initPopup() 
  {
    // The popup is as wide as the field and POPUP_SIZE pixels high.
    setPreferredSize(new Dimension(parentFiled.getWidth(), POPUP_SIZE));
    elementPanel1.setPreferredSize(new Dimension(parentFiled.getWidth(), POPUP_SIZE));
    // The popup is placed straight under the field in screen coordinates. For example, a field at
    // screen position (100, 200) with a preferred height of 20 gets a popup at (100, 220).
    // getLocationOnScreen needs the field to be showing, which visiblePopup checks first.
    int y = parentFiled.getLocationOnScreen().y + parentFiled.getPreferredSize().height;
    popup = PopupFactory.getSharedInstance().getPopup(parentFiled, elementPanel1, parentFiled.getLocationOnScreen().x, y);
  }
  
  private void selectElement(int index) {
    System.out.println("   Index: "+index);
    selectedElementIndex = index;
    // An index of -1 means no match. It is stored, but the visible selection and scroll position
    // stay as they were.
    if (index==-1) return;
    elementPanel1.setSelection(new int[]{selectedElementIndex});
    posunPopup();
  }
  
  private void selectElement(Element selElement, InputEvent event) {
    // The element argument is not used; enterPressed takes the selection from elementPanel1.
    enterPressed(event);
  }
  
  
  /**
   * skryje popup okno
   */
  public void hiddePopup() {
    if (popup !=null) popup.hide();
    // The popup is dropped and not kept hidden, so the next show builds a new one at the field's
    // current position and width.
    popup = null;
    popupVisible = false;
  }

  /**
   * zobrazí popup okno
   */
  private void visiblePopup() {
    if (!isCanVisiblePopup()) return;
    if (!parentFiled.isShowing()) return;
    //      Jestlize je ukonceno tak znovu nezobrazovat
    if (finished) return;
    // A popup is created only when needed, after the focus, enable and finished checks have
    // passed.
    if (popup==null) initPopup();
    popup.show();
    popupVisible = true;
    
  }
  
  private static final int POPUP_SIZE = 150;
  
  private void posunPopup() {
    // Scrolls so that the selected cell's top-left corner is the first thing visible in the
    // viewport.
    elementPanel1.getScrollPane().getViewport().setViewPosition(tev.indexToLocation(selectedElementIndex));
  }
  /**
   * metoda, ktera se spusti pri stisknuti sipky nahoru
   */
  private  void selectionUp(KeyEvent e) {
    // The key is consumed even when nothing moves, so the text component does not also handle the
    // arrow.
    e.consume();
    // The first entry and the no-match index -1 both leave the selection where it is.
    if (selectedElementIndex<1) return;
    if (!popupVisible) return;
    selectElement(selectedElementIndex-1);
    selectSelectedElement();
  }
  
  /**
   * metoda, ktera se spusti pri stisknuti sipky dolu
   */
  private void selectionDown(KeyEvent e) {
    e.consume();
    // While the popup is hidden, the first Down press only opens it and does not move the
    // selection.
    if (!popupVisible){
      visiblePopup();
      return;
    }
    // The index is not moved past the last list entry.
    if (tev.indexToLocation(selectedElementIndex+1)==null) return;
    // From -1 the first Down press selects entry 0.
    selectElement(selectedElementIndex+1);
    selectSelectedElement();
  }
  
  /**
   * metoda (provede se po stiksnuti enteru)
   */
  private   void enterPressed(InputEvent e) {
    // If the popup is visible, selectSelectedElement below sets this flag and clears it again. If
    // the popup is hidden, the flag stays set, and the next text change is skipped once.
    setNoChangeText(true);
    if (popupVisible){
      selectSelectedElement();
      hiddePopup();
      // Enter from the keyboard only notifies listeners. Any other triggering event, such as an
      // action run from the list, also asks the data source's table to tab on.
      if (e instanceof KeyEvent){
        changeFinished(false);
      }else {
        changeFinished(true);
      }
    }else{
      finished = true;
    }
    
    
  }
  
  private void changeFinished(){
    // The no-argument form always asks the table to tab on.
    changeFinished(true);
  }
  
  private void changeFinished(boolean tab){
    fireEFormFieldPopupPanelAction();
    // The table is reached only when a data source and its table both exist and tab is true.
    if (getDataSource()!=null&&getDataSource().getTable()!=null&&tab) getDataSource().getTable().tabPressed(false);
    
  }
  
  private void selectSelectedElement() {
    if (elementPanel1.getSelectedElement()!=null){
      selectedElement = elementPanel1.getSelectedElement();
      // Writing the text raises document events. The noChangeText flag and oldTextValue set
      // here make textValueChanged skip those events.
      setNoChangeText(true);
      oldTextValue = selectedElement.getName();
      parentFiled.setText(selectedElement.getName());
      setNoChangeText(false);
    } else {
    //TODO: osetrit proc je getSelectedElement() null
     System.err.println("EFormFieldPopupPanel.selectSelectedElement: elementPanel1.getSelectedElement() vraci null ");
    }
  }
  
  // KeyListener

  @Override 
  public void keyPressed(KeyEvent e) { 
    /* Ovladaci klavesy se snimaji v keyPressed, keyTyped je nedorucuje. */
    if (e.getKeyCode()==KeyEvent.VK_ESCAPE) { //Escape
      hiddePopup();
      e.consume();
    } 
    if (e.getKeyCode()==KeyEvent.VK_UP) { //Sipka nahoru
      selectionUp(e);
    } 
    if (e.getKeyCode()==KeyEvent.VK_DOWN) { //Sipka dolu
      selectionDown(e);
    } 
    if (e.getKeyCode()==KeyEvent.VK_ENTER) { //Enter
      // Enter builds the same kind of execution context that the list would pass, with this panel
      // as the control, so it takes the same path as picking the action from the list.
      ExecEnv env = new ExecEnv();
      env.setControl(this);
      env.setRef(elementPanel1.getSelectedElement());
      env.setEvent(e);
      new PickActions.VybratAction().exec(env);
    } 
  } 
  @Override public void keyReleased(KeyEvent e) { } 
  @Override public void keyTyped(KeyEvent e) { } 
  
  public boolean isNoChangeText()
  {
    return noChangeText;
  }
  
  public void setNoChangeText(boolean noChangeText)
  {
    this.noChangeText = noChangeText;
  }
  
  static class PickActions extends UIActionEnumeration
  {
    public void init()
    {
      // VybratAction becomes the default action for the context that jbInit creates.
      a = adda(new VybratAction());
      a.addEnv("EFormFieldPopupPanel", "picker", "popupmenu");
      a.setDefault();
    }
    
    public static class VybratAction extends UIAction
    {
      Robot robot = null;
      
      public VybratAction()
      {
        setName("Vybrat");
        setIcon(ExpIcon.OK_ICON);
      }
      
      public void exec(final ExecEnv env)
      {
        // The action only acts when the control is one of these panels, and other controls are
        // left to super.exec.
        super.exec(env);
        if (env.getControl() instanceof EFormFieldPopupPanel) {
          ((EFormFieldPopupPanel)env.getControl()).selectElement(env.getRef(), env.getEvent());
        }
      }
    }
  }
  
  public JTextComponent getParentFiled() {
    return parentFiled;
  }
  
  public void setParentFiled(JTextComponent parentFiled) {
    System.err.println("setParentFiled");
    this.parentFiled = parentFiled;
    // Listening to the field's focus lets focusLost hide the popup when the user leaves the field.
    // A null field is accepted and simply gets no listener.
    if (this.parentFiled!=null) this.parentFiled.addFocusListener(this);
    
  }
  
  public DefaultPropertyElement getParentDataElement() {
    return parentDataElement;
  }
  
  public void setParentDataElement(DefaultPropertyElement parentElement) {
    this.parentDataElement = parentElement;
  }
  
  public void textValueChanged(){
    // Text changes made while the field is not focused are ignored, so text set from outside does
    // not open the popup.
    if (!getParentFiled().hasFocus()) return;
    if (isNoChangeText()) {setNoChangeText(false);  return;}
    // An unchanged text is skipped before it is saved as the new oldTextValue.
    if (oldTextValue.equals(parentFiled.getText())) return;
    oldTextValue = parentFiled.getText();
    if (!popupVisible) visiblePopup();
    try {
      int pom;
      if (parentFiled.getText()!=null){
        System.err.println(parentFiled.getText());
        // Searches forward from index 0. The index found is selected, and scrolled into view
        // unless it is -1.
        pom = tev.getNextMatch(parentFiled.getText(), 0, Position.Bias.Forward);
      } else
        pom = -1;
      selectElement(pom);
    } catch (Exception e1) {
      e1.printStackTrace();
    }
  }
    
    //----------------------------------------------   
    
    public void changedUpdate(DocumentEvent e) { 
      textValueChanged();
    } 
    
    //----------------------------------------------   
    
    public void insertUpdate(DocumentEvent e) { 
       System.err.println("Insert or update");
       textValueChanged();
    } 
    
    //----------------------------------------------   
    
    public void removeUpdate(DocumentEvent e) { 
      textValueChanged();
    }
    
    /**
     * Implemented by subclasses to turn picker values into displayed text and to store chosen
     * values. This class itself does not call any of them.
     */
    public abstract String getShowValue(PickList pickList, Object pickerValue);
    
    public abstract String getShowValue(PickList pickList, Object pickerValue, Column showValueColumn, int type, DataSource relSource);
    
    public abstract  Object setValue(DataSource data, Object value, DataSource pickerDataSource, int pickMode);
    
    public abstract Object managePickListClick(PickList pl, DataSource dataSource, int row, String col);
    
  @Override
    public void focusGained(FocusEvent e)
    {
       System.err.println("focusGained");
    }
    
  @Override
    public void focusLost(FocusEvent e)
    { 
      // The panel stops listening to the list each time the list loses focus. It listens again
      // only if focus comes back to a list, so registrations do not pile up.
      if (e.getSource() instanceof ListExplorerVisual) 
      {
        ((ListExplorerVisual)e.getSource()).removeFocusListener(this);
      } 
       System.out.println("EFormFieldPopupPanel.focusLost() "+ e.getOppositeComponent() +" .:|:. "+tev);
       System.err.println("focus lost "+ e.getOppositeComponent() );
       
       // If focus moves to the list, the popup stays open. Moving anywhere else, including from
       // the list back to the field, hides it.
       if (!(e.getOppositeComponent() instanceof ListExplorerVisual)) hiddePopup();
       else  e.getOppositeComponent().addFocusListener(this); 
    }
   
    public boolean isCanVisiblePopup() {
      return canVisiblePopup;
    }
   
    public void setCanVisiblePopup(boolean canVisiblePopup) {
      this.canVisiblePopup = canVisiblePopup;
    }

  /**
   * @return the dataSource
   */
  public DataSource getDataSource()
  {
    return dataSource;
  }

  /**
   * @param dastaSource the dataSource to set
   */
  public void setDataSource(DataSource dastaSource)
  {
    // The data source is used only to reach its table for tab navigation after a choice.
    this.dataSource = dastaSource;
  }
}
