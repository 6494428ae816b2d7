/*
 * Frame for a POCreateZasilkaForm whose apply override sends the filled POZasilka to
 * POAPI.vytvorZasilku. This happens after the base apply has attached the receiver and closed the
 * window. If the base apply returns false, nothing is sent.
 */
package cz.solrero.ds.po;

import cz.solrero.explorer.ElementFormFrame;

public class POCreateZasilkaWindow extends ElementFormFrame {
    POCreateZasilkaForm form = new POCreateZasilkaForm() {
        @Override
        public boolean apply() throws Exception {
            if (!super.apply())
                return false;

            POZasilka zasilka = (POZasilka) getElement();
            POAPI.vytvorZasilku(zasilka);
            return false;
        }
    };

    public POCreateZasilkaWindow() {
        super("POCreateZasilkaWindow", "properties");
        setForm(form);
        setTitle("Nová zásilka");

        setActions(getSaveCancelActions());
        setSize(520, 680);
        setResizable(false);
    }

}
