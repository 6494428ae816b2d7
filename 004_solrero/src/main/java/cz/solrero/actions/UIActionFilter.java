/*
 * Filters elements for an execution environment: null is rejected, non-action elements always
 * pass, and a UIAction passes only when the environment is set and the action appears in it.
 */
package cz.solrero.actions;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class UIActionFilter implements ElementFilter {
    ExecEnv env;

    public UIActionFilter(ExecEnv env) {
        this.env = env;
    }

    public boolean accept(Element element) {
        if (element != null) {
            if (element instanceof UIAction) {
                return acceptAction((UIAction) element);
            }
            return true;
        }
        return false;
    }

    public boolean acceptAction(UIAction action) {
        if (env != null) {
            return action.appearsIn(env);
        }
        return false;
    }

    public boolean acceptsNothing() {
        return false;
    }

    public String getFilterClass() {
        return getClass().getName();
    }

}
