/*
 * Shows the PDFs that a ScanPDFWorker finds in the scanner folder and lets the user start the
 * scanner, preview a file, add an outside PDF, remove a file and change the scanner folder or
 * program. The chosen file is passed back through userSelectFile. The constructor builds the
 * components, binds a four-column data source to the table and starts a 2-second Swing timer. Each
 * tick calls getFiles(true), which reloads the rows only when the worker's directory listing has
 * changed. getFiles does nothing while pdfElement is null, so setPdfElement must be called before
 * the list fills. OK, or a double-click on a row, runs apply, which hands over the selected file
 * and closes the window after stopping the timer.
 */
package cz.solrero.crm.scanner.scanpdf;

import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.db.EditModeModel;
import cz.solrero.db.SimpleDataServer;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.db.ui.DBTable;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementMenuToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.DateUtil;
import cz.solrero.tools.SPAction;
import cz.solrero.tools.SPFile;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.DSFileChooser;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;
import cz.solrero.webadmin.FileElement;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.Border;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableCellRenderer;

public class ScanPDFForm extends FormExplorerVisual
{

  /**
   * Installed as the table's default action in initDataServer, so a double-click on a row runs
   * apply.
   */
  private SPAction dblClickAction = new DblClickAction();


  /**
   * Does the scanning, lists the scanner folder through checkDir and receives the chosen file. It
   * stays null until setPdfElement is called, and getFiles returns early while it is null.
   */
  private ScanPDFWorker pdfElement = null;

  private JLabel step1Label = new JLabel();
  private JLabel step2Label = new JLabel();
  private JLabel step3Label = new JLabel();
  private DBComplexTable fileTable = new DBComplexTable();
  private JButton viewButton = new JButton();
  private JButton scanButton = new JButton();
  private JButton okButton = new JButton();
  private JButton stornoButton = new JButton();
  private SimpleDataServer simpleDataServer = new SimpleDataServer();
  private DataSource dataSource;
  private Timer timer = null;
  /**
   * PDF picked through "Vybrat jiný soubor..." from outside the scanner folder. getFiles appends
   * it as the last row, and it is null when none has been picked.
   */
  private File anotherFile = null;
  /**
   * Hash of the last list returned by checkDir, taken before anotherFile is appended.
   * getFiles(true) compares against it to skip reloads when nothing changed, and it starts at -1.
   */
  private int hashCodeFiles = -1;
  private JLabel imageLabel = new JLabel();
  JPanel zahlaviPanel = new JPanel();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JButton moznostiButton = new JButton();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(20, 20, 20, 20);
  JPanel jPanel3 = new JPanel();
  Border border2 = BorderFactory.createEmptyBorder(8, 0, 0, 0);
  JPopupMenu jPopupMenu1 = new JPopupMenu();
  JMenuItem jMenuItem1 = new JMenuItem();
  JMenuItem jMenuItem2 = new JMenuItem();
  JMenuItem jMenuItem3 = new JMenuItem();
  JMenuItem jMenuItem4 = new JMenuItem();
  JMenuItem jMenuItem5 = new JMenuItem();

  /**
   * The order matters: initDataServer needs the table built by initialize, and the timer's ticks
   * fill the data source that initDataServer created.
   */
  public ScanPDFForm()
  {
    initialize();
    initDataServer();
    startTimer();
    getFileTable().getDBTable().setSelelectedSingleLine(0);

  }

