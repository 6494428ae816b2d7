/*
 * Lazily creates one shared instance each of the string, integer, double, boolean and date data
 * types, and makes unshared string types on request. Each singleton getter is synchronized on the
 * class, so concurrent first calls still create only one instance per type.
 */
package cz.solrero.dts.datatype;

/**
 * Shared instances of the basic data types, and new ones where a column needs its own limits.
 */
public class DataTypeFactory {

    private static DataType stringDataType;
    private static DataType integerDataType;
    private static DataType doubleDataType;
    private static DataType booleanDataType;
    private static DataType dateDataType;



    /**
     * The shared string type has a settable separator, so a change made through one caller is seen
     * by every other holder of this instance.
     */
    public static synchronized DataType getSingletonStringDataType() {
        if (stringDataType == null) {
            stringDataType = getNewStringDataType();
        }
        return stringDataType;
    }



    public static synchronized DataType getSingletonIntegerDataType() {
        if (integerDataType == null) {
            integerDataType = new IntegerDataType();
        }
        return integerDataType;
    }



    public static synchronized DataType getSingletonDoubleDataType() {
        if (doubleDataType == null) {
            doubleDataType = new DoubleDataType();
        }
        return doubleDataType;
    }



    public static synchronized DataType getSingletonBooleanDataType() {
        if (booleanDataType == null) {
            booleanDataType = new BooleanDataType();
        }
        return booleanDataType;
    }



    public static synchronized DataType getSingletonDateDataType() {
        if (dateDataType == null) {
            dateDataType = new DateDataType();
        }
        return dateDataType;
    }



    /**
     * Returns an unshared instance, for a column that needs its own separator without changing the
     * one the singleton's users see.
     */
    public static DataType getNewStringDataType() {
        return new StringDataType();
    }
}
