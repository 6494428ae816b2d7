/*
 * Abstract hook that builds an AnnotatedElement around a given source object.
 */
package cz.solrero.explorer;

public abstract class AnnotatedElementFactory {
	public abstract AnnotatedElement createAnnotatedElement(Object source);
}
