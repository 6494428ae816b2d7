/*
 * Serializable value for one template tree node that holds an id, a display name, an icon and a
 * leaf flag. Static helpers turn one node or a whole list of nodes into byte arrays through the
 * Serialize helper, and turn them back. The list helpers keep the element order, so position i of
 * the output always matches position i of the input.
 */
package cz.solrero.dokserv.bo.template.tree;

import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Uzel stromu sablony
 *
 */
public class TemplateTreeNodeUserObject implements Serializable {

    /**
     * Verze
     */
    private static final long serialVersionUID = 103L;
    /**
     * Nazev
     */
    private String name;
    /**
     * ID uzlu
     */
    private Integer id;
    /**
     * Ikona
     */
    private String icon;
    /**
     * Zda uzel je list nebo obsahuje dalsi uzly
     */
    private boolean leaf;

    /**
     * The leaf flag is not set here, so it starts as false until setLeaf is called.
     */
    public TemplateTreeNodeUserObject(Integer id, String name, String icon) {
        super();
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the icon
     */
    public String getIcon() {
        return icon;
    }

    public boolean isLeaf() {
        return leaf;
    }

    public void setLeaf(boolean leaf) {
        this.leaf = leaf;
    }

    public static byte[] serialize(TemplateTreeNodeUserObject uzel) {
        return Serialize.serialize(uzel);
    }

    public static TemplateTreeNodeUserObject deserialize(byte[] byteUzel) {
        return (TemplateTreeNodeUserObject) Serialize.deserialize(byteUzel);
    }

    /**
     * A null list gives null. Otherwise every element must be a TemplateTreeNodeUserObject, or the
     * cast throws ClassCastException. The result is a list of byte arrays in the same order.
     */
    public static List serializujUzly(List uzly) {
        if (uzly == null) {
            return null;
        }
        List serializovaneUzly = new ArrayList();
        for (int i = 0; i < uzly.size(); i++) {
            serializovaneUzly.add(serialize((TemplateTreeNodeUserObject) uzly.get(i)));
        }
        return serializovaneUzly;
    }

    /**
     * Reverses serializujUzly for an array whose entries must each be a byte array. A null array
     * gives null.
     */
    public static List deserializujUzly(Object[] uzly) {
        if (uzly == null) {
            return null;
        }
        List deserializovaneUzly = new ArrayList();
        for (int i = 0; i < uzly.length; i++) {
            deserializovaneUzly.add(deserialize((byte[]) uzly[i]));
        }
        return deserializovaneUzly;
    }

    @Override
    public String toString() {
        // The node prints as its name, which is null if no name was given.
        return getName();
    }
}
