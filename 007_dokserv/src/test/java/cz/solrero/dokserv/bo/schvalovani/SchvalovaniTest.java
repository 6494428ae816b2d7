/*
 * A single JUnit test walks approval data through a definition model and an approval model. It
 * builds a definition from one user entry and one role entry, fills an approval list from
 * definition items, changes statuses and order, and checks that a serialize and deserialize round
 * trip keeps the result.
 */
package cz.solrero.dokserv.bo.schvalovani;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/**
 * Dokument projde schvalovanim podle definice roli a uzivatelu.
 */
public class SchvalovaniTest {

    @Test
    public void dokumentProjdeRolemi() {
        Integer dokument = Integer.valueOf(42);
        Calendar ted = Calendar.getInstance();
        SchvalovaniDefDataModel definice = new SchvalovaniDefDataModel(dokument);
        definice.addItem(Integer.valueOf(1), SchvalovaniDefDataModel.TYPE_USER, Integer.valueOf(11), Integer.valueOf(5), ted);
        definice.addItem(Integer.valueOf(2), SchvalovaniDefDataModel.TYPE_ROLE, Integer.valueOf(1), Integer.valueOf(5), ted);
        definice.shifLeft(1);
        // Item arrays hold the type at index 1 and the id passed to addItem at index 2, so role id
        // 1 must be named Nadřízený.
        assertEquals(SchvalovaniDefDataModel.TYPE_ROLE, definice.getItemAt(0)[1]);
        assertEquals("Nadřízený", SchvalovaniDefRole.getName((Integer) definice.getItemAt(0)[2]));

        // Novak byl pridan rucne, definice ho nahradi a postavi nadrizeneho pred nej
        SchvalovaniDataModel model = new SchvalovaniDataModel(dokument);
        model.addItem(new SchvalovaniDataModelItem(Integer.valueOf(11), "Novák", SchvalovaniDataModel.KE_SCHVALENI, ted));
        SchvalovaniDataModelItem nadrizeny = new SchvalovaniDataModelItem(Integer.valueOf(10), "Svoboda", SchvalovaniDataModel.KE_SCHVALENI, ted);
        SchvalovaniDataModelItem novak = new SchvalovaniDataModelItem(Integer.valueOf(11), "Novák", SchvalovaniDataModel.KE_SCHVALENI, ted);
        novak.setCanDel(false);
        model.addItemAllDef(Arrays.asList(new Object[] {nadrizeny, novak}));
        // Two rows, not three, show that the hand-added Novák was replaced rather than kept beside
        // the definition's copy.
        assertEquals(2, model.getItems().size());
        assertEquals(0, model.indexOf(nadrizeny));

        // Only the last status set on row 0 is expected to stick. After the swap and the round
        // trip it is found as SCHVALENO on Svoboda at index 1.
        model.editStav(0, SchvalovaniDataModel.VRACENO);
        model.editStav(0, SchvalovaniDataModel.SCHVALENO);
        model.editStav(1, SchvalovaniDataModel.ZAMITNUTO);
        // The test expects -1 when the last row would move right or the first row left, and
        // otherwise the new index, so Novák and Svoboda swap here.
        assertEquals(-1, model.shiftItemRight(1));
        assertEquals(0, model.shiftItemLeft(1));
        assertEquals(-1, model.shiftItemLeft(0));

        SchvalovaniDataModel zpet = SchvalovaniDataModel.deserialize(SchvalovaniDataModel.serialize(model));
        assertEquals(dokument, zpet.getIdDokumentu());
        List radek = (List) zpet.getDataAsArray().get(0);
        assertEquals(Arrays.asList(new Object[] {Integer.valueOf(11), "Novák", SchvalovaniDataModel.ZAMITNUTO}), radek.subList(0, 3));
        assertEquals(Boolean.FALSE, radek.get(5));
        assertEquals(SchvalovaniDataModel.SCHVALENO, zpet.getItemAt(1).getStatus());
        assertEquals(SchvalovaniNodeType.DOC2SCHVALOVANI,
                SchvalovaniNodeType.deserialize(SchvalovaniNodeType.serialize(SchvalovaniNodeType.DOC2SCHVALOVANI)));
    }
}
