/*
 * Demonstrates overload choice against runtime dispatch, and string identity.
 */
package cz.solrero.test;

public class CastTest {

  public CastTest() {
    A a = new A();
    B b = new B();
    test(a);
    test(b);
    test((A)b);
    Object x = "a";
    Object y = "a";
    Object f = new String("a");
    String g = new String("a");
    // Each comparison is false: new String always makes a distinct object, neither equal to the
    // other nor to the literal "a".
    System.out.println(f == g);
    System.out.println(g == "a");
  }
 
  public void test(A a) {
    System.out.println("CastTest.test(A): a="+a);
    a.act();
  }
 
  public void test(B a) {
    System.out.println("CastTest.test(B): a="+a);
    a.act();
  }
 
  class A {
    public void act() {
      System.out.println("I'm A");
    }
  }
 
  class B extends A {
    B() {
      super();
    }
    public void act() {
      System.out.println("I'm B");
    }
  }
 
  public static void main(String argv[]) {
    new CastTest();
  }

}