  /**
   * The header panel has a null layout, so the icon, step labels and scan button sit at absolute
   * bounds. The footer uses a right-aligned FlowLayout, and every button and menu item is wired
   * through its adapter class to the matching *_actionPerformed method.
   */
  private void initialize() {
        // Replaces the field's 8-pixel top gap with 3 pixels before the footer panel takes
        // border2.
        border2 = BorderFactory.createEmptyBorder(3, 0, 0, 0);
    this.setBackground(Color.white);
    this.setBorder(border1);
    this.setGradient(null);
    imageLabel = new JLabel();
    imageLabel.setBounds(new Rectangle(14, 3, 68, 89));
    imageLabel.setIcon(DSIcon.SCANNER_64x64);
    imageLabel.setBorder(null);
    this.setLayout(borderLayout2);
    step3Label = new JLabel();
    step3Label.setBounds(new Rectangle(104, 78, 226, 21));
    step3Label.setText("Krok 3. Vyberte vytvořený soubor");
    step2Label = new JLabel();
    step2Label.setBounds(new Rectangle(104, 44, 232, 21));
    step2Label.setText("Krok 2.  Naskenujte předlohy");
    step1Label = new JLabel();
    step1Label.setBounds(new Rectangle(104, 10, 123, 21));
    step1Label.setText("Krok 1.  Spusťte skener");
    this.setSize(new Dimension(576, 412));
    zahlaviPanel.setBackground(Color.lightGray);
    zahlaviPanel.setOpaque(false);
    zahlaviPanel.setPreferredSize(new Dimension(10, 110));
    zahlaviPanel.setLayout(null);
    scanButton = new JButton();
    scanButton.setBounds(new Rectangle(235, 9, 131, 23));
    scanButton.setText("Spustit skener");
    scanButton.addActionListener(new ScanPDFForm_scanButton_actionAdapter(this));
    jPanel1.setLayout(borderLayout1);
    jPanel2.setBackground(Color.white);
    jPanel2.setBorder(border2);
    jPanel2.setOpaque(false);
    jPanel2.setLayout(flowLayout1);
    // 2 is FlowLayout.RIGHT, which pushes the footer buttons to the right edge.
    flowLayout1.setAlignment(2);
    flowLayout1.setHgap(0);
    viewButton = new JButton();
    viewButton.setPreferredSize(new Dimension(72, 25));
    viewButton.setText("Náhled");
    viewButton.addActionListener(new ScanPDFForm_viewButton_actionAdapter(this));
    okButton.setPreferredSize(new Dimension(100, 25));
    okButton.setText("OK");
    okButton.addActionListener(new ScanPDFForm_okButton_actionAdapter(this));
    stornoButton.setPreferredSize(new Dimension(72, 25));
    stornoButton.setToolTipText("");
    stornoButton.setText("Storno");
    stornoButton.addActionListener(new ScanPDFForm_stornoButton_actionAdapter(this));
    moznostiButton.setPreferredSize(new Dimension(72, 25));
    moznostiButton.setHorizontalTextPosition(SwingConstants.LEFT);
    moznostiButton.setMargin(new Insets(2, 5, 2, 2));
    moznostiButton.setText("Možnosti");
    moznostiButton.addActionListener(new ScanPDFForm_moznostiButton_actionAdapter(this));
    jPanel3.setOpaque(false);
    jPanel3.setPreferredSize(new Dimension(5, 5));
    jMenuItem1.setText("Vybrat jiný soubor...");
    jMenuItem1.addActionListener(new ScanPDFForm_jMenuItem1_actionAdapter(this));
    jMenuItem2.setText("Odstranit");
    jMenuItem2.addActionListener(new ScanPDFForm_jMenuItem2_actionAdapter(this));
    jMenuItem3.setText("Otevřít složku");
    jMenuItem3.addActionListener(new ScanPDFForm_jMenuItem3_actionAdapter(this));
    jMenuItem4.setText("Změnit složku");
    jMenuItem4.addActionListener(new ScanPDFForm_jMenuItem4_actionAdapter(this));
    jMenuItem5.setText("Změnit program");
    jMenuItem5.addActionListener(new ScanPDFForm_jMenuItem5_actionAdapter(this));
    zahlaviPanel.add(imageLabel, null);
    zahlaviPanel.add(step3Label, null);
    zahlaviPanel.add(step1Label, null);
    zahlaviPanel.add(scanButton, null);
    zahlaviPanel.add(step2Label, null);
    jPanel2.add(okButton, null);
    jPanel2.add(jPanel3, null);
    jPanel2.add(viewButton, null);
    jPanel2.add(stornoButton, null);
    jPanel2.add(moznostiButton, null);
    jPanel1.add(fileTable, BorderLayout.CENTER);
    add(zahlaviPanel, BorderLayout.NORTH);
    add(jPanel1, BorderLayout.CENTER);
    add(jPanel2, BorderLayout.SOUTH);
    scanButton.setIcon(DSIcon.SCANNER.getScaledInstance(16));
    moznostiButton.setIcon(ExpIcon.ARROW_EXPAND);
    setOpaque(true);
    ElementMenuToolkit.menuLook(jPopupMenu1);
    jPopupMenu1.add(jMenuItem1);
    jPopupMenu1.add(jMenuItem2);
    jPopupMenu1.addSeparator();
    jPopupMenu1.add(jMenuItem3);
    jPopupMenu1.add(jMenuItem4);
    jPopupMenu1.add(jMenuItem5);
  }


