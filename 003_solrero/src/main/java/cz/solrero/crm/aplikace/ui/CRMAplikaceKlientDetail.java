/*
 * Swing form on a null layout that edits one binding between an application element and its other
 * operand, chosen from an address combo box. `setup` loads the binding's user data and note into
 * the fields. While it does so, a flag is raised so that change callbacks do not write half-loaded
 * values back. Afterwards, edits in the registered fields, change events and the registration-code
 * button all funnel through `zmenaElementu` into `apply`, which copies every bound field back into
 * the user data and binding at once. Components are created lazily by getters that `initialize`
 * calls once. The event-protocol section is built but kept hidden.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.binding.BindingElement;
import cz.solrero.crm.aplikace.AplikaceElement;
import cz.solrero.crm.aplikace.AplikaceKlientProtokolUdalostiElement;
import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.crm.aplikace.action.AplikaceKlientProtokolUdalostiActions;
import cz.solrero.crm.aplikace.action.AplikaceKlientUdalostActions;
import cz.solrero.crm.aplikace.model.AplikaceKlientStavModel;
import cz.solrero.crm.aplikace.model.AplikaceKlientTypVazbyModel;
import cz.solrero.crm.aplikace.plugin.AplikacePluginService;
import cz.solrero.ds.adresar.ui.AdresarKontaktWindow;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.properties.UserDataElement;
import cz.solrero.explorer.ui.ECheckBox;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EDateField;
import cz.solrero.explorer.ui.EFormFieldEvent;
import cz.solrero.explorer.ui.EFormFieldListener;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.button.FormElementButton;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.StrokeLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel pro zobrazeni logickych vlastnosti vazby klienta na aplikaci
 * 
 */
public class CRMAplikaceKlientDetail extends FormExplorerVisual implements ActionListener, ChangeListener, EFormFieldListener
{
  private JLabel datumZaevidovaniLabel = null;

  private JLabel typVazbyLabel = null;

  private EComboBox typVazbyComboBox = null;

  private JLabel datumProdejeLabel = null;

  private EDateField datumProdejeField = null;

  private JLabel stavLabel = null;

  private ETextArea poznamkaTextPane = null;
  
  private EComboBox stavComboBox = null;

  private JLabel datumZruseniLabel = null;

  private EDateField datumZruseniTextField = null;

  private StrokeLabel aktivacniKodystrokeLabel = null;

  private StrokeLabel protokolStrokeLabel = null;

  private ElementPanel elementPanelProtokol = null;

  private FormElementButton pridatProtokolButton = null;

  private JButton odebratProtokolButton = null;

  private StrokeLabel poznamkaStrokeLabel = null;

  private EDateField datumZaevidovaniTextField = null;

  /**
   * User data of the current binding; all bound fields except the note read and write it. While
   * still null (before the first successful `setup`), `apply` does nothing and returns true.
   */
  private UserDataElement actualUserData = null;
  
  private BindingElement bindingElement = null;
  
  /**
   * Execution environment shared by the protocol panel, the add button, and (as a clone) the
   * properties action. It is created lazily with this panel as its owner.
   */
  private ExecEnv execEnvProtokolUdalost = null;
  
  private JScrollPane poznamkaJScrollPane = null;
  
  /**
   * Rebuilt on every `setup` from the binding's D800_ID, so protocol actions always target the
   * binding currently shown.
   */
  private AplikaceKlientProtokolUdalostiElement actualProtokolUdalostiElement = null;

  private JButton vlastnostiProtokolButton = null;

  private ETextField verzeTextField = null;

  private JLabel verzeLabel = null;
  
  /**
   * These three components are created eagerly at field initialisation, unlike the rest, which
   * come from lazy getters. Their string arguments are the user-data keys they read and write.
   */
  private JLabel pInstalaciLabel = new JLabel("Poč. inst.");

  private ETextField pInstalaciField = new ETextField("pocetInstalaci");

  private ECheckBox sitovyCheckBox = new ECheckBox("sitovyProvoz");

  private AktivacniKodyPanel aktivacniKodyPanel = null;

  private StrokeLabel regCisloStrokeLabel = null;

  private ETextField regCisloField = null;

  private JButton regCisloButton = null;

  /**
   * Whichever binding operand is an `AplikaceElement`; its C001_PLUGIN value drives the
   * registration-code controls.
   */
  private AplikaceElement aplikaceElement = null;
  
