/*
 * Describes where and how a UI action is being run: window name and class, control id, the visual
 * control, the input event, the clicked node and element, and the reference element and node that
 * are the subject of the operation. A configured template is usually built once from window and
 * control ids and then copied with clone overloads that overlay per-event values. getRef can
 * rewrite the stored reference through an ElementMutator on every read, and getRefElements and
 * isRefEqualNode build on that result. equals treats missing identifiers as wildcards so templates
 * can be matched loosely.
 */
package cz.solrero.actions;

import cz.solrero.explorer.Element;
import cz.solrero.explorer.ElementBrowser;
import cz.solrero.explorer.ElementDialog;
import cz.solrero.explorer.ElementFrame;
import cz.solrero.explorer.ElementMutator;
import cz.solrero.explorer.ElementNode;
import cz.solrero.explorer.ExplorerVisual;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds information about the "context of execution" for UI acitons. Basically, it
 * lists various properties and objects which can be used as additional information
 * for UI action - e.g. AWT/Swing events, Element itself, rendering control ID, etc.
 * <p>
 * Once UI action is associated with one control (as an action), it may provide all
 * necessary information (ie. may be <i>self-contained</i>). Thats what this class
 * is for. It is able to connect of one set of properties to another one by
 * means of <tt>clone</tt> method.
 *
 */
public class ExecEnv implements Cloneable {

    /**
     * Values stored as controlId. In this class only MULTIPOPUP is tested, in getRefElements,
     * where it switches from a single reference to the control's selection.
     */
    public static final String POPUPMENU = "popupmenu";
    public static final String TREEPOPUP = "treepopup";
    public static final String MULTIPOPUP = "multipopup";
    public static final String KEYSTROKES = "keystroke";
    public static final String ROOTMENU = "rootmenu";
    public static final String TOOLBAR = "toolbar";
    public static final String TOOLBAR_1 = "toolbar.1";
    public static final String TOOLBAR_2 = "toolbar.2";
    public static final String BUTTONS = "buttons";
    public static final String WINDOW_CLASS_BINDING_PROPERTIES = "binding.properties";

    private Object windowName;// explorer name
    private Object windowClass;// explorer class (mark)
    private Object controlId; // label of the enumeration
    private InputEvent event;  // input event (mouseevent, keyevent...) or null if none
    private ElementNode elementNode;  // element node, or null if component has no associated element node
    private Element element;  // element, or null if none associated
    private Element ref;     // element context, i.e. element which is subject of current operation,
    // which may be different from the <tt>element</tt> in case of multiselection
    private ElementNode refNode; // element node, subject of current operation
    private Object control;  // visual component of the explorer (ie. JTree or JList) that's being used
    private Object source;  //eg. event source
    private Object params;
    /**
     * A tri-state flag that starts as null; this class only stores and returns it, and
     * isRefEqualNode does not read it.
     */
    private Boolean refShouldEqualNode = null;
    /**
     * When set, getRef returns this mutator's result for the stored ref instead of the ref itself.
     */
    private ElementMutator elementMutator;
    private Object mutationCause;
    /**
     * Created lazily by setExecParam, so it stays null until the first parameter is put.
     */
    private Map execParams;
    private Element self;

    public ExecEnv() {
    }

    /**
     * Runs the six-argument constructor with every property null, then sets only the reference
     * element.
     */
    public ExecEnv(Element ref) {
        this(null, null, null, (ExplorerVisual) null, null, null);
        setRef(ref);
    }

    public ExecEnv(Element ref, ElementNode refNode) {
        this(null, null, null, (ExplorerVisual) null, null, null);
        setRef(ref);
        setRefNode(refNode);
    }

    /**
     * The reference element is taken from the node's element when a node is given; with a null
     * node both ref and refNode stay null.
     */
    public ExecEnv(ElementNode refNode) {
        this(null, null, null, (ExplorerVisual) null, null, null);
        setRefNode(refNode);
        if (refNode != null) {
            setRef(refNode.getElement());
        }
    }

    public ExecEnv(Object windowName, Object windowClass, Object controlId, ExplorerVisual control) {
        this(windowName, windowClass, controlId);
        setControl(control);
    }

    public ExecEnv(Object windowName, Object windowClass, Object controlId, ElementFrame control) {
        this(windowName, windowClass, controlId);
        setControl(control);
    }

    public ExecEnv(Object windowName, Object windowClass, Object controlId, ElementDialog control) {
        this(windowName, windowClass, controlId);
        setControl(control);
    }

    /**
     * The three-argument base that most of the other window-oriented constructors chain through
     * before setting control or params.
     */
    public ExecEnv(Object windowName, Object windowClass, Object controlId) {
        setWindowName(windowName);
        setWindowClass(windowClass);
        setControlId(controlId);
    }

