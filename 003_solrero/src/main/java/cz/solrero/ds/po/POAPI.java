/*
 * Static bridge between POZasilka records, PostOfficeAPI and table D008D001TOP000, which links
 * document ids to record ids with a type. vytvorZasilku creates a record through PostOfficeAPI and
 * then stores the link. getDocumentZasilky reads the linked ids for a document and fetches those
 * records from PostOfficeAPI.
 */
package cz.solrero.ds.po;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DBUtil;
import cz.solrero.db.DataSource;
import cz.solrero.db.SQLBuilder;
import cz.solrero.integ.postoffice.PostOfficeAPI;
import cz.solrero.integ.postoffice.ZasilkaInteg;
import cz.solrero.tools.DebugUtil;

import java.util.ArrayList;

public class POAPI {
    public static POZasilka vytvorZasilku(POZasilka zasilka) throws Exception {
        ZasilkaInteg integ = PostOfficeAPI.createNewZasilka(zasilka.createInteg());
        // A null reply ends here with null, so no link row is written.
        if (integ == null) return null;
        zasilka.fillFromInteg(integ);

        // Uses the ZASID and ZASTYP_ID that fillFromInteg just copied from the reply, plus the
        // ID_DOCUMENT set before the form opened.
        createDocBindingToSending(zasilka.get("ID_DOCUMENT"), zasilka.get("ZASID"), zasilka.get("ZASTYP_ID"));

        return zasilka;
    }

    public static ArrayList<POZasilka> getDocumentZasilky(Object idDocument) throws Exception {
        System.err.println("hledam zasilky");
        ArrayList<Integer> ids = getDocumentIDsZasilka(idDocument);
        ArrayList<ZasilkaInteg> zasilkyInteg = PostOfficeAPI.getZasilkaIntegByIDs(ids);
        ArrayList<POZasilka> resultZasilky = new ArrayList<POZasilka>();
        // Each returned ZasilkaInteg becomes a new POZasilka. An empty id list simply yields
        // whatever PostOfficeAPI returns for it.
        for (ZasilkaInteg zasilka : zasilkyInteg) {
            POZasilka pom = new POZasilka();
            pom.fillFromInteg(zasilka);
            resultZasilky.add(pom);
        }
        DebugUtil.print(resultZasilky);
        return resultZasilky;
    }

    public static void createDocBindingToSending(Object idDocument, Object idSending, Object typeSending) throws Exception {
        DBUtil.insert("D008D001TOP000",
                new String[]{"D008_D001_ID", "D008_P000_ID", "D008_TYP"},
                new Object[]{idDocument, idSending, typeSending}
        );
    }

    public static ArrayList<Integer> getDocumentIDsZasilka(Object idDocument) throws Exception {
        ArrayList<Integer> result = new ArrayList<Integer>();
        SQLBuilder sqlBuilder = SQLBuilder.createBuilder("D008_P000_ID",
                "D008D001TOP000",
                SQLBuilder.getWherePair("D008_D001_ID", idDocument),
                "", "");
        // The DBDataServer instance is not kept. The data source is then read from the builder.
        new DBDataServer(sqlBuilder);
        DataSource ds = sqlBuilder.getDataSource();
        ds.open();
        for (int i = 0; i < ds.getRowCount(); i++) {
            // Each id is cast to Integer, so a value of another type throws ClassCastException.
            result.add((Integer) ds.getValueAt(i, "D008_P000_ID"));
        }
        return result;
    }
}
