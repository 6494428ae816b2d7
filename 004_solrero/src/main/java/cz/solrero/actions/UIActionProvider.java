/*
 * Caches one shared instance per class, created on first request through its no-argument
 * constructor; enumerations are initialized before they are cached. Any creation failure returns
 * null and caches nothing, so the next request tries again.
 */
package cz.solrero.actions;

import java.util.HashMap;

public class UIActionProvider {
    private static HashMap instances = new HashMap();
    private static HashMap actionsInstances = new HashMap();

    public final static UIActionEnumeration getInstance(Class classId) {
        if (instances.containsKey(classId)) {
            return (UIActionEnumeration) instances.get(classId);
        }
        try {
            // newInstance needs an accessible no-argument constructor; a class that is not a
            // UIActionEnumeration fails at the cast and yields null.
            UIActionEnumeration tmp = (UIActionEnumeration) classId.newInstance();
            tmp.ensureInitialized();
            instances.put(classId, tmp);
            return tmp;
        } catch (Exception ex) {
            return null;
        }
    }

    public final static UIAction getActionInstance(Class uiActionClassId) {
        if (actionsInstances.containsKey(uiActionClassId)) {
            return (UIAction) actionsInstances.get(uiActionClassId);
        }
        try {
            UIAction tmp = (UIAction) uiActionClassId.newInstance();
            actionsInstances.put(uiActionClassId, tmp);
            return tmp;
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Unlike the cached lookups, each call creates a new separator.
     */
    public static UIActionSeparator getSeparator() {
        return new UIActionSeparator();
    }
}
