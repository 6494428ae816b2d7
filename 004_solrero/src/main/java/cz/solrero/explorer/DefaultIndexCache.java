/*
 * Stores lists of strings in named sub-caches held in a map, with a null name always mapped to the
 * sub-cache called "name"; the overloads without a name use that one too. Sub-caches are created
 * on first access, including by reads such as size, get and contains.
 */
package cz.solrero.explorer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implementace cache indexu pro EnumerateElement.
 */
public class DefaultIndexCache implements IndexCache
{
    /** Podcache identifikovane jmenem cache.
     */
    Map<String, ArrayList<String>> data = new HashMap<>();

    ElementEnumeration enumeration;

    public DefaultIndexCache()
    {
    }

    public DefaultIndexCache(ElementEnumeration parent)
    {
        setEnumeration(parent);
    }

    ArrayList<String> getSubCache(String cacheName)
    {
        // Any lookup, even a read, creates and stores an empty list for an unknown name, so
        // isCacheAvailable reports that name afterwards.
        if (cacheName == null)
            cacheName = "name";
        if (data.containsKey(cacheName))
        {
            return data.get(cacheName);
        }
        else
        {
            ArrayList<String> tmp = new ArrayList<>();
            data.put(cacheName, tmp);
            return tmp;
        }
    }

    public int add(String value)
    {
        return add(value, "name");
    }
    @Override
    public String get(int index)
    {
        return get(index, "name");
    }
    @Override
    public int size()
    {
        return size("name");
    }
    public boolean contains(String value)
    {
        return contains(value, "name");
    }
    public boolean contains(String value, String cacheName)
    {
        if (cacheName==null)
            cacheName="name";
        ArrayList<String> subCache = getSubCache(cacheName);
        return (subCache != null) ? subCache.contains(value) : false;
    }
    public int add(String value, String cacheName)
    {
        if (cacheName == null)
            cacheName = "name";
        ArrayList<String> subCache = getSubCache(cacheName);
        subCache.add(value);
        // Always returns 0, not the position of the added value; duplicates are simply appended.
        return 0;
    }
    @Override
    public String get(int index, String cacheName)
    {
        if (cacheName == null)
            cacheName = "name";
        ArrayList<String> subCache = getSubCache(cacheName);
        // Valid indices are 0 to size-1; with 3 entries, index 3 fails 3 <= 2, so an error line is
        // printed and null returned.
        if(index>=0 && index<=subCache.size()-1)
            return subCache.get(index);
        else
        {
            System.err.println("DefaultIndexCache.get(index, cacheName): index ("+index+") je mimo rozsah ("+subCache.size()+")");
            return null;
        }
    }
    @Override
    public int size(String cacheName)
    {
        if (cacheName==null)
            cacheName="name";
        ArrayList<String> subCache = getSubCache(cacheName);
        return subCache.size();
    }

    @Override
    public void clear()
    {
        // Drops every sub-cache; the enumeration reference is kept.
        data.clear();
    }

    public void setEnumeration(ElementEnumeration enumeration)
    {
        this.enumeration = enumeration;
    }

    public ElementEnumeration getEnumeration()
    {
        return enumeration;
    }

    @Override
    public boolean isCacheAvailable(String cacheName)
    {
        // The default name counts as available even before anything has been added to it.
        return cacheName == null || "name".equals(cacheName)
                || data.containsKey(cacheName);
    }
}
