package cz.solrero.db;

import java.util.ArrayList;

/**
 * Jedna stranka radku nactenych serverem: radky od indexu start za sebou.
 */
public class SlidingBuffer {
    private final int start;
    private final ArrayList<Object[]> rows = new ArrayList<Object[]>();

    public SlidingBuffer(int start) {
        this.start = start;
    }

    public int size() {
        return rows.size();
    }

    public void add(Object[] row) {
        rows.add(row);
    }

    /** Radek s absolutnim indexem, nebo null, kdyz ve strance neni. */
    public Object[] get(int row) {
        // For example, with start 100 and 50 rows, get(120) returns the 21st row, while get(99)
        // and get(150) return null.
        int i = row - start;
        return i >= 0 && i < rows.size() ? rows.get(i) : null;
    }
}
