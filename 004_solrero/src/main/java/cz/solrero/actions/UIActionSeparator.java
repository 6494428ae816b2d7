/*
 * Separator action whose constructors either set an id or attach one execution environment built
 * from window name, window class, control id and, optionally, an alternate node reference.
 */
package cz.solrero.actions;

public class UIActionSeparator extends UIAction {
    public UIActionSeparator(){
        super();
    }

    public UIActionSeparator(Object id) {
        setId(id);
    }

    public UIActionSeparator(Object windowName, Object windowClass,
                             Object controlId) {
        addEnv(new ExecEnv(windowName, windowClass, controlId));
    }

    public UIActionSeparator( Object windowName
            , Object windowClass
            , Object controlId
            , Object alternateNodeRef) {
        addEnv( new ExecEnv( windowName, windowClass, controlId, alternateNodeRef));
    }
}
