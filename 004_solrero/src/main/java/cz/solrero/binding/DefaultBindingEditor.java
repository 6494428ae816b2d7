/*
 * Default binding editor, returned by BindingType.getBindingEditor when no custom editor is
 * configured or the custom one cannot be loaded. One shared instance serves every type, but each
 * createEditorComponent call builds a fresh form. Value conversion is delegated to the default
 * user-data serializer.
 */
package cz.solrero.binding;

import cz.solrero.binding.ui.BindingEditor;
import cz.solrero.binding.ui.DefaultBindingEditorForm;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.UserDataSerializer;

public class DefaultBindingEditor implements BindingEditor {

    static DefaultBindingEditor instance;

    public static DefaultBindingEditor getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) instance = new DefaultBindingEditor();
        return instance;
    }

    public FormExplorerVisual createEditorComponent() {
        return new DefaultBindingEditorForm();
    }
    
    /**
     * Deleting a binding needs no preparation for the default editor.
     */
    public void prepareDelete(BindingElement binding) {}

    /**
     * No clean-up is needed after a deletion either.
     */
    public void finishDelete(BindingElement binding) {}
    
    public Object convertToObject(String valueType, String key, String value) {
        return UserDataSerializer.DefaultUserDataSerializer.getInstance().convertToObject(valueType, key, value);
    }

    public String convertToString(String key, Object value) {
        return UserDataSerializer.DefaultUserDataSerializer.getInstance().convertToString(key, value);
    }
    
}
