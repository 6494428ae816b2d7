/*
 * Runs DokServ inside this JVM and plays textual steps against its Swing windows. It prints what
 * it sees under fixed prefixes such as LOGIN, DIALOG, WINDOW, TREE and SHOWN, for the calling test
 * to match. main starts a watchdog, then play() handles the steps in order. Each step first polls
 * with waitFor until its window exists, then acts on the event thread through invokeAndWait, with
 * button presses deferred by click(). Exit code 0 means "exit", 8 means a step threw, and 9 means
 * a timeout. The two login fields carry state across steps.
 */
package cz.solrero.ds;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.tools.dbsettings.DBSettings;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Obsluha programu DokServ v samostatnem procesu pro DokServTest: spusti DokServ.main s danymi
 * parametry a provede kroky jako uzivatel (vse, co uvidi, vypise na standardni vystup). Proces
 * konci tam, kde ho ukonci program (System.exit), nebo krokem "exit".
 * <p>
 * Kroky: "run:ARG" (spusti DokServ, ARG muze byt prazdny), "login:JMENO:HESLO" (vyplni a potvrdi
 * prihlasovaci dialog), "config:PORT" (v dialogu nastaveni databaze zada port a ulozi),
 * "dialog:TLACITKO" (vypise text zpravy a stiskne tlacitko), "window" (vypise hlavni okno),
 * "open:NAZEV" (otevre modul ze stromu), "action:NAZEV" (stiskne akci v menu nebo na liste),
 * "state" (vypise otevrena okna), "sleep:MS", "exit".
 */
public class DokServDriver {
    /**
     * Limit in milliseconds for each waitFor. The whole process is limited to four times this (240
     * s), and after the last step it waits another 60 s for the program to exit on its own.
     */
    static final long TIMEOUT = 60000;
    /**
     * Number of times the login dialog has been shown, created on the first login step. loginUsed
     * is how many of those showings have already been answered.
     */
    static AtomicInteger loginShown;
    static int loginUsed;

    public static void main(String[] steps) throws Exception {
        // Daemon watchdog: it ends the process with code 9 even if a step hangs outside waitFor,
        // and as a daemon it does not keep the JVM alive.
        Thread limit = new Thread(() -> {
            try {
                Thread.sleep(4 * TIMEOUT);
            } catch (InterruptedException ex) {
            }
            System.out.println("TIMEOUT");
            System.exit(9);
        });
        limit.setDaemon(true);
        limit.start();
        try {
            play(steps);
        } catch (Throwable ex) {
            // Any Throwable, assertion errors included, goes to standard output together with the
            // FAILED marker, so the calling test sees it in the text it reads.
            ex.printStackTrace(System.out);
            System.out.println("FAILED");
            System.exit(8);
        }
        // Reached only when the steps had no "exit" and the program did not call System.exit; the
        // process waits, then reports a timeout.
        Thread.sleep(TIMEOUT);
        System.out.println("TIMEOUT");
        System.exit(9);
    }

