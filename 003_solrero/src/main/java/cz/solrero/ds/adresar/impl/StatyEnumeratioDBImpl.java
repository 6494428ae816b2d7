/*
 * Element enumeration over a parent and filters whose init() only calls Debugger.printCaller() and
 * adds no items of its own.
 */
package cz.solrero.ds.adresar.impl;

import cz.solrero.debug.Debugger;
import cz.solrero.explorer.DefaultElementEnumeration;
import cz.solrero.explorer.Element;
import cz.solrero.explorer.search.ElementFilter;

public class StatyEnumeratioDBImpl extends DefaultElementEnumeration {
	public StatyEnumeratioDBImpl(Element parent, ElementFilter... filter) {
		super(parent, filter);
	}

	@Override
	public void init() {
		Debugger.printCaller();
	}
}
