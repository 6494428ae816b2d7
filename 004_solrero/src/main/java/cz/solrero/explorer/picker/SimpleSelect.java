/*
 * Feeds a Swing combo box from a record list cached per sid, and supplies a renderer and an editor
 * for it. Each instance loads lazily: getSize, getRecordAt and indexOf go through ensureData,
 * which fetches a sid's list from the data provider into the static staticObjects map once, then
 * either shares that list or keeps a private copy. An optional leading null row shifts every model
 * index by one. Typed-in input becomes one extra record, tracked by addedObjectIndex so a later
 * entry replaces it. clearCache drops a sid's cached list and, recursively, those of sids
 * registered as depending on it.
 */
package cz.solrero.explorer.picker;

import cz.solrero.application.DefaultApp;
import cz.solrero.debug.Debugger;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.EComboBoxSeparator;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPUtils;
import cz.solrero.ui.SPComboBoxEditor;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxEditor;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * Model pro JComboBoxy. Implementuje <code>javax.swing.ComboBoxModel</code>
 * a poskytuje vlastni renderer (<code>javax.swing.DefaultListCellRenderer</code>)
 * a editor (<code>javax.swing.ComboBoxEditor</code>). </br> Zakladnim modelem je
 * {@link cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord}
 * reprezentovan rozhranim. Data se cachuji pomoci statickeho seznamu podle sid.
 * Ten se naplni daty z data provideru pri prvnim pristupu k datum.<br/>
 * Pro vytvareni dat lze implementovat objekt
 * {@link cz.solrero.explorer.picker.SimpleSelectDataProvider}. Zaznamy z DB
 * vytvari {@link cz.solrero.explorer.picker.SimpleSelectDBDataProvider}.
 * Vychozi zaznam je
 * {@link cz.solrero.explorer.picker.SimpleSelect.DefaultSimpleSelectRecord}.
 */
