/*
 * Source model using DefaultModel's column handling, adding nothing itself.
 */
package cz.solrero.dts.source.model;

import cz.solrero.dts.DefaultModel;

public class DefaultSourceModel extends DefaultModel implements IDTSSourceModel {
}
