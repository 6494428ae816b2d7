/*
 * Refreshes explorer views: every target registered on the action, or, when none are registered,
 * the environment's control if it is an ExplorerVisual. Targets live in a lazily created list that
 * can be added to and removed from after construction. An emptied list stays allocated but falls
 * through to the environment, just like a null one.
 */
package cz.solrero.actions.std;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.dokservkomponenty.i18n.DokservKomponentyI18nMessage;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.ui.SPIcon;

import java.util.ArrayList;

public class RefreshAction extends UIAction {
    /**
     * Raw list of ExplorerVisual entries, null until the first target is added.
     */
    ArrayList targets = null;
    
    
    public RefreshAction() {
        super();
        setName(DokservKomponentyI18nMessage.getInstance().getMessage("RefreshAction"));
        setIcon(new SPIcon(this.getClass().getResource("/resource/img/ds/i32x32/obnovit.png")));
    }
    public RefreshAction(ExplorerVisual target) {
        this();
        addTarget(target);
    }
    public RefreshAction(ExplorerVisual target, ExplorerVisual oneMoreTarget) {
        this(target);
        addTarget(oneMoreTarget);
    }
    
    public void addTarget(ExplorerVisual target) {
        if (targets==null) targets = new ArrayList();
        targets.add(target);
    }
    public void removeTarget(ExplorerVisual target) {
        if (targets!=null) {
            targets.remove(target);
        }
    }
    /**
     * Returns the targets as a new array, or null when no target was ever added; an emptied list
     * gives a zero-length array.
     */
    public ExplorerVisual[] getTargets() {
        if (targets!=null) return (ExplorerVisual[]) targets.toArray(new ExplorerVisual[targets.size()]);
        return null;
    }
    
    
    /* (non-Javadoc)
    * @see cz.solrero.actions.UIAction#exec(cz.solrero.actions.ExecEnv)
    */
    public void exec(ExecEnv env) {
        super.exec(env);
        if (targets!=null && targets.size()>0) {
            for (int i=0; i<targets.size(); i++) {
                ((ExplorerVisual) targets.get(i)).refresh();
            }
        } else if (env!=null) {
            if (env.getControl()!=null) {
                if (env.getControl() instanceof ExplorerVisual) {
                    System.out.println("RefreshAction.exec(env): refresing "+env.getControl());
                    ((ExplorerVisual) env.getControl()).refresh();
                } else {
                    // Any other control only produces console output.
                    System.out.println("RefreshAction.exec(env) - neumim urcit cil pro refresh");
                    System.out.println(env);
                    System.out.println("-- refresh, vzdavam to");
                }
            }
        }
        
    }
    
     
    
}
