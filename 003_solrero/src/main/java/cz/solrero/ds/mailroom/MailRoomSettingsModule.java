/*
 * Explorer node for one user's mail accounts. instantiate picks the user, and setUserId clears
 * both cached values. getMailRoomId looks up the user's linked mail room id on first use, creating
 * and linking new settings when there is none. getMailRoomSettings then loads and caches the
 * settings for that id. getChildren joins the node's own children with the children of those
 * settings.
 */
package cz.solrero.ds.mailroom;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.ds.DSIcon;
import cz.solrero.epodatelna.dao.EPodatelnaDefaultDAOFactory;
import cz.solrero.epodatelna.settings.MailRoomSettigns;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.LinkedElementEnumeration;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.CustomDialog;

public class MailRoomSettingsModule extends AppElement {

    private Object userId;
    /**
     * -1 means "not looked up yet". Null means the lookup found nothing and creating new settings
     * failed, and it is not retried until setUserId resets it.
     */
    private Object mailRoomId = -1;
    private MailRoomSettigns mailRoomSettings;
    
    public MailRoomSettingsModule() {
        setName("Účty el. pošty");
        setIcon(DSIcon.MESSAGES);
        setActions(UIActionProvider.getInstance(MailRoomActions.class));
    }
        
    static ElementInitMeta initMeta = new ElementInitMeta();   
 
    static {
        // Declares the single init-string key this element reads, userid.
        initMeta.addEntry("userid", "Identifikátor kontaktu (CURRENT pro prihlaseneho uzivatele)", "Integer", false);
    }
           
    public ElementInitMeta getInitMeta() {
        return initMeta;
    }
        
    public Element instantiate(String initString) throws BadElementInitException {
        KeyValString kvs = ElementToolkit.initString(this, initString);
        // A missing userid, or "current" in any letter case, selects the logged-in user; for
        // example "userid=CURRENT" and no userid at all give the same result. Any other value is
        // read as an integer.
        if (kvs.get("userid") == null || "current".equalsIgnoreCase(kvs.get("userid"))) {           
            setUserId(AppContext.getDefaultInstance().getCurrentUserId());             
        } else {
            setUserId(kvs.getInteger("userid"));
        }
        
        return this;        
    }
    
    public ElementEnumeration getChildren(ElementFilter... filter) {    
        // When there are no settings, the second enumeration is null, so only the inherited
        // children come from this node.
        return new LinkedElementEnumeration(this,
                new ElementEnumeration[] { super.getChildren(filter),                                            
                                            (getMailRoomSettings() != null) ? getMailRoomSettings().getChildren(filter) : null
                });
    }

    
    public void setUserId(Object userId) {
        this.userId = userId;
        // Changing the user drops both cached values, so the next getter call looks them up again
        // for the new user.
        this.mailRoomId = -1;
        this.mailRoomSettings = null;
    }
    
    public void setMailRoomId(Object mailRoomId) {
        this.mailRoomId = mailRoomId;
        if (mailRoomSettings !=  null) {
            // Cached settings are kept only while their id still matches the new id, compared with
            // SPUtils.equals.
            if (!SPUtils.equals(mailRoomSettings.getId(), mailRoomId)) {
                mailRoomSettings = null;
            }
        }
    }
    
    public void setMailRoomSettings(MailRoomSettigns mailRoomSettings) {
        this.mailRoomSettings = mailRoomSettings;
    }
    
    
    public Object getUserId() {
        return userId;
    }
    
    public Object getMailRoomId() {
        // The lookup runs only while the -1 marker is in place; after it, the id found, created,
        // or null is returned as is.
        if (mailRoomId != null && mailRoomId.equals(-1)) {
            mailRoomId = DBUtil.select("A006_P010_ID", "A006ADRESAMORE",
                    SQLBuilder.getWherePair("A001_ID", getUserId()));
          
            // No linked mail room yet: new settings are saved, their id and object are cached, and
            // the link row is written for this user. On failure a dialog is shown and the id stays
            // null.
            if (mailRoomId == null) { 
                MailRoomSettigns settings = new MailRoomSettigns();
                settings.setName("Účty el. pošty");
                
                try {
                    EPodatelnaDefaultDAOFactory.getDAOFactory().getSettingsDAO().putMailRoomSettigns(settings);
                    mailRoomId = settings.getId();
                    mailRoomSettings = settings;
                    DBUtil.insertOrUpdate("A006ADRESAMORE", new String[]{"A006_P010_ID"}, new Object[]{settings.getId()}, "A001_ID", getUserId(),true);
                } catch (Exception e) {
                    CustomDialog.exception(e);
                }
            }
        }
        return mailRoomId;
    }
    
    public MailRoomSettigns getMailRoomSettings() {
        // Loads only when nothing is cached and an id could be found or created. The fill call
        // gets null as its target and its returned object is cached.
        if (mailRoomSettings == null && getMailRoomId() != null) {
            mailRoomSettings = EPodatelnaDefaultDAOFactory.getDAOFactory().getSettingsDAO().fill(getMailRoomId(),(MailRoomSettigns)null);
        }
        
        return mailRoomSettings;
    }
    
    
    
    
    
}
