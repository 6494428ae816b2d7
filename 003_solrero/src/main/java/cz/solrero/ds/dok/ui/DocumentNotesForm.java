/*
 * Fills a "Připomínky" tab that lists a document's notes. setup shows the document's notepad in an
 * element panel. "Nová" runs the add action on that panel's element, and "Vlastnosti" opens
 * properties for the first selected note. destroy clears the notepad reference held by the
 * document when the form is torn down.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.dok.Document;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.note.action.NoteElementActions;
import cz.solrero.note.action.NotePadElementActions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class DocumentNotesForm extends FormExplorerVisual
{

  public DocumentNotesForm()
  {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }


  public void setup(Element element)
  {
    if (element instanceof Document) {
      Document d = (Document)element;
      // Non-Document elements leave the panel showing whatever it held before.
      elementPanel1.setElement(d.getNotepad());
    }
  }

  public void destroy() throws Exception
  {
    if (getElement() instanceof Document) {
      Document d = (Document)getElement();

      // Drops the document's notepad reference so the document no longer holds the notepad shown
      // here; a later setup fetches it again through getNotepad.
      d.setNotepad(null);
    }
  }

  private void jbInit() throws Exception
  {
    this.setName("Připomínky");
    this.setLayout(borderLayout1);
    jPanel1.setBorder(border1);
    jPanel1.setOpaque(false);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.RIGHT);
    jButton1.setPreferredSize(new Dimension(80, 23));
    jButton1.setSelectedIcon(null);
    jButton1.setText("Vlastnosti");
    jButton1.addActionListener(new DocumentNotesForm_jButton1_actionAdapter(this));
    jButton2.setPreferredSize(new Dimension(80, 23));
    jButton2.setText("Nová");
    jButton2.addActionListener(new DocumentNotesForm_jButton2_actionAdapter(this));
    jPanel2.setOpaque(false);
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(elementPanel1, BorderLayout.CENTER);
    this.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jButton2);
    jPanel2.add(jButton1);
    // Passes this form as the popup menu context, so popup actions on notes know which form they
    // came from.
    elementPanel1.setEnv(new ExecEnv(null, "documentNotesForm", "popupmenu", this));
    elementPanel1.setBorder(ElementPanel.ROUNDED_BORDER);
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  BorderLayout borderLayout2 = new BorderLayout();
  ElementPanel elementPanel1 = new ElementPanel();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();


  public void jButton2_actionPerformed(ActionEvent e)
  {
    // The add action targets the panel's element, which is the notepad set by setup.
    new NotePadElementActions.PridatAction().exec(elementPanel1.getElement());
  }

  public void jButton1_actionPerformed(ActionEvent e)
  {
    // With no selection nothing happens; with several notes selected, only the first one's
    // properties open.
    Element[] sel = elementPanel1.getSelectedElements();
    if (sel != null && sel.length > 0)
      new NoteElementActions.VlastnostiAction().exec(sel[0]);
  }
}
