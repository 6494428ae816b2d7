/*
 * In-memory cursor list whose elements are PoukazkaBaseData.
 */
package cz.solrero.poukapi;

public class SeznamPoukMemory extends SeznamMemory<PoukazkaBaseData> {

}
