/*
 * Displays a document's icon, name, description, the working version's modification time, name
 * with A001_NAZEV, and its description, plus an optional sync-state line. setDetailsVisible
 * toggles the version rows. The setState overloads set the state line, and the SyncState overload
 * turns it red when remote data changed. setup fills the labels and points the execution
 * environment at the document, and elementChanged re-runs setup so the form follows element
 * events. The state line's visibility is recomputed by setState and by setup, each from its own
 * inputs.
 */
package cz.solrero.ds.dok.ui;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.dok.SyncState;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.DateUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.io.FileFilter;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * <p>Visual showing the name, type, version details and state of a document.
 * 
 */

public class DocumentStatusForm extends FormExplorerVisual
{
  public static final Color UNCHANGED_COLOR = Color.black;
  public static final Color CHANGED_COLOR = Color.red;

  /**
   * The ExecEnv must exist before setup runs, because setup writes the document and a fresh
   * DefaultElement into it through getEnv().
   */
  public DocumentStatusForm()
  {
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    setElementContextMenu(true);
    setEnv(new ExecEnv(null, "properties", "popupmenu"));
  }

  /**
   * setup(File) has an empty body, so a file-based form keeps the placeholder label texts.
   */
  public DocumentStatusForm(File file)
  {
    this();
    setFile(file);
  }

