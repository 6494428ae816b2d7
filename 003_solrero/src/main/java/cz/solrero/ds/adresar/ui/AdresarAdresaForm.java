/*
 * Shows one address block of a directory contact (street, two house numbers, postal code, country
 * and town) and copies those values between its fields and a PropertyElement. The constructor
 * registers the six fields and, in instant-edit mode, subscribes the form to their changes. It
 * then lays them out by absolute bounds. setup reads each field from the element while the form is
 * flagged temporarily disabled, and apply writes them back after verify. setPropertyPrefix and
 * setEnabled pass through to the same six fields. The country field is a combo box created lazily
 * by getStatField, so the other members reach it through that getter.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.adresar.ui.APodadresyForm;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.NullLayoutUtil;
import cz.solrero.ui.StrokeLabel;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Form pro prezentaci a editaci adresy kontaktu v adres&aacute;ři.
 */
public class AdresarAdresaForm extends APodadresyForm{
	private StrokeLabel strokeLabel = new StrokeLabel("Adresa");

	private JLabel uliceLabel = new JLabel("Ulice");
	private JLabel coLabel = new JLabel("Č. o.");
	private JLabel cpLabel = new JLabel("Č. p.");
	private JLabel mestoLabel = new JLabel("Město");

	private JLabel statLabel = new JLabel("Stát");


	private ETextField uliceField = new ETextField("A001_ULICE");
	private ETextField coField = new ETextField("A001_CISO");
	private ETextField cpField = new ETextField("A001_CISP");
  private ETextField pscField = new ETextField("A001_PSC");
  /**
   * Stays null until getStatField first runs. The setFormFields call in the constructor triggers
   * that, well before the layout adds the field directly.
   */
  private EComboBox statField = null;
	private ETextField mestoField = new ETextField("A001_OBEC");

	public AdresarAdresaForm() {
		this(false);
	}

	/**
	 * Konstruktor formy.
	 *
	 * @param instantEdit Je-li <code>true</code>, form naslouch&aacute; změn&aacute;m svých pol&iacute;
	 */
	public AdresarAdresaForm(boolean instantEdit){
		setName("Adresa");
		setFormFields(new EFormField[] {uliceField, coField, cpField, pscField, getStatField(), mestoField});
		setInstantEdit(instantEdit);
		initizalize();
		initizalizeUI();
	}

  /**
   * Creates the country combo box on the first call and returns the same instance afterwards. It
   * is built from a SimpleSelect given the A900STAT, A900_ID and A900_NAZEV arguments. The select
   * is made non-editable while the combo box is editable, and the combo box is bound to property
   * A900_ID_STAT.
   */
  public EComboBox getStatField(){
    if(statField == null){
      SimpleSelect simpleSelect = new SimpleSelect("simpleSelect.stat", "A900STAT", "A900_ID",
                                                   "A900_NAZEV", "A900_NAZEV", null, null, false);
      simpleSelect.setEditable(false);

      statField = new EComboBox(simpleSelect);
      statField.setEditable(true);
      statField.setPropertyName("A900_ID_STAT");
    }
    return statField;
  }

	private void initizalize(){
		// Listeners are added only in instant-edit mode; otherwise the form does not subscribe to
		// any of its fields.
		if (isInstantEdit()){
			uliceField.addEFormFieldListener(this);
			coField.addEFormFieldListener(this);
			cpField.addEFormFieldListener(this);
			pscField.addEFormFieldListener(this);
      getStatField().addEFormFieldListener(this);
			mestoField.addEFormFieldListener(this);
		}
	}

