package cz.solrero.dts.rowtransformer;

import cz.solrero.dts.IDTSRow;

/**
 * Passes the row unchanged: source column i goes to target column i.
 */
public class IdentityRowTransformer implements IDTSRowTransformer {

    public IDTSRow transform(IDTSRow row) {
        // Returns the same object, not a copy.
        return row;
    }
}
