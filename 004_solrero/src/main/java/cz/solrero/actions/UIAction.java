package cz.solrero.actions;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.AppContext;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.ChainEvent;
import cz.solrero.explorer.DefaultNonLeafElementFilter;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.Togglable;
import cz.solrero.explorer.TogglableChangeEvent;
import cz.solrero.explorer.TogglableGroup;
import cz.solrero.explorer.TogglableListener;
import cz.solrero.explorer.TogglableManager;
import cz.solrero.explorer.ToggleEvent;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.rights.RightsManageable;
import cz.solrero.explorer.rights.RightsManager;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.tools.SPAction;
import cz.solrero.ui.SPIcon;

import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Uzivatelska akce. Muze obsahovat podrizene akce a byt pouzita v ruznych
 * mistech uzivatelskeho rozhrani definovanych pomoci {@link ExecEnv}.
 *
 */
public class UIAction extends SPAction implements Element, ChangeListener,
         Togglable, TogglableListener {

  Object id;

  int defaultIconSize = 16;
  SPIcon spicon;
  ArrayList<ElementListener> listeners = new ArrayList<ElementListener>();
  boolean allowsChildren = true;

  private Element parentElement;
  ArrayList<ElementNode> parents = new ArrayList<ElementNode>();
  private UIActionEnumeration subActionsEnumeration;
  private UIActionGroup actionGroup;
  private TogglableGroup group;
  
  private boolean selectable = false;
  private boolean selected = false;
  private HashSet appearsIn = new HashSet();
  private boolean preferredIconOnly = false;
  private boolean nullAction = false;
  private boolean deleted;
  
  /**
   * Pridani enumerace pomoci objektu  {@link cz.solrero.explorer.ExecEnv}.
   * Pokud objekt enumerace jiz obsahuje danou definici, neprida tuto novou.
   * @param env Objekt reprezentujici enumeraci, do ktere chceme pridat definici pouziti
   * akce
   * @return Nove pridany objekt.
   */
  public ExecEnv addEnv(ExecEnv env) {
    if (env!=null) {
    	// appearsIn is a HashSet, so an env equal to one already stored is not added twice; the
    	// equality of ExecEnv decides what counts as a duplicate.
    	appearsIn.add(env);
      // The first "keystroke" env whose params are a KeyStroke becomes the menu accelerator; later
      // ones never replace it, because the accelerator is then no longer null.
      if (env.getControlId()!=null && env.getControlId().equals("keystroke")&& getMenuAccelerator()==null && env.getParams() instanceof KeyStroke) {
      	setMenuAccelerator((KeyStroke) env.getParams());
      }
    }
    // Runs even when env is null, so sub-actions receive the call in every case; whether they
    // accept null is decided by the enumeration.
    if (getSubActionsEnumeration()!=null)
    	getSubActionsEnumeration().addEnv(env);
    return env;
  }

  /**
   * Pridani enumerace pomoci parametru jednotlivych komponent objektu {@link cz.solrero.explorer.ExecEnv}.
   * Pokud objekt enumerace jiz obsahuje danou definici, neprida tuto novou.
   * @param windowName nazev okna, do ktereho akce zapada
   * @param windowClass trida okna, do ktereho akce zapada
   * @param controlId identifikator komponenty, do/z ktere akce prenasi hodnoty
   * @return Vraci objekt reprezentujici enumeraci pouziti akce.
   */
  public ExecEnv addEnv(Object windowName, Object windowClass, Object controlId) {
    return addEnv(new ExecEnv(windowName, windowClass, controlId));
  }

  /**
   * Pridani enumerace pomoci parametru jednotlivych komponent objektu {@link cz.solrero.explorer.ExecEnv}.
   * Pokud objekt enumerace jiz obsahuje danou definici, neprida tuto novou.
   * @param windowName nazev okna, do ktereho akce zapada
   * @param windowClass trida okna, do ktereho akce zapada
   * @param controlId identifikator komponenty, do/z ktere akce prenasi hodnoty
   * @param envParams parametry akce
   * @return Vraci objekt reprezentujici enumeraci pouziti akce.
   */
  public ExecEnv addEnv(Object windowName, Object windowClass, Object controlId, Object envParams) {
    return addEnv(new ExecEnv(windowName, windowClass, controlId, envParams));
  }
  
  public ExecEnv addEnv(Object windowName, Object windowClass, Object controlId, Object envParams, Boolean refShouldEqualNode) {
    return addEnv(new ExecEnv(windowName, windowClass, controlId, envParams, refShouldEqualNode));
  }
  
  
  /**
   * Vraci priznak zda ma akce zavedenu definici pouziti v danem enumeraci
   * @param env Promenna obsahujici hodnoty nazvu okna, jeho tridu, identifikator komponenty
   * a pripadne parametry
   * @return Vraci true v pripade ze akce se pouziva ve specifikovanem miste akci, jinak false.
   */
  public boolean appearsIn(ExecEnv env) {
    return matchEnv(env)!=null;
  }
  
  /**
   * Vraci nalezene pouziti akce ve specifikovanem miste akci
   * @param realEnv Promenna obsahujici hodnoty nazvu okna, jeho tridu, identifikator komponenty
   * a pripadne odkaz na nastaveni
   * 
   * @return Vraci identifikator pouziti, pokud je akce v dannem enumeraci nastavena, jinak null.
   */
  public ExecEnv matchEnv(ExecEnv realEnv) {
    ExecEnv possibleMatch=null;
    if (realEnv!=null) {
	    // Iterates the whole set; an exact match wins at once, while an entry without a window
	    // name that matches a named real env is kept only as a fallback and returned if nothing
	    // better is found.
	    Iterator i = appearsIn.iterator();
	    while (i.hasNext()) {
	      ExecEnv e = (ExecEnv) i.next();
	      // Both equals and isCandidate must hold; equals picks the place, isCandidate checks the
	      // node-reference condition of the stored entry.
	      if (e.equals(realEnv)) if (isCandidate(e,realEnv))
	        if (realEnv.getWindowName()!=null && e.getWindowName()==null) {
	          possibleMatch=e;
	        } else {
	          return e;
	        }
	    }
    }
    // Null when realEnv is null, when nothing matched, or when no candidate passed isCandidate.
    return possibleMatch;
  }
  
  /**
   * Decides by the candidate's refShouldEqualNode flag: null means no condition, TRUE requires the
   * real env's reference to equal the node, FALSE requires it not to. Null for either argument
   * gives false.
   */
  public static boolean isCandidate(ExecEnv candidate, ExecEnv realEnv) {
    if (candidate==null || realEnv==null) return false;
    if (candidate.isRefShouldEqualNode()==null) return true;
    else if (candidate.isRefShouldEqualNode().equals(Boolean.TRUE)) { return realEnv.isRefEqualNode(); }
    else if (candidate.isRefShouldEqualNode().equals(Boolean.FALSE)) { return !realEnv.isRefEqualNode(); }
    return false;
  }
  
  /**
   * Vraci ruzne parametry vsech pouziti akce odpovidajicich sablone.
   * @param template sablona pouziti
   * @return pole parametru, nebo null pokud zadne nejsou
   */
  public Object[] getMatchingEnvParams (ExecEnv template) {
    // Collects distinct non-null params of every stored env equal to the template; a list with
    // contains keeps first-seen order while skipping repeats.
    ArrayList results = new ArrayList();
    if (template != null) {
	    Iterator i = appearsIn.iterator();
	    while (i.hasNext()) {
	      ExecEnv e = (ExecEnv) i.next();
	      if (e.equals(template))
	        if (e.getParams()!=null  && !results.contains(e.getParams())) results.add(e.getParams());
	    }
    
      // Returns null, not an empty array, when no params were found, so callers must check for
      // null.
      return results.size() > 0 ? results.toArray(new Object[results.size()]) : null;
    } else return null;
  }

  /**
   * Vrati priznak zda je v ramci UI akce preferovano vytvoreni tlacitka
   * bez popisku s ikonkou
   * @return true, pokud smi byt navratove tlacitko bez popisku (jen ikonka). Jinak false
   */
  public boolean isPreferredIconOnly() {
    return preferredIconOnly;
  }

  public void setPreferredIconOnly(boolean iconOnly) {
    this.preferredIconOnly = iconOnly;
    fireElementChanged(new ElementEvent(this));
  }

  public boolean isNullAction() {
    return nullAction;
  }

  public void setNullAction(boolean nullAction) {
    this.nullAction = nullAction;
  }
  
  /**
   * Vymaze z objektu enumeration pouziti definovane promennou env
   * @param env Definice pouziti, kterou chceme z objektu enumeration vymazat
   */
  public void removeEnv(ExecEnv env) {
    appearsIn.remove(env);
	}
  
  /**
   * Vymaze vsechny definice pouziti akce
   *
   */
  public void removeAllEnv() {
    appearsIn.clear();
	}
  
  /**
   * Vraci identifikator akce.
   * Muze byt null.
   */
  public Object getId() {
    return id;
  }
  
  /**
   * Nastavi identifikator akce.
   */
  public void setId(Object id) {
    this.id = id;
  }
  
  /**
   * Nastavi tuto akci jako vychozi akci
   * nadrazene enumerace.
   */
  public void setDefault() {
    // Has an effect only while a parent enumeration is set.
    if (getParentEnumeration() instanceof UIActionEnumeration)
      getParentEnumeration().setDefault(this);
  }
  
  
  public void setIdAkce(int idAkce) {
    super.setIdAkce(idAkce);
    // Keeps the generic id in step with the numeric action id, stored as an Integer.
    setId(new Integer(idAkce));
  }
  
  public int getDefaultIconSize() {
    return defaultIconSize;
  }

  public UIAction() {
    // Every action owns a sub-action enumeration from construction, so getChildren and addChild
    // need no null check.
    subActionsEnumeration = new UIActionEnumeration(this);
  }

  public UIAction(String name) {
    this();
    setName(name);
  }

  public UIAction(String name, SPIcon icon) {
    this(name);
    setIcon(icon);
  }

  public UIAction(String name, SPIcon icon, ExecEnv env) {
    this(name, icon);
    addEnv(env);
  }



  public UIAction(String name, ExecEnv env) {
    this(name);
    addEnv(env);
  }

  public UIAction(String name, SPIcon icon, Object windowName, Object windowClass,
      Object controlId) {
    this(name, icon);
    addEnv(windowName, windowClass, controlId);
  }

  public UIAction(String name, SPIcon icon, Object windowName, Object windowClass,
      Object controlId, Object envParams) {
    this(name, icon);
    addEnv(windowName, windowClass, controlId, envParams);
  }


  public UIAction(String name, Object windowName, Object windowClass,
      Object controlId, Object envParams) {
    // The cast picks the constructor taking an SPIcon, so no icon is set.
    this(name, (SPIcon) null, windowName, windowClass, controlId, envParams);
  }

  public UIAction(String name, Object windowName, Object windowClass,
      Object controlId) {
    this(name);
    addEnv(windowName, windowClass, controlId);
  }


  public void setIcon(SPIcon icon) {
    spicon = icon;
    fireElementChanged(new ElementEvent(this));
  }

  public SPIcon getSPIcon() {
    return spicon;
  }
  
  public void setDefaultIconSize(int defaultIconSize) {
    this.defaultIconSize = defaultIconSize;
  }

  /**
   * actionPerformed s podminenym volanim.
   * Pokud je nastaven target (handler a controller), zpracuje udalost predek.
   * Jinak spusti exec s ExecEnv ze zdroje udalosti (nebo s null).
   */
  public void actionPerformed(ActionEvent e) {
    // The parent's dispatch is used only when both handler and controller are set; otherwise the
    // source is taken as an ExecEnv if it is one, and any other source runs exec with null.
    if (getHandler() != null && getController() != null)
      super.actionPerformed(e);
    else if (e.getSource() instanceof ExecEnv) {
      exec((ExecEnv) e.getSource());
    } else exec((ExecEnv) null);
  }


  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    fireElementChanged(new ElementEvent(this));
  }
  

  
  public void setName(String name) {
    super.setName(name);
    fireElementChanged(new ElementEvent(this));
  }
  
  public Icon getIcon() {
    // The SPIcon takes precedence over SMALL_ICON and is scaled to the default size, which starts
    // at 16.
    if (getSPIcon() != null) return getSPIcon().getScaledInstance(getDefaultIconSize());
    else if (getValue(SMALL_ICON) != null) return (Icon) getValue(SMALL_ICON);
    else return null;
  }

  public String getDescription() {
    return getShortDescription();
  }
  
  public void setDescription(String description) {
    setShortDescription(description);
    fireElementChanged(new ElementEvent(this));
  }
  
  /**
   * An SPIcon is scaled to any size; otherwise stored icons are used only for the exact sizes 16
   * and 48, and any other size gives null.
   */
  public Icon getIcon(int size) {
    if (getSPIcon() != null) return getSPIcon().getScaledInstance(size);
    else if (size == 16 && getValue(SMALL_ICON) != null)
      return (Icon) getValue(SMALL_ICON);
    else if (size == 48 && getValue("LargeIcon") != null)
      return (Icon) getValue("LargeIcon");
    else return null;
  }

  /*
  Z definice rozhrani Element.
   */
  public ListCellRenderer getRenderer(ExplorerVisual context) {
    return null;
  }


  public VisualProperties getRendererProperties(ExplorerVisual context) {
    return null;
  }


  public ViewMode[] getSupportedViewModes() {
    return ViewModeToolkit.getDefaultViewModes();
  }

  
  public void addElementListener(ElementListener listener) {
    listeners.add(listener);
  }


  /**
   * Pro potreby ladeni
   */
  public ElementListener[] getElementListeners() {
	  return listeners.toArray(new ElementListener[listeners.size()]);
  }
  
  /**
   * Odstrani konkretniho posluchace, jenz byl zaregistrovan na akci
   * @param listener Posluchac
   */
  public void removeElementListener(ElementListener listener) {
    listeners.remove(listener);
  }

  public void removeElementListener(Class[] types) {
    // Removal by listener type is done by the shared AbstractElement helper on this action's list.
    AbstractElement.removeElementListener(types, listeners);
  }


  public void fireElementChanged(ElementEvent e) {
    // Listeners are called in the order they were added; the list is indexed afresh each pass, so
    // one added during the loop is also called.
    for (int i=0; i<listeners.size(); i++) listeners.get(i).elementChanged(e);
  }

  public void fireElementExecuted(ElementEvent e) {
    for (int i=0; i<listeners.size(); i++) listeners.get(i).elementExecuted(e);
  }

  public void fireElementChildrenChanged(ElementEvent e) {
    for (int j=0; j<listeners.size(); j++) listeners.get(j).elementChildrenChanged(e);
  }
  
  
  /**
   * Implementace rozhrani Element
   * Pouze overi opravneni a nastavi akci jako puvodce zmeny v env.
   */
  public void exec(ExecEnv env) {
	  mustExec(env);
  }
  
  public void exec(Element refElement) {
	  exec(new ExecEnv(refElement));
  }
 
  public void mustExec(ExecEnv env) {
	  // Checks permission before anything else; a denied action throws, so callers of exec must be
	  // ready for a RuntimeException.
	  if (!isPermitted(env)) {
		  throw new RuntimeException("Nemáte dostatek oprávnění ke spuštění akce");
	  } else if (env!=null) {
		  env.setMutationCause(this);
		  env.setSelf(this);
	  }
  }
  
  
  /**
   * Implementace rozhrani Element
   * Vrati true pokud akce muze obsahovat podpolozky
   */
  public boolean getAllowsChildren() {
    return allowsChildren;
  }

  /**
   * Nastavuje navratovou hodnotu metody getAllowsChildren()
   */
  public void setAllowsChildren(boolean allowsChildren) {
    this.allowsChildren = allowsChildren;
  }

  /**
   * Vrati enumerator objektů UIAction, které patří pod tuhle akci.
   * Pokud je nastaven prefiltr akci, je pouzit jako prvni filtr.
     *
     * @param  filter  Filtr nad prvky dcerine enumerace
     * @return  Klon enumerace podrizenych akci s danymi filtry
     */
  public ElementEnumeration getChildren(cz.solrero.explorer.search.ElementFilter... filter) {
      // The prefilter, when set, is placed first so it is applied before the caller's filters;
      // e.g. a prefilter plus two filters gives an array of three.
      ElementFilter[] filters=null;
      if (getActionsPrefilter()!=null) {
          // filter.length requires a non-null array; the single-filter overload always wraps its
          // argument, so a null filter arrives as a one-element array holding null.
          filters=new ElementFilter[1+filter.length];
          filters[0]=getActionsPrefilter();
          System.arraycopy(filter, 0, filters, 1, filter.length);
      } else filters=filter;
      // Returns a clone of the sub-action enumeration, so the filters apply to that clone only.
      return subActionsEnumeration.clone(filters);
  }

  /**
    * Predpokladane pouziti zbavuje volajiciho klienta nutnosti tvorit explicitne pole. 
    */
  public ElementEnumeration getChildren( cz.solrero.explorer.search.ElementFilter filter ) {
  	return getChildren( new ElementFilter[] { filter } );
  }

  DefaultNonLeafElementFilter nonLeafChildrenElementFilter=new DefaultNonLeafElementFilter();
  public NonLeafElementFilter getNonLeafChildrenFilterInstance( ) {
    return nonLeafChildrenElementFilter;
  }
    
  private ElementFilter actionsPrefilter;
 
  public ElementComparator[] getSupportedComparators() {
    return null;
  }

  public boolean isSupportedComparator(ElementComparator comparator) {
    return false;
  }

  public void setSupportedComparators(ElementComparator[] comparators) {}

  public ElementNode[] getParents() {
    return parents.toArray(new ElementNode[parents.size()]);
  }


  public Element getParentElement() {
    return parentElement;
  }

  public boolean isSelected() {
    return selected;
  }

  public UIActionGroup getActionGroup() {
    return actionGroup;
  }

  public boolean isPermitted() {
    // Unlike isPermitted(ExecEnv), this checks the current user against the key with this action
    // itself, not against referenced elements.
    return getPermissionKey()==null || AppContext.getDefaultInstance().getCurrentUser().getUserInfo().check(getPermissionKey(),this);
  }
  
  public boolean isPermitted(ExecEnv env) {
  	// Without a permission key every env is allowed. With a key, a null env is treated as one
  	// without reference elements.
  	if (getPermissionKey()==null) {
  		return true;
  	} else {
  		Element[] refs = env!=null ? env.getRefElements() : null;
  		// With a key and no reference elements, access is refused.
  		if (refs==null) {
  			return false;
  		} else {
  			for (int i=0; i<refs.length; i++) {
  				// Only references that are RightsManageable are checked; others are skipped, so an
  				// array with none of them grants access.
  				if (refs[i] instanceof RightsManageable) {
	  				RightsManageable rm = (RightsManageable) refs[i];
	  				boolean access=false;
	  				try {
	  					access = RightsManager.getInstance().check(getPermissionKey(), AppContext.getDefaultInstance().getCurrentUser(),
  								rm.getRightsSetId(), 
  								rm.getRightsSet()!=null && rm.getRightsSet().getTokenSetTemplate()!=null ? rm.getRightsSet().getTokenSetTemplate().getId():null
  								,rm);
	  				} catch (Exception ex) {
	  					ex.printStackTrace();
	  				}
	  				// One denied reference is enough to refuse the whole action.
	  				if (!access) return false;
	  			}
  			}
  			return true;
  		}  		
  	}
  }

  public boolean isSelectable() {
    return selectable;
  }
  
  public UIActionEnumeration getSubActionsEnumeration() {
    return subActionsEnumeration;
  }

  public void addChild(Element element) {
    getSubActionsEnumeration().add(element);
  }

  public void removeChild(Element element) {
    getSubActionsEnumeration().remove(element);
  }

  public void removeChild(int index) {
    getSubActionsEnumeration().remove(index);
  }

  public void removeChildren() {
    getSubActionsEnumeration().clear();
  }
  
  public void clear() {
  	removeChildren();
  }
    
  public void setParentElement(Element element) {
    parentElement = element;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
    fireElementChanged(new ElementEvent(this));
  }

  public void setActionGroup(UIActionGroup actionGroup, boolean registerToGroup) {
    // When registering, the group's add is relied on to set actionGroup; only the non-registering
    // branch assigns the field directly.
    if (registerToGroup) actionGroup.add(this);
    else this.actionGroup = actionGroup;
  }


  public void setActionGroup( UIActionGroup actionGroup ) {
    setActionGroup( actionGroup, true );
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
    fireElementChanged( new ElementEvent(this) );
  }

  public void addParent(ElementNode parent) {
    parents.add(parent);
  }

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }


  
  
  public UIActionEnumeration getActions(ElementFilter filter) {
    // The cast relies on clone of a UIActionEnumeration returning a UIActionEnumeration.
    return (UIActionEnumeration) getChildren(filter);
  }

  public UIActionEnumeration getActions() {
    // The cast to ElementFilter makes the call go to the single-filter overload, which wraps the
    // null in an array.
    return (UIActionEnumeration) getChildren((ElementFilter) null);
  }
 
  public ElementFilter getActionsPrefilter() {
  	return actionsPrefilter;
  }

  public void setActionsPrefilter(ElementFilter actionsPrefilter) {
  	this.actionsPrefilter = actionsPrefilter;
  }


  public void stateChanged(ChangeEvent e) {}
  
  
  
  /**
   * Takhle dusledne deklarovana neexistence DnD a menu interface, jenz plni vlozene prvky v jTree i smi docela standardne fungovat jako objekt toho interfacu. 
   */
  
  public void handleDND(DropTargetDropEvent e, Component c) {}
  public Reaction[] getReactions(Transferable t) { return null; }
  public void keyTyped(KeyEvent e) {}
  public void keyPressed(KeyEvent e) {}
  public void keyReleased(KeyEvent e) {}
  public void mouseClicked(java.awt.event.MouseEvent e) {}
  public void mousePressed(MouseEvent e) {}
  public void mouseReleased(java.awt.event.MouseEvent e) {}
  public void mouseEntered(MouseEvent e) {}
  public void mouseExited(java.awt.event.MouseEvent e) {}

  /**
   * Only marks the action and notifies listeners; it stays in its enumerations and groups.
   */
  public void delete() {
    deleted=true;
    fireElementChanged(new ElementEvent(this));
  }
  
  public boolean isDeleted() {
    return deleted;
  }

  ArrayList keystrokes = new ArrayList();
  KeyStroke menuAccelerator;

  public void addKeystroke(KeyStroke keystroke) {
    // Null keystrokes are ignored.
    if (keystroke!=null) keystrokes.add(keystroke);
  }

  public KeyStroke getKeyStroke(int i) {
    // An index out of range gives null instead of an exception.
    return i>=0 && i<keystrokes.size() ? (KeyStroke) keystrokes.get(i) : null;
  }
  
  public int getKeyStrokeCount() {
    return keystrokes.size();
  }
  
  public KeyStroke[] getKeyStrokes() {
    return (KeyStroke[]) keystrokes.toArray(new KeyStroke[keystrokes.size()]);
  }
  
  public void setMenuAccelerator(KeyStroke accelerator) {
    menuAccelerator = accelerator;
  }
  
  public KeyStroke getMenuAccelerator() {
    return menuAccelerator;
  }
  
  public String getMenuAcceleratorAsText() {
		if (getMenuAccelerator()==null) return null;
		String navrat = "";
		if ((getMenuAccelerator().getModifiers() & java.awt.event.KeyEvent.CTRL_MASK)>0) navrat += "Ctrl";
		// Only Ctrl and Shift are spelled out; other modifiers are left out of the text. For
		// Ctrl+Shift+S this gives "Ctrl+Shift+S".
		if ((getMenuAccelerator().getModifiers() & java.awt.event.KeyEvent.SHIFT_MASK)>0) {
			if (navrat.length()>0) navrat += "+";
			navrat += "Shift";
		}
		// The plus is added only when a modifier was written, so a plain key gives just its key
		// text.
		if (navrat.length()>0) navrat += "+";
		navrat += java.awt.event.KeyEvent.getKeyText(getMenuAccelerator().getKeyCode());
		
		return navrat;
	}
  
  /**
   * Logika uzivatelske akce ma schopnost prijimat Togglable udalosti, tyto se ale pro UIAction chovaji
   * jako bezne, je tedy umozneno resignalizovat objektu UIAction, zda je, ci neni toggleable.
   * aby se tak stalo, je treba akci nastavit statut toggleable
   */
  
  private boolean notifyEnabled = true;
  private UIActionEnumeration parentEnumeration;
  private String targetFlavor;
  private ViewMode preferredViewMode;
  private String permissionKey;
  private String permissionSet;
  
  public void toggle(boolean toggled, ChainEvent inReplyToEvent) {
    // The selected state is set and listeners notified before the toggle is announced to the
    // manager, so receivers of the ToggleEvent see the new state.
    setSelected(toggled);
    TogglableManager.notifyToggled( new ToggleEvent( this, inReplyToEvent ) );
  }
  

  
  public void toggle(ChainEvent inReplyToEvent) {
    // A non-selectable action ignores toggle requests without a selected-state change.
    if (isSelectable())
      toggle(!isToggled(), inReplyToEvent);
  }
  
  public boolean isToggled() {
    return isSelected();
  }
  
  ArrayList togglableListeners;
  
  public void addTogglableListener(TogglableListener l) {
    if (togglableListeners==null) {
      togglableListeners = new ArrayList();
    }
    togglableListeners.add(l);
  }
  
  public void removeTogglableListener(TogglableListener l) {
    if (togglableListeners!=null) {
      togglableListeners.remove(l);
    }
  }
  
  public TogglableListener[] getTogglableListeners() {
    // Returns null, not an empty array, until a togglable listener has been added.
    return togglableListeners!=null ? (TogglableListener[]) togglableListeners.toArray(new TogglableListener[togglableListeners.size()]) : null;
  }
  
  public void setGroup(TogglableGroup group) {
    // Leaves the old group before joining the new one, so the action is in at most one group
    // through this setter; null just leaves the current one.
    if (this.group!=null) this.group.remove(this);
    this.group = group;
    if (this.group!=null) this.group.add(this);
  }
  
  public void setNotifyEnabled(boolean notifyEnabled) {
    this.notifyEnabled = notifyEnabled;
  }
  
  public void setParentEnumeration( UIActionEnumeration parentEnumeration ) {
	  this.parentEnumeration = parentEnumeration;
  }
  
  public void setTargetFlavor( String targetFlavor ) { this.targetFlavor = targetFlavor; }
  
  public void setPreferredViewMode(ViewMode preferredViewMode) {
	this.preferredViewMode = preferredViewMode;
  }
  
  public void setPermissionKey(String permissionKey) { this.permissionKey = permissionKey; }
  public void setPermissionSet(String permissionSet) { this.permissionSet = permissionSet; }
  
  
	public TogglableGroup getGroup() {
	  return group;
	}
	
	public boolean isNotifyEnabled() {
	  return notifyEnabled;
	}
  
  public UIActionEnumeration getParentEnumeration() {
	  return parentEnumeration;
  }
  
  public String getTargetFlavor() {
    // An unset flavor is inherited from the parent enumeration; with neither, the result is null.
    if (targetFlavor!=null) return targetFlavor;
    else if (getParentEnumeration()!=null) return getParentEnumeration().getTargetFlavor();
    else return null;
  }
  
  public ViewMode getPreferredViewMode() {
	return preferredViewMode;
  }
  
  public String getPermissionKey() { return permissionKey; }
  public String getPermissionSet() { return permissionSet; }
  
  public void setToggleEnabled(boolean enabled, TogglableChangeEvent inReplyTo) {
    setSelectable(enabled);
    TogglableManager.notifyTogglableChanged(new TogglableChangeEvent(this, inReplyTo));
  }
  
  public boolean isToggleEnabled() {
    return isSelectable();
  }
  
  /**
   * Z preveseneho rozhrani TogglableListener.
   */


  public void somethingToggled(ToggleEvent e) {
    // Only events whose source is a registered togglable listener are followed; anything else is
    // ignored.
    if (togglableListeners!=null && togglableListeners.contains(e.getSource())) {
      toggle(e.isToggled(), e);
    }
  }
  
  
  public void somethingTogglableChanged(TogglableChangeEvent e) {
    if (togglableListeners!=null && togglableListeners.contains(e.getSource())) {
      // Toggle availability is copied from the source, and the enabled state follows the event's
      // togglable flag.
      setToggleEnabled(((Togglable) e.getSource()).isToggleEnabled(), e);
      System.out.println("UIACTION setenabled "+e.isTogglable());
      setEnabled(e.isTogglable());
    }
  }

	public ElementInitMeta getInitMeta() { return null; }
	
	public Element instantiate( String initString ) throws BadElementInitException {
		// Creation from an init string is not supported and always throws.
		throw new BadElementInitException( "UIAction nepodporuje automaticke instance" );
	}
	  
	public String getLongName() {
	  return getName();
	}
	
	public String getDisplayName() {
	  return getName();
	}

	public KeyValString getInitString() {
		return null;
	}
	
	
}
