/*
 * Keeps a sorted String-to-String map in step with a text file of key=value lines. Loading
 * replaces the map contents from the file. While immediate writes are on, which is the default,
 * each put through this class rewrites the whole file in key order. Typed helpers store dates as
 * epoch milliseconds and read integers, flags and dates back from the text values.
 */
package cz.solrero.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeMap;

public class FileMap extends TreeMap<String,String>
{
	private File dataFile;
	/**
	 * When true, each put rewrites the file at once; when false, the file changes only on an
	 * explicit write call.
	 */
	private boolean immediateWrites = true;
	/**
	 * Keys that must all be present before write touches the file; null or an empty array means no
	 * check.
	 */
	private String[] requiredKeys = null;
	
	public FileMap() { }
	
	public FileMap(File df)
	{
		this();
		setDataFile(df);
		// Loading here stores entries directly, so the file is not rewritten while it is being loaded.
		read();
	}
	
	public FileMap(String df)
	{
		this(new File(df));
	}
	
	public void setImmediateWrites(boolean iw)
	{
		this.immediateWrites = iw;
	}
	
	public void setDataFile(File df)
	{
		this.dataFile = df;
	}

	public void setRequiredKeys(String[] rk)
	{
		this.requiredKeys = rk;
	}

	public boolean isImmediateWrites()
	{
		return this.immediateWrites;
	}

	public File getDataFile()
	{
		return this.dataFile;
	}

	public String[] getRequiredKeys()
	{
		return this.requiredKeys;
	}

	/**
	 * Clears the map first, so keys that are missing from the file do not survive a reload;
	 * returns the number of lines stored.
	 */
	public int read()
	{
		clear();
		return merge();
	}
	
	/**
	 * Each line is split at its first '=', so "url=a=b" gives key url and value a=b. Lines with an
	 * empty key are skipped, and a blank or missing value is stored as null. A repeated key keeps
	 * its last value but is counted each time. Returns 0 when no file is set or it cannot be read;
	 * on a read error the count so far is returned.
	 */
	private int merge()
	{
		int nRead = 0;
		if(	getDataFile() != null && 
			getDataFile().canRead())
		{
			try
			{
				BufferedReader r = new BufferedReader(new FileReader(getDataFile()));
			    String line=null;
			    while( (line = r.readLine()) != null)
			    {
			    	String parts[] = line.split("=", 2);
			    	if(parts[0] != null && parts[0].length() > 0)
			    	{
			    		if(parts.length > 1 && parts[1] != null && parts[1].trim().length() == 0) parts[1] = null;
			    		super.put(parts[0], parts.length > 1 ? parts[1] : null);
			    		nRead++;
			    	}
			    }
			    r.close();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		return nRead;
	}
	
	public void write()
	{
		// A file that does not exist yet passes this test, so the first write creates it.
		if(	getDataFile() != null && 
			(!getDataFile().exists() || getDataFile().canWrite()))
		{
			try
			{
				Set keys = keySet();

				// nothing is written unless all required keys are present
				if(requiredKeys != null && requiredKeys.length > 0)
				{
					for(int i=0; i<requiredKeys.length; i++)
						if(!keys.contains(requiredKeys[i])) return;
				}
				
				BufferedWriter w = new BufferedWriter(new FileWriter(getDataFile()));
				Iterator<String> iter = keys.iterator();
				while(iter.hasNext())
				{
					String key = iter.next();
					String value = get(key);
					// Null and blank values are written as an empty value, and merge reads that
					// back as null.
					if(value == null || value.trim().equals("")) value = "";
					w.write(key + "=" + value);
					w.newLine();
				}
				w.close();
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	@Override
    public String put(String key, String value)
	{
		String ret = super.put(key, value);
		if(isImmediateWrites()) write();
		return ret;
	}

	/**
	 * Null becomes an empty string, Date and Calendar become epoch milliseconds (the form getDate
	 * parses), and any other object uses toString.
	 */
	public String put(String key, Object value)
	{
		String str = null;
		if(value == null) str = "";
		else if(value instanceof Date) str = Long.toString(((Date) value).getTime());
		else if(value instanceof Calendar) str = Long.toString(((Calendar) value).getTime().getTime());
		else str = value.toString();
		return put(key, str);
	}

	/**
	 * A missing key also gives null, because parsing null throws NumberFormatException.
	 */
	public Integer getInteger(String key)
	{
		String value = get(key);
		try
		{
			return Integer.parseInt(value);
		}
		catch(NumberFormatException ex) { return null;	}
	}
	
	public int getInt(String key, int defaultValue)
	{
		String value = get(key);
		try
		{
			return Integer.parseInt(value);
		}
		catch(NumberFormatException ex) { return defaultValue; }
	}
	
	/**
	 * Only true, yes, y and a count, in any letter case; a missing key gives false.
	 */
	public boolean getBoolean(String key)
	{
		String value = get(key);
		if(value != null &&
				(	value.equalsIgnoreCase("true") ||
					value.equalsIgnoreCase("yes") ||
					value.equalsIgnoreCase("y") ||
					value.equalsIgnoreCase("a")))
			return true;
		else return false;
	}
	
	public Date getDate(String key)
	{
		String value = get(key);
		try
		{
			long time = Long.parseLong(value);
			return new Date(time);
		}
		catch(NumberFormatException ex)
		{ return null; }
	}
}