  /**
   * Guard checked by `zmenaElementu`. While true, field and change callbacks do not call `apply`;
   * `setup` holds it true while loading values.
   */
  private boolean temporarilyDisabled = false;

  private JLabel supportLabel = null;

  private EComboBox supportComboBox = null;

  private JLabel podadresaLabel = null;

  private EComboBox adresaComboBox = null;

  private JButton adresaVlastnostiButton = null;
  
  public CRMAplikaceKlientDetail()
  {
    initialize();
  }

  /**
   * Builds the absolute-positioned layout. Calling the getters here creates each lazy component
   * once, and later calls return the same instances. Listeners are attached only after all
   * components exist.
   */
  private void initialize()
  {
    podadresaLabel = new JLabel();
    podadresaLabel.setBounds(new java.awt.Rectangle(11,7,54,21));
    podadresaLabel.setText("Adresa");
    supportLabel = new JLabel();
    supportLabel.setBounds(new java.awt.Rectangle(190,111,114,16));
    supportLabel.setText("Technická podpora");
    // With a null layout, each component is shown only with the bounds set on it. A component
    // added without `setBounds` gets zero size.
    this.setLayout(null);
    this.setBackground(Color.ORANGE);
    poznamkaStrokeLabel = new StrokeLabel();
    poznamkaStrokeLabel.setText("Poznámka");
    poznamkaStrokeLabel.setBounds(new java.awt.Rectangle(12, 157, 443, 10));
    protokolStrokeLabel = new StrokeLabel();
    protokolStrokeLabel.setText("Protokol událostí");
    protokolStrokeLabel.setBounds(new java.awt.Rectangle(12, 368, 443, 8));
    // The protocol heading, panel and its three buttons are all created invisible, so that section
    // takes no visible space.
    protokolStrokeLabel.setVisible(false);
    aktivacniKodystrokeLabel = new StrokeLabel();
    aktivacniKodystrokeLabel.setText("Aktivační kódy");
    aktivacniKodystrokeLabel.setBounds(new java.awt.Rectangle(12, 238, 443, 10));
    regCisloStrokeLabel = new StrokeLabel();
    regCisloStrokeLabel.setText("Registrační číslo");
    regCisloStrokeLabel.setBounds(new java.awt.Rectangle(12, 324, 443, 10));
    datumZruseniLabel = new JLabel();
    datumZruseniLabel.setText("Zrušeno");
    datumZruseniLabel.setBounds(new java.awt.Rectangle(243, 85, 48, 21));
    stavLabel = new JLabel();
    stavLabel.setText("Stav");
    stavLabel.setBounds(new java.awt.Rectangle(243,61,38,21));
    datumProdejeLabel = new JLabel();
    datumProdejeLabel.setText("Provedeno");
    datumProdejeLabel.setBounds(new java.awt.Rectangle(11,85,62,21));
    typVazbyLabel = new JLabel();
    typVazbyLabel.setPreferredSize(new java.awt.Dimension(55,21));
    typVazbyLabel.setText("Akce");
    typVazbyLabel.setBounds(new java.awt.Rectangle(11,61,54,21));
    datumZaevidovaniLabel = new JLabel();
    datumZaevidovaniLabel.setPreferredSize(new java.awt.Dimension(106,21));
    datumZaevidovaniLabel.setText("Vloženo");
    datumZaevidovaniLabel.setBounds(new java.awt.Rectangle(11,37,54,21));
    pInstalaciLabel.setBounds(new Rectangle(11, 109, 60, 21));
    pInstalaciLabel.setToolTipText("Počet instalací");
    pInstalaciField.setBounds(new Rectangle(72, 109, 40, 21));
    sitovyCheckBox.setBounds(new Rectangle(72, 132, 110, 21));
    sitovyCheckBox.setText("Síťová instalace");
    sitovyCheckBox.setBorder(null);
    this.setSize(new java.awt.Dimension(681,620));
    this.add(datumZaevidovaniLabel, null);
    this.add(typVazbyLabel, null);
    this.add(getTypVazbyComboBox(), null);
    this.add(datumProdejeLabel, null);
    this.add(getDatumProdejeField(), null);
    this.add(stavLabel, null);
    this.add(getPoznamkaJScrollPane(), null);
    this.add(getStavComboBox(), null);
    this.add(datumZruseniLabel, null);
    this.add(getDatumZruseniTextField(), null);
    this.add(aktivacniKodystrokeLabel, null);
    this.add(protokolStrokeLabel, null);
    this.add(getElementPanelProtokol(), null);
    this.add(getPridatProtokolButton(), null);
    this.add(getOdebratProtokolButton(), null);
    this.add(poznamkaStrokeLabel, null);
    this.add(getDatumZaevidovaniTextField(), null);
    this.add(getAktivacniKodyPanel(), null);
    this.add(getVlastnostiProtokolButton(), null);
    this.add(getVerzeLabel(), null);
    this.add(getVerzeTextField(), null);
    this.add(pInstalaciLabel, null);
    this.add(pInstalaciField, null);
    this.add(sitovyCheckBox, null);
    this.add(regCisloStrokeLabel);
    this.add(getRegCisloField());
    this.add(getRegCisloButton());
    this.add(supportLabel, null);
    this.add(getSupportComboBox(), null);
    this.add(podadresaLabel, null);
    this.add(getAdresaComboBox(), null);
    this.add(getAdresaVlastnostiButton(), null);
    
    // Each registered field calls `formFieldChanged` on edits, which leads through `zmenaElementu`
    // to a full `apply`. The support combo box and the address properties button get no such
    // listener here.
    getVerzeTextField().addEFormFieldListener(this);
    getPoznamkaTextPane().addEFormFieldListener(this);
    getRegCisloField().addEFormFieldListener(this);
    getDatumZaevidovaniTextField().addEFormFieldListener(this);
    getDatumProdejeField().addEFormFieldListener(this);
    getDatumZruseniTextField().addEFormFieldListener(this);
    getStavComboBox().addEFormFieldListener(this);
    getTypVazbyComboBox().addEFormFieldListener(this);
    
    // The activation-code panel, installation count and network checkbox report through
    // `ChangeListener`, so `stateChanged` takes the same path to `apply`.
    getAktivacniKodyPanel().addChangeListener(this);
    
    getAdresaComboBox().addEFormFieldListener(this);
    
    pInstalaciField.addChangeListener(this);
    sitovyCheckBox.addChangeListener(this);    
  }

