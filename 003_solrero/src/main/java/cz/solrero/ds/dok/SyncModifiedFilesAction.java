/*
 * A UI action that runs the base exec, then shows the shared WatchdogWindow instance and reloads
 * it so the window is refreshed on every invocation.
 */
package cz.solrero.ds.dok;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.dok.ui.WatchdogWindow;

public class SyncModifiedFilesAction extends UIAction {

    public SyncModifiedFilesAction() {
        setName("Synchronizace");
        setIcon(DSIcon.FILE_WATCH);
    }

    @Override
    public void exec(ExecEnv env) {
        super.exec(env);
        WatchdogWindow win = WatchdogWindow.getInstance();
        win.setVisible(true);
        win.reload();
    }
}
