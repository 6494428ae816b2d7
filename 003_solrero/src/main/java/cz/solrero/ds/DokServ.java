/*
 * Starts the application and defines its main browser window. main reads an optional first
 * argument that either opens the database settings, picks a one-off repair procedure or prints
 * help, and then runs DSStartup and startAuth. startAuth logs in through JAAS and registers the
 * connection under the name dokserv. It then checks the client version against the database and,
 * as the logged-in subject, either calls startApp or runs the chosen repair and exits. startApp
 * builds the window, whose constructor links the browser actions with DokServActions, and
 * initStatusBar hooks a connection monitor to that registered connection.
 */
package cz.solrero.ds;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.LinkedUIActionEnumeration;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.application.DefaultApp;
import cz.solrero.db.DBUtil;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.api.impldb.AdresarAPIDB;
import cz.solrero.ds.dok.FolderActions;
import cz.solrero.ds.dok.SyncModifiedFilesAction;
import cz.solrero.ds.search.targets.AdresarSearchTarget;
import cz.solrero.ds.search.targets.DokumentySearchTarget;
import cz.solrero.ds.watchdog.CalendarWatchdogTask;
import cz.solrero.ds.watchdog.MessageReceiverWatchdogTask;
import cz.solrero.ds.watchdog.ThisComputerWatchdogTask;
import cz.solrero.ds.watchdog.Watchdog;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppVersion;
import cz.solrero.explorer.Browser;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ExplorerManager;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.TreeExplorerVisual;
import cz.solrero.explorer.logging.LogToolkit;
import cz.solrero.explorer.search.SearchEngine;
import cz.solrero.explorer.ui.ConnectionMonitorStatusBarPanel;
import cz.solrero.explorer.ui.ExplorerStatusBar;
import cz.solrero.security.SPAuthConfiguration;
import cz.solrero.security.SPCallBackHandler;
import cz.solrero.tools.ConsoleLogger;
import cz.solrero.tools.SPConfigure;
import cz.solrero.tools.dbsettings.DBSettings;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SPDialog;

import java.io.File;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.NumberFormat;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;

/**
 * Hlavni okno aplikace
 */
public class DokServ extends Browser
{
    /**
     * Appends the current user's login in parentheses: with login x, the title "Test" becomes
     * "Test (x)". A null anywhere in the lookup chain, or any other exception, is caught and the
     * title is set unchanged.
     */
    @Override
    public void setTitle(String title)
    {
        try
        {
            String login =
                    AppContext.getDefaultInstance().getCurrentUser().getUserInfo().getLogin();
            super.setTitle(title + " (" + login + ")");
        }
        catch (Exception ex)
        {
            super.setTitle(title);
        }
    }

    public DokServ()
    {
        super();
        // Both enumerations are linked into one action set: the generic browser actions bound to
        // this window and the application-specific ones defined below.
        setActions(new LinkedUIActionEnumeration(new UIActionEnumeration[]
        {
            new BrowserActions(this),
            new DokServActions()
        }));
    }

