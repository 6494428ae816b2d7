/*
 * Fixed 520 by 680 frame that hosts a DocZasilkyForm with only a cancel action. Its frame name
 * matches the separator entry in DocZasilkyActions.
 */
package cz.solrero.ds.po;

import cz.solrero.ds.DSIcon;
import cz.solrero.explorer.ElementFormFrame;

public class DocZasilkyWindow extends ElementFormFrame {
    DocZasilkyForm form = new DocZasilkyForm();

    public DocZasilkyWindow() {
        super("DocZasilkyWindow", "properties");
        setForm(form);
        setIconImage(DSIcon.POZASILKA.getScaledImage(32));
        setTitle("Zásilky dokumentu");

        setActions(getCancelOnlyActions());
        setSize(520, 680);
        setResizable(false);
    }

}
