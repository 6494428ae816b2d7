/*
 * Empty public class with no fields or methods.
 */
package cz.solrero.calc;

public class StatStub {
}
