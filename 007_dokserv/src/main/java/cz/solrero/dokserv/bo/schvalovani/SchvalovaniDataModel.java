/*
 * Holds the ordered list of approval entries for one document and lets a caller add, remove,
 * reorder and restamp them, then turn the whole model into bytes and back through Serialize.
 * Elements are SchvalovaniDataModelItem objects, cast on read by getItemAt and getDataAsArray, and
 * list order is the order that getDataAsArray exports. addItemDef and addItemAllDef insert at the
 * front after dropping removable entries of the same user, while editStav changes one entry in
 * place.
 */
package cz.solrero.dokserv.bo.schvalovani;

import cz.solrero.dokserv.util.DateUtil;
import cz.solrero.dokserv.util.Serialize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class SchvalovaniDataModel implements Serializable {

    /**
     * Status codes 1 to 4 for an item's status field, as written for example by editStav.
     */
    public static Integer KE_SCHVALENI = new Integer(1);

    public static Integer SCHVALENO = new Integer(2);

    public static Integer ZAMITNUTO = new Integer(3);

    public static Integer VRACENO = new Integer(4);

    private static final long serialVersionUID = 997L;

    private Integer idDokument;

    /**
     * getItems returns this same list, so changes a caller makes to it change the model.
     */
    private List items = new ArrayList();


    /**
     * Moves the entry one place toward the front and returns its new index, or returns -1 with no
     * change for index 0 or -1; for example [a,b,c] with 2 gives [a,c,b] and returns 1.
     */
    public int shiftItemLeft(int eventIndex) {
        if (   eventIndex == 0
            || eventIndex == -1
        ) {
            return -1;
        }
        Object object = items.get(eventIndex);

        items.remove(eventIndex);
        items.add(eventIndex - 1, object);
        return eventIndex - 1;
    }//end of method

    /**
     * Moves the entry one place toward the end and returns its new index, or returns -1 for the
     * last index or -1; for example [a,b,c] with 0 gives [b,a,c] and returns 1.
     */
    public int shiftItemRight(int eventIndex) {
        if (   eventIndex < (items.size() - 1)
            && eventIndex != -1
        ) {
            Object object = items.get(eventIndex);
            items.remove(eventIndex);
            items.add(eventIndex + 1, object);
            return eventIndex + 1;
        } else {
            return -1;
        }
    }

    public SchvalovaniDataModel() {

    }

    public SchvalovaniDataModel(Integer idDokument) {
        this.idDokument = idDokument;
    }

    /**
     * addAll copies the element references, so later changes to the passed list do not reach this
     * model.
     */
    public SchvalovaniDataModel(Integer idDokument, List items) {
        this(idDokument);
        this.items.addAll(items);
    }


    public void addItem(SchvalovaniDataModelItem item) {
        items.add(item);
    }


    public void addItemAt(int index, SchvalovaniDataModelItem item) {
        items.add(index, item);
    }

    public void addItemAllAt(int index, List item) {
        items.addAll(index, item);
    }

    public void addItemAll(Collection item) {
        items.addAll(item);
    }

    /**
     * Walks the input from last to first because each addItemDef call inserts at index 0, so [X,Y]
     * ends up at the front as X then Y.
     */
    public void addItemAllDef(List item) {
        int lengthPom = item.size();
        for (int i = lengthPom - 1; 0 <= i; i--) {
            addItemDef((SchvalovaniDataModelItem)item.get(i));
        }
    }


    /**
     * Drops every entry whose canDel is true and whose idUser equals the new item's, then puts the
     * item first. The scan runs backwards so a removal shifts only entries already checked; for
     * example [A(u1,canDel), B(u2), C(u1,canDel)] plus D(u1) gives [D, B].
     */
    public void addItemDef(SchvalovaniDataModelItem item) {
        int lengthPom = getItems().size();
        for (int i = lengthPom - 1; 0 <= i; i--) {
            SchvalovaniDataModelItem pomItem = (SchvalovaniDataModelItem)items.get(i);
            if (pomItem.isCanDel()) {
                if (pomItem.getIdUser().equals(item.getIdUser())) {
                    items.remove(pomItem);
                }
            }
        }
        items.add(0, item);
    }


    public List getItems() {
        return items;
    }

    public SchvalovaniDataModelItem getItemAt(int index) {
        return (SchvalovaniDataModelItem)items.get(index);
    }

    public Integer getIdDokumentu() {
        return idDokument;
    }

    public int indexOf(SchvalovaniDataModelItem item) {
        return items.indexOf(item);
    }

    /**
     * vraci data ve tvaru pole zaznamu
     * @return List
     */
    public List getDataAsArray() {
        // Each row is a new six-value list in fixed order: idUser, display name, status, change
        // date, date, and canDel as Boolean.
        List data = new ArrayList();
        SchvalovaniDataModelItem item = null;
        List itemList = null;
        for (int i = 0; i < items.size(); i++) {
            item = (SchvalovaniDataModelItem)items.get(i);
            itemList = new ArrayList();
            itemList.add(item.getIdUser());
            itemList.add(item.getShowNameUser());
            itemList.add(item.getStatus());
            if (item.getDateChangeStav() == null) {
                itemList.add(DateUtil.calendar2SqlDate(null));
            } else {
                itemList.add(DateUtil.calendar2SqlDate(item.getDateChangeStav()));
            }
            itemList.add(DateUtil.calendar2SqlDate(item.getDate()));
            itemList.add(Boolean.valueOf(item.isCanDel()));
            data.add(itemList);
        }

        return data;
    }//end od method

    /**
     * Sets the status, clears isNew and stamps the current time as the change date; the index must
     * be valid.
     */
    public void editStav(int index, Integer stav) {
        getItemAt(index).setStatus(stav);
        getItemAt(index).setIsNew(false);
        getItemAt(index).setDateChangeStav(Calendar.getInstance());
    }


    /**
     * Same move as shiftItemLeft but with no result; an index of 0 or below is ignored.
     */
    public void shifLeft(int eventIndex) {
        if (eventIndex <= 0) return;

        Object object = items.remove(eventIndex);
        items.add(eventIndex - 1, object);
    }

    /**
     * Same move as shiftItemRight but with no result; the last index or beyond is ignored.
     */
    public void shifRight(int eventIndex) {
        if (eventIndex >= (items.size() - 1)) return;

        Object object = items.remove(eventIndex);
        items.add(eventIndex + 1, object);
    }


    public static byte[] serialize(SchvalovaniDataModel bean) {
        return Serialize.serialize(bean);
    }


    /**
     * The cast makes bytes of any other serialized type fail with ClassCastException.
     */
    public static SchvalovaniDataModel deserialize(byte[] beanByte) {
        return (SchvalovaniDataModel)Serialize.deserialize(beanByte);
    }

    public void setIdDokument(Integer idDokument) {
        this.idDokument = idDokument;
    }

    public void removeAt(int index) {
        items.remove(index);
    }


    public static void main(String[] args) {
        int pom = 10;
        for (int i = pom - 1; 0 <= i; i--) {
            System.out.println("i" + i);
        }
    }//end od main



}//end of class
