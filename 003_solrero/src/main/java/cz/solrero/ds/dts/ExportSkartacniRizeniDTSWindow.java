/*
 * An ElementFrame subtype that declares no members of its own.
 */
package cz.solrero.ds.dts;

import cz.solrero.explorer.ElementFrame;

public class ExportSkartacniRizeniDTSWindow extends ElementFrame {}
