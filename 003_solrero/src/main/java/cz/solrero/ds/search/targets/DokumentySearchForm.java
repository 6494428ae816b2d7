/*
 * Swing panel that collects document search criteria and builds an AdvancedSearchDocumentFilter
 * from them. The criteria are a reference number, two original-consignment numbers, optional
 * fulltext and a current-version flag. jbInit positions the components absolutely and creates most
 * of them through lazy getters. getFulltextCheckbox must run before getFulltextField, which reads
 * the checkbox state. createFilter maps each field to a key and column and replaces empty input
 * with the marker values that AdvancedSearchDocumentFilter checks for.
 */
package cz.solrero.ds.search.targets;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.AbstractSearchForm;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.search.SearchEvent;
import cz.solrero.explorer.ui.ETextField;

import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Formulář pro vyhledávání dokumentů. 
 *
 */
public class DokumentySearchForm extends AbstractSearchForm {

  /**
   * Exceptions from jbInit are printed and swallowed, leaving a form that may be only partly
   * built.
   */
  public DokumentySearchForm() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  
  /**
   * Only the reference number field is cleared; the other fields and both checkboxes keep their
   * state.
   */
  public void clearSearch() {
    cisloJednaciField.setText(null);
  }

  @Override
  public ElementFilter createFilter() {
    
    AdvancedSearchDocumentFilter filter = new AdvancedSearchDocumentFilter();

    String cisloJednaci = cisloJednaciField.getText();
    // The getters create the components if they are still missing, so these reads work even when
    // jbInit stopped early.
    String cisloJednaziPZ = getCisloJednaciPZField().getText();
    String pridelenecCisloPZ = getPrideleneCisloPZField().getText();
    String fullTextString = getFulltextField().getText();
    // The same reference number goes to both D002_CJ and D002_CJ_DALSI. The document filter joins
    // the two into one OR condition, so a match in either column is enough.
    filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_REFERENCE_NUMBER, cisloJednaci, "D002DOCVER.D002_CJ");
    filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_REFERENCE_NUMBER_NEXT, cisloJednaci, "D002DOCVER.D002_CJ_DALSI");
    filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_PODACI_CISLO_PZ, cisloJednaziPZ, "D002DOCVER.D002_ZASPC");
    filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_PRIDELENE_CISLO_PZ, pridelenecCisloPZ, "D002DOCVER.D002_ZASCIS");
    
    if ( fulltextCheckbox.isSelected()) {
      if (fullTextString.equals("")) { // pokud je ve fullTextu prazdno, ale fulltextCheckbox oznacen, pak hledat ve vsech dokumentech
        
        // For example, with the box ticked and every field empty, the NOOTHERVALUES marker is
        // used. With reference number 123 filled in, FULLTEXTEMPTYSTRING is used instead, which
        // the document filter skips, leaving only the LIKE on the reference number.
        if ( areFieldsEmpty(cisloJednaci, cisloJednaziPZ, pridelenecCisloPZ) ) { // pokud jsou vsechny fieldy prázdné, zaruc, aby nebyla vybrána ani jedna hodnota 
          fullTextString = "FULLTEXTEMPTYSTRING_NOOTHERVALUES";
        } else { // pokud mají nëktere z polí hodnotu != "", muzu vyhledavat podle ni
          fullTextString = "FULLTEXTEMPTYSTRING";
        }
      }
      // The fulltext key is added only while the checkbox is ticked, so unticking it drops content
      // search entirely.
      filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_FULLTEXT_STRING, fullTextString, "D002DOCVER.D002_RESERS");
    }
    
    if ( currentVersionCheckbox.isSelected()) {
      // When the fulltext box is ticked, fullTextString is never empty at this point, so the plain
      // "true" branch is taken. With the box unticked and all three fields empty,
      // "true_NOOTHERVALUES" is stored, which the document filter turns into the condition 1=0.
      if ( areFieldsEmpty(cisloJednaci, cisloJednaziPZ, pridelenecCisloPZ, fullTextString) ) { // pokud vsechny fieldy prázdné, zaruc, aby nebyla vybrána ani jedna hodnota
        // No column name is given, and the document filter never looks one up for this key.
        filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_CURRENT_VERSION, "true_NOOTHERVALUES");
      } else { 
        filter.addSearchValue(AdvancedSearchDocumentFilter.KEY_CURRENT_VERSION, "true");
      }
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
    this.setName("Dokumenty");
    this.setLayout(null);
    this.setPreferredSize(new Dimension(305, 89));
    jLabel1.setText("Číslo jednací");
    jLabel1.setBounds(4, 4, 68, 21);
    cisloJednaciField.setBounds(155, 4, 138, 21);
    this.add(jLabel1);
    this.add(cisloJednaciField);
    this.add(getCisloJednaciPZLabel());
    this.add(getCisloJednaciPZField());
    this.add(getPrideleneCisloLabel());
    this.add(getPrideleneCisloPZField());
    // The checkbox must be created before getFulltextField runs, because that getter reads
    // fulltextCheckbox and would hit a null reference otherwise.
    this.add(getFulltextCheckbox());
    this.add(getFulltextField());
    this.add(getCurrentVersionCheckBox());
  }

  public static Object getGUIBuilderInstance() {
          return new DokumentySearchForm(Boolean.FALSE); 
  }
   
  /**
   * Konstruktor bez inicializace komponent, používaný v getGUIBuilderInstance
   */
  public DokumentySearchForm(Boolean initGUI) {
   // nothing
  }
   
  
  /**
   * Each lazy getter builds its component once, on first call, and returns the same instance
   * afterwards.
   */
  private JLabel getCisloJednaciPZLabel() {
    if (cisloJednaciPZLabel == null) {
      cisloJednaciPZLabel = new JLabel();
      cisloJednaciPZLabel.setText("Číslo jednací původní zásilky");
      cisloJednaciPZLabel.setBounds(4, 29, 144, 21);
    }
    return cisloJednaciPZLabel;
  }

  
  private JTextField getCisloJednaciPZField() {
    if (cisloJednaciPZField == null) {
      cisloJednaciPZField = new JTextField();
      cisloJednaciPZField.setBounds(155, 29, 138, 21);
    }
    return cisloJednaciPZField;
  }


  private JLabel getPrideleneCisloLabel() {
    if (prideleneCisloLabel == null) {
      prideleneCisloLabel = new JLabel();
      prideleneCisloLabel.setText("Přidělené číslo původní zásilky");
      prideleneCisloLabel.setBounds(4, 56, 151, 21);
    }
    return prideleneCisloLabel;
  }

  
  private JTextField getPrideleneCisloPZField() {
    if (prideleneCisloPZField == null) {
      prideleneCisloPZField = new JTextField();
      prideleneCisloPZField.setBounds(155, 56, 138, 21);
    }
    return prideleneCisloPZField;
  }


  private JCheckBox getFulltextCheckbox() {
    if (fulltextCheckbox == null) {
      fulltextCheckbox = new JCheckBox("Vyhledávat i v obsahu");
      fulltextCheckbox.setBounds(4, 84, 138, 21);
      fulltextCheckbox.setOpaque(false);
      fulltextCheckbox.setSelected(false);
      // Keeps the fulltext field enabled exactly while the checkbox is ticked.
      fulltextCheckbox.addItemListener(new ItemListener() { // zajisti, ze pri zaskrtnutí checkboxu je aktivní polícko, a naopak
            @Override
            public void itemStateChanged(ItemEvent e) {
              if ( fulltextCheckbox.isSelected() ) {
                fulltextField.setEnabled(true);
              } else {
                fulltextField.setEnabled(false);
              }
            }
          });
    }
    return fulltextCheckbox;
  }

  
  private JTextField getFulltextField() {
    if (fulltextField == null) {
      fulltextField = new JTextField("");
      // Copies the checkbox state at creation time; the checkbox starts unticked, so the field
      // starts disabled.
      if ( fulltextCheckbox.isSelected() ) {
        fulltextField.setEnabled(true);
      } else {
        fulltextField.setEnabled(false);
      }
      fulltextField.setBounds(155, 84, 138, 21);
    }
    return fulltextField;
  }

  
  private JCheckBox getCurrentVersionCheckBox() {
    if (currentVersionCheckbox == null) {
      currentVersionCheckbox = new JCheckBox("Vyhledávat pouze v aktuálních verzích");
      // Ticked by default, so createFilter adds the current-version key unless the user unticks
      // it.
      currentVersionCheckbox.setSelected(true);
      currentVersionCheckbox.setBounds(4, 112, 208, 21);
      currentVersionCheckbox.setOpaque(false);
    }

    return currentVersionCheckbox;
  }


  /**
   * Null and empty strings both count as empty, and a call with no arguments returns true.
   */
  private static boolean areFieldsEmpty(String... fields ){
    for(int i = 0; i < fields.length; i++ ) {
      if ( fields[i] != null && !fields[i].equals("") ) {
        return false;
      }
    }
    
    return true;
  }

  
  /**
   * jLabel1 and cisloJednaciField are created by initialisers, while the remaining components stay
   * null until their getters run.
   */
  JLabel jLabel1 = new JLabel();
  ETextField cisloJednaciField = new ETextField();
  private JLabel cisloJednaciPZLabel;
  private JLabel prideleneCisloLabel;
  private JTextField prideleneCisloPZField;
  private JTextField cisloJednaciPZField;
  private JCheckBox fulltextCheckbox;
  private JTextField fulltextField;
  private JCheckBox currentVersionCheckbox;
  
  
}
