/*
 * Builds the window for entering a new document, whose two form tabs share one tabbed visual. That
 * visual's apply step first runs the inherited apply and stops on failure. It then fills a missing
 * folder from the current user's home folder, stores the document, and fires change events to the
 * document and its parent. When the form asks for a hand-over, it also stores the hand-over record
 * and sends its notification. createNewDocument is the entry point: it builds a named document,
 * optionally fills it from a shipment, and shows the window bound to it.
 */
package cz.solrero.ds.dok.ui;

import cz.solrero.actions.ExecEnv;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.dok.Document;
import cz.solrero.ds.po.POZasilka;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.PropertyElementEditToolkit;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.integ.postoffice.ZasilkaInteg;

public class CreateNewDocumentWindow extends ElementFormFrame
{

  CreateNewDocumentForm form = new CreateNewDocumentForm();
  CreateNewDocumentMoreForm moreForm = new CreateNewDocumentMoreForm();

  TabbedFormExplorerVisual tabs =
          new TabbedFormExplorerVisual(new FormExplorerVisual[] {form, moreForm}) {
            public boolean apply() throws Exception
            {
              boolean ret = super.apply();
              if (!ret) return false;

              if (ret && getElement() instanceof Document) {
                Document d = (Document)getElement();
                // A document without a folder would be stored nowhere, so it falls back to the
                // current user's home folder before put() runs.
                if (d.getFolderId() == null)
                  d.setFolderId(AppContext.getDefaultInstance().getCurrentUser().getHomeFolderId());
                d.put();
                d.fireElementChanged(new ElementEvent(d));
                // The parent is told its children changed so that lists showing the parent pick up
                // the new document.
                if (d.getParentElement() != null)
                  d.getParentElement().fireElementChildrenChanged(new ElementEvent(d.getParentElement()));
                // The hand-over record is linked to the saved document and stored before the
                // notification is sent, so the notification refers to a stored record.
                if (form.isPredat()) {
                  form.getPse().setDocument(d);
                  form.getPse().put();
                  // Send the notification in a background thread
                  new Thread() {
                    public void run() {
                      form.getPse().sendNotification();
                    }
                  }.start();
                }
              }

              return true;
            }
          };

  public CreateNewDocumentWindow()
  {
    super("createNewDocumentWindow", "newdoc");
    setSize(730, 600);
    setActions(getSaveCancelActions(new ExecEnv(getWindowName(), getWindowClass(), "rootmenu")));
    setResizable(false);
    setForm(tabs);
  }

  public static void createNewDocument(ZasilkaInteg zasilka)
  {
    // Initialises the API before any Document is constructed.
    DSAPI.ensureInit();

    Document d = new Document();
    d.setName("Nový dokument");

    if (zasilka != null) {
      POZasilka pozasilka = new POZasilka(zasilka);

      // Copies each property named by the shipment model from the wrapped shipment into the
      // document, passing the "D002_" prefix to the toolkit.
      PropertyElementEditToolkit.copy(pozasilka, d, POZasilka.POZasilkaModel.instance.getPropertyNames(), "D002_");
    }
    CreateNewDocumentWindow newWindow = new CreateNewDocumentWindow();
    newWindow.setElement(d);
    newWindow.setVisible(true);
  }
}
