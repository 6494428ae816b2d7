package cz.solrero.test;

/**
 *
 * <p>Title: Test...</p>
 * <p>Description: Testovaci trida pro testovani nastroje ExecPoint.
 * Z metody main je volana metoda "a", která pak
 * taky volá metodu "b".</p>
 *
 */

public class ExecPointTest
{
    /**
     * Starts at 2; after main calls a, which calls b, it ends at 4.
     */
    int i=2; //tecka testovaci
    /**
     * Raises i by one, then calls b for the second step.
     */
    void a()
    {
        i=i+1;
        b();
    }

    void b()
    {
        i=i+1;
    }

    public static void main(String[] args)
    {
        ExecPointTest e = new ExecPointTest();
        e.a();
    }
}
