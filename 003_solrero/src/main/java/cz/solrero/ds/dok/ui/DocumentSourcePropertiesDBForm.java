/*
 * Edits the settings of a database-backed document source: a connection string, a table name and
 * four column or type names. Each ETextField is bound to one D003_ property. setup fills them from
 * the element, and apply writes all six back after verify. For a super repository every field is
 * loaded but made read-only.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.DocumentDBSource;
import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ETextField;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DocumentSourcePropertiesDBForm extends FormExplorerVisual
{
  /**
   * Assigns the form id "DB". Exceptions from the layout build are only printed.
   */
  public DocumentSourcePropertiesDBForm() {
    setFormId("DB");
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void setup(Element element) {
    // A non-DocumentSource element leaves every field as it is.
    if (element instanceof DocumentSource) {
      DocumentSource ds = (DocumentSource)element;
      
      eTextField1.setup(element);
      eTextField2.setup(element);
      eTextField3.setup(element);
      eTextField4.setup(element);
      eTextField5.setup(element);
      eTextField6.setup(element);
      
      // the super repository's settings are read-only
      if (DocumentDBSource.isSuperRepository(ds)) {
        eTextField1.setEditable(false);
        eTextField2.setEditable(false);
        eTextField3.setEditable(false);
        eTextField4.setEditable(false);
        eTextField5.setEditable(false);
        eTextField6.setEditable(false);
      }
    }
  }
  
  @Override
  public boolean verify() throws Exception {
    // Only the table, ID column and DATA column are required. The first empty one throws with its
    // message, so verify never returns false. The connection string may be empty; its hint label
    // says an empty value means the default database.
    if (eTextField2.isEmpty()) {
      throw new Exception("Pole 'Tabulka' nesmí být prázdné");
    } else if (eTextField3.isEmpty()) {
      throw new Exception("Pole 'Sloupec ID' nesmí být prázdné");
    } else if (eTextField4.isEmpty()) {
      throw new Exception("Pole 'Sloupec DATA' nesmí být prázdné");
    }
    return true;
  }

  @Override
  public boolean apply() throws Exception {
    // Because verify throws rather than returning false, a missing field ends apply with that
    // exception, before any property is written.
    if (!verify()) return false;

    // All six fields are written, including those set read-only for a super repository.
    eTextField1.put(getElement());
    eTextField2.put(getElement());
    eTextField3.put(getElement()); 
    eTextField4.put(getElement());
    eTextField5.put(getElement());
    eTextField6.put(getElement());
    
    return true;
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    strokeLabel1.setText("Databázové úložiště");
    // The inner panel uses a null layout, so labels and fields are placed only by their bounds.
    jPanel1.setLayout(null);
    jPanel1.setOpaque(false);
    jLabel1.setText("Připojovací řetězec");
    jLabel1.setBounds(new Rectangle(9, 13, 109, 14));
    jLabel3.setText("Tabulka");
    jLabel3.setBounds(new Rectangle(9, 74, 62, 14));
    jLabel4.setText("Sloupec ID (primární klíč)");
    jLabel4.setBounds(new Rectangle(23, 100, 135, 14));
    jLabel5.setText("Sloupec DATA (blob)");
    jLabel5.setBounds(new Rectangle(23, 126, 135, 14));
    jLabel7.setText("Sloupec TYPE (typ dat)");
    jLabel7.setBounds(new Rectangle(23, 178, 135, 14));
    eTextField1.setPropertyName("D003_DB_CONNSTR");
    eTextField1.setBounds(new Rectangle(114, 10, 283, 21));
    eTextField2.setPropertyName("D003_DB_TABLE");
    eTextField2.setBounds(new Rectangle(159, 71, 155, 21));
    eTextField3.setPropertyName("D003_DB_COL_ID");
    eTextField3.setBounds(new Rectangle(159, 97, 155, 21));
    eTextField4.setPropertyName("D003_DB_COL_DATA");
    eTextField4.setBounds(new Rectangle(159, 123, 155, 21));
    jLabel2.setText("Pozn: Použijte prázdné pro výchozí databázi");
    jLabel2.setBounds(new Rectangle(114, 38, 282, 14));
    this.setBorder(border1);
    jLabel6.setText("Sloupec SIZE (int, velikost)");
    jLabel6.setBounds(new Rectangle(23, 151, 135, 14));
    eTextField5.setPropertyName("D003_DB_COL_SIZE");
    eTextField5.setText("");
    eTextField5.setBounds(new Rectangle(159, 149, 155, 19));
    eTextField6.setPropertyName("D003_DB_FILETYP");
    eTextField6.setText("");
    eTextField6.setBounds(new Rectangle(159, 175, 155, 19));
    this.add(strokeLabel1, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(eTextField1, null);
    jPanel1.add(eTextField2, null);
    jPanel1.add(jLabel3, null);
    jPanel1.add(jLabel5, null);
    jPanel1.add(jLabel4, null);
    jPanel1.add(jLabel2, null);
    jPanel1.add(eTextField3, null);    
    jPanel1.add(eTextField4, null);
    jPanel1.add(jLabel6, null);
    jPanel1.add(eTextField5, null);
    jPanel1.add(eTextField6, null);
    
    jPanel1.add(jLabel7, null);
  }
  
  
  BorderLayout borderLayout1 = new BorderLayout();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  ETextField eTextField1 = new ETextField();
  ETextField eTextField2 = new ETextField();
  ETextField eTextField3 = new ETextField();
  ETextField eTextField4 = new ETextField();
  JLabel jLabel2 = new JLabel();
  /**
   * Adds an 8-pixel empty margin on every side of the form.
   */
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  JLabel jLabel6 = new JLabel();
  ETextField eTextField5 = new ETextField();
  ETextField eTextField6 = new ETextField();
  JLabel jLabel7 = new JLabel();

}
