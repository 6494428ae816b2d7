/*
 * Bundles a query result for transfer: column metadata, the data as an Object array and a map of
 * primary keys. All three are set and read through plain accessors and stay null until set.
 */
package cz.solrero.dokserv.bo.db;

import java.io.Serializable;
import java.util.Map;

public class DSDataResult  implements Serializable{

    DSResultSetMetaData rsMetaData = null;
    Object[] data = null;
    Map primaryKeys = null;

    public DSDataResult() {
    }

    public DSResultSetMetaData getRsMetaData() {
        return rsMetaData;
    }

    public Map getPrimaryKeys() {
        return primaryKeys;
    }

    public Object[] getData() {
        return data;
    }

    public void setPrimaryKeys(Map primaryKeys) {
        this.primaryKeys = primaryKeys;
    }

    public void setData(Object[] data) {
        this.data = data;
    }

    public void setRsMetaData(DSResultSetMetaData rsMetaData) {
        this.rsMetaData = rsMetaData;
    }

}
