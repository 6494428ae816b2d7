package cz.solrero.explorer;

/**
 * Popis ciloveho typu konverze: trida vysledku a jeji upresneni (flavor), napr. String
 * ve tvaru "elementString" nebo Object jako "id".
 */
public class TypeTarget {

	/**
	 * Class of the converted result; may be null, and toString then prints "null".
	 */
	private Class type;

	/**
	 * Refinement of the type, such as "id" or "elementString"; null when none is given.
	 */
	private String flavor;

	public TypeTarget(Class type) {
		this(type, null);
	}

	public TypeTarget(Class type, String flavor) {
		this.type = type;
		this.flavor = flavor;
	}

	public Class getType() {
		return type;
	}

	public String getFlavor() {
		return flavor;
	}

	public String toString() {
		return "TypeTarget[" + (type != null ? type.getName() : null) + ";" + flavor + "]";
	}
}
