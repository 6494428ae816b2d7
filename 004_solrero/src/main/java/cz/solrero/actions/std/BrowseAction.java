/*
 * Moves an explorer view to the element referenced by the execution environment. A target fixed at
 * construction, visual or viewer, takes precedence over the control found in the environment. Each
 * branch prefers the reference node and falls back to the bare referenced element. Only the first
 * matching target is updated, because each of the first two branches returns.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ElementViewer;
import cz.solrero.explorer.ExplorerVisual;

public class BrowseAction extends UIAction {
    ExplorerVisual targetVisual;
    ElementViewer targetViewer;
    
    public BrowseAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("BrowseAction"));
        setPermissionKey("r");
    }

    /**
     * Chains to the no-argument constructor, so the name and the "r" permission key are set as
     * well.
     */
    public BrowseAction(ExplorerVisual targetVisual) {
        this();
        this.targetVisual = targetVisual;
    }

    /**
     * Unlike the visual constructor, this one does not chain to the no-argument constructor, so no
     * name or permission key is set here.
     */
    public BrowseAction(ElementViewer targetViewer) {
        this.targetViewer = targetViewer;
    }

    public void exec(ExecEnv env) {
        super.exec(env);
        
        if (env!=null) {
            if (targetVisual!=null) {
                if (env.getRefNode()!=null) {
                    targetVisual.setElementNode(env.getRefNode());
                } else {
                    targetVisual.setElementNode(new ElementNode(env.getRef()));
                }
                return;
            } 

            if (targetViewer!=null) {
                if (env.getRefNode()!=null) {
                    targetViewer.setElementNode(env.getRefNode());
                } else {
                    targetViewer.setElement(env.getRef());
                }
                return;
            }
                
            // Reached only when neither fixed target exists; a frame receives the reference node
            // directly, with no fallback to the element.
            if (env.getControl()!=null) {
                if (env.getControl() instanceof ElementFrame) {
                        ((ElementFrame) env.getControl()).setElementNode(env.getRefNode());
                } else if (env.getControl() instanceof ExplorerVisual) {
                    // Without a node, an AbstractElement reference that has a parent shows that
                    // parent; any other reference is wrapped in a new ElementNode.
                    if (env.getRefNode()!=null) {
                        ((ExplorerVisual) env.getControl()).setElementNode(env.getRefNode());
                    } else {
                        ((ExplorerVisual) env.getControl()).setElementNode(
                                (env.getRef()!=null && (env.getRef() instanceof AbstractElement) && (((AbstractElement) env.getRef()).getParent()!=null) ? ((AbstractElement) env.getRef()).getParent() :new ElementNode(env.getRef())));
                    }
                }
            }
        }
    }
    
    
}