public class SimpleSelect extends AbstractListModel implements
		ComboBoxModel
{

	/**
	 * Contract for each list entry: a value used as the lookup key, display text, an ordering
	 * number that createNewRecord builds on, icons, user data and a string hash.
	 */
	public interface SimpleSelectRecord extends Element
	{
		public Object getValue() ;

		public String getValueAsText() ;

		public int getOrdr() ;

		public void setOrdr( int ordr ) ;

		public Icon getIcon() ;

		public String getIconAsString() ;

		public Object getUserData() ;

		public boolean equals( Object obj ) ;

		public String getHash() ;
	}

	/**
	 * Source of the records; the no-arg constructor leaves it null, and fetchStaticData calls it
	 * without a check.
	 */
	private SimpleSelectDataProvider dataProvider ;
	/**
	 * Key into staticObjects and dependecies; instances with the same sid share one cached list.
	 */
	private String sid ;
	/**
	 * When true, objects is a private shallow copy, so an added record stays in this instance;
	 * when false, additions go into the shared cached list.
	 */
	private boolean cloneData ;
	/**
	 * Working list, null until ensureData or setCloneData assigns it; with firstNull set, a model
	 * index is one more than the position here.
	 */
	private ArrayList<SimpleSelectRecord> objects ;
	Object selectedObject ;
	/**
	 * Adds a virtual row 0 that maps to null; getSize, getRecordAt and indexOf all offset by one
	 * when set.
	 */
	private boolean firstNull ;
	/**
	 * setSelectedItem turns unknown input into a new record only while this is true.
	 */
	private boolean editable = true ;
	private ListCellRenderer renderer ;
	private ComboBoxEditor editor ;
	/**
	 * Position in objects of the single user-entered record, or -1 when there is none; used to
	 * replace or remove that record.
	 */
	private int addedObjectIndex = -1 ;
	/**
	 * Shared by all instances in the JVM and keyed by sid; refresh replaces an entry and
	 * clearCache removes it.
	 */
	static HashMap<String, ArrayList<SimpleSelectRecord>> staticObjects = new HashMap<String, ArrayList<SimpleSelectRecord>>( ) ;
	/**
	 * Maps a sid to the sids depending on it; clearCache follows these links recursively.
	 */
	static HashMap<String, ArrayList<String>> dependecies = new HashMap<String, ArrayList<String>>( ) ;
	private Icon defaultIcon ;
	private TypeTarget typeTarget ;

	/**
	 * Installs the default renderer and editor and an Object/"id" type target; every other
	 * constructor chains here first.
	 */
	public SimpleSelect( )
	{
		setRenderer( new SimpleSelectRecordRenderer( this ) ) ;
		setEditor( new SimpleSelectRecordEditor( this ) ) ;
		setTypeTarget( new TypeTarget( Object.class, "id" ) ) ;
	}

	/**
	 * selectId must not be null, and dataProvider must be non-null too, since setSimpleSelect is
	 * called on it directly.
	 */
	public SimpleSelect( String selectId, SimpleSelectDataProvider dataProvider )
	{
		this( ) ;
		if ( selectId == null )
			throw new IllegalArgumentException( "selectId nesmi byt null" ) ;
		this.setSid( selectId ) ;
		this.dataProvider = dataProvider ;
		dataProvider.setSimpleSelect( this ) ;
	}

	/**
	 * Builds a database-backed provider from the given table, column names and where clause, with
	 * no value formatter.
	 */
	public SimpleSelect( String selectId, String tableName, String keyCol,
			String valCol, String ordrCol, String iconCol, String sidCol,
			String where, boolean firstNull )
	{
		this( ) ;
		if ( selectId == null )
			throw new IllegalArgumentException( "selectId nesmi byt null" ) ;
		this.setSid( selectId ) ;
		this.firstNull = firstNull ;
		dataProvider = new SimpleSelectDBDataProvider( selectId,
				tableName,
				keyCol,
				valCol,
				ordrCol,
				iconCol,
				sidCol,
				where,
				null ) ;
		dataProvider.setSimpleSelect( this ) ;
	}

	/**
	 * Same as the previous form, but hands the formatter to the database provider.
	 */
	public SimpleSelect( String selectId, String tableName, String keyCol,
			String valCol, String ordrCol, String iconCol, String sidCol,
			String where, boolean firstNull, ValueFormatter formatter )
	{
		this( ) ;
		if ( selectId == null )
			throw new IllegalArgumentException( "selectId nesmi byt null" ) ;
		this.setSid( selectId ) ;
		this.firstNull = firstNull ;
		dataProvider = new SimpleSelectDBDataProvider( selectId,
				tableName,
				keyCol,
				valCol,
				ordrCol,
				iconCol,
				sidCol,
				where,
				formatter ) ;
		dataProvider.setSimpleSelect( this ) ;
	}

	/**
	 * Database-backed form without a sid column; null is passed in its place.
	 */
	public SimpleSelect( String selectId, String tableName, String keyCol,
			String valCol, String ordrCol, String iconCol, String where,
			boolean firstNull )
	{
		this( ) ;
		if ( selectId == null )
			throw new IllegalArgumentException( "selectId nesmi byt null" ) ;
		this.setSid( selectId ) ;
		this.firstNull = firstNull ;
		dataProvider = new SimpleSelectDBDataProvider( selectId,
				tableName,
				keyCol,
				valCol,
				ordrCol,
				iconCol,
				null,
				where,
				null ) ;
		dataProvider.setSimpleSelect( this ) ;
	}

	/**
	 * Database-backed form using a fixed table and column set with an empty where clause.
	 */
	public SimpleSelect( String selectId, boolean firstNull )
	{
		this( ) ;
		if ( selectId == null )
			throw new IllegalArgumentException( "selectId nesmi byt null" ) ;
		this.setSid( selectId ) ;
		this.firstNull = firstNull ;
		dataProvider = new SimpleSelectDBDataProvider( selectId,
				"D901DEFSELECT",
				"D901_KEY",
				"D901_VALUE",
				"D901_ORDR",
				"D901_ICON",
				"D901_D900_SID",
				"",
				null ) ;
		dataProvider.setSimpleSelect( this ) ;
	}

	/**
	 * Backs the model with the given rows instead of a database query.
	 */
	public SimpleSelect( String selectId, boolean firstNull, Object[][] data )
	{
		this( ) ;
		if ( selectId == null )
			throw new IllegalArgumentException( "selectId nesmi byt null" ) ;
		this.setSid( selectId ) ;
		this.firstNull = firstNull ;
		dataProvider = new DefaultSimpleSelectDataProvider( data ) ;
		dataProvider.setSimpleSelect( this ) ;
	}

	/**
	 * Runs before nearly every model access, so after the first load it must stay cheap.
	 */
	void ensureData( )
	{
		ensureStaticData( ) ;
		// When cloning, a copy of the cached list is taken on the first lookup and kept, together
		// with any record added to it. Without cloning, the shared cached list is
		// kept after the first lookup.
		if ( isCloneData( ) && objects == null )
		{
			cloneData( ) ;
		}
		else if ( objects == null )
			objects = staticObjects.get( getSid( ) ) ;
	}

	/**
	 * Fetches only when the sid has no entry; a sid mapped to null still counts as present.
	 */
	void ensureStaticData( )
	{
		if ( staticObjects.containsKey( getSid( ) ) )
			return ;
		fetchStaticData( ) ;
	}

	/**
	 * Replaces the cached list for this sid unconditionally. The getSize call in the event goes
	 * through ensureData, which already finds the new entry and, if objects is null, assigns or
	 * clones it; with firstNull and 3 records the range is 0..3.
	 */
	void fetchStaticData( )
	{
		ArrayList<SimpleSelectRecord> tmp = dataProvider.getData( ) ;
		staticObjects.put( getSid( ), tmp ) ;
		fireContentsChanged( this, 0, getSize( ) - 1 ) ;
	}

	/**
	 * Clearing objects first lets the getSize call inside fetchStaticData pick up the new list.
	 * Other instances of the same sid keep whatever list they already hold.
	 */
	public void refresh( )
	{
		objects = null ;
		fetchStaticData( ) ;
		if ( isCloneData( ) )
			cloneData( ) ;
	}

	/**
	 * Records that sidWho's cache is cleared whenever sidOnWhom's is; duplicates are ignored, so
	 * one unregister undoes any number of registrations.
	 */
	public static void registerDependecy( String sidWho, String sidOnWhom )
	{
		ArrayList<String> whomArray = null ;
		if ( dependecies.containsKey( sidOnWhom ) )
		{
			whomArray = dependecies.get( sidOnWhom ) ;
		}
		else
		{
			whomArray = new ArrayList<String>( ) ;
			dependecies.put( sidOnWhom, whomArray ) ;
		}
		if ( !whomArray.contains( sidWho ) )
			whomArray.add( sidWho ) ;
	}

	/**
	 * Null ids and unknown sids are ignored; an emptied list stays in the map.
	 */
	public static void unregisterDependecy( String sidWho, String sidOnWhom )
	{
		if ( sidWho == null || sidOnWhom == null )
			return ;
		if ( dependecies.containsKey( sidOnWhom ) )
			dependecies.get( sidOnWhom ).remove( sidWho ) ;
	}

	/**
	 * ArrayList.clone is shallow: the copy holds the same record objects, so a change to a record
	 * such as setOrdr is also seen through the cache. If the sid has no cached list yet, objects
	 * becomes null and ensureData clones later.
	 */
	void cloneData( )
	{
		ArrayList<SimpleSelectRecord> data = staticObjects.get( getSid( ) ) ;
		objects = ( data != null ? ( ArrayList<SimpleSelectRecord> ) data
				.clone( ) : null ) ;
	}

	/**
	 * @param sid
	 *            jednoznacny identifikator selectu, nastavuje se v
	 *            konstruktoru.
	 */
	public void setSid( String sid )
	{
		this.sid = sid ;
	}

	/**
	 * @param cloneData
	 *            urcuje zda se budou vytvaret kopie zaznamu z cache, nebo se
	 *            bude pouzivat primo cache.
	 */
	public void setCloneData( boolean cloneData )
	{
		this.cloneData = cloneData ;
		// Replacing objects here means a record added earlier, if held only in a private copy,
		// drops out of this model's view.
		if ( cloneData )
			cloneData( ) ;
		else
			objects = staticObjects.get( getSid( ) ) ;
	}

	public void saveState( )
	{
		// Delegates to the provider, if there is one.
		if ( dataProvider != null )
			dataProvider.saveState( ) ;
	}

	public void setFirstNull( boolean firstNull )
	{
		this.firstNull = firstNull ;
	}

	public void setEditable( boolean editable )
	{
		this.editable = editable ;
	}

	public void setEditor( ComboBoxEditor editor )
	{
		this.editor = editor ;
	}

	public void setRenderer( ListCellRenderer renderer )
	{
		this.renderer = renderer ;
	}

	public void setDefaultIcon( Icon defaultIcon )
	{
		this.defaultIcon = defaultIcon ;
	}

	public void setTypeTarget( TypeTarget typeTarget )
	{
		this.typeTarget = typeTarget ;
	}

	public String getSid( )
	{
		return sid ;
	}

	public boolean isCloneData( )
	{
		return cloneData ;
	}

	public boolean isFirstNull( )
	{
		return firstNull ;
	}

	public boolean isEditable( )
	{
		return editable ;
	}

	public ComboBoxEditor getEditor( )
	{
		return editor ;
	}

	public ListCellRenderer getRenderer( )
	{
		return renderer ;
	}

	public Icon getDefaultIcon( )
	{
		return defaultIcon ;
	}

	public TypeTarget getTypeTarget( )
	{
		return typeTarget ;
	}

	/**
	 * With firstNull and 4 cached records the size is 5; with no list at all it is 0 even when
	 * firstNull is set.
	 */
	public int getSize( )
	{
		int inc = firstNull ? 1 : 0 ;
		ensureData( ) ;
		return objects != null ? objects.size( ) + inc : 0 ;
	}

	public Object getElementAt( int index )
	{
		return getRecordAt( index ) ;
	}

	/**
	 * Metoda vrati index zaznamu, ktery ma Value Objektu value.
	 */
	public int findValue( Object value )
	{
		// Compares getValue of each row, not the record, and re-reads getSize on each pass. The
		// leading null row is skipped by the null check, so findValue(null) returns -1 unless some
		// record's value is null.
		for ( int i = 0; i < getSize( ); i++ )
		{
			if ( getRecordAt( i ) != null
					&& SPUtils.equals( getRecordAt( i ).getValue( ), value ) )
				return i ;
		}
		return -1 ;
	}

	/**
	 * A miss gives -1, which getRecordAt maps to null; the catch turns any other exception from
	 * the lookup into null as well.
	 */
	public SimpleSelectRecord findRecord( Object keyValue )
	{
		try
		{
			return getRecordAt( findValue( keyValue ) ) ;
		}
		catch ( Exception ex )
		{
			return null ;
		}
	}

	/**
	 * With firstNull, index 0 is null and index 3 reads objects.get(2). Negative indexes give
	 * null, but an index past the end throws from ArrayList.get.
	 */
	public SimpleSelectRecord getRecordAt( int index )
	{
		if ( index < 0 )
			return null ;
		ensureData( ) ;
		if ( objects == null )
			return null ;
		if ( firstNull )
			return index == 0 ? null : objects.get( index - 1 ) ;
		else
			return objects.get( index ) ;
	}

	/**
	 * Drops the user-entered record from objects, resets the marker and fires a removal event.
	 */
	void removeAddedObject( )
	{
		if ( addedObjectIndex != -1 )
		{
			objects.remove( addedObjectIndex ) ;
			int old = addedObjectIndex ;
			addedObjectIndex = -1 ;
			fireIntervalRemoved( this, old, old ) ;
		}
	}

	/**
	 * Editacni metoda... kdyz uzivatel zadal vlastni zaznam, tento se prida na
	 * konec seznamu, nebo nahradi drive pridany vlastni zaznam.
	 */
	public void setSelectedItem( Object anObject )
	{
		// Separators cannot be selected; choosing one leaves the selection unchanged.
		if ( anObject instanceof EComboBoxSeparator )
			return ;

		// Clearing the selection also discards any user-entered record; the -1,-1 range is the
		// ComboBoxModel signal that the selection changed.
		if ( anObject == null )
		{
			selectedObject = null ;
			removeAddedObject( ) ;
			fireContentsChanged( this, -1, -1 ) ;
		}
		else if ( !SPUtils.equals( anObject, selectedObject ) )
		{
			// indexOf calls each record's equals, so for DefaultSimpleSelectRecord a plain value
			// matching a record's value finds that record, and the stored record, not anObject,
			// becomes the selection.
			int index = indexOf( anObject ) ;
			if ( index != -1 )
			{
				removeAddedObject( ) ;
				selectedObject = getRecordAt( index ) ;
			}
			else if ( isEditable( ) && objects != null )
			{
				// Unknown input becomes a record only while editable and once the list is loaded;
				// a String gets value and text equal to itself.
				SimpleSelectRecord newRec = createNewRecord( anObject ) ;
				if ( newRec != null )
				{

					// Only one typed entry is kept. With 4 records, the first entry is appended at
					// index 4, and a second entry overwrites index 4.
					if ( addedObjectIndex == -1 )
					{ // pokud jeste neexistuje zaznam
						objects.add( newRec ) ;
						addedObjectIndex = objects.size( ) - 1 ;
						fireIntervalAdded( this, addedObjectIndex,
								addedObjectIndex ) ;
					}
					else
					{
						objects.set( addedObjectIndex, newRec ) ;
						fireContentsChanged( this, addedObjectIndex,
								addedObjectIndex ) ;
					}
					if ( !cloneData )
					{
					}
					selectedObject = newRec ;
					System.out.println( "--selectedObject = " + selectedObject ) ;
				}

			}

			// Fired even when nothing was found or created, in which case the old selection stays.
			fireContentsChanged( this, -1, -1 ) ;
		}
	}

	public boolean isAddedItem( SimpleSelectRecord r )
	{
		// objects.indexOf matches through r.equals, so an equal record counts too, and only the
		// first match is compared with the marker.
		return addedObjectIndex != -1 && objects != null
				&& objects.indexOf( r ) == addedObjectIndex ;
	}

	public boolean isAddedItem( int i )
	{
		// Compares against a position in objects, so with firstNull the caller has to pass the
		// unshifted index.
		return i != -1 && i == addedObjectIndex ;
	}

	/**
	 * Vytvori novy zaznam pro objekt anObject. Pokud je anObject
	 * SimpleSelectRecord jenom se jeste nastavi ordinal.
	 */
	public SimpleSelectRecord createNewRecord( Object anObject )
	{
		// The new ordr is 10 above the current maximum: with ordrs 10, 20 and 30 the record gets
		// 40.
		if ( anObject instanceof String )
		{
			DefaultSimpleSelectRecord r = new DefaultSimpleSelectRecord( ) ;
			r.setValue( anObject ) ;
			r.setValueAsText( ( String ) anObject ) ;
			r.setOrdr( getMaxOrdr( ) + 10 ) ;
			return r ;

		}
		else if ( anObject instanceof SimpleSelectRecord )
		{
			// The passed record itself is reused and its ordr overwritten.
			SimpleSelectRecord r = ( SimpleSelectRecord ) anObject ;
			r.setOrdr( getMaxOrdr( ) + 10 ) ;
			return r ;
		}
		else
		{
			// Any other type yields null, and setSelectedItem then adds nothing.
			return null ;
		}
	}

	/**
	 * Same ordr rule as above, for callers that already have separate value and text.
	 */
	public SimpleSelectRecord createNewRecord( String value, String valueAsText )
	{
		DefaultSimpleSelectRecord r = new DefaultSimpleSelectRecord( ) ;
		r.setValue( value ) ;
		r.setValueAsText( valueAsText ) ;
		r.setOrdr( getMaxOrdr( ) + 10 ) ;
		return r ;

	}

	public int getMaxOrdr( )
	{
		// Reads objects without ensureData, so before loading it returns 0. On a loaded but empty
		// list it returns Integer.MIN_VALUE, and createNewRecord then assigns -2147483638.
		if ( objects != null )
		{
			int max = Integer.MIN_VALUE ;
			SimpleSelectRecord r = null ;
			for ( int i = 0; i < objects.size( ); i++ )
			{
				r = objects.get( i ) ;
				if ( r != null && r.getOrdr( ) > max )
				{
					max = r.getOrdr( ) ;
				}
			}
			return max ;
		}
		else
			return 0 ;
	}

	/**
	 * Returns a model index: null maps to row 0 when firstNull is set, and a match at list
	 * position 2 gives 3 with firstNull and 2 without.
	 */
	public int indexOf( Object anObject )
	{
		ensureData( ) ;
		if ( objects != null )
		{
			if ( anObject == null )
				return firstNull ? 0 : -1 ;

			for ( int i = 0; i < objects.size( ); i++ )
			{
				if ( objects.get( i ) != null
						&& objects.get( i ).equals( anObject ) )
					return i + ( firstNull ? 1 : 0 ) ;
			}
		}
		return -1 ;
	}

	public Object getSelectedItem( )
	{
		return selectedObject ;
	}

	/**
	 * Mutable record used for typed input and by createNewRecord; its value doubles as the element
	 * id.
	 */
	public static class DefaultSimpleSelectRecord extends AbstractElement
			implements SimpleSelectRecord
	{
		Object value ;
		String valueAsText ;
		Icon icon ;
		SPIcon spIcon ;
		Object userData ;
		int ordr ;
		private String iconAsString ;
		private String hash ;

		public Object getValue( )
		{
			return value ;
		}

		public void setValue( Object value )
		{
			this.value = value ;
		}

		/**
		 * Falls back to the value's toString when no text was set, so a record with value 7 and no
		 * text shows "7".
		 */
		public String getValueAsText( )
		{
			return valueAsText == null
					? ( getValue( ) == null ? null : getValue( ).toString( ) )
					: valueAsText ;
		}

		public void setValueAsText( String valueAsText )
		{
			this.valueAsText = valueAsText ;
		}

		/**
		 * A scaled SPIcon at 16 takes precedence over a plain Icon when both are set.
		 */
		public Icon getIcon( )
		{
			if ( spIcon != null )
				return spIcon.getScaledInstance( 16 ) ;
			else if ( icon != null )
				return icon ;
			else
				return null ;
		}

		/**
		 * Only an SPIcon can be scaled to another size; a plain Icon gives null here.
		 */
		public Icon getIcon( int size )
		{
			if ( spIcon != null )
				return spIcon.getScaledInstance( size ) ;
			else
				return null ;
		}

		public SPIcon getSPIcon( )
		{
			return spIcon ;
		}

		public void setIcon( Icon icon )
		{
			this.icon = icon ;
		}

		public void setIcon( SPIcon icon )
		{
			this.spIcon = icon ;
		}

		public Object getUserData( )
		{
			return userData ;
		}

		public void setUserData( Object userData )
		{
			this.userData = userData ;
		}

		/**
		 * Returns null when user data is absent or not a Map.
		 */
		public Map getUserMap( )
		{
			return userData instanceof Map ? ( Map ) userData : null ;
		}

		public void setOrdr( int ordr )
		{
			this.ordr = ordr ;
		}

		public void setIconAsString( String iconAsString )
		{
			this.iconAsString = iconAsString ;
		}

		public int getOrdr( )
		{
			return ordr ;
		}

		public String getIconAsString( )
		{
			return iconAsString ;
		}

		@Override
		public String toString( )
		{
			return getValueAsText( ) ;

		}

		@Override
		public boolean equals( Object o )
		{

			// Against another record, both value and text must match; against any other object,
			// only the value is compared. The raw object's own equals knows nothing of records, so
			// the match works only with the record as receiver, as indexOf calls it.
			if ( o == null )
				return false ;

			if ( o instanceof SimpleSelectRecord )
				return SPUtils.equals( this.getValue( ),
						( ( SimpleSelectRecord ) o ).getValue( ) )
						&& SPUtils.equals( getValueAsText( ),
								( ( SimpleSelectRecord ) o ).getValueAsText( ) ) ;

			return SPUtils.equals( this.getValue( ), o ) ;
		}

		/**
		 * A record is a leaf: no comparators and no children.
		 */
		public ElementComparator[] createDefaultComparators( )
		{
			return null ;

		}

		public boolean getAllowsChildren( )
		{
			return false ;
		}

		public ElementEnumeration getChildren( ElementFilter... filter )
		{
			return null ;
		}

		/**
		 * Packs the value under "key" and the display text under "value".
		 */
		public KeyValString getInitString( )
		{
			KeyValString kvs = new KeyValString( ) ;
			kvs.put( "key", getValue( ) ) ;
			kvs.put( "value", getValueAsText( ) ) ;
			return kvs ;
		}

		public Object getId( )
		{
			return getValue( ) ;
		}

		public void setId( Object id )
		{
			setValue( id ) ;
		}

		public String getHash( )
		{
			// Computed once from the value and then kept, so a later setValue does not change it;
			// a null value leaves it null and it is recomputed on each call.
			if ( hash == null )
			{
				hash = createHash( getValue( ) ) ;
			}
			return hash ;
		}

		public static String createHash( Object value )
		{
			return value != null ? value.toString( ) : null ;
		}

	}

	/**
	 * Lets DefaultListCellRenderer set text and colours first, then adds the record's icon or the
	 * model's default icon.
	 */
	public static class SimpleSelectRecordRenderer extends
			DefaultListCellRenderer
	{
		SimpleSelect model ;

		public SimpleSelectRecordRenderer( SimpleSelect model )
		{
			this.model = model ;
		}

		public Component getListCellRendererComponent( JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus )
		{
			// The null row, as produced by firstNull, is shown as a single space.
			super.getListCellRendererComponent( list, value, index, isSelected,
					cellHasFocus ) ;
			// Separators return a shared component instead of this label.
			if ( value instanceof EComboBoxSeparator )
			{
				return EComboBoxSeparator.renderer ;
			}
			else if ( value instanceof SimpleSelectRecord )
			{
				SimpleSelectRecord ssr = ( SimpleSelectRecord ) value ;
				Icon icon = ssr.getIcon( ) ;
				// The model's default icon covers records without their own icon.
				if ( icon == null && model != null )
					icon = model.getDefaultIcon( ) ;
				setIcon( icon ) ;
			}
			else if ( value == null )
				setText( " " ) ;
			return this ;
		}

	}

	/**
	 * Adapts a SimpleSelectRecordEditorComponent to ComboBoxEditor; only null or a
	 * SimpleSelectRecord is passed on to the component.
	 */
	public static class SimpleSelectRecordEditor implements ComboBoxEditor,
			FocusListener
	{
		private SimpleSelectRecordEditorComponent editor ;
		private Object oldValue ;
		private SimpleSelect model ;

		public SimpleSelectRecordEditor( SimpleSelect model )
		{
			// createEditorComponent can be overridden to supply another component; it runs from
			// the constructor, before subclass fields are initialised.
			editor = createEditorComponent( model ) ;
		}

		public SimpleSelectRecordEditorComponent createEditorComponent(
				SimpleSelect model )
		{
			return new SimpleSelectRecordEditorComponent( model ) ;
		}

		public Component getEditorComponent( )
		{
			return editor ;
		}

		/**
		 * Any other type, such as a String, leaves the component unchanged but is still stored as
		 * oldValue.
		 */
		public void setItem( Object anObject )
		{
			if ( anObject == null )
			{
				editor.setValue( null ) ;
			}
			else
			{
				if ( anObject instanceof SimpleSelectRecord )
					editor.setValue( ( SimpleSelectRecord ) anObject ) ;
			}
			oldValue = anObject ;
		}

		public Object getItem( )
		{
			SimpleSelectRecord value = editor.getValue( ) ;
			if ( value != null )
				return value ;
			else
				return null ;
		}

		/**
		 * Selects the text and moves focus to the component.
		 */
		public void selectAll( )
		{
			editor.selectAll( ) ;
			editor.requestFocus( ) ;
		}

		public void focusGained( FocusEvent e )
		{
		}

		public void focusLost( FocusEvent e )
		{
		}

		public void addActionListener( ActionListener l )
		{
			editor.addActionListener( l ) ;
		}

		public void removeActionListener( ActionListener l )
		{
			editor.removeActionListener( l ) ;
		}

		/**
		 * Marker subclass so that look-and-feel code treats the editor as a UI resource.
		 */
		public static class UIResource extends SPComboBoxEditor implements
				javax.swing.plaf.UIResource
		{
		}
	}

	/**
	 * @param sid
	 *            vymaze cache pro sid + zavislosti.
	 */
	public static void clearCache( String sid )
	{
		System.err.println( "Clear pro:" + sid ) ;
		// Dependants are cleared before the sid itself; registered dependencies must not form a
		// cycle, since each step recurses.
		if ( dependecies.containsKey( sid ) )
		{
			ArrayList<String> depArray = dependecies.get( sid ) ;
			for ( int i = 0; i < depArray.size( ); i++ )
			{
				clearCache( depArray.get( i ) ) ;
			}
		}
		// Instances already holding a list keep it; only the next ensureStaticData for this sid
		// fetches again.
		staticObjects.remove( sid ) ;
	}

	/**
	 * Stand-alone demo: an editable combo box over in-memory rows with a separator, plus a button
	 * that prints the selected record's key.
	 */
	public static void main( String[] args )
	{
		DefaultApp.makeAppLookNice( ) ;
		Debugger.setDebugLevel( 2 ) ;
		JFrame f = new JFrame( "test" ) ;
		f.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE ) ;
		f.setSize( 600, 500 ) ;
		SPUtils.center( f ) ;
		f.getContentPane( ).setLayout( new FlowLayout( ) ) ;
		Container c = f.getContentPane( ) ;

		final JComboBox b = new JComboBox( ) ;
		new JComboBox( ) ;

		b.setPreferredSize( new Dimension( 200, 21 ) ) ;
		b.setEditable( true ) ;
		// Each row is a one-element array; the separator is passed as data like any other row.
		final SimpleSelect ss = new SimpleSelect( "test", false,
				new Object[][] { { "test" }, { EComboBoxSeparator.instance },
						{ "dalsi" }, { "neco" }, { "aaaaaaaaa" } } ) ;
		// setModel alone does not install this model's renderer and editor, so both are set on the
		// combo box as well.
		b.setModel( ss ) ;
		b.setRenderer( ss.getRenderer( ) ) ;
		b.setEditor( ss.getEditor( ) ) ;
		c.add( b ) ;

		JButton but = new JButton( "test" ) ;
		but.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				if ( b.getSelectedItem( ) == null )
					System.out.println( "selItem=null" ) ;
				else
					try
					{
						System.out.println( "selItemKey="
								+ ( ( SimpleSelectRecord ) b.getSelectedItem( ) )
										.getValue( ) ) ;
						System.out.println( "selItem=" + b.getSelectedItem( ) ) ;
					}
					catch ( Exception ex )
					{
					}
			}
		} ) ;
		c.add( but ) ;

		// Prints the selected key on every combo box action; exceptions, such as a failed cast,
		// are swallowed.
		b.addActionListener( new ActionListener( )
		{
			public void actionPerformed( ActionEvent e )
			{
				try
				{
					System.out.println( "selItem="
							+ ( ( SimpleSelectRecord ) b.getSelectedItem( ) )
									.getValue( ) ) ;
				}
				catch ( Exception ex )
				{
				}
			}
		} ) ;
		f.setVisible( true ) ;

	}

	/**
	 * Hook handed to SimpleSelectDBDataProvider that computes a value from one record map.
	 */
	public interface ValueFormatter
	{
		String getValue( Map record ) ;
	}
}