  public ScanPDFWorker getPdfElement()
  {
    return pdfElement;
  }

  /**
   * Returns false and changes nothing when verify() fails. Otherwise it hands the selected file to
   * the worker and closes the window; the file is null when the table is empty.
   */
  public boolean apply() throws Exception
  {
    if (!verify())
      return false;

    getPdfElement().userSelectFile(getActualSelectFile());
    disposeWindow();
    return true;
  }

  public void setPdfElement(ScanPDFWorker pdfElement)
  {
    this.pdfElement = pdfElement;
  }

  /**
   * Needs pdfElement to be set first. With no scanner folder configured, choice 0 ("Nastavit")
   * opens changeFolder, and any other answer only shows a warning that scanning is unavailable.
   */
  public void setup(Element element) {
      if(getPdfElement().getPathScannerDir()==null) {
          int choice = CustomDialog.show(this, 
                  "Složka naskenovaných dokumentů není nastavena.\n"
                  + "Aby mohlo skenování správně fungovat, nastavte prosím složku, do které váš skenovací software ukládá naskenované dokumenty.", 
                  new String[] {"Nastavit","Storno"},
                  "Nastavení",
                  0, 1);
          if(choice == 0) {
              changeFolder();
          } 
          else {
              SPDialog.messageStr(this, "Skenování nebude k dispozici.\nSložku naskenovaných dokumentů můžete kdykoli změnit tlačítkem Možnosti->Změnit složku.",JOptionPane.WARNING_MESSAGE);
          }
      }
  }

  private DBComplexTable getFileTable()
  {
    if (fileTable == null)
    {
      fileTable = new DBComplexTable("dbcomplextable.ScanPDFForm.fileTable");
      fileTable.getDBTable().setColumnSelectionAllowed(false);
      fileTable.getDBTable().getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      fileTable.setBounds(new Rectangle(44, 144, 451, 114));
      fileTable.getDBTable().getDbTableColorModel().setSelectedCellBg(new Color(0, 30, 128));
      fileTable.getDBTable().getDbTableColorModel().setSelectedCellFg(Color.white);
      fileTable.getDBTable().getDbTableColorModel().setSelectedRowBg(new Color(0, 30, 128));
      fileTable.getDBTable().getDbTableColorModel().setSelectedRowFg(Color.white);
    }
    return fileTable;
  }

  /**
   * The chooser accepts directories and files whose extension is exactly "pdf" or "PDF", so
   * "x.Pdf" is hidden. After approval the file becomes anotherFile and the rows are rebuilt. The
   * last row is then selected even when the dialog was cancelled.
   */
  private void selectAnotherFile()
  {
    DSFileChooser fc = new DSFileChooser("scanPDFForm.anotherFile")
    {
      //Accept all directories and all files with extension pdf or PDF.
      public boolean accept(File f)
      {
        if (f.isDirectory()) {
      return true;
    }

    String ext = (SPFile.getExtension(f.getName()));
    if ( (ext != null) && ( (ext.equals("pdf")) || ext.equals("PDF"))) {
      return true;
    }

    return false;
  }
};

    fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fc.setMultiSelectionEnabled(false);

    int returnVal = fc.showOpenDialog(this);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      File[] file = fc.getSelectedFiles();

      if (file == null) {
      //Soubor nevybrán, nic se nedeje
      return;
    }

    fc.saveState();

    try
    {
      setAnotherFile(fc.getSelectedFile());
      // false skips the hash check: the directory listing, and so its hash, is unchanged even
      // though anotherFile has changed.
      getFiles(false);
    }
    catch (Exception ex)
    {
      Dlg.exception(ex);
    }
  }

