package cz.solrero.dts.source.model;

import cz.solrero.dts.IDTSModel;

/**
 * Columns a source delivers, in the order of the values of its rows.
 */
public interface IDTSSourceModel extends IDTSModel {
}
