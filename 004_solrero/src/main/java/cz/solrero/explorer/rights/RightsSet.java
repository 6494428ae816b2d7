/*
 * A RightsSet is an Element whose child elements are RightsSetSubject entries, each with its own
 * token states. check picks the deciding subject by priority: user rules beat group rules, group
 * rules beat org-unit rules, and at equal priority a denial wins. When the set inherits and has a
 * parent, getElements and getEffectiveSubjects return the parent's effective subjects,
 * re-templated to this set's token template when it has one. getSubjects always returns the set's
 * own list. Parents are found by id through RightsManager, and isModified compares the set with a
 * clone taken in setModified.
 */
package cz.solrero.explorer.rights;

import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.tools.SPUtils;

import java.util.ArrayList;

/**
 * Mnozina nastaveni opravneni (pravidel) pro vychozi zaznam, soubor, obsah adresáře ...
 */
public class RightsSet extends DefaultElement
{
	private TokenSet tokenSetTemplate;
	private Object id;
	private Object parentId;
	private boolean inheritsFromParent;
        private boolean modified;

	/**
	 * Hlavni metoda na kontrolu opravneni
	 * Metoda proleze veskere prirazene uzivatele a cloveka podle akeId ev orgUnitId
	 * A rozhodne podle jejich priority
	 * @param tokenId identifikace konkretniho tokenu, na ktery je test zadan
	 * @param akeId identifikace cloveka, ktery je v metode testovan
	 * @see #getEffectiveSubjects
	 * @return true if access is granted
	 */
	Boolean check(String tokenId, Object akeId)
	{
		// A missing id gives a plain denial rather than null, so RightsManager does not fall back
		// to AccessManager.
		if(tokenId == null || akeId == null) {
                        return false;
                }
		ArrayList ers = getEffectiveSubjects();
		RightsSetSubject chosen = null;
		Boolean chosenState = null;
                RightsSetSubject tmp = null;
                Boolean tmpState = null;
		for(int i=0; i<ers.size(); i++)
		{
			tmp = (RightsSetSubject)ers.get(i);
			tmpState = tmp.getTokenState(tokenId, akeId);
			if(tmpState == null) continue;
			// A lower number is a higher priority. Example: a group rule (2) that allows and a
			// user rule (1) that denies give false. Two group rules, one allowing and one denying,
			// also give false, in either order.
			if (chosen == null || tmp.getPriority() < chosen.getPriority())
			{
				chosen = tmp;
				chosenState = tmpState;
			} else  // zde: chosen != null && tmp.getPriority() >= chosen.getPriority()
			{
				if(tmp.getPriority() == chosen.getPriority())
					// pokud se totez ale stavy pravidel lisi, preferovat zakaz
					if(!tmpState) chosenState = tmpState;
				// v ostatnich pripadech neni tmp priority vetsi nez chosen,
				// ale ani details nejsou rozhodujici
			}
		}
		return chosenState;
	}
        /**
         * Vrati seznam vsech subjektu bez ohledu na dedeni
         * @return ArrayList
         */
        public ArrayList getSubjects() {
            return super.getElements();
        }
        /**
         * Vrati seznam subjektu
         * @see #check
         * @return ArrayList
         */
        public ArrayList getEffectiveSubjects() {
            // Each call fetches the parent again through RightsManager.
            if(isInheritsFromParent() && getParentSet() != null) {
                RightsSet rs = getParentSet().getEffectiveRightsSet();
                if(rs == null) return null;
                // The parent's subjects are cloned so that their token sets can be replaced
                // without changing the parent. Each copy gets a clone of this set's template and
                // keeps the states only of tokens the template also has.
                if(rs != this && getTokenSetTemplate() != null) {
                    rs = (RightsSet)rs.clone();
                    TokenSet tsTemplate = getTokenSetTemplate();
                    if(tsTemplate != null) {
                        for(int i=0; i<rs.getSubjects().size(); i++)
                            ((RightsSetSubject)rs.getSubjects().get(i)).replaceTokenSet((TokenSet)tsTemplate.clone());
                    }
                    return rs.getSubjects();
                } else {
                    return rs.getSubjects();
                }
            } else {
                return super.getElements();
            }
        }
        public RightsSet getEffectiveRightsSet() {
            // Follows the parent chain while each set inherits. For C inheriting from B, which
            // inherits from A, and A not inheriting, C resolves to A.
            if(isInheritsFromParent() && getParentSet() != null) {
                return getParentSet().getEffectiveRightsSet();
            } else {
                return this;
            }
        }
        public void setSubjects(ArrayList subjects) {
            setElements(subjects);
        }

