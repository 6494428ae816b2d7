/*
 * Describes a log entry's columns as one lazily created shared property model: init registers each
 * property with label and type, marks D061_ID as primary key and picks four table columns.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class SkartacniRizeniItemLogModel extends ElementPropertyModel
{


  static SkartacniRizeniItemLogModel instance = null;

  public static SkartacniRizeniItemLogModel getInstance()
  {
    if(instance==null)
      instance = new SkartacniRizeniItemLogModel();
    return instance;
  }

  public void init()
  {
    setModelName("skartacniRizeniItemLogModel");

    p = add(new ElementProperty("D061_ID","ID",Integer.class));
    p.setPrimaryKey(true);

    p = add(new ElementProperty("D061_NAZEV","Název",String.class));

    p = add(new ElementProperty("D061_DATUM","Datum",Date.class));

    p = add(new ElementProperty("D061_D069_ID","Id výsledku provádění", Integer.class));

    p = add(new ElementProperty("D061_D060_ID","Id logu celého skartačního řízení",Integer.class));

    p = add(new ElementProperty("D061_RESDETAIL","Popis chyby",String.class));

    // The D069_ properties hold the result state's name and detail next to the entry's own fields;
    // only D069_NAME is shown as a table column.
    p = add(new ElementProperty("D069_NAME","Stav", String.class));

    p = add(new ElementProperty("D069_DETAIL", "Popis stav výsledku", String.class));

    setTableColumns(new String[] {"D061_NAZEV","D061_DATUM","D069_NAME","D061_RESDETAIL"});
  }

}
