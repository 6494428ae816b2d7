/*
 * Annotation describing an element property: name, caption, value class, width, table-column flag.
 */
package cz.solrero.explorer.annotations;

public @interface ElementProperty {
	String name();
	String caption();
	Class propertyClass() default String.class;
	int width() default -1;
	boolean tableColumn() default true;
}
