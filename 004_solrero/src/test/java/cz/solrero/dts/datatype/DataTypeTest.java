/*
 * Tests conversion of source text into typed values by the factory types and by HmotnostDataType,
 * and merge, which combines several source values into one. refused passes only when convert
 * throws. The cases cover Czech number and date formats, blank input and weight units.
 */
package cz.solrero.dts.datatype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

import org.junit.Test;

public class DataTypeTest {

    /**
     * Any exception counts as a refusal; if convert returns normally, the test fails and the
     * message names the value.
     */
    private static void refused(DataType type, Object value) {
        try {
            type.convert(value);
            fail(type.getName() + " přijal " + value);
        } catch (Exception expected) {
        }
    }

    @Test
    public void numbersBooleansAndDates() throws Exception {
        DataType integer = DataTypeFactory.getSingletonIntegerDataType();
        // A space is accepted as a thousands separator. "12,0" converts to the integer 12 because
        // its fraction is zero, while "12,5" is refused.
        assertEquals(1200, integer.convert("1 200"));
        assertEquals(12, integer.convert("12,0"));
        // Blank text converts to null instead of failing.
        assertNull(integer.convert("  "));
        refused(integer, "12,5");
        refused(integer, "abc");

        // Accepts a space between thousands and a decimal comma: 1 234,5 becomes 1234.5.
        assertEquals(1234.5, DataTypeFactory.getSingletonDoubleDataType().convert("1 234,5"));

        DataType bool = DataTypeFactory.getSingletonBooleanDataType();
        assertEquals(Boolean.TRUE, bool.convert("ano"));
        assertEquals(Boolean.FALSE, bool.convert("N"));
        refused(bool, "snad");

        DataType date = DataTypeFactory.getSingletonDateDataType();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A day.month.year date with no time becomes midnight of that day.
        assertEquals(f.parse("2003-02-01 00:00"), date.convert("1.2.2003"));
        assertEquals(f.parse("2003-02-01 10:20"), date.convert("2003-02-01 10:20"));
        // February 31 is refused rather than rolled over into March.
        refused(date, "31.2.2003");
    }

    @Test
    public void textJoinAndWeight() throws Exception {
        StringDataType text = (StringDataType) DataTypeFactory.getNewStringDataType();
        // Parts are trimmed, empty ones are dropped and the rest are joined with the default
        // single space.
        assertEquals("Jan Novák", text.merge(new Object[]{" Jan ", "", "Novák"}));
        text.setSeparator(", ");
        assertEquals("Brno, 602 00", text.merge(new Object[]{"Brno", "602 00"}));
        // When every part is null or blank, the result is null rather than an empty string.
        assertNull(text.merge(new Object[]{null, " "}));
        // Other types take the first non-empty value.
        assertEquals("7", DataTypeFactory.getSingletonIntegerDataType().merge(new Object[]{"", "7", "8"}));

        HmotnostDataType kg = new HmotnostDataType(HmotnostDataType.GRAMY, HmotnostDataType.KILOGRAMY);
        // Grams to kilograms: 1500 gives 1.5. A value with an explicit "kg" keeps that unit, so "2
        // kg" gives 2.
        assertEquals(new BigDecimal("1.5"), kg.convert("1500"));
        assertEquals(new BigDecimal("2"), kg.convert("2 kg"));
        // Kilograms to grams: 0,25 gives 250.
        assertEquals(new BigDecimal("250"), new HmotnostDataType(HmotnostDataType.KILOGRAMY, HmotnostDataType.GRAMY).convert("0,25"));
        refused(kg, "těžké");
    }
}
