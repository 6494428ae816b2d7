/*
 * Builds the toolbar and Soubor-menu entries of an e-mail form: send, a separator, picking
 * recipients from the address book, attaching a file, and a closing separator. Each entry is
 * placed twice, once in the menu and once in the toolbar.
 */
package cz.solrero.ds;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.std.SaveCloseAction;
import cz.solrero.ds.adresar.ui.AdresarKontaktPicker;
import cz.solrero.ds.ui.EmailForm;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementFormWindow;
import cz.solrero.explorer.ElementPickerEvent;
import cz.solrero.explorer.ElementPickerListener;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.adresar.AdresarKontaktElement;

/**
 * Akce pro EmailElement.
 */
public class EmailElementActions extends UIActionEnumeration {
  public EmailElementActions() {
    super();
  }

  public void init() {
    // Sending reuses the standard save-and-close action, renamed and given the e-mail icon.
    UIAction action = adda(new SaveCloseAction());
      action.setName("Odeslat");
      action.setIcon(ExpIcon.EMAIL);
      // The bracket numbers 1 to 5 in the menu paths and the toolbar values -5 to -1 give the five
      // entries the same sequence in both places.
      action.addEnv( null,null,"rootmenu","&Soubor|[1]");
      action.addEnv( null,null,"toolbar",-5);
    action = addSeparator();
      action.addEnv( null,null,"rootmenu","&Soubor|[2]");
      action.addEnv( null,null,"toolbar",-4);
    action = adda(new EmailElementActions.PridatKontaktyAction());
      action.addEnv( null,null,"rootmenu","&Soubor|[3]");
      action.addEnv( null,null,"toolbar",-3);
    action = adda(new EmailForm.PridatPrilohu());
      action.setName("Přiložit");
      action.addEnv( null,null,"rootmenu","&Soubor|[4]");
      action.addEnv( null,null,"toolbar",-2);
    action = addSeparator();
      action.addEnv( null,null,"rootmenu","&Soubor|[5]");
      action.addEnv( null,null,"toolbar",-1);
  }

  public static class OdeslatAction extends UIAction {
    public OdeslatAction() {
      setName("Odeslat");
    }
    public void exec(ExecEnv env) {
      super.exec(env);
    }
  }

  /**
   * Kontakty vybrane v adresari se pridaji k prijemcum (Komu); kontakt bez e-mailu se preskoci.
   */
  public static class PridatKontaktyAction extends UIAction {
    public PridatKontaktyAction() {
      setName("Kontakty");
      setIcon(AdresarKontaktElement.kontaktIcon);
    }
    public void exec(ExecEnv env) {
      super.exec(env);
      // The action expects to run in an ElementFormWindow whose form is an EmailForm; the casts
      // fail otherwise.
      final EmailForm form = (EmailForm) ((ElementFormWindow) env.getControl()).getForm();
      AdresarKontaktPicker picker = new AdresarKontaktPicker();
      picker.addPickerListener(new ElementPickerListener() {
        public void elementsPicked(ElementPickerEvent e) {
          Element[] sel = e.getSourcePicker().getSelectedElements();
          // A null field counts as empty. Example: a field of "a@x " and two picked contacts with
          // b@y and c@z give "a@x, b@y, c@z"; starting from an empty field, the first address gets
          // no leading comma.
          String to = form.getTo() == null ? "" : form.getTo().trim();
          for (int i = 0; i < sel.length; i++)
            if (sel[i] instanceof AdresarKontaktElement && ((AdresarKontaktElement) sel[i]).get("A001_EMAIL") != null)
              to += (to.equals("") ? "" : ", ") + ((AdresarKontaktElement) sel[i]).gets("A001_EMAIL");
          form.setTo(to);
        }
      });
      // The listener is registered before the picker is shown, so the choice made there reaches
      // the form.
      picker.setVisible(true);
    }
  }

}
