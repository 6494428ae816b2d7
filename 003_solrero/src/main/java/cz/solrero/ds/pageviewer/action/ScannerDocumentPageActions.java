/*
 * Provides the page-level actions of a scanner document: adding a new page before or after a page,
 * replacing a page's content from a file or the scanner, printing, and removing pages. init
 * registers them in the popup menu, with removal under multipopup. Each exec accepts either a page
 * reference or a document reference. A document reference must come from a ScannerDocumentWindow,
 * and the action then reads the selection from the ImagePageForm thumbnail panel. Page edits go
 * through the owning IScannerDocument: addPage, then renumberPage, then putConfirm.
 */
package cz.solrero.ds.pageviewer.action;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionSeparator;
import cz.solrero.ds.pageviewer.IScannerDocument;
import cz.solrero.ds.pageviewer.IScannerDocumentPage;
import cz.solrero.ds.pageviewer.ui.ImagePageForm;
import cz.solrero.ds.pageviewer.ui.PrintScannerDocumentForm;
import cz.solrero.ds.pageviewer.ui.PrintScannerDocumentWindow;
import cz.solrero.ds.pageviewer.ui.ScannerDocumentForm;
import cz.solrero.ds.pageviewer.ui.ScannerDocumentWindow;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.ui.ElementPanel;
import cz.solrero.tools.Stopwatch;
import cz.solrero.tools.StringUtils;
import cz.solrero.ui.Dlg;

import javax.swing.JOptionPane;

public class ScannerDocumentPageActions extends UIActionEnumeration {
    public static final String ID_REMOVE_PAGE = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.remove.page";
    public static final String ID_APPEND_PAGE_BEFORE = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.append.page.before";
    public static final String ID_APPEND_PAGE_FOR = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.append.page.for";
    public static final String ID_PRINT_PAGE = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.print.page";
    public static final String ID_PDF_PAGE = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.pdf.page";
    public static final String ID_CHANGE_SCAN = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.change.scan";
    public static final String ID_CHANGE_IMAGE = "cz.solrero.tools.pageviewer.action.PageDescriptorActions.change.image";
    /**
     * Popup submenu labels. Both add actions share the first and both change actions share the
     * second, so each pair is grouped.
     */
    private static final String ENV_PARAMS_ADD_PAGE = "Přidat stránku|";
    private static final String ENV_PARAMS_EDIT_PAGE = "Změnit";

    @Override
    public void init() {
        a = adda(new AppendPageBefore());
        a.addEnv(null, "properties", "popupmenu", ENV_PARAMS_ADD_PAGE);

        a = adda(new AppendPageFor());
        a.addEnv(null, "properties", "popupmenu", ENV_PARAMS_ADD_PAGE);

        a = adda(new ChangePageImage());
        a.addEnv(null, "properties", "popupmenu", ENV_PARAMS_EDIT_PAGE);

        a = adda(new ChangePageScan());
        a.addEnv(null, "properties", "popupmenu", ENV_PARAMS_EDIT_PAGE);

        a = adda(new PrintPage());
        a.addEnv(null, "properties", "popupmenu");

        a = adda(new PrintPages());
        a.addEnv(null, "properties", "popupmenu");

        a = adda(new UIActionSeparator());
        a.addEnv(null, "properties", "popupmenu");

        a = adda(new RemoveAction());
        // Only RemoveAction is registered for multipopup, which matches its exec handling every
        // selected element rather than one.
        a.addEnv(null, "properties", "multipopup");
    }

    public static class AppendPageBefore extends UIAction {
        public AppendPageBefore() {
            super();
            setName("Před tuto stránku");
            setId(ID_APPEND_PAGE_BEFORE);
        }

        @Override
        public void exec(ExecEnv env) {
            // The outer timer spans the whole exec and the inner one only super.exec; each start
            // and stop pair uses the same name.
            Stopwatch.start("AppendPageBefore");
            Stopwatch.start("exec");
            super.exec(env);
            Stopwatch.stop("exec");
            if (env.getRef() instanceof IScannerDocumentPage) {
                IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();
                addPageBefore(page);
            } else if (env.getRef() instanceof IScannerDocument) {
                // A document reference is expected only from a ScannerDocumentWindow, whose form
                // is cast to ScannerDocumentForm; any other control makes these casts throw.
                ScannerDocumentForm form = (ScannerDocumentForm) ((ScannerDocumentWindow) env.getControlAsComponent()).getForm();
                // Only the image view has a thumbnail panel; with any other inner panel, nothing
                // is added.
                if (form.getInnerPanel() instanceof ImagePageForm) {
                    ElementPanel formImage = ((ImagePageForm) form.getInnerPanel()).getThumbNailPanel();
                    Element[] elements = formImage.getSelectedElements();
                    if (elements != null && elements.length > 0) {
                        // With several thumbnails selected, the new page goes before the last
                        // element of the returned selection.
                        addPageBefore((IScannerDocumentPage) elements[elements.length - 1]);
                    }
                }
            }
            Stopwatch.stop("AppendPageBefore");
        }