    public ExecEnv(Object windowName, Object windowClass, Object controlId, Object envParams) {
        this(windowName, windowClass, controlId);
        setParams(envParams);
    }

    public ExecEnv(Object windowName, Object windowClass, Object controlId, Object envParams, Boolean refEqualsClicked) {
        this(windowName, windowClass, controlId);
        setParams(envParams);
        setRefShouldEqualNode(refEqualsClicked);
    }

    /**
     * Creates new execenv with more properties
     */
    public ExecEnv(Object windowName, Object windowClass, Object controlId, Object envParams, Boolean refEqualsClicked, Object control) {
        setWindowName(windowName);
        setWindowClass(windowClass);
        setControlId(controlId);
        setControl(control);
        setParams(envParams);
        setRefShouldEqualNode(refEqualsClicked);
    }

    public void setEvent(InputEvent event) {
        this.event = event;
    }

    public void setElementNode(ElementNode elementNode) {
        this.elementNode = elementNode;
    }

    public void setWindowClass(Object windowClass) {
        this.windowClass = windowClass;
    }

    public void setControlId(Object controlId) {
        this.controlId = controlId;
    }

    public void setControl(Object control) {
        this.control = control;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public void setParams(Object params) {
        this.params = params;
    }

    /**
     * The int is boxed, so getParams then returns an Integer inside the Object field.
     */
    public void setParams(int params) {
        this.params = new Integer(params);
    }

    public void setElement(Element element) {
        this.element = element;
    }

    public void setRef(Element ref) {
        this.ref = ref;
    }

    public void setRefNode(ElementNode refNode) {
        this.refNode = refNode;
    }

    public void setWindowName(Object windowName) {
        this.windowName = windowName;
    }

    public void setRefShouldEqualNode(Boolean refEqualsClicked) {
        this.refShouldEqualNode = refEqualsClicked;
    }

    public void setElementMutator(ElementMutator elementMutator) {
        this.elementMutator = elementMutator;
    }

    public void setMutationCause(Object mutationCause) {
        this.mutationCause = mutationCause;
    }

    public void setExecParams(Map execParams) {
        this.execParams = execParams;
    }

    public void setSelf(Element self) {
        this.self = self;
    }

    /**
     * The first call creates the HashMap; later calls reuse it, so a repeated key overwrites its
     * earlier value.
     */
    public void setExecParam(Object key, Object value) {
        if (getExecParams() == null) {
            setExecParams(new HashMap());
        }
        getExecParams().put(key, value);
    }

    /**
     * Returns null both for a missing key and when no map exists yet, without creating one.
     */
    public Object getExecParam(Object key) {
        return (getExecParams() != null) ? (getExecParams().get(key)) : (null);
    }

    public InputEvent getEvent() {
        return event;
    }

    public ElementNode getElementNode() {
        return elementNode;
    }

    public Object getWindowClass() {
        return windowClass;
    }

    public Object getControlId() {
        return controlId;
    }

    public Object getControl() {
        return control;
    }

    /**
     * Gives null when the control is null or is not an AWT Component, for example a non-visual
     * callback.
     */
    public Component getControlAsComponent() {
        return (getControl() instanceof Component) ? ((Component) getControl()) : (null);
    }

    public Object getSource() {
        return source;
    }

    public Object getParams() {
        return params;
    }

    public Element getElement() {
        return element;
    }

    /**
     * The order of precedence is the explicit mutator first, even when ref is null, then the ref
     * itself if it implements ElementMutator (mutating itself), and only then the raw ref. The
     * mutation runs again on every call, including those from toString, isRefEqualNode and
     * getRefElements.
     */
    public Element getRef() {
        if (getElementMutator() != null) {
            return getElementMutator().mutateElement(ref, getMutationCause());
        } else if (ref != null && ref instanceof ElementMutator) {
            return ((ElementMutator) ref).mutateElement(ref, getMutationCause());
        } else {
            return ref;
        }
    }

    public ElementNode getRefNode() {
        return refNode;
    }

    public Object getWindowName() {
        return windowName;
    }

    public ElementMutator getElementMutator() {
        return elementMutator;
    }

    public Object getMutationCause() {
        return mutationCause;
    }

    public Map getExecParams() {
        return execParams;
    }

    public Element getSelf() {
        return self;
    }

    public Boolean isRefShouldEqualNode() {
        return refShouldEqualNode;
    }

    /**
     * Answers true whenever either node or either element is missing, or when the nodes are equal,
     * or the (mutated) reference equals the clicked element. For example, refNode A and
     * elementNode B that differ, but ref X and element X, still give true; the result is false
     * only when both nodes and both elements are present and neither pair is equal.
     */
    public boolean isRefEqualNode() {
        return getRefNode() == null || getElementNode() == null ||
                (getRefNode() != null && getRefNode().equals(getElementNode())) || getRef() == null ||
                getElement() == null || (getRef().equals(getElement()));
    }

    /**
     * This is Object.clone, a shallow copy: all fields, including an existing execParams map, are
     * shared with the original, so setExecParam on a copy also changes the original once that map
     * exists.
     */
    public Object clone() throws CloneNotSupportedException {
        return (ExecEnv) super.clone();
    }

    /**
     * Null arguments mean keep the copied value, so this cannot clear a field. If cloning throws,
     * it returns this same instance, and the caller then changes the original.
     */
    public ExecEnv clone(ElementNode node, Element element, ElementNode refNode, Element ref, Object source, Object control, InputEvent event) {
        try {
            ExecEnv cloned = (ExecEnv) clone();
            if (node != null) {
                cloned.setElementNode(node);
            }
            if (element != null) {
                cloned.setElement(element);
            }
            if (refNode != null) {
                cloned.setRefNode(refNode);
            }
            if (ref != null) {
                cloned.setRef(ref);
            }
            if (source != null) {
                cloned.setSource(source);
            }
            if (control != null) {
                cloned.setControl(control);
            }
            if (event != null) {
                cloned.setEvent(event);
            }
            return cloned;
        } catch (CloneNotSupportedException ex) {
            return this;
        }
    }

    /**
     * The shorter clone overloads below fill the slots they lack with null, which leaves those
     * copied fields unchanged.
     */
    public ExecEnv clone(Object source, Object control, InputEvent event) {
        return clone(null, null, null, null, source, control, event);
    }

    public ExecEnv clone(Object source, InputEvent event) {
        return clone(null, null, null, null, source, null, event);
    }

    public ExecEnv clone(InputEvent event) {
        return clone(null, null, null, null, null, null, event);
    }

    public ExecEnv clone(Element ref) {
        return clone(null, null, null, ref, null, null, null);
    }

    public ExecEnv clone(Element ref, Object source, Object control, InputEvent event) {
        return clone(null, null, null, ref, source, control, event);
    }

    /**
     * The node given here goes into elementNode, the clicked node, not refNode.
     */
    public ExecEnv clone(ElementNode node, Element ref, Object source, Object control, InputEvent event) {
        return clone(node, null, null, ref, source, control, event);
    }

    /**
     * Calls getRef, so printing the object also runs any configured mutation.
     */
    public String toString() {
        return "- ExecEnv[" + getWindowName() + "." + getWindowClass() + "." + getControlId() + "]\n"
                + "- control=" + getControl() + "\n- source=" + getSource() + "\n- event="
                + getEvent() + "\n- ref=" + getRef();
    }

    /**
     * Matching is loose. If either side has both windowClass and controlId null, it equals any
     * ExecEnv. Otherwise the name, class and id are compared pairwise, with null acting as a
     * wildcard. For example ("w","c","toolbar") equals (null,"c","toolbar").
     */
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ExecEnv)) {
            return false;
        }
        ExecEnv env = (ExecEnv) o;
        if ((getWindowClass() == null && getControlId() == null) || (env.getWindowClass() == null && env.getControlId() == null)) {
            return true;
        } else {
            return eq(getWindowName(), env.getWindowName()) && eq(getWindowClass(), env.getWindowClass()) && eq(getControlId(), env.getControlId());
        }
    }

    /**
     * A null on either side counts as a match; only two non-null values that are neither identical
     * nor equal fail.
     */
    private boolean eq(Object a, Object b) {
        return a == null || b == null || a == b || a.equals(b);
    }

    /**
     * Does not have to return null. when control is an callback and has no affinity to any control, does
     * not have to contain source tree object.
     */
    public Element[] getRefElements() {
        // For a multi-selection popup the selection is looked up in order: the source as an
        // explorer view, then the control as an explorer view, then the control as an element
        // browser's panel. Any other holder gives null.
        if (MULTIPOPUP.equals(getControlId())) {
            if (getSource() instanceof ExplorerVisual) {
                return ((ExplorerVisual) getSource()).getSelectedElements();
            } else if (getControl() instanceof ExplorerVisual) {
                return ((ExplorerVisual) getControl()).getSelectedElements();
            } else if (getControl() instanceof ElementBrowser) {
                return ((ElementBrowser) getControl()).getElementPanel(null).getSelectedElements();
            } else {
                return null;
            } // .. - otherwise not supported for now, how to find to which tree does this controll belong to?
        } else { // for e.g. TREEPOPUP and many others
            // Every other control id yields a one-element array holding the mutated reference, or
            // null when there is none.
            return getRef() != null ? (new Element[]{getRef()}) : (null);
        }
    }
}
