/*
 * Property window that edits a note element through a single NoteForm tab with save and cancel
 * actions. Applying the form either stores the note at once or only attaches it to its note pad,
 * depending on the putImmediately flag, which defaults to true.
 */
package cz.solrero.note.ui;

import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementFormFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.VisualChangedEvent;
import cz.solrero.explorer.ui.TabbedFormExplorerVisual;
import cz.solrero.note.NoteElement;
import cz.solrero.note.NotePadElement;

public class NoteWindow extends ElementFormFrame {
    TabbedFormExplorerVisual forms = new TabbedFormExplorerVisual(new FormExplorerVisual[] {
        new NoteForm()
    }) {

        @Override
        public boolean apply() throws Exception {
            boolean ret = super.apply();
            // Nothing extra happens unless the form applied successfully and the edited element is
            // a note.
            if (ret && getElement() instanceof NoteElement) {
                if (isPutImmediately()) {
                    ((NoteElement) getElement()).dump();
                    ((NoteElement) getElement()).put();
                }
                else {
                    // In deferred mode the note is only added to its parent pad, and the
                    // containsChild check stops a repeated apply from adding it twice.
                    if (getElement().getParentElement() instanceof NotePadElement) {
                        NotePadElement parent = (NotePadElement) getElement().getParentElement();
                        if (!parent.containsChild(getElement())) {
                            parent.addChild(getElement());
                        }

                    }
                }
                ((NoteElement) getElement()).fireElementChanged(new ElementEvent(getElement()));
            }
            return ret;
        }
    };
    
    private boolean putImmediately = true;
    
    public NoteWindow() {
        super("noteWindow", "properties");
        setForm(forms);
        setActions(this.getSaveCancelActions());
    }

    @Override
	public void init(ElementNode node, VisualChangedEvent inReplyTo) {
        super.init(node, inReplyTo);
        try {
			// Any exception while reading the element's name falls back to a fixed title.
			setTitle(node.getElement().getName());
		}
		catch (Exception ex) {
			setTitle("Neznámý");
		}
    }

	public void setPutImmediately(boolean putImmediately) {
		this.putImmediately = putImmediately;
	}

	public boolean isPutImmediately() {
		return putImmediately;
	}
    
}