        /**
         * Creates a page through the document, inserts it at the old page's index, renumbers and
         * confirms. An index of 0 is raised to 1, so pages at index 0 and index 1 both lead to
         * addPage(1, ...), while a page at index 3 gives addPage(3, ...). A putConfirm failure is
         * only printed, and the page already added by addPage is not removed here.
         */
        private void addPageBefore(IScannerDocumentPage oldPage) {
            IScannerDocument scannerDocument = oldPage.getScannerDocument();
            IScannerDocumentPage pageDesriptor = scannerDocument.getNewDocumentPage();
            int index = scannerDocument.getIndexElement(oldPage);
            if (index == 0) {
                index = 1;
            }
            scannerDocument.addPage(index, pageDesriptor);
            scannerDocument.renumberPage();
            try {
                scannerDocument.putConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static class AppendPageFor extends UIAction {
        public AppendPageFor() {
            super();
            setName("Za tuto stránku");
            setId(ID_APPEND_PAGE_FOR);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocumentPage) {
                IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();
                addPageFor(page);
            } else if (env.getRef() instanceof IScannerDocument) {
                ScannerDocumentForm form = (ScannerDocumentForm) ((ScannerDocumentWindow) env.getControlAsComponent()).getForm();
                if (form.getInnerPanel() instanceof ImagePageForm) {
                    ElementPanel formImage = ((ImagePageForm) form.getInnerPanel()).getThumbNailPanel();
                    Element[] elements = formImage.getSelectedElements();
                    if (elements != null && elements.length > 0) {
                        IScannerDocumentPage newElement = addPageFor((IScannerDocumentPage) elements[elements.length - 1]);
                        // Only the document branch moves the thumbnail selection to the new page;
                        // the page-reference branch leaves the selection alone.
                        formImage.setSelectedElement(newElement, null);
                    }
                }
            }
        }

        /**
         * Inserts the new page at the old page's index plus 2, so a page at index 3 gives
         * addPage(5, ...) and the first page gives addPage(2, ...). It then renumbers and confirms
         * as addPageBefore does, and returns the new page so the caller can select it.
         */
        private IScannerDocumentPage addPageFor(IScannerDocumentPage oldPage) {
            IScannerDocument scannerDocument = oldPage.getScannerDocument();
            IScannerDocumentPage pageDesriptor = scannerDocument.getNewDocumentPage();
            scannerDocument.addPage(scannerDocument.getIndexElement(oldPage) + 2, pageDesriptor);
            scannerDocument.renumberPage();
            try {
                scannerDocument.putConfirm();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageDesriptor;
        }
    }

    public static class RemoveAction extends UIAction {
        public RemoveAction() {
            super();
            setName("Odstranit stránku");
            setIcon(ExpIcon.DELETE_ICON);
            setId(ID_REMOVE_PAGE);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            // Pages come from getRefElements for a page reference, or from the thumbnail selection
            // for a document reference. With neither, or with an empty selection, exec returns
            // without asking.
            Element[] pages = null;
            if (env.getRef() instanceof IScannerDocumentPage) {
                pages = env.getRefElements();
            } else if (env.getRef() instanceof IScannerDocument) {
                ScannerDocumentForm form = (ScannerDocumentForm) ((ScannerDocumentWindow) env.getControlAsComponent()).getForm();
                if (form.getInnerPanel() instanceof ImagePageForm) {
                    ElementPanel formImage = ((ImagePageForm) form.getInnerPanel()).getThumbNailPanel();
                    pages = formImage.getSelectedElements();
                }
            }
            if (pages == null || pages.length == 0) {
                return;
            }

            int result = 0;
            if (pages.length == 1) {
                // For one page, the prompt includes the reference's description; for several
                // pages, a generic prompt is used.
                result = Dlg.confirmStr(env.getControlAsComponent(), "Přejete si odstranit stránku " + StringUtils.removeNull(env.getRef().getDescription()), "Odstranit stránku", "YES NO", JOptionPane.QUESTION_MESSAGE);
            } else {
                result = Dlg.confirmStr(env.getControlAsComponent(), "Přejete si odstranit označené stránky ", "Odstranit stránky", "YES NO", JOptionPane.QUESTION_MESSAGE);
            }
            // 4 = YES
            if (result == Dlg.YES) {
                try {
                    // The document is taken from the first page only, and putConfirm runs once
                    // after all deletes. An exception from any delete or cast stops the loop,
                    // skips putConfirm and is only printed.
                    IScannerDocument scannerDocument = null;
                    for (Element element : pages) {
                        if (scannerDocument == null) {
                            scannerDocument = ((IScannerDocumentPage) element).getScannerDocument();
                        }
                        ((IScannerDocumentPage) element).delete();
                    }
                    scannerDocument.putConfirm();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    public static class PrintPage extends UIAction {
        public PrintPage() {
            super();
            setName("Tisknout tuto  stránku");
            setId(ID_PRINT_PAGE);
            setIcon(ExpIcon.PRINT);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocumentPage) {
                IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();
                // Opens the print window for the whole document, preset to this page: the page's
                // number goes into the page-selection field, and the button from getStrankyButton
                // is selected.
                PrintScannerDocumentWindow window = new PrintScannerDocumentWindow(true);
                ((PrintScannerDocumentForm) window.getForm()).getSelectPagesField().setText(page.getPageNumber().toString());
                window.setElement(page.getScannerDocument());
                ((PrintScannerDocumentForm) window.getForm()).getStrankyButton().setSelected(true);
                window.setVisible(true);
            }
        }

    }

    public static class PrintPages extends UIAction {
        public PrintPages() {
            super();
            setName("Tisk");
            setId(ID_PDF_PAGE);
            setIcon(ExpIcon.PRINT);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocumentPage) {
                IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();

                // Unlike PrintPage, no page range is preset, so the window opens with its default
                // selection for the page's document.
                PrintScannerDocumentWindow window = new PrintScannerDocumentWindow(true);
                window.setElement(page.getScannerDocument());
                window.setVisible(true);
            }
        }

    }

    public static class ChangePageImage extends UIAction {
        public ChangePageImage() {
            super();
            setName("Ze souboru");
            setId(ID_CHANGE_IMAGE);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocumentPage) {
                IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();
                // Replacement is delegated to ScannerDocumentToolsActions.replaceFileImage with
                // null as its second argument. A document reference uses the last selected
                // thumbnail, as in AppendPageBefore.
                ScannerDocumentToolsActions.replaceFileImage(page, null);
            } else if (env.getRef() instanceof IScannerDocument) {
                ScannerDocumentForm form = (ScannerDocumentForm) ((ScannerDocumentWindow) env.getControlAsComponent()).getForm();
                if (form.getInnerPanel() instanceof ImagePageForm) {
                    ElementPanel formImage = ((ImagePageForm) form.getInnerPanel()).getThumbNailPanel();
                    Element[] elements = formImage.getSelectedElements();
                    if (elements != null && elements.length > 0) {
                        ScannerDocumentToolsActions.replaceFileImage((IScannerDocumentPage) elements[elements.length - 1],null);
                    }
                }
            }
        }

    }

    public static class ChangePageScan extends UIAction {
        public ChangePageScan() {
            super();
            setName("Naskenovat");
            setId(ID_CHANGE_IMAGE);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (env.getRef() instanceof IScannerDocumentPage) {
                IScannerDocumentPage page = (IScannerDocumentPage) env.getRef();
                // Scanning is delegated to ScannerDocumentToolsActions.addContentPageFromScanner,
                // with the same page resolution as ChangePageImage.
                ScannerDocumentToolsActions.addContentPageFromScanner(page);
            } else if (env.getRef() instanceof IScannerDocument) {
                ScannerDocumentForm form = (ScannerDocumentForm) ((ScannerDocumentWindow) env.getControlAsComponent()).getForm();
                if (form.getInnerPanel() instanceof ImagePageForm) {
                    ElementPanel formImage = ((ImagePageForm) form.getInnerPanel()).getThumbNailPanel();
                    Element[] elements = formImage.getSelectedElements();
                    if (elements != null && elements.length > 0) {
                        ScannerDocumentToolsActions.addContentPageFromScanner((IScannerDocumentPage) elements[elements.length - 1]);
                    }
                }
            }
        }

    }

}
