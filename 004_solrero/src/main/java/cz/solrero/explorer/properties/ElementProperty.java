/*
 * Models one column of a property set as an explorer element: it keeps its column data through
 * Column and also acts as a leaf Element and a PropertyElement. The name, caption and type class
 * name are not held in fields. They are written through a lazily created DefaultPropertyElement
 * delegate under the keys D910_NAME, D910_POPIS and D910_TYPE, so every getter of those values
 * reads back through that same delegate. Changes to the icon, caption, long name and display name,
 * and delete, notify the registered ElementListener list. exec runs the default action of the
 * attached UIActionEnumeration, and sort comparators are resolved lazily from the parent element,
 * with toolkit defaults as the fallback.
 */
package cz.solrero.explorer.properties;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.actions.UIActionProvider;
import cz.solrero.db.Column;
import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.DefaultNonLeafElementFilter;
import cz.solrero.explorer.DefaultPropertyElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementListener;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerVisual;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementListener;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.datatransfer.ReactionWindow;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementComparatorToolkit;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPDialog;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.ListCellRenderer;

/**
 * Behaves as a leaf: it reports no children, no drop reactions and no view modes. Besides the
 * single parent element it keeps a separate list of ElementNode parents.
 */
public class ElementProperty extends Column implements Element,Cloneable,PropertyElement {
    private ElementPropertyGroup group;

    private SPIcon icon;
    /**
     * Null means not yet resolved; getSupportedComparators then tries to inherit from the parent
     * element on each call until a non-null array is stored.
     */
    private cz.solrero.explorer.sort.ElementComparator[] comparators;

    /** zda je v tabulce zobrazena jmenem uzlu */
    private boolean nameColumn = false;
    private boolean descriptionColumn = false;
    
    private boolean editable = true;
    private boolean transientProperty = false;
    
    /**
     * Free-form side map behind addProperty, removeProperty and getProperty; being a Hashtable it
     * throws on null keys or values, and it is separate from the delegate map that getProperties
     * returns.
     */
    private Properties properties = new Properties();
    
    private boolean tableColumn;
   
 
    public void addProperty(Object key,Object val) {
        properties.put(key, val);
    }
    
    public void removeProperty(Object key) {
        properties.remove(key);
    }
    
    public Object getProperty(Object key) {
        return properties.get(key);
    }

    public ElementProperty() {
        // Every instance starts with the block device image from the classpath and the
        // ElementPropertyActions enumeration from the provider; setIcon already fires a change
        // event here, but no listener can be registered yet.
        setIcon(new SPIcon(getClass().getResource("/resource/img/proto/i32x32/filesystems/blockdevice.png")));
        setActions(UIActionProvider.getInstance(ElementPropertyActions.class));
        setSwitchable(true);
    }

    public ElementProperty(String name,String caption,Class columnClass,int initialWidth) {
        this(name,caption,columnClass);
        setWidth(initialWidth);
    }

    
    public ElementProperty(String name,String caption,Class columnClass) {
        this();
        // The name goes through setColumnName, so "  Price " is stored as "price".
        setName(name);
        setDescription(caption);
        setColumnClass(columnClass);
    }

    public ElementProperty(Column column) {
        this();
        // A null column leaves the defaults from the no-argument constructor in place.
        if (column != null) column.copy(this);
    }

    public ElementProperty(String name) {
        this();
        setName(name);
    }

    public ElementProperty(String name,Class columnClass) {
        this(name);
        setColumnClass(columnClass);
    }

    /**
     * name becomes the column name and desc becomes the description.
     */
    public ElementProperty(ElementPropertyGroup epg,String name,String desc) {
        this();
        setGroup(epg);
        setDescription(desc);
        setName(name);
        // Sets the same action enumeration the no-argument constructor already assigned.
        setActions(UIActionProvider.getInstance(ElementPropertyActions.class));
    }

    public void setGroup(ElementPropertyGroup group) {
        this.group = group;
    }

    public ElementPropertyGroup getGroup() {
        return group;
    }
 
    public ElementComparator[] createDefaultComparators() {
        // Returning null means that with no parent, getSupportedComparators ends up at the toolkit
        // defaults.
        return null;
    }

    ViewMode[] supported = new ViewMode[] {};

    String longName;
    

    String displayName;

    public void setTableColumn(boolean isTableColumn) {
        tableColumn = isTableColumn;
    }

    public boolean isTableColumn() {
        return tableColumn;
    }

    public void setNameColumn(boolean isNameColumn) {
        nameColumn = isNameColumn;
        // The icon renderer is installed on every call, whether the flag is set to true or false.
        setTableCellRenderer(new ElementPropertyModel.IconTableCellRenderer());
    }

