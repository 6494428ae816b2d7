/*
 * Shows and edits the bindings of type "crm.klient.aplikace" for one element, which is either an
 * AplikaceElement or an AdresarKontaktElement. setup(element) loads the bindings into the upper
 * list. For a contact, the bindings come from all of its sub-addresses. A selection in that list
 * drives the name header and the detail panel below it. The add button opens a picker for the
 * opposite element type, and elementsPicked binds the picked elements and calls setup again. The
 * remove button deletes the selected bindings, and apply() stores every listed binding.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.binding.BindingElement;
import cz.solrero.binding.BindingToolkit;
import cz.solrero.binding.BindingType;
import cz.solrero.binding.BindingsForElement;
import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.crm.aplikace.reaction.AplikaceKlientReactions;
import cz.solrero.ds.adresar.AdresarPodadresyActions;
import cz.solrero.ds.adresar.ui.AdresarKontaktPicker;
import cz.solrero.ds.adresar.ui.AdresarPodadresyForm;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementPicker;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementPickerListener;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.VisualSelectionEvent;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarPodadresyElement;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SimpleSearchForm;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.FormExplorerVisualContainer;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPSplitPane;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.BevelBorder;

public class CRMAplikaceKlientBindingForm extends FormExplorerVisual implements ElementPickerListener{

  /**
   * Element whose bindings are shown. setup replaces it, and the add button and elementsPicked
   * read it at the time they run.
   */
  private Element element = null;
  /**
   * Target of new bindings in elementsPicked. It starts as element and is replaced by the
   * sub-address selected in the parent's sub-address form, when there is one.
   */
  Element currentElementToBind;

  private BackgroundPanel mainNorthPanel = null;
  private ElementPanel elementPanel = null;
  private StrokeLabel strokeLabel = new StrokeLabel();
  private JLabel iconLabel = new JLabel();
  private JLabel southPanelCenterPanelName = new JLabel();

  private JPanel mainSouthPanel = null;
  private JPanel southPanelNorthPanelStroke = null;
  private CRMAplikaceKlientDetail detailPanel = null;

  /**
   * Binding collection that setup builds for the current element and that the element panel
   * displays. Every setup call replaces it.
   */
  private BindingsForElement actualBindingsForElement = null;

  /**
   * The element panel and this form are given this same manager in initialize.
   */
  private ExplorerManager manager = new ExplorerManager();
  /**
   * First selected binding in the list. It is set in otherVisualSelectionChanged and passed to the
   * detail panel.
   */
  private BindingElement actualBindingElement = null;

  /**
   * Element at the far end of the selected binding. Its type decides which name field fills the
   * header label.
   */
  private Element referenceElement = null;

  private StrokeLabel strokeLabelDetail = null;
  private JPanel searchPanel = null;
  private SPSplitPane jSplitPane = null;
  private BackgroundPanel downPanel = null;
  private JPanel elementPanelControlPanel = null;
  private JButton addElement = null;
  private JButton dropElement = null;
  private JLabel najitLabel = null;
  private ETextField najitTextField = null;
  
  /**
   * Static, so every instance of the form attaches the same reactions object to each collection
   * built in setup.
   */
  private static final AplikaceKlientReactions aplikaceKlientReactions =
    new AplikaceKlientReactions();

  public CRMAplikaceKlientBindingForm() {
    initialize();
  }

  public CRMAplikaceKlientBindingForm(String formName){
    this();
    setName(formName);
  }

  /**
   * The labels get absolute bounds because the down panel that holds them uses a null layout.
   * Building the split pane also creates the detail panel, so detailPanel is never null after
   * construction.
   */
  private void initialize(){
    southPanelCenterPanelName.setBounds(new Rectangle(36, 20, 100, 21));
    iconLabel.setBounds(new Rectangle(9, 20, 16, 16));
    strokeLabel.setBounds(new Rectangle(9, 5, 441, 10));
    strokeLabelDetail = new StrokeLabel();
    strokeLabelDetail.setText("Detail");
    strokeLabelDetail.setBounds(new Rectangle(9, 45, 441, 10));
    this.setLayout(new BorderLayout());
    this.setOpaque(true);
    this.setSize(new Dimension(523, 525));
    getElementPanel().setManager(manager);
    this.setManager(manager);
    this.add(getJSplitPane(), BorderLayout.CENTER);
    // Registering this form as a visual listener of the element panel routes list selection
    // changes to otherVisualSelectionChanged.
    getElementPanel().addVisualListener(this);
  }

  /**
   * Hides or shows the whole lower section, meaning the icon, both stroke labels, the name and the
   * detail panel. It is used when nothing is selected.
   */
  void setContentVisible(boolean visible){
    iconLabel.setVisible(visible);
    strokeLabel.setVisible(visible);
    strokeLabelDetail.setVisible(visible);
    southPanelCenterPanelName.setVisible(visible);
    getDetailPanel().setVisible(visible);
  }

  /**
   * setup runs again only for events whose source is the element currently shown. Events from
   * other elements are ignored.
   */
  public void elementChanged(ElementEvent e){
    System.out.println("CRMAplikaceKlientBindingForm.elementChanged(e)");
    if(e.getSource() == this.getElement()){
      setup(this.getElement());
    }
  }
   
  @Override
  public void otherVisualSelectionChanged(VisualSelectionEvent e){
   
    Element[] selectedElements = getElementPanel().getSelectedElements();

    if(selectedElements == null || selectedElements.length == 0){
      setContentVisible(false);
      return;
    }

    setContentVisible(true);

    setActualBindingElement((BindingElement)selectedElements[0]);
    referenceElement = getActualBindingElement().getReferenceElement();

    // The 16-pixel icon matches the 16x16 bounds given to iconLabel.
    iconLabel.setIcon(referenceElement.getIcon(16));
    
    // An application shows its C001_NAZEV and a contact shows its A001_NAZEV. Any other type
    // leaves the label text from the previous selection.
    if(referenceElement instanceof AplikaceElement)
      selectionBindingChanged((AplikaceElement)referenceElement);
    else if(referenceElement instanceof AdresarKontaktElement)
      selectionBindingChanged((AdresarKontaktElement)referenceElement);
    
    // The detail panel receives the binding itself, not the referenced element.
    getDetailPanel().setElement(actualBindingElement);
  }
  @Override
  public void otherVisualElementChanged(VisualChangedEvent e){
  }

  /**
   * The detail panel is enabled only when the form is enabled and not read-only. For example,
   * enabled true with readOnly true disables the detail panel.
   */
  public void setEnabled(boolean enabled){
    super.setEnabled(enabled);
    enabled = enabled && !isReadOnly();
    getDetailPanel().setEnabled(enabled);
  }

  /**
   * Reapplies the current enabled state so that the detail panel picks up the new read-only flag.
   */
  public void setReadOnly(boolean readOnly){
    super.setReadOnly(readOnly);
    setEnabled(isEnabled());
  }

  private void selectionBindingChanged(AplikaceElement aplikaceSelected){
    southPanelCenterPanelName.setText(
      (String)aplikaceSelected.get("C001_NAZEV"));
  }

  private void selectionBindingChanged(AdresarKontaktElement kontaktSelected){
    southPanelCenterPanelName.setText(
      (String)kontaktSelected.get("A001_NAZEV"));  
  }
  
  /**
   * Created lazily. It is given the side-by-side 16-pixel view mode and an execution environment
   * built on "binding.properties".
   */
  private ElementPanel getElementPanel(){
    if(elementPanel == null){
      elementPanel = new ElementPanel();
      elementPanel.setViewMode(new VedleSebe16ViewMode());
      elementPanel.setEnv(new ExecEnv(
        "CRMAplikaceKlientBindingForm", "binding.properties", null));
    }
    return elementPanel;
  }
  
  /**
   * Rebuilds the binding list for newElement and then sets the form name and heading by type. It
   * attaches the shared reactions and refreshes the lower section from the current list selection.
   */
  public void setup(Element newElement){
    System.out.println("Volam setup CRMAplikaceKlientBindingForm");
    this.element = newElement;

    if(this.element instanceof AdresarKontaktElement){
      // for a contact, bindings are collected over all of its sub-addresses
      AdresarKontaktElement ake = (AdresarKontaktElement)this.element;
      AdresarPodadresyElement akep = ake.getPodadresy();
      akep.setActions(UIActionProvider.getInstance(
        AdresarPodadresyActions.class));
      ElementEnumeration
        akepchildren = akep.getChildren((ElementFilter)null);
      // The enumeration is initialized before getSize is read, so the array is sized from the
      // loaded children.
      akepchildren.ensureInitialized();
      Element[] ch = new Element[akepchildren.getSize()];
      for(int i = 0; i < akepchildren.getSize(); i++){
        ch[i] = (Element)akepchildren.getElementAt(i);
      }
      // One lookup covers all sub-addresses of the contact and is limited to the single binding
      // type.
      actualBindingsForElement = BindingToolkit.getBindingsForElements(ch, new String[]{"crm.klient.aplikace"});
    }
    else{
      actualBindingsForElement = BindingToolkit.getBindingsForElement(
        this.element, new String[]{"crm.klient.aplikace"});
    }
    
    // The panel gets the new collection before the reactions are attached to it.
    getElementPanel().setElement(actualBindingsForElement);

    if(this.element instanceof AplikaceElement)
      setupAplikaceElement(this.element);
    else if(this.element instanceof AdresarKontaktElement)
      setupAdresarKontaktElement(this.element);
    
    actualBindingsForElement.setReactions(aplikaceKlientReactions);
    // Passing null is allowed because the handler reads only the panel's selection. If nothing is
    // selected, the lower section is hidden.
    otherVisualSelectionChanged(null);
  }

  public boolean verify() throws Exception{
    // Validation is left to the detail panel, which the constructor has already created.
    return detailPanel.verify();
  }

  /**
   * Stores each binding currently listed by calling put on it and always returns true. Any
   * exception from put propagates to the caller, and every child is cast to BindingElement.
   */
  public boolean apply() throws Exception{
    ElementEnumeration children = getElementPanel().getCurrentChildren();

    while(children.hasMoreElements()){
      BindingElement element = (BindingElement)children.nextElement();
      element.put();
    }

    return true;
  }

  /**
   * The list of an application shows contacts, so the form is named "Kontakty" and the heading
   * reads "Kontakt".
   */
  private void setupAplikaceElement(Element newElement){
    this.setName("Kontakty");
    strokeLabel.setText("Kontakt");
  }

  /**
   * The list of a contact shows applications. The detail panel's address combo box takes the
   * contact's sub-addresses as its source.
   */
  private void setupAdresarKontaktElement(Element newElement){
    this.setName("Aplikace");
    strokeLabel.setText("Aplikace");
    getDetailPanel().getAdresaComboBox()
      .setSourceElement(
        ((AdresarKontaktElement)newElement).getPodadresy());
  }
  
  /**
   * Upper half, with the search form on top, the binding list in the centre and the add and remove
   * buttons at the bottom.
   */
  private BackgroundPanel getMainNorthPanel(){
    if(mainNorthPanel == null){
      mainNorthPanel = new BackgroundPanel();
      mainNorthPanel.setGradient(FormExplorerVisual.createGradient());
      mainNorthPanel.setLayout(new BorderLayout());
      mainNorthPanel.setBorder(
        BorderFactory.createEmptyBorder(4, 4, 4, 4));
      getElementPanel().setBorder(
        BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      mainNorthPanel.add(getElementPanel(), BorderLayout.CENTER);
      mainNorthPanel.add(getSearchPanel(), BorderLayout.NORTH);
      mainNorthPanel.add(getElementPanelControlPanel(), BorderLayout.SOUTH);
    }
    return mainNorthPanel;
  }

  /**
   * The bounds are needed because the down panel has a null layout. The y value of 56 places it
   * just below strokeLabelDetail, which sits at y 45 with a height of 10.
   */
  private JPanel getMainSouthPanel(){
    if(mainSouthPanel == null){
      mainSouthPanel = new JPanel();
      mainSouthPanel.setOpaque(false);
      mainSouthPanel.setLayout(new FlowLayout());
      mainSouthPanel.setLayout(new BorderLayout());
      mainSouthPanel.setPreferredSize(new Dimension(455, 460));
      mainSouthPanel.setBounds(new Rectangle(0, 56, 455, 460));
      mainSouthPanel.add(getDetailPanel(), BorderLayout.CENTER);
    }
    return mainSouthPanel;
  }

  private JPanel getSouthPanelNorthPanelStroke(){
    if(southPanelNorthPanelStroke == null){
      southPanelNorthPanelStroke = new JPanel();
      southPanelNorthPanelStroke.setLayout(new FlowLayout());
      southPanelNorthPanelStroke.setLayout(new BorderLayout());
    }
    return southPanelNorthPanelStroke;
  }

  private CRMAplikaceKlientDetail getDetailPanel() {
    if (detailPanel == null) {
      detailPanel = new CRMAplikaceKlientDetail();
      detailPanel.setOpaque(false);
    }
    return detailPanel;
  }

  public BindingElement getActualBindingElement() {
    return actualBindingElement;
  }

  public void setActualBindingElement(BindingElement actualBindingElement) {
    this.actualBindingElement = actualBindingElement;
  }

  private JPanel getSearchPanel(){
    if(searchPanel == null){
      BorderLayout bl = new BorderLayout();
      searchPanel = new JPanel();
      searchPanel.setOpaque(false);
      searchPanel.setLayout(bl);
      searchPanel.setBorder(
        BorderFactory.createEmptyBorder(0, 0, 3, 0));
      // The search form is wired to the element panel, so it works on the binding list.
      SimpleSearchForm ssf = new SimpleSearchForm(getElementPanel());
      ssf.setCloseEscape(false);
      searchPanel.add(ssf, BorderLayout.CENTER);
    }
    return searchPanel;
  }

  private ETextField getNajitTextField(){
    if(najitTextField == null){
      najitTextField = new ETextField();
      najitTextField.setPreferredSize(new Dimension(193, 21));
    }
    return najitTextField;
  }

  /**
   * Vertical split, with the binding list on top and the header and detail section below.
   */
  private SPSplitPane getJSplitPane() {
    if (jSplitPane == null) {
      jSplitPane = new SPSplitPane();
      jSplitPane.setTopComponent(getMainNorthPanel());
      jSplitPane.setBottomComponent(getDownPanel());
      jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
      jSplitPane.setRecallID("spSplitPane.CRMAplikaceKlientBindingForm");
      jSplitPane.setBorder(null);
      jSplitPane.setDividerSize(5);
      jSplitPane.setDividerBackground(Color.lightGray);
    }
    return jSplitPane;
  }

  /**
   * Null layout, so each child is placed only by the bounds set in initialize and
   * getMainSouthPanel.
   */
  private JPanel getDownPanel() {
    if (downPanel == null) {
      downPanel = new BackgroundPanel();
      downPanel.setGradient(FormExplorerVisual.createGradient());
      downPanel.setLayout(null);
      downPanel.add(strokeLabel, null);
      downPanel.add(iconLabel, null);
      downPanel.add(southPanelCenterPanelName, null);
      downPanel.add(strokeLabelDetail, null);
      downPanel.add(getMainSouthPanel(), null);
    }
    return downPanel;
  }

  public JPanel getElementPanelControlPanel() {
    if (elementPanelControlPanel == null) {
      elementPanelControlPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      elementPanelControlPanel.setOpaque(false);
      elementPanelControlPanel.add(getAddElement(), null);
      elementPanelControlPanel.add(getDropElement(), null);
    }
    return elementPanelControlPanel;
  }

  public void setElementPanelControlPanel(JPanel elementPanelControlPanel) {
    this.elementPanelControlPanel = elementPanelControlPanel;
  }
  public JButton getAddElement() {
    if (addElement == null) {
      addElement = new JButton("Přidat");
      addElement.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // Reads element when clicked. Before the first setup it is null, and addElementAction
          // then does nothing.
          addElementAction(element);
        }
      });
    }
    return addElement;
  }

  /**
   * Opens the picker for the opposite side: a contact picker for an application, and an
   * application picker for a contact. Other types do nothing. The picker reports back through
   * elementsPicked.
   */
  private void addElementAction(Element actionElement){
    if(actionElement instanceof AplikaceElement){
      AdresarKontaktPicker adresarKontaktPicker = new AdresarKontaktPicker();
      adresarKontaktPicker.addPickerListener(this);
      adresarKontaktPicker.setVisible(true);
    }
    else if(actionElement instanceof AdresarKontaktElement){
      AplikacePicker aplikacePicker = new AplikacePicker();
      aplikacePicker.addPickerListener(this);
      aplikacePicker.setVisible(true);
      
    }
  }
  
  public void setAddElement(JButton addElement) {
    this.addElement = addElement;
  }
  public JButton getDropElement() {
    if (dropElement == null) {
      dropElement = new JButton("Odebrat");
      dropElement.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e){
          // Continues only when the dialog returns Dlg.OK.
          if(Dlg.confirmStr(CRMAplikaceKlientBindingForm.this, 
            "Opravdu odstranit?", "Ot\ufffdzka", "OK CANCEL", 
            JOptionPane.QUESTION_MESSAGE) != Dlg.OK){
            return;
          }
          Element[] selectedElements = 
            getElementPanel().getSelectedElements();
          // Only BindingElement entries are deleted. A failed delete is printed and the loop
          // carries on with the remaining selections, and the list is then reloaded.
          for(Element elementPom: selectedElements){
            if(elementPom instanceof BindingElement){
              try{
                ((BindingElement)elementPom).delete(true);
              }
              catch (Exception e1){
                e1.printStackTrace();
              }
            }
          }
          getElementPanel().refreshHard();
        }
      });
    }
    return dropElement;
  }
  public void setDropElement(JButton dropElement) {
    this.dropElement = dropElement;
  }
  
  /**
   * Before binding, an owner element that has no id is stored. A new contact is stored as
   * temporary, and only after the parent form's apply succeeds if there is a parent form. A new
   * application that fails to store shows a message and stops without binding anything.
   */
  public void elementsPicked(ElementPickerEvent e){
    Element[] elements = ((ElementPicker)e.getSource()).getSelectedElements();
    BindingType bindingType = new BindingType("crm.klient.aplikace");
    if(element instanceof AdresarKontaktElement){
      AdresarKontaktElement ake = ((AdresarKontaktElement)element);
      if(ake.getId() == null){
        if(getParentForm() != null){
          try{
            if(getParentForm().apply()){
              ake.setTemporary(true);
              ake.put();
            }
          }
          catch(Exception ex1){
            Dlg.exception(ex1);
          }
        }
        else{
          ake.setTemporary(true);
          ake.put();
        }
      }
    }
    else if(element instanceof AplikaceElement){
      AplikaceElement ae = ((AplikaceElement)element);
      if(ae.getId() == null){
        try{
          ae.put();
        }
        catch(Exception ex){
          Dlg.messageStr(this, "Záznam nelze uložit. Operace zrušena.", 
            JOptionPane.ERROR_MESSAGE);
          ex.printStackTrace();
          return;
        }
      }
    }
    
    currentElementToBind = this.element;
    // bind to the sub-address selected in the parent's sub-address form, if any
    if(getParentForm() != null && 
        getParentForm() instanceof FormExplorerVisualContainer){
      FormExplorerVisual podadresyForm =
        ((FormExplorerVisualContainer)getParentForm()).getForm(
          "AdresarPodadresyForm");
      if(podadresyForm != null && podadresyForm instanceof AdresarPodadresyForm ){
          Element[] sele = ((AdresarPodadresyForm)podadresyForm).getElementPanel().getSelectedElements();
          if(sele != null && sele.length > 0 && sele[0] instanceof AdresarKontaktElement) 
            currentElementToBind = (AdresarKontaktElement)sele[0];
      }
   
    }
    // Each picked element is bound on its own, and a failure is printed without stopping the
    // others. setup then reloads the list, including the new bindings.
    for (Element elementPom: elements){
      System.err.println("element byl vybran: " + elementPom);
      try{
        BindingToolkit.bind(elementPom, currentElementToBind, 
          bindingType, null, null);
      }
      catch(Exception e1){
        e1.printStackTrace();
      }
    }
    setup(element);
  }

  /**
   * Releases the element panel.
   */
  public void destroy() throws Exception{
    getElementPanel().destroy();
  }
}
