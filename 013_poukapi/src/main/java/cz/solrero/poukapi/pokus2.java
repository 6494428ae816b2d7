/*
 * Empty public class with only a no-argument constructor.
 */
package cz.solrero.poukapi;

public class pokus2 {
  public pokus2() {
  }
}
