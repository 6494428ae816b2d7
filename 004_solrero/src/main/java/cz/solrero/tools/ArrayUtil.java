/*
 * Static helpers that join array or collection elements into one string, copy arrays into new
 * ArrayLists, put each element into a template string, and filter one list by another. Each method
 * builds a new result and leaves its inputs unchanged. A null or empty input gives an empty
 * string, an empty list or null rather than an exception.
 */
package cz.solrero.tools;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * Puts the operator only between elements, so {"a","b","c"} with "/" gives "a/b/c". A single
     * element comes back as its own toString, and a null operator joins the elements with nothing
     * between them.
     */
    public static String implode(Object[] pole, String operator) {
        if (pole == null || pole.length == 0) {
            return "";
        }
        if (pole.length == 1) {
            return pole[0].toString();
        }

        if (operator == null) {
            operator = "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append(pole[0]);
        for (int i = 1; i < pole.length; i++) {
            sb.append(new StringBuffer().append(operator).append(pole[i]).toString());
        }

        return sb.toString();
    }

    /**
     * Spoji prvky kolekce operatorem, viz implode(Object[], String).
     */
    public static String implode(Collection kolekce, String operator) {
        return implode(kolekce == null ? null : kolekce.toArray(), operator);
    }

    public static ArrayList arrayToList(Object[] objects) {
        ArrayList array = new ArrayList();
        if (objects == null || objects.length == 0) {
            return array;
        }
        for (int i = 0; i < objects.length; i++) {
            array.add(objects[i]);
        }
        return array;
    }

    /**
     * Same as arrayToList, except that null entries are skipped, so {x, null, y} gives a list of
     * two.
     */
    public static ArrayList arrayToListRemoveNull(Object[] objects) {
        ArrayList array = new ArrayList();
        if (objects == null || objects.length == 0) {
            return array;
        }
        for (int i = 0; i < objects.length; i++) {
            if(objects[i]!=null) {
                array.add(objects[i]);
            }
        }
        return array;
    }
    
    /**
     * Vraci prvni prvek pole, pro null nebo prazdne pole null.
     */
    public static Object getFirstItem(Object[] objects) {
        if (objects == null || objects.length == 0) {
            return null;
        }
        return objects[0];
    }

    /**
     * replaceString is a regular expression, while each element's text goes in literally through
     * quoteReplacement. For example, wrapper "[X]", replaceString "X" and element 5 give "[5]".
     */
    public static String[] wrapper(Object[] array, String wrapper,
            String replaceString) {
        String[] pom = new String[array.length];
        for (int i = 0; i < array.length; i++) {
            pom[i] = wrapper.replaceAll(replaceString, java.util.regex.Matcher.quoteReplacement(array[i].toString()));
        }
        return pom;
    }

    /**
     * Keeps the order and any duplicates of the elements that removeObjects does not contain,
     * compared by equals. A null from gives null, and a null removeObjects gives a plain copy.
     */
    public static List removeAllObject(List from, List removeObjects) {
        if (from == null) {
            return null;
        }
        List returnList = new ArrayList();
        for (int i = 0; i < from.size(); i++) {
            if (removeObjects == null || !removeObjects.contains(from.get(i))) {
                returnList.add(from.get(i));
            }
        }
        return returnList;
    }

    public static void main(String[] args) {
    }

}
