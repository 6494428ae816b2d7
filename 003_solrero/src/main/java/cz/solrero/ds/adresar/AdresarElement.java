/*
 * An explorer element for a folder of contacts whose children come from DSAPI's address-book
 * enumeration, narrowed to this element's folder id. The element can be reconfigured from an init
 * string; instantiate reads the keys that eim declares and applies them to this same object.
 * setFolderId switches between the module icon and the folder icon unless a custom icon is in use.
 * The side panel and renderer properties are built lazily once, and a static factory creates
 * contact elements with their actions, reactions and property model attached.
 */
package cz.solrero.ds.adresar;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.ds.api.DSAPI;
import cz.solrero.explorer.AppElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.BorderComponentProvider;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.SidePanel;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.adresar.AdresarKontaktModel;
import cz.solrero.explorer.adresar.AdresarKontaktReactions;
import cz.solrero.explorer.api.AdresarAPI;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.DefaultElementComparator;
import cz.solrero.explorer.sort.DefaultElementPropertyComparator;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.AdresarVelkeViewMode;
import cz.solrero.explorer.ui.viewmode.TableViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe16ViewMode;
import cz.solrero.explorer.ui.viewmode.VedleSebe32ViewMode;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.awt.Component;

public class AdresarElement extends AppElement implements PropertyElementParent, BorderComponentProvider
{
  /**
   * One reactions object is shared by every AdresarElement instance.
   */
  static Reactions reactions = new AdresarElementReactions();
  public static SPIcon modulKontaktuIcon = new SPIcon(AdresarElement.class.getResource( "/resource/img/ds/i48x48/adresy.png" ) );
  public static SPIcon slozkaKontaktuIcon = new SPIcon(AdresarElement.class.getResource( "/resource/img/ds/i48x48/slozka_kontakt.png" ) );

  /**
   * Declares the init-string keys name, desc, icon, folder and subfoldericon that instantiate
   * reads.
   */
  ElementInitMeta eim = new ElementInitMeta()
  {
    public void init()
    {
      addEntry( "name", "Název složky kontaktů", "String", true );
      addEntry( "desc", "Popis složky kontaktů", "String", false );
      addEntry( "icon", "Ikona složky kontaktů", "PNG resource", false );
      addEntry( "folder", "ID složky kontaktů v hierarchické struktuře", "int", false );
      addEntry("subfoldericon", "Ikona, která se přiřadí nové podsložce", "PNG resource", false);
    }
  };

  /**
   * getSupportedViewModes returns this static array itself, so any change to its entries affects
   * every instance.
   */
  static ViewMode[] viewModes = {
      new AdresarVelkeViewMode(),
      new VedleSebe32ViewMode(),
      new VedleSebe16ViewMode(),
      new TableViewMode()
  };

  /**
   * A null folder id selects the module icon in setFolderId, and any other value selects the
   * folder icon; the value is handed to each children enumeration as it is created.
   */
  Object folderId;

  VisualProperties prop;

  public AdresarElement()
  {
    setName( "Adresář kontaktů" );
    setIcon( modulKontaktuIcon );
    setDescription( "Složka kontaktů" );
    setActions( new AdresarElementActions() );
    setReactions( reactions );

    // Registers the enumeration for the children; instantiateCustomChildren later narrows each
    // created enumeration to this element's folder.
    setCustomChildren( DSAPI.getAdresarAPI().getAdresarEnumeration() );
  }

  @Override
  public ElementEnumeration instantiateCustomChildren( Class<? extends ElementEnumeration> enu, ElementFilter... filter )
  {
    // The cast requires the superclass to return an AdresarAPI.AdresarEnumeration. The folder id
    // is copied when the enumeration is created, so a later setFolderId does not change
    // enumerations that already exist.
    AdresarAPI.AdresarEnumeration enumeration = (AdresarAPI.AdresarEnumeration)super.instantiateCustomChildren( enu, filter );
    enumeration.setFolder( getFolderId() );
    return enumeration;
  }

