/*
 * Folder element for sent messages. Its children come from the DS messages enumeration with a
 * sent-type MessageFilter for the folder's user added, and they are shown with the shared
 * MessageModel. When no user id is set, each call uses the current application user.
 */
package cz.solrero.ds.message;

import cz.solrero.ds.DSIcon;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.ds.message.ui.OutgoingMessagesDisplayForm;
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

public class OutgoingMessagesModule extends AbstractElement implements PropertyElementParent {

    /**
     * Null means the current user, which getUserId resolves at each call.
     */
    private Object userId; 

	public OutgoingMessagesModule() {
	    
        setName("Odchozí");
 		setIcon(DSIcon.FOLDER2_ICON);
		setSupportedViewModes(new Class[] { OutgoingMessagesDisplayForm.class });
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}
	
	public ElementEnumeration getChildren(ElementFilter[] filter) {
	    ElementEnumeration enu = ElementEnumerationToolkit.instantiateEnumeration( 
	    		DSAPI.getDSSystemAPI().getMessagesEnumeration(), 
	    		this, 
	    		filter );
	    
	    // Added after the caller's filters, so the database enumeration finds a sent-type
	    // MessageFilter. The user id is read here, when the enumeration is built.
	    enu.addFilter( new MessageFilter(MessageFilter.TYPE_SENT, getUserId()) );
	    
		return enu;
	}

	public ElementPropertyModel getChildrenPropertyModel() {
		return MessageModel.instance; 
	}
	
	public ElementInitMeta getInitMeta() {
		return null;
	}

	@Override
	public Element instantiate(String initString) throws BadElementInitException {
		return this;
	}
	
    public void setUserId(Object userId) {
        this.userId = userId;
    }
    public Object getUserId() {
        return userId == null ? AppContext.getDefaultInstance().getCurrentUserId() : userId;
    }
}
