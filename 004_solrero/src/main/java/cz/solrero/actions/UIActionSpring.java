/*
 * UIAction subtype that adds no members, inheriting all behavior unchanged.
 */
package cz.solrero.actions;

public class UIActionSpring extends UIAction {
}
