/*
 * Drives the DTS wizard window through Swing, doing every interaction on the event thread with
 * invokeAndWait. open builds settings that offer a fixed-width and a delimited source to a console
 * target, then registers a listener. On finish the listener starts a DTS with a progress dialog
 * and records "started;"; on cancel it records "cancelled;". The test picks the delimited source,
 * enters the file, pairs the one unpaired required column and finishes. It captures System.out to
 * read what the console target printed, then opens a second wizard to check which settings it
 * offers. The test is skipped without a display.
 */
package cz.solrero.dts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cz.solrero.dts.DTS;
import cz.solrero.dts.DTSSettings;
import cz.solrero.dts.DTSSettingsProvider;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.TxtFixedSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;
import cz.solrero.ui.wizardmodern.WizardModernAdapter;
import cz.solrero.ui.wizardmodern.WizardModernEvent;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

/**
 * Walks the wizard as DTSAdresar and 008's Test open it (under xvfb-run): source, its settings,
 * pairing, target, finish with the progress dialog; then cancels a second one.
 */
public class DTSWizardTest {

    /**
     * Listener outcomes, appended in order and compared as one string, so an extra or missing
     * event changes the result.
     */
    private final StringBuilder events = new StringBuilder();
    /**
     * Points to the most recently opened wizard, so the test can read its settings after each
     * open.
     */
    private DTSWizard wizard;

    /**
     * Depth-first search for the first showing component of the given type. A null text matches
     * any component, buttons need exactly equal text, and labels match by prefix. Hidden
     * components are skipped, so controls on other wizard pages are not found.
     */
    private static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing() && (text == null
                    || (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
                    || (child instanceof JLabel && ((JLabel) child).getText().startsWith(text)))) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void onEdt(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    private static void click(Container c, String text) throws Exception {
        // If no showing button has this text, find returns null and the click fails with an
        // exception.
        onEdt(() -> find(c, AbstractButton.class, text).doClick());
    }

    private DTSWizardWindow open(ConsoleTarget target) throws Exception {
        DTSSettings dtsSettings = new DTSSettings("import");
        dtsSettings.setTarget(target);
        // Index 0 is the fixed-width source and index 1 the delimited one, which the test selects.
        dtsSettings.setAvailableSources(new IDTSSource[]{new TxtFixedSource(), new TxtSource()});
        wizard = new DTSWizard(dtsSettings);
        wizard.setName("Import do adresáře");
        // With this provider, the second opening below offers the finished settings back.
        wizard.setDtsSettingsProvider(new DTSSettingsProvider(target));
        wizard.addWizardModernListener(new WizardModernAdapter() {
            public void wizardCancelled(WizardModernEvent e) {
                events.append("cancelled;");
            }

            public void wizardFinished(WizardModernEvent e) {
                DTSWizard dtsWizard = (DTSWizard) e.getWizard();
                try {
                    DTS dts = new DTS();
                    dts.setDtsSettings(dtsWizard.getDtsSettings());
                    DTSProgressDialog progressDialog = new DTSProgressDialog(dtsWizard.getDtsSettings());
                    dts.addTableTransformerListener(progressDialog);
                    // The dialog is shown and "started;" recorded only when start returns true; an
                    // exception records its message instead, which breaks the later string
                    // comparison.
                    if (dts.start(dtsWizard)) {
                        progressDialog.setVisible(true);
                        events.append("started;");
                    }
                } catch (Exception ex) {
                    events.append(ex.getMessage());
                }
            }
        });
        // A one-element array lets the event-thread lambda hand the window back.
        DTSWizardWindow[] win = new DTSWizardWindow[1];
        onEdt(() -> {
            win[0] = new DTSWizardWindow(this.wizard);
            win[0].setVisible(true);
        });
        return win[0];
    }

    @Test
    public void finishRunsTheTransferAndCancelCloses() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File dir = Files.createTempDirectory("dts").toFile();
        // Set before the wizard opens; the same temporary directory also holds the input file.
        System.setProperty("spconfig.dir", dir.getPath());
        File csv = new File(dir, "adresy.csv");
        // The header puts Jméno at source index 1 and Obec at index 2.
        Files.write(csv.toPath(), "Příjmení;Jméno;Obec\nNovák;Jan;Brno\n".getBytes(StandardCharsets.UTF_8));

        DefaultTargetModel model = new DefaultTargetModel();
        model.addColumn(new DefaultColumn("Jméno", DataTypeFactory.getSingletonStringDataType(), false));
        model.addColumn(new DefaultColumn("Příjmení", DataTypeFactory.getSingletonStringDataType(), false));
        // The third constructor argument marks Město as required, which is why the pairing step
        // reports it as unpaired.
        model.addColumn(new DefaultColumn("Město", DataTypeFactory.getSingletonStringDataType(), true));
        ConsoleTarget target = new ConsoleTarget();
        target.setTargetModel(model);

        DTSWizardWindow win = open(target);
        onEdt(() -> find(win, JList.class, null).setSelectedIndex(1));
        click(win, "Další >");
        // The source settings page is expected to show a single text field, the file path.
        onEdt(() -> find(win, JTextField.class, null).setText(csv.getPath()));
        click(win, "Další >");
        // Names pair by themselves; "Město" is required and unpaired, so the pairing step shows
        // what is missing.
        assertTrue(find(win, JLabel.class, "Sloupec \"Město\" potřebuje") != null);
        // Jméno was paired by name with source index 1.
        assertEquals(1, wizard.getDtsSettings().getPairing("Jméno")[0]);
        onEdt(() -> {
            // Selecting target row 2 (Město) and source entry 2 (Obec) pairs the two; the check at
            // the end reads this pairing back.
            find(win, javax.swing.JTable.class, null).getSelectionModel().setSelectionInterval(2, 2);
            find(win, JList.class, null).setSelectedIndex(2);
        });
        click(win, "Další >");

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // The console target prints to System.out, so its output is collected in UTF-8 with
        // auto-flush.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            click(win, "Dokončit");
            // Polls up to 100 times 50 ms, about five seconds, until the last value appears.
            for (int i = 0; i < 100 && !out.toString("UTF-8").contains("Brno"); i++) {
                Thread.sleep(50);
            }
        } finally {
            // Restores the real stream even if the click or the wait throws.
            System.setOut(saved);
        }
        assertEquals("started;", events.toString());
        // Prints a header of target column names, then one line of values joined by " | ";
        // carriage returns are stripped so the check holds whatever the platform's line ending.
        assertEquals("Jméno | Příjmení | Město\nJan | Novák | Brno\n", out.toString("UTF-8").replace("\r", ""));
        // Finishing disposes the wizard window.
        assertFalse(win.isDisplayable());

        // The next wizard offers the finished settings again; cancelling closes it.
        DTSWizardWindow second = open(target);
        DTSSettings offered = wizard.getDtsSettings();
        assertSame(TxtSource.class, offered.getSource().getClass());
        assertEquals(csv, ((TxtSource) offered.getSource()).getFile());
        // Město is still paired with Obec, index 2, in the settings offered again.
        assertEquals(2, offered.getPairing("Město")[0]);
        click(second, "Storno");
        assertEquals("started;cancelled;", events.toString());
        assertFalse(second.isDisplayable());
    }
}
