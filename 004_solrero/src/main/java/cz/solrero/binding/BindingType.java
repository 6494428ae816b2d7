/*
 * Represents one binding type as a property element whose values live under D801_ keys, with the
 * code in D801_KOD as its identity. The no-argument constructor builds a general type whose two
 * operand classes are java.lang.Object, while the code constructor asks the binding API to fill
 * this instance by code. The user property model and the binding editor are both loaded lazily and
 * cached. Setting D801_EDITOR clears the cached editor, so the next getBindingEditor call loads
 * the new class. put saves the type first and then the user model, but only if that model was
 * loaded.
 */
package cz.solrero.binding;

import cz.solrero.actions.UIActionProvider;
import cz.solrero.binding.ui.BindingEditor;
import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.sort.ElementComparatorToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;

/**
 * Reprezentuje typ vazby mezi operandami.
 *
 */
public class BindingType extends AbstractPropertyElement {

    /**
     * Cache filled by getUserPropertyModel; put saves it only when it is non-null, so a model that
     * was never requested is never written.
     */
    ElementPropertyModel userPropertyModel;
    /**
     * Cached editor instance; set clears it whenever D801_EDITOR changes.
     */
    private BindingEditor bindingEditor;

    public BindingType() {
        setPropertyModel(BindingTypeModel.getInstance());
        setIcon(ExpIcon.BIND_ICON);
        setActions(UIActionProvider.getInstance(BindingTypeActions.class));
        set("D801_NAZEV", "Obecná vazba");
        set("D801_KOD", "general");
        set("D801_OP1CLASS", "java.lang.Object");
        set("D801_OP2CLASS", "java.lang.Object");
    }                          

    public BindingType(String kodTypu) {
        ExpAPI.getBindingAPI().fill(kodTypu, this);
    }                           

    public String getKod() {
        return gets("D801_KOD");
    }

    public String getNazev() {
        // Reads the name through getName rather than the D801_NAZEV key that setNazev writes.
        return getName();
    }

    public void setNazev(String nazev) {
        set("D801_NAZEV", nazev);
    }

    public void setKod(String kod) {
        set("D801_KOD", kod);
    }

    @Override
    public String toString() {
        return getName();
    }

    @Override
    public ElementComparator[] createDefaultComparators() {
        return ElementComparatorToolkit.getDefaultComparators();
    }

    @Override
    public ViewMode[] getSupportedViewModes() {
        return null;
    }

    @Override
    public ViewMode getPreferredViewMode() {
        return null;
    }

    @Override
    public boolean getAllowsChildren() {
        return false;
    }

    public String getUserPropertyModelKod() {
        // For example, code "general" gives "bindingType.general", and a null code gives
        // "bindingType.null".
        return "bindingType." + getKod();
    }
    
    @Override
    public void set(String key, Object value) {
        // A null key is ignored silently instead of being passed to the superclass.
        if (key==null) return;
        super.set(key, value);
        // The key check ignores case, so "d801_editor" also drops the cached editor.
        if (key.toUpperCase().equals("D801_EDITOR")) setBindingEditor(null);
    }
    
    @Override
    public boolean equals(Object o) {
        // Equality compares codes only, so a type with a null code is never equal to anything, not
        // even to itself.
        return (o != null && o instanceof BindingType
                && getKod() != null && getKod().equals(((BindingType)o).getKod()));
    }
    
    public ElementPropertyModel getUserPropertyModel() {
        // Once loaded, the model stays cached even if the code changes later.
        if (userPropertyModel != null) return userPropertyModel;
        if (getKod() != null) {
            userPropertyModel = ExpAPI.getSystemAPI().getPropertyModel(getUserPropertyModelKod());
            return userPropertyModel;
        }
        // With no code there is no key to look up, so null is returned and nothing is cached.
        return null;
    }
    
    public BindingEditor getBindingEditor() {
        if (bindingEditor != null) return bindingEditor;
        if (get("D801_EDITOR") != null) {
            try {
                // The class named in D801_EDITOR must have a public no-argument constructor and
                // implement BindingEditor.
                BindingEditor bedit = (BindingEditor)Class.forName(gets("D801_EDITOR")).newInstance();
                setBindingEditor(bedit);
                return bedit;
            } catch (Exception ex) {}
        }
        // Any failure to load the editor is swallowed and not cached, so each call retries the
        // load and falls back to the shared default editor.
        return DefaultBindingEditor.getInstance();
    }
    
    @Override
    public void put() throws Exception {
        ExpAPI.getBindingAPI().put(this);
        if (userPropertyModel != null) {
            ExpAPI.getSystemAPI().put(userPropertyModel);
        }
    }
    
    @Override    
    public void delete(boolean deleteFromServer) throws Exception {
        // With deleteFromServer false, the type is removed only locally through super.delete.
        if (deleteFromServer) ExpAPI.getBindingAPI().delete(this);
        super.delete();
    }
    
    public void setBindingEditor(BindingEditor bindingEditor) {
        this.bindingEditor = bindingEditor;
    }

}