  /**
   * Loads one binding into the form. Anything other than a `BindingElement` is ignored, and the
   * previous content stays displayed.
   */
  public void setup(Element element)
  {        
    // Raised before any field is filled so that change events fired by the `setup` calls below do
    // not trigger `apply` with a mix of old and new values.
    setTemporarilyDisabled(true);
    
    System.out.println("Volam CRMAplikaceKlientDetail");
    if (!(element instanceof BindingElement)) { return; }
    setBindingElement((BindingElement) element);    
    
    // The application may be either operand. The other operand is selected in the address combo;
    // for example, op1 = application and op2 = contact selects op2. If neither operand is an
    // application, `aplikaceElement` keeps its previous value.
    if (getBindingElement().getOp1() instanceof AplikaceElement)
    {
      setAplikaceElement((AplikaceElement) getBindingElement().getOp1());      
      getAdresaComboBox().setSelectedItem(getBindingElement().getOp2());
    }
    else if (getBindingElement().getOp2() instanceof AplikaceElement)
    {
      setAplikaceElement((AplikaceElement) getBindingElement().getOp2());
      getAdresaComboBox().setSelectedItem(getBindingElement().getOp1());
    }

    // Most fields read from the binding's user data. The note area is set up from the binding
    // element itself, under key D800_POPIS.
    setActualUserData(getBindingElement().getUserData());
    getDatumZaevidovaniTextField().setup(getActualUserData());
    getDatumProdejeField().setup(getActualUserData());
    getDatumZruseniTextField().setup(getActualUserData());
    getStavComboBox().setup(getActualUserData());
    getTypVazbyComboBox().setup(getActualUserData());
    getVerzeTextField().setup(getActualUserData());
    getPoznamkaTextPane().setup(getBindingElement());
    
    pInstalaciField.setup(getActualUserData());
    sitovyCheckBox.setup(getActualUserData());
    
    
    // setup událostí
    actualProtokolUdalostiElement = new AplikaceKlientProtokolUdalostiElement(getBindingElement().get("D800_ID"));
    getElementPanelProtokol().setElement(actualProtokolUdalostiElement);
    getPridatProtokolButton().setEnv(getExecEnvProtokolUdalost().clone(getActualProtokolUdalostiElement()));
        
    // Activation codes are kept as one string under "aktivacnikody". The string is handed to the
    // panel before its `setup` is called.
    getAktivacniKodyPanel().setActivateCodeString(getActualUserData().gets("aktivacnikody"));
    getAktivacniKodyPanel().setup();
    
    // Registration controls are disabled when the application has no C001_PLUGIN value (null or
    // empty). They are enabled only if a plugin is set and this panel is enabled; with a plugin
    // but the panel disabled, their state is left as `setEnabled` last set it.
    if (getAplikaceElement().get("C001_PLUGIN") == null || getAplikaceElement().get("C001_PLUGIN").equals(""))
    {
      getRegCisloButton().setEnabled(false);
      getRegCisloField().setEnabled(false);
    }
    else if (isEnabled() && getAplikaceElement().get("C001_PLUGIN") != null)
    {
      getRegCisloButton().setEnabled(true);
      getRegCisloField().setEnabled(true);
    }
    // The stored registration number is loaded whether or not the field was just disabled.
    getRegCisloField().setup(getActualUserData());    
    
    // Lowered only after all fields are loaded; from now on every edit writes straight back.
    setTemporarilyDisabled(false);
  }
  
