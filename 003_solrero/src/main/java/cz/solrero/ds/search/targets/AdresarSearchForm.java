/*
 * Swing panel with absolute positioning that collects contact search criteria and turns them into
 * an AdvancedSearchAdresarFilter. The panel has ten text fields and a country combo box.
 * createFilter reads the current text of each field and pairs it with a filter key and a database
 * column name. It adds the selected country's id only when a country is chosen. jbInit places and
 * labels the components and binds the combo box to a SimpleSelect model. The no-argument
 * constructor runs jbInit, while the Boolean constructor skips it for getGUIBuilderInstance and
 * leaves the components created but not added.
 */
package cz.solrero.ds.search.targets;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.picker.SimpleSelect;
import cz.solrero.explorer.search.AbstractSearchForm;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.EComboBox;
import cz.solrero.explorer.ui.ETextField;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JLabel;

/**
 * Formulář pro obecné vyhledávání v adresáři  
 *
 */
public class AdresarSearchForm extends AbstractSearchForm {

  /**
   * Any exception from jbInit is printed and swallowed, so the constructor still returns a form,
   * possibly only partly laid out.
   */
  public AdresarSearchForm() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Does nothing, so the values typed into the fields stay in place after a search.
   */
  public void clearSearch() {
    // nothing
  }

