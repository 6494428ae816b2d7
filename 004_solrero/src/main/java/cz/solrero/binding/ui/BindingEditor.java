package cz.solrero.binding.ui;

import cz.solrero.binding.BindingElement;
import cz.solrero.explorer.FormExplorerVisual;
import cz.solrero.explorer.UserDataSerializer;

/**
 * Předpis pro komponentu která umožňuje editaci nastavení konkrétní vazby. 
 * Tato komponenta je umístěna na stránku "obecné" okna vlastností vazby 
 * {@link BindingPropertiesWindow}.
 * Jednotlivé vazby sdilí editory podle typu vazby, který je jim přiřazen.
 * Typ vazby je definován třídou {@link cz.solrero.binding.BindingType}.
 *  
 */
public interface BindingEditor extends UserDataSerializer {
    /**
     * Builds the form placed in the editor pane of the "Obecné" page; called every time the
     * binding type selected there changes.
     */
    public FormExplorerVisual createEditorComponent();
    /**
     * Together with finishDelete, brackets deletion of a binding whose type uses this editor.
     */
    public void prepareDelete(BindingElement binding);
    public void finishDelete(BindingElement binding);
}
