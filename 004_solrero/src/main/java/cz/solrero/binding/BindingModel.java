/*
 * Declares the stored properties of a binding: id, date, description, element strings of both
 * operands, type code, user-data id and a NAME property. getInstance lazily creates one shared
 * model, which every BindingElement constructor assigns.
 */
package cz.solrero.binding;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class BindingModel extends ElementPropertyModel {
    static BindingModel instance = null;
    
    public BindingModel() { super(); }
    
    public void init() { 
        this.setModelName("bindingModel");
        this.add(new ElementProperty("D800_ID", "ID", Integer.class));
        this.add(new ElementProperty("D800_DATVY", "Datum", Date.class));
        this.add(new ElementProperty("D800_POPIS", "Popis", String.class));
        
        this.add(new ElementProperty("D800_OP1ELEMENT", "Element string operátoru 1", String.class));
        this.add(new ElementProperty("D800_OP2ELEMENT", "Element string operátoru 2", String.class));
        this.add(new ElementProperty("D800_D801_KOD", "Kód typu vazby", String.class));
        this.add(new ElementProperty("D800_D911_ID", "ID uživatelských dat (tj. data podle typu vazby", String.class));
        // NAME is marked as the name column and is also registered as the model's name property.
        p = this.add(new ElementProperty("NAME", "Umělý název", String.class)); p.setNameColumn(true);
        this.setNameProperty(p);
    }
        
    static public BindingModel getInstance() {
        if(instance == null) instance = new BindingModel();
        return instance;
    }
    
}
