/*
 * Table view for property elements: it supplies a data server for the node's element.
 */
package cz.solrero.explorer.properties.ui;

import cz.solrero.db.DataServer;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.PropertyElement;
import cz.solrero.explorer.PropertyElementDataServer;
import cz.solrero.explorer.TableExplorerVisual;

public class PropertyTableExplorerVisual extends TableExplorerVisual {
    public PropertyTableExplorerVisual() {
    }

    public DataServer createDataServer(ElementNode elementNode) {
        // Returns null for a null node, a node without an element, or any element that is not a
        // PropertyElement.
        if (elementNode!=null && elementNode.getElement()!=null &&
            elementNode.getElement() instanceof PropertyElement) {
          return new PropertyElementDataServer((PropertyElement)elementNode.getElement());
        } else {
          return null;
        }

    }
}