  @Override
  public boolean verify() throws Exception
  {
    return super.verify();
  }
  
  /**
   * Copies each bound field back into the user data, the note into the binding, and the address
   * selection into the non-application operand. It runs on every field change via `zmenaElementu`,
   * so it is a full write each time, not a diff. It returns true unless a `put` throws.
   */
  @Override
  public boolean apply() throws Exception
  {
    System.out.println("CRMAplikaceKlientDetail.apply()1");
    if (actualUserData == null) { return true; }
    System.out.println("CRMAplikaceKlientDetail.apply()2");
    getDatumZaevidovaniTextField().put(getActualUserData());
    getDatumProdejeField().put(getActualUserData());
    getDatumZruseniTextField().put(getActualUserData());
    getStavComboBox().put(getActualUserData());
    getTypVazbyComboBox().put(getActualUserData());
    getPoznamkaTextPane().put(getBindingElement());
    getVerzeTextField().put(getActualUserData());
    
    // Mirrors `setup`: the address combo's selection replaces whichever operand is not the
    // application.
    if (getBindingElement().getOp1() instanceof AplikaceElement)
    {
      getBindingElement().setOp2(getAdresaComboBox().getSelectedElement());
    }
    else if (getBindingElement().getOp2() instanceof AplikaceElement)
    {
      getBindingElement().setOp1(getAdresaComboBox().getSelectedElement());
    }
    
    // The panel's current code string overwrites the stored "aktivacnikody" value.
    getActualUserData().set("aktivacnikody", getAktivacniKodyPanel().getActivateCodeString());
    
    getRegCisloField().put(getActualUserData());
    
    pInstalaciField.put(getActualUserData());
    sitovyCheckBox.put(getActualUserData());

    return true;
  }
  
  /**
   * Propagates the enabled state to the editable controls. The support combo and the two
   * properties buttons are not touched. A later `setup` may disable the registration controls
   * again when the application has no plugin.
   */
  @Override
  public void setEnabled (boolean enabled)
  {
    super.setEnabled(enabled);
    getDatumZaevidovaniTextField().setEnabled(enabled);
    getDatumProdejeField().setEnabled(enabled);
    getDatumZruseniTextField().setEnabled(enabled);
    getStavComboBox().setEnabled(enabled);
    getTypVazbyComboBox().setEnabled(enabled);
    getAktivacniKodyPanel().setEnabled(enabled);
    getPoznamkaTextPane().setEnabled(enabled);
    getPridatProtokolButton().setEnabled(enabled);
    getOdebratProtokolButton().setEnabled(enabled);
    getVerzeTextField().setEnabled(enabled);
    getAdresaComboBox().setEnabled(enabled);
    getRegCisloButton().setEnabled(enabled);
    getRegCisloField().setEnabled(enabled);
    
    pInstalaciField.setEnabled(enabled);
    sitovyCheckBox.setEnabled(enabled);
  }  