    /**
     * Registers the main window's application actions. Each addEnv call attaches the action to one
     * place in the UI, either a toolbar slot given by an integer or a root-menu path string.
     */
    public static class DokServActions extends UIActionEnumeration
    {
        @Override
        public void init()
        {

                UIAction action;

                // Akce pro hlavni panel
                action = adda(new FolderActions.NovyDokument());
                action.addEnv(new ExecEnv(null, "root", "toolbar", Integer.valueOf(13)));
                action.addEnv(new ExecEnv(null, "root", "rootmenu", "[10]Soubor|[10]"));

                action = addSeparator();
                action.addEnv(new ExecEnv(null, "root", "toolbar", Integer.valueOf(12)));
                action.addEnv(new ExecEnv(null, "root", "rootmenu", "[10]Soubor|[100]"));

                // Moves a Browser control back to the element represented by the admin hierarchy
                // entry DOKSERVMAIN, the same hierarchy id startApp opens at launch. Other kinds
                // of control are ignored, and a failed lookup leaves the current element in place.
                action = adda(new UIAction("Start", DSIcon.START_ICON)
                {
                    public void exec(ExecEnv env)
                    {
                        if (env.getControl() instanceof Browser)
                        {
                            try
                            {
                                ((Browser) env.getControl()).setElement(
                                        DSAPI.getAppHierAPI()
                                                .getAppHierAdminElement(
                                                        "DOKSERVMAIN",
                                                        null).getRepresentedElementInstance());
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                    }
                });
                action.addEnv(null, null, "toolbar", Integer.valueOf(11));

                action = adda(new UIActionSeparator());
                action.addEnv(null, null, "toolbar", Integer.valueOf(10));

                // Switching user works by launching a fresh copy of the program from the
                // configured executable and ending this process. The new instance goes through
                // main and login again.
                action = adda(new UIAction("Přepnout uživatele", ExpIcon.USER)
                {
                    public void exec(ExecEnv env)
                    {
                        if (SPDialog
                                .confirmStr(
                                        env.getControlAsComponent(),
                                        "Přejete si odhlásit se a přepnout na jiného uživatele?",
                                        "Přepnout uživatele", "OK CANCEL", JOptionPane.QUESTION_MESSAGE) == Dlg.OK)
                        {
                            System.out.println("Přepínám uživatele... končím");
                            // The path comes from the key application.executableFile, defaulting
                            // to dokserv.exe. If nothing exists at that path, the user gets an
                            // error message and this process keeps running.
                            File f = new File(SPConfigure.getConfig().get("application.executableFile", "dokserv.exe"));
                            if (!f.exists())
                            {
                                Dlg.messageStr(env.getControlAsComponent(), "Funkce není momentálně k dispozici", JOptionPane.ERROR_MESSAGE);
                            }
                            else
                            {
                                try
                                {
                                    // predani jako pole, aby cesta s mezerami nebyla rozdelena
                                    Runtime.getRuntime().exec(new String[] { f.getPath() });
                                    // Exit is reached only after exec has returned. If exec throws
                                    // IOException, the exception is shown and the current session
                                    // stays open.
                                    System.exit(0);
                                }
                                catch (IOException ex)
                                {
                                    Dlg.exception(ex);

                                }
                            }
                        }
                    }
                });
                action.addEnv(null, null, "rootmenu", "[10]&Soubor|[900]");

                action = addSeparator();
                action.addEnv(null, null, "rootmenu", "[10]&Soubor|[910]");

                action = adda(new UIAction("Nastavení databáze", ExpIcon.DATABASE)
                {
                    public void exec(ExecEnv env)
                    {
                        DBSettings dlg = new DBSettings();
                        dlg.init();
                        dlg.setVisible(true);
                        // Return code 1 is the accepted case, the same value main checks for
                        // /config. The new settings are not applied to the running session, hence
                        // the restart notice.
                        if (dlg.getReturnCode() == 1)
                        {
                            SPDialog.messageStr("Změny se projeví až po restartu aplikace nebo po přepnutí uživatele.");
                        }
                    }
                });
                action.addEnv(null, null, "rootmenu", "[1]&Soubor|[140]");

                action = adda(new SyncModifiedFilesAction());
                action.addEnv(null, null, "rootmenu", "[1]&Soubor|[150]");

                // Shows the console log window that main created with ConsoleLogger.startInstance;
                // this action only makes that instance visible.
                action = adda(new UIAction("Protokol")
                {
                    public void exec(ExecEnv env)
                    {
                        super.exec(env);
                        ConsoleLogger.getInstance().setVisible(true);
                    }
                });
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[1]");

                action = addSeparator();
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[2]");

                action = adda(new UIAction("O aplikaci")
                {
                    public void exec(ExecEnv env)
                    {
                        super.exec(env);
                        new AppInfoWindow().setVisible(true);
                    }
                });
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[3]");

                action = addSeparator();
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[4]");

                action = adda(new UIAction("gc")
                {
                    public void exec(ExecEnv env)
                    {
                        super.exec(env);
                        // Prints the free heap bytes before and after requesting a collection,
                        // formatted with the default locale's digit grouping, for example
                        // 12,345,678 B.
                        System.out.println("Free memory before: "
                                + NumberFormat.getIntegerInstance().format(
                                        Runtime.getRuntime().freeMemory()) + " B");
                        Runtime.getRuntime().gc();
                        System.out.println("Free memory after:  "
                                + NumberFormat.getIntegerInstance().format(
                                        Runtime.getRuntime().freeMemory()) + " B");
                    }
                });
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[5]");

                action = addSeparator();
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[4]");

                action = adda(new UIAction("test enum")
                {
                    public void exec(ExecEnv env)
                    {
                        super.exec(env);
                        if (env.getControl() instanceof ElementBrowser)
                        {

                            // Takes the current child list of the browser's element panel.
                            ElementEnumeration cc =
                                    ((ElementBrowser) env.getControl()).getElementPanel(null)
                                            .getCurrentChildren();
                            System.out.println("-- Test enum - has " + cc + " with "
                                    + cc.getSize() + " children");
                            Object e = null;
                            int nofpasses = 5;
                            // Walks the whole child list five times, fetching every element
                            // through getElementAt. The fetched values are not used, so each pass
                            // only exercises element retrieval.
                            for (int i = 1; i <= nofpasses; i++)
                            {
                                System.out.println("-- pass " + i + " of " + nofpasses);
                                for (int j = 0; j < cc.getSize(); j++)
                                {
                                    e = cc.getElementAt(j);
                                    // With fewer than 100 children every item is printed;
                                    // otherwise only every hundredth index is. For example, 250
                                    // children print items 0, 100 and 200 in each pass.
                                    if (cc.getSize() < 100 || j % 100 == 0)
                                    {
                                        System.out.println("-- pass " + i + " of " + nofpasses
                                                + " item " + j);
                                    }
                                }
                            }
                        }
                    }
                });
                action.addEnv(null, "root", "rootmenu", "[1000]Nápověda|[5]");

        }
    }

    /**
     * Startup modes are chosen by main from its first argument and read inside startAuth's
     * privileged block. STARTUP_NORMAL opens the main window, and each of the others runs one
     * database repair and exits.
     */
    static final int STARTUP_NORMAL = 1;
    static final int STARTUP_FIXUSERS = 2;
    static final int STARTUP_SETCOLLATION = 3;
    static final int STARTUP_FIXRIGHTSSTRUCT = 4;
    static final int STARTUP_FIXICO = 5;
    /**
     * Shared between main and startAuth, and reset to normal at the start of main.
     */
    static int startupProcedure = STARTUP_NORMAL;

    public static void main(String[] args)
    {

        // Runs before argument handling, so it is already in effect for the dialogs shown there.
        DefaultApp.makeAppLookNice();

        startupProcedure = STARTUP_NORMAL;
        DBSettings dlg;

        // Only args[0] is inspected. No argument, or any value not matched below, leaves normal
        // startup.
        if (args.length > 0)
        {
            // nastaveni databaze
            if ("/config".equals(args[0]))
            {
                dlg = new DBSettings();
                dlg.init();
                dlg.setVisible(true);
                // Any return code other than 1 exits with 0. On 1 the configuration is re-read, so
                // DSStartup below works with the new settings.
                if (dlg.getReturnCode() != 1)
                {
                    System.exit(0);
                }
                SPConfigure.getConfig().init();
            }
            else if ("/fixusers".equals(args[0]))
            {
                // Each repair option asks for confirmation first. Declining exits with 0;
                // accepting only records the mode, and the repair itself runs after login in
                // startAuth.
                if (Dlg
                        .confirmStr(null,
                                "Bude provedena oprava uživatelů v aplikaci.\nPřejete si pokračovat?",
                                "Otázka", "OK CANCEL", JOptionPane.WARNING_MESSAGE) == Dlg.OK)
                {
                    startupProcedure = STARTUP_FIXUSERS;
                }
                else
                {
                    System.exit(0);
                }

            }
            else if ("/setcollation".equals(args[0]))
            {
                if (Dlg
                        .confirmStr(
                                null,
                                "Bude provedena úprava \"collations\" v tabulkách databáze.\nPřejete si pokračovat?",
                                "Otázka", "OK CANCEL", JOptionPane.WARNING_MESSAGE) == Dlg.OK)
                {
                    startupProcedure = STARTUP_SETCOLLATION;
                }
                else
                {
                    System.exit(0);
                }

            }
            else if ("/fixico".equals(args[0]))
            {
                if (Dlg
                        .confirmStr(
                                null,
                                "Bude provedena úprava IČO v kontaktech.\nPřejete si pokračovat?",
                                "Otázka", "OK CANCEL", JOptionPane.WARNING_MESSAGE) == Dlg.OK)
                {
                    startupProcedure = STARTUP_FIXICO;
                }
                else
                {
                    System.exit(0);
                }

            }
            else if ("/fixrights".equals(args[0]))
            {
                if (Dlg
                        .confirmStr(
                                null,
                                "Bude provedena oprava struktury oprávnění složek.\nPřejete si pokračovat?",
                                "Otázka", "OK CANCEL", JOptionPane.WARNING_MESSAGE) == Dlg.OK)
                {
                    startupProcedure = STARTUP_FIXRIGHTSSTRUCT;
                }
                else
                {
                    System.exit(0);
                }

            }
            else if ("/?".equals(args[0]) || "-h".equals(args[0]))
            {
                // Help prints the options and exits with 1 before any startup or login happens.
                System.out
                        .println("Dokument Server ("
                                + SPConfigure.getConfig().getCommon("loader.build.text") + ")");
                System.out.println("Vzorova Firma, s.r.o.  http://www.vendor.example/");
                System.out
                        .println("--------------------------------------------------------");
                System.out.println("  /?            - Tato nápověda");
                System.out.println("  /config       - Nastavení databáze");
                System.out.println("  /fixusers     - Opraví uživatelů");
                System.out.println("  /fixrights    - Opraví struktury oprávnění");
                System.out.println("  /setcollation - Opraví collation v tabulkach");
                System.out.println("  /fixico       - Nastaví IČO podadresám dle rodiče");
                System.out.println();
                System.exit(1);
            }

        }

        try
        {
            // A failure in startup ends the process with code 3, with nothing shown or logged
            // here.
            DSStartup.start();
        }
        catch (Exception ex)
        {
            System.exit(3);
        }

        // Started before login; the Protokol action later only makes this instance visible.
        ConsoleLogger.startInstance("ds");
        startAuth();
    }

    /**
     * Holds the context after a successful login; it is set only by startAuth.
     */
    private static LoginContext loginContext = null;

    /**
     * Logs in through the JAAS configuration named "dokserv" with the custom login form. The
     * version check and the selected startup procedure then run as the authenticated subject. A
     * login failure shows its message and ends the program with 1, without opening a window.
     */
    public static void startAuth()
    {

        Subject subject = new Subject();
        try
        {

            CallbackHandler cbh = new SPCallBackHandler(new DSLoginForm());

            // Must come before the LoginContext constructor, because JAAS looks up the named
            // configuration entry when the context is built.
            SPAuthConfiguration.useInsteadOfDefault();
            loginContext = new LoginContext("dokserv", subject, cbh);
            loginContext.login();

            // Everything after login runs inside this block as the authenticated subject.
            Subject.doAsPrivileged(subject, new PrivilegedAction()
            {
                public Object run()
                {
                    // Registers the current default connection under the name dokserv.
                    // initStatusBar later fetches it by that name, so this has to happen before
                    // startApp builds the window.
                    DefaultApp.putConn("dokserv",
                            DefaultApp.getConn());
                    Subject.getSubject(AccessController.getContext());

                    // zde se provede check verze a po kliku na updatovat
                    // a patrici databazi dokserv se spusti Update appka

                    Updater.updateVersionInfo();
                    if (!AppVersion.compareAppVersionWithDB("DS"))
                    {
                        int response =
                                CustomDialog
                                        .show(null,
                                                "Verze klienta není kompatibilní s připojenou databází.\n Prosím aktualizujte vašeho klienta na novší verzi nebo ukončete aplikaci.",
                                                new String[]
                                                {
                                                        "Provést aktualizaci", "Ukončit"
                                                });
                        // Response 1 is the second button, which exits with 0. Any other response
                        // starts the updater and then exits with 0, so a client that fails the
                        // version check never reaches the main window.
                        if (response == 1)
                        {
                            System.exit(0);
                        }
                        Updater.runUpdater();
                        System.exit(0);
                    }

                    // Normal mode opens the main window. Each repair mode runs one database
                    // routine, asks for a restart and exits with 0, or shows the error and exits
                    // with 1, so repair runs never open the window.
                    if (startupProcedure == STARTUP_NORMAL)
                    {
                        startApp();
                    }
                    else if (startupProcedure == STARTUP_FIXUSERS)
                    {
                        try
                        {
                            DBUtil.fixUsers();
                            Dlg.messageStr("Oprava uživatelů byla provedena. Prosím, spusťte aplikaci znova.");
                            System.exit(0);
                        }
                        catch (Exception ex)
                        {
                            Dlg.exception(ex);
                            System.exit(1);
                        }
                    }
                    else if (startupProcedure == STARTUP_SETCOLLATION)
                    {
                        try
                        {
                            DBUtil.setCollation();
                            Dlg.messageStr("Nastavení collation bylo provedeno. Prosím, spusťte aplikaci znova.");
                            System.exit(0);
                        }
                        catch (Exception ex)
                        {
                            Dlg.exception(ex);
                            System.exit(1);
                        }
                    }
                    else if (startupProcedure == STARTUP_FIXRIGHTSSTRUCT)
                    {
                        try
                        {
                            DBUtil.fixRightsStructure();
                            Dlg.messageStr("Oprava oprávnění provedena. Prosím, spusťte aplikaci znova.");
                            System.exit(0);
                        }
                        catch (Exception ex)
                        {
                            Dlg.exception(ex);
                            System.exit(1);
                        }
                    }
                    else if (startupProcedure == STARTUP_FIXICO)
                    {
                        try
                        {
                            AdresarAPIDB.fixICO();
                            Dlg.messageStr("Oprava ICO byla provedena. Prosím, spusťte aplikaci znova.");
                            System.exit(0);
                        }
                        catch (Exception ex)
                        {
                            Dlg.exception(ex);
                            System.exit(1);
                        }
                    }

                    return null;
                }
            }, null);

        }
        catch (Exception loginException)
        {
            // Login failures, and unchecked exceptions escaping the privileged block, end here:
            // the message is shown and the process exits with code 1.
            SPDialog.messageStr(loginException.toString());
            loginException.printStackTrace();
            System.exit(1);
        }
    }

    /**
     * Opens the main window after a normal login. It logs the login event, sets up search, shows
     * the window at DOKSERVMAIN and only then starts the watchdog; it relies on startAuth having
     * registered the dokserv connection.
     */
    static void startApp()
    {
        // logování přihlášení do systému
        LogToolkit.getDefaultLogBook().log("Přihlášení do systému", "I",
                "security", "login");
        // cile podrobneho hledani (Soubor | Rozsirene hledani): dokumenty a adresar, oba vybrane
        SearchEngine se = SearchEngine.getDefaultInstance();
        se.addSearchTarget(new DokumentySearchTarget());
        se.addSearchTarget(new AdresarSearchTarget());
        se.setSearchTargets(se.getSearchTargetsAll());
        DokServ win = new DokServ();
        win.setWindowName("mainwindow");

        try
        {
            // Failures in this block are shown to the user but do not stop the window from
            // opening. This includes a ClassCastException when the tree panel's visual is not a
            // TreeExplorerVisual.
            win.setElement(DSAPI.getAppHierAPI().getHierElement("DOKSERVMAIN"));
            TreeExplorerVisual tree =
                    (TreeExplorerVisual) win.getElementPanel("treepanel").getMainVisual();
            // Row 1 is the first row below the tree's top row. It is expanded only if the tree has
            // that many visible rows.
            TreePath p = tree.getPathForRow(1);
            if (p != null)
            {
                tree.expandPath(p);
            }
        }
        catch (Exception ex)
        {
            SPDialog.exception(ex);
        }

        Watchdog.getInstance().addTask(MessageReceiverWatchdogTask.getInstance());
        Watchdog.getInstance().addTask(CalendarWatchdogTask.getInstance());
        Watchdog.getInstance().addTask(ThisComputerWatchdogTask.getInstance());

        win.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        // When customization.stable is not 1, the title becomes Test, which the setTitle override
        // extends with the login, for example "Test (x)".
        if(!DokservCustomizations.isStable()) {
            win.setTitle("Test");
        }
        win.setVisible(true);
        // mainWindow is assigned only after the window is shown; before that, and in repair modes,
        // it stays null.
        mainWindow = win;
        // Started last, after all three tasks are registered, the window exists and mainWindow is
        // set.
        Watchdog.getInstance().start();

    }

    public static DokServ mainWindow;

    /**
     * Adds a connection monitor panel that watches both the element panel and the tree panel. It
     * is registered as the listener of the connection named dokserv, so the window must be built
     * after startAuth's putConn.
     */
    @Override
    public void initStatusBar(ExplorerStatusBar sb, ExplorerManager manager)
    {
        super.initStatusBar(sb, manager);
        cmStatusBarPanel =
                new ConnectionMonitorStatusBarPanel(new ExplorerVisual[]
                {
                        getElementPanel(), getTreePanel()
                });
        DefaultApp.getConn("dokserv").setConnectionListener(
                cmStatusBarPanel);
        cmStatusBarPanel.setAlignment(2);
        cmStatusBarPanel.setPosition(1);
        sb.add(cmStatusBarPanel);
    }

    /**
     * Null until initStatusBar runs.
     */
    ConnectionMonitorStatusBarPanel cmStatusBarPanel;

    public ConnectionMonitorStatusBarPanel getConnectionMonitorStatusBarPanel()
    {
        return cmStatusBarPanel;
    }

}
