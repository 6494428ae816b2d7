package cz.solrero.binding;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.api.ExpAPI;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * Obsahuje nástroje pro práci s typy vazeb.
 * 
 */
public class BindingTypeToolkit {

    /**
     * Vrací pole vazeb podporovaných zadanými dvěma elementy.
     */
    public static BindingType[] getBindingTypes(Element op1, Element op2) {
        return ExpAPI.getBindingAPI().getBindingTypes(op1, op2);
    }
    
    /**
     * Vrací pole vazeb podporovaných zadanými dvěma třídami prvků.
     */
    public static BindingType[] getBindingTypes(Class<? extends Element> op1, Class<? extends Element> op2) {
        // A null class is passed on as a null class name.
        return ExpAPI.getBindingAPI().getBindingTypes(op1 != null ? op1.getName() : null, op2 != null ? op2.getName() : null);
    }

    /**
     * Vrací pole vazeb podporovaných zadanými dvěma třídami prvků.
     */
    public static BindingType[] getBindingTypes(String op1className, String op2className) {
        return ExpAPI.getBindingAPI().getBindingTypes(op1className, op2className);
    }
    
    public static ComboBoxModel getBindingTypesAsModel(BindingType[] types) {
        return new BindingTypesComboBoxModel(types);
    }
    
    /**
     * Wraps the array for Swing combo boxes; the shown items use BindingType.toString, which is
     * the name.
     */
    public static class BindingTypesComboBoxModel extends DefaultComboBoxModel {
        public BindingTypesComboBoxModel(BindingType[] data) {
            super(data);
        }
    }
    
}
