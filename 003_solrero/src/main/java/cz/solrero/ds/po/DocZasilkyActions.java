/*
 * Builds the toolbar actions for a DocZasilkyElement: a refresh action, a separator and an action
 * that opens POCreateZasilkaWindow for the element's document. Both actions do their work only
 * when the ExecEnv reference is a DocZasilkyElement. Otherwise they return after super.exec.
 */
package cz.solrero.ds.po;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ExpIcon;

public class DocZasilkyActions extends UIActionEnumeration {
    @Override
    public void init() {
        UIAction action;

        action = adda(new AktualizujAction());
        action.addEnv(null, "properties", "toolbar", Integer.valueOf(30));

        action = addSeparator();
        // The separator is registered under the window name DocZasilkyWindow with 29, while both
        // actions pass a null name and 30.
        action.addEnv("DocZasilkyWindow", "properties", "toolbar", Integer.valueOf(29));

        action = adda(new VytvoritZasilkuAction());
        action.addEnv(null, "properties", "toolbar", Integer.valueOf(30));

    }

    public static class VytvoritZasilkuAction extends UIAction {
        public VytvoritZasilkuAction() {
            setName("Vytvořit zásilku");
            setIcon(DSIcon.POZASILKA);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            POCreateZasilkaWindow window = new POCreateZasilkaWindow();

            // Returns without showing the window when there is no DocZasilkyElement or it has no
            // document. ID_DOCUMENT is needed later by POAPI.vytvorZasilku to link the new record
            // to that document.
            if (!(env.getRef() instanceof DocZasilkyElement)) return;
            DocZasilkyElement d = (DocZasilkyElement) env.getRef();
            if (d.getDocument() == null) return;

            // A fresh POZasilka for every exec, so values set earlier do not carry over into the
            // next window.
            POZasilka zasilka = new POZasilka();
            zasilka.set("ID_DOCUMENT", d.getDocument().getId());
            window.setElement(zasilka);

            window.setVisible(true);
        }
    }

    public static class AktualizujAction extends UIAction {
        POZasilka zasilka = new POZasilka();

        public AktualizujAction() {
            setName("Aktualizovat");
            setIcon(ExpIcon.REFRESH);
        }

        @Override
        public void exec(ExecEnv env) {
            super.exec(env);
            if (!(env.getRef() instanceof DocZasilkyElement)) return;
            DocZasilkyElement d = (DocZasilkyElement) env.getRef();
            // reloadChildren fetches the list again through POAPI and fires the children-changed
            // event, so the table shows the refreshed records.
            d.reloadChildren();
        }
    }

}