  try
  {
    //Nastavime vybrany soubor jako vybrany radek
    //Vybrany vzdycky posledni radek
    getFileTable().getDBTable().setSelelectedSingleLine(dataSource.getRowCount() - 1);
  }
  catch (Exception e)
  {
    e.printStackTrace();
  }
}

/**
 * Does nothing when no row is selected or the file no longer exists on disk. Otherwise it opens
 * the file through FileElement.shellExec.
 */
public void preview()
{
  try
  {
    if ( (getActualSelectFile() != null) && (getActualSelectFile().exists()) ) {
      FileElement.shellExec(getActualSelectFile());
    }
  }
  catch (Exception e1)
  {
    Dlg.exception(e1);
    e1.printStackTrace();
  }
}

/**
 * Handles two cases. If the selected row is anotherFile, it is only dropped from the list and the
 * file on disk is kept. Otherwise the scanned file is deleted from disk after confirmation.
 */
private void removeFile()
{
  if (getActualSelectFile() == null) {
    return;
  }
  //Chci odstranit prilozeny soubor
  if (getActualSelectFile().equals(getAnotherFile()))
  {
    if (Dlg.confirmStr(this, "Opravdu si přejete odstranit označený dokument ze seznamu?", "Varování", "OK CANCEL",
                       JOptionPane.QUESTION_MESSAGE) == Dlg.OK)
    {
      setAnotherFile(null);
      // false is needed because dropping anotherFile leaves the directory hash unchanged, so a
      // hash check would skip the reload.
      getFiles(false);
    }
  }
  else
  {
    System.err.println("Jedna se se o naskenovany soubor");
    if (Dlg.confirmStr(this, "Opravdu si přejete odstranit označený dokument?\n Pro další použití budu nutné dokument znovy naskenovat.", "Varování",
                       "OK CANCEL", JOptionPane.QUESTION_MESSAGE) == Dlg.OK)
    {
      getActualSelectFile().delete();
      // The deleted file is gone from checkDir's list, so its hash differs from the stored one and
      // the reload goes ahead.
      getFiles(true);
    }
  }
}

private void scanDocument()
{
  try
  {
    getPdfElement().scan();
  }
  catch (Exception e)
  {
    Dlg.exception(e);
    e.printStackTrace();
  }
}

/**
 * Reads the hidden "file" column, index 3, of the selected row. Returns null when the table has no
 * rows or that cell is null.
 */
private File getActualSelectFile()
{
  if (simpleDataServer.getDataSource().getRowCount() == 0) {
  return null;
}

int pomIndex = simpleDataServer.getDataSource().getTable().getSelectedRow();

Object file = simpleDataServer.getDataSource().getValueAt(pomIndex, 3);
if (file == null) {
  return null;
}
else
{
  return (File) file;
}
}


/**
 * Renders the name column by looking up the same row's "file" cell. When the file exists, it shows
 * the system display name and icon; otherwise the text stays as the default renderer set it from
 * the cell value.
 */
static class NazevRenderer extends DefaultTableCellRenderer
{
  ScanPDFForm parent;
  public NazevRenderer(ScanPDFForm parent)
  {
    this.parent = parent;
  }

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                                        column);
    File file = (File) ( (DBTable) table).getDataSource().getValueAt(row,
        "file");
    if (file.exists())
    {
      setText(FileSystemView.
              getFileSystemView().
              getSystemDisplayName(file));
      setIcon(FileSystemView.getFileSystemView().
              getSystemIcon(file));
    }
    return this;
  }
}





/**
 * Rebuilds the data source with columns in the order name, date, size, file. Rows built in
 * getFiles must use that order, and getActualSelectFile relies on the file sitting at index 3.
 * Editing is switched off.
 */
