/*
 * Describes a procedure log header as one lazily created shared property model: the D060_ columns
 * plus the STAV_ state texts and the PROVEDL_NAME user name. init registers every property with
 * label and type, marks D060_ID as primary key and selects five table columns.
 */
package cz.solrero.ds.dok.skartace;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class SkartacniRizeniLogModel extends ElementPropertyModel
{


  static SkartacniRizeniLogModel instance = null;

  public void init()
  {
    setModelName("skartacniRizeniLogModel");

    p = add(new ElementProperty("D060_ID","ID",Integer.class));
    p.setPrimaryKey(true);

    p = add(new ElementProperty("D060_POPIS","Popis",String.class));

    p = add(new ElementProperty("D060_DATUM_ZACATEK","Zacatek", Date.class));

    p = add(new ElementProperty("D060_DATUM_KONEC","Konec",Date.class));
    
    p = add(new ElementProperty("D060_POCET_ZAZNAMU","Pocet zaznamu",Integer.class));

    p = add(new ElementProperty("D060_POCET_CHYBOVYCH","Pocet chybovych zaznamu",Integer.class));

    p = add(new ElementProperty("D060_POCET_USPESNYCH", "Pocet uspesnych zaznamu",Integer.class));
    
    // Receives the state code SkartacniRizeniLog writes: 3 from start, 1 from stop.
    p = add(new ElementProperty("D060_D068_ID","Id vysledku provadeni",Integer.class));

    p = add(new ElementProperty("D060_A001_ID","Provedl",Integer.class));

    // Receives "S" or "A" from SkartacniRizeniLog.getNewInstance.
    p = add(new ElementProperty("D060_TYPE","Typ",String.class));

    p = add(new ElementProperty("STAV_NAZEV","Nazev stavu vysledku", String.class));

    p = add(new ElementProperty("STAV_POPIS","Popis stavu vysledku",String.class));

    p = add(new ElementProperty("PROVEDL_NAME","Jmeno uzivatele",String.class));

    // The success count, state, type and user stay out of the table columns.
    setTableColumns(new String[] {"D060_POPIS","D060_DATUM_ZACATEK","D060_DATUM_KONEC","D060_POCET_ZAZNAMU","D060_POCET_CHYBOVYCH"});
  }

  public static SkartacniRizeniLogModel getInstance()
  {
    if(instance==null)
      instance = new SkartacniRizeniLogModel();
    return instance;
  }

}
