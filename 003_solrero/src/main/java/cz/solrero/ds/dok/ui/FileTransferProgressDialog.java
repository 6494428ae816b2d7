/*
 * A Swing frame that shows the progress of one transfer between client and server and lets the
 * user hide the window or cancel the work. A SimpleThreadMonitor hands it the worker via
 * setMonitoredThread, then calls tellProgress, which feeds displayProgress with the maximum and
 * current values. displayProgress keeps the time and byte count of its last call and of its first
 * call, and uses them to work out speed and remaining time. The normal or detailed view is saved
 * in SPConfigure under "FileTransferProgressDialog.displayMode". setVisible re-reads that setting
 * every time, and the check box writes it.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.SPFile;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.BackgroundPanel;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.ProgressiveThread;
import cz.solrero.ui.SPBorderFactory;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SimpleThreadMonitor;
import cz.solrero.ui.ThreadProgressMonitor;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.Border;

/**
 * Zobrazuje postup přenosu mezi klientem a serverem.
 */
public class FileTransferProgressDialog extends JFrame
    implements SimpleThreadMonitor.ThreadMonitorPopup, ThreadProgressMonitor {
    BorderLayout borderLayout1 = new BorderLayout();
    BackgroundPanel backgroundPanel1 = new BackgroundPanel();
    JLabel jLabel1 = new JLabel();
    JProgressBar jProgressBar1 = new JProgressBar();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JPanel jPanel1 = new JPanel();
    Border border1 = BorderFactory.createEmptyBorder(4,4,4,4);
    JPanel jPanel2 = new JPanel();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();

    int lastPercent;
    /**
     * Byte count and time of the previous displayProgress call. The speed shown in detail mode is
     * computed from the change since then.
     */
    long lastBytes;
    long lastDisplayTime;

    Border border2 = BorderFactory.createEmptyBorder(0,0,8,0);
    BorderLayout borderLayout2 = new BorderLayout();
    /**
     * Set by tellProgress. The cancel button and cancelThread only act once this is non-null, so
     * cancelling is possible only after the first progress report.
     */
    ProgressiveThread progressiveThread;

    public static final int UPLOAD_MODE = 1;
    public static final int DOWNLOAD_MODE = 2;

    public static final int DISPLAY_NORMAL = 1;
    public static final int DISPLAY_DETAIL = 2;

    private int transferMode;
    private Thread monitoredThread;

    public FileTransferProgressDialog() {
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    // -------- metody pro správné posicování dialogu ---------------------------------------------------

    void place() {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        java.awt.Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(getGraphicsConfiguration());
        setLocation(screen.width - getWidth() - 10, screen.height - getHeight() - 10 - screenInsets.bottom);
    }

    public void setVisible (boolean visible) {
        // The position and the saved display mode are applied before showing. This also runs when
        // hiding, and an unset key falls back to DISPLAY_NORMAL.
        place();
        setDisplayMode(SPConfigure.getConfig().getInt("FileTransferProgressDialog.displayMode", FileTransferProgressDialog.DISPLAY_NORMAL));
        super.setVisible(visible);
    }

    //------- metody  rozhraní ThreadProgressMonitor --------------------------------------------------

    public void tellProgress(ProgressiveThread thread) {
        System.out.println("FileTransferProgressDialog.tellProgress(thread): thread=" + thread);
        // Reports that arrive while the frame is hidden are ignored completely, including the
        // thread reference.
        if (isVisible()) {
            progressiveThread = thread;
            if (! jButton1.isEnabled()) {
                jButton1.setEnabled(true);
            }
            displayProgress(thread.getMaxProgressValue(), thread.getCurrentProgressValue());
        }
    }

    //------------ metody pro SimpleThreadMonitor.ThreadMonitorPopup -----------------------------------

    public SimpleThreadMonitor.ThreadMonitorPopup getPopup() {
        return this;
    }

    /**
     * The argument must not be null, because the log line calls getClass on it. Storno is enabled
     * only for a ProgressiveThread, since only that type can be cancelled.
     */
    public void setMonitoredThread(Thread monitoredThread) {
        System.out.println("FileTransferProgressDialog.setMonitoredThread(monitoredThread): thread=" + monitoredThread.getClass().getName());
        this.monitoredThread = monitoredThread;
        jButton1.setEnabled((this.monitoredThread instanceof ProgressiveThread));
    }

    public void setTransferMode(int transferMode) {
        this.transferMode = transferMode;
        // The direction decides which icon shows at left and right, and which one becomes the
        // frame icon. Values other than the two modes leave the icons and text unchanged.
        if (transferMode == UPLOAD_MODE) {
            jLabel1.setIcon(DSIcon.SERVER_ICON.getScaledInstance(32));
            jLabel11.setIcon(DSIcon.CLIENT_ICON.getScaledInstance(32));
            jLabel2.setText("Posílám data na server");
            setIconImage(DSIcon.SERVER_ICON.getScaledImage(32));
        }
        else if (transferMode == DOWNLOAD_MODE) {
            jLabel1.setIcon(DSIcon.CLIENT_ICON.getScaledInstance(32));
            jLabel11.setIcon(DSIcon.SERVER_ICON.getScaledInstance(32));
            jLabel2.setText("Přenáším data ze serveru");
            setIconImage(DSIcon.CLIENT_ICON.getScaledImage(32));
        }
    }
//------- metody pro display mode -----------------------------------------------------------------

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        // Any value other than DISPLAY_NORMAL counts as detail. setSelected does not fire an
        // ActionEvent, so syncing the check box here does not loop back into its listener.
        if (displayMode == DISPLAY_NORMAL) {
            jLabel6.setVisible(false);
            jLabel7.setVisible(false);
            jLabel9.setVisible(false);
            jLabel10.setVisible(false);
            jCheckBox1.setSelected(false);
        }
        else {
            jLabel6.setVisible(true);
            jLabel7.setVisible(true);
            jLabel9.setVisible(true);
            jLabel10.setVisible(true);
            jCheckBox1.setSelected(true);
        }
    }

    public Thread getMonitoredThread() {
        return monitoredThread;
    }

    public int getTransferMode() {
        return transferMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setDocumentName(String name) {
        jLabel4.setText(name);
        jLabel4.setToolTipText(name);
    }

    public String getDocumentName() {
        return jLabel4.getText();
    }

    public String getTargetPath() {return jLabel9.getText();}

    public void setTargetPath(String path) {
        jLabel9.setText(path);
        jLabel9.setToolTipText(path);
    }


    /**
     * firstDisplay is never reset, so the time estimate always counts from the first progress call
     * on this instance.
     */
    boolean firstDisplay = true;
    long fistDisplayTime;

    public void displayProgress(long fileSize,long bytesTransfered) {
         String sizeStr = SPFile.getFileSizeAsString(fileSize);
         String transStr = SPFile.getFileSizeAsString(bytesTransfered);

         String text = "";
         String title = "";
         String estimate = "";
         String speed = "";
         long displayTime = System.currentTimeMillis();

         if (firstDisplay) {
             firstDisplay = false;
             fistDisplayTime = displayTime;
         }

         int percent=0;

         // The long size is cast to int for the progress bar maximum, and the value uses the same
         // cast so both stay on one scale.
         jProgressBar1.setMaximum((int) fileSize);

         // A transfer counts as finished once the bytes reach the size. This also covers a size of
         // 0 with 0 bytes, which shows "Dokončeno" rather than the dash placeholders.
         if (bytesTransfered >= fileSize) {
             text = "Dokončeno... (" + sizeStr + ")";
             title = ( "100 % " + getDocumentName());
             estimate = "";
             speed = "";
             jProgressBar1.setValue(jProgressBar1.getMaximum());
         }
         else {
             // Progress is truncated to whole percent. For example, 250000 of 1000000 bytes gives
             // 25.
             if (fileSize > 0) {
                 jProgressBar1.setValue((int) bytesTransfered);
                 percent = (int) ( ( (float) bytesTransfered / fileSize) * 100);
                 if (getDisplayMode() == FileTransferProgressDialog.DISPLAY_DETAIL)
                    text = ("Probíhá přenos... " + percent + " % (" + transStr + " z " + sizeStr + " celkem)");
                 else
                         text = ("Probíhá přenos... " + percent + " %");

                 title = (percent + " % " + getDocumentName());

                 if (getDisplayMode() == FileTransferProgressDialog.DISPLAY_DETAIL) {
                     // Speed is the bytes since the last call divided by the seconds since then.
                     // For example, 512000 more bytes after 500 ms gives 1024000 B/s. If no time
                     // has passed, the speed stays blank.
                     if (displayTime > lastDisplayTime) {
                         long bps = (long) ((bytesTransfered - lastBytes) / ((displayTime - lastDisplayTime) / 1000f));
                         if (bps > 0)
                             speed = SPFile.getFileSizeAsString(bps) + "/s";
                         else
                             speed = "";
                     }
                     else {
                         speed = "";
                     }
                 }

                 // odhad času
                 if (displayTime - 500 > fistDisplayTime) {
                     float speedinv = (float) (displayTime - fistDisplayTime) / (float) bytesTransfered;
                     int estimatedLeft = (int) ((fileSize - bytesTransfered) * speedinv);
                     estimate = SPUtils.timeToString(estimatedLeft / 1000);
                 }
                 else {
                     estimate = "";
                 }
             }
             else {
                 // This branch is reached only when the size is zero or negative and the
                 // transferred count is below it.
                 text = "-";
                 title = "Přenos dat";
                 estimate = "-";
                 speed = "-";
                 jProgressBar1.setValue(0);
             }
         }
         setTitle(title);
         jLabel3.setText(text);
         jLabel8.setText(estimate);
         if (getDisplayMode() == FileTransferProgressDialog.DISPLAY_DETAIL)
             jLabel10.setText(speed);

         this.lastPercent = percent;
         this.lastBytes = bytesTransfered;
         // The time is read again rather than reusing displayTime, so the next speed interval
         // starts after the labels have been updated.
         this.lastDisplayTime = System.currentTimeMillis();

    }

    JLabel jLabel11 = new JLabel();
    JPanel jPanel3 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    JPanel jPanel4 = new JPanel();
    JCheckBox jCheckBox1 = new JCheckBox();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * The current display mode, written only by setDisplayMode and read by displayProgress to
     * choose between short and detailed text.
     */
    private int displayMode;
    /**
     * Builds a fixed, non-resizable layout with absolute bounds on the background panel. Skrýt is
     * the default button, so Enter hides the frame instead of cancelling.
     */
    private void jbInit() throws Exception {
        border2 = BorderFactory.createEmptyBorder(0,0,4,0);
        this.setResizable(false);
        this.setTitle("Začíná přenos...");
        this.setIconImage(DSIcon.SERVER_ICON.getScaledImage(32));
        this.setSize(380, 280);
        this.getRootPane().setDefaultButton(jButton2);
        this.getContentPane().setLayout(borderLayout1);
        backgroundPanel1.setLayout(null);
        jLabel1.setBounds(new Rectangle(9, 10, 69, 70));
        jProgressBar1.setString("0");
        jProgressBar1.setBounds(new Rectangle(13, 131, 341, 16));
        jLabel2.setText("Stažení souboru ze serveru");
        jLabel2.setBounds(new Rectangle(83, 23, 205, 14));
        jLabel3.setText("Začíná přenos...");
        jLabel3.setBounds(new Rectangle(13, 114, 341, 14));
        jLabel4.setFont(new Font("Tahoma", Font.BOLD, 11));
        jLabel4.setText("document_name");
        jLabel4.setBounds(new Rectangle(83, 37, 207, 19));
        jLabel5.setText("Zbývající čas");
        jLabel5.setBounds(new Rectangle(13, 156, 97, 14));
        jLabel6.setText("Cíl");
        jLabel6.setBounds(new Rectangle(13, 172, 97, 14));
        jLabel7.setText("Rychlost přenosu");
        jLabel7.setBounds(new Rectangle(13, 188, 97, 14));
        jLabel8.setBounds(new Rectangle(116, 156, 229, 14));
        jLabel9.setBounds(new Rectangle(116, 172, 229, 14));
        jLabel10.setBounds(new Rectangle(116, 188, 229, 14));
        jPanel1.setBorder(border1);
        jPanel2.setLayout(borderLayout3);
        jButton1.setPreferredSize(new Dimension(70, 25));
        jButton1.setText("Storno");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(ActionEvent e) {
                                           jButton1_actionPerformed(e);
                                       }
                                   });
        jButton2.setPreferredSize(new Dimension(70, 25));
        jButton2.setText("Skrýt");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
                                       public void actionPerformed(ActionEvent e) {
                                           jButton2_actionPerformed(e);
                                       }
                                   });
        jPanel2.setBorder(border2);
        jLabel11.setToolTipText("");
        jLabel11.setBounds(new Rectangle(301, 11, 55, 55));
        jPanel3.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.RIGHT);
        flowLayout2.setHgap(4);
        flowLayout2.setVgap(0);
        jCheckBox1.setFocusPainted(false);
        jCheckBox1.setText("Zobrazit detailní informace");
        jPanel4.setLayout(flowLayout1);
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(3);
        flowLayout1.setVgap(0);
        backgroundPanel1.add(jLabel8, null);
        backgroundPanel1.add(jLabel11, null);
        backgroundPanel1.add(jLabel2, null);
        backgroundPanel1.add(jLabel4, null);
        backgroundPanel1.add(jLabel1, null);
        backgroundPanel1.add(jLabel3, null);
        backgroundPanel1.add(jLabel7, null);
        backgroundPanel1.add(jLabel6, null);
        backgroundPanel1.add(jLabel5, null);
        backgroundPanel1.add(jLabel9, null);
        backgroundPanel1.add(jProgressBar1, null);
        backgroundPanel1.add(jLabel10, null);
        backgroundPanel1.setGradient(FormExplorerVisual.BG_GRADIENT);
        backgroundPanel1.setBorder(SPBorderFactory.createThinRaised());
        jCheckBox1.addActionListener(new ActionListener() {
                public void actionPerformed (ActionEvent e) {
                    System.out.println("1.stateChanged(e): " + jCheckBox1.isSelected());
                     // The choice is saved under the same key that setVisible reads, so it carries
                     // over to the next time the frame is shown.
                     int mode = (jCheckBox1.isSelected()) ? FileTransferProgressDialog.DISPLAY_DETAIL
                            : FileTransferProgressDialog.DISPLAY_NORMAL;
                     SPConfigure.getConfig().set("FileTransferProgressDialog.displayMode", new Integer(mode).toString());
                     setDisplayMode(mode);
                }
            });
        jPanel1.setLayout(borderLayout2);
        this.getContentPane().add(jPanel1,  BorderLayout.CENTER);
        this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
        jPanel3.add(jButton2, null);
        jPanel3.add(jButton1, null);
        jPanel1.add(backgroundPanel1,  BorderLayout.CENTER);
        jPanel2.add(jPanel3, BorderLayout.CENTER);
        jPanel2.add(jPanel4,  BorderLayout.WEST);
        jPanel4.add(jCheckBox1, null);
        jLabel1.setIcon(DSIcon.SERVER_ICON.getScaledInstance(64));
        jLabel11.setIcon(DSIcon.CLIENT_ICON.getScaledInstance(32));
        jLabel11.setVisible(false);
    }

    /**
     * Vyvolá se při stiknutí tlačítka Storno.
     * @param e ActionEvent
     */
    public void jButton1_actionPerformed(ActionEvent e) {
         System.out.println("pokus o storno");

         // The question is asked only after a progress report has arrived. Answering anything
         // other than YES leaves the transfer running.
         if ((progressiveThread != null) && (SPDialog.confirmStr(this, "Opravdu si přejete ukončit operaci?\n",
                                                  "Otázka", "YES NO", JOptionPane.WARNING_MESSAGE) == Dlg.YES)) {
             cancelThread();
         }
    }

    /**
     * Breakne thread.
     */
    public void cancelThread() {
        // The labels are changed before calling cancel, so "Zrušeno." is shown even if cancel
        // throws. Any exception is reported through Dlg.exception and not passed on.
        if (progressiveThread != null) {
            jLabel3.setText("Zrušeno.");
            jLabel8.setText("");
            jLabel10.setText("");
            try {
                progressiveThread.cancel();
            }
            catch(Exception ex) {
                Dlg.exception(ex);
            }
        }
    }

    /**
     * This only hides the frame and does not cancel the thread. While hidden, tellProgress stops
     * updating the display.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
         setVisible(false);
    }
}
