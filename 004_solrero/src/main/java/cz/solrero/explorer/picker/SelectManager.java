/*
 * A singleton explorer node whose SelectElement children are built from templates fetched through
 * the picker API. The templates sit in a map keyed by select id, and createSelect turns one
 * template into an element. createAllSelects fills the children lazily, once, when getChildren is
 * first called. getSelect and addSelect look children up by SID and replace them by SID.
 * setChildrenDirty clears the loaded flag so that the next getChildren rebuilds from freshly
 * loaded templates.
 */
package cz.solrero.explorer.picker;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.explorer.BadElementInitException;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEvent;
import cz.solrero.explorer.ElementInitMeta;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.NonLeafElementFilter;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.tools.KeyValString;

import java.util.Iterator;
import java.util.Map;

public class SelectManager extends DefaultElement {
    
    static SelectManager instance;
    Map<String, Map<String, Object>> templates;
    boolean inited = false;

    /**
     * Creates the shared instance lazily and loads its templates; instantiate also returns this
     * instance, whatever init string it is given.
     */
    public static SelectManager getInstance() {
        if (instance == null) {
            instance = new SelectManager();
            instance.init();
        }
        return instance;
    }

    public SelectManager() {
        setName("Správce číselníků");
        setDescription("Nástroj pro vytváření a modifikace číselníků");
        setIcon(ExpIcon.PICKER);
        // set default actions
        setActions(UIActionProvider.getInstance(SelectManagerActions.class));
    }
    
    public void init() {
        templates = ExpAPI.getPickerAPI().getSelectElementTemplates(false);
    }
    
    /**
     * Returns null for a null id or for an id with no template. With newInstance, a fresh element
     * is built and is not added as a child; otherwise an existing child with the same SID is
     * reused, and only when none matches is one created and added.
     */
    public SelectElement getSelect(String selectId, boolean newInstance) {
        if (selectId == null)
            return null;
        if (newInstance) 
            return createSelect(selectId);
        for (int i=0; i<getElements().size(); i++) {
            SelectElement tmp = (SelectElement) getElements().get(i);
            if (selectId.equals(tmp.getSid()))
                return tmp;    
        }
        SelectElement se = createSelect(selectId);
        if (se != null) { 
            addChild(se);
            return se;
        }
        return null;
    }
    
    /**
     * Replaces rather than duplicates: the first child with the same SID is removed before the new
     * one is added. Null elements, such as those from failed templates, and elements without a SID
     * are ignored.
     */
    public void addSelect(SelectElement selectElement) {
        if ( (selectElement == null) || (selectElement.getSid() == null) )
            return;
     // remove from list of previously add
        for (int i=0; i<getElements().size(); i++) {
            SelectElement tmp = (SelectElement) getElements().get(i);
            if (selectElement.getSid().equals(tmp.getSid())) {
                getElements().remove(i);
                break;    
            }    
        }    
        addChild(selectElement);     
    }
    
    // override getChildren to create all elements from the templates if neccessary
    public ElementEnumeration getChildren(ElementFilter...filter) {
        // When the first filter is a NonLeafElementFilter, the result is null and no templates are
        // loaded.
        if (filter != null && filter.length > 0 && filter[0] instanceof NonLeafElementFilter)        
        return null;
        
        createAllSelects(false);

        return super.getChildren(filter);
    }
    
    public SelectElement createSelect(String selectId) {
        if (selectId != null && templates != null &&  templates.containsKey(selectId)) {
            Map<String, Object> template = templates.get(selectId);
            return createSelect(template);    
        }    
        return null;
    }
    
    /**
     * Notifications are off while every template is added and are turned back on afterwards; the
     * templates are reloaded on each run, so forced=true picks up changes from the API.
     */
    void createAllSelects(boolean forced) {
        if (!forced && inited) {
            return;    
        }
        setNotifyEnabled(false);
        init();
        Iterator<Map<String, Object>> iter = templates.values().iterator();
        while (iter.hasNext()) {
            addSelect(createSelect(iter.next()));
        }
        setNotifyEnabled(true);
        inited = true;
    }
    
    public void setChildrenDirty() {
        inited = false;    
        fireElementChildrenChanged(new ElementEvent(this));
    }

    /**
     * The "D900_ELEMENT" key is required to build the element, while the SID, name and description
     * are copied only when present. Returns null when the instance is not a SelectElement or when
     * construction throws, in which case the exception is printed.
     */
    SelectElement createSelect(Map<String, Object> template) {
        if (template != null && template.containsKey("D900_ELEMENT")) {
            try {
                Element e = ElementToolkit.instance((String)template.get("D900_ELEMENT"));
                if (!(e instanceof SelectElement)) {
                    return null;    
                } 
                SelectElement se = (SelectElement) e;
                if (template.containsKey("D900_SID")) {
                    se.setSid((String)template.get("D900_SID"));    
                }

                if (template.containsKey("D900_NAZEV")) {
                    se.setName((String)template.get("D900_NAZEV"));    
                }

                if (template.containsKey("D900_POPIS")) {
                    se.setDescription((String)template.get("D900_POPIS"));    
                }
                
                return se;
            } catch (Exception ex) {
                ex.printStackTrace();    
            }    
        }
        return null;
    }
    
    public static SelectManagerActions.DefaultSelectElementActions getSelectElementActions() {
        return new SelectManagerActions.DefaultSelectElementActions();    
    }

    public ElementInitMeta getInitMeta() {
        return null;
    }

    public KeyValString getInitString() {
        return null;
    }

    public Element instantiate(String initString) throws BadElementInitException {
        return getInstance();
    }
}