    public boolean isNameColumn() {
        return nameColumn;
    }

    public void setDescriptionColumn(boolean isDescriptionColumn) {
        this.descriptionColumn = isDescriptionColumn;
    }

    public boolean isDescriptionColumn() {
        return descriptionColumn;
    }

    @Override
    public ViewMode[] getSupportedViewModes() {
        return supported;
    }

    // <editor-fold defaultstate="collapsed" desc=" hierarchy manipulation ">
    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    @Override
    public ElementEnumeration getChildren(ElementFilter... filter) {
        return null;
    }

    @Override
    public ElementEnumeration getChildren(ElementFilter filter) {
        return null;
    }

    // </editor-fold>

    @Override  
    public Reaction[] getReactions(Transferable t) {
        return null;
    }

    @Override
    public String toString() {
        return "ElementProperty["+getName()+"; "+getDescription()+"]";
    }

    public Icon getIcon(int size) {
        // Image-backed icons are rescaled to the requested size, other icons are returned at their
        // own size, and a missing icon gives null.
        if (getSPIcon() != null) {
            if (getSPIcon().isImageIcon()) {
                return(getSPIcon().getScaledInstance(size));
            } else {
                return(getSPIcon().getIcon());
            }
        } else {
            return null;
        }
    }

    @Override()
    public SPIcon getSPIcon() {
        // ensureIconFetched does nothing in this class, so a null icon is returned as null.
        if (icon == null) {
            ensureIconFetched();
        }
        return icon;
    }

    public void ensureIconFetched() {
    }

    public Icon getIcon() {
        return getIcon(32);
    }

    public void setIcon(SPIcon iconIn) {
        icon = iconIn;
        // The change event fires on every call, even when the same icon is set again.
        fireElementChanged(new cz.solrero.explorer.ElementEvent(this));
    }

    @Override
    public ListCellRenderer getRenderer(ExplorerVisual context) {
        return null;
    }

    @Override
    public ElementComparator[] getSupportedComparators() {
        // Example: if the field is null and the parent element reports two comparators, a copy of
        // those two is stored and returned. With no parent, null from createDefaultComparators is
        // stored, the toolkit defaults are returned, and the field stays null, so the lookup
        // repeats on the next call.
        if (comparators == null) {
            inheritComparators();
        }
        return (comparators == null) ? ElementComparatorToolkit.getDefaultComparators() : comparators;
    }

    @Override()
    public void exec(ExecEnv env) {
        // Only a default action found for this env is run, and the executed event fires after it
        // returns; with no actions or no default, nothing happens and no event fires.
        if (getActions() != null) {
            Element def_action = getActions().getDefault(env);
            if (def_action != null) {
                def_action.exec(env);
                fireElementExecuted(new cz.solrero.explorer.ElementEvent(this,env));
            }
        }
    }

