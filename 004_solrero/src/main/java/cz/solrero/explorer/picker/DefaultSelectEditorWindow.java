/*
 * A frame that shows DefaultSelectEditorForm and offers only the cancel-only actions.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.ElementFormFrame;

public class DefaultSelectEditorWindow extends ElementFormFrame {

    DefaultSelectEditorForm form = new DefaultSelectEditorForm();

    public DefaultSelectEditorWindow() {
        super("defaultSelectEditorWindow", "editor");
        setForm(form);
        setActions(getCancelOnlyActions());
    }
}
