/*
 * Declares sending messages described in XML and downloading messages as XmlMessage lists through
 * a WsDsAll client. The downloads take login, password, an own-or-other flag and a from-to date
 * range as XMLGregorianCalendar values. Only the unread download declares a checked exception.
 */
package cz.solrero.xml.service;

import cz.solrero.wsds.WsDsAll;
import cz.solrero.wsds.data.WsDsDmOperationsCreateMessageResult;

import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

public interface XmlCreateDownloadMessagesService {

    /**
     * Returns one create-message result per entry; the flag is a boxed Boolean, so null is a
     * possible argument distinct from true and false.
     */
    public List<WsDsDmOperationsCreateMessageResult> sendMessageInXml (WsDsAll pWsDs, String pMessagesPath, Boolean pCreateAllFolders);

    /**
     * Returns the messages as XmlMessage objects, each with content, attachments and a zfo byte
     * array.
     */
    List<XmlMessage> downloadMessagesInXml(WsDsAll pWsDs, String pLogin,
                                              String pPassword, boolean pOwn, XMLGregorianCalendar pFromDate,
                                              XMLGregorianCalendar pToDate);

    List<XmlMessage> downloadUnreadMessagesInXml(WsDsAll pWsDs, String pLogin,
                                                 String pPassword,
                                                 boolean pOwn,
                                                 XMLGregorianCalendar pFromDate,
                                                 XMLGregorianCalendar pToDate)
            throws Exception;


}
