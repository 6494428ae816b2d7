/*
 * Shows that instanceof is false for null whatever its static type: both calls print "something
 * else" followed by "a is null".
 */
package cz.solrero.test;

public class CastNullTest {
 
  public void test(Object a) {
    System.out.println(a instanceof Integer ? "integer" : "something else");
    System.out.println(a == null ? "a is null" : "a is not null");
  }

  public static void main(String argv[]) {
    CastNullTest test = new CastNullTest();
    test.test((Object)null);
    Integer i = null;
    test.test(i);
  }
}
