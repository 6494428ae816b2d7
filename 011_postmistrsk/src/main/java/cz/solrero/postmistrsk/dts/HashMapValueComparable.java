/*
 * HashMap whose values() returns a sorted TreeSet copy; values comparing equal appear once.
 */
package cz.solrero.postmistrsk.dts;

import java.util.Collection;
import java.util.HashMap;
import java.util.TreeSet;

class HashMapValueComparable<K,V> extends HashMap<K, V>{
    @Override
    public Collection<V> values(){
        return new TreeSet<V>(super.values());
    }
}
