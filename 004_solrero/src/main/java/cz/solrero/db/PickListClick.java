package cz.solrero.db;

/**
 * Komponenta, ktera obsluhuje vyber ze seznamu voleb (PickList) pro sloupec datoveho zdroje.
 */
public interface PickListClick {
    public String getShowValue(PickList pickList, Object pickerValue);
    public String getShowValue(PickList pickList, Object pickerValue, Column showValueColumn, int type, DataSource relSource);
    public Object setValue(DataSource data, Object value, DataSource pickerDataSource, int pickMode);
    public Object managePickListClick(PickList pl, DataSource dataSource, int row, String col);
}
