/*
 * Defines the four property columns shown for file elements: name, description, modified time and
 * size, with display formatting. The "modified" and "size" keys match the values FileElement.setup
 * stores. A single shared instance is created lazily and also serves as the children model.
 */
package cz.solrero.webadmin;

import cz.solrero.db.ValueModifier;
import cz.solrero.explorer.properties.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;
import cz.solrero.tools.SPFile;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileElementModel extends ElementPropertyModel
{
    static FileElementModel instance;
    
    
    public static FileElementModel getInstance()
    {
        // Created on the first call and shared afterwards.
        if(instance==null) instance = new FileElementModel();
        return instance;
    }
    
    
    public void init()
    {
        ElementProperty p;
        // The name column uses IconTableCellRenderer.
        p=add(new ElementProperty("name","Název",String.class,200));
        p.setTableCellRenderer(new IconTableCellRenderer());
        
        p=add(new ElementProperty("description","Popis",String.class,200));

        p=add(new ElementProperty("modified","Změněno",Long.class,200));
        p.setValueModifier(
            new ValueModifier()
            {
                public Object getShowFormat(Object value)
                {
                    // A missing or non-Long value shows "?" instead of a date.
                    if(value instanceof Long)
                    {
                        // The Calendar round trip gives back the same instant. It is then
                        // formatted in the default locale's long date and long time style.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(new Date(((Long)value).longValue()));
                        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.LONG);
                        return df.format(cal.getTime());
                    }
                    else
                        return "?";
                }
            }
        );
            
            
        p=add(new ElementProperty("size","Velikost",Long.class,100));
        p.setAlignment(2);
        p.setValueModifier(
            new ValueModifier()
            {
                public Object getShowFormat(Object value)
                {
                    // Sizes are turned into readable text by SPFile; a non-Long value shows an
                    // empty cell.
                    if(value instanceof Long)
                        return SPFile.getFileSizeAsString(((Long)value).longValue());
                    else
                        return "";
                }
            }
        );
        
        // All four properties become table columns.
        setTableColumnsAll();
    }
}
