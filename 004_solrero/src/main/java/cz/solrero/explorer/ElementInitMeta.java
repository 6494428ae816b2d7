/*
 * Describes the keys an element initialization string may carry. Each Entry holds a key,
 * description, type and mandatory flag, and entries are stored in a map by key. getMandatoryKeys
 * lists the keys flagged mandatory. checkInitString takes or parses a KeyValString and throws
 * BadElementInitException when a mandatory key is absent. clone copies the map, so entries can be
 * added or removed on the copy independently.
 */
package cz.solrero.explorer;

import cz.solrero.tools.KeyValString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 *  Trida pro uschovani informaci o inicializacnim predpisu pro element
 */
public class ElementInitMeta implements Cloneable
{
    /**
     * Raw map from key to Entry; values are cast back to Entry when they are read.
     */
    private HashMap data = new HashMap();

    public ElementInitMeta()
    {
        // init is an empty hook that runs before any constructor entries are added.
        init();
    }

    public ElementInitMeta(Entry... entries)
    {
        this();
        for(int i = 0; entries != null && i < entries.length; i++)
            addEntry(entries[i]);
    }

    public void init()
    {

    }

    public HashMap getData()
    {
        return data;
    }

    public void addEntry(String key, String desc, String type, boolean mandatory)
    {
        // The map key is the argument as given, while the Entry lowercases its own key. So
        // addEntry("Name", ...) is stored under Name, but its getKey() returns name. A repeated
        // key replaces the earlier entry.
        data.put(key, new Entry(key, desc, type, mandatory));
    }

    public void addEntry(ElementInitMeta.Entry entry)
    {
        // A null entry or a null key is skipped. Here the map key is the Entry's lowercased key,
        // and a repeat replaces the earlier entry.
        if(entry != null && entry.getKey() != null)
            data.put(entry.getKey(), entry);
    }

    public String[] getMandatoryKeys()
    {
        ArrayList<String> keys = new ArrayList<String>();
        Iterator iter = data.values().iterator();
        while(iter.hasNext())
        {
            ElementInitMeta.Entry entry = (ElementInitMeta.Entry) iter.next();
            if(entry.isMandatory())
                keys.add(entry.getKey());
        }
        // Returns null, not an empty array, when no entry is mandatory.
        return keys.size() > 0 ? keys.toArray(new String[keys.size()]) : null;
    }

    public ElementInitMeta.Entry getEntry(String key)
    {
        return (ElementInitMeta.Entry) data.get(key);
    }

    public void removeEntry(String key)
    {
        data.remove(key);
    }

    public boolean containsKey(String key)
    {
        return data.containsKey(key);
    }

    @Override
    public String toString()
    {
        String s = "";
        Iterator i = data.keySet().iterator();
        while(i.hasNext())
        {
            ElementInitMeta.Entry value = (ElementInitMeta.Entry) data.get(i.next());
            if(value != null)
                s += value.toString() + "\n";
        }
        return s;
    }

    /**
     * Vytvori kopii metadat; mapa se kopiruje, jeji polozky se sdileji
     */
    @Override
    public Object clone() throws CloneNotSupportedException
    {
        ElementInitMeta cloned = (ElementInitMeta) super.clone();

        // kloneme mapu
        HashMap clonedData = (HashMap) cloned.getData().clone();
        cloned.data = clonedData;

        return cloned;
    }



    /**
     * Kontroluje zadany string a vyhazuje vyjimku, pokud kontrola nedopadla uspesne;
     * jinak vraci true.
     * @param initString
     * @return vrati true
     * @throws BadElementInitException
     */
    public boolean checkInitString(KeyValString initString) throws BadElementInitException
    {
        Iterator i = data.keySet().iterator();
        while(i.hasNext())
        {
            ElementInitMeta.Entry e = (ElementInitMeta.Entry) data.get(i.next());
            // Stops at the first missing mandatory key. When several are missing, which one is
            // reported depends on HashMap order. Keys are checked in the form stored in the
            // entries, which is lowercased.
            if(e != null && e.isMandatory() && !initString.containsKey(e.getKey()))
            {
                throw new BadElementInitException("checkInitString(): initString neobsahuje povinny klic [" + e.getKey() + "]");
            }
        }
        return true;
    }

    /**
     * @see #checkInitString(KeyValString)
     */
    public boolean checkInitString(String initString) throws BadElementInitException
    {
        return checkInitString(new KeyValString(initString));
    }

    public static class Entry
    {
        private String key;
        private String desc;
        private String type;
        private boolean man;

        public Entry(String key, String desc, String type, boolean mandatory)
        {
            // Because the key is lowercased here, a null key throws NullPointerException.
            this.key = key.toLowerCase();
            this.desc = desc;
            this.type = type;
            this.man = mandatory;
        }

        public String getDesc()
        {
            return desc;
        }
        public String getKey()
        {
            return key;
        }
        public String getType()
        {
            return type;
        }
        public boolean isMandatory()
        {
            return man;
        }
        @Override
		public String toString()
        {
            return "[" + key + ";desc=" + desc + ";type=" + type + ";mandatory=" + man + "]";
        }
    }
}
