/*
 * Manual test that reads a file through a MonitoredInputStream while a
 * SimpleThreadMonitorDefaultDialog is on screen, then hides that dialog once reading stops. An
 * empty modal dialog is shown first. Because setVisible(true) on a modal dialog blocks, the rest
 * of main runs only after that first dialog is closed.
 */
package cz.solrero.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.tools.MonitoredInputStream;
import cz.solrero.ui.SimpleThreadMonitorDefaultDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.JDialog;

public class ThreadMonitorTest {
    public ThreadMonitorTest() {
    }

    public static void main(String[] args) {
        JDialog dl = new JDialog();
        dl.setModal(true);
        dl.setVisible(true);

        // Applies the application's look and feel before any of the later windows are built.
        DefaultApp.makeAppLookNice();
        try {
            File f = new File("C:\\data\\Documents\\xmlprokazdeho.pdf");
            BufferedInputStream fis = new BufferedInputStream(new FileInputStream(f));
            MonitoredInputStream mis = new MonitoredInputStream(fis);
            SimpleThreadMonitorDefaultDialog dlg = new SimpleThreadMonitorDefaultDialog();

            dlg.setExitOnCancel(true);
            dlg.setVisible(true);
            try {
                // read returns -1 at end of stream, which ends the loop and leads to the close
                // call below.
                while (mis.read() != -1) {
                    mis.read();
                    System.err.println("cteni");
                }

                mis.close();
            } catch (IOException ex1) {
                ex1.printStackTrace();
            }
            // Reached after reading ends or after an IOException is printed, so the dialog is
            // hidden in both cases.
            dlg.setVisible(false);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
