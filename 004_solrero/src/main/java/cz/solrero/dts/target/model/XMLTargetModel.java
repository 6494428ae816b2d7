package cz.solrero.dts.target.model;

/**
 * Model of an XML file: a root element holding one element per row, in which each column is an
 * element named by the column with the value as text.
 */
public class XMLTargetModel extends DefaultTargetModel {

    private String rootElementName = "data";
    private String rowElementName = "row";



    public String getRootElementName() {
        return rootElementName;
    }



    public void setRootElementName(String rootElementName) {
        this.rootElementName = rootElementName;
    }



    public String getRowElementName() {
        return rowElementName;
    }



    public void setRowElementName(String rowElementName) {
        this.rowElementName = rowElementName;
    }



    public Object[] prepareRow(Object[] row) throws Exception {
        Object[] values = super.prepareRow(row);
        for (int i = 0; i < values.length; i++) {
            // Null stays null so XMLTarget writes an empty element, unlike the "" a CSV model
            // gives.
            values[i] = values[i] != null ? CSVTargetModel.format(values[i]) : null;
        }
        return values;
    }



    /** Element name for a column: characters not allowed in XML names become '_'. */
    public String getElementName(int column) {
        String name = getColumn(column).getName();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // The first character must be a letter or '_'; digits, '-' and '.' are accepted from
            // the second on, e.g. "1 kg" gives "__kg".
            boolean ok = Character.isLetter(c) || c == '_' || (i > 0 && (Character.isDigit(c) || c == '-' || c == '.'));
            sb.append(ok ? c : '_');
        }
        // An empty column name still gives a usable element name.
        return sb.length() > 0 ? sb.toString() : "_";
    }
}
