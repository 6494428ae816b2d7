/*
 * Measures how fast a user can click. A Swing window counts clicks on its top panel and its
 * central icon, and shows the running total. A one-second timer shows the clicks made in the last
 * second and the highest such rate seen. Click handling and the timer share the counters clicks,
 * clicksPerSecond and maxPerSecond; both run on the Swing event thread, so they never interleave.
 * main builds the frame, starts the timer and then shows the frame, and setVisible centers it on
 * the usable screen area.
 */
package cz.solrero.test;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 *
 * <p>Title: ClickTest</p>
 * <p>Description: Test klikacich schopnosti uzivatele. </p>
 */
public class ClickTest extends JFrame implements MouseListener, ActionListener {
    /**
     * Total clicks since launch, shown in jLabel3; nothing resets it.
     */
    int clicks = 0;
    /**
     * Clicks in the current one-second window; the timer in start() reads it and then resets it to
     * zero.
     */
    int clicksPerSecond = 0;
    /**
     * Highest per-second count seen so far; the timer raises it and the button in actionPerformed
     * clears it to 0.
     */
    int maxPerSecond = 0;

    public ClickTest() {
        try {
            // Any exception while building the UI is printed, and the frame is still returned as
            // far as it was built.
            jbInit();

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fires for each click on jPanel1 or jLabel7, the two components this frame registers itself
     * on; it bumps both counters and refreshes the total label.
     */
    public void mouseClicked(MouseEvent e) {
        clicks++;
        clicksPerSecond++;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                jLabel3.setText(new Integer(clicks).toString());
            }
        });
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    //Component initialization
    private void jbInit() throws Exception {
        this.setTitle("Click Test");
        this.setSize(600, 500);
        this.getContentPane().setLayout(borderLayout1);
        jLabel1.setToolTipText("");
        jLabel1.setText("Celkem (klik)");
        jLabel1.setBounds(new Rectangle(11, 8, 136, 14));
        jLabel4.setText("0");
        jLabel4.setBounds(new Rectangle(147, 24, 55, 14));
        jLabel3.setText("0");
        jLabel3.setBounds(new Rectangle(147, 8, 55, 14));
        jLabel5.setText("Max rychlost (klik/s)");
        jLabel5.setBounds(new Rectangle(11, 44, 136, 14));
        jLabel6.setText("0");
        jLabel6.setBounds(new Rectangle(147, 44, 55, 14));
        // Absolute layout: the labels and the button in the top panel are placed only by their
        // setBounds calls.
        jPanel1.setLayout(null);
        jLabel2.setBounds(new Rectangle(11, 24, 136, 14));
        // Only the height of 70 matters here, because BorderLayout.NORTH stretches the panel to
        // the frame's width.
        jPanel1.setPreferredSize(new Dimension(1, 70));
        jPanel2.setBackground(Color.white);
        jPanel2.setLayout(borderLayout2);
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setHorizontalTextPosition(SwingConstants.CENTER);
        jButton1.setBounds(new Rectangle(211, 41, 86, 21));
        jButton1.setFocusPainted(false);
        jButton1.setMargin(new Insets(2, 8, 2, 8));
        jButton1.setText("Vymazat");
        // The frame itself handles the button, so actionPerformed below is the button's handler.
        jButton1.addActionListener(this);
        jPanel1.add(jLabel4, null);
        jPanel1.add(jLabel3, null);
        jPanel1.add(jButton1, null);
        jPanel1.add(jLabel1, null);
        jPanel1.add(jLabel2, null);
        jPanel1.add(jLabel5, null);
        jPanel1.add(jLabel6, null);
        this.getContentPane().add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jLabel7, BorderLayout.CENTER);
        this.getContentPane().add(jPanel1, BorderLayout.NORTH);
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        jLabel2.setText("Rychlost (klik/s)");
        jPanel1.addMouseListener(this);
        jLabel7.setIcon(new ImageIcon(this.getClass().getResource("/resource/img/proto/i64x64/apps/ksmiletris.png")));
        jLabel7.addMouseListener(this);
    }

    public void start() {
        Timer t = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jLabel4.setText(new Integer(clicksPerSecond).toString());
                // Example: 7 clicks in the last second with a maximum of 5 shows 7 and raises the
                // maximum to 7; a later second with 3 clicks leaves the maximum at 7.
                if (clicksPerSecond > maxPerSecond) {
                    maxPerSecond = clicksPerSecond;
                    jLabel6.setText(new Integer(maxPerSecond).toString());
                }
                // Reset after reading, so each tick counts only the clicks made since the previous
                // tick.
                clicksPerSecond = 0;
            }
        });
        t.setRepeats(true);
        t.start();
    }

    public void setVisible(boolean bool) {
        if (bool) {
            // Centering uses the window's current size, so it relies on the 600x500 size set in
            // jbInit.
            center(this);
        }
        super.setVisible(bool);
    }

    public static void main(String[] args) {
        ClickTest w = new ClickTest();
        w.start();
        w.setVisible(true);
    }

    public static void center(Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Insets ins = Toolkit.getDefaultToolkit().getScreenInsets(w.getGraphicsConfiguration());
        // Centers within the screen minus its insets, such as a taskbar, then shifts by the left
        // or top inset. Example: a 1920x1080 screen with a 40-pixel bottom inset and a 600x500
        // window gives x=(1920-600)/2=660 and y=(1080-40-500)/2=270.
        int x = (int) ((screen.getWidth() - ins.left - ins.right - w.getWidth()) / 2.0) + ins.left;
        int y = (int) ((screen.getHeight() - ins.top - ins.bottom - w.getHeight()) / 2.0) + ins.top;
        w.setLocation(x, y);
    }

    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel7 = new JLabel();
    JButton jButton1 = new JButton();

    /**
     * Only jButton1 reaches here; it clears the maximum and its label, while the total count
     * stays.
     */
    public void actionPerformed(ActionEvent e) {
        maxPerSecond = 0;
        jLabel6.setText(new Integer(maxPerSecond).toString());
    }
}
