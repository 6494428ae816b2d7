/*
 * Tests drawing an animation over an ElementPanel that is already painted, and stopping it again.
 * The panel shows a heading and a root element with two named children plus 50 e-mail entries. The
 * paintOver button starts an AnimPainter that cycles eight loading icons at 30 frames per second
 * in the center of the panel's main visual container. The repaint button stops the animation. Each
 * button reaches its handler through its own adapter class.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.explorer.ui.ElementPanelHeading;
import cz.solrero.tools.AnimPainter;
import cz.solrero.tools.SPUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * <p>Title: PaintOverTest</p>
 * <p>Description: Testuje schopnost nakreslit vizualni element do jiz nakreslene komponenty a opacnou akci =
 * odstranit nakreslene. Dejme tomu ze komponenta bude casto repaintovana, pak by nakreslena veci "zmenily" pozici</p>
 */
public class PaintOverTest extends JFrame {
    public PaintOverTest() {
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //Component initialization
    private void jbInit() throws Exception {
        this.setSize(640, 480);
        this.getContentPane().setLayout(borderLayout1);
        jPanel1.setLayout(borderLayout2);
        elementPanel1.setBorder(border1);
        jButton2.setText("paintOver");
        jButton2.addActionListener(new PaintOverTest_jButton2_actionAdapter(this));
        jButton3.setText("repaint");
        jButton3.addActionListener(new PaintOverTest_jButton3_actionAdapter(this));
        this.getContentPane().add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(elementPanel1, BorderLayout.CENTER);
        jButton1.setText("Zavřít");
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jButton1.addActionListener(new PaintOverTest_jButton1_actionAdapter(this));
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
        jPanel2.add(jButton3, null);
        // The heading is built for this panel and then installed as the panel's own top component.
        h = new ElementPanelHeading(elementPanel1);
        elementPanel1.setTopComponent(h);



        DefaultElement root = new DefaultElement();
        root.setName("PaintOverTest");
        DefaultElement child;
        child = new DefaultElement();
            child.setName("Dokumenty");
            child.setIcon(DSIcon.DOCSOURCE_ICON);
        root.addChild(child);
        child = new DefaultElement();
            child.setName("Soubory");
            child.setIcon(DSIcon.FILE_WATCH);
        root.addChild(child);

        // Fifty more children, named E-mail 0 through E-mail 49, each with the e-mail icon.
        for (int i=0;i<50;i++) {
            child = new DefaultElement();
            child.setName("E-mail "+i);
            child.setIcon(ExpIcon.EMAIL);
            root.addChild(child);
        }
        elementPanel1.setElement(root);
    }
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JButton jButton1 = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    ElementPanel elementPanel1 = new ElementPanel();
    /**
     * An empty margin of 15 pixels on every side of the element panel.
     */
    Border border1 = BorderFactory.createEmptyBorder(15, 15, 15, 15);
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();

    ElementPanelHeading h;
    /**
     * Animovany painter
     */
    AnimPainter ap;

    public void jButton1_actionPerformed(ActionEvent e) {
        // Ends the whole process, not just this window.
        System.exit(0);
    }

    public void setVisible(boolean b) {
        if (b) {
            // Centered only when the frame is being shown, after jbInit has set the 640x480 size.
            SPUtils.center(this);
        }
        super.setVisible(b);
    }

    public static void main(String[] args) {
        DefaultApp.makeAppLookNice();
        DefaultApp.exitOnConnectionFail = false;
        PaintOverTest w = new PaintOverTest();
        w.setVisible(true);
    }

    public void jButton2_actionPerformed(ActionEvent e) {
        paintOver();
    }

    void paintOver() {
        // The Graphics is taken from the panel at click time, so the animation paints outside the
        // normal paint cycle, and a later repaint of the panel can paint over it.
        Graphics g = elementPanel1.getGraphics();
        // A new painter is made only when none exists or the last one has stopped, so clicks
        // during a running animation do nothing.
        if (ap == null || !ap.isRunning()) {
            ap = new AnimPainter();
            ap.setFps(30);
            ap.setImages(new Icon[] {
                         ExpIcon.LOADING_01,
                         ExpIcon.LOADING_02,
                         ExpIcon.LOADING_03,
                         ExpIcon.LOADING_04,
                         ExpIcon.LOADING_05,
                         ExpIcon.LOADING_06,
                         ExpIcon.LOADING_07,
                         ExpIcon.LOADING_08
            });
            // The animation sits at half the container's width and height at click time; for
            // example, a 590x350 container puts it at (295, 175). The local h here hides the
            // heading field h.
            Component c = elementPanel1.getMainVisualContainer();
            int w = c.getWidth();
            int h = c.getHeight();
            System.out.println("w=" + w + " h=" + h);
            ap.start(c, g, w / 2, h / 2, true);
        }
    }

    public void jButton3_actionPerformed(ActionEvent e) {
        // The null check covers a click before paintOver has ever run; stop is still called on a
        // painter that has already stopped.
        if (ap != null) {
            ap.stop();
        }
    }
}
