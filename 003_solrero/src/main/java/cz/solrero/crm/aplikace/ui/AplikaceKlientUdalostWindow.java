/*
 * A non-resizable frame for editing one client event in a single-tab tabbed form. The save action
 * runs the tabbed visual's apply, which first runs the form's apply. Only when that succeeds and
 * the edited element is an AplikaceKlientUdalostElement is the element stored with put and its
 * parent notified that its children changed. init titles the frame with the element's name, with a
 * fixed fallback when that fails.
 */
package cz.solrero.crm.aplikace.ui;

import cz.solrero.crm.aplikace.AplikaceKlientUdalostElement;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;

import java.awt.Dimension;

public class AplikaceKlientUdalostWindow extends ElementFormFrame
{
    /**
     * The one form instance, placed as the only tab of the tabbed visual below.
     */
    AplikaceKlientUdalostForm aplikaceKlientPridatUdalostForm = new AplikaceKlientUdalostForm();

    TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(new FormExplorerVisual[]
{
            aplikaceKlientPridatUdalostForm
}
)
{
        public boolean apply() throws Exception
        {
            // super.apply applies the tab forms. The element is stored only when that returns
            // true.
            boolean ret = super.apply();
            if( !ret || !(getElement() instanceof AplikaceKlientUdalostElement ) )
                return ret;

            ((AplikaceKlientUdalostElement) getElement()).put();

            // The parent's listeners are told its children changed, so views of that parent can
            // react to the saved event. Elements without a parent skip this.
            if(getElement().getParentElement() != null)
                getElement().getParentElement().fireElementChildrenChanged
                    (new ElementEvent(getElement().getParentElement()));

            return ret;
        }

    };

    public AplikaceKlientUdalostWindow()
    {
        super("aplikaceKlientPridatUdalostWindow", "properties");
        setForm(forms);
        setActions(getSaveCancelActions());
        setResizable(false);
        // The fixed size is 325 by 415 pixels, and resizing is turned off just above.
        setSize(new Dimension(325,415));
    }

    /**
     * Vola se pri inicializaci v zavislosti na navodu od toho kdo nas vytvoril.
     */
    public void init(ElementNode node, VisualChangedEvent inReplyTo)
    {
        super.init(node, inReplyTo);
        // Any exception while reading the node, its element or the element's name falls back to
        // the fixed title.
        try
        {
            setTitle(node.getElement().getName());
        }
        catch (Exception ex)
        {
            setTitle("Neznámý");
        }
    }

}
