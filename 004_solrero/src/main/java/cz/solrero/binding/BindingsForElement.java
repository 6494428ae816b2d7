/*
 * Lists the bindings attached to one or more reference elements, optionally limited to given
 * binding type codes. Each getChildren call instantiates the binding API's enumeration class
 * afresh and passes it the current references and types. The node name reflects the references,
 * and MyReactions attaches BindReaction.
 */
package cz.solrero.binding;

import cz.solrero.explorer.AbstractElement;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementEnumeration;
import cz.solrero.explorer.ElementEnumerationToolkit;
import cz.solrero.explorer.PropertyElementParent;
import cz.solrero.explorer.api.BindingAPI;
import cz.solrero.explorer.api.ExpAPI;
import cz.solrero.explorer.datatransfer.Reactions;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.explorer.search.ElementFilter;
import cz.solrero.explorer.sort.ElementComparator;
import cz.solrero.explorer.ui.ViewModeToolkit;
import cz.solrero.explorer.ui.viewmode.ViewMode;

/**
 * Element, který obsahuje pro elementy referenceElements vazby daných typů
 * převzatých z BindingAPI.
 * 
 */
public class BindingsForElement extends AbstractElement implements PropertyElementParent {

        /**
         * Either null or an array; setReferenceElement wraps even a null element into a
         * one-element array.
         */
        private Element[] referenceElements;
	/**
	 * Binding type codes handed to the enumeration as they are, including null.
	 */
	private String[] bindingTypes;

	public BindingsForElement() {
            setName("Souvislosti");
            // Every constructor delegates here, so every instance gets the binding reaction.
            setReactions(new MyReactions());
	}

	public BindingsForElement(Element referenceElement) {
            this();
            setReferenceElement(referenceElement);
	}

	public BindingsForElement(Element[] referenceElements) {
            this();
            setReferenceElements(referenceElements);
	}

	public BindingsForElement(Element referenceElement, String[] bindingTypes) {
            this();
            setReferenceElement(referenceElement);
            setBindingTypes(bindingTypes);
	}

	public BindingsForElement(Element[] referenceElements, String[] bindingTypes) {
            this();
            setReferenceElements(referenceElements);
            setBindingTypes(bindingTypes);
	}

        @Override
	public ElementComparator[] createDefaultComparators() {
            // Returning null means the children get no default sorting from this element.
            return null;
	}

        @Override
	public boolean getAllowsChildren() {
            return true;
	}

        /**
         * The enumeration class comes from the binding API, so it must be a
         * BindingAPI.BindingEnumeration or the cast fails. It gets the current references and
         * types at each call; the filter is set after them, as setting it may load the bindings.
         */
        public ElementEnumeration getChildren(ElementFilter... filter) {
            BindingAPI.BindingEnumeration be = (BindingAPI.BindingEnumeration)
                ElementEnumerationToolkit.instantiateEnumeration(
                ExpAPI.getBindingAPI().getBindingEnumeration(),
                this);
            be.setReferenceElements(getReferenceElements());
            be.setBindingTypes(getBindingTypes());
            be.setFilter(filter);
            return be;
	}

        @Override
	public ViewMode getPreferredViewMode() {
            return null;
	}

        @Override
	public ViewMode[] getSupportedViewModes() {
            return ViewModeToolkit.getDefaultViewModes();
	}


	public String[] getBindingTypes() {
            return bindingTypes;
	}

	public void setReferenceElement(Element referenceElement) {
            // For example, an element named Foo gives the node the name Souvislosti pro "Foo",
            // while null gives the array {null} and the plain name.
            this.referenceElements=new Element[]{referenceElement};
            if (referenceElement != null)
                setName("Souvislosti pro \"" + referenceElement.getName() + "\"");
            else setName("Souvislosti");
	}

	public void setReferenceElements(Element[] referenceElement) {
            this.referenceElements=referenceElement;
            // The name is "[více]" whatever the array holds, even for one element or null.
            setName("Souvislosti pro [více]");
	}

	public void setBindingTypes(String[] bindingTypes) {
            this.bindingTypes = bindingTypes;
	}

	public Element getReferenceElement() {
            // Returns the first reference, or null when the array is null or empty.
            return (referenceElements!=null && referenceElements.length>0)
                ? referenceElements[0] : null;
	}
        
	public Element[] getReferenceElements() {
            return referenceElements;
	}

    @Override
    public ElementPropertyModel getChildrenPropertyModel() {
        // Rows are shown with the BindingsForElementModel columns rather than BindingTypeModel.
        return BindingsForElementModel.getInstance();
    }


    /**
     * Registers the shared BindReaction as this element's only reaction.
     */
    static class MyReactions extends Reactions {
        public void init() {
            addReaction(BindReaction.getInstance());
        }
    }

}
