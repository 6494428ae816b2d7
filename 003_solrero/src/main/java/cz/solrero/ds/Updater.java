/*
 * Starts an external update checker and records the running client and database versions in an
 * updater properties file. updateVersionInfo chooses that file and hands it to writeVersionInfo.
 * writeVersionInfo loads the existing entries, lets updateSettings fill in missing settings,
 * overwrites the version keys and rewrites the whole file. Most I/O failures are printed rather
 * than thrown. A missing database version is the exception: it aborts the update with an
 * IllegalArgumentException before anything is written.
 */
package cz.solrero.ds;

import cz.solrero.db.DBUtil;
import cz.solrero.db.DBVersion;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.AppVersion;
import cz.solrero.tools.FileParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Properties;

public class Updater
{
	
	/**
	 * Returns as soon as the process is started; it neither waits for the process nor checks its
	 * exit code, and a failure to start is only logged.
	 */
	public static void runUpdater()
	{
		// The path is resolved against the working directory and split at the last path separator;
		// the program is started with that directory as its working directory and "DS" as its
		// argument.
		File f = new File( "CheckVersion.exe" );
		String exe = f.getAbsolutePath();
		int endPath = exe.lastIndexOf( File.separatorChar );
		String pathApp = exe.substring( 0, endPath );
		
		try
		{
			System.out.println( "DokServ: Going to execute: "+exe );
			Runtime.getRuntime().exec( new String[]{ exe, "DS" }, null, new File( pathApp ) );
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
			System.err.println( "Nepodařilo se úspěšně spustit aplikaci." + ex.toString() );
		}
	}
	
