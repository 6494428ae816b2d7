/*
 * A mutable bag of inputs handed to an action's exec: the originating explorer view, the elements
 * acted on, their parent node, an optional command string with its parameter, and free-form
 * key/value attributes. The many constructors all narrow down to the one taking a source, an
 * element array and a parent node, which sets the three fields in turn.
 */
package cz.solrero.actions;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerVisual;

import java.util.HashMap;

/**
 * Container for attributes used when exec()-ing UI action.
 *
 */
public class ExecContext {

    /**
     * put and get pass straight to this raw HashMap, so a null key or value is accepted, a
     * repeated key overwrites, and an unknown key gives null.
     */
    HashMap attrs = new HashMap();
    Element sourceElements[];
    ElementNode parentNode;
    ExplorerVisual source;
    String actionCommand;
    Object actionParam; // to be used with actionCommand

    public ExecContext() {
    }

    public ExecContext(ExplorerVisual source) {
        setSource(source);
    }

    /**
     * A single element is wrapped in a one-element array; a null element yields an array holding
     * one null, not a null array.
     */
    public ExecContext(ExplorerVisual source, Element element, ElementNode parentNode) {
        this(source, new Element[]{element});
        setParentNode(parentNode);
    }

    /**
     * The target of every other element-taking constructor: it sets the source first and then the
     * elements and parent node.
     */
    public ExecContext(ExplorerVisual source, Element elements[], ElementNode parentNode) {
        this(source);
        setSourceElements(elements);
        setParentNode(parentNode);
    }

    /**
     * Passing an explicit null parent node routes this to the array form, so parentNode ends up
     * null.
     */
    public ExecContext(ExplorerVisual source, Element element) {
        this(source, new Element[]{element}, null);
    }

    public ExecContext(ExplorerVisual source, Element elements[]) {
        this(source, elements, null);
    }

    /**
     * The cast makes the call target the overload whose first parameter is the explorer view,
     * leaving the source null.
     */
    public ExecContext(Element elements[], ElementNode parentNode) {
        this((ExplorerVisual) null, elements, parentNode);
    }

    public ExecContext(Element element, ElementNode parentNode) {
        this((ExplorerVisual) null, element, parentNode);
    }

    public ExecContext(Element elements[]) {
        this((ExplorerVisual) null, elements);
    }

    public ExecContext(Element element) {
        this((ExplorerVisual) null, element);
    }

    public void put(Object key, Object value) {
        attrs.put(key, value);
    }

    public Object get(Object key) {
        return attrs.get(key);
    }

    public Element[] getSourceElements() {
        return sourceElements;
    }

    public void setSource(ExplorerVisual source) {
        this.source = source;
    }

    public void setSourceElements(Element[] sourceElements) {
        this.sourceElements = sourceElements;
    }

    public void setParentNode(ElementNode parentNode) {
        this.parentNode = parentNode;
    }

    public void setActionParam(Object actionParam) {
        this.actionParam = actionParam;
    }

    public void setActionCommand(String actionCommand) {
        this.actionCommand = actionCommand;
    }

    public ExplorerVisual getSource() {
        return source;
    }

    public ElementNode getParentNode() {
        return parentNode;
    }

    public Object getActionParam() {
        return actionParam;
    }

    public String getActionCommand() {
        return actionCommand;
    }
}
