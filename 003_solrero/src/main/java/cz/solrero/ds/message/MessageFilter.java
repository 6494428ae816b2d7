/*
 * Carries a message direction and a user id, which MessagesEnumerationDBImpl reads to build its
 * SQL where clause.
 */
package cz.solrero.ds.message;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class MessageFilter implements ElementFilter {
    public static final int TYPE_INCOMING = 1;
    public static final int TYPE_SENT = 2;
    
    private Object userId; 
    /**
     * Any value other than TYPE_SENT, including the default 0, makes the enumeration query
     * incoming messages.
     */
    private int type;
    
    public MessageFilter() {
    }
    
    public MessageFilter(int type, Object userId) {
        setType(type);
        setUserId(userId);
    }
    
	public boolean accept(Element element) {
		return false;
	}

	public boolean acceptsNothing() {
		return false;
	}

	public String getFilterClass() {
		return "";
	}
    
    public int getType() {
        return type;
    }
    public void setUserId(Object userId) {
        this.userId = userId;
    }
    public void setType(int type) {
        this.type = type;
    }
    
    public Object getUserId() {
        return userId;
    }

}
