/*
 * An empty type whose instances carry no fields or behavior.
 */
package cz.solrero.ds.watchdog;

public class EventStatus{
}