    @Override
    public boolean isSupportedComparator(ElementComparator comparator) {
        // Any exception while resolving or scanning the comparators is reported as unsupported.
        try {
            return(inArray(comparator,getSupportedComparators()));
        } catch(Exception ex) {
            return(false);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" help method ">
    boolean inArray(Object needle,Object[] array) {
        // Matches by identity or by equals. A null needle never matches, and a null array throws,
        // which isSupportedComparator turns into false.
        if (needle==null) return false;
        for(int i=0;i<array.length;i++) {
            if (array[i]==needle || needle.equals(array[i])) return true;
        }
        return(false);
    }

    // </editor-fold>  
    @Override
    public void setSupportedComparators(ElementComparator[] comparators) {
        this.comparators = comparators;
    }

    public void inheritComparators(cz.solrero.explorer.Element parent) {
        // Copies the parent's array into a new one, so later replacement of entries here leaves
        // the parent's array untouched; the comparator objects themselves are shared.
        if (parent != null && parent.getSupportedComparators() != null) {
            ElementComparator[] tmp = new ElementComparator[parent.getSupportedComparators().length];
            for(int i=0; i<parent.getSupportedComparators().length; i++) {
                tmp[i] = parent.getSupportedComparators()[i];
            }
            setSupportedComparators(tmp);
        } else {
            // With no parent, or a parent without comparators, this falls back to
            // createDefaultComparators, which returns null in this class.
            setSupportedComparators(createDefaultComparators());
        }
    }

    /** getParentsComparators */
    public void inheritComparators() {
        inheritComparators(getParentElement());
    }

    @Override
    public String getName() {
        return(getColumnName());
    }

    @Override
    public String getColumnName() {
        // The stored name is lowercased again on read, so getName and getColumnName never return
        // upper-case letters.
        String s = gets("D910_NAME");
        return(s!=null ? s.toLowerCase() : null);
    }

    @Override
    public String getLongName() {
        // Falls back to the column name while no long name has been set; getDisplayName below
        // works the same way.
        return((longName == null) ? getName() : longName);
    }

    /** returns display name */
    @Override
    public String getDisplayName() {
        return((displayName == null) ? getName() : displayName);
    }

    public void setName(String name) {
        setColumnName(name);
    }

    public boolean equalsName(String equalsName) {
        try {
            // Only the argument is lowercased, since the stored name already is; stored "price"
            // matches "PRICE". A null argument or null stored name throws, and that is reported as
            // false.
            return(getName().equals(equalsName.toLowerCase()));
        } catch(Exception ex) {
            return(false);
        }
    }

    public void setColumnName(String name) {
        // A null name is ignored and the current name is kept.
        if (name==null) return;
        name = name.trim().toLowerCase();
        if (getName() != name) set("D910_NAME",name);
    }

    public void setLongName(String longName) {
        // A change event fires when a different String reference is passed; passing the current
        // reference only reassigns the field.
        if (this.longName != longName) {
            this.longName = longName;
            fireElementChanged(new cz.solrero.explorer.ElementEvent(this));
        } else {
            this.longName = longName;
        }
    }

    /** sets display name */
    public void setDisplayName(String displayName) {
        if (this.displayName != displayName) {
            this.displayName = displayName;
            fireElementChanged(new cz.solrero.explorer.ElementEvent(this));
        } else {
            this.displayName = displayName;
        }
    }

    public String getDescription() {
        return(getCaption());
    }

    public String getCaption() {
        return(gets("D910_POPIS"));
    }

    public void setCaption(String caption) {
        // The old caption is read before writing so that a change event fires only when the stored
        // reference differs.
        String old_caption = getCaption();
        set("D910_POPIS",caption);
         
        if (caption != old_caption) fireElementChanged(new cz.solrero.explorer.ElementEvent(this));
    }

    @Override
    public void setColumnClass(Class columnClass) {
        // Stores the fully qualified class name, such as java.lang.Integer, under D910_TYPE; a
        // null class clears that value.
        super.setColumnClass(columnClass);
        if (columnClass != null) {
            set("D910_TYPE",columnClass.getName());
        } else {
            set("D910_TYPE",null);
        }
    }

    public void setDescription(String description) {
        // Description and caption are one stored value under D910_POPIS.
        setCaption(description);
    }

    NonLeafElementFilter nonLeafChildrenFilter;

    public NonLeafElementFilter getNonLeafChildrenFilterInstance() {
        if (nonLeafChildrenFilter == null) {
            // Created on first request and reused on every later call.
            nonLeafChildrenFilter = new DefaultNonLeafElementFilter();
        }
        return nonLeafChildrenFilter;
    }

    ArrayList parents = new ArrayList();

    public ElementNode[] getParents() {
        return(ElementNode[])parents.toArray(new ElementNode[parents.size()]);
    }

    public ElementNode getParent() {
        // The first parent added counts as the primary one; null while the list is empty.
        return((parents != null) && (parents.size()>0) ? (ElementNode)parents.get(0) : null);
    }

    public void addParent(ElementNode parent) {
        parents.add(parent);
    }
    private cz.solrero.explorer.Element parentElement;

    /**
     * sets only in one direction
     */
    public void setParentElement(Element element) {
        // Only this side of the link is set, and the parent element is not told about the child;
        // setting null also drops every ElementNode parent.
        parentElement = element;
        if (parentElement == null) parents.clear();
    }

    public Element getParentElement() {
        return(parentElement);
    }
 
    VisualProperties prop;
    public VisualProperties getRendererProperties(ExplorerVisual context) {
        // Built once with a preferred size of 180 by 20 and returned for every context; the
        // context argument is not consulted.
        if (prop == null) {
            prop = new VisualProperties();
            prop.setPreferredWidth(180);
            prop.setPreferredHeight(20);
        }
        return(prop);
    }

    private UIActionEnumeration actions = new UIActionEnumeration(this);

    // <editor-fold defaultstate="collapsed" desc=" getActions ">
    public cz.solrero.actions.UIActionEnumeration getActions(ElementFilter filter) {
        // Combines the stored prefilter with the given filter through clone on the current
        // enumeration.
        return getActions().clone(getActionsPrefilter(),filter);
    }

    public cz.solrero.actions.UIActionEnumeration getActions() {
        return actions;
    }

    public ElementFilter getActionsPrefilter() {
        return actionsPrefilter;
    }

    public void setActions(cz.solrero.actions.UIActionEnumeration actions) {
        this.actions = actions;
    }

    private ElementFilter actionsPrefilter;

    public void setActionsPrefilter(ElementFilter actionsPrefilter) {
        this.actionsPrefilter = actionsPrefilter;
    }
    // </editor-fold>
    private boolean displayNameColumn;

    public void setDisplayNameColumn(boolean displayNameColumn) {
        this.displayNameColumn = displayNameColumn;
    }

    public void handleDND(DropTargetDropEvent e,Component c) {
        // getReactions returns null in this class, so unless it is overridden a drop always ends
        // in the message dialog.
        Reaction[] rs = getReactions(e.getTransferable());
           
        if (rs != null && rs.length > 0) {
            ReactionWindow rw = new ReactionWindow(e.getTransferable(),this);
            // The popup opens at the drop point in screen coordinates: a component at (100,200)
            // with a drop at (15,30) places it at (115,230).
            rw.setLocation(c.getLocationOnScreen().x+e.getLocation().x,c.getLocationOnScreen().y+e.getLocation().y);
            rw.addReaction(rs);
            rw.setVisible(true);
        } else {
            // reakce se neodehrala => vyvoláme dialog
            SPDialog.messageStr("Operace není podporována");
        } 
    }
    private boolean deleted = false;

    public void delete() {
        // The flag is set before any event fires, so listeners already see isDeleted as true; the
        // parent element then fires a children-changed event to its own listeners.
        deleted = true;
        fireElementChanged(new cz.solrero.explorer.ElementEvent(this));
        if (getParentElement() != null) {
            getParentElement().fireElementChildrenChanged(new cz.solrero.explorer.ElementEvent(getParentElement()));
        }
    }

    public boolean isDeleted() {
        return(deleted);
    }

    public boolean isDisplayNameColumn() {
        return displayNameColumn;
    }


    // el listeners
    private ArrayList listeners = new ArrayList();

    // <editor-fold defaultstate="collapsed" desc=" listeners management ">

    public void addElementListener(ElementListener listener) {
        if (listeners != null) listeners.add(listener);
    }

    public ElementListener[] getElementListeners() {
        return(ElementListener[])listeners.toArray(new ElementListener[listeners.size()]);
    }

    @Override
    public void removeElementListener(ElementListener listener) {
        listeners.remove(listener);
    }

    public void removeElementListener(Class[] types) {
        // Removal by listener type is done by the shared helper in AbstractElement, working
        // directly on this list.
        AbstractElement.removeElementListener(types,listeners);
    }

    public void fireElementChanged(cz.solrero.explorer.ElementEvent e) {
        // Listeners are called in registration order on the calling thread; an exception thrown by
        // one stops the ones after it. The two fire methods below work the same way.
        for(int i=0;i<listeners.size();i++) {
            ElementListener el = (ElementListener)listeners.get(i);
            el.elementChanged(e);
        }
    }

    public void fireElementExecuted(cz.solrero.explorer.ElementEvent e) {
        for(int i=0;i<listeners.size();i++) {
            ElementListener el = (ElementListener)listeners.get(i);
            el.elementExecuted(e);
        }
    }

    public void fireElementChildrenChanged(ElementEvent e) {
        for(int i=0;i<listeners.size();i++) {
            ElementListener el = (ElementListener)listeners.get(i);
            el.elementChildrenChanged(e);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc=" mouse and keyboard listener ">
    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }
    // </editor-fold>

    
    public ElementInitMeta getInitMeta() {
        return null;
    }
    
    @Override
    public Element instantiate(String initString) throws BadElementInitException {
        // Returns this very instance; the init string is not read.
        return this;
    }

    public boolean isEditable() {
        return editable;
    }

    @Override
    public void setEditable(boolean editable) {
        this.editable = editable;
    }
    
    @Override
    public Object clone() {
        // super.clone gives a Column copy that goes through the copy constructor, so the result is
        // a fresh ElementProperty with its own listener list, and the listed values are then
        // copied across.
        ElementProperty clo = new ElementProperty((Column)super.clone());
        
        // The action enumeration is shared by reference between the original and the clone.
        clo.setActions(getActions());
        clo.setActionsPrefilter(getActionsPrefilter());
        clo.setDescription(getDescription());
        clo.setGroup(getGroup());
        clo.setIcon(getSPIcon());
        // getLongName falls back to the name, so if the source has no long name, the clone gets
        // the name as its long name.
        clo.setLongName(getLongName());
        clo.setName(getName());
        clo.setParentElement(getParentElement());
        // If the source never resolved its comparators, the clone receives whatever
        // getSupportedComparators returns, which can be the toolkit defaults.
        clo.setSupportedComparators(getSupportedComparators());
        clo.setTableColumn(isTableColumn());
        return clo;
    }
    
    public KeyValString getInitString() {
        return null;
    }
    
    /**
     * Stored and reported only; the fire methods in this class do not read it.
     */
    boolean notifyEnabled = true;

    @Override
    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void setPreferredViewMode(ViewMode preferredViewMode) {
        this.preferredViewMode = preferredViewMode;
    }
    
    public void setDefaultVisible(boolean defaultVisible) {
        this.defaultVisible = defaultVisible;
    }

    @Override
    public boolean isNotifyEnabled() {
        return notifyEnabled;
    }
    
    public ViewMode getPreferredViewMode() {
        return preferredViewMode;
    }
    
    public boolean isDefaultVisible() {
        return defaultVisible;
    }
    
    /**
     * Created on first use; it holds the named values, including D910_NAME, D910_POPIS and
     * D910_TYPE, and the property listeners.
     */
    DefaultPropertyElement delegate = null;
    
    private ViewMode preferredViewMode;
    private boolean defaultVisible = true;
    
    /**
     * Every delegating method below calls this first, so the delegate is present before it is
     * used.
     */
    void ensureDelegate() {
        if (delegate == null) {
            delegate = new DefaultPropertyElement();
        }
    }
  
    @Override
    public Object get(String propertyName) {
        ensureDelegate();
        return delegate.get(propertyName);
    }

    @Override
    public Object get(ElementProperty property) {
        ensureDelegate();
        return delegate.get(property);
    }

    @Override
    public String gets(String propertyName) {
        ensureDelegate();
        return delegate.gets(propertyName);
    }

    @Override
    public Integer geti(String propertyName) {
        ensureDelegate();
        return delegate.geti(propertyName);
    }

    @Override
    public void set(String propertyName,Object value) {
        ensureDelegate();
        delegate.set(propertyName,value);
        
    }

    @Override
    public void set(Map data) {
        ensureDelegate();
        delegate.set(data);
    }

    @Override
    public Map getProperties() {
        ensureDelegate();
        return delegate.getProperties();
    }

    @Override
    public void set(ElementProperty property, Object value) {
        ensureDelegate();
        delegate.set(property,value);
    }

    @Override
    public ElementPropertyModel getPropertyModel() {
        // Always answers the shared ElementPropertyPropertiesModel instance, whatever was passed
        // to setPropertyModel.
        return ElementPropertyPropertiesModel.getInstance();
    }

    public void setPropertyModel(ElementPropertyModel propertyModel) {
        ensureDelegate();
        delegate.setPropertyModel(propertyModel);
    }

    @Override
    public Object[] getPropertyValues(String[] propertyNames) {
        ensureDelegate();
        return delegate.getPropertyValues(propertyNames);
    }

    @Override
    public void addPropertyElementListener(PropertyElementListener l) {
        ensureDelegate();
        delegate.addPropertyElementListener(l);
    }

    @Override
    public void addPropertyElementListener(PropertyElementListener l, String propertyName) {
        ensureDelegate();
        delegate.addPropertyElementListener(l,propertyName);
    }

    @Override
    public void removePropertyListener(PropertyElementListener l) {
        ensureDelegate();
        delegate.removePropertyListener(l);
    }

    @Override
    public void removePropertyListener(PropertyElementListener l, String propertyName) {
        ensureDelegate();
        delegate.removePropertyListener(l,propertyName);
    }

    @Override
    public boolean isReadOnly() {
        ensureDelegate();
        return delegate.isReadOnly();
    }

    @Override
    public void setReadOnly(boolean val) {
        ensureDelegate();
        delegate.setReadOnly(val);
    }

    @Override
    public Color getColorFg(String propertyName) {
        // No per-property colours: both foreground and background are null.
        return null;
    }

    @Override
    public Color getColorBg(String propertyName) {
        return null;
    }
    
    public boolean isTransientProperty() {
        return transientProperty;
    }
    
    public void setTransientProperty(boolean transientProperty) {
        this.transientProperty = transientProperty;
    }

    @Override
    public Date getD(String propertyName) {
        ensureDelegate();
        return delegate.getD(propertyName);
    }

    @Override
    public ValueModifier getValueModifier(String propertyName) {
       // No value modifier is supplied for any property.
       return null;
    }
    
}
