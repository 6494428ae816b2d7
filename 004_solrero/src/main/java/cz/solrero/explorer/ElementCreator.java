/*
 * Interface for building an element from a parent and a source object.
 */
package cz.solrero.explorer;

public interface ElementCreator {

    public Element createElement(Object parentElement, Object sourceObject);
}
