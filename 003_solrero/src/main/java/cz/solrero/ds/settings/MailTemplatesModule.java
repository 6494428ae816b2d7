/*
 * Tree node that lists all mail templates loaded from the D913MAILTEMPL table and offers a static
 * lookup of templates by code. The lookup fills a cache on first use from the children of a fresh
 * module; MailTemplate.put clears the cache, so the next lookup reloads it.
 */
package cz.solrero.ds.settings;

import cz.solrero.ds.api.impldb.PropertyElementEnumerationDB;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.search.ElementFilter;

import java.util.HashMap;

public class MailTemplatesModule extends AppElement
{
	/**
	 * Keyed by D913_CODE; null means the cache has not been built yet or has been cleared.
	 */
	static HashMap<String,MailTemplate> templateCache;

	public MailTemplatesModule()
	{
		setName( "Šablony systémových zpráv" );
		setDescription( "Nastavení textu šablon zpráv, které systém rozesílá uživatelům." );
		setIcon( ExpIcon.EMAIL );
		setChildrenPropertyModel( MailTemplateModel.instance );
		setCustomChildren( MailTemplatesEnumeration.class );
	}

	public Element instantiate( String initString ) throws BadElementInitException
	{return this;}

	public static MailTemplate getTemplate( String code )
	{ return getTemplate( code, true ); }

	/**
	 * For an unknown code, returns a new empty template when returnEmptyOnFail is true and null
	 * otherwise; the one-argument form passes true.
	 */
	public static MailTemplate getTemplate( String code, boolean returnEmptyOnFail )
	{
		if ( templateCache == null )
			buildTemplateCache();
		MailTemplate mt = templateCache.get( code );
		return (mt == null && returnEmptyOnFail ? new MailTemplate() : mt);
	}

	public static void clearTemplateCache()
	{ templateCache = null; }

	static void buildTemplateCache()
	{
		ElementEnumeration children = new MailTemplatesModule().getChildren((ElementFilter)null);
		children.ensureInitialized();
		templateCache = new HashMap<String,MailTemplate>();
		// Elements that are not a MailTemplate are skipped, and when two templates share a code,
		// the later one replaces the earlier.
		for ( int i = 0; i < children.getSize(); i++ )
		{
			if ( !(children.getElementAt( i ) instanceof MailTemplate) )
				continue;
			MailTemplate mt = (MailTemplate)children.getElementAt( i );
			templateCache.put( mt.gets("D913_CODE"), mt );
		}
	}

	public static class MailTemplatesEnumeration extends PropertyElementEnumerationDB
	{
		public MailTemplatesEnumeration( Element parent, ElementFilter ... filter )
		{
			super( parent, filter );
			setSelect( "D913MAILTEMPL.*", "D913MAILTEMPL", "", "", "D913_ID" );
			setInstantiator( new MailTemplate.MailTemplateInstantiator() );
		}
	}
}