public void initDataServer()
{
  simpleDataServer.clear();
  dataSource = new DataSource(simpleDataServer);
  simpleDataServer.setDataSource(dataSource);

  Column c = new Column();
  c.setTableCellRenderer(new NazevRenderer(this));
  c.setCaption("Název");
  c.setColumnName("nazev");
  c.setWidth(150);
  dataSource.addColumn(c);

  c = new Column();
  c.setColumnClass(String.class);
  c.setCaption("Datum");
  c.setColumnName("date");
  c.setWidth(110);
  dataSource.addColumn(c);

  c = new Column();
  c.setColumnClass(String.class);
  c.setCaption("Velikost");
  c.setColumnName("velikost");
  c.setWidth(70);
  dataSource.addColumn(c);

  //Definice skryteho sloupce, kde je ulozen soubor
  c = new Column();
  c.setColumnClass(File.class);
  c.setCaption("Soubor");
  c.setColumnName("file");
  // Zero width and invisible keep the File object in the row model, where index 3 and the name
  // "file" can reach it, without showing it.
  c.setWidth(0);
  c.setVisible(false);
  dataSource.addColumn(c);

  dataSource.getEditModeModel().setModeType(EditModeModel.EDIT_MODE_NO_EDITING);
  try
  {
    getFileTable().setDataSource(dataSource);
    // fileTable here is the same component that getFileTable returns; the double-click action is
    // attached to it.
    fileTable.getDefaultTableActions().setAction(dblClickAction);
  }
  catch (Exception ex)
  {
  }
}



/**
 * Guarded by isRunning so repeated calls do not restart the timer.
 */
private void startTimer()
{
  if (!getTimer().isRunning())
  {
    getTimer().start();
  }
}

private void stopTimer()
{
  if (getTimer().isRunning())
  {
    getTimer().stop();
  }
}

/**
 * Creates the timer on first call. It is a 2000 ms javax.swing.Timer, so getFiles(true) runs on
 * the event dispatch thread and may update the table. The initial delay of 0 makes the first poll
 * fire right after start.
 */
public Timer getTimer()
{
  if (timer == null)
  {
    timer = new Timer(2000, new ActionListener()
    {
      public void actionPerformed(ActionEvent e) {
    getFiles(true);
  }
});
timer.setInitialDelay(0);
}
return timer;
}

/**
 * Returns early when there is no worker or checkDir returns null. With checkChanged true, it
 * compares the list's hashCode, which depends on the elements and their order, to the stored one.
 * For example, [a.pdf, b.pdf] on two ticks gives the same hash and the method returns, keeping the
 * user's selection. A new c.pdf changes the hash and the rows are rebuilt.
 */
private void getFiles(boolean checkChanged)
{
  if (getPdfElement() == null) {
  return;
}

ArrayList<File> files = getPdfElement().checkDir();
if (files == null) {
  return;
}

//Data se nezmenila
if ( (checkChanged) && (files.hashCode() == getHashCodeFiles())) {
  return;
}

// Stored before anotherFile is appended, so adding or dropping that file never changes the hash.
// That is why its callers pass false.
setHashCodeFiles(files.hashCode());


if (getAnotherFile() != null) {
  files.add(getAnotherFile());
}

getSimpleDataServer().clear();

Object[] row = null;
for (int i = 0; i < files.size(); i++)
{
  // The cells follow the column order of initDataServer: a label with display name and icon, the
  // human-readable modification time, the size as text, and the File itself.
  row = new Object[4];
  row[0] = getNameViewFileTable(files.get(i));
  row[1] = DateUtil.humanReadableDateTime(new Date(files.get(i).
      lastModified()));
  row[2] = SPFile.getFileSizeAsString(files.get(i).length());
  row[3] = files.get(i);
  if (row != null) {
      getSimpleDataServer().add(row);
  }
}
try
{
  dataSource.first();
  // Notifies the table that all rows were replaced after clear and the re-adds.
  dataSource.fireTableChanged(null);
}
catch (Exception ex)
{
  ex.printStackTrace();
}
}

/**
 * The returned label is the cell value of the name column, which NazevRenderer receives as value.
 */
private JLabel getNameViewFileTable(File file)
{
  JLabel label = new JLabel();
  label.setText(FileSystemView.
                getFileSystemView().
                getSystemDisplayName(file));
  label.setIcon(FileSystemView.getFileSystemView().
                getSystemIcon(file));
  return label;
}


public SimpleDataServer getSimpleDataServer()
{
  return simpleDataServer;
}

public void setSimpleDataServer(SimpleDataServer simpleDataServer)
{
  this.simpleDataServer = simpleDataServer;
}



public int getHashCodeFiles()
{
  return hashCodeFiles;
}

public void setHashCodeFiles(int hashCodeFiles)
{
  this.hashCodeFiles = hashCodeFiles;
}



