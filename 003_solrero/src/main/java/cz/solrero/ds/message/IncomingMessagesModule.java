/*
 * Explorer folder that lists one user's incoming messages. getChildren wraps the system messages
 * enumeration and adds a MessageFilter for that user. The user id comes from setUserId or, when
 * none was set, from the application's current user at the time of the call. Children are
 * described by the shared MessageModel and shown in IncomingMessagesDisplayForm.
 */
package cz.solrero.ds.message;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.message.ui.IncomingMessagesDisplayForm;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;

public class IncomingMessagesModule extends AbstractElement implements PropertyElementParent {
    /**
     * Null means the current user; the value is read on every getChildren call, so a change takes
     * effect on the next listing.
     */
    private Object userId;

    public IncomingMessagesModule() {
        this.setName("Doručené");
        this.setIcon(DSIcon.FOLDER2_ICON);
        setSupportedViewModes(new Class[] { IncomingMessagesDisplayForm.class });
    }

    public boolean getAllowsChildren() {
        return true;
    }

    public ElementEnumeration getChildren(ElementFilter[] filter) {
        ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration(DSAPI.getDSSystemAPI().getMessagesEnumeration(), this, filter);
        // 1 selects incoming messages of the user
        enu.addFilter(new MessageFilter(1, getUserId()));
        return enu;
    }

    public ElementPropertyModel getChildrenPropertyModel() {
        return MessageModel.instance;
    }

    public ElementInitMeta getInitMeta() {
        return null;
    }

    /**
     * Returns itself, because the element has no init meta and ignores the init string.
     */
    public Element instantiate(String initString) throws BadElementInitException {
        return this;
    }

    public void setUserId(Object id) {
        userId = id;
    }

    public Object getUserId() {
        return userId == null ? AppContext.getDefaultInstance().getCurrentUserId() : userId;
    }
}
