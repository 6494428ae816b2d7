/*
 * Fixes the empty base cursor's element type to PoukazkaBaseData.
 */
package cz.solrero.poukapi;

public class SeznamPoukBase extends SeznamBase<PoukazkaBaseData> {

}
