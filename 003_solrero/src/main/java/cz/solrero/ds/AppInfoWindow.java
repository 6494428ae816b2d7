/*
 * Builds a borderless window that shows the application name and version, a build text, and a
 * read-only table of configured component files with their last-modified dates. The constructor
 * runs jbInit, which lays out the panels and then calls initTable and init in that order.
 * initTable creates the SimpleDataServer/DataSource pair and its COMPONENT and DATE columns. init
 * copies SPConfigure values into the labels and adds one row for each component file that exists
 * on disk. The OK button reaches jButton1_actionPerformed through a separate adapter class and
 * disposes the window, and setVisible centers the window each time it is shown.
 */
package cz.solrero.ds;

import com.borland.jbcl.layout.VerticalFlowLayout;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Column;
import cz.solrero.db.DataSource;
import cz.solrero.db.SimpleDataServer;
import cz.solrero.db.ui.DBComplexTable;
import cz.solrero.db.ui.DBTableColorModel;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.EasyMoveHandler;
import cz.solrero.ui.StrokeLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class AppInfoWindow
    extends JFrame {
  /**
   * Any exception from jbInit is printed and not rethrown, so the constructor returns normally
   * even if part of the setup did not run.
   */
  public AppInfoWindow() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    border4 = BorderFactory.createLineBorder(new Color(20, 73, 200), 6);
    border1 = BorderFactory.createLineBorder(new Color(80, 80, 200), 2);
    // setUndecorated is only allowed while the frame is not yet displayable, so it has to stay
    // here, before the frame is ever shown.
    this.setUndecorated(true);
    EasyMoveHandler.install(this);
    jPanel1.setLayout(borderLayout2);
    jPanel2.setLayout(verticalFlowLayout2);
    jPanel3.setLayout(flowLayout1);
    this.getContentPane().setLayout(borderLayout1);
    strokeLabel1.setPreferredSize(new Dimension(10 ,
                                                15));
    strokeLabel1.setTextPadding(0);
    jPanel2.setBorder(border3);
    jPanel2.setOpaque(false);
    jButton1.setPreferredSize(new Dimension(80 ,
                                            23));
    jButton1.setText("OK");
    jButton1.addActionListener(new AppInfoWindow_jButton1_actionAdapter(this));
    flowLayout1.setVgap(8);
    dBComplexTable1.setPreferredSize(new Dimension(100 ,
                                                   100));
    jLabel3.setForeground(Color.gray);
    jLabel3.setText("Součásti aplikace");
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    jLabel1.setFont(new java.awt.Font("Tahoma", Font.BOLD, 18));
    jLabel1.setBorder(border2);
    jLabel2.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
    jLabel2.setText("jLabel2");
    jPanel2.add(jLabel1);
    jPanel2.add(jLabel2);
    jPanel2.add(strokeLabel1);
    jPanel2.add(jLabel3);
    jPanel2.add(dBComplexTable1);
    jPanel1.add(jPanel2, BorderLayout.CENTER);
    jPanel1.add(jPanel3, BorderLayout.SOUTH);
    jPanel3.add(jButton1);
    jLabel1.setText("jLabel1");
    jPanel1.setBorder(border4);
    this.setSize(370 ,
                 340);

    // initTable must run before init, because init writes rows into ds, which stays null until
    // initTable creates it.
    initTable();
    init();
  }

  void initTable() {
    sds = new SimpleDataServer();
    ds = new DataSource(sds);
    sds.setDataSource(ds);
    // The column names COMPONENT and DATE are the keys that init passes to setActualValue, so
    // renaming one means changing both places.
    Column c = new Column("COMPONENT", "Komponenta", String.class, true, false, false, 150);
    ds.addColumn(c);
    c = new Column("DATE", "Datum", java.sql.Date.class, true, false, false, 150);
    c.setDruhHodnoty(Column.DRUH_DATUM_CAS);
    ds.addColumn(c);

    ds.killEditMode();
    // This color model ignores every argument except the component and paints every cell black on
    // white, so selected or focused cells look the same as the rest.
    dBComplexTable1.getDBTable().setDbTableColorModel(new DBTableColorModel(dBComplexTable1.getDBTable()) {
      public void setColors(Component c,
                            int row, int column,
                            Object value,
                            boolean cellIsSelected,
                            boolean rowInSelection,
                            Column col,
                            boolean dsIsInactivable, boolean canEditDS, boolean dsIsInEditMode, boolean hasFocus) {
        c.setForeground(Color.black);
        c.setBackground(Color.white);
      }
    });
    try{
      dBComplexTable1.setDataSource(ds);
    }catch(Exception ex){}
  }

  void init() {
    // Name and version are joined with no separator, so "App" and "2.1" give "App2.1"; a null
    // value would appear as the text null.
    setAppName(
        SPConfigure.getConfig().getCommon("application.name") +
        SPConfigure.getConfig().getCommon("application.version"));
    setAppBuild(SPConfigure.getConfig().getCommon("loader.build.text"));
    // semicolon-separated list of component files; existing ones are listed with their modification date
    String compstr = SPConfigure.getConfig().getCommon("appinfowindow.componentfiles", "lib/spost/komp.jar");
    // For example, "lib/a.jar;;lib/b.jar" splits into three paths. The empty path and any path
    // with no file behind it are skipped, and relative paths resolve against the working
    // directory.
    if (compstr != null) {
      String[] components = compstr.split(";");
      for (int i = 0; ( (components != null) && (i < components.length)); i++) {
        File compf = new File(components[i]);
        if (compf.exists()) {
          ds.addRow();
          ds.setActualValue(components[i], "COMPONENT");
          // File.lastModified gives milliseconds since the epoch, wrapped in java.sql.Date to
          // match the class declared for the DATE column; it yields 0 if the file disappears after
          // the exists() check.
          ds.setActualValue(new Date(compf.lastModified()), "DATE");
        }
      }
      try {
        ds.reopenHard();
      }
      catch (Exception ex) {
      }
    }
  }

  public void jButton1_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  public void setVisible(boolean visible) {
    if (visible) {
      // Centering happens only when the window is shown, so it is placed in the middle each time
      // it appears; hiding it leaves the position alone.
      SPUtils.center(this);
    }
    super.setVisible(visible);
  }

  public static void main(String[] args) {
    DefaultApp.makeAppLookNice();
    AppInfoWindow w = new AppInfoWindow();
    w.setVisible(true);
  }

  public String getAppBuild() {
    return appBuild;
  }

  /**
   * Both setters write the label directly, so calling them on a visible window changes the shown
   * text, and the getters return only what was last set through these setters.
   */
  public void setAppName(String appName) {
    this.appName = appName;
    jLabel1.setText(appName);
  }

  public void setAppBuild(String appBuild) {
    this.appBuild = appBuild;
    jLabel2.setText(appBuild);
  }

  public String getAppName() {
    return appName;
  }

  BackgroundPanel jPanel1 = new BackgroundPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  Border border1 = BorderFactory.createBevelBorder(BevelBorder.RAISED,
                                                   Color.white,
                                                   Color.white,
                                                   new Color(110, 110, 110),
                                                   new Color(158, 158, 158));
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  Border border2 = BorderFactory.createEmptyBorder(25,
      0, 0, 0);
  private String appName;
  private String appBuild;
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JPanel jPanel2 = new JPanel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  JButton jButton1 = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  Border border3 = BorderFactory.createEmptyBorder(0, 15, 0, 15);
  DBComplexTable dBComplexTable1 = new DBComplexTable();
  JLabel jLabel3 = new JLabel();
  DataSource ds;
  SimpleDataServer sds;
  Border border4 = BorderFactory.createLineBorder(new Color(80, 80, 200), 6);
}