        public void addSubject(RightsSetSubject subject) {
            addChild(subject);
        }
        public void removeSubject(RightsSetSubject subject) {
            removeChild(subject);
        }
        
        public void addSubject(AdresarKontaktElement ake) {
            RightsSetSubject rss = new RightsSetSubject();
            rss.setAkeId(ake.getId());
            rss.setName(ake.getName());
            rss.setIcon(ake.getSPIcon());
            // Throws NullPointerException if no template is set; each new subject gets its own
            // clone, so subjects do not share token states.
            TokenSet ts = (TokenSet)getTokenSetTemplate().clone();
            rss.setTokenSet(ts);
            addSubject(rss);
        }

        

	public ArrayList getElements()
	{
                // Overridden so that any code reading elements, such as SubjectsForm.refresh, sees
                // inherited subjects.
                return getEffectiveSubjects();
	}
	public RightsSet getParentSet()
	{
		// Nothing is kept here; every call asks RightsManager, which loads the set on a cache
		// miss.
		return getParentId() != null ? RightsManager.getInstance().getRightsSet(getParentId()) : null;
	}
	public void setTokenSetTemplate(TokenSet tokenSetTemplate)
	{
		this.tokenSetTemplate = tokenSetTemplate;
	}
	public void setId(Object id)
	{
		this.id = id;
	}
	public void setInheritsFromParent(boolean inheritsFromParent)
	{
		this.inheritsFromParent = inheritsFromParent;
	}
	public void setParentId(Object parentId)
	{
		this.parentId = parentId;
	}
        public void setModified(boolean modified)
        {
                this.modified = modified;
                // Each call takes a new snapshot, so after put the current state becomes the
                // baseline for isModified.
                original = (RightsSet)clone();
        }
        
        public TokenSet getTokenSetTemplate()
        {
                return tokenSetTemplate;
        }
        public Object getId()
        {
            return id;
        }
        public boolean isInheritsFromParent()
        {
            return inheritsFromParent;
        }
        public Object getParentId()
        {
            return parentId;
        }
        public boolean isModified()
        {
            // True if the flag is set or the set differs from the last snapshot; when there is no
            // snapshot, only the flag counts.
            return modified || (original != null && !original.equals(this));
        }

        RightsSet original = null;
        
        public void put() throws Exception
        {
		// The false flag means a full put that includes the subjects, unlike putMetaOnly.
		ExpAPI.getSystemAPI().put(this, false);
                setModified(false);
        }
        /**
         * Putne pouze základní strukturu, položky není nutné putovat:
         * !!POZOR!! Elements !!!NEBUDOU!!! modifikovny.
         */
        public void putMetaOnly() throws Exception
        {
		ExpAPI.getSystemAPI().put(this, true);
        }
        public Object clone() {
            try
            {
                // The copy's subject list is replaced with clones of the own subjects, so changing
                // them leaves this set unchanged.
                RightsSet rs = (RightsSet)super.clone();
                
                ArrayList rss = new ArrayList();
                for(int i=0; i<getSubjects().size(); i++)
                    rss.add(((RightsSetSubject)getSubjects().get(i)).clone());
                rs.setSubjects(rss);
                
                return rs;
            } catch (CloneNotSupportedException ex) {
                return null;
            }
        }
        /**
         * Compares the own subjects in order, not the effective ones, so the same subjects in a
         * different order are not equal.
         */
        public boolean equals(Object obj) {
            if(obj != null && obj instanceof RightsSet) {
                RightsSet rs = (RightsSet)obj;
                if(!SPUtils.equals(getId(), rs.getId()) || !SPUtils.equals(getParentId(), rs.getParentId()))
                    return false;
                if(!SPUtils.equals(getTokenSetTemplate(), rs.getTokenSetTemplate()) ||
                    !SPUtils.equals(isInheritsFromParent(), rs.isInheritsFromParent()))
                    return false;
                if(getSubjects().size() != rs.getSubjects().size())
                    return false;
                for(int i=0; i<getSubjects().size(); i++)
                    if(!((RightsSetSubject)getSubjects().get(i)).equals(rs.getSubjects().get(i)))
                        return false;
                return true;
            } else return false;
        }
}