  /**
   * Lazy getter: created on the first call and reused afterwards. "typVazby" is the user-data key;
   * the model supplies the choices.
   */
  private EComboBox getTypVazbyComboBox()
  {
    if (typVazbyComboBox == null)
    {
      typVazbyComboBox = new EComboBox("typVazby");
      typVazbyComboBox.setModel(new AplikaceKlientTypVazbyModel());
      typVazbyComboBox.setBounds(new java.awt.Rectangle(72,61, 160, 21));
      typVazbyComboBox.setMinimumSize(new java.awt.Dimension(31,21));
      typVazbyComboBox.setPreferredSize(new java.awt.Dimension(31,21));
    }
    return typVazbyComboBox;
  }

  private EDateField getDatumProdejeField()
  {
    if (datumProdejeField == null)
    {
      datumProdejeField = new EDateField("datumProdeje");
      datumProdejeField.setBounds(new Rectangle(72, 85, 160, 21));
    }
    return datumProdejeField;
  }
   
  /**
   * Bound to key D800_POPIS and filled from the binding element, not from its user data.
   */
  private ETextArea getPoznamkaTextPane()
  {
    if (poznamkaTextPane == null)
    {
      poznamkaTextPane = new ETextArea("D800_POPIS");

    }
    return poznamkaTextPane;
  }

  /**
   * The scroll pane, not the text area, is what `initialize` adds to the panel; the area is its
   * viewport content.
   */
  private JScrollPane getPoznamkaJScrollPane()
  {
    if (poznamkaJScrollPane == null)
    {
      poznamkaJScrollPane = new JScrollPane(getPoznamkaTextPane());
      poznamkaJScrollPane.setBounds(new Rectangle(12, 175, 443, 54));
    }
    return poznamkaJScrollPane;
  }
  
  private EComboBox getStavComboBox()
  {
    if (stavComboBox == null)
    {
      stavComboBox = new EComboBox("stav");
      stavComboBox.setModel(new AplikaceKlientStavModel());
      stavComboBox.setBounds(new Rectangle(290, 61, 160, 21));
    }
    return stavComboBox;
  }

  private EDateField getDatumZruseniTextField()
  {
    if (datumZruseniTextField == null)
    {
      datumZruseniTextField = new EDateField("datumZruseni");
      datumZruseniTextField.setBounds(new Rectangle(290, 85, 160, 21));
    }
    return datumZruseniTextField;
  }
 
  /**
   * Hidden list of protocol events. It shares the protocol `ExecEnv`, and `setup` assigns it the
   * current protocol element.
   */
  private ElementPanel getElementPanelProtokol()
  {
    if (elementPanelProtokol == null)
    {
      elementPanelProtokol = new ElementPanel();
      elementPanelProtokol.setBounds(new Rectangle(12, 385, 443, 88));
      elementPanelProtokol.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
      elementPanelProtokol.setVisible(false);
      elementPanelProtokol.setEnv(getExecEnvProtokolUdalost());
    }
    return elementPanelProtokol;
  }
  
  private ExecEnv getExecEnvProtokolUdalost()
  {
    if (execEnvProtokolUdalost == null)
    {
      execEnvProtokolUdalost = new ExecEnv("CRMAplikaceKlientDetail", "properties", "protokolUdalosti", this);
    }
    return execEnvProtokolUdalost;
  }
   
