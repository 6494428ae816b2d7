/*
 * Keeps an ordered list of UI actions and other elements, plus an id lookup map and default
 * actions chosen by execution environment. Every add path ends in add(Object, Element), which
 * records the id, links a UIAction back to this enumeration and appends it to the inherited list.
 * Lookups by id, SPAction number or class scan that list, and clone(ElementFilter...) yields a
 * filtered copy.
 */
package cz.solrero.actions;

import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.SPAction;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class UIActionEnumeration extends DefaultElementEnumeration
        implements Cloneable {
    public static final String POPUPMENU = "popupmenu";
    public static final String MULTIPOPUP = "multipopup";
    public static final String KEYSTROKES = "keystroke";
    public static final String TREEPOPUP = "treepopup";
    public static final String ROOTMENU = "rootmenu";
    public static final String TOOLBAR = "toolbar";
    public static final String TOOLBAR_1 = "toolbar.1";
    public static final String TOOLBAR_2 = "toolbar.2";
    /**
     * Returned by getDefault() when no global default is set, so that method never returns null.
     */
    public static final UIAction NULL_ACTION = new UIAction() {
        public void exec(ExecEnv env) {
        }
    };
    private static ExecEnv nullEnv = new ExecEnv();

    HashMap defaults = new HashMap();
    Element defaultAction;
    /**
     * Filled only for non-null ids; a repeated id overwrites the mapping while the earlier element
     * stays in the list.
     */
    HashMap idMap = new HashMap();
    public UIAction a;
    public ExecEnv e;



    /**
     * A key matches when it is the same object, or when it is equal and UIAction.isCandidate
     * accepts it, since && binds tighter than ||. A match with a window name is returned at once;
     * one without is kept as fallback, the last in HashMap order winning. An environment with no
     * window name, class or control id, or no match at all, yields the global default.
     */
    public Element getDefault(ExecEnv execEnvironmentToCompare) {
        if (execEnvironmentToCompare == null) {
            return getDefault();
        }

        if (execEnvironmentToCompare.getWindowName() != null
                || execEnvironmentToCompare.getWindowClass() != null
                || execEnvironmentToCompare.getControlId() != null) {
            Element alternate = null;
            for (Iterator i = defaults.keySet().iterator(); i.hasNext();) {
                ExecEnv matching = (ExecEnv) i.next();
                if (matching == execEnvironmentToCompare
                        || matching.equals(execEnvironmentToCompare)
                        && UIAction.isCandidate(matching, execEnvironmentToCompare)) {
                    if (matching.getWindowName() != null ) {
                        return (Element) defaults.get(matching);
                    } else {
                        alternate = (Element) defaults.get(matching);
                    }
                }
            }
            if (alternate != null) {
                return alternate;
            } else {
                return getDefault();
            }
        }
        return getDefault();
    }

    public Element getDefault() {
        return defaultAction != null ? defaultAction : NULL_ACTION;
    }

    public void setDefault(Object windowName, Object windowClass,
                           Object controlId, Element defaultAction) {
        setDefault(new ExecEnv(windowName, windowClass, controlId),
                defaultAction);
    }

    public void setDefault(Object windowName, Object windowClass,
                           Object controlId, Boolean refShouldEqualNode, Element defaultAction) {
        setDefault(new ExecEnv(
                windowName, windowClass, controlId, null, refShouldEqualNode), defaultAction);
    }

    /**
     * A null environment sets the global default rather than a keyed one.
     */
    public void setDefault(ExecEnv execEnv, Element defaultAction) {
        if (execEnv != null) {
            defaults.put(execEnv, defaultAction);
        } else {
            this.defaultAction = defaultAction;
        }
    }

    public void setDefault(Element defaultAction) {
        this.defaultAction = defaultAction;
    }


    public UIActionEnumeration() {
        super(null, null);
    }

    public UIActionEnumeration(Element parent) {
        super(parent, null);
    }

    public UIActionEnumeration(ExecEnv env, UIAction... actions) {
        super(null, null);
        if (actions != null) {
            for (int i = 0; i < actions.length; i++) {
                if (env != null) {
                    actions[i].addEnv(env);
                }
                add(actions[i]);
            }
        }
    }

    public UIActionEnumeration(
            Object windowName, Object windowClass, Object controlId, UIAction... actions) {
        this(new ExecEnv(windowName, windowClass, controlId), actions);
    }

    public UIActionEnumeration(Element parent, ElementFilter filter) {
        super(parent, filter);
    }

    /**
     * Returns the first position whose SPAction has the given idAkce, or -1; other element types
     * are skipped.
     */
    public int indexOfById(int idAkce) {
        Element e = null;
        for (int i = 0; i < getSize(); i++) {
            e = (Element) getElementAt(i);
            if (e instanceof SPAction) {
                if (((SPAction) e).getIdAkce() == idAkce) {
                    return i;
                }
            }
        }
        return -1;
    }

    public SPAction getActionById(int idAkce) {
        return (SPAction) getElementAt(indexOfById(idAkce));
    }

    /**
     * The UIAction check matters because removeActionsByClass passes raw Class values that need
     * not extend UIAction.
     */
    public UIAction getActionByClass(Class<? extends UIAction> actionClass) {
        if (actionClass == null) {
            return null;
        }
        Object o = null;
        for (int i = 0; i < getSize(); i++) {
            o = getElementAt(i);
            if (actionClass.isInstance(o)) {
                if (o instanceof UIAction) {
                    return (UIAction) o;
                }
            }
        }
        return null;
    }

    /**
     * Removes only the first action found per class, then drops every idMap entry whose value is
     * that action, under however many ids it was stored.
     */
    public void removeActionsByClass(Class... classesToRemove) {
        for (int i = 0; i < classesToRemove.length; i++) {
            UIAction a = getActionByClass(classesToRemove[i]);
            remove(a);
            if (a != null) {
                idMap.values().removeAll(Collections.singleton(a));
            }
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Initializes this enumeration before copying and sets the filters on the copy only; returns
     * null if cloning is refused.
     */
    public UIActionEnumeration clone(ElementFilter... filter) {
        try {
            ensureInitialized();
            UIActionEnumeration tmp = (UIActionEnumeration) clone();
            tmp.setFilter(filter);
            return tmp;
        } catch (CloneNotSupportedException ex) {
            return null;
        }
    }

    /**
     * Adds the environment to each UIAction in the underlying data list and returns it unchanged
     * for chaining; null changes nothing.
     */
    public ExecEnv addEnv(ExecEnv execEnv) {
        if (execEnv != null) {
            if (getData() != null) {
                for (int i = 0; i < getData().size(); i++) {
                    if (getData().get(i) instanceof UIAction) {
                        ((UIAction) getData().get(i)).addEnv(execEnv);
                    }
                }
            }
        }
        return execEnv;
    }

    public Element add(Element element) {
        Object id = null;
        if (element instanceof UIAction) {
            id = ((UIAction) element).getId();
        }
        add(id, element);
        return element;
    }

    /**
     * The source is initialized before its size is read, and each element goes through
     * add(Element) so ids and parent links are set.
     */
    public void add(ElementEnumeration list) {
        if (list != null) {
            list.ensureInitialized();
            for (int i = 0; i < list.getSize(); i++) {
                add((Element) list.getElementAt(i));
            }
        }
    }

    /**
     * UIActions get this enumeration as parent before the superclass appends them.
     */
    public Element add(Object id, Element value) {
        if (id != null) {
            idMap.put(id, value);
        }
        if (value instanceof UIAction) {
            ((UIAction) value).setParentEnumeration(this);
        }
        return super.add(value);
    }

    public Element get(Object id ) {
        return (Element) idMap.get(id);
    }

    /**
     * Typed as UIAction so an action can be created, added and kept in one expression.
     */
    public UIAction adda(UIAction a) {
        add(a);
        return a;
    }

    public UIAction addSeparator() {
        return adda(new UIActionSeparator());
    }

    public UIAction addSeparator(Object id) {
        return adda(new UIActionSeparator(id));
    }

    private String targetFlavor;

    public void setTargetFlavor(String f) {
        targetFlavor = f;
    }

    /**
     * Defaults to the runtime class's simple name on first read and caches it; setting null makes
     * the next read recompute it.
     */
    public String getTargetFlavor() {
        if (targetFlavor == null) {
            targetFlavor = getClass().getSimpleName();
        }
        return this.targetFlavor;
    }
}
