/*
 * Edits the keywords and the long research text of a document, and pages through the long text.
 * setup loads both text areas and asks the first area for its first page. Each navigation step
 * sends a command string to setTextPart and reads back a status. That status ("FIRST_PAGE",
 * "LAST_PAGE" or "FIRST_LAST_PAGE") sets which of the four buttons are enabled, and the page label
 * is then refreshed. apply writes both areas back to the element. Two handlers upload a chosen
 * local file to the document's server file when the document has an X002_ID value.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.EFormField;
import cz.solrero.explorer.ui.ETextArea;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.StrokeLabel;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

public class DocumentObsahForm extends FormExplorerVisual {

  /**
   * Builds the layout first, then registers both text areas as form fields. If jbInit throws, the
   * error is only printed and the form is left partly built.
   */
  public DocumentObsahForm() {
    setName("Obsah");
    try {
      jbInit();
      setFormFields(new EFormField[] { eTextArea1, eTextArea2 });
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override
  public void setup(Element element) {
    // The cast is unchecked, so an element that is not a Document fails here with a
    // ClassCastException.
    Document d = (Document)element;
    setReadOnly(d.isReadOnly());
    eTextArea1.setUseCachedText(true); // turn on cache
    eTextArea1.setup(d);
    // Shows the first page. The back and first buttons were already disabled in jbInit.
    // "FIRST_LAST_PAGE" means the text fits on a single page, so forward and last are turned off
    // as well.
    String res = eTextArea1.setTextPart("FIRST_PAGE");
    
    if (res.equals("FIRST_LAST_PAGE")) {     // the text has only one page
      disableButtons(forwardButton, lastButton);
    }
    pageLabel.setText("Stránka "+displayPage());
    eTextArea2.setup(d);
  }

  @Override
  public boolean apply() throws Exception {
    // Both areas write their property into the current element, and the method always reports
    // success.
    eTextArea1.put(getElement());
    eTextArea2.put(getElement());
    return true;
  }

  private void jbInit() throws Exception {
    // With a null layout, every component is placed only by the absolute bounds set below.
    setLayout(null);
    setOpaque(true);
    setGradient(BG_GRADIENT);
    
    strokeLabel1.setText("Rešerše");
    strokeLabel1.setBounds(new Rectangle(8, 79, 417, 17));
    jScrollPane1.setBounds(new Rectangle(8, 98, 417, 367));
    // The property names bind each area to the element property that setup reads and put writes.
    eTextArea1.setPropertyName("D002_RESERS");
    
    
    strokeLabel3.setText("Klíčová slova");
    strokeLabel3.setBounds(new Rectangle(8, 8, 417, 14));
    jScrollPane2.setBounds(new Rectangle(8, 26, 417, 44));
    eTextArea2.setText("");
    eTextArea2.setPropertyName("D002_KEYW");
    add(strokeLabel3);
    add(strokeLabel1);
    add(jScrollPane1);
    add(jScrollPane2);
    jScrollPane2.getViewport().add(eTextArea2);
    jScrollPane1.getViewport().add(eTextArea1);
    
    // page navigation
    forwardButton.setBounds(new Rectangle(280, 470, 60, 23));
    backwardButton.setBounds(new Rectangle(73, 470, 60, 23));
    firstButton.setBounds(new Rectangle(8, 470, 60, 23));
    lastButton.setBounds(new Rectangle(345, 470, 80, 23));
    // The starting state assumes the first page of a multi-page text. setup corrects it when there
    // is only one page.
    enableButtons(forwardButton, lastButton);
    disableButtons(backwardButton, firstButton);
    
    addListenersToButtons();
    
    pageLabel.setBounds(new Rectangle(160, 476, 100, 11));
    add(forwardButton);
    add(backwardButton);
    add(firstButton);
    add(lastButton);
    add(pageLabel);
    
  }
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  ETextArea eTextArea1 = new ETextArea();
  StrokeLabel strokeLabel3 = new StrokeLabel();
  JScrollPane jScrollPane2 = new JScrollPane();
  ETextArea eTextArea2 = new ETextArea();
  
  JButton forwardButton = new JButton("Další");
  JButton backwardButton = new JButton("Zpět");
  JButton firstButton = new JButton("První");
  JButton lastButton = new JButton("Poslední");
  JLabel pageLabel = new JLabel();

  /**
   * Runs only for a Document with a non-null X002_ID. It opens a single-file dialog and needs a
   * readable file. It sets that file as the local file of the server file and copies it to the
   * remote side. A cancelled dialog does nothing, and copy errors are shown through Dlg.exception.
   */
  public void jButton2_actionPerformed(ActionEvent e)
  {
    if (getElement()!=null && getElement() instanceof Document) {
      Document d = (Document) getElement();
      if (d.get("X002_ID")!=null) {
        JFileChooser f = new JFileChooser();
        f.setDialogTitle("Vyberte zdrojový soubor...");
        f.setDialogType(JFileChooser.OPEN_DIALOG);
        f.setMultiSelectionEnabled(false);
        int ret = f.showOpenDialog(this);
        if (ret==JFileChooser.APPROVE_OPTION) {
          if (f.getSelectedFile()!=null && f.getSelectedFile().canRead()) {
            d.getServerFile().setLocalFile(f.getSelectedFile());
            try {
              d.getServerFile().copyLocalToRemote(); 
              SPDialog.messageStr("Hotovo.");
            } catch (Exception ex) {
              Dlg.exception(ex);
            }
          }
        }
      }
    }
  }

  /**
   * Same flow as jButton2_actionPerformed, but with a save-type dialog and a custom approve label.
   * It has no null or readability check: the selected file goes straight to setLocalFile before
   * copyLocalToRemote.
   */
  public void jButton1_actionPerformed(ActionEvent e)
  {
    if (getElement()!=null && getElement() instanceof Document) {
      Document d = (Document) getElement();
      if (d.get("X002_ID")!=null) {
        JFileChooser f = new JFileChooser();
  
        f.setDialogTitle("Vyberte cílovou složku...");
        f.setDialogType(JFileChooser.SAVE_DIALOG);
        f.setMultiSelectionEnabled(false);
        int ret = f.showDialog(this, "Vybrat");
        if (ret==JFileChooser.APPROVE_OPTION) {
          try {
            d.getServerFile().setLocalFile(f.getSelectedFile());
            d.getServerFile().copyLocalToRemote();
            SPDialog.messageStr("Hotovo.");
          }catch (Exception ex) {
            Dlg.exception(ex);
          }
          
        }
      }
    }
  }
  
  /**
   * Moves one page ahead. Example: on page 2 of 3, the status is "LAST_PAGE", so forward and last
   * turn off, back and first turn on, and the label shows "3 / 3". Any other status means more
   * pages follow, and only back and first change.
   */
  private void doForward() {
    String res = eTextArea1.setTextPart("DISPLAY_NEXT_PAGE");
    // Scrolls the viewport back to the top so the new page does not keep the previous page's
    // scroll offset.
    jScrollPane1.getViewport().setViewPosition(new Point(0,0));
    
    if (res.equals("LAST_PAGE") || res.equals("FIRST_LAST_PAGE")) {     // the last page is displayed
      disableButtons(forwardButton, lastButton);
      if (res.equals("FIRST_LAST_PAGE")) {
        disableButtons(backwardButton, firstButton);
      } else {
        enableButtons(backwardButton, firstButton);
      }
    }
    else {
      enableButtons(backwardButton, firstButton);

    }
    pageLabel.setText("Stránka "+displayPage());
  }
  
  /**
   * Mirror of doForward. "FIRST_PAGE" turns off back and first, "FIRST_LAST_PAGE" also turns off
   * forward and last, and otherwise only forward and last are enabled.
   */
  private void doBackward() {
    String res = eTextArea1.setTextPart("DISPLAY_PREVIOUS_PAGE");
    jScrollPane1.getViewport().setViewPosition(new Point(0,0));
    
    if (res.equals("FIRST_PAGE") || res.equals("FIRST_LAST_PAGE") ) {    // the first page is displayed
      disableButtons(backwardButton, firstButton);
      if (res.equals("FIRST_LAST_PAGE")) {
        disableButtons(forwardButton, lastButton);
      } else {
        enableButtons(forwardButton, lastButton);
      }
    }
    else {
      enableButtons(forwardButton, lastButton);
    }
    pageLabel.setText("Stránka "+displayPage());
  }
  
  private void goToFirst() {
    String res = eTextArea1.setTextPart("FIRST_PAGE");
    jScrollPane1.getViewport().setViewPosition(new Point(0,0));
    disableButtons(backwardButton, firstButton);
    if (res.equals("FIRST_LAST_PAGE")) {
      disableButtons(forwardButton, lastButton);
    } else {
      enableButtons(forwardButton, lastButton);
    }
    pageLabel.setText("Stránka "+displayPage());
  }
  
  /**
   * Forward and last are always disabled here. In the single-page case the code disables
   * backwardButton and lastButton; otherwise it enables back and first.
   */
  private void goToLast() {
    String res = eTextArea1.setTextPart("LAST_PAGE");
    jScrollPane1.getViewport().setViewPosition(new Point(0,0));
    disableButtons(forwardButton, lastButton);
    if (res.equals("FIRST_LAST_PAGE")) {
      disableButtons(backwardButton, lastButton);
    } else {
      enableButtons(backwardButton, firstButton);
    }
    pageLabel.setText("Stránka "+displayPage());
  }
  
  /**
   * The page index is zero-based, so 1 is added. For example, index 0 of 4 pages shows "1 / 4".
   */
  private String displayPage() {
    return ""+(eTextArea1.getCurrentPageNumber()+1)+" / "+eTextArea1.getNumberOfPages();
  }
  
  /**
   * Called once, from jbInit. Each anonymous listener sends its button to the matching navigation
   * method.
   */
  private void addListenersToButtons() {
    forwardButton.addActionListener(
     new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
         doForward();
       }
     });
    backwardButton.addActionListener(
     new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
         doBackward();
       }
     });
    firstButton.addActionListener(
     new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
         goToFirst();
       }
     });
    lastButton.addActionListener(
     new ActionListener() {
       public void actionPerformed(ActionEvent evt) {
         goToLast();
       }
     });
  }
  
  /**
   * Varargs helper. Called with no buttons, it does nothing.
   */
  public void disableButtons(JButton ... buttons) {
    for (int i=0;i<buttons.length;i++) {
      buttons[i].setEnabled(false);
    }
  }
  public void enableButtons(JButton ... buttons) {
    for (int i=0;i<buttons.length;i++) {
      buttons[i].setEnabled(true);
    }
  }

}
