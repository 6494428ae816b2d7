/*
 * Describes the properties of a message part with labels and value classes under the model name
 * messagePartModel. getInstance creates one shared instance on its first call. Besides the keys
 * that MessagePart reads and writes, it also declares primary-file, icon and visibility columns,
 * which have no accessors in MessagePart.
 */
package cz.solrero.epodatelna;

import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.util.Date;

public class MessagePartModel extends ElementPropertyModel{
  
  static MessagePartModel instance;
  
  public void init() {
    setModelName("messagePartModel");
    add(new ElementProperty("P600_ID", "ID", Integer.class));
    // This is the same key the message stores its own id under, and it links a part to its
    // message.
    add(new ElementProperty("P000_ID","Id zprávy", Integer.class));    
    add(new ElementProperty("P600_NAZEV","Název", String.class));    
    add(new ElementProperty("P600_TYP","Typ", String.class));    
    add(new ElementProperty("P600_VELIKOST","Velikost", Integer.class));    
    add(new ElementProperty("P600_DATVY","Datum vytvoření", Date.class));        
    // Payload column; DefaultDAOMessage fills it from MessagePart.content when the part is stored.
    add(new ElementProperty("P600_DATA", "Data", Object.class));
    add(new ElementProperty("P600_PRIMARY", "Primární soubor", String.class));    
    add(new ElementProperty("P600_IKONA", "Ikona", Object.class));        
    add(new ElementProperty("P600_VISIBLE", "Visible", Object.class));    
  }  
  

  
  public static MessagePartModel getInstance() {
    if(instance == null)
      instance = new MessagePartModel();  
    return instance;
  }
}
