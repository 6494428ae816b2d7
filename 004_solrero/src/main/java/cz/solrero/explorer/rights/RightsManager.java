/*
 * Lazily created singleton that caches RightsSet objects by id and answers permission checks. The
 * static check overloads find the current user and the token-set template id, then call the
 * instance check. The instance check grants access at once to a user of type "A", to the owner of
 * a RightsManageable, or when that object has rights management turned off. Otherwise the rights
 * set decides, and AccessManager is asked only if the set has no rule that applies. getRightsSet
 * and update add cache entries, and only clearCache removes them.
 */
package cz.solrero.explorer.rights;

import cz.solrero.explorer.AccessManager;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.tools.SPUtils;

import java.util.HashMap;

/**
 * Mechanizmus pro kontrolu opravneni. Nejprve se vyhodnoti sada opravneni
 * k objektu, pokud z ni nelze rozhodnout, rozhoduje AccessManager.
 */
public class RightsManager
{
    /**
     * Maps rights-set id to the loaded RightsSet.
     */
    HashMap rightsSetCache = new HashMap();
    static RightsManager instance = null;
    public static RightsManager getInstance()
    {
        // Created on first use; init has an empty body.
        if (instance == null) {
            instance = new RightsManager();
            instance.init();
        }
        return instance;
    }

    public static boolean check(String tokenId, Object rightsSetId, String tokenSetId, Object ref) throws AccessManager.PermissionException
    {
        return getInstance().check(tokenId, AppContext.getDefaultInstance().getCurrentUser(),
                                   rightsSetId, tokenSetId, ref);
    }
    public static boolean check(String tokenId, RightsSet rs, Object ref) throws AccessManager.PermissionException
    {
        // A set without a template passes a null token-set id.
        String tokenSetId = rs.getTokenSetTemplate() != null ? rs.getTokenSetTemplate().getId() : null;
        return getInstance().check(tokenId, AppContext.getDefaultInstance().getCurrentUser(),
                                   rs.getId(), tokenSetId, ref);
    }
    public static boolean check(String tokenId, RightsManageable rm) throws AccessManager.PermissionException
    {
        // The manageable object is both the source of the set and the ref, so its owner id and
        // enable flag take part in the check.
        return check(tokenId, rm.getRightsSet(), rm);
    }
    void init()
    {
    }
    public RightsSet getRightsSet(Object id)
    {
        if(getInstance().rightsSetCache.containsKey(id)) {
            return (RightsSet)rightsSetCache.get(id);
        }
        try
        {
            // On a cache miss the set is loaded through the system API and cached, even when fill
            // returns null.
            RightsSet rs = ExpAPI.getSystemAPI().fill(id, (RightsSet)null);
            rightsSetCache.put(id, rs);
            return rs;
        } catch(Exception ex) {
            // A load error is thrown and is not cached, so the next call tries again.
            throw new IllegalStateException("Cannot load rights set " + id, ex);
        }
    }

    public void update(RightsSet rs)
    {
        // A set with no id, for example one never stored, is not cached.
        if(rs == null || rs.getId() == null) return;
        rightsSetCache.put(rs.getId(), rs);
    }
    public boolean check(String tokenId, AdresarKontaktElement ake, Object rightsSetId, String tokenSetId, Object ref) throws AccessManager.PermissionException
    {
        if("A".equals(ake.getUserInfo().getTyp())) {
            return true;
        }
        if(ref instanceof RightsManageable) {
            RightsManageable rm = (RightsManageable)ref;
            if(!rm.isRightsManagementEnabled() || SPUtils.equals(rm.getOwnerId(), ake.getId())) return true;
        }
        Boolean rsCheck = null;
        // první by se mělo zjistit, zda je definováno oprávnění k objektu:
        RightsSet rs = getRightsSet(rightsSetId);
        // A null result means no subject in the set has a rule for this user and token.
        rsCheck = rs != null ? rs.check(tokenId, ake.getId()) : null;
        if (rsCheck != null)
            return rsCheck.booleanValue();
        // ok, jednoduché řešení nefungovalo. Slabší fáze - přenechat rozhodování na AccessManager:
        System.out.println("RightsManager.check: Cannot determine rights, switching to AccessManager");
        // The permission key joins the token-set id and the token id with a dot, giving the form
        // tokenSet.token.
        String permKey = SPUtils.concat_ws(".", tokenSetId, tokenId);
        return AccessManager.check(ake, permKey, ref);
    }
    public void clearCache() {
        rightsSetCache.clear();
    }
    public void put(RightsSet rs) throws Exception
    {
        if(rs == null) return;
        // The set is stored first and is cached only if put does not throw.
        rs.put();
        update(rs);
    }
}