    static void play(String[] steps) throws Exception {
        for (String step : steps) {
            // The limit of 3 keeps colons inside the password: "login:ana:a:b" gives ["login",
            // "ana", "a:b"]. A positive limit also keeps trailing empty strings, so "run:" gives
            // ["run", ""] and means no arguments.
            String[] s = step.split(":", 3);
            if (s[0].equals("run")) {
                final String[] args = s.length > 1 && s[1].length() > 0 ? new String[] { s[1] } : new String[0];
                // DokServ.main runs on its own daemon thread so play() can keep going while main
                // blocks, for example on the modal login dialog.
                Thread t = new Thread(() -> DokServ.main(args), "DokServ.main");
                t.setDaemon(true);
                t.start();
            } else if (s[0].equals("login")) {
                // kazdy pokus prihlaseni dialog znovu zobrazi; ceka se na dalsi zobrazeni
                DSLoginForm f = waitFor(() -> (DSLoginForm) visible(DSLoginForm.class));
                // The show listener is added once, to the first dialog instance found. Example:
                // the first login step sees 1 > 0 and sets loginUsed to 1; a rejected password
                // shows the dialog again, the count goes to 2, and the next login step may
                // proceed.
                if (loginShown == null) {
                    loginShown = new AtomicInteger(1);
                    f.addComponentListener(new ComponentAdapter() {
                        public void componentShown(ComponentEvent e) {
                            loginShown.incrementAndGet();
                        }
                    });
                }
                waitFor(() -> loginShown.get() > loginUsed && f.isShowing() ? f : null);
                loginUsed = loginShown.get();
                SwingUtilities.invokeAndWait(() -> {
                    System.out.println("LOGIN: " + f.getTitle() + " | " + f.getHeader() + " | " + f.getLabel().getText());
                    JComboBox name = find(f, JComboBox.class);
                    // Both the editor text and the selected item are set, so the editable combo
                    // returns the login whichever of the two the dialog reads.
                    name.getEditor().setItem(s[1]);
                    name.setSelectedItem(s[1]);
                    find(f, JPasswordField.class).setText(s[2]);
                    click(button(f, "OK"));
                });
            } else if (s[0].equals("config")) {
                DBSettings d = waitFor(() -> (DBSettings) visible(DBSettings.class));
                SwingUtilities.invokeAndWait(() -> {
                    // The port field is a private field of the settings dialog, read by reflection
                    // through text().
                    text(d, "eTextField2").setText(s[1]);
                    d.doOk();
                });
            } else if (s[0].equals("dialog")) {
                // dialog s danym tlacitkem; jine okno, ktere se mezitim ukaze, se preskoci
                JDialog d = waitFor(() -> dialog(s[1]));
                SwingUtilities.invokeAndWait(() -> {
                    JTextArea msg = find(d, JTextArea.class);
                    System.out.println("DIALOG: " + d.getTitle() + " | " + (msg != null ? msg.getText() : ""));
                    click(button(d, s[1]));
                });
                // Waits until the dialog is hidden, so the next step cannot find the same dialog
                // again.
                waitFor(() -> d.isShowing() ? null : d);
            } else if (s[0].equals("window")) {
                DokServ w = waitFor(() -> DokServ.mainWindow);
                // A fixed 2 s pause before reading the window gives the tree and toolbar time to
                // fill after the main window is set.
                Thread.sleep(2000);
                SwingUtilities.invokeAndWait(() -> {
                    System.out.println("WINDOW: " + w.getTitle());
                    System.out.println("CONNECTION: " + DefaultApp.getConn("dokserv").getUrl());
                    TreeExplorerVisual tree = (TreeExplorerVisual) w.getElementPanel("treepanel").getMainVisual();
                    // One TREE line per visible row; collapsed children are not rows and are not
                    // printed.
                    for (int i = 0; i < tree.getRowCount(); i++) {
                        System.out.println("TREE: " + ((ElementNode) tree.getPathForRow(i).getLastPathComponent()).getElement().getName());
                    }
                    System.out.println("ELEMENT: " + (w.getElement() != null ? w.getElement().getName() : null));
                    StringBuilder tb = new StringBuilder("TOOLBAR:");
                    buttons(w.getToolbar(0), tb);
                    System.out.println(tb);
                    System.out.println("STATUSBAR: " + w.getConnectionMonitorStatusBarPanel().isShowing());
                    System.out.println("MENU: " + w.getJMenuBar().getMenuCount());
                });
            } else if (s[0].equals("action")) {
                DokServ w = waitFor(() -> DokServ.mainWindow);
                SwingUtilities.invokeAndWait(() -> {
                    AbstractButton b = menuItem(w.getRootPane(), s[1]);
                    System.out.println("ACTION: " + s[1]);
                    click(b);
                });
                // After the deferred click, waits 1 s and lists every shown window except the main
                // one, which is how a test sees which window an action opened.
                Thread.sleep(1000);
                SwingUtilities.invokeAndWait(() -> {
                    for (Window o : Window.getWindows()) {
                        if (o.isShowing() && o.isDisplayable() && o != w) System.out.println("SHOWN: " + o.getClass().getName());
                    }
                });
            } else if (s[0].equals("open")) {
                DokServ w = waitFor(() -> DokServ.mainWindow);
                TreeExplorerVisual tree = (TreeExplorerVisual) w.getElementPanel("treepanel").getMainVisual();
                SwingUtilities.invokeAndWait(() -> {
                    for (int i = 0; i < tree.getRowCount(); i++) {
                        Element e = ((ElementNode) tree.getPathForRow(i).getLastPathComponent()).getElement();
                        // If several rows share the name, the last one wins; if none matches, the
                        // element stays as it was and that element is printed.
                        if (s[1].equals(e.getName())) w.setElement(e);
                    }
                    System.out.println("ELEMENT: " + w.getElement().getName());
                });
            } else if (s[0].equals("state")) {
                SwingUtilities.invokeAndWait(() -> {
                    System.out.println("MAINWINDOW: " + (DokServ.mainWindow != null));
                    for (Window o : Window.getWindows()) {
                        if (o.isShowing() && o.isDisplayable()) System.out.println("SHOWN: " + o.getClass().getName());
                    }
                });
            } else if (s[0].equals("sleep")) {
                Thread.sleep(Long.parseLong(s[1]));
            } else if (s[0].equals("exit")) {
                System.out.flush();
                System.exit(0);
            }
        }
    }

