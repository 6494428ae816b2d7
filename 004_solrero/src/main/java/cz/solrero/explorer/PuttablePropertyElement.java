/*
 * Joins the PuttableObject put and delete contract with PropertyElement's named-property access,
 * and declares no members of its own.
 */
package cz.solrero.explorer;

public interface PuttablePropertyElement extends PuttableObject, PropertyElement {
}