  @Override
  public ElementFilter createFilter() {

    // A new filter is built on every call, so it always reflects the fields as they are at that
    // moment.
    AdvancedSearchAdresarFilter filter = new AdvancedSearchAdresarFilter();

    // The third argument is the column name that AdvancedSearchAdresarFilter.filterQueries
    // prefixes with A001ADRESA. Text is passed as is, and filterQueries skips only keys whose
    // value is null.
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_FIRST_NAME, firstNameTextField.getText(), "A001_JMENO");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_SECOND_NAME, secondTextField.getText(), "A001_PRIJMENI");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_CODE, codeTextField.getText(), "A001_KODZNAK");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_IC, icTextField.getText(), "A001_ICO");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_DIC, dicTextField.getText(), "A001_DIC");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_EMAIL, emailTextField.getText(), "A001_EMAIL");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_PHONE, phoneTextField.getText(), "A001_TELEFON");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_STREET, streetTextField.getText(), "A001_ULICE");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_ZIP, pscTextField.getText(), "A001_PSC");
    filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_CITY, cityTextField.getText(), "A001_OBEC");
    
    // The cast assumes the items come from the SimpleSelect model set in jbInit. Without a
    // selection no state criterion is added.
    if (countryComboBox.getSelectedItem() != null) {
      SimpleSelect.DefaultSimpleSelectRecord item = (SimpleSelect.DefaultSimpleSelectRecord) countryComboBox.getSelectedItem();
      // The record id, not its displayed name, is stored, and filterQueries matches it with
      // equality instead of LIKE.
      filter.addSearchValue(AdvancedSearchAdresarFilter.KEY_STATE, item.getId(), "A900_ID_STAT");
    }
 
    
    return filter;
  }

  public void searchPerformed(SearchEvent es) {
    // nothing
  }

  public void setup(Element e) {
    // nothing
  }

  private void jbInit() throws Exception {
    this.setName("Kontakty");
    // With a null layout the setBounds calls alone decide placement. The left column has labels at
    // x=5 and fields from 57 to 193. The right column has labels at x=206 and fields from 252 to
    // 430. Rows step about 23 px from y=7, which fits the 442x132 preferred size.
    this.setLayout(null);
    this.setPreferredSize(new Dimension(442, 132));
    jLabel1.setText("Jméno");
    jLabel1.setBounds(new Rectangle(5, 10, 50, 14));
    jLabel2.setText("Příjmení");
    jLabel2.setBounds(new Rectangle(5, 33, 50, 14));
    jLabel3.setText("Kód");
    jLabel3.setBounds(new Rectangle(5, 55, 50, 14));
    jLabel4.setText("IČ");
    jLabel4.setBounds(new Rectangle(5, 78, 50, 14));
    jLabel5.setText("DIČ");
    jLabel5.setBounds(new Rectangle(5, 101, 50, 14));
    firstNameTextField.setText("");
    firstNameTextField.setBounds(new Rectangle(57, 7, 136, 21));
    secondTextField.setText("");
    secondTextField.setBounds(new Rectangle(57, 30, 136, 21));
    codeTextField.setText("");
    codeTextField.setBounds(new Rectangle(57, 52, 136, 21));
    icTextField.setText("");
    icTextField.setBounds(new Rectangle(57, 75, 136, 21));
    dicTextField.setText("");
    dicTextField.setBounds(new Rectangle(57, 98, 136, 21));
    jLabel6.setText("E-mail");
    jLabel6.setBounds(new Rectangle(206, 10, 47, 14));
    jLabel7.setText("Telefon");
    jLabel7.setBounds(new Rectangle(206, 33, 47, 14));
    jLabel8.setText("Ulice");
    jLabel8.setBounds(new Rectangle(206, 56, 47, 14));
    jLabel9.setText("Město");
    jLabel9.setBounds(new Rectangle(206, 79, 47, 14));
    jLabel10.setText("Stát");
    jLabel10.setBounds(new Rectangle(206, 102, 47, 14));
    emailTextField.setText("");
    emailTextField.setBounds(new Rectangle(252, 7, 178, 21));
    phoneTextField.setText("");
    phoneTextField.setBounds(new Rectangle(252, 30, 178, 21));
    streetTextField.setText("");
    streetTextField.setBounds(new Rectangle(252, 53, 178, 21));
    // ZIP and city share one row: ZIP spans 252 to 302 and city spans 304 to 430, together
    // matching the 178 px width of the other right-hand fields.
    pscTextField.setText("");
    pscTextField.setBounds(new Rectangle(252, 76, 50, 21));
    cityTextField.setText("");
    cityTextField.setBounds(new Rectangle(304, 76, 126, 21));
    countryComboBox.setBounds(new Rectangle(252, 99, 178, 21));
    this.add(firstNameTextField);
    this.add(jLabel1);
    this.add(jLabel6);
    this.add(emailTextField);
    this.add(phoneTextField);
    this.add(jLabel7);
    this.add(secondTextField);
    this.add(jLabel2);
    this.add(jLabel3);
    this.add(codeTextField);
    this.add(jLabel8);
    this.add(streetTextField);
    this.add(pscTextField);
    this.add(cityTextField);
    this.add(jLabel9);
    this.add(icTextField);
    this.add(jLabel4);
    this.add(jLabel5);
    this.add(dicTextField);
    this.add(jLabel10);
    this.add(countryComboBox);

    // The records of this model supply the ids that createFilter later stores under KEY_STATE.
    SimpleSelect simpleSelect  = new SimpleSelect("simpleSelect.stat", "A900STAT", "A900_ID", "A900_NAZEV", "A900_NAZEV", null, null, false);
    countryComboBox.setModel(simpleSelect);
    
  }

  /**
   * Returns a form built by the Boolean constructor, which skips jbInit, so no component is laid
   * out or added.
   */
  public static Object getGUIBuilderInstance() {
          return new AdresarSearchForm(Boolean.FALSE); 
  }
   
  /**
   * Konstruktor bez inicializace komponent, používaný v getGUIBuilderInstance
   */
  public AdresarSearchForm(Boolean initGUI) {
   // nothing
  }
   
  /**
   * These initialisers run before the body of either constructor, so jbInit can use the
   * components. The Boolean constructor also creates them but never adds them.
   */
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  ETextField firstNameTextField = new ETextField();
  ETextField secondTextField = new ETextField();
  ETextField codeTextField = new ETextField();
  ETextField icTextField = new ETextField();
  ETextField dicTextField = new ETextField();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JLabel jLabel8 = new JLabel();
  JLabel jLabel9 = new JLabel();
  JLabel jLabel10 = new JLabel();
  ETextField emailTextField = new ETextField();
  ETextField phoneTextField = new ETextField();
  ETextField streetTextField = new ETextField();
  ETextField pscTextField = new ETextField();
  ETextField cityTextField = new ETextField();
  EComboBox countryComboBox = new EComboBox();
}
