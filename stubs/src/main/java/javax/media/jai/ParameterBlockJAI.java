/*
 * Stub: a small working replacement for the JAI class of this name: the sources and the named
 * parameters of one operation (see JAI.create).
 */
package javax.media.jai;

import java.awt.image.renderable.ParameterBlock;
import java.util.HashMap;
import java.util.Map;

public class ParameterBlockJAI extends ParameterBlock {

	private final String operationName;
	private final Map<String, Object> named = new HashMap<String, Object>();

	public ParameterBlockJAI(String operationName) {
		this.operationName = operationName;
	}

	public String getOperationName() {
		return operationName;
	}

	public ParameterBlockJAI setParameter(String name, Object value) {
		// Any name is kept; JAI throws on unknown names.
		named.put(name.toLowerCase(), value);
		return this;
	}

	public ParameterBlockJAI setParameter(String name, float value) {
		return setParameter(name, Float.valueOf(value));
	}

	/** The named parameter, or the given default when it was not set. */
	public Object getObjectParameter(String name, Object defaultValue) {
		Object value = named.get(name.toLowerCase());
		return value == null ? defaultValue : value;
	}
}
