/*
 * Acts as the fixed, unnamed top of a node tree: it always reports an empty name, id 0 and not a
 * leaf, and keeps its child list in its own field.
 */
package cz.solrero.dokserv.bo;

import java.util.List;

public class UzelRoot
    extends Uzel {

    /**
     * Hides the inherited field. The overridden setChildren and getChildren use this one, so
     * inherited methods such as addChildren still reach it.
     */
    private List children = null;


    public UzelRoot() {
        super();
    }

    public void setUzelDAO() {
        // empty method
    }


    public void setChildren(List children) {
        this.children = children;
    }

    /*
     * implemetn methods for parent class
     */

    public String getNazev() {
        return "";
    }

    public Integer getId() {
        return new Integer(0);
    }

    public  boolean isLeaf() {
        return false;
    }


    public  List getChildren() {
        return children;
    }

    public String toString() {
        return getNazev();
    }

    public int getChildCount() {
        return getChildren().size();
    }

}
