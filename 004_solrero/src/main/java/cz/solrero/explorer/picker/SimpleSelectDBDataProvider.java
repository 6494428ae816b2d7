/*
 * Loads picker records from a database table and writes new ones back to it. getData selects every
 * column of the table, filtered by an optional caller condition and by the sid column, and ordered
 * by the order column. Each row becomes a record whose key, display text, icon and order come from
 * the configured columns, and the raw row map is kept as the record's user data. add inserts a
 * record either from that stored row map or from the configured columns. The sid and value
 * formatter can be replaced at any time and are read on the next getData or add call.
 */
package cz.solrero.explorer.picker;

import cz.solrero.db.DBUtil;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.ExpIcon;
import cz.solrero.explorer.picker.SimpleSelect.DefaultSimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelect.SimpleSelectRecord;
import cz.solrero.explorer.picker.SimpleSelect.ValueFormatter;
import cz.solrero.ui.SPIcon;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;

public class SimpleSelectDBDataProvider implements SimpleSelectDataProvider {

   private String tableName;

   private String keyCol;

   private String valCol;

   /**
    * Column holding a classpath resource path; getData loads it through getClass().getResource as
    * the record icon.
    */
   private String iconCol;

   private String ordrCol;

   /**
    * When non-null, getData keeps only rows whose sidCol matches sid, and add writes sid into this
    * column.
    */
   private String sidCol;

   private String sid;

   private String where;

   private ValueFormatter valueFormatter;

   /**
    * Only stored and returned here; getData and add do not read it.
    */
   private SimpleSelect simpleSelect = null;

   public SimpleSelectDBDataProvider(String selectId, String tableName, String keyCol, String valCol, String ordrCol,
         String iconCol, String sidCol, String where, ValueFormatter valueFormatter) {
      this.tableName = tableName;
      this.keyCol = keyCol;
      this.valCol = valCol;
      this.ordrCol = ordrCol;
      this.iconCol = iconCol;
      this.sidCol = sidCol;
      // The select id given at construction becomes the initial sid, used both for filtering and
      // for inserts.
      sid = selectId;
      this.where = where;
      this.valueFormatter = valueFormatter;
   }

   @Override
   public ArrayList<SimpleSelectRecord> getData() {
      // Without a connection this returns null rather than an empty list, so callers must handle
      // both results.
      if (!DBUtil.isConn()) {
         return null;
      }
      ArrayList<SimpleSelectRecord> tmp = new ArrayList<SimpleSelectRecord>();
      // The caller's filter is wrapped in parentheses so that its own OR terms cannot bind to the
      // appended AND; an empty filter adds nothing.
      String wh = where == null || where.trim().equals("") ? "" : "(" + where + ")";
      // Example: with where "a=1 OR b=2" and a sid column set, wh becomes "(a=1 OR b=2) AND "
      // followed by the sid pair; with no where it is the sid pair alone.
      if (sidCol != null) {
         if (!wh.equals("")) {
            wh += " AND ";
         }
         wh += SQLBuilder.getWherePair(sidCol, getSid());
      }

      // Any exception while selecting or building records is swallowed, and the records built up
      // to that point are returned.
      try {
         Map[] dbData = DBUtil.select("*", tableName, wh, "", ordrCol);
         DefaultSimpleSelectRecord r = null;
         Object o = null;
         boolean someIcon = false;

         Icon spacer = ExpIcon.SPACER.getScaledInstance(16);
         for (int i = 0; i < dbData.length; i++) {
            r = new DefaultSimpleSelectRecord();
            r.setUserData(dbData[i]);//for fast-write back
            Object key = dbData[i].get(keyCol);
            // String keys are trimmed of surrounding whitespace; other key types are stored
            // unchanged.
            r.setValue(key != null && key instanceof String ? ((String) key).trim() : key);
            // A formatter receives the whole row map, so the display text can combine several
            // columns; without one, valCol's value is used via toString.
            if (valueFormatter != null) {
               r.setValueAsText(valueFormatter.getValue(dbData[i]));
            } else {
               o = dbData[i].get(valCol);
               r.setValueAsText(o == null ? null : o.toString());
            }
            // A spacer is only given once some earlier row has produced an icon, so rows before
            // the first icon are left with no icon here and are padded after the loop.
            o = dbData[i].get(iconCol);
            if (o instanceof String) {
               try {
                  r.setIcon(new SPIcon(getClass().getResource((String) o)));
                  someIcon = true;
               } catch (Exception ex) {
                  if (someIcon) {
                     r.setIcon(spacer);
                  }
               }
            } else {
               if (someIcon) {
                  r.setIcon(spacer);
               }
            }
            // The order is copied only when the column value is an Integer; otherwise the record
            // keeps its default order.
            o = dbData[i].get(ordrCol);
            if (o instanceof Integer) {
               r.setOrdr(o != null ? ((Integer) o).intValue() : 0);
            }
            tmp.add(r);
         }
         // Pads the leading icon-less records up to the first record with an icon. Example: icons
         // none, none, "a.png", none give spacer, spacer, icon, spacer; the last was padded inside
         // the loop.
         if (someIcon) {
            for (int i = 0; i < tmp.size(); i++) {
               if (tmp.get(i).getIcon() == null) {
                  ((DefaultSimpleSelectRecord) tmp.get(i)).setIcon(spacer);
               } else {
                  break;
               }
            }
         }
      } catch (Exception ex) {
      }
      return tmp;
   }

   @Override
   public void setSid(String sid) {
      this.sid = sid;
   }

   @Override
   public void setValueFormatter(ValueFormatter valueFormatter) {
      this.valueFormatter = valueFormatter;

   }

   @Override
   public String getSid() {
      return sid;
   }

   @Override
   public ValueFormatter getValueFormatter() {
      return valueFormatter;
   }

   @Override
   public void add(SimpleSelectRecord r) {

      // Records loaded by getData carry their row map, so every column of the original row is
      // inserted again as it was read.
      if (r.getUserData() instanceof Map) {
         Set s = ((Map) r.getUserData()).keySet();
         // fields and values are filled by the same index, so each value lines up with its column
         // name.
         String[] fields = (String[]) s.toArray(new String[s.size()]);
         Object[] values = new Object[fields.length];
         for (int i = 0; i < fields.length; i++) {
            values[i] = ((Map) r.getUserData()).get(fields[i]);
         }
         try {
            DBUtil.insert(tableName, fields, values);
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      } else {

         ArrayList<String> fields = new ArrayList<String>();
         ArrayList<Object> values = new ArrayList<Object>();

         // A record without a row map is inserted using only the configured columns; a null column
         // name is skipped together with its value.
         if (keyCol != null) {
            fields.add(keyCol);
            values.add(r.getValue());
         }
         if (valCol != null) {
            fields.add(valCol);
            values.add(r.getValueAsText());
         }
         if (iconCol != null) {
            fields.add(iconCol);
            values.add(r.getIconAsString());
         }
         if (ordrCol != null) {
            fields.add(ordrCol);
            values.add(r.getOrdr());
         }
         if (sidCol != null) {
            fields.add(sidCol);
            values.add(getSid());
         }
         try {
            DBUtil.insert(tableName, fields.toArray(new String[fields.size()]), values.toArray(new Object[values
                  .size()]));
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }

   /**
    * Has no body: add writes each record to the table as soon as it is called.
    */
   @Override
   public void saveState() {
   }

   @Override
   public SimpleSelect getSimpleSelect() {
      return simpleSelect;
   }

   @Override
   public void setSimpleSelect(SimpleSelect simpleSelect) {
      this.simpleSelect = simpleSelect;
   }

}
