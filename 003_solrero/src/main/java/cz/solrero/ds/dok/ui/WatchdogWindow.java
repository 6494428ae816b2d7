/*
 * Shows a single, undecorated Swing frame listing watchdog events, each drawn by the component its
 * event returns as its preferred view, under a header message chosen by whether any events exist.
 * setEvents rebuilds the list and the header, and enables the run button only when events are
 * present. The details checkbox, the stored watchdogWindow.detailsVisible setting and every
 * DetailedPane view share one detailsVisible flag, kept in step by setDetailsVisible. The run
 * button calls resolveEvents, which executes each event's resolve action, asks the Watchdog
 * singleton to rescan, and disposes the frame if no events remain afterwards.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.watchdog.Watchdog;
import cz.solrero.ds.watchdog.WatchdogEvent;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.DetailedPane;
import cz.solrero.ui.EasyMoveHandler;
import cz.solrero.ui.MultilineLabel;
import cz.solrero.ui.SPBorderFactory;
import cz.solrero.ui.VerticalFlowContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

public class WatchdogWindow extends JFrame {

  /**
   * Created lazily by getInstance; dispose does not clear it, so later calls return the same
   * frame, which can be shown again.
   */
  static WatchdogWindow instance;
  
  public static WatchdogWindow getInstance() {
    if (instance==null) instance = new WatchdogWindow();
    return instance;
  }
  
  
  DefaultListModel model = new DefaultListModel();

  /**
   * Header text used when setEvents receives at least one event.
   */
  String modifiedMessage = "Některé dokumenty na Vašem počítači byly změněny. Je třeba provést\n" +
                      "aktualizaci odpovídajících dokumentů v systému Dokument Server.\n" + 
                      "V seznamu níže vyberte pro každý dokument odpovídající akci.";
  
  /**
   * Header text used when setEvents receives null or an empty array.
   */
  String unmodifiedMessage = "Pomocí tohoto nástroje můžete sledovat a synchronizovat dokumenty na vašem počítači s dokumenty,\n"+
                             "které jsou uloženy na serveru.\n"+
                             "Nástroj nenalezl žádné změněné nebo otevřené dokumenty.";


  /**
   * Any exception from jbInit is printed, not rethrown, so the frame may be only partly built.
   */
  WatchdogWindow() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  private void jbInit() throws Exception {
    // Only the stored value "1" turns details on; a missing or different value gives false.
    boolean detailsVisible = "1".equals(SPConfigure.getConfig().get("watchdogWindow.detailsVisible"));
    // The item listener is attached later in this method, so this call fires no handler, and
    // setDetailsVisible runs directly instead; it also writes the setting back, so a missing value
    // is stored as "0".
    jCheckBox1.setSelected(detailsVisible);
    setDetailsVisible(detailsVisible);
    
    setUndecorated(true);
    getRootPane().setBorder(SPBorderFactory.createThickRaised());
    EasyMoveHandler.install(this);
    
    border4 = BorderFactory.createEmptyBorder(5,0,0,0);
    this.setTitle("Hlídač počítače");
    this.getContentPane().setLayout(borderLayout1);
    this.setSize(780, 480);
    this.setIconImage(DSIcon.FILE_WATCH.getScaledImage(32));
    listPane.setLayout(borderLayout2);
    mainPane.setGradient(FormExplorerVisual.createGradient());
    mainPane.setLayout(borderLayout3);
    mainPane.setBorder(border1);
    topPane.setLayout(borderLayout4);
    jLabel1.setBorder(border5);
    jLabel1.setPreferredSize(new Dimension(62, 55));
    jLabel1.setVerticalAlignment(SwingConstants.TOP);
    jPanel1.setLayout(borderLayout5);
    jLabel2.setFont(new java.awt.Font("Tahoma", Font.BOLD, 14));
    jLabel2.setText("Synchronizace místních kopií dokumentů a serveru");
    jLabel2.setText("Hlídač počítače");
    multilineLabel1.setOpaque(false);
    multilineLabel1.setText(null);
    multilineLabel1.setBorder(border4);
    jPanel1.setOpaque(false);
    jPanel1.setPreferredSize(new Dimension(275, 70));
    topPane.setBorder(border2);
    topPane.setOpaque(false);
    bottomPane.setLayout(borderLayout6);
    jButton1.setPreferredSize(new Dimension(75, 23));
    jButton1.setText("Zavřít");
    jButton1.addActionListener(new FileWatchManagerWindow_jButton1_actionAdapter(this));
    bottomPane.setBorder(border3);
    bottomPane.setOpaque(false);
    listPane.setOpaque(false);
    jButton2.setPreferredSize(new Dimension(75, 23));
    jButton2.setText("Obnovit");
    jButton2.addActionListener(new FileWatchManagerWindow_jButton2_actionAdapter(this));
    verticalFlowContainer1.setUseSeparator(true);
    verticalFlowContainer1.setSeparatorHeight(5);
    verticalFlowContainer1.setSeparatorColor(Color.lightGray);
    jButton3.setFont(new java.awt.Font("Tahoma", Font.BOLD, 11));
    jButton3.setPreferredSize(new Dimension(180, 23));
    jButton3.setToolTipText("");
    jButton3.setText("Spustit vybrané akce");
    jButton3.addActionListener(new WatchdogWindow_jButton3_actionAdapter(this));
    jPanel2.setLayout(flowLayout2);
    flowLayout2.setAlignment(FlowLayout.RIGHT);
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(0);
    jPanel2.setOpaque(false);
    jPanel3.setOpaque(false);
    jPanel3.setLayout(flowLayout1);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    flowLayout1.setHgap(0);
    flowLayout1.setVgap(0);
    jCheckBox1.setOpaque(false);
    jCheckBox1.setText("Zobrazovat detaily");
    jCheckBox1.addChangeListener(new WatchdogWindow_jCheckBox1_changeAdapter(this));
    jCheckBox1.addItemListener(new WatchdogWindow_jCheckBox1_itemAdapter(this));
    mainPane.add(listPane, BorderLayout.NORTH);
    jLabel1.setIcon(DSIcon.FILE_WATCH.getScaledInstance(48));
    // In a BorderLayout, adding listPane again moves it, so after the calls below it ends up in
    // CENTER and topPane holds NORTH.
    mainPane.add(listPane, BorderLayout.CENTER);
    topPane.add(jLabel1, BorderLayout.WEST);
    getContentPane().add(mainPane, BorderLayout.CENTER);
    topPane.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel2, BorderLayout.NORTH);
    jPanel1.add(multilineLabel1, BorderLayout.CENTER);
    mainPane.add(bottomPane, BorderLayout.SOUTH);
    jPanel2.add(jButton3, null);
    jPanel2.add(jButton2, null);
    jPanel2.add(jButton1, null);
    bottomPane.add(jPanel3, BorderLayout.CENTER);
    jPanel3.add(jCheckBox1, null);
    mainPane.add(listPane, BorderLayout.CENTER);
    mainPane.add(topPane, BorderLayout.NORTH);
    listPane.add(verticalFlowContainer1, BorderLayout.CENTER);
    bottomPane.add(jPanel2, BorderLayout.EAST);
    // Escape works from any focused child of the frame and closes it through cancel.
    getRootPane().getInputMap(
      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
      KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                  "cancelEscape");
    getRootPane().getActionMap().put("cancelEscape", new AbstractAction() {
      public void actionPerformed(ActionEvent e) {
        cancel();
      }
    });
    
  }

  public void cancel() {
    dispose();
  }
  
  /**
   * For three events where one returns a null view, two panels are added, the changed-documents
   * message is shown and the run button is enabled. Each non-null view must be a Component, or the
   * cast throws.
   */
  public void setEvents(WatchdogEvent[] events) {
    this.events = events;
    verticalFlowContainer1.removeAllPanels();
    if (events!=null && events.length>0) {
      for (int i=0;i<events.length;i++) {
        Component c = (Component)events[i].getPreferredViewMode();
        if (c!=null) {
          verticalFlowContainer1.addPanel(c);
          // New DetailedPane views start in the window's current details state.
          if (c instanceof DetailedPane) {
            ((DetailedPane)c).setDetailedPaneVisible(isDetailsVisible());
          }
        }
      }
      multilineLabel1.setText(modifiedMessage);
      jButton3.setEnabled(true);
    } else {
      multilineLabel1.setText(unmodifiedMessage);

      // A grey placeholder keeps the list area from looking empty when there is nothing to
      // resolve.
      JLabel empty = new JLabel();
      empty.setForeground(Color.gray);
      empty.setText("Žádné změněné nebo otevřené dokumenty");
      empty.setBorder(BorderFactory.createEmptyBorder(15,20,15,5));
      verticalFlowContainer1.addPanel(empty);
      empty.repaint();
      jButton3.setEnabled(false);
    }
    // Children were replaced, so the layout has to be recomputed before repainting.
    validate();
    repaint();
  }
  
  public void setDetailsVisible(boolean detailsVisible) {
    this.detailsVisible = detailsVisible;
    // The choice is saved on every change, so the next frame reads it in jbInit.
    SPConfigure.getConfig().set("watchdogWindow.detailsVisible", this.detailsVisible?"1":"0");
    if (events!=null) {
      for (int i=0;i<events.length;i++) {
        // Only views that are DetailedPane instances react; other view types keep their own
        // layout.
        if (events[i].getPreferredViewMode() instanceof DetailedPane) {
          ((DetailedPane)events[i].getPreferredViewMode()).setDetailedPaneVisible(detailsVisible);
        }
      }
    }
  }
  
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel listPane = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BackgroundPanel mainPane = new BackgroundPanel();
  BorderLayout borderLayout3 = new BorderLayout();
  Border border1 = BorderFactory.createEmptyBorder(8, 8, 8, 8);
  JPanel topPane = new JPanel();
  BorderLayout borderLayout4 = new BorderLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel1 = new JPanel();
  /**
   * Antialiasing is switched on just while the bold title paints, then put back to default so
   * later painting with the same Graphics is unaffected.
   */
  JLabel jLabel2 = new JLabel(){

    public void paintComponent(Graphics g) {
        Graphics2D g2d = null;
        if (g instanceof Graphics2D) {
          g2d = (Graphics2D)g;
        }
        if (g2d!=null) {
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        }
        super.paintComponent(g);
        if (g2d!=null) {
          g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        }
      }
      
  };
  MultilineLabel multilineLabel1 = new MultilineLabel();
  BorderLayout borderLayout5 = new BorderLayout();
  Border border2 = BorderFactory.createEmptyBorder(0, 0, 5, 0);
  JPanel bottomPane = new JPanel();
  JButton jButton1 = new JButton();
  Border border3 = BorderFactory.createEmptyBorder(8, 0, 0, 0);
  Border border4 = BorderFactory.createEmptyBorder(5,0,0,0 );
  JButton jButton2 = new JButton();
  Border border5 = BorderFactory.createEmptyBorder(0,0,0,10);

  public void jButton1_actionPerformed(ActionEvent e) {
    cancel();
  }

  /**
   * Lets setVisible center the frame only on its first showing.
   */
  boolean firstTime = true;
  VerticalFlowContainer verticalFlowContainer1 = new VerticalFlowContainer();
  JButton jButton3 = new JButton();
  /**
   * Stays null until setEvents is called, and holds the array passed there.
   */
  private WatchdogEvent[] events;
  JPanel jPanel2 = new JPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  BorderLayout borderLayout6 = new BorderLayout();
  JPanel jPanel3 = new JPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JCheckBox jCheckBox1 = new JCheckBox();
  private boolean detailsVisible;


  /**
   * After the first showing, making the frame visible also restores it if it was minimised,
   * instead of moving it back to the centre.
   */
  public void setVisible(boolean visible) {
    if (visible) {
      if(firstTime) {
        SPUtils.center(this);
        firstTime = false;
      } else {
        setState(NORMAL);
      }
    }
    super.setVisible(visible);
  }

  public void jButton2_actionPerformed(ActionEvent e) {
    reload();
  }

  /**
   * Only delegates to the Watchdog singleton; this method does not change events itself.
   */
  public void reload() {
    Watchdog.getInstance().scanAndAlert(1);
  }
  
  public void reloadAndCloseIfPossible() {
    Watchdog.getInstance().scanAndAlert(1);
    // The check reads the events field after the scan, so the frame closes when that field is null
    // or empty at this point.
    if(getEvents()==null||getEvents().length==0) {
      dispose();
    }
  }
  
  public void resolveEvents() {
    System.out.println("WatchdogWindow.resolveEvents(): start");
    // The list as shown: each resolve rescans and replaces the window's events.
    WatchdogEvent[] events = getEvents();
    // Assumes setEvents has already supplied a non-null array. Events with no resolve action are
    // logged and skipped, so the remaining events are still processed.
    for(int i=0;i<events.length;i++) {
      if (events[i].getResolveAction()!=null) {
        System.out.println("WatchdogWindow.resolveEvents(): resolving "+events[i]);
        events[i].getResolveAction().exec(new ExecEnv(events[i]));        
      } else {
        System.out.println("WatchdogWindow.resolveEvents(): no resolve action for "+events[i]);        
      }
    }
    System.out.println("WatchdogWindow.resolveEvents(): finish");
    // Rescanning after the loop drops events the actions handled, and the frame closes when none
    // remain.
    reloadAndCloseIfPossible();
  }
  
  /**
   * Returns true while the frame is hidden or minimised, that is, when the user is not looking at
   * the list.
   */
  public boolean isRefreshingEnabled() {
    return !isVisible() || getState()==ICONIFIED;
  }
  
  public WatchdogEvent[] getEvents() {
    return events;
  }

  public boolean isDetailsVisible() {
    return detailsVisible;
  }

  /**
   * Standalone preview: the frame is built directly, bypassing getInstance, and no events are set,
   * so the header stays empty.
   */
  public static void main(String[] args) {
    DefaultApp.makeAppLookNice();
    WatchdogWindow w = new WatchdogWindow();
    w.setVisible(true);
  }

  public void jButton3_actionPerformed(ActionEvent e) {
    resolveEvents();
  }

  public void jCheckBox1_stateChanged(ChangeEvent e) {
  }

  /**
   * Reads the checkbox itself rather than the event, so the flag always matches what is ticked.
   */
  public void jCheckBox1_itemStateChanged(ItemEvent e) {
    setDetailsVisible(jCheckBox1.isSelected());
  }
}
