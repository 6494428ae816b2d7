/*
 * A single shared placeholder that implements PropertyElement without doing anything. getInstance
 * returns one instance created when the class loads. isDeleted answers true, clone returns the
 * same object, and every other query returns null or false. Each mutator, listener registration,
 * event firing, mouse method and key method has an empty body. Callers that receive this element
 * must therefore be ready for null from names, icons, children, actions and property values.
 */
package cz.solrero.explorer;

import cz.solrero.actions.ExecEnv;
import cz.solrero.actions.UIActionEnumeration;
import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.datatransfer.Reaction;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.VisualProperties;
import cz.solrero.explorer.ui.viewmode.ViewMode;
import cz.solrero.tools.KeyValString;
import cz.solrero.ui.SPIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ListCellRenderer;

public class NullElement implements PropertyElement {

    /**
     * Created once during class initialization and typed as Element, so a caller that needs the
     * PropertyElement methods must cast the result of getInstance.
     */
    private static final Element instance = new NullElement();

    /**
     * Returns the same object on every call. The class still has the implicit public constructor,
     * so identity checks hold only for objects obtained here.
     */
    public static Element getInstance() {
        return instance;
    }

    /**
     * This is the only boolean query in the class that answers true. Every other flag reports
     * false.
     */
    public boolean isDeleted() {
        return true;
    }

    public void addElementListener(ElementListener listener) {
    }

    public void addParent(ElementNode parent) {
    }

    public void delete() throws Exception {
    }

    public void exec(ExecEnv env) {
    }

    public void fireElementChanged(ElementEvent e) {
    }

    public void fireElementChildrenChanged(ElementEvent e) {
    }

    public void fireElementExecuted(ElementEvent e) {
    }

    /**
     * Returns null rather than an empty enumeration, so a caller must null-check before iterating.
     * The same holds for the no-argument overload below.
     */
    public UIActionEnumeration getActions(ElementFilter filter) {
        return null;
    }

    public UIActionEnumeration getActions() {
        return null;
    }

    public ElementFilter getActionsPrefilter() {
        return null;
    }

    public boolean getAllowsChildren() {
        return false;
    }

    /**
     * Both children overloads return null whatever filter is passed, which matches
     * getAllowsChildren reporting false.
     */
    public ElementEnumeration getChildren(cz.solrero.explorer.search.ElementFilter[] filter) {
        return null;
    }

    public ElementEnumeration getChildren(ElementFilter filter) {
        return null;
    }

    public java.lang.String getDescription() {
        return null;
    }

    public java.lang.String getDisplayName() {
        return null;
    }

    public Icon getIcon() {
        return null;
    }

    public Icon getIcon(int size) {
        return null;
    }

    public ElementInitMeta getInitMeta() {
        return null;
    }

    public KeyValString getInitString() {
        return null;
    }

    public java.lang.String getLongName() {
        return null;
    }

    public java.lang.String getName() {
        return null;
    }

    public NonLeafElementFilter getNonLeafChildrenFilterInstance() {
        return null;
    }

    public Element getParentElement() {
        return null;
    }

    public ElementNode[] getParents() {
        return null;
    }

    public ViewMode getPreferredViewMode() {
        return null;
    }

    /**
     * Returns null, not an empty array, for any transferable.
     */
    public Reaction[] getReactions(Transferable t) {
        return null;
    }

    public ListCellRenderer getRenderer(ExplorerVisual context) {
        return null;
    }

    public VisualProperties getRendererProperties(ExplorerVisual context) {
        return null;
    }

    public SPIcon getSPIcon() {
        return null;
    }

    public ElementComparator[] getSupportedComparators() {
        return null;
    }

    public ViewMode[] getSupportedViewModes() {
        return null;
    }

    public void handleDND(DropTargetDropEvent e, Component c) {
    }

    /**
     * Creates nothing and returns null for any init string. It never throws the declared
     * BadElementInitException.
     */
    public Element instantiate(java.lang.String initString) throws cz.solrero.explorer.BadElementInitException {
        return null;
    }

    /**
     * Always false, because setNotifyEnabled ignores its argument.
     */
    public boolean isNotifyEnabled() {
        return false;
    }

    public boolean isSupportedComparator(ElementComparator comparator) {
        return false;
    }

    public void removeElementListener(ElementListener listener) {
    }

    public void removeElementListener(java.lang.Class[] types) {
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
    }

    public void setParentElement(Element element) {
    }

    public void setPreferredViewMode(ViewMode preferredViewMode) {
    }

    public void setSupportedComparators(ElementComparator[] comparators) {
    }

    /**
     * The mouse and key callbacks ignore their events entirely.
     */
    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Returns this instead of a copy, so cloning keeps the single instance and never throws
     * CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        return this;
    }

    public void addPropertyElementListener(PropertyElementListener l) {
    }

    public void addPropertyElementListener(PropertyElementListener l, String propertyName) {
    }

    /**
     * Any property name gives null, including the standard keys defined in PropertyElement.
     */
    public Object get(String propertyName) {
        return null;
    }

    public Object get(ElementProperty property) {
        return null;
    }

    public Color getColorBg(String propertyName) {
        return null;
    }

    public Color getColorFg(String propertyName) {
        return null;
    }

    public Map getProperties() {
        return null;
    }

    public ElementPropertyModel getPropertyModel() {
        return null;
    }

    public Object[] getPropertyValues(String[] propertyNames) {
        return null;
    }

    public java.lang.Integer geti(String propertyName) {
        return null;
    }

    public Date getD(String propertyName) {
        return null;
    }

    public java.lang.String gets(String propertyName) {
        return null;
    }

    /**
     * Reports false even though every set method discards its value.
     */
    public boolean isReadOnly() {
        return false;
    }

    public void removePropertyListener(PropertyElementListener l) {
    }

    public void removePropertyListener(PropertyElementListener l, String propertyName) {
    }

    /**
     * Writes are dropped, so a following get for the same name still returns null.
     */
    public void set(String propertyName, Object value) {
    }

    public void set(Map data) {
    }

    public void set(ElementProperty property, Object value) {
    }

    public void setReadOnly(boolean readOnly) {
    }

    public ValueModifier getValueModifier(String propertyName) {
        return null;
    }
    
}
