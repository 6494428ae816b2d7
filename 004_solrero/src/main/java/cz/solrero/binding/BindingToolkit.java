/*
 * Static helpers that create bindings, either persisted directly or through the binding properties
 * window, after unwrapping any BindingsForElement operand to its reference element. They also
 * build BindingsForElement views and list a class with its superclasses and direct interfaces,
 * optionally as an OR-joined SQL condition on one column.
 */
package cz.solrero.binding;

import cz.solrero.binding.ui.BindingPropertiesWindow;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.Element;

import java.util.ArrayList;
import java.util.Map;

public class BindingToolkit {
    public BindingToolkit() {
    }
    
    public static BindingElement bind( Element op1, Element op2, BindingType bindingType, String popis, Map userData ) throws Exception {
    	
    	System.out.println("BindingToolkit.bind(op1, op2)");
    	System.out.println("op1 = " + op1);
    	System.out.println("op2 = " + op2);
        op1 = mutate(op1);
        op2 = mutate(op2);

        // A null type falls back to the type with code default. The type is set before the user
        // data so that setUserData can pick up the type's property model and editor.
        if(bindingType==null) bindingType = new BindingType("default");
        BindingElement e = new BindingElement(op1, op2);
        e.set("D800_POPIS", popis);
        e.setBindingType(bindingType);
        
        e.setUserData(userData);
        e.put();
        
        
        return e;
    }
    
    public static void bindWithGUI( Element op1, Element op2) {
    	System.out.println("BindingToolkit.bindWithGUI(op1, op2)");
        op1 = mutate(op1);
        op2 = mutate(op2);

        BindingPropertiesWindow bpw = new BindingPropertiesWindow(op1, op2);
        bpw.center();
        bpw.setVisible(true);
    }
    
    public static void unbind( Element e ) {
        
    }
    
    /**
     * A BindingsForElement view stands in for the element it was built around; any other element,
     * and null, passes through unchanged.
     */
    public static Element mutate(Element op) {
        if(op != null && op instanceof BindingsForElement) {
            return ((BindingsForElement)op).getReferenceElement();
        } else {
            return op;
        }
    }
    
    public static BindingsForElement getBindingsForElement(Element reference, String[] bindingTypes) {
        return new BindingsForElement(reference, bindingTypes);
    }
    
    public static BindingsForElement getBindingsForElements(Element[] referenceElements, String[] bindingTypes) {
        return new BindingsForElement(referenceElements, bindingTypes);
    }
    
    
    public static Class[] getSuperClasses(Class c, boolean includeSelf, boolean includeInterfaces) {
        if(c == null) return null;
        ArrayList ret = new ArrayList();
        _fillSuperClasses(includeSelf ? c : c.getSuperclass(), includeInterfaces, ret);
        return (Class[])ret.toArray(new Class[ret.size()]);
    }
    
    private static void _fillSuperClasses(Class c, boolean includeInterfaces, ArrayList tmp) {
        if(c == null) return;
        tmp.add(c);
        if(includeInterfaces) {
            Class[] ifs = c.getInterfaces();
            for(int i=0; i < ifs.length; i++) {
                tmp.add(ifs[i]);
            }
        }
        _fillSuperClasses(c.getSuperclass(), includeInterfaces, tmp);
    }
    
    public static String getSuperClassesAsSQL(Class c, String columnName) {
        Class[] cl = getSuperClasses(c, true, true);
        // For a non-null class with includeSelf the array always holds at least the class itself,
        // so the empty string comes back only for a null class.
        if(cl != null && cl.length > 0) {
            String res = "(";
            for(int i=0; i < cl.length; i++) {
                res += SQLBuilder.getWherePair(columnName, cl[i].getName());
                if(i<cl.length - 1) res += " OR ";
            }
            res += ")";
            return res;
        } else return "";
    }
}
