/*
 * STAND-IN for the TWAIN library class of this name: a TWAIN data source with its user-interface
 * switch and its capabilities (a number kept per capability id). There is no device behind it.
 */
package uk.co.mmscomputing.device.twain;

import java.util.HashMap;
import java.util.Map;

public class TwainSource {

	private boolean showUI = true;
	private final Map<Integer, Capability> capabilities = new HashMap<Integer, Capability>();

	public void setShowUI(boolean show) {
		showUI = show;
	}

	public boolean isShowUI() {
		return showUI;
	}

	public synchronized Capability getCapability(int cap) {
		Capability c = capabilities.get(cap);
		if (c == null) {
			c = new Capability();
			capabilities.put(cap, c);
		}
		return c;
	}

	public static class Capability {
		private int value;

		public Capability setCurrentValue(boolean v) {
			value = v ? 1 : 0;
			return this;
		}

		public Capability setCurrentValue(int v) {
			value = v;
			return this;
		}

		public int intValue() {
			return value;
		}

		public boolean booleanValue() {
			return value != 0;
		}
	}
}