    /** Stisk az po navratu z invokeAndWait: akce muze otevrit modalni dialog. */
    static void click(AbstractButton b) {
        // Called from inside invokeAndWait; the click is queued to run only after that call
        // returns.
        SwingUtilities.invokeLater(b::doClick);
    }

    static <T> T waitFor(Callable<T> c) throws Exception {
        // Polls every 100 ms until the callable returns non-null. On timeout it prints TIMEOUT and
        // exits with 9, so callers never receive null; the final return exists only because Java
        // requires one. Exceptions thrown by the callable propagate.
        long end = System.currentTimeMillis() + TIMEOUT;
        while (System.currentTimeMillis() < end) {
            T v = c.call();
            if (v != null) return v;
            Thread.sleep(100);
        }
        System.out.println("TIMEOUT");
        System.exit(9);
        return null;
    }

    /** Jen okna s peerem: okno ve stavbe je v Window.getWindows() uz pred koncem konstruktoru a hlasi se jako viditelne. */
    static Window visible(Class<?> type) {
        for (Window w : Window.getWindows()) {
            // When JDialog itself is asked for, the login dialog is skipped, so a login showing at
            // the same time is not mistaken for a message dialog.
            if (w.isShowing() && w.isDisplayable() && type.isInstance(w) && (type != JDialog.class || !(w instanceof DSLoginForm))) return w;
        }
        return null;
    }

    static JDialog dialog(String label) {
        for (Window w : Window.getWindows()) {
            // The first showing dialog, other than the login dialog, that contains a button with
            // exactly this text; windows shown meanwhile without that button are skipped.
            if (w.isShowing() && w.isDisplayable() && w instanceof JDialog && !(w instanceof DSLoginForm) && button(w, label) != null) return (JDialog) w;
        }
        return null;
    }

    static <T> T find(Container c, Class<T> type) {
        // Depth-first in component order, returning the first match below c; c itself is not
        // tested.
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) return type.cast(k);
            if (k instanceof Container) {
                T t = find((Container) k, type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static void buttons(Container c, StringBuilder sb) {
        for (Component k : c.getComponents()) {
            // Appends the text of every showing button. Buttons are Containers too, so the search
            // also descends into them.
            if (k instanceof AbstractButton && k.isShowing()) sb.append(" [").append(((AbstractButton) k).getText()).append("]");
            if (k instanceof Container) buttons((Container) k, sb);
        }
    }

    static AbstractButton button(Container c, String label) {
        for (Component k : c.getComponents()) {
            // Matches exact button text regardless of visibility, unlike menuItem().
            if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = button((Container) k, label);
                if (b != null) return b;
            }
        }
        return null;
    }

    static AbstractButton menuItem(Container c, String label) {
        // The items of a JMenu live in its popup, not in getComponents(), so getMenuComponents()
        // is searched. Those items are not showing while the menu is closed, so this branch does
        // not check isShowing().
        if (c instanceof javax.swing.JMenu) {
            for (Component k : ((javax.swing.JMenu) c).getMenuComponents()) {
                if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
                if (k instanceof Container) {
                    AbstractButton b = menuItem((Container) k, label);
                    if (b != null) return b;
                }
            }
        }
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && k.isShowing() && label.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
            if (k instanceof Container) {
                AbstractButton b = menuItem((Container) k, label);
                if (b != null) return b;
            }
        }
        return null;
    }

    static JTextComponent text(Object o, String field) {
        try {
            // The field is always looked up on DatabaseConnectionPropertiesDialog, whatever o is.
            // An o of an unrelated class makes f.get throw IllegalArgumentException, which is not
            // caught here.
            Field f = cz.solrero.tools.DatabaseConnectionPropertiesDialog.class.getDeclaredField(field);
            f.setAccessible(true);
            return (JTextComponent) f.get(o);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
