/*
 * Converts elements to values chosen by a TypeTarget's type and flavor, and converts back, through
 * one lazily created shared instance. Depending on the target, convert returns the element itself,
 * its text, its element string or its id, and it throws ConvertFailedException when no rule
 * matches. revert builds an element from an element string or from an integer contact id, and
 * returns null for any combination it does not handle.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.ConvertFailedException;
import cz.solrero.explorer.DefaultElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementToolkit;
import cz.solrero.explorer.PuttableObject;
import cz.solrero.explorer.TypeTarget;
import cz.solrero.explorer.adresar.AdresarKontaktElement;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;

public class MagicConvertor implements ElementConvertor {
	static MagicConvertor instance;
	
	public static MagicConvertor getInstance() {
		if (instance == null)
			instance = new MagicConvertor();
		return instance;
	}
	
	/**
	 * tt must be non-null. A String target always returns from its branch, with null for unknown
	 * flavors. An Integer target with flavor id on an element that is not a PuttableObject falls
	 * through to the SimpleSelectRecord rule. Example: main converts a DefaultElement to Integer
	 * with no flavor and gets null.
	 */
	public Object convert(Element element, TypeTarget tt) throws ConvertFailedException {
		if (element == null)
			return null;
		Class targetType = tt.getType();
		String targetFlavor = tt.getFlavor();
		
		if (targetType == null)
			return null;
		
		if (targetType.equals(element.getClass())) {
			if (targetFlavor == null) {
				return element;
			}
		}
		if (targetType == String.class) {
			System.out.println("MagicConvertor.convert(element, targetType, targetFlavor): String");
			if (targetFlavor == null) {// vrat string charakteristiku o sobe
				return element.toString();
			} else if (targetFlavor.equals(ID)) {
				if (element instanceof PuttableObject) {
					Object id = ((PuttableObject)element).getId();
					if (id instanceof String) {
						return id;
					} else {
						return id == null ? null : id.toString();
					}
				} 
			} else if (targetFlavor.equals(ElementConvertor.STRING_ELEMENT_STRING)) {
				return ElementToolkit.getElementString(element);
			} else if (targetFlavor.equals(ElementConvertor.STRING_HUMAN)) {
				return element.toString();
			}
			return null;
		} else if (targetType == Integer.class) {
			System.out.println("MagicConvertor.convert(element, targetType, targetFlavor): Integer");
			if (targetFlavor == null) { // tady bude bud null nebo id
				return null;
			} else if (targetFlavor.equals(ID)) {
				if (element instanceof PuttableObject) {
					Object id = ((PuttableObject)element).getId();
					if (id instanceof Integer) {
						return id;
					} 
					return null;
				}
			}
		}
		
		if (ID.equals(targetFlavor)) {
			if ((element instanceof SimpleSelectRecord)) {
				return ((SimpleSelectRecord)element).getValue();
			}
		}
		
		
		
		
		throw new ConvertFailedException();
	}
	
	public static void main(String[] args) {
		
		Element e = new DefaultElement();
		try {
			Object o = MagicConvertor.getInstance().convert(e, new TypeTarget(Integer.class, null));
			System.out.println("o = " + o);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		

	}

	/**
	 * Handles only two cases: String sources with an Element target type and the element-string
	 * flavor, and Integer sources with a contact-element target type and the id flavor. Parse
	 * failures and type mismatches give null.
	 */
	public Element revert(Object source, TypeTarget target)
			throws ConvertFailedException {
		
		if (source == null)
			return null;
		
		Class srcClass = source.getClass();
		if (String.class.equals(srcClass)) {
			
			if (!Element.class.isAssignableFrom(target.getType()))
				return null;
			if (!ElementConvertor.STRING_ELEMENT_STRING.equals(target.getFlavor()))
				return null;
			try {
				Element e = ElementToolkit.instance(source.toString());
				if (!target.getType().isInstance(e))
					return null;
				return e;
			} catch (Exception ex) {
				return null;
			}
		} else if (Integer.class.isAssignableFrom(srcClass)) {
			
			if (!AdresarKontaktElement.class.isAssignableFrom(target.getType()))
				return null;
			if (!ElementConvertor.ID.equals(target.getFlavor()))
				return null;
			// The contact is looked up by the integer id, with a null element passed to fill.
			return (Element)ExpAPI.getAdresarAPI().fill(source, (AdresarKontaktElement) null);
		}
		
		return null;
	}

}
