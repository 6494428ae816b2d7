/*
 * Checks that Integ.callMethod reaches a method by class name, method name and parameter types,
 * and returns its result. Checks that a missing method, and the PostOffice and DOKSERV entry
 * points when their products are absent, all fail with an IntegException carrying one fixed
 * message. The nested Produkt class is the reflective target. It turns the shipment back into
 * text, so the returned value also checks AddressInteg formatting.
 */
package cz.solrero.integ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import cz.solrero.integ.dokserv.DokservAPI;
import cz.solrero.integ.generic.AddressInteg;
import cz.solrero.integ.postoffice.PostOfficeAPI;
import cz.solrero.integ.postoffice.ZasilkaInteg;

import org.junit.Test;

public class IntegTest {

    /** Cilovy "produkt" volany reflexi. */
    public static class Produkt {
        public String popisZasilky(ZasilkaInteg zasilka) {
            return zasilka.getPopis() + " -> " + zasilka.getReceiverAddress();
        }
    }

    @Test
    public void callMethodReachesTargetByReflection() throws Exception {
        ZasilkaInteg zasilka = new ZasilkaInteg();
        zasilka.setPopis("Doporučeně");
        zasilka.setReceiverAddress(new AddressInteg("Jan Novák", "Dlouhá 5", "Praha 1", "110 00", null));
        // getName of a nested class gives the binary name with '$', the form that class lookup by
        // name expects.
        Object ret = Integ.callMethod(Produkt.class.getName(), "popisZasilky",
                new Object[]{zasilka}, new Class[]{ZasilkaInteg.class});
        // The expected text shows the null country dropped and the postal code placed before the
        // town.
        assertEquals("Doporučeně -> Jan Novák, Dlouhá 5, 110 00 Praha 1", ret);
    }

    @Test
    public void missingProductOrMethodFailsWithIntegException() throws Exception {
        // metoda, ktera v cilove tride neni
        assertIntegException(new Call() { public void run() throws Exception {
            Integ.callMethod(Produkt.class.getName(), "neexistuje", new Object[0], new Class[0]); } });
        // PostOffice neni soucasti tohoto kodu
        assertFalse(PostOfficeAPI.isAvailable());
        assertIntegException(new Call() { public void run() throws Exception {
            PostOfficeAPI.createNewZasilka(new ZasilkaInteg()); } });
        // DOKSERV (003) neni na classpath tohoto modulu
        assertFalse(DokservAPI.isAvailable());
        assertIntegException(new Call() { public void run() throws Exception {
            DokservAPI.login(new LoginCredentials("sysdba", "x")); } });
    }

    interface Call { void run() throws Exception; }

    /**
     * fail throws AssertionError, which this catch does not take, so a call that returns normally
     * fails the test. Any exception other than IntegException propagates and also fails it.
     */
    private static void assertIntegException(Call call) throws Exception {
        try {
            call.run();
            fail("ocekavana IntegException");
        } catch (IntegException ex) {
            // The message is compared exactly, so every unavailable-call path must use this same
            // text.
            assertEquals("Požadované volání není k dispozici. Volaný produkt neexistuje nebo má špatnou verzi", ex.getMessage());
        }
    }
}