public File getAnotherFile()
{
  return anotherFile;
}

public void setAnotherFile(File anotherFile)
{
  this.anotherFile = anotherFile;
}

/**
 * Assumes the form sits in a window; closing it also stops the polling timer.
 */
private void disposeWindow() {
    stopTimer();
    // Stopping the timer first ends the polling before the window goes away.
    SwingUtilities.windowForComponent(this).dispose();
}

/**
 * Errors from apply are printed and also shown in a dialog, unlike the double-click path, which
 * only prints them.
 */
public void okButton_actionPerformed(ActionEvent e) {
    try {
        apply();
    }
    catch (Exception ex) {
        ex.printStackTrace();
        Dlg.exception(ex); 
    }
}

public void viewButton_actionPerformed(ActionEvent e) {
    preview();
}

public void stornoButton_actionPerformed(ActionEvent e) {
    disposeWindow();
}

/**
 * Places the popup directly under the Možnosti button: x 0, y equal to the button's height.
 */
public void moznostiButton_actionPerformed(ActionEvent e) {
    jPopupMenu1.show(moznostiButton, 0, moznostiButton.getHeight());
}

public void jMenuItem1_actionPerformed(ActionEvent e) {
    selectAnotherFile();
}

public void scanButton_actionPerformed(ActionEvent e) {
    scanDocument();
}

public void jMenuItem2_actionPerformed(ActionEvent e) {
    removeFile();
}

public void jMenuItem3_actionPerformed(ActionEvent e) {
    openFolder();
}

/**
 * Opens the scanner folder through the shell. Errors are only printed, and no dialog is shown.
 */
void openFolder() {
    try {
        File f = getPdfElement().getPathScannerDir();
        FileElement.shellExec(f);
    }
    catch (Exception ex) {
        ex.printStackTrace();
    }
}

/**
 * Preselects the current folder when one is set. Only an approved, existing directory is stored,
 * as an absolute path, and the list is then reloaded through the hash check.
 */
public void changeFolder() {
    DSFileChooser fch = new DSFileChooser("scanPdfForm.folder");
    fch.setFileSelectionMode(DSFileChooser.DIRECTORIES_ONLY);
    fch.setMultiSelectionEnabled(false);
    fch.setApproveButtonText("Vybrat");
    if (getPdfElement().getPathScannerDir()!=null) {
        fch.setSelectedFile(getPdfElement().getPathScannerDir());
    }
    if(fch.showOpenDialog(this)==DSFileChooser.APPROVE_OPTION){
        File f = fch.getSelectedFile();
        if (f != null && f.isDirectory()) {
            getPdfElement().setPathScannerDir(f.getAbsolutePath(),true);
            getFiles(true);
        }
    }
}

/**
 * Works like changeFolder but picks a file and triggers no reload, since the program path does not
 * affect the listed files.
 */
public void changeProgram() {
    DSFileChooser fch = new DSFileChooser("scanPdfForm.program");
    fch.setFileSelectionMode(DSFileChooser.FILES_ONLY);
    fch.setMultiSelectionEnabled(false);
    fch.setApproveButtonText("Vybrat");
    if (getPdfElement().getPathScannerProgram()!=null) {
        fch.setSelectedFile(new File(getPdfElement().getPathScannerProgram()));
    }
    if(fch.showOpenDialog(this)==DSFileChooser.APPROVE_OPTION){
        File f = fch.getSelectedFile();
        if (f != null) {
            getPdfElement().setPathScannerProgram(f.getAbsolutePath(),true);
        }
    }
}

public void jMenuItem4_actionPerformed(ActionEvent e) {
    changeFolder();
}

public void jMenuItem5_actionPerformed(ActionEvent e) {
    changeProgram();
}

/**
 * Inner class, so ScanPDFForm.this.apply acts on the form that owns the table. Errors are only
 * printed.
 */
class DblClickAction extends SPAction
{
  public DblClickAction()
  {
    setName("ScanPDFDblClickAction");
    setIdAkce(4);
  }

  public void actionPerformed(ActionEvent e) {
    try {
        ScanPDFForm.this.apply();
    }
    catch (Exception e1) {
        e1.printStackTrace();
    }
  }
}
}
