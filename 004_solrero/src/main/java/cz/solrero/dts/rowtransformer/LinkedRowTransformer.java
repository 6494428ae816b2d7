package cz.solrero.dts.rowtransformer;

import cz.solrero.dts.IDTSRow;

import java.util.ArrayList;
import java.util.List;

/**
 * Chain of row transformers run in the order they were added, each on the previous one's output.
 */
public class LinkedRowTransformer implements IDTSRowTransformer {

    private List<IDTSRowTransformer> transformers = new ArrayList<IDTSRowTransformer>();



    public void addRowTransformer(IDTSRowTransformer transformer) {
        // Transformers run in the order they were added. A later transformer's column indexes
        // refer to the row shape the earlier ones produced.
        transformers.add(transformer);
    }



    public IDTSRow transform(IDTSRow row) throws Exception {
        for (IDTSRowTransformer transformer : transformers) {
            // Each output becomes the next transformer's input, and an exception stops the chain.
            // An empty chain returns the row itself.
            row = transformer.transform(row);
        }
        return row;
    }
}