	public static void updateVersionInfo()
	{
		// A local updater.properties always wins, and config.properties is read only when that
		// file is absent.
		File updatePropFile = new File( "updater.properties" );
		if( !updatePropFile.exists() )
		{
			FileParser configFile = null;
			try
			{
				configFile = new FileParser( "config.properties" );

			    // Any exception here, such as a missing updateFileLocation record, drops to the
			    // outer catch, which creates an empty updater.properties in the working directory.
			    String updatePropFileLocation = configFile.getRecord( "updateFileLocation" ).get( 2 );

			    if( updatePropFileLocation != null )
			    {
			    	updatePropFile = new File( updatePropFileLocation );
			    	// If the configured path does not exist, the code does not create it; an empty
			    	// updater.properties is created in the working directory and used instead.
			    	if( !updatePropFile.exists() )
			    	{
			    		try
			    		{
			    			updatePropFile =new File( "updater.properties" );
			    			updatePropFile.createNewFile();
			    		}
			    		catch( IOException e )
			    		{
			    			e.printStackTrace();
			    		}
			    	}
			    }
			    else
			    {
			    	System.out.println( "Nepodarilo sa zistit umiestnenie suboru updater.properties" );
			    	try
			    	{
			    		updatePropFile.createNewFile();
			    	}
			    	catch( IOException e )
			    	{
			    		e.printStackTrace();
			    	}
			    }
			}
			catch( Exception e )
			{
				try
				{
					updatePropFile.createNewFile();
				}
				catch( IOException ioe )
				{
					e.printStackTrace();
				}
			}
		}
		// Reached on every branch, even if createNewFile failed; the read in writeVersionInfo then
		// fails quietly and the write attempts to create the file itself.
		writeVersionInfo( updatePropFile );
	}
	
	
	private static void writeVersionInfo( File updatePropFile )
	{
		Properties updateProperties = new Properties();
		FileInputStream fin = null;
		
		try
		{
		    // If the file cannot be opened or read, the properties stay empty and updateSettings
		    // supplies defaults for every setting.
		    fin = new FileInputStream( updatePropFile );
		    updateProperties.load( fin );
		}
		catch( IOException ioe )
		{
		}
		finally
		{
			try
			{
				fin.close();
			}
			catch( Exception e )
			{
			    ;
			}
		}
		
		System.out.println( updateProperties );
		
		AppVersion appVer = AppContext.getAppVersion();
		System.out.println( "Verzia aplikacie : "+appVer );
		
		String appVersion = appVer.getSerialNumber()+"";
		System.out.println( "Verzia klienta : "+appVersion );
		System.out.println( "Kod aplikacie : "+appVer.getAppCode() );

		// A null result throws IllegalArgumentException out of updateVersionInfo before the file
		// is opened for writing, so the file keeps its previous content.
		DBVersion dbVer = DBUtil.getDBVersion( appVer.getAppCode() );
		System.out.println( "Verzia databaze "+dbVer );
		
		if( dbVer == null )
		{
			throw new IllegalArgumentException( "Informace o verzi databáze pro aplikaci : "+appVer.getAppCode()+" nejsou k dispozici." );
		}
		
		String dbVersion = dbVer.getDbVer()+"";
		
		updateSettings( updateProperties );
		
		updateProperties.setProperty( "application.current.DS", appVersion );
		updateProperties.setProperty( "application.current.DS.DB", dbVersion );
		// The applications key is always reset to just "DS", replacing whatever list was stored
		// before.
		updateProperties.setProperty( "applications", "DS" );
		
		PrintWriter pw = null;
		try
		{
			// Written as plain key=value lines rather than through Properties.store, so no header
			// line is added; only backslashes are doubled, so that Properties.load reads them back.
			pw = new PrintWriter( updatePropFile );
			Enumeration<?> keys = updateProperties.propertyNames();
			while( keys.hasMoreElements() )
			{
				String key = (String)keys.nextElement();
				pw.write( key+"="+updateProperties.getProperty( key ).replace( "\\", "\\\\" )+"\n" );
			}
		}
		catch( IOException ioe )
		{
			System.out.println( "Nepodarilo sa zapisat informacie o verzii klienta a databaze do suboru "+updatePropFile.getAbsolutePath() );
		}
		finally
		{
			if( pw != null )
			{
				pw.close();
			}
		}
	}
	
	
	/**
	 * Fills in defaults without overwriting values that are present. The flag and location keys
	 * count as missing when null or empty, but the proxy text keys only when null, so
	 * proxy.enabled="" becomes "N" while proxy.port="" stays empty; application.exe is cleared on
	 * every call.
	 */
	private static void updateSettings( Properties updateProperties )
	{
		String autEnabled = updateProperties.getProperty( "autentifikace.enabled" );
		String proxyAddress = updateProperties.getProperty( "proxy.adress" );
		String proxyEnabled = updateProperties.getProperty( "proxy.enabled" );
		String proxyLogin = updateProperties.getProperty( "proxy.login" );
		String proxyPasswd = updateProperties.getProperty( "proxy.passwd" );
		String proxyPort = updateProperties.getProperty( "proxy.port" );
		String updaterEnabled = updateProperties.getProperty( "updater.enabled" );
		String updaterLocation = updateProperties.getProperty( "updater.location" );
		
		if( "".equals( autEnabled ) || autEnabled == null )
		{
			updateProperties.setProperty( "autentifikace.enabled", "N" );
		}
		if( proxyAddress == null )
		{
			updateProperties.setProperty( "proxy.adress", "" );
		}
		if( "".equals( proxyEnabled ) || proxyEnabled == null )
		{
			updateProperties.setProperty( "proxy.enabled", "N" );
		}
		if( proxyLogin == null )
		{
			updateProperties.setProperty( "proxy.login", "" );
		}
		if( proxyPasswd == null )
		{
			updateProperties.setProperty( "proxy.passwd", "" );
		}
		if( proxyPort == null )
		{
			updateProperties.setProperty( "proxy.port", "" );
		}
		if( "".equals( updaterEnabled ) || updaterEnabled == null )
		{
			updateProperties.setProperty( "updater.enabled", "A" );
		}
		if( "".equals( updaterLocation ) || updaterLocation == null )
		{
			updateProperties.setProperty( "updater.location", "http://updater.example" );
		}
		
		updateProperties.setProperty( "application.exe", "" );
	}
}
