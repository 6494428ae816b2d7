/*
 * Swing dialog that listens to a table transformer and shows its progress. Each listener callback
 * hands its UI changes to the event thread through invokeLater, so they are safe from whatever
 * thread fires the events. The started event supplies the transformer that the cancel button and
 * window close act on. The two stop events call finished, which clears running and swaps the
 * enabled buttons. The running flag decides whether closing the window cancels the transfer or
 * only disposes the dialog.
 */
package cz.solrero.dts.ui;

import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.tabletransformer.DefaultTableTransformer;
import cz.solrero.dts.tabletransformer.IDTSTableTransformerListener;
import cz.solrero.dts.tabletransformer.TableTransformationRowPerformedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationStartedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationStopedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationUnexpectedStopedEvent;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Shows the course of a transfer: rows done, rows refused with the reason, and the end. While it
 * runs it can be interrupted, which rolls the target back.
 */
public class DTSProgressDialog extends JDialog implements IDTSTableTransformerListener {

    private JProgressBar progressBar = new JProgressBar();
    private JLabel stateLabel = new JLabel("Přenos dat se připravuje...");
    private JTextArea log = new JTextArea(10, 50);
    private JButton cancelButton = new JButton("Přerušit");
    private JButton closeButton = new JButton("Zavřít");
    /**
     * The transformer is the source of the started event and stays null before it, so cancel does
     * nothing until a transfer has started.
     */
    private volatile DefaultTableTransformer transformer;
    /**
     * True between the started event and either stop event. It is read by the window listener on
     * the event thread.
     */
    private volatile boolean running;
    /**
     * Counts rows whose event carried an exception. Only the label shows it.
     */
    private int errors;



    public DTSProgressDialog() {
        this(null);
    }



    public DTSProgressDialog(DTSSettings dtsSettings) {
        setTitle(dtsSettings != null && dtsSettings.getTarget() != null && dtsSettings.getTarget().getDisplayName() != null
                ? "Přenos dat - " + dtsSettings.getTarget().getDisplayName() : "Přenos dat");
        // The default close is turned off so the window listener decides. Closing during a run
        // cancels the transfer instead of hiding the dialog while the transfer goes on.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        JPanel top = new JPanel(new BorderLayout(4, 4));
        top.setBorder(BorderFactory.createEmptyBorder(8, 8, 4, 8));
        top.add(stateLabel, BorderLayout.NORTH);
        progressBar.setStringPainted(true);
        top.add(progressBar, BorderLayout.CENTER);

        log.setEditable(false);
        JScrollPane logPane = new JScrollPane(log);
        logPane.setBorder(BorderFactory.createTitledBorder("Zprávy"));

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        // Only finished enables Close, so the dialog cannot be closed by button while a transfer
        // runs.
        closeButton.setEnabled(false);
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (running) {
                    cancel();
                } else {
                    dispose();
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(cancelButton);
        buttons.add(closeButton);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(logPane, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(null);
    }



    /**
     * The button is disabled at once, so the transformer gets a single cancel request. The end of
     * the transfer is reported later through transformationUnexpectedStoped.
     */
    private void cancel() {
        if (transformer != null) {
            cancelButton.setEnabled(false);
            stateLabel.setText("Přenos dat se přerušuje...");
            transformer.cancel();
        }
    }



    private void finished(final String text) {
        // running is cleared on the calling thread right away rather than in the queued runnable,
        // so a window close that follows disposes instead of cancelling.
        running = false;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                stateLabel.setText(text);
                cancelButton.setEnabled(false);
                closeButton.setEnabled(true);
            }
        });
    }



    public void transformationStarted(final TableTransformationStartedEvent event) {
        transformer = (DefaultTableTransformer) event.getSource();
        running = true;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A row count of zero or less means the total is unknown, so the bar runs
                // indeterminate. Its maximum stays at least 1.
                progressBar.setIndeterminate(event.getRowCount() <= 0);
                progressBar.setMaximum(Math.max(event.getRowCount(), 1));
                progressBar.setValue(0);
                stateLabel.setText("Probíhá přenos dat...");
            }
        });
    }



    public void rowTransformationPerformed(final TableTransformationRowPerformedEvent event) {
        final String message;
        // Only an exception counts as a refused row. A result message is logged without being
        // counted.
        if (event.getException() != null) {
            errors++;
            message = "Řádek " + event.getRowIndex() + ": " + event.getException().getMessage();
        } else if (event.getResult() != null && event.getResult().getMessage() != null) {
            message = "Řádek " + event.getRowIndex() + ": " + event.getResult().getMessage();
        } else {
            message = null;
        }
        // The count is copied because the runnable runs later, when errors may already be higher.
        final int errorCount = errors;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setValue(event.getRowIndex());
                // With a known total the bar reads, for example, 37 / 120, and otherwise just 37.
                progressBar.setString(event.getRowCount() > 0 ? event.getRowIndex() + " / " + event.getRowCount() : String.valueOf(event.getRowIndex()));
                stateLabel.setText("Zpracováno řádků: " + event.getRowIndex() + ", nepřeneseno: " + errorCount);
                if (message != null) {
                    log.append(message + "\n");
                }
            }
        });
    }



    public void transformationStoped(TableTransformationStopedEvent event) {
        int rows = event.getRowCount();
        int refused = event.getErrorCount();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(false);
                // The bar is filled to at least 1, so even a run of zero rows ends with a full
                // bar.
                progressBar.setMaximum(Math.max(rows, 1));
                progressBar.setValue(Math.max(rows, 1));
            }
        });
        // With 120 rows and 5 errors the label shows 115 transferred and 5 not transferred. Both
        // runnables go through invokeLater, so the bar update runs before the label change.
        finished("Přenos dat skončil. Přeneseno řádků: " + (rows - refused) + ", nepřeneseno: " + refused + ".");
    }



    public void transformationUnexpectedStoped(final TableTransformationUnexpectedStopedEvent event) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                progressBar.setIndeterminate(false);
                // The exception's message goes to the log whether the run was cancelled or failed.
                log.append(event.getException().getMessage() + "\n");
            }
        });
        // A cancelled run reports the interruption, and any other run reports the failure with the
        // exception's message. Both say nothing was saved.
        finished(event.isCancelled() ? "Přenos dat byl přerušen, nic nebylo uloženo."
                : "Přenos dat selhal, nic nebylo uloženo: " + event.getException().getMessage());
    }
}
