/*
 * Opens a 750x600 window for browsing an address-book element, with a toolbar across the top and
 * an element panel filling the rest. main starts the data source layer first and exits with status
 * 3 if that throws, then applies the application look and shows the frame centred. jbInit lays out
 * the frame, then calls initToolbar to build the toolbar actions and initElementPanel to give the
 * panel its environment and root node. The toolbar actions get an ExecEnv whose control is this
 * frame and use it to reach the frame's element panel.
 */
package cz.solrero.proto.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.adresar.AdresarElement;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerToolbar;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.button.ShortcutToolbarButtonSmall;
import cz.solrero.explorer.ui.viewmode.ViewModeUIAction;
import cz.solrero.ui.SPIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class AdresarTestApp extends JFrame {
  public AdresarTestApp() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  public void center() {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Example: on a 1920x1080 screen the 750x600 frame is placed at (585, 240); a frame larger
    // than the screen gets a negative origin.
    setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
  }
  /**
   * Overrides the deprecated Window.show so that calls to show, including the one in main, centre
   * the frame first.
   */
  public void show() {
    center();
    super.show();
  }
  public static void main(String[] args) {
    try {
      DSStartup.start();
    } catch (Exception e) {
      // Any exception from DSStartup.start ends the process with exit code 3 before a window is
      // created, and the exception is not printed.
      System.exit(3);
    }
    DefaultApp.makeAppLookNice();
    new AdresarTestApp().show();
  }
  private void jbInit() throws Exception {
    this.setSize(750,600);
    this.setTitle("Adresář kontaktů");
    this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    jPanel1.setLayout(borderLayout2);
    jPanel1.setBackground(Color.white);
    this.getContentPane().setLayout(borderLayout1);
    this.getContentPane().add(jPanel1, BorderLayout.NORTH);
    this.getContentPane().add(elementPanel1, BorderLayout.CENTER);
    explorerToolbar1.setBorder(ExplorerToolbar.ROUNDED_BORDER);
    // The toolbar's view-mode action reads getElementPanel(), so the toolbar must be set up after the
    // field initialisers have run.
    initToolbar();
    initElementPanel();
    jPanel1.add(explorerToolbar1, BorderLayout.CENTER);
  }
  void initToolbar() {
    // The last argument makes this frame the control, which the anonymous actions below check with
    // instanceof before casting.
    explorerToolbar1.setEnv(new ExecEnv("AdresarTestApp","root","toolbar",null,null,this));
    DefaultElementEnumeration tbe1 = new DefaultElementEnumeration(null,null);
    // This first action overrides no exec, so running it relies on the base UIAction behaviour.
    UIAction a=new UIAction();
    a.setName("Nový");
    a.setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i16x16/actions/edit_user.png")));
    a.setPreferredIconOnly(false);
    tbe1.add(a);
    a=new UIAction(){
      public void exec(ExecEnv env) {
        // Does nothing when there is no environment or the control is not this frame type;
        // otherwise it disposes that frame.
        if (env!=null) {
          if (env.getControl() instanceof AdresarTestApp) {
            AdresarTestApp ctrl = (AdresarTestApp)env.getControl();
            ctrl.dispose();
          }
        }
      }
    };
    a.setName("Zavřít");
    a.setIcon(new SPIcon(getClass().getResource("/resource/img/close16.png")));
    a.setPreferredIconOnly(false);
    tbe1.add(a);
    tbe1.add(new UIActionSeparator());
    a = new UIAction(){
      public void exec(ExecEnv env) {
        System.out.println("Akce Předchozí");
        if (env!=null) {
          if (env.getControl() instanceof AdresarTestApp) {
            AdresarTestApp ctrl = (AdresarTestApp)env.getControl();
            ElementPanel ep =ctrl.getElementPanel();
            // Moves the panel's navigation history one step back; the next action does the same
            // with moveForward.
            ep.getHistory().moveBack();
          }
        }
      }
    };
    a.setName("Předchozí");
    a.setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i16x16/actions/back.png")));
    // The two navigation actions show only their icons, while the first two actions also show
    // their names.
    a.setPreferredIconOnly(true);
    tbe1.add(a);
    a = new UIAction(){
      public void exec(ExecEnv env) {
        System.out.println("Akce Další");
        if (env!=null) {
          if (env.getControl() instanceof AdresarTestApp) {
            AdresarTestApp ctrl = (AdresarTestApp)env.getControl();
            ElementPanel ep =ctrl.getElementPanel();
            ep.getHistory().moveForward();
          }
        }
      }
    };
    a.setName("Další");
    a.setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i16x16/actions/forward.png")));
    a.setPreferredIconOnly(true);
    tbe1.add(a);
    tbe1.add(new UIActionSeparator());
    // The view-mode action is built with the panel before initElementPanel gives that panel its
    // element node.
    tbe1.add(new ViewModeUIAction(getElementPanel()));
    // The button class is set before addElements is called, so every element added in that call
    // uses the small shortcut button.
    explorerToolbar1.setButtonClass(ShortcutToolbarButtonSmall.class);
    explorerToolbar1.addElements(tbe1);
  }
  void initElementPanel() {
    // Uses the three-argument constructor, so unlike the toolbar environment no frame is passed as
    // control.
    elementPanel1.setEnv(new ExecEnv("AdresarTestApp","root","popupmenu"));
    elementPanel1.setElementNode(new ElementNode(new AdresarElement()));
  }
  public ElementPanel getElementPanel() {
    return elementPanel1;
  }

  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  ExplorerToolbar explorerToolbar1 = new ExplorerToolbar();
  ElementPanel elementPanel1 = new ElementPanel();
}
