/*
 * A key is built for each row by normalising each value and wrapping the result in a list. The
 * list compares element by element, so rows whose normalised values are equal count as one key.
 * add and contains must receive the values in the same column order. Case sensitivity is fixed in
 * the constructor, and the no-argument constructor is case-sensitive.
 */
package cz.solrero.dts;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Set of duplicity keys (values of the duplicity columns) already present in a target.
 * Strings are compared trimmed; numbers by their value, so 1 and 1.0 are one key.
 */
public class DuplicityStruct {

    private Set<Object> keys = new HashSet<Object>();
    private boolean caseSensitive;



    public DuplicityStruct() {
        this(true);
    }



    public DuplicityStruct(boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
    }



    public void add(Object[] values) {
        keys.add(createKey(values));
    }



    public boolean contains(Object[] values) {
        return keys.contains(createKey(values));
    }



    public int size() {
        return keys.size();
    }



    protected Object createKey(Object[] values) {
        Object[] key = new Object[values.length];
        for (int i = 0; i < values.length; i++) {
            key[i] = normalize(values[i]);
        }
        // Arrays.asList gives equals and hashCode element by element, whereas a bare array would
        // compare only by identity.
        return Arrays.asList(key);
    }



    protected Object normalize(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            // Blank strings become null, so "", "  " and null make the same key part.
            if (s.length() == 0) {
                return null;
            }
            // In case-insensitive mode "abc" and "ABC" both become "ABC".
            return caseSensitive ? s : s.toUpperCase();
        }
        if (value instanceof Number) {
            try {
                // stripTrailingZeros makes 1.50 and 1.5 equal. A Double NaN or Infinity is not
                // valid BigDecimal text, so it keeps its original value.
                return new java.math.BigDecimal(value.toString()).stripTrailingZeros();
            } catch (NumberFormatException ex) {
                return value;
            }
        }
        return value;
    }
}
