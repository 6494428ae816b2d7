package cz.solrero.explorer.ui;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.border.Border;

/**
 * A colour swatch form field; clicking the swatch opens a colour chooser popup under it.
 */
public class EColorField extends JPanel
  implements EFormField, EFormFieldListener
{

  public EColorField() {
    jbInit();
  }

  /**
   * Конструктор с привязкой к свойству сущности.
   * @param propertyName String имя привязываемого свойства
   */
  public EColorField(String propertyName) {
    this();
    setPropertyName(propertyName);
  }

  private Color value;
  private EColorFieldPopup colorPopup;
  /**
   * Устанавливает новое значение
   * @param value цвет
   */
  public void setValue(Color value){
      this.value = value;
      if( value!= null)
        jLabel1.setBackground( value);
  }

  /**
  * Устанавливает новое значение как цвет в hex-виде
   * @param value цвет в виде строки вида: 0xFF00C7
  */
  public void setValue(String value){
    try {
      Color c=Color.decode( value);
      setValue( c);

    }
    catch (NumberFormatException ex) {
      ex.printStackTrace();
    }

  }

  private String propertyName;

  /**
   * Этот метод устанавливает имя свойства базовой сущности, к которому привязан
   * данный компонент.
   * @param propertyName String имя свойства
   */
  public void setPropertyName(String propertyName){
    this.propertyName = propertyName;
  }

  private FormExplorerVisual form;

  /**
   * Установка ссылки на форму-владелец.
   * @param form ExplorerVisual
   */
  public void setForm(FormExplorerVisual form){
    this.form = form;
  }

    /**
     * Признак необходимости сообщения об изменениях.
     */
    private boolean notifyEnabled = true;

    /**
     * Устанавливает признак необходимости сообщения об изменениях.
     * @param notifyEnabled новое значение признака
     * @return boolean предыдущее состояние признака
     */
    public boolean setNotifyEnabled(boolean notifyEnabled) {
        boolean old = this.notifyEnabled;
        this.notifyEnabled = notifyEnabled;
        return old;
    }

    /**
   * Возвращает текущее состояние признака необходимости сообщения об изменениях
   * @return boolean
   */
  public boolean isNotifyEnabled() {
      return notifyEnabled;
  }

  public Color getValue() {
    return value;
  }
  /**
   * Возвращает текущее значение поля как строку
   * @return String как текст
   */
  public String getValueAsText(){
      // The alpha bits are masked off and no leading zeros are added, so 0x0000FF gives "#ff".
      return value!=null ? "#" + Integer.toHexString(value.getRGB() & 0xFFFFFF) : null;
  }
  /**
   * Пустое или нет
   * @return boolean
   */
  public boolean isEmpty() {
    return value==null;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public FormExplorerVisual getForm() {
    return form;
  }

  /**
   * Устанавливает значения данного поля в соответствии со значением
   * соотвующего свойства base element.
   * @param element BaseElement
   */
  public void setup(Element element) {
    // Color values are used as they are, other values go through their string form, and a missing
    // value empties the field.
    if(element != null && element instanceof PropertyElement){
      PropertyElement pe= (PropertyElement) element;
      Object val=pe.get(getPropertyName());
      if( val instanceof Color)
        setValue((Color) val);
      else if( val != null)
        setValue(val.toString());
      else setValue((Color)null);
    }

  }

  /**
   * Устанавливает значение свойства base element в соответсвии со своим значением.
   * @param element BaseElement
   */
  public void put(Element element) {
    // An empty field writes null, not an empty string.
    if(element != null && element instanceof PropertyElement){
        ((PropertyElement)element).set(getPropertyName(), isEmpty() ? null : getValueAsText());
    }
  }

  /**
   * Устанавливает признак редактируемости. Для данного класса фактически не используется.
   * @param readOnly boolean
   */
  public void setReadOnly(boolean readOnly) {

  }

  BorderLayout borderLayout1 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(0, 2, 0, 0);
  Border normalBorder = BorderFactory.createRaisedBevelBorder( );
  Border armedBorder = BorderFactory.createLoweredBevelBorder();

  /**
   * The panel's border swaps between raised and lowered while the swatch is pressed, so it looks
   * like a button.
   */
  void jbInit() {
    setBackground(SystemColor.control);
    setOpaque(false);
    this.setPreferredSize(new Dimension(42, 26));
    this.addMouseListener(new EColorField_this_mouseAdapter(this));
    this.setLayout(borderLayout1);
    colorPopup=new EColorFieldPopup(this);
    this.add(jLabel1, BorderLayout.CENTER);
    setBorder( normalBorder);
    jLabel1.setOpaque( true);
    jLabel1.setPreferredSize( new Dimension( 20, 20));
    jLabel1.addMouseListener( new MouseAdapter(){
            // The popup is shown at the swatch's lower left corner on screen, and the popup panel
            // keeps it so OK or Storno can hide it.
            public void mouseClicked( MouseEvent e){
                // всплывающий выбор цвета под меткой
                Popup p=PopupFactory.getSharedInstance().getPopup(
                                  EColorField.this,
                                  colorPopup,
                                  jLabel1.getLocationOnScreen().x,
                                  jLabel1.getLocationOnScreen().y + jLabel1.getHeight());
                                  colorPopup.setPopup( p);
                p.show();
            }

          public void mousePressed(MouseEvent e) {
              setBorder( armedBorder);
          }

          public void mouseReleased(MouseEvent e) {
              setBorder( normalBorder);
          }

        });
  }

  /**
   * A standalone window for trying out the field by hand.
   */
  public static void main( String[] args) {
        DefaultApp.makeAppLookNice();
        JFrame f = new JFrame( "test");
        f.setSize( 400, 500);
        f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE);
        SPUtils.center( f);
        f.getContentPane().setLayout( new FlowLayout());
        f.getContentPane().add( new EColorField());

        f.setVisible( true);
  }
  JLabel jLabel1 = new JLabel();
  private ArrayList<EFormFieldListener> listeners;

  public void addEFormFieldListener(EFormFieldListener listener) {
    if(listeners == null)
      listeners = new ArrayList<EFormFieldListener>();
    listeners.add( listener);

  }

  public void removeEFormFieldListener(EFormFieldListener listener) {
    if(listeners != null) listeners.remove( listener);
  }

  public void fireFormFieldChanged(EFormFieldEvent e){
    if(listeners != null)
      for (int i = 0; i < listeners.size(); i++) {
        listeners.get(i).formFieldChanged(e);
      }

  }

  private ArrayList<EFormField> boundTo;

  public void bindTo(EFormField source) {
    if(source == null) return;
    if(boundTo == null)
      boundTo = new ArrayList<EFormField>();
    boundTo.add( source);
    source.addEFormFieldListener( this);
  }

  /**
   * The source must not be null; unlike bindTo, this does not check.
   */
  public void unbind(EFormField source) {
    if(boundTo != null) boundTo.remove( source);
    source.removeEFormFieldListener( this);
  }

  boolean modified = false;
  Object unmodifiedValue = null;
  /**
   * The current colour becomes the baseline; isModified compares with SPUtils.equals so null
   * values work.
   */
  public void setModified(boolean b) {
    modified = b;
    unmodifiedValue = getValue();
  }

  public boolean isModified() {
    return modified || !SPUtils.equals( unmodifiedValue, getValue());
  }

  public void formFieldChanged(EFormFieldEvent e) {
    if(e.isOrigin( ( this))) return;
    if(boundTo != null && boundTo.contains( e.getSourceField())){
      if(e.getSourceField() instanceof EColorField ){
      }
    }
  }

  public void this_mouseClicked(MouseEvent e) {

  }



}
