/*
 * Contract for the record source linked to a SimpleSelect: getData supplies the records, add
 * stores a new one, and the sid and value formatter are settable properties an implementation may
 * use when loading or storing.
 */
package cz.solrero.explorer.picker;

import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelect.ValueFormatter;

import java.util.ArrayList;

public interface SimpleSelectDataProvider {

   public String getSid();

   public void setSid(String sid);

   public ArrayList<SimpleSelectRecord> getData();

   public void add(SimpleSelectRecord r);

   public void setValueFormatter(ValueFormatter valueFormatter);

   public ValueFormatter getValueFormatter();

   public void saveState();

   public void setSimpleSelect(SimpleSelect simpleSelect);

   public SimpleSelect getSimpleSelect();
}
