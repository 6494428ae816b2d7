/*
 * Filter that only carries a message id and the class name "MessageAttachmentsFilter". accept
 * rejects every element, while acceptsNothing returns false, so the filter does not declare itself
 * empty.
 */
package cz.solrero.ds.message;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class MessageAttachmentsFilter implements ElementFilter {
    private Object messageId;

    public MessageAttachmentsFilter() {
    }

    public MessageAttachmentsFilter(Object messageId) {
        setMessageId(messageId);
    }

    public boolean accept(Element element) {
        return false;
    }

    public boolean acceptsNothing() {
        return false;
    }

    public String getFilterClass() {
        return "MessageAttachmentsFilter";
    }

    public void setMessageId(Object messageId) {
        this.messageId = messageId;
    }

    public Object getMessageId() {
        return messageId;
    }
}
