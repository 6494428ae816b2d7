/*
 * Edits a contact's person, email, phone, fax, REP and web values by moving them between six text
 * fields and a PropertyElement. The constructor sets instant-edit mode before registering the
 * fields. In that mode it adds the form as their listener, and it then places labels and fields
 * with absolute bounds. setup loads all six fields while the form is flagged temporarily disabled,
 * and apply writes them back to getElement() after verify. setEnabled and setPropertyPrefix
 * forward to the same fields.
 */
package cz.solrero.ds.adresar.ui;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.adresar.ui.APodadresyForm;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.tools.NullLayoutUtil;
import cz.solrero.ui.StrokeLabel;

import javax.swing.JLabel;

/**
 * Form pro prezentaci a editaci kontaktn&iacute;ch &uacute;dajů
 * o kontaktu v adres&aacute;ři (osoba, email, telefon, fax, REP, WWW).
 */
public class AdresarKontaktForm extends APodadresyForm{
	private StrokeLabel strokeLabel = new StrokeLabel("Kontakt");
	private JLabel konosLabel = new JLabel("Osoba");
	private JLabel emailLabel = new JLabel("Email");
	private JLabel telefonLabel = new JLabel("Telefon");
	private JLabel faxLabel = new JLabel("Fax");
	private JLabel repLabel = new JLabel("REP");
	private JLabel wwwLabel = new JLabel("WWW");

	private ETextField konosField = new ETextField("A001_OSOBA");
	private ETextField emailField = new ETextField("A001_EMAIL");
	private ETextField telefonField = new ETextField("A001_TELEFON");
	private ETextField faxField = new ETextField("A001_FAX");
	private ETextField repField = new ETextField("A001_REP");
	private ETextField wwwField = new ETextField("A001_WWW");

	public AdresarKontaktForm() {
		this(false);
	}

	/**
	 * Konstruktor formy.
	 *
	 * @param instantEdit Je-li <code>true</code>, form naslouch&aacute; změn&aacute;m svých pol&iacute;
	 */
	public AdresarKontaktForm(boolean instantEdit){
		setName("Kontakt");
		// initizalize reads isInstantEdit, so the flag must be set before that call.
		setInstantEdit(instantEdit);
		setFormFields(new EFormField[] {konosField, emailField, telefonField, faxField, repField, wwwField});
		initizalize();
		initizalizeUI();
	}

	private void initizalize(){
		// The form subscribes to its fields only in instant-edit mode.
		if (isInstantEdit()){
			konosField.addEFormFieldListener(this);
			emailField.addEFormFieldListener(this);
			telefonField.addEFormFieldListener(this);
			faxField.addEFormFieldListener(this);
			repField.addEFormFieldListener(this);
			wwwField.addEFormFieldListener(this);
		}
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
		// Every one of the six fields receives the prefix. For example, A001_EMAIL with prefix
		// Test becomes TestA001_EMAIL.
		setPropertyPrefix(new EFormField[] {konosField, emailField, telefonField, faxField, repField, wwwField}, prefix);
	}

	private void initizalizeUI(){
		setLayout(null);
		NullLayoutUtil layoutUtil = new NullLayoutUtil(0, 0, 320, 21);
		// The stroke label takes the first rectangle at the origin. The six labels then stack at x
		// 5, each 50 wide and one rectangle apart.
		strokeLabel.setBounds(layoutUtil.nextRectangleVertical());
		layoutUtil.setX(5);

		layoutUtil.setWidth(50);
		konosLabel.setBounds(layoutUtil.nextRectangleVertical());
		emailLabel.setBounds(layoutUtil.nextRectangleVertical());
		telefonLabel.setBounds(layoutUtil.nextRectangleVertical());
		faxLabel.setBounds(layoutUtil.nextRectangleVertical());
		repLabel.setBounds(layoutUtil.nextRectangleVertical());
		wwwLabel.setBounds(layoutUtil.nextRectangleVertical());

		// The fields restart at the first label's row, so each field lines up with its label. With
		// the label at x 5 and 50 wide, fields begin at 5 + 50 + 5 = 60 and are 260 wide.
		layoutUtil.setX(konosLabel.getX()+konosLabel.getWidth()+5);
		layoutUtil.setY(konosLabel.getY());
		layoutUtil.setWidth(260);
		konosField.setBounds(layoutUtil.nextRectangleVertical());
		emailField.setBounds(layoutUtil.nextRectangleVertical());
		telefonField.setBounds(layoutUtil.nextRectangleVertical());
		faxField.setBounds(layoutUtil.nextRectangleVertical());
		repField.setBounds(layoutUtil.nextRectangleVertical());
		wwwField.setBounds(layoutUtil.nextRectangleVertical());

		add(konosLabel);
		add(strokeLabel);
		add(emailLabel);
		add(telefonLabel);
		add(faxLabel);
		add(repLabel);
		add(wwwLabel);
		add(konosField);
		add(emailField);
		add(telefonField);
		add(faxField);
		add(repField);
		add(wwwField);
		setFormFields(new EFormField[] {konosField, emailField, telefonField, faxField, repField, wwwField});
	}

	public void setup(Element element){
	  // The flag is set before loading and cleared after it. Exceptions from the fields are caught
	  // and printed in between, so the clear still runs.
	  setTemporarilyDisabled(true);
    // Input that is not a PropertyElement is passed on as null rather than skipped, so each
    // field's setup receives null.
    PropertyElement ake = element instanceof PropertyElement ? (PropertyElement) element : null;
		try{
			konosField.setup(ake);
			emailField.setup(ake);
			telefonField.setup(ake);
			faxField.setup(ake);
			repField.setup(ake);
			wwwField.setup(ake);
		}catch (Exception ex){
			ex.printStackTrace();
		}
    setTemporarilyDisabled(false);
	}

	public boolean apply() throws Exception{
		// verify accepts everything, so the result depends only on whether all six writes succeed.
		if (verify()){
			try{
				// A failed cast or put is printed, and apply then reports failure.
				PropertyElement pe = (PropertyElement) getElement();
				konosField.put(pe);
				emailField.put(pe);
				telefonField.put(pe);
				faxField.put(pe);
				repField.put(pe);
				wwwField.put(pe);
			}catch (Exception ex){
				ex.printStackTrace();
				return false;
			}
			return true;
		}
		return false;
	}

	public boolean verify() throws Exception{
		return true;
	}

	public void setEnabled(boolean enabled){
		// The panel's enabled state does not reach its child components by itself, so each field
		// is set too.
		super.setEnabled(enabled);
		konosField.setEnabled(enabled);
		emailField.setEnabled(enabled);
		telefonField.setEnabled(enabled);
		faxField.setEnabled(enabled);
		repField.setEnabled(enabled);
		wwwField.setEnabled(enabled);
	}

}
