/*
 * Keeps an ordered list of definition rows for the given dokpid, each row an Object[] built by
 * addItem. Rows can be moved one place with shifLeft and shifRight, and read, removed and counted
 * by index.
 */
package cz.solrero.dokserv.bo.schvalovani;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SchvalovaniDefDataModel implements Serializable {

    //id,type,value,vlozilUser,vlozilDate


    public static final Integer TYPE_USER = new Integer(1);
    /**
     * Values meant for a row's type slot; addItem itself accepts any Integer.
     */
    public static final Integer TYPE_ROLE = new Integer(2);

    private static final long serialVersionUID = 3997775L;

    /**
     * Each element is an Object[5] in the order id, type, idKey, vlozilUser, vlozil.
     */
    List data = new ArrayList();

    Integer dokpid;

    public SchvalovaniDefDataModel(Integer dokpid) {
        this.dokpid = dokpid;
    }

    public void addItem(Integer id,Integer type,Integer idKey,Integer vlozilUser,Calendar vlozil) {
        data.add(new Object[] {id,type,idKey,vlozilUser,vlozil});
    }


    public void shifLeft(int eventIndex) {
        if (eventIndex <= 0) return;

        Object object = data.remove(eventIndex);
        data.add(eventIndex - 1, object);
    }

    public void shifRight(int eventIndex) {
        if (eventIndex >= (data.size() - 1)) return;

        Object object = data.remove(eventIndex);
        data.add(eventIndex + 1, object);
    }

    /**
     * Returns the stored array itself, so writing into it changes the row in place.
     */
    public Object[] getItemAt(int index){
        return (Object[])data.get(index);
    }

    public void removeAt(int index){
        data.remove(index);
    }

    public int itemCount() {
        return data.size();
    }

    //get set

    public Integer getDokpid() {
        return dokpid;
    }

}//end of class
