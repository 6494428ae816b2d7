/*
 * Defines the actions of the scanner-document window's File and Page menus and toolbar. init
 * registers view, print, save and close with toolbar positions and File-menu paths, and reuses
 * page actions from ScannerDocumentPageActions in the Page menu. Each action's exec works on the
 * IScannerDocument held in the ExecEnv reference. Print and save share printOrSavePerform, which
 * sends pdfPages documents straight to the print form and opens a print window for other types.
 * View syncs the first page's file from remote to local and passes a DownloadFinishTask, which
 * opens the file when it runs under the sync task.
 */
package cz.solrero.ds.pageviewer.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.CloseAction;
import cz.solrero.ds.dok.LocalDocument;
import cz.solrero.ds.dok.SyncOperation;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.ScannerDocumentType;
import cz.solrero.ds.pageviewer.ui.PrintScannerDocumentForm;
import cz.solrero.ds.pageviewer.ui.PrintScannerDocumentWindow;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.ui.CustomDialog;
import cz.solrero.ui.Dlg;

import java.io.File;
import java.util.ArrayList;

public class ScannerDocumentActions extends UIActionEnumeration {
    public static final String ID_PRINT_PAGES = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.print.pages";
    public static final String ID_SAVE_PAGES = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.save.pages";
    public static final String ID_SAVE = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.save";
    public static final String ID_SAVECLOSE = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.saveclose";
    public static final String ID_VIEW_PAGES = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.view.pages";
    public static final String ID_NEW_PAGE_FILE = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.new.page.file";
    public static final String ID_NEW_PAGE_SCAN = "cz.solrero.tools.pageviewer.action.ScannerDocumentActions.new.page.scan";
    /**
     * Menu path prefixes. Each ends with '|', so another segment can be appended, as in
     * ENV_PARAMS_FILE + "[3]" or ENV_PARAMS_PAGE + ENV_PARAMS_ADD_PAGE, which puts the entry
     * beneath that level.
     */
    private static final String ENV_PARAMS_FILE = "[1]&Soubor|";
    private static final String ENV_PARAMS_PAGE = "[2]Stránka|";
    private static final String ENV_PARAMS_ADD_PAGE = "[8]&Přidat stránku|";
    private static final String ENV_PARAMS_CHANGE_PAGE = "[10]&Změnit obsah|";
    /**
     * Keys passed to addSeparator. ID_SEPARATOR_REMOVE goes before the remove action in the Page
     * menu, and ID_SEPARATOR_CLOSE goes before close in the File menu and toolbar.
     */
    public static final Object ID_SEPARATOR_REMOVE = "separator.removeAction";
    public static final Object ID_SEPARATOR_CLOSE = "separator.closeAction";
    public static final Object ID_SEPARATOR_SAVE = "separator.saveAction";

    @Override
    public void init() {
        // Toolbar positions 1 to 3, 8 and 9 place view, print and save first, then the separator,
        // then close; keep these numbers in step when adding items.
        a = adda(new ViewPages());
        // Each File action is registered twice: once with a toolbar position and once with a
        // File-menu path.
        a.addEnv("ScannerDocumentWindow", "properties", "toolbar", 1);
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_FILE + "[1]");

