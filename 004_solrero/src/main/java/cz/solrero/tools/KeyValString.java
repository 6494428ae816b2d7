/*
 * Holds key/value pairs in a sorted map and converts them to and from one line such as
 * id=5;color=Black. Keys are lower-cased when stored, and characters other than ASCII letters,
 * digits, '_' and '-' are removed. Values are written with backslash escapes for '\' and ';'.
 * Parsing splits only on unescaped ';' and then undoes the escapes. Blank keys and null or blank
 * string values are never stored.
 */
package cz.solrero.tools;

import cz.solrero.ui.SPIcon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

public class KeyValString extends TreeMap
{

	public static final String PAIR_SEPARATOR = ";";
	public static final String KEY_VAL_SEPARATOR = "=";

	public KeyValString()
	{
		super();
	}
	
	public KeyValString(String keyvalString)
	{
		parse(keyvalString);
	}
	
	/**
	 * Returns null without storing anything, so putting a blank value does not remove an earlier
	 * value for that key.
	 */
	public Object put(Object key, Object value)
	{
		if(key == null || key.toString().trim().length() <= 0) return null;
		if(value == null || value instanceof String && value.toString().trim().equals("")) return null;

		return super.put(normalizeKey(key.toString()), value);
	}

	/**
	 * For example, "Car Name!" becomes "carname".
	 */
	String normalizeKey(String key)
	{
		String strkey = key.toString().toLowerCase();
		return strkey.replaceAll("[^\\w\\d_-]+", "");
	}
	
	/**
	 * Looks the key up as given, without normalizing it, so callers must pass the stored form,
	 * such as carname rather than Car Name.
	 */
	public String get(String key)
	{
		Object o = super.get(key);
		return o != null ? o.toString() : null;
	}
	
	/**
	 * Returns a value only when an Integer object was stored; a string such as "5" gives null.
	 */
	public Integer getInteger(String key)
	{
		Object o = super.get(key);
		return o instanceof Integer ? (Integer)o : null;
	}
	
	/**
	 * A stored String is treated as a resource name resolved against this class; any failure while
	 * building the icon gives null.
	 */
	public SPIcon getIcon(String key)
	{
		Object o = super.get(key);
		if(o instanceof SPIcon) return (SPIcon)o;
		else if(o instanceof String)
		{
			try
			{
				return new SPIcon(getClass().getResource(o.toString()));
			}
			catch(Exception ex) { return null; }
		}
		else return null;
	}

	/**
	 * Pairs come out in sorted key order; an empty map gives null rather than an empty string.
	 */
	public String getString()
	{
		String s = null;
		Iterator i = keySet().iterator();
		while(i.hasNext())
		{
			String key = i.next().toString();
			if(s == null) s = "";
			else s+=PAIR_SEPARATOR;
			
			s += key + KEY_VAL_SEPARATOR + valueToString(get(key));
		}
		return s;
	}
	
	/**
	 * Keys are normalized and written in the given order; an absent key is written with an empty
	 * value.
	 */
	public String getString(String[] keys)
	{
		if(keys == null || keys.length == 0) return null;
		String s = null;
		for(int i=0; i<keys.length; i++)
		{
			if(s == null) s = "";
			else s+=PAIR_SEPARATOR;
			String key = normalizeKey(keys[i]);
			String val = get(key);
			s += key + KEY_VAL_SEPARATOR + valueToString(val);
		}
		return s;
	}
	
	public String toString()
	{
		return getString();
	}
	
	/**
	 * Backslashes are doubled before ';' is escaped, so the added escape is not doubled again:
	 * a;b\c becomes a\;b\\c.
	 */
	String valueToString(Object value)
	{
		if(value == null) return "";
		String v = value.toString();
		v = v.replace("\\", "\\\\" );
		v = v.replace(";", "\\;");
		return v;
	}
	
	String stringToValue(String string)
	{
		if(string == null) return null;
		string = string.replace("\\\\", "\\");
		string = string.replace("\\;", ";");
		return string;
	}
	
	/**
	 * Each pair is split at its first '=', so values may contain '='. A pair with no '=' is
	 * reported and skipped.
	 */
	public void parse(String keyvalString)
	{
		clear();
		if(keyvalString == null) return;
		// split on separators that are not escaped by a backslash
		String[] pairs = splitPairs(keyvalString);

		String[] keyval;

		if(pairs == null) return;
		for(int i=0; i<pairs.length; i++)
		{
			keyval = pairs[i].split("=",2);
			if(keyval == null || keyval.length == 0) continue;
			else if(keyval.length != 2) System.err.println("KeyValString.parse(): Chyba v p\u00e1ru ["+pairs[i]+"] - přeskakuji. Pozor! Ostatní hodnoty mohou být poškozeny, pravděpodobně chybí backslash.");
			else if(keyval[0] != null)
			{
 put(keyval[0], stringToValue(keyval[1]));
			}
		}
	}

	/**
	 * A backslash makes the loop skip the next character, so an escaped ';' never splits:
	 * a=1\;x;b=2 gives a=1\;x and b=2. A trailing ';' adds nothing, but two ';' in a row add an
	 * empty pair.
	 */
	private String[] splitPairs(String s)
	{
		List list = new ArrayList();
		int start = 0;
		for(int i=0; i<s.length(); i++)
		{
			if(s.charAt(i) == '\\') i++;
			else if(s.startsWith(PAIR_SEPARATOR, i))
			{
				list.add(s.substring(start, i));
				start = i + PAIR_SEPARATOR.length();
				i = start - 1;
			}
		}
		if(start < s.length()) list.add(s.substring(start));
		return (String[])list.toArray(new String[list.size()]);
	}

	void dump()
	{
		System.out.println("**** KeyValString test dump ****");
		Iterator i = keySet().iterator();
		while(i.hasNext())
		{
			String key = i.next().toString();
			System.out.println(key + "="+get(key));
		}
		System.out.println("**** KeyValString end ****");
	}
	
	public static void main(String[] args)
	{
		System.out.println("---- test values to string:");
		KeyValString kvstring = new KeyValString();


		kvstring.put("id", "5754");
		kvstring.put("ordr", "Dokum;ent\\Moje");
		kvstring.put("name", "Marta Kv\u011btinov\u00e1");
		System.out.println("res [" + kvstring.getString() + "]");

		kvstring.dump();
		System.out.println("---- end test values to string\n\n");

		System.out.println("---- test string to values:");
		KeyValString tmp = new KeyValString("id=5\\\\u;color=Black;car=Porsche\\; Carrera");
		tmp.dump();

		tmp = new KeyValString("ordr=Dokum\\;ent\\\\Moje;name=Marta Kv\u011btinov\u00e1;id=5754");
		tmp.dump();
		System.out.println("---- end string to values:");
	}
}
