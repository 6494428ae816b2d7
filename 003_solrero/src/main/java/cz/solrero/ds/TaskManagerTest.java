/*
 * Swing test window for the TaskManager and for database access under load. Buttons schedule TT
 * tasks, which print and sleep two seconds, under three queue names. Other buttons write three
 * messages to the default log book, schedule DBTask queries under separate names or nine at once,
 * or run 10000 queries in a row on the event thread while a Stopwatch times them. main starts
 * DSStartup before the frame exists, and each button reaches its handler through its own adapter
 * class.
 */
package cz.solrero.ds;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.debug.Debugger;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.TaskManager;
import cz.solrero.explorer.logging.LogToolkit;
import cz.solrero.tools.Stopwatch;
import cz.solrero.ui.StrokeLabel;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.sql.ResultSet;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JFrame;

public class TaskManagerTest extends JFrame {

  /**
   * Exceptions from building the layout are only printed, so the frame is still created, possibly
   * without some components.
   */
  public TaskManagerTest() {
    try {
      jbInit();
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public static void main(String[] args) {
    try {
      // Startup must succeed before any window is built; on failure the process exits with status
      // 3 and prints nothing.
      DSStartup.start();
    } catch(Exception ex) {
      System.exit(3);
    }
    new TaskManagerTest().show();
  }

  private void jbInit() throws Exception {
    this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    this.setSize(470, 260);
    this.setLocation(500, 400);
    this.setTitle("TaskManager Queue Test");
    // With a null layout every component appears only where its own bounds put it, so each new
    // button needs a setBounds call.
    this.getContentPane().setLayout(null);
    jButton1.setBounds(new Rectangle(7, 57, 88, 23));
    jButton1.setText("Queue 0");
    jButton1.addActionListener(new TaskManagerTest_jButton1_actionAdapter(this));
    jButton4.setBounds(new Rectangle(7, 7, 73, 23));
    jButton4.setText("Zav\u0159\u00edt");
    jButton4.addActionListener(new TaskManagerTest_jButton4_actionAdapter(this));
    jButton3.setBounds(new Rectangle(190, 57, 88, 23));
    jButton3.setText("Queue 2");
    jButton3.addActionListener(new TaskManagerTest_jButton3_actionAdapter(this));
    jButton2.addActionListener(new TaskManagerTest_jButton2_actionAdapter(this));
    jButton5.setBounds(new Rectangle(7, 95, 88, 23));
    jButton5.setText("Log A");
    jButton5.addActionListener(new TaskManagerTest_jButton5_actionAdapter(this));
    jButton6.setBounds(new Rectangle(99, 95, 88, 23));
    jButton6.setText("Log B");
    jButton6.addActionListener(new TaskManagerTest_jButton6_actionAdapter(this));
    jButton7.setBounds(new Rectangle(190, 95, 88, 23));
    jButton7.setText("Log C");
    jButton7.addActionListener(new TaskManagerTest_jButton7_actionAdapter(this));
    strokeLabel1.setText("DB multithread stress test");
    strokeLabel1.setBounds(new Rectangle(7, 138, 453, 14));
    jButton8.setBounds(new Rectangle(7, 160, 88, 23));
    jButton8.setText("Query 1");
    jButton8.addActionListener(new TaskManagerTest_jButton8_actionAdapter(this));
    jButton9.setBounds(new Rectangle(99, 160, 88, 23));
    jButton9.setText("Query 2");
    jButton9.addActionListener(new TaskManagerTest_jButton9_actionAdapter(this));
    jButton10.setBounds(new Rectangle(190, 160, 88, 23));
    jButton10.setText("Query 3");
    jButton10.addActionListener(new TaskManagerTest_jButton10_actionAdapter(this));
    jButton11.setBounds(new Rectangle(281, 160, 88, 23));
    jButton11.setText("Query 4");
    jButton11.addActionListener(new TaskManagerTest_jButton11_actionAdapter(this));
    jButton12.setBounds(new Rectangle(372, 160, 88, 23));
    jButton12.setText("Query 5");
    jButton12.addActionListener(new TaskManagerTest_jButton12_actionAdapter(this));
    jButton13.setBounds(new Rectangle(7, 196, 126, 23));
    jButton13.setText("Lots of threads");
    jButton13.addActionListener(new TaskManagerTest_jButton13_actionAdapter(this));
    jButton14.setBounds(new Rectangle(149, 196, 131, 23));
    jButton14.setText("Time lots of queries");
    jButton14.addActionListener(new TaskManagerTest_jButton14_actionAdapter(this));
    this.getContentPane().add(jButton4);
    this.getContentPane().add(jButton1);
    this.getContentPane().add(jButton2);
    this.getContentPane().add(jButton3);
    this.getContentPane().add(jButton5);
    this.getContentPane().add(jButton6);
    this.getContentPane().add(jButton7);
    this.getContentPane().add(strokeLabel1);
    this.getContentPane().add(jButton8);
    this.getContentPane().add(jButton9);
    this.getContentPane().add(jButton10);
    this.getContentPane().add(jButton11);
    this.getContentPane().add(jButton12);
    this.getContentPane().add(jButton13);
    this.getContentPane().add(jButton14);
    // jButton2 gets its bounds after it is added; with a null layout that still positions it,
    // because bounds are applied whenever they are set.
    jButton2.setBounds(new Rectangle(99, 57, 88, 23));
    jButton2.setText("Queue 1");
  }
  
  /**
   * Field initializers run before the constructor body, so these buttons already exist when the
   * constructor calls jbInit even though they are declared later.
   */
  JButton jButton1 = new JButton();
  JButton jButton2 = new JButton();
  JButton jButton3 = new JButton();
  JButton jButton4 = new JButton();
  JButton jButton5 = new JButton();
  JButton jButton6 = new JButton();
  JButton jButton7 = new JButton();
  StrokeLabel strokeLabel1 = new StrokeLabel();
  JButton jButton8 = new JButton();
  JButton jButton9 = new JButton();
  JButton jButton10 = new JButton();
  JButton jButton11 = new JButton();
  JButton jButton12 = new JButton();

  public void jButton1_actionPerformed(ActionEvent e) {
    // Each click schedules a new TT under QUEUE*0, so several clicks put several tasks under the
    // same name and their printed start and end lines show how they run.
    TaskManager.schedule(new TT("queue0task"), "QUEUE*0");
  }

  public void jButton4_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  public void jButton2_actionPerformed(ActionEvent e) {
    TaskManager.schedule(new TT("queue1task"), "QUEUE*1");
  }

  public void jButton3_actionPerformed(ActionEvent e) {
    TaskManager.schedule(new TT("queue2task"), "QUEUE*2");
  }

  public void jButton5_actionPerformed(ActionEvent e) {
    // The three log buttons differ only in message text and in the second argument, I, W or E; the
    // last two arguments are always null.
    LogToolkit.getDefaultLogBook().log("Zprava A", "I", null, null);
  }

  public void jButton6_actionPerformed(ActionEvent e) {
    LogToolkit.getDefaultLogBook().log("Zprava B", "W", null, null);
  }

  public void jButton7_actionPerformed(ActionEvent e) {
    LogToolkit.getDefaultLogBook().log("Zprava C", "E", null, null);
  }
  
  /**
   * Test task that only prints and waits, so the order of its start and end lines shows how
   * TaskManager runs it.
   */
  static class TT extends AbstractTask {
    String text;
    public TT(String text) {
      this.text = text;
    }
    
    public void run() {
      // getTime().getTime() prints the current time in milliseconds since the epoch, which lets
      // start lines of different tasks be compared.
      System.out.println("TTask start: " + text + "    " + Calendar.getInstance().getTime().getTime());
      System.out.println("TTask wait:  " + text + " ...");
      try {
        Thread.sleep(2000);
      } catch(InterruptedException ex) {
        ;
      }
      System.out.println("TTask ended: " + text);
    }
  }
  
  /**
   * All five query strings are identical. The comma join with GENTABLE has no condition, so it
   * returns every pairing: 100 addresses and 10 GENTABLE rows give 1000 rows to sort.
   */
  String query1 = "SELECT A.A001_ID FROM A001ADRESA AS A, GENTABLE ORDER BY A.A001_PSC";
  String query2 = "SELECT A.A001_ID FROM A001ADRESA AS A, GENTABLE ORDER BY A.A001_PSC";
  String query3 = "SELECT A.A001_ID FROM A001ADRESA AS A, GENTABLE ORDER BY A.A001_PSC";
  String query4 = "SELECT A.A001_ID FROM A001ADRESA AS A, GENTABLE ORDER BY A.A001_PSC";
  String query5 = "SELECT A.A001_ID FROM A001ADRESA AS A, GENTABLE ORDER BY A.A001_PSC";
  
  JButton jButton13 = new JButton();
  JButton jButton14 = new JButton();
  
  public void jButton8_actionPerformed(ActionEvent e) {
    // Each query button schedules under its own name, query1 to query5, with a DBTask carrying a
    // label and the SQL text.
    TaskManager.schedule(new DBTask("query 1", query1), "query1");
  }

  public void jButton9_actionPerformed(ActionEvent e) {
    TaskManager.schedule(new DBTask("query 2", query2), "query2");
  }

  public void jButton10_actionPerformed(ActionEvent e) {
    TaskManager.schedule(new DBTask("query 3", query3), "query3");
  }

  public void jButton11_actionPerformed(ActionEvent e) {
    TaskManager.schedule(new DBTask("query 4", query4), "query4");
  }

  public void jButton12_actionPerformed(ActionEvent e) {
    TaskManager.schedule(new DBTask("query 5", query5), "query5");
  }

  public void jButton13_actionPerformed(ActionEvent e) {
    // The nine tasks get different labels and names, 1 to 9, but all of them run the text of
    // query1.
    TaskManager.schedule(new DBTask("query 1", query1), "1");
    TaskManager.schedule(new DBTask("query 2", query1), "2");
    TaskManager.schedule(new DBTask("query 3", query1), "3");
    TaskManager.schedule(new DBTask("query 4", query1), "4");
    TaskManager.schedule(new DBTask("query 5", query1), "5");
    TaskManager.schedule(new DBTask("query 6", query1), "6");
    TaskManager.schedule(new DBTask("query 7", query1), "7");
    TaskManager.schedule(new DBTask("query 8", query1), "8");
    TaskManager.schedule(new DBTask("query 9", query1), "9");
  }
  
  String timeQuery = "SELECT A001_ID FROM A001ADRESA";
  
  /**
   * Action handlers run on the Swing event thread, so the window stays unresponsive until all
   * 10000 queries finish.
   */
  public void jButton14_actionPerformed(ActionEvent e) {
    int numQueries = 10000;
    Stopwatch.start("Time " + numQueries + " queries");
    // The debug level is set to 0 before the loop and is not restored afterwards.
    Debugger.setDebugLevel(0);
    try {
      Connection c = DefaultApp.getConn("dokserv");
      for (int i=0;i<numQueries;i++) {
        ResultSet rs = c.executeSQL(timeQuery);        
        // Each result set is closed right away, and the null check lets a query that returns no
        // result set pass.
        if (rs != null) rs.close();
        // A progress line appears at i = 0, 1000, …, 9000, ten lines in all.
        if (i%1000 == 0) System.out.println("query #"+i);
      }
    } catch(Exception ex) {
      ex.printStackTrace();
    }
    // The stop label is built from the same string as the start label, Time 10000 queries, and it
    // is reached even after an exception, because the catch only prints.
    Stopwatch.stop("Time " + numQueries + " queries");

  }
}
