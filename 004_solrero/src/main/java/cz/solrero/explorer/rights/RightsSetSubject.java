/*
 * One entry of a RightsSet: it names a user, a group or an org unit by id and holds a TokenSet
 * with that entry's token states. getTokenState first tests whether the entry covers the person
 * being checked, then reads the token's state. getPriority ranks the entry by which id is set, and
 * RightsSet.check combines the entries using these two methods. clone and equals work from the
 * three ids and the token set.
 */
package cz.solrero.explorer.rights;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.adresar.AdresarGroupElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.OrgUnit;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.SPUtils;

/**
 * Zde jsou vyjmenoveni jednotlivi lide spolu s jejich pravem.
 */
public class RightsSetSubject extends AbstractElement
{
	private Object akeId;
	/**
	 * getTokenState asks the group object for membership, so setGroup must be called along with
	 * setGroupId.
	 */
	private Object groupId;
	private Object orgUnitId;
	private TokenSet tokenSet;
	
	private Object id;
	
	private AdresarGroupElement group;
	private OrgUnit orgUnit;
	
	public Object getGroupId()
	{
		return groupId;
	}
	public void setAkeId(Object akeId)
	{
		this.akeId = akeId;
	}
	public void setGroupId(Object groupId)
	{
		this.groupId = groupId;
	}
	public void setTokenSet(TokenSet tokenSet)
	{
		this.tokenSet = tokenSet;
	}
	public void setOrgUnitId(Object orgUnitId)
	{
		this.orgUnitId = orgUnitId;
	}
	public void setId(Object id)
	{
		this.id = id;
	}
	public void setGroup(AdresarGroupElement group)
	{
		this.group = group;
	}
	public void setOrgUnit(OrgUnit orgUnit)
	{
		this.orgUnit = orgUnit;
	}
	public Object getAkeId()
	{
		return akeId;
	}
	public TokenSet getTokenSet()
	{
		return tokenSet;
	}
	public Object getOrgUnitId()
	{
		return orgUnitId;
	}
	public Object getId()
	{
		return id;
	}
	public AdresarGroupElement getGroup()
	{
		return group;
	}
        public RightsSetSubject()
        {
            setIcon(AdresarKontaktElement.kontaktIcon);
        }

        
public ElementComparator[] createDefaultComparators()
{
        return null;
}
public boolean getAllowsChildren()
{
	// Subjects are leaves with no children.
	return false;
}
        
        /**
         * Keeps the states of tokens found in both sets. Tokens only in the new set keep the new
         * set's state, and tokens only in the old set are dropped. The current token set must not
         * be null.
         */
        public void replaceTokenSet(TokenSet newTokenSet) {
            TokenSet ts = getTokenSet();
            setTokenSet(newTokenSet);
            for(int i=0; i<ts.getTokens().size(); i++) {
                Token ttmp = getTokenSet().get(ts.getTokens().get(i));
                if(ttmp != null) {
                    ttmp.setState(ts.getTokens().get(i).getState());
                }
            }                
        }
        
        public Object clone() {
            try {
                RightsSetSubject rss = (RightsSetSubject)super.clone();
                // The token set is cloned so that a copy can change its states without affecting
                // the original.
                rss.setTokenSet(rss.getTokenSet()!=null ? (TokenSet)rss.getTokenSet().clone() : null);
                return rss;
            } catch(CloneNotSupportedException ex) {
                return null;
            }
        }
        public boolean equals(Object o) {
            if(o != null && o instanceof RightsSetSubject) {
                RightsSetSubject rss = (RightsSetSubject)o;
                // Name, icon and id are not compared; only the three subject ids and the token set
                // are.
                if(SPUtils.equals(getAkeId(), rss.getAkeId()) && SPUtils.equals(getGroupId(), rss.getGroupId()) &&
                    SPUtils.equals(getOrgUnitId(), rss.getOrgUnitId()))
                {
                    if(!SPUtils.equals(getTokenSet(), rss.getTokenSet()))
                        return false;
                    return true;
                }
                else return false;
            } else return false;
        }
	/**
	 * int - cim niz tim vetsi priorita
	 */
	public int getPriority()
	{
		// Only the first non-null id counts, checked in the order user, group, org unit; a subject
		// with none of them gets priority 4.
		if(getAkeId() != null)
			return 1;
		else if(getGroupId() != null)
			return 2;
		else if(getOrgUnitId() != null)
			return 3;
		else
			return 4;
	}
	/**
	 * Pri nahlednuti zjistime, zda nastaveni tohoto subjektu vubec plati,
	 * a kdyz, tak poznavame stav tokenu
	 * @param tokenId identifikace konkretniho tokenu, na ktery je test zadan
	 * @param akeId identifikace cloveka, ktery je v metode testovan
	 * @return stav tokenu, nebo null pokud se subjekt cloveka netyka ci token neexistuje
	 */
	public Boolean getTokenState(String tokenId, Object akeId)
	{
		// A subject with no id at all applies to everyone.
		boolean isItMe = true;
		if(getAkeId() != null)
			isItMe = SPUtils.equals(getAkeId(), akeId);
		else if(getGroupId() != null)
			isItMe = getGroup().isMember(akeId);
		else if(getOrgUnitId() != null)
			isItMe = OrgUnit.isMember(getOrgUnitId(), akeId);
		if(!isItMe) return null;
		Token t = getTokenSet().get(tokenId);
		if(t == null) return null;
		return t.getState();
	}
}
