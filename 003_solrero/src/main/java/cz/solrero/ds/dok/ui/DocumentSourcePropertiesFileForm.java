/*
 * Edits the base directory of a file-backed document source through a directory-only file field.
 * setup loads the D003_FILE_BASEDIR string into the field. verify requires a value and, when the
 * path is not a readable directory, asks the user whether to go on. apply runs verify and then
 * stores the field's path.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.DocumentSource;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.FileField;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DocumentSourcePropertiesFileForm extends FormExplorerVisual
{
  public DocumentSourcePropertiesFileForm() {
    // Assigns the form id "FILE". Exceptions from the layout build are only printed.
    setFormId("FILE");
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void setup(Element element) {
    // Only a DocumentSource is loaded; any other element leaves the field unchanged.
    if (element instanceof DocumentSource) {
      DocumentSource ds = (DocumentSource)element;
      eTextField1.setFile( ds.gets("D003_FILE_BASEDIR"));
    }
  }
  
  @Override
  public boolean verify() throws Exception {
    // An empty field throws. A path that is not a readable directory opens a warning. Only a NO
    // answer returns false, so a YES keeps a path to a regular file, for example.
    if (eTextField1.isEmpty()) {
      throw new Exception("Pole 'Bázová složka' nesmí být prázdné");
    } 

    File f = eTextField1.getFile();
    if (!f.isDirectory() || !f.canRead()) {
      if (SPDialog.confirmStr(this,
        "Zadaná bázová složka není dostupná nebo se nejedná o složku.\nPřejete si pokračovat?","Chyba" , "YES NO", JOptionPane.WARNING_MESSAGE
        )==Dlg.NO) 
      {
        return false;
      }
    }

    return true;
  }

  @Override
  public boolean apply() throws Exception {
    if (!verify()) return false;
       
    ((PropertyElement)getElement()).set( "D003_FILE_BASEDIR", eTextField1.getFile().getPath() );
    
    return true;
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    strokeLabel1.setText("Souborové úložiště");
    jPanel1.setLayout(null);
    jPanel1.setOpaque(false);
    jLabel1.setText("Bázová složka");
    jLabel1.setBounds(new Rectangle(9, 13, 109, 14));
    eTextField1.setBounds(new Rectangle(114, 10, 269, 21));
    jLabel2.setText("Složka ve které se vytváří systémová struktura úložiště");
    jLabel2.setBounds(new Rectangle(114, 38, 282, 14));
    this.setBorder(border1);
    this.add(strokeLabel1, BorderLayout.NORTH);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, null);
    jPanel1.add(eTextField1, null);
    jPanel1.add(jLabel2, null);
    
    // The chooser lets the user pick directories only.
    eTextField1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    
  }
  BorderLayout borderLayout1 = new BorderLayout();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JPanel jPanel1 = new JPanel();
  JLabel jLabel1 = new JLabel();
  FileField eTextField1 = new FileField();
  JLabel jLabel2 = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);

}
