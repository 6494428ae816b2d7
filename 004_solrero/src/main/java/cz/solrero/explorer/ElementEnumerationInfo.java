/*
 * Collects statistics about an ElementEnumeration: a stored size, a search-active flag, the
 * enumeration itself, and named CountInfo tallies kept in a map by name. Adding a CountInfo whose
 * name is already present sums its counts into the stored one, so repeated adds accumulate.
 * getCountInfo and getCountInfoString then report the merged tallies.
 */
package cz.solrero.explorer;

import java.util.HashMap;

/**
 * Informacni trida k ElementEnumeration. Sbira informace o enumeration.
 */
public class ElementEnumerationInfo
{
    private int size;
    private ElementEnumeration enumeration;
    /**
     * Keyed by CountInfo.name. Each value is the first CountInfo added under that name, and later
     * merges change it in place, so the caller's first object changes too.
     */
    private HashMap<String, CountInfo> countInfos = new HashMap<String, CountInfo>();
    private boolean searchActive;

    public ElementEnumerationInfo()
    {

    }

    public ElementEnumerationInfo(ElementEnumeration parent)
    {
        setEnumeration(parent);
    }

    /**
     * A null parent leaves a blank info with no enumeration and no counts. Size and searchActive
     * are never taken from the parent.
     */
    public ElementEnumerationInfo(ElementEnumerationInfo parent)
    {
        if(parent != null)
        {
            setEnumeration(parent.getEnumeration());
            // Each of the parent's counts is copied, so later merges leave the parent unchanged.
            for (CountInfo ci : parent.getCountInfo())
                addCountInfo(ci.name, ci.count, ci.realCount);
        }

    }

    public void setSize(int size)
    {
        this.size = size;
    }

    public void setEnumeration(ElementEnumeration enumeration)
    {
        this.enumeration = enumeration;
    }

    public void setSearchActive(boolean searchActive)
    {
        this.searchActive = searchActive;
    }

    public int getSize()
    {
        return size;
    }

    public void addCountInfo(CountInfo[] cis)
    {
        // A null array adds nothing, but a null element inside a non-null array fails when its
        // name is read.
        for (int i = 0; cis != null && i < cis.length; i++)
        {
            addCountInfo(cis[i]);
        }
    }

    /**
     * Pricte info k existujicimu info se stejnym jmenem, nebo ho prida.
     * @return zadane info, nebo null pokud nema jmeno
     */
    public CountInfo addCountInfo(CountInfo ci)
    {
        if (ci.name == null)
        {
            return null;
        }
        else if (countInfos.containsKey(ci.name))
        {
            // Merging returns the argument, not the stored tally. Adding docs 3/2 and then docs
            // 4/4 stores 7/6 in the first object and returns the second, which is still 4/4.
            countInfos.get(ci.name).addAnother(ci);
        }
        else
        {
            countInfos.put(ci.name, ci);
        }
        return ci;
    }

    /**
     * The returned object is the fresh one, which after a merge is not the one held in the map.
     */
    public CountInfo addCountInfo(String name, int count, int realCount)
    {
        CountInfo ci = new CountInfo();
        ci.name = name;
        ci.count = count;
        ci.realCount = realCount;
        addCountInfo(ci);
        return ci;
    }

    public CountInfo[] getCountInfo()
    {
        // The order follows the HashMap, not the order in which tallies were added.
        return countInfos.values().toArray(new CountInfo[countInfos.size()]);
    }

    public String getCountInfoString()
    {
        CountInfo[] cis = getCountInfo();
        // With no tallies the result is an empty string; otherwise entries are joined with
        // semicolons.
        String ret = "";
        for (int i = 0; i < cis.length; i++)
        {
            if (i > 0)
            {
                ret += "; ";
            }
            ret += cis[i].toString();
        }
        return ret;
    }

    public ElementEnumeration getEnumeration()
    {
        return enumeration;
    }

    public boolean isSearchActive()
    {
        return searchActive;
    }

    @Override
    public String toString()
    {
        return "ElementEnumerationInfo: " + getCountInfoString() + "; enumeration=" + getEnumeration();
    }

    public static class CountInfo
    {
        public String name;
        public int count;
        public int realCount;

        public void addAnother(CountInfo ci)
        {
            count += ci.count;
            realCount += ci.realCount;
        }

        @Override
        public String toString()
        {
            // The realCount is added in parentheses only when it differs from count: 7 and 6 shows
            // both numbers, while 5 and 5 shows just 5.
            return name + " " + count + ((count != realCount) ? " (unik\u00e1tn\u00edch " + realCount + ")" : "");
        }
    }
}
