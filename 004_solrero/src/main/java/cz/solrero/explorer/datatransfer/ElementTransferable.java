/*
 * Carries one Element, an array of Elements, or both, and serves them under either the
 * single-element flavor or the array flavor, converting between the two as needed. Flavors are
 * matched by type with instanceof, not by equals.
 */
package cz.solrero.explorer.datatransfer;

import cz.solrero.explorer.Element;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

public class ElementTransferable implements Transferable {

    private Element element;
    private Element[] elements;

    public ElementTransferable() {
    }

    public ElementTransferable(Element element, Element[] elements) {
        this();
        setElement(element);
        setElements(elements);
    }

    public ElementTransferable(Element[] elements) {
        this();
        setElements(elements);
    }

    public ElementTransferable(Element element) {
        this();
        setElement(element);
    }


    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{ElementDataFlavor.getInstance(), ElementsDataFlavor.getInstance()};
    }


    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavor instanceof ElementDataFlavor || flavor instanceof ElementsDataFlavor;
    }


    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
        // Single flavor: the explicit element wins, else the first array item; with element null
        // and elements [x, y] the result is x. Null when neither is set or the array is empty.
        if (flavor instanceof ElementDataFlavor) {
            if (getElement() != null)
                return getElement();
            else if (getElements() != null && getElements().length > 0)
                return getElements()[0];

            return null;
        }
        // Array flavor: the array wins, else the single element wrapped as a one-item array; an
        // empty array is returned as is.
        if (flavor instanceof ElementsDataFlavor) {
            if (getElements() != null)
                return getElements();
            else if (getElement() != null)
                return new Element[]{getElement()};
            return null;
        }
        return null;
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public Element getElement() {
        return element;
    }

    public void setElements(Element[] elements) {
        this.elements = elements;
    }

    public Element[] getElements() {
        return elements;
    }

    /**
     * Shows only the single element, so an instance built from an array alone prints null.
     */
    public String toString() {
        return "ElementTransferable (" + getElement() + ")";
    }
}