  public ElementComparator[] createDefaultComparators()
  {
    return new ElementComparator[]{new DefaultElementComparator(), new DefaultElementPropertyComparator()};
  }

  public ViewMode[] getSupportedViewModes()
  {
    return viewModes;
  }

  public ViewMode getPreferredViewMode()
  {
    return null;
  }

  /**
   * Built on the first call and then reused for every context, because the context argument is
   * ignored; every caller gets the same 160x50 object.
   */
  public VisualProperties getRendererProperties( ExplorerVisual context )
  {
    if( prop == null )
    {
      prop = new VisualProperties();
      prop.setPreferredWidth( 160 );
      prop.setPreferredHeight( 50 );
    }

    return prop;
  }

  public void exec( ExecEnv env )
  {
    // Running the element means running whatever default action its action set returns for the
    // given environment.
    getActions().getDefault( env ).exec( env );
  }

  public ElementInitMeta getInitMeta()
  {
    return eim;
  }

  /**
   * Changes and returns this element instead of creating a new one. A key that is absent from the
   * init string leaves the current value unchanged.
   */
  public Element instantiate( String initString )
      throws BadElementInitException
  {
    KeyValString kvs = ElementToolkit.initString( this, initString );

    if( kvs.get( "name" ) != null )
      setName( kvs.get( "name" ) );
    if( kvs.get( "desc" ) != null )
      setDescription( kvs.get( "desc" ) );
    if( kvs.get( "icon" ) != null )
    {
      try
      {
        // Any failure to load the icon resource is swallowed, and the previous icon stays.
        setIcon( new SPIcon( getClass().getResource( kvs.get( "icon" ) ) ) );
      }
      catch( Exception ex )
      {
      }
    }
    if( kvs.get( "folder" ) != null )
    {
      try
      {
        // Example: folder=12 sets Integer 12 and switches to the folder icon, while a non-numeric
        // value is ignored. Because icon is applied first, a custom icon from the same string is
        // kept, since setFolderId only swaps the two stock icons.
        setFolderId( new Integer( kvs.get( "folder" ) ) );
      }
      catch( NumberFormatException ex )
      {
      }
    }
    if( kvs.get( "subfoldericon" ) != null )
      setSubFolderIcon( kvs.get( "subfoldericon" ) );

    return this;
  }

  String subFolderIcon;

  public void setSubFolderIcon( String subFolderIcon )
  {
    this.subFolderIcon = subFolderIcon;
  }

  public String getSubFolderIcon()
  {
    return subFolderIcon;
  }

  public ElementPropertyModel getChildrenPropertyModel()
  {
    return AdresarKontaktModel.getInstance();
  }

  /**
   * Example: with the module icon showing, setFolderId(5) shows slozkaKontaktuIcon and
   * setFolderId(null) restores modulKontaktuIcon; any other icon is left as it is.
   */
  public void setFolderId( Object folderId )
  {
    this.folderId = folderId;
    SPIcon iconToBe = folderId != null ? slozkaKontaktuIcon : modulKontaktuIcon;
    if( getSPIcon() == slozkaKontaktuIcon || getSPIcon() == modulKontaktuIcon )
    {
      setIcon( iconToBe );
    }
  }

  public Object getFolderId()
  {
    return folderId;
  }


  /**
   * The side panel is created on the first request and then reused.
   */
  public Component getRightComponent()
  {
    if( rightComponent == null )
    {
      rightComponent = new SidePanel( new AdresarSidePanel() );
    }
    return rightComponent;
  }

  Component rightComponent;

  /**
   * Each call returns a new contact element with the shared AdresarKontaktActions,
   * AdresarKontaktReactions and AdresarKontaktModel instances attached.
   */
  public static AdresarKontaktElement newAdresarKontaktElement()
  {
    AdresarKontaktElement ake = new AdresarKontaktElement();
    ake.setActions( UIActionProvider.getInstance( AdresarKontaktActions.class ) );
    ake.setReactions( Reactions.getInstance( AdresarKontaktReactions.class ) );
    ake.setPropertyModel( AdresarKontaktModel.getInstance() );
    return ake;
  }

}
