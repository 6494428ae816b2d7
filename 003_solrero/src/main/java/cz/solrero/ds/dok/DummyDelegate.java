/*
 * Property element for a Document that splits storage by key. Names starting with D001 or D000, in
 * any letter case, are stored in this element. Every other name, null included, is read and
 * written on the source document's working version. Modification state combines both sides, and
 * incoming property-change events are re-fired to this element's listeners.
 */
package cz.solrero.ds.dok;

import cz.solrero.explorer.AbstractPropertyElement;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementChangeEvent;
import cz.solrero.explorer.PropertyElementListener;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.ui.viewmode.ViewMode;

import java.util.ArrayList;

class DummyDelegate extends AbstractPropertyElement implements PropertyElementListener {

    ArrayList<PropertyElement> delegates = new ArrayList<PropertyElement>();
    boolean usingAutoModel = true;
    Document source;

    public DummyDelegate(Document source) {
        this.source = source;
    }

    PropertyElement getDelegate(String propertyName) {

        // Example: d001_created stays here, while D002_TYP goes to the working version; the
        // working version is fetched on every call, so a replaced one is picked up.
        return propertyName != null && (propertyName.toUpperCase().startsWith("D001") || propertyName.toUpperCase().startsWith("D000")) ? this : source.getWorkingVersion();
    }

    @Override
    public Object get(String propertyName) {

        PropertyElement deleg = getDelegate(propertyName);
        return deleg == this ? super.get(propertyName) : deleg.get(propertyName);
    }

    @Override
    public void set(String propertyName, Object value) {

        PropertyElement deleg = getDelegate(propertyName);

        if (deleg == this) {
            super.set(propertyName, value);
        } else {
            deleg.set(propertyName, value);
        }

    }

    @Override
    public String getName() {

        return gets(getPropertyModel().getNameProperty().getName());

    }

    @Override
    public String getDescription() {

        return gets(getPropertyModel().getDescriptionProperty().getName());
    }

    @Override
    public void setPropertyModel(ElementPropertyModel model) {
        super.setPropertyModel(model);
        // A null model marks the element as using the automatic model; any other model clears that
        // flag.
        usingAutoModel = (model == null);
    }

    public ViewMode[] getSupportedViewModes() {
        return null;
    }

    @Override
    public ViewMode getPreferredViewMode() {
        return null;
    }

    public void elementPropertyChanged(PropertyElementChangeEvent e) {
        fireElementPropertyChanged(e);
    }

    @Override
    public boolean isModified() {
        // True when either this element or the working version holds unsaved changes.
        return super.isModified() || source.getWorkingVersion().isModified();
    }
}
