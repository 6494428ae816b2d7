/*
 * Sends objects through Transport's BASE64 form, with and without GZIP, and through Serialize, and
 * expects equal objects back. It also checks that writing a non-serializable object to a file
 * raises IOException, and that decoding a class outside the application gives null.
 */
package cz.solrero.dokserv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cz.solrero.dokserv.bo.Group;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Objekt serializovany a zakodovany do BASE64 (s GZIP i bez) se vrati roven.
 */
public class TransportTest {

    @Test
    public void transportTamAZpet() {
        List<Group> skupiny = new ArrayList<Group>();
        // Fifty groups with repeating text give GZIP something to compress, so the compressed
        // string must be shorter than the plain one.
        for (int i = 0; i < 50; i++) {
            Group g = new Group();
            g.setId(Integer.valueOf(i));
            g.setNazev("Podatelna č. " + i);
            g.setPopis("Skupina uživatelů podatelny");
            skupiny.add(g);
        }
        String prosty = Transport.prepareTransport(skupiny);
        String gzip = Transport.prepareTransport(skupiny, true);
        assertNotEquals(prosty, gzip);
        assertTrue(gzip.length() < prosty.length());
        // decodeTransport accepts both the plain and the GZIP form; the list comparison depends on
        // Group.equals.
        assertEquals(skupiny, Transport.decodeTransport(prosty));
        assertEquals(skupiny, Transport.decodeTransport(gzip));

        Group skupina = skupiny.get(7);
        Object zpet = Serialize.deserializeFrombase64String(Serialize.serialize2base64String(skupina));
        assertEquals(skupina, zpet);
        assertEquals(Integer.valueOf(7), ((Group) zpet).getId());
    }

    @Test(expected = IOException.class)
    public void zapisNeserializovatelnehoObjektuHlasiChybu() throws Exception {
        File soubor = File.createTempFile("objekt", ".ser");
        soubor.deleteOnExit();
        FileUtil.writeObjectToFile(soubor, new Object());
    }

    @Test
    public void transportCiziTridyNevraci() {
        // Point is serializable but not one of the application's classes; decodeTransport returns
        // null for it instead of the object.
        assertNull(Transport.decodeTransport(Transport.prepareTransport(new Point(1, 2))));
    }
}
