/*
 * Represents one stored mail template as a property element whose fields are defined by
 * MailTemplateModel. It fills the template's subject and text by replacing [[name]] placeholders
 * with values from a map. Saving writes the element through the DS system API and then clears the
 * shared template cache in MailTemplatesModule, so later lookups reload from storage. Its only
 * action, the default in both popup menus, opens MailTemplateWindow on the template.
 */
package cz.solrero.ds.settings;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIAction;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementInstantiator;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.tools.SPConfigure;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MailTemplate extends AbstractPropertyElement
{
	public MailTemplate()
	{
		setIcon( ExpIcon.EMAIL );
		setPropertyModel( MailTemplateModel.instance );
		setActions( UIActionProvider.getInstance( MailTemplateActions.class ) );
	}

	public ElementComparator[] createDefaultComparators()
	{return null;}

	/**
	 * A template is a leaf: it offers no children, which matches the null enumeration and the null
	 * comparators.
	 */
	@Override
	public boolean getAllowsChildren()  { return false; }

	public ElementEnumeration getChildren( ElementFilter ... filter )
	{ return null; }

	/**
	 * Subject and text are filled separately, so each gets its own std.patka timestamp, and either
	 * one comes back null when its stored value is blank.
	 */
	public MailTemplateFilled fill( Map<String,String> vars )
	{
		String subject = _fill( gets( "D913_SUBJECT"), vars );
		String text = _fill( gets( "D913_TEXT"), vars );
		return new MailTemplateFilled( subject, text );
	}

	/**
	 * Matches [[name]] where the name is made of letters, digits, dots, underscores or hyphens;
	 * group 1 holds the bare name.
	 */
	static Pattern varPattern = Pattern.compile( "\\[\\[([A-Za-z0-9._-]+)\\]\\]" );

	/**
	 * Returns null for a null or blank template. The caller's map is written to: std.patka and
	 * user are put into it, replacing any values the caller stored under those keys.
	 */
	static String _fill( String template, Map<String,String> vars )
	{
		if ( template == null || template.trim().length() == 0 )
			return null;

		if ( vars == null )
			vars = new HashMap<String,String>();

		// prednastavene promenne
		vars.put( "std.patka",
				"** Dokument Server " + SPConfigure.getConfig().getCommon( "loader.build.text" ) + "\n" +
				"** Automaticky vygenerováno: " + new Date().toString() );
		vars.put( "user", AppContext.getDefaultInstance().getCurrentUser().getName() );

		Matcher m = varPattern.matcher( template );
		StringBuffer sb = new StringBuffer();
		int end = 0;
		while ( m.find() )
		{
			// Names are lowercased before the lookup, so map keys must be lowercase: [[Od]] finds
			// the key od, but a key Od would never match.
			final String varName = m.group(1).toLowerCase();
			sb.append( template.substring( end, m.start() ) );
			// An unknown name becomes empty text. For example, [[Datum.zacatek]] with no
			// datum.zacatek entry leaves nothing after the label on that line.
			sb.append( vars.get(varName) == null ? "" : vars.get(varName) );
			end = m.end();
		}

		// Appends the text after the last placeholder, or the whole template if nothing matched.
		sb.append( template.substring( end ) );
		return sb.toString();
	}

	/**
	 * Prints a sample fill to the console; it needs an AppContext with a current user and the
	 * loaded configuration, because _fill reads both.
	 */
	public static void main( String [] arg )
	{
		HashMap<String, String> vars = new HashMap<String,String>();
		vars.put( "od", "Jan Vzorek" );
		vars.put( "komu", "sám sobě" );
		vars.put( "datum.konec", "30.10.2007" );
		vars.put( "text", "toto je zkouska textu a jak se vede" );

		String text =
			"V kalendáři máte úkol!\n" +
			"Od:   [[Od]]\n" +
			"Komu: [[Komu]]\n" +
			"---------------------------------------------\n" +
			"Začátek:   [[Datum.zacatek]]\n" +
			"Konec:     [[Datum.konec]]\n" +
			"Projekt:   [[Projekt]]\n" +
			"Událost:   [[Udalost]]\n" +
			"[[Text]]\n" +
			"[[Std.patka]]\n";

		System.out.println( _fill( text, vars ) );
	}

	public Object getId()
	{return get( "D913_ID" );}
	public void setId( Object id )
	{set( "D913_ID", id );}

	@Override
	public void put() throws Exception
	{
		DSAPI.getDSSystemAPI().put( this );
		// The cache is cleared after the write, so the next getTemplate call rebuilds it from
		// stored data and sees this change.
		MailTemplatesModule.clearTemplateCache();
	}

	public static class MailTemplateFilled
	{
		private String subject, text;
		public MailTemplateFilled( String subject, String text ) { this.subject = subject; this.text = text; }
		public String getSubject() { return subject; }
		public String getText() { return text; }
	}

	/**
	 * MailTemplatesEnumeration uses this to turn each loaded row map into a template element.
	 */
	public static class MailTemplateInstantiator implements PropertyElementInstantiator
	{
		public PropertyElement getElementInstance( Map data )
		{
			MailTemplate mt = new MailTemplate();
			mt.set( data );
			return mt;
		}
	}

	public static class MailTemplateActions extends UIActionEnumeration
	{
		@Override
		public void init()
		{
			a = adda( new Vlastnosti() );
			a.addEnv( null, null, "popupmenu" );
			a.addEnv( null, null, "treepopup" );
			setDefault( a );
		}
	}

	public static class Vlastnosti extends UIAction
	{
		public Vlastnosti()
		{setName( "Vlastnosti" );}

		@Override
		public void exec( ExecEnv env )
		{
			super.exec( env );
			// The window opens only when the action's target is a template; any other target is
			// ignored.
			if ( env.getRef() instanceof MailTemplate )
			{
				MailTemplateWindow w = new MailTemplateWindow();
				w.setElement( env.getRef() );
				w.setVisible( true );
			}
		}
	}
}
