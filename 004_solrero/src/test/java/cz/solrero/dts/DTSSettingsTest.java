/*
 * Checks pairing rules against a target model with three columns: a required sequence id, an
 * address that takes two to three source columns, and an integer postcode. pairByNames pairs
 * columns by equal names. checkPairing returns null when the pairing is valid; otherwise it
 * returns a message about the column that breaks a rule. Each setPairing replaces that column's
 * earlier pairing, and the following check shows the result.
 */
package cz.solrero.dts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cz.solrero.dts.datatype.DataType;
import cz.solrero.dts.datatype.DataTypeFactory;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.source.model.DefaultSourceModel;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;

import org.junit.Test;

public class DTSSettingsTest {

    @Test
    public void pairingIsCheckedAgainstTheTargetModel() {
        DefaultTargetModel model = new DefaultTargetModel();
        DefaultColumn id = new DefaultColumn("ID", null, true);
        id.setSequence(true);
        model.addColumn(id);
        DataType adresa = DataTypeFactory.getNewStringDataType();
        // These limits make the address a multi-column target, to be joined from two or three
        // source values.
        adresa.setMinSourceColumns(2);
        adresa.setMaxSourceColumns(3);
        model.addColumn(new DefaultColumn("ADRESA", "Adresa", adresa, false));
        model.addColumn(new DefaultColumn("PSC", "PSČ", DataTypeFactory.getSingletonIntegerDataType(), false));
        ConsoleTarget target = new ConsoleTarget();
        target.setTargetModel(model);

        DefaultSourceModel sourceModel = new DefaultSourceModel();
        for (String name : new String[]{"Ulice", "Obec", "PSC"}) {
            sourceModel.addColumn(new DefaultColumn(name));
        }
        TxtSource source = new TxtSource();
        source.setSourceModel(sourceModel);

        DTSSettings settings = new DTSSettings();
        settings.setTarget(target);
        settings.setAvailableSources(new TxtSource[]{source});
        // Only "PSC" matches a source name, so it pairs with index 2; ADRESA and ID stay unpaired.
        settings.pairByNames();
        assertEquals(2, settings.getPairing("PSC")[0]);
        // The required sequence column needs no source; the address needs two to three columns.
        assertEquals("Sloupec \"Adresa\" potřebuje sloupců zdroje alespoň: 2", settings.checkPairing());
        settings.setPairing("ADRESA", new int[]{0, 1});
        assertNull(settings.checkPairing());
        // Two source columns are too many for the integer type, which accepts at most one.
        settings.setPairing("PSC", new int[]{1, 2});
        assertEquals("Sloupec \"PSČ\" může mít sloupců zdroje nejvýše: 1", settings.checkPairing());
        // The source has only indexes 0 to 2, so index 3 points past its last column.
        settings.setPairing("PSC", new int[]{3});
        assertEquals("Sloupec \"PSČ\" je spárován se sloupcem, který zdroj nemá", settings.checkPairing());
    }
}
