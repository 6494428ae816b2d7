/*
 * Runs one SQL query on the "dokserv" connection obtained from DefaultApp and reads the first
 * column of every row without keeping it. Each phase and a running count are logged to standard
 * output, and any exception is printed and ends the run.
 */
package cz.solrero.ds;

import cz.solrero.application.DefaultApp;
import cz.solrero.explorer.AbstractTask;

import java.sql.ResultSet;

class DBTask extends AbstractTask {
  String desc;
  String query;

  public DBTask(String desc,
                String query) {
    this.desc = desc;
    this.query = query;
  }

  public void run() {
    try {
      System.out.println("*********** DBTask " + desc +
                         " ************");
      System.out.println("*********** DBTask " + desc +
                         ": query ************");

      ResultSet rs = DefaultApp.getConn("dokserv").executeSQL(query);
      System.out.println("*********** DBTask " + desc +
                         ": query finished, start reading************");
      int records = 0;
      while (rs.next()) {
        rs.getObject(1);
        // The check uses the count before it is incremented, but the message prints it after, so
        // the log shows records 1, 1001, 2001 and so on.
        if ( (records++) % 1000 == 0) {
          System.out.println("*********** DBTask " + desc +
                             ": read record " + records + " ************");
        }
      }
      System.out.println("*********** DBTask " + desc +
                         ": data reading finished************");

      System.out.println("*********** finished");
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

}