  public DocumentStatusForm(Document document)
  {
    this();
    setElement(document);
  }

  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(0,0,10,0);
    setLayout(borderLayout1);
    jPanel1.setLayout(borderLayout2);
    iconLabel.setPreferredSize(new Dimension(40,40));
    jPanel2.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setHgap(0);
    verticalFlowLayout1.setVgap(1);
    jPanel1.setOpaque(false);
    setOpaque(false);
    nameLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 13));
    nameLabel.setToolTipText("");
    // Placeholder texts remain visible until setup replaces them.
    nameLabel.setText("Název_dokumentu");
    locationLabel.setText("umístění_dokumentu");
    typeLabel.setBorder(null);
    typeLabel.setText("popis_dokumentu");
    modifiedPane.setLayout(borderLayout3);
    jLabel4.setPreferredSize(new Dimension(70, 14));
    jLabel4.setText("Změněno");
    modifiedLabel.setText("datum_změny");
    versionPane.setLayout(borderLayout4);
    jLabel1.setPreferredSize(new Dimension(70, 14));
    jLabel1.setToolTipText("");    
    jLabel1.setText("Verze");
    versionLabel.setText("verze a kdo ji vyrobil");
    spacer1.setLayout(borderLayout5);
    versionDescPane.setLayout(borderLayout6);
    jLabel3.setPreferredSize(new Dimension(70, 14));
    jLabel3.setText("Popis");
    versionDescriptionLabel.setText("popis_verze");
    spacer1.setMinimumSize(new Dimension(7,7));
    spacer1.setOpaque(false);
    spacer1.setPreferredSize(new Dimension(7,7));
    spacer2.setLayout(borderLayout7);
    spacer2.setMinimumSize(new Dimension(7,7));
    spacer2.setOpaque(false);
    spacer2.setPreferredSize(new Dimension(7,7));
    stateLabel.setText("stav");
    jPanel2.setOpaque(false);
    modifiedPane.setOpaque(false);
    versionPane.setOpaque(false);
    versionDescPane.setOpaque(false);
    add(jPanel1, BorderLayout.WEST);
    jPanel1.add(iconLabel, BorderLayout.NORTH);
    add(jPanel2, BorderLayout.CENTER);
    jPanel2.add(nameLabel, null);
    jPanel2.add(locationLabel, null);
    jPanel2.add(typeLabel, null);
    jPanel2.add(spacer1, null);
    jPanel2.add(modifiedPane, null);
    jPanel2.add(versionPane, null);
    jPanel2.add(versionDescPane, null);
    jPanel2.add(spacer2, null);
    jPanel2.add(stateLabel, null);
    versionDescPane.add(jLabel3, BorderLayout.WEST);
    versionPane.add(jLabel1, BorderLayout.WEST);
    modifiedPane.add(jLabel4, BorderLayout.WEST);
    modifiedPane.add(modifiedLabel, BorderLayout.CENTER);
    versionPane.add(versionLabel, BorderLayout.CENTER);
    versionDescPane.add(versionDescriptionLabel, BorderLayout.CENTER);
    iconLabel.setIcon(DSIcon.DOCUMENT.getScaledInstance(32));
  }

  /**
   * spacer2 follows the details flag here even if there is no state; a later setState call
   * recomputes it from both.
   */
  public void setDetailsVisible(boolean detailsVisible)
  {
    this.detailsVisible = detailsVisible;
    modifiedPane.setVisible(detailsVisible);
    versionPane.setVisible(detailsVisible);
    versionDescPane.setVisible(detailsVisible);
    spacer2.setVisible(detailsVisible);
  }
  
  public void setState(SyncState state)
  {
    stateLabel.setVisible(state != null);
    // The spacer appears only when both a state and the details are shown, e.g. state present but
    // details hidden gives the state line with no gap above it.
    spacer2.setVisible(stateLabel.isVisible() && isDetailsVisible());
	  
    if(state != null)
    {
      // The colour is set on each call: red when remote data changed, otherwise black.
      stateLabel.setForeground(state.isRemoteDataChanged() ? CHANGED_COLOR : UNCHANGED_COLOR);
      stateLabel.setText(state.getRemoteDesc());
    }
  }

  /**
   * Unlike the SyncState overload, this keeps whatever colour the previous call set; a null string
   * hides the line.
   */
  public void setState(String state)
  {
    stateLabel.setText(state);
    stateLabel.setVisible(state != null);
    spacer2.setVisible(stateLabel.isVisible() && isDetailsVisible());
  }

  /**
   * A null file is still stored, but setup is skipped.
   */
  public void setFile(File file)
  {
    this.file = file;
    if(file != null)
      setup(file);
  }

  void setup(File f)
  {
  }
  /**
   * Shared filters: one accepts only regular files, the other only directories.
   */
  static FileFilter files = new FileFilter()
  {
    public boolean accept(File pathname)
    {
      return pathname.isFile();
    }

  };
  static FileFilter directories = new FileFilter()
  {
    public boolean accept(File pathname)
    {
      return pathname.isDirectory();
    }

  };

  public boolean isDetailsVisible()
  {
    return detailsVisible;
  }
  
  /**
   * The state is read from the label text, and jbInit sets the text "stav", so this is non-null
   * until a null state is set.
   */
  public String getState()
  {
    return stateLabel.getText();
  }
  
  public File getFile()
  {
    return file;
  }
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  JLabel iconLabel = new JLabel();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JLabel nameLabel = new JLabel();
  JLabel locationLabel = new JLabel();
  JLabel typeLabel = new JLabel();
  Border border1 = BorderFactory.createEmptyBorder(0,0,5,0);
  JPanel modifiedPane = new JPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  JLabel jLabel4 = new JLabel();
  JLabel modifiedLabel = new JLabel();
  JPanel versionPane = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JLabel versionLabel = new JLabel();
  JPanel spacer1 = new JPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JPanel versionDescPane = new JPanel();
  BorderLayout borderLayout6 = new BorderLayout();
  JLabel jLabel3 = new JLabel();
  JLabel versionDescriptionLabel = new JLabel();
  JPanel spacer2 = new JPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  JLabel stateLabel = new JLabel();

  /**
   * Starts false even though jbInit leaves the detail rows visible, so before setDetailsVisible is
   * called, setState keeps spacer2 hidden.
   */
  private boolean detailsVisible;
  private File file;
  private String state;


  /**
   * Re-runs setup with the event's element, so this form follows changes to the document it shows.
   */
  public void elementChanged(ElementEvent e)
  {
    setup(e.getElement());
  }

  public void setup(Element element)
  {
    if(element != null && element instanceof Document)
    {
      Document d = (Document)element;
      
      // The document becomes the environment's reference, while its element is a new empty
      // DefaultElement, so context-menu actions reach the document through the reference.
      getEnv().setRef(element);
      getEnv().setRefNode(new ElementNode(element));
      
      DefaultElement e = new DefaultElement();
      getEnv().setElement(e);
      getEnv().setElementNode(new ElementNode(e));
      
      iconLabel.setIcon(d.getIcon(32));
      nameLabel.setText(d.getName());
      nameLabel.setToolTipText(d.getName());
      
      if(d.getFolderId() == null)
      {
        String s = "-";
      }

      // The location row is hidden for every document.
      locationLabel.setVisible(false);
      typeLabel.setText(d.getDescription());
      typeLabel.setToolTipText(d.getDescription());

      // All three detail rows read from the working version, so setup relies on getWorkingVersion
      // returning a version.
      modifiedLabel.setText(DateUtil.humanReadableDateTimeSec(d.getWorkingVersion().lastModified()));
      versionLabel.setText(d.getWorkingVersion().getName()+", "+
                           d.getWorkingVersion().get("A001_NAZEV"));
      versionDescriptionLabel.setText(d.getWorkingVersion().getDescription());

      // Visibility here depends only on whether a state text exists, not on the details flag, so
      // spacer2 can show even when details are hidden.
      spacer2.setVisible(getState()!=null);
      stateLabel.setVisible(getState()!=null);
    }
  }
}
