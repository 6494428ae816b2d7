/*
 * Shows a stream's progress as a status label, a bar and a percent, with a Storno button that
 * cancels the monitor thread and a button that shows or hides the window given to setDialog.
 * MonitorThread fills the panel through setMin, setMax and setValue and returns it as its progress
 * component. The panel listens to that window's events so the show/hide button's text matches the
 * window's visibility.
 */
package cz.solrero.tools;

import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class MonitoredInputStreamProgressPanel extends JPanel implements WindowListener {
    JProgressBar progressBar = new JProgressBar();
    JLabel perc = new JLabel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    MonitoredInputStream.MonitorThread parent;
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    /**
     * jbInit runs before parent is set. It does not use parent, and the Storno handler checks
     * parent for null.
     */
    public MonitoredInputStreamProgressPanel(MonitoredInputStream.MonitorThread monitorThread) {
        super();
        jbInit();
        parent = monitorThread;
    }

    private void jbInit() {
        this.setPreferredSize(new Dimension(200, 23));
        this.setLayout(flowLayout1);
        // border1 is declared further down, but as a field initializer it is already set when the
        // constructor calls jbInit.
        this.setBorder(border1);
        this.setOpaque(false);
        progressBar.setPreferredSize(new Dimension(250, 16));
        progressBar.setStringPainted(false);
        perc.setPreferredSize(new Dimension(35, 16));
        perc.setHorizontalAlignment(SwingConstants.RIGHT);
        perc.setText("0 %");
        flowLayout1.setAlignment(FlowLayout.LEFT);
        flowLayout1.setHgap(0);
        flowLayout1.setVgap(1);
        jLabel1.setText("Příprava");
        jLabel1.setPreferredSize(new Dimension(60, 14));
        jPanel1.setOpaque(false);
        jPanel1.setLayout(flowLayout2);
        flowLayout2.setAlignment(FlowLayout.LEFT);
        flowLayout2.setVgap(0);
        jButton1.setPreferredSize(new Dimension(65, 21));
        jButton1.setMargin(new Insets(2, 8, 2, 8));
        jButton1.setText(DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name"));
        jButton1.addActionListener(new MonitoredInputStreamProgressPanel_jButton1_actionAdapter(this));
        jButton2.setPreferredSize(new Dimension(60, 21));
        jButton2.setMargin(new Insets(2, 8, 2, 8));
        jButton2.setText("Storno");
        jButton2.addActionListener(new MonitoredInputStreamProgressPanel_jButton2_actionAdapter(this));
        // FlowLayout does not use the BorderLayout constraints below, so the parts sit left to
        // right in the order added: the label, the bar, the percent, then the button row with
        // Storno before the show/hide button.
        this.add(jLabel1);
        this.add(progressBar, BorderLayout.CENTER);
        this.add(perc, BorderLayout.EAST);
        this.add(jPanel1);
        jPanel1.add(jButton2);
        jPanel1.add(jButton1);
    }

    public void setMin(int min) {
        progressBar.setMinimum(min);
    }

    public void setMax(int max) {
        progressBar.setMaximum(max);
    }

    public void setValue(int value) {
        // The percent is taken against the span from maximum to minimum. For example, min 0, max
        // 200 and value 50 give 25 %.
        int percent = (int)(((float)value / (progressBar.getMaximum() - progressBar.getMinimum())) * 100);
        progressBar.setValue(value);
        perc.setText(percent + " %");
        if (value == progressBar.getMinimum()) {
            jLabel1.setText("Začíná...");
        }
        else if (value >= progressBar.getMaximum()) {
            jLabel1.setText("Dokončeno");
        }
        else {
            jLabel1.setText("Probíhá...");
        }
    }

    Border border1 = BorderFactory.createEmptyBorder(1, 0, 0, 0);

    /**
     * Disables Storno so it acts once, then sets only the monitor thread's flag, which stops the
     * polling and marks progress as canceled. Reads on the stream are not interrupted by this
     * call.
     */
    public void jButton2_actionPerformed(ActionEvent e) {
        ( (JButton) e.getSource()).setEnabled(false);

        if (parent != null) {
            parent.setCanceled(true);
        }
    }

    Window dialog;

    /**
     * Moves this panel's window listener from the old window to the new one, so it listens to at
     * most one window. Passing null only detaches it.
     */
    public void setDialog(Window dialog) {
        if (this.dialog != null) {
            this.dialog.removeWindowListener(this);
        }
        this.dialog = dialog;
        if (this.dialog != null) {
            this.dialog.addWindowListener(this);
        }

    }

    /**
     * The button reads Skrýt while the window is visible and the localized ViewModeAction.name
     * text otherwise. Without a window, nothing changes.
     */
    void setupButtonFromDialog() {
        if (getDialog() != null) {
            jButton1.setText(getDialog().isVisible() ? "Skrýt" : DokservKomponentyI18nMessage.getInstance().getMessage("ViewModeAction.name"));
        }
    }

    public Window getDialog() {
        return dialog;
    }

    public void windowOpened(WindowEvent e) {
        System.out.println("MonitoredInputStreamProgressPanel.windowOpened(e)");
    }

    public void windowClosing(WindowEvent e) {
        setupButtonFromDialog();
    }

    public void windowClosed(WindowEvent e) {
        System.out.println("MonitoredInputStreamProgressPanel.windowClosed(e)");
        setupButtonFromDialog();
    }

    public void windowIconified(WindowEvent e) {
        setupButtonFromDialog();
    }

    public void windowDeiconified(WindowEvent e) {
        setupButtonFromDialog();
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    /**
     * Toggles the window's visibility and relabels the button to match. It does nothing when there
     * is no window.
     */
    public void jButton1_actionPerformed(ActionEvent e) {
        if (getDialog()!=null) {
            getDialog().setVisible(!getDialog().isVisible());
            setupButtonFromDialog();
        }
    }


}