  /**
   * Removes the selected events after a yes/no confirmation. With no selection it returns
   * silently. Each element is cast to `AplikaceKlientUdalostElement` and deleted through the API.
   * The children-changed event is then fired so the panel reloads. An exception stops the loop,
   * skips the refresh, and is only printed.
   */
  private void odeberUdalosti(ActionEvent env)
  {
    Element[] dropEl = getElementPanelProtokol().getSelectedElements();
    if ((dropEl == null) || (dropEl.length == 0)) { return; }
    int result = Dlg.confirmStr(this, "Přejete si odebrat vybrané události", "Odebrat události", "YES NO", JOptionPane.QUESTION_MESSAGE);
    if (result != Dlg.YES) { return; }
    try
    {
      if (dropEl != null)
      {
        for (int i = 0; i < dropEl.length; i++)
        {
          DSAPI.getAplikaceAPI().delete((AplikaceKlientUdalostElement) dropEl[i]);
        }
        getActualProtokolUdalostiElement().fireElementChildrenChanged(new ElementEvent(getActualProtokolUdalostiElement()));
      }
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  /**
   * Opens the properties action for the first selected event only. The shared environment is
   * cloned, so setting `ref` and `refNode` here does not alter the panel's or the add button's
   * environment.
   */
  private void vlastnostiUdalosti(ActionEvent env)
  {
    Element[] elements = getElementPanelProtokol().getSelectedElements();
    if ((elements == null) || (elements.length == 0)) { return; }
    try
    {
      ExecEnv pomExecEnv = (ExecEnv) getExecEnvProtokolUdalost().clone();
      pomExecEnv.setRef(elements[0]);
      pomExecEnv.setRefNode(new ElementNode(elements[0]));
      UIAction action  = new AplikaceKlientUdalostActions.PropertiesAction(); 
      action.exec(pomExecEnv);
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }  

  public BindingElement getBindingElement()
  {
    return bindingElement;
  }

  private EDateField getDatumZaevidovaniTextField()
  {
    if (datumZaevidovaniTextField == null)
    {
      datumZaevidovaniTextField = new EDateField("datumZaevidovani");
      datumZaevidovaniTextField.setBounds(new Rectangle(72, 37, 160, 21));
    }
    return datumZaevidovaniTextField;
  }

  public void setBindingElement(BindingElement bindingElement)
  {
    this.bindingElement = bindingElement;
  }

  public UserDataElement getActualUserData()
  {
    return actualUserData;
  }

  public void setActualUserData(UserDataElement actualUserData)
  {
    this.actualUserData = actualUserData;
  }

  public AplikaceKlientProtokolUdalostiElement getActualProtokolUdalostiElement()
  {
    return actualProtokolUdalostiElement;
  }

  public void setActualProtokolUdalostiElement(AplikaceKlientProtokolUdalostiElement actualProtokolUdalostiElement)
  {
    this.actualProtokolUdalostiElement = actualProtokolUdalostiElement;
  }

  /**
   * Add button running the protocol `AppendAction`. The environment set here is replaced in each
   * `setup` by a clone bound to the current protocol element.
   */
  private FormElementButton getPridatProtokolButton()
  {
    if (pridatProtokolButton == null)
    {
      pridatProtokolButton = new FormElementButton();
      pridatProtokolButton.setBounds(new Rectangle(180, 477, 90, 23));
      pridatProtokolButton.setElement(new AplikaceKlientProtokolUdalostiActions.AppendAction());
      pridatProtokolButton.setVisible(false);
      pridatProtokolButton.setEnv(getExecEnvProtokolUdalost());
    }
    return pridatProtokolButton;
  }

  private JButton getVlastnostiProtokolButton()
  {
    if (vlastnostiProtokolButton == null)
    {
      vlastnostiProtokolButton = new JButton("Vlastnosti");
      vlastnostiProtokolButton.setBounds(new java.awt.Rectangle(366,477,90,23));
      vlastnostiProtokolButton.setVisible(false);
      vlastnostiProtokolButton.addActionListener(new ActionListener()
                                                 {
                                                   public void actionPerformed (ActionEvent e) { vlastnostiUdalosti(e); }
                                                 });
    }
    return vlastnostiProtokolButton;
  }

  private JButton getOdebratProtokolButton()
  {
    if (odebratProtokolButton == null)
    {
      odebratProtokolButton = new JButton("Odebrat");
      odebratProtokolButton.setBounds(new java.awt.Rectangle(273,477,90,23));
      odebratProtokolButton.setVisible(false);
      odebratProtokolButton.addActionListener(new ActionListener()
                                              {
                                                public void actionPerformed (ActionEvent e) { odeberUdalosti(e); }
                                              });
    }
    return odebratProtokolButton;
  }

  private ETextField getVerzeTextField()
  {
    if (verzeTextField == null)
    {
      verzeTextField = new ETextField("verze");
      verzeTextField.setBounds(new Rectangle(290, 37, 160, 21));
    }
    return verzeTextField;
  }
  
  private ETextField getRegCisloField()
  {
    if (regCisloField == null)
    {
      regCisloField = new ETextField("regnopost");
      regCisloField.setBounds(new Rectangle(12, 339, 350, 21));
    }
    return regCisloField;
  }

  private JLabel getVerzeLabel()
  {
    if (verzeLabel == null)
    {
      verzeLabel = new JLabel("Verze");
      verzeLabel.setBounds(new Rectangle(243, 37, 38, 21));
    }
    return verzeLabel;
  }

  public AktivacniKodyPanel getAktivacniKodyPanel()
  {
    if (aktivacniKodyPanel == null)
    {
      aktivacniKodyPanel = new AktivacniKodyPanel();
      aktivacniKodyPanel.setBounds(new Rectangle(12, 257, 443, 58));
    }
    return aktivacniKodyPanel;
  }

  public void setAktivacniKodyPanel(AktivacniKodyPanel aktivacniKodyPanel)
  {
    this.aktivacniKodyPanel = aktivacniKodyPanel;
  }
  
  /**
   * Button that asks the plugin service for a new registration code for the application's
   * C001_PLUGIN. A null result leaves the field unchanged. Otherwise the code is written into the
   * field and committed at once through `zmenaElementu`.
   */
  public JButton getRegCisloButton()
  {
    if (regCisloButton == null)
    {
      regCisloButton = new JButton("Vybrat");
      regCisloButton.setBounds(new Rectangle(373, 339, 80, 23));
      regCisloButton.addActionListener(new ActionListener()
                                       {
                                         public void actionPerformed (ActionEvent e)
                                         {
                                           Object reg = AplikacePluginService.newRegistrationcode((String) getAplikaceElement().get("C001_PLUGIN"));
                                           if (reg != null)
                                           {
                                             getRegCisloField().setText(reg.toString());
                                             zmenaElementu();
                                           }
                                         }
                                       });
    }
    return regCisloButton;
  }

  public AplikaceElement getAplikaceElement()
  {
    return aplikaceElement;
  }

  public void setAplikaceElement(AplikaceElement aplikaceElement)
  {
    this.aplikaceElement = aplikaceElement;
  }

  /**
   * Routed to `zmenaElementu` like the other callbacks, so any action event delivered here
   * triggers a full `apply`.
   */
  public void actionPerformed(ActionEvent e)
  {
    zmenaElementu();
  }

  public boolean isTemporarilyDisabled()
  {
    return temporarilyDisabled;
  }

  public void setTemporarilyDisabled(boolean temporarilyDisabled)
  {
    this.temporarilyDisabled = temporarilyDisabled;
  }

  public void stateChanged(ChangeEvent e)
  {
    zmenaElementu();    
  }
  
  /**
   * Common sink for all change callbacks. It does nothing while the temporary-disable flag is set.
   * Otherwise it runs `apply` and prints any exception instead of throwing it, so a failing write
   * does not break the Swing event callback.
   */
  private void zmenaElementu()
  {
    if (!isTemporarilyDisabled())
    {
      try
      { 
        apply();        
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }        
  }
  
    /**
     * Created without a field key and never set up, written back or listened to by this class, so
     * its selection is not stored.
     */
    private EComboBox getSupportComboBox() {
        if(supportComboBox == null) {
            supportComboBox = new EComboBox();
            supportComboBox.setBounds(new java.awt.Rectangle(290,109,160,21));
        }
        return supportComboBox;
    }

    /**
     * No field key: the selection is set from and written to the binding operands by hand in
     * `setup` and `apply`, not through `put`.
     */
    public EComboBox getAdresaComboBox() {
        if(adresaComboBox == null) {
            adresaComboBox = new EComboBox();
            adresaComboBox.setBounds(new java.awt.Rectangle(72,7,276,21));
        }
        return adresaComboBox;
    }

    private JButton getAdresaVlastnostiButton() {
        if(adresaVlastnostiButton == null) {
            adresaVlastnostiButton = new JButton();
            adresaVlastnostiButton.setBounds(new java.awt.Rectangle(358,7,92,21));
            adresaVlastnostiButton.setText("Vlastnosti");
            // The click is delivered through a separate adapter object that receives this panel.
            adresaVlastnostiButton.addActionListener(new CRMAplikaceKlientDetail_adresaVlastnostiButton_actionAdapter(this));
        }
        return adresaVlastnostiButton;
    }

    /**
     * Opens the selected address element in a read-only contact window. The selection is passed on
     * as returned, without a null check.
     */
    public void adresaVlastnostiButton_actionPerformed(ActionEvent e)
    {
      Element el = getAdresaComboBox().getSelectedElement();
      
      AdresarKontaktWindow w = new AdresarKontaktWindow();
      w.setReadOnly(true);

      w.setElement(el);
      w.setVisible(true);    
    }
    
    /**
     * Called by every field registered in `initialize`; forwards to `zmenaElementu`.
     */
    public void formFieldChanged(EFormFieldEvent e)
    {
      zmenaElementu();      
    }

}
