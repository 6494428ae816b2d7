package cz.solrero.dts;

/**
 * Duplicity structure for a key made of one column; keeps the bare values instead of lists.
 */
public class SingleColumnDuplicityStruct extends DuplicityStruct {

    public SingleColumnDuplicityStruct(boolean caseSensitive) {
        super(caseSensitive);
    }



    protected Object createKey(Object[] values) {
        // Only values[0] counts, so values must hold at least one element.
        return normalize(values[0]);
    }
}