        a = adda(new PrintPages());
        a.addEnv("ScannerDocumentWindow", "properties", "toolbar", 2);
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_FILE + "[2]");

        a = adda(new SavePages());
        a.addEnv("ScannerDocumentWindow", "properties", "toolbar", 3);
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_FILE + "[3]");

        a = addSeparator(ID_SEPARATOR_CLOSE);
        a.addEnv("ScannerDocumentWindow", "properties", "toolbar", 8);
        // The separator and the close entry register their menu path with a null first argument,
        // unlike the entries scoped to ScannerDocumentWindow.
        a.addEnv(null, "properties", "rootmenu", ENV_PARAMS_FILE + "[6]");

        a = adda(new CloseAction());
        a.addEnv("ScannerDocumentWindow", "properties", "toolbar", 9);
        a.addEnv(null, "properties", "rootmenu", ENV_PARAMS_FILE + "[7]");

        // Page-level actions are reused here with a document as their reference. In that case they
        // work on the window's thumbnail selection: the last selected page, or all selected pages
        // for removal.
        a = adda(new ScannerDocumentPageActions.AppendPageBefore());
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_PAGE + ENV_PARAMS_ADD_PAGE);

        a = adda(new ScannerDocumentPageActions.AppendPageFor());
        // Shares the add-page path with AppendPageBefore, so both appear under the same submenu.
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_PAGE + ENV_PARAMS_ADD_PAGE);

        a = adda(new ScannerDocumentPageActions.ChangePageImage());
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_PAGE + ENV_PARAMS_CHANGE_PAGE);

        a = adda(new ScannerDocumentPageActions.ChangePageScan());
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_PAGE + ENV_PARAMS_CHANGE_PAGE);

        a = addSeparator(ID_SEPARATOR_REMOVE);
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_PAGE + "[16]");

        a = adda(new ScannerDocumentPageActions.RemoveAction());
        a.addEnv("ScannerDocumentWindow", "properties", "rootmenu", ENV_PARAMS_PAGE + "[18]");
    }

    public static class NewFilePage extends UIAction {
        public NewFilePage() {
            super();
            setName("Nová ze souboru");
            setId(ID_NEW_PAGE_FILE);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            CustomDialog.show(null, "Nová ze souboru", null);
        }

    }

    public static class NewFileScan extends UIAction {
        public NewFileScan() {
            super();
            setName("Nová naskenováním");
            setId(ID_NEW_PAGE_SCAN);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            CustomDialog.show(null, "Nová naskenovani", null);
        }

    }

    /**
     * Prints the referenced document through printOrSavePerform; any other reference type is
     * ignored.
     */
    public static class PrintPages extends UIAction {
        public PrintPages() {
            super();
            setName("Tisk");
            setIcon(ExpIcon.PRINT);
            setId(ID_PRINT_PAGES);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocument) {
                IScannerDocument page = (IScannerDocument) env.getRef();
                printOrSavePerform(page, true);
            }
        }

    }

    /**
     * Same flow as PrintPages, but calls printOrSavePerform with print set to false, so the form
     * or window is created in its non-print mode.
     */
    public static class SavePages extends UIAction {
        public SavePages() {
            super();
            setName("Uložit stránky");
            setId(ID_SAVE_PAGES);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocument) {
                IScannerDocument page = (IScannerDocument) env.getRef();
                printOrSavePerform(page, false);
            }
        }

    }

    public static class ViewPages extends UIAction {
        public ViewPages() {
            super();
            setName("Zobrazit");
            setId(ID_SAVE_PAGES);
            setIcon(ExpIcon.PREVIEW_ICON);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            IScannerDocument page = (IScannerDocument) env.getRef();
            try {
                // Only the first page's local document is synced. An empty page list makes get(0)
                // throw, and the catch below only prints that, as it does any sync failure.
                if (page != null && page.getPages() != null && page.getPages().get(0) != null) {
                    LocalDocument ld = page.getPages().get(0).getFileLocalDocument();
                    if (ld != null) {
                        // Copies remote to local. DownloadFinishTask opens the file once it runs
                        // with the sync task as its parent.
                        ld.sync(SyncOperation.REMOTE_TO_LOCAL, new DownloadFinishTask());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * For documents of type pdfPages, only the first page's image file goes to
     * PrintScannerDocumentForm.perform, with no window, and a failure there is only printed. Any
     * other type opens a PrintScannerDocumentWindow for the whole document, created in print mode
     * when print is true.
     */
    private static void printOrSavePerform(IScannerDocument document, boolean print) {
        if (document.getScannerDocumentPagesType().equals(ScannerDocumentType.pdfPages)) {
            ArrayList<File> files=new ArrayList<File>();
            files.add(document.getPages().get(0).getImage());
            try {
                PrintScannerDocumentForm.perform(files, document, print, false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PrintScannerDocumentWindow window = new PrintScannerDocumentWindow(print);
            window.setElement(document);
            window.setVisible(true);
        }
    }

    /**
     * Commits the referenced document with putConfirmCommit. A failure is only printed, so the
     * user gets no message and the window stays as it is.
     */
    public static class SaveDocumentAction extends UIAction {
        public SaveDocumentAction() {
            super();
            setName("Uložit");
            setId(ID_SAVE);
            setIcon(ExpIcon.SAVE);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocument) {
                IScannerDocument page = (IScannerDocument) env.getRef();
                try {
                    page.putConfirmCommit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Like SaveDocumentAction, but a failed commit is reported with Dlg.exception instead of the
     * console.
     */
    public static class SaveCloseDocumentAction extends UIAction {
        public SaveCloseDocumentAction() {
            super();
            setName("Uložit a zavřít");
            setId(ID_SAVECLOSE);
        }

        @Override
        public void exec(ExecEnv env) {
            // The window is hidden only when the commit succeeds; a failed commit shows the error and
            // leaves it open.
            super.exec(env);
            if (env.getRef() instanceof IScannerDocument) {
                IScannerDocument page = (IScannerDocument) env.getRef();
                try {
                    page.putConfirmCommit();
                } catch (Exception e) {
                    Dlg.exception(e);
                    return;
                }
                env.getControlAsComponent().setVisible(false);
            }
        }
    }

}
