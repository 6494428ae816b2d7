/*
 * Provides a fixed table of roles keyed by Integer, filled once in a static block, and returns it
 * either as key-name pairs or as the name for one key.
 */
package cz.solrero.dokserv.bo.schvalovani;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Zde konfigurace roli (predem dane konstanty)
 */
public class SchvalovaniDefRole {

    /**
     * LinkedHashMap keeps insertion order, so getData lists roles in the order they were put.
     */
    private static Map roles;

    static {
        roles = new LinkedHashMap();
        roles.put(new Integer(1),"Nadřízený");
    }

    private SchvalovaniDefRole() {
    }

    public static Object[] getData() {

        // The length of 1 matches the single entry in roles, since each entry fills one slot.
        Object[] data = new Object[1];
        int index = 0;

               Iterator iter = roles.keySet().iterator();
               Object itemKey;
               Object[] item;

               while(iter.hasNext()) {
                    item = new Object[2];
                    itemKey = iter.next();
                    item[0] = itemKey;
                    item[1] = roles.get(itemKey);

                    data[index++] = item;
               }

               return data;

    }//end of metoda

    public static void main(String[] args) {

        Object[] data = getData();

        for(int i = 0;i<data.length;i++){

            Object[] data2 = (Object[])data[i];
            System.out.println(data2[0]+"-"+data2[1]);
        }

    }

    /**
     * Returns null for a key that is not in roles.
     */
    public static String getName(Integer key) {
        return (String)roles.get(key);
    }

}//end of class
