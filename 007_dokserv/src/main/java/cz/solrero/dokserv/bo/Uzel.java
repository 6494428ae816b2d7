/*
 * Models one node of a tree of directories and documents: each node knows its parent, its ordered
 * child list, an attached user object and a map of extra properties keyed by NodePropertiesType.
 * The child list starts null, so a caller must supply it with setChildren first. Until then
 * getChildCount, getChildrenAt, addChildren and getIndexOfChild, which all go through getChildren,
 * throw NullPointerException. Nodes travel as byte arrays via Serialize, and deserializujUzly
 * stamps each rebuilt node with the tree id it belongs to.
 */
package cz.solrero.dokserv.bo;

import cz.solrero.dokserv.NodePropertiesType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Uzel
    implements java.io.Serializable, Cloneable {

    private Uzel parent = null;
    private Integer user;
    private String nazev;
    private Integer id;
    private IUserObject userObject = null;
    private List children = null;

    private static final long serialVersionUID = 1l;
    private volatile int hashCode = 0;

    private Integer adresar;
    private Integer dokument;
    private Integer idStrom;
    private Calendar datumVytvoreni;

    /**
     * Created with each node and never replaced, as there is no setter, so appendProperties and
     * getProperties always have a map to work on; it holds one value per key.
     */
    private Map properties = new HashMap();

    public Uzel() {
        super();
    }

    public String getNazev() {
        return nazev;
    }

    public Integer getId() {
        return id;
    }

    public Integer getAdresar() {
        return adresar;
    }

    public Integer getDokument() {
        return dokument;
    }

    public Integer getUser() {
        return user;
    }

    public int getChildCount(){
        return this.getChildren().size();
    }

    /**
     * A node counts as a leaf only when it has a document id and no directory id; a node with
     * both, or with neither, is not a leaf.
     */
    public boolean isLeaf() {

        if ((getAdresar() == null) && (getDokument() != null)) {
            return true;
        } else {
            return false;
        }

    }

    public  IUserObject getUserObject() {
        return userObject;
    }

    public  List getChildren() {
        return children;
    }

    public Integer getIdStrom() {
        return idStrom;
    }

    public Calendar getDatumVytvoreni() {
        return datumVytvoreni;
    }

    public Uzel getParent() {
        return parent;
    }

    public void setUser(Integer user) {
        this.user = user;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setNazev(String nazev) {
        this.nazev = nazev;
    }

    public void setUserObject(IUserObject userObject) {
        this.userObject = userObject;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public void setAdresar(Integer adresar) {
        this.adresar = adresar;
    }

    public void setDokument(Integer dokument) {
        this.dokument = dokument;
    }

    public void setIdStrom(Integer idStrom) {
        this.idStrom = idStrom;
    }

    public void setDatumVytvoreni(Calendar datumVytvoreni) {
        this.datumVytvoreni = datumVytvoreni;
    }

    public void setParent(Uzel parent) {
        this.parent = parent;
    }

    /**
     * Negative indexes are rejected here with IllegalArgumentException. An index at or past the
     * child count is left to the list, whose get throws IndexOutOfBoundsException.
     */
    public Uzel getChildrenAt(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("Parametr v metode getChildrenAt(int i) musi byt i nezaporne.");
        }
        return (Uzel)getChildren().get(i);
    }

    public static byte[] serialize(Uzel uzel) {
        return cz.solrero.dokserv.util.Serialize.serialize(uzel);
    }

    public static Uzel deserialize(byte[] byteUzel) {
        return (Uzel)cz.solrero.dokserv.util.Serialize.deserialize(byteUzel);

    }

    public static List serializujUzly(List uzly) {
        if (uzly == null) {
            return null;
        }
        List serializovaneUzly = new ArrayList();
        for (int i = 0; i < uzly.size(); i++) {
            serializovaneUzly.add(Uzel.serialize((Uzel)uzly.get(i)));
        }
        return serializovaneUzly;
    }

    /**
     * Each array element must be a byte array. After rebuilding a node the loop overwrites its
     * idStrom with idTree, so for idTree 7 every returned node reports tree 7, whatever was stored
     * in the bytes.
     */
    public static List deserializujUzly(Object[] uzly, int idTree) {
        if (uzly == null) {
            return null;
        }

        List deserializovaneUzly = new ArrayList();
        for (int i = 0; i < uzly.length; i++) {
            deserializovaneUzly.add(Uzel.deserialize((byte[])uzly[i]));
            ( (Uzel)deserializovaneUzly.get(i)).setIdStrom(new Integer(idTree));
        }
        return deserializovaneUzly;
    }


    public String toString() {
        return getNazev();
    }
    /**
     * Appends to the end of the current child list; the parent link of newUzel is not touched, so
     * callers set it separately.
     */
    public void addChildren(Uzel newUzel){
         this.getChildren().add(newUzel);

    }

    /**
     * Vytvori na zaklade velikosti retezec
     * @return String
     */
    public String getFormatVelikost() {
        // Only a Dokument user object has a size, which FormatText turns into readable text;
        // directories and nodes without a user object show "<DIR>".
        if (getUserObject() != null && getUserObject() instanceof Dokument) {
            return cz.solrero.dokserv.util.FormatText.humanReadFileSize( ( (Dokument)getUserObject()).getVelikost());
        }
        return "<DIR>";
    }

    /**
     * Zjisti prvkovi index zadaneho uzlu.
     * Pozn.: jedna se o odkaz a nikoli hodnotu
     * @param uzel Uzel
     * @return int
     */
    public int getIndexOfChild(Uzel uzel)  {
        // Uzel does not override equals, so indexOf matches only the very same object and returns
        // -1 for an equal-looking copy, such as a freshly deserialized node.
        return getChildren().indexOf(uzel);
    }

    /**
     * Prida nove vlastnosti uzku ... vlastnosti jsou identifikovany pres key
     * @param key NodePropertiesType
     * @param properties Object
     */
    public void appendProperties(NodePropertiesType key, Object properties) {
        // A second call with the same key replaces the earlier value.
        this.properties.put(key, properties);
    }


    /**
     * Returns null when nothing was stored under key.
     */
    public Object getProperties(NodePropertiesType key) {
        return properties.get(key);
    }


}