	private void initizalizeUI(){
		setLayout(null);
		// The util starts at the origin with width 320 and height 21. The stroke label takes its
		// first rectangle, and the label column then moves to x 5.
		NullLayoutUtil layoutUtil = new NullLayoutUtil(0, 0, 320, 21);
		strokeLabel.setBounds(layoutUtil.nextRectangleVertical());
		layoutUtil.setX(5);

		layoutUtil.setWidth(50);
		// Only these four labels stack in the left column. cpLabel is placed later, beside the
		// number fields.
		layoutUtil.placeVerticalComponent(new Component[]{uliceLabel, coLabel, mestoLabel, statLabel});

		layoutUtil.setWidth(260);
		// The field column starts 5 pixels right of the street label and on its row. With the
		// label at x 5 and 50 wide, fields begin at 5 + 50 + 5 = 60.
		layoutUtil.setX(uliceLabel.getX()+uliceLabel.getWidth()+5);
		layoutUtil.setY(uliceLabel.getY());
		uliceField.setBounds(layoutUtil.nextRectangleVertical());

		// The two number and postal code fields below the street field use a narrower 65-wide
		// slot.
		layoutUtil.setWidth(65);
		coField.setBounds(layoutUtil.nextRectangleVertical());

		pscField.setBounds(layoutUtil.nextRectangleVertical());

		layoutUtil.setWidth(260);
    getStatField().setBounds(layoutUtil.nextRectangleVertical());

		layoutUtil.setWidth(25);
		// The second number pair sits on coField's row, to its right. cpLabel starts at 60 + 65 +
		// 5 = 130.
		layoutUtil.setX(coField.getX()+coField.getWidth()+5);
		layoutUtil.setY(coField.getY());
		cpLabel.setBounds(layoutUtil.nextRectangleHorizontal());

		layoutUtil.setWidth(60);
		cpField.setBounds(layoutUtil.nextRectangleVertical());

		layoutUtil.setWidth(190);
		// The town field also starts right of the postal code field, at 60 + 65 + 5 = 130, and is
		// 190 wide.
		layoutUtil.setX(pscField.getX()+pscField.getWidth()+5);
		mestoField.setBounds(layoutUtil.nextRectangleVertical());


		add(strokeLabel);
		add(uliceLabel);
		add(coLabel);
		add(cpLabel);
		add(mestoLabel);
		add(statLabel);
		add(uliceField);
		add(coField);
		add(cpField);
		add(pscField);
		// statField is read directly here. It is non-null because getStatField already ran in the
		// constructor and earlier in this method.
		add(statField);
		add(mestoField);
		setFormFields(new EFormField[] {uliceField, coField, cpField, pscField, getStatField(), mestoField});
	}

	/**
	 * Nastav&iacute; prefix k n&aacute;zvům pol&iacute; podle n&aacute;sleduj&iacute;c&iacute;ho vzoru.<br>
	 * vzor: K n&aacute;zvu pole p&iacute;še prefix (pokud nen&iacute;-li <code>null</code>)<br>
	 * n&aacute;zev pole:<code>PoleID</code> prefix: <code>Test</code> v&yacute;sledn&eacute; jm&eacute;no <code>TestPoleID</code>
	 * (asi nejedna konvence jak postupovat).<br> Prefixů může by&ccedil; v&iacute;ce, vzhledem k hierarchick&eacute; struktuře (prefix rodiče),
	 * v&yacute;sledn&eacute; jm&eacute;no se skl&aacute;d&aacute; za každou iterac&iacute;.
	 *
	 * @param prefix
	 */
	public void setPropertyPrefix(String prefix){
		// The prefix goes to the six bound fields, country included. For example, A001_ULICE with
		// prefix Test becomes TestA001_ULICE.
		setPropertyPrefix(new EFormField[] {uliceField, coField, cpField, pscField, getStatField(), mestoField}, prefix);
	}

	public void setup(Element element){
		// An element that is not a PropertyElement leaves every field as it was.
		if (element instanceof PropertyElement){
			// Loading runs between setting and clearing this flag. Any Exception from a field is
			// caught and printed inside, so the flag is still cleared afterwards.
			setTemporarilyDisabled(true);
			PropertyElement pe = (PropertyElement) element;
			try{
				uliceField.setup(pe);
				coField.setup(pe);
				cpField.setup(pe);
				pscField.setup(pe);
        getStatField().setup(pe);
				mestoField.setup(pe);
			}catch (Exception ex){
				ex.printStackTrace();
			}
			setTemporarilyDisabled(false);
		}
	}

	public boolean apply() throws Exception{
		// verify accepts everything, so apply goes straight to writing the six fields into
		// getElement().
		if (verify()){
			try{
				// The cast expects the current element to be a PropertyElement. A failed cast or
				// put is caught and printed below.
				PropertyElement pe = (PropertyElement) getElement();
				uliceField.put(pe);
				coField.put(pe);
				cpField.put(pe);
				pscField.put(pe);
        getStatField().put(pe);
				mestoField.put(pe);
			}catch (Exception ex){
				ex.printStackTrace();
			}
			return true;
		}
		return false;
	}

	public boolean verify() throws Exception{
		return true;
	}

	public void setEnabled(boolean enabled){
		// Swing does not pass a container's enabled flag on to its children, so each field is
		// switched explicitly.
		super.setEnabled(enabled);
		uliceField.setEnabled(enabled);
		coField.setEnabled(enabled);
		cpField.setEnabled(enabled);
		pscField.setEnabled(enabled);
    getStatField().setEnabled(enabled);
		mestoField.setEnabled(enabled);
	}

}
