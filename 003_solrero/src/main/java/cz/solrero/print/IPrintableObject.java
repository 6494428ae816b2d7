/*
 * Reports an object's PrintableType and the data its module should print.
 */
package cz.solrero.print;

public interface IPrintableObject {
    public PrintableType getPrintableType();

    public Object getPrintableData();
}
