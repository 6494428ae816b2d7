/*
 * Command-line tool that logs in with an administrator account, runs one SQL script on the dokserv
 * connection and then grants rights. main checks the configuration and starts the data source.
 * startAuth then performs the JAAS login and, as the logged-in subject, calls startApp. startApp
 * runs a DBUpdateTask on a worker thread under a progress dialog and exits the process when the
 * task ends. The task sends the script as one statement, creates any listed logins, and grants
 * every user table and stored procedure to each sysusers row with status 2.
 */
package cz.solrero.other.tmpupdatedb;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.DataSource;
import cz.solrero.ds.DSIcon;
import cz.solrero.ds.DSStartup;
import cz.solrero.ds.PlainLoginForm;
import cz.solrero.explorer.AbstractTask;
import cz.solrero.explorer.TaskManager;
import cz.solrero.security.SPCallBackHandler;
import cz.solrero.security.SPPlainAuthConfiguration;
import cz.solrero.tools.DatabaseConnectionPropertiesDialog;
import cz.solrero.tools.SPConfigure;
import cz.solrero.ui.Dlg;
import cz.solrero.ui.SimpleThreadMonitor;
import cz.solrero.ui.SimpleThreadMonitorDefaultDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

public class TmpUpdateDB {

    private static LoginContext loginContext = null;
    
    public static void main(String[] args) {


        DefaultApp.makeAppLookNice();
        // The configuration is checked before startup; if DSStartup.start throws, the process
        // exits with status 3 before any login is shown.
        testConfig();
        try {
        	DSStartup.start();
        }
        catch(Exception ex) {
        	System.exit(3);
        }

        SPConfigure.getConfig().init();
        
        startAuth(args);
    }

    private static void testConfig() {
    	Object connect = SPConfigure.getConfig().getSystem("database.connection.dokserv");
    	if (connect == null) {
    		DatabaseConnectionPropertiesDialog diaog = new DatabaseConnectionPropertiesDialog();
    		diaog.setVisible(true);
    	}
	}

	public static void startAuth(final String[] args) {
		Subject subject = new Subject();
		try {
			CallbackHandler cbh = new SPCallBackHandler(new MyPlainLoginForm());
			SPPlainAuthConfiguration.useInsteadOfDefault();
			// Credentials are collected through MyPlainLoginForm. A failed login throws and ends
			// in the exception dialog, so startApp never runs.
			loginContext = new LoginContext("DBPlainLogin", subject, cbh);

			loginContext.login();
			// startApp runs with the logged-in subject bound to the access control context.
			Subject.doAsPrivileged(subject, new PrivilegedAction() {
				public Object run() {
					Subject.getSubject(AccessController.getContext());
					startApp(args);
					return null;
				}
			}, null);

		}

		catch (Exception ex) {
			Dlg.exception(ex);
		}
    }

    public static void startApp(final String[] args) {
        if (args.length == 0) {
        	System.out.println("Pouziti java TmpUpdateDB nazev_scriptu uzivatel1:heslo1,uzivatel2:heslo2 ...");
        	return;
        }
        
        final String fileName = args[0];
        
        String[] users = null;
        if (args.length > 1) {
        	// The second argument is a comma list of login:password pairs, so "a:x,b:y" gives two
        	// entries; without it no logins are created.
        	users = args[1].split(",");
        }
        
        File file = new File(fileName);
        // A missing, directory or unreadable path stops with a message and does no database work.
        if (!file.exists() || !file.isFile() || !file.canRead()) {
        	System.out.println("Script "+fileName+" neexistuje");
        	return;
        }
 
        DBUpdateTask updateTask = new DBUpdateTask(file,users);
        Thread worker = TaskManager.runImmediately(updateTask);
        SimpleThreadMonitorDefaultDialog monitorDlg = new SimpleThreadMonitorDefaultDialog();
		monitorDlg.setIcon(DSIcon.DOCSOURCE_DB_ICON);
		monitorDlg.setText("Probíhá aktualizace databáze\nTato operace může trvat i několik minut");
		monitorDlg.setExitOnCancel(true);
		// The dialog watches the worker thread, and with exit-on-cancel set, cancelling ends the
		// process. Otherwise the caller waits for the worker and then exits with status 0.
		SimpleThreadMonitor.monitor(monitorDlg, 500, worker);
		try{
			worker.join();
		}catch(InterruptedException e){
			//ok
		}
		System.exit(0);
    }

    public static class DBUpdateTask extends AbstractTask {

    	File file;
    	String[] users;
    	public DBUpdateTask(File f, String[] users) {
    		this.file = f;
    		this.users = users;
    	}
		@Override
		public void run() {
				// A failing script skips the permission step, and the exception is shown in a
				// dialog instead of escaping the thread.
				try {
					executeScript(file);
					appendPermission(users);
				}
				catch(Exception ex) {
					Dlg.exception(ex);
				}
		}
    	
    }
    
    private static void deleteTable() {
        // Drops every table listed in sysobjects with xtype 'U'. A failed open or drop is only
        // printed, and the loop goes on.
        DataSource ds = DataSource.createTableDataSource("name",
                "sysobjects", "xtype='U'", "", "");

        try {
            ds.open();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < ds.getRowCount(); i++) {
            try {
    			execute("DROP TABLE "+ds.getValueAt(i, "name"));
    		}
    		catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
	}
    
    private static void executeScript(File file) throws Exception {
    	
 	   StringBuffer fileData = new StringBuffer(1000);
 	   BufferedReader reader = new BufferedReader(new FileReader(file));
 	   char[] buf = new char[1024];
 	   int numRead=0;
 	   // The whole file is gathered into one string and sent to the server as a single statement.
 	   while((numRead=reader.read(buf)) != -1){
 		  String readData = String.valueOf(buf, 0, numRead);
 	      fileData.append(readData);
 	      buf = new char[1024];
 	   }
 	   reader.close();
 	
 	   execute(fileData.toString());
    }
	


    private static synchronized void appendPermission(String[] users) {

	if (users != null) {
		for (final String item : users) {
			// Only entries with exactly one colon create a login: "a:x" does, while "a" or "a:x:y"
			// are skipped.
			String[] userInfo = item.split(":");
			if (userInfo.length == 2) {
				createUser(userInfo[0], userInfo[1]);
			}
		}
	}
    	// Grants then go to every row of sysusers with status 2, and one user's failure does not
    	// stop the rest.
    	DataSource ds = DataSource.createTableDataSource("name",
			 "sysusers", "status=2",
	                 "", "");

		 try {
			 ds.open();
		 } catch (Exception e) {
			 e.printStackTrace();
		 }
		 for (int i = 0; i < ds.getRowCount(); i++) {
			 try {
			 	pridelOpravneni(ds.getValueAt(i,"name").toString());
			 } catch (Exception e) {
			 	e.printStackTrace();
			 }
		 }

    }

    public static class MyPlainLoginForm extends PlainLoginForm {

		public MyPlainLoginForm() throws Exception {
			
			
		
		}
		/**
		 * Replaces the form's header and instructions with text describing the database update.
		 */
		@Override
		public void init(){
			setHeader("Aktualizace databáze");
			setInstructions("Instalace produktu nyní provede\n"
					 + "vytvoření nebo aktualizaci databáze.\n\n"
					 + "Prosím zadejte databázový účet s\n"
					 + "administrátorskými právy.");

		}
		
	  } 
    
    public static synchronized boolean pridelOpravneni(String login)
	{
		try {
			// Every table and stored procedure name is collected first, then granted one by one.
			// The first failing GRANT returns false and leaves earlier grants in place.
			ResultSet rs = executeQuery("select name from sysobjects where xtype='U' OR xtype='P'");
			if(rs == null)
				return false;
			ArrayList<Object> tables = new ArrayList<Object>();
			while (rs.next()) {
				if (rs.getObject(1) != null ) {
					tables.add(rs.getObject(1));
				}
			}

			for(int i = 0 ; i < tables.size(); i++) {
				// identifikatory v hranatych zavorkach: "]" se zdvojuje
				String grantQ = "GRANT ALL ON [" +tables.get(i).toString().replace("]", "]]")+ "] TO [" + login.replace("]", "]]") + "]";
				execute(grantQ);
			}
			return true;
		} catch(Exception ex) { ex.printStackTrace(); return false; }
	}
    
    public static synchronized void createUser(String login, String password) {		
		
    	// apostrofy v retezcovych literalech se zdvojuji
    	try {
    		// Each step has its own catch, so an existing login still gets database access; for a
    		// login a'b the literal sent is 'a''b'.
    		execute("EXEC sp_addlogin '"+ login.replace("'", "''")
				+ "', @passwd = '"+ password.replace("'", "''")
				+ "', @deflanguage = 'Czech'");			
		} catch (Exception ex1) {
			System.err.println("Vyjimka:" + ex1.getMessage());
		}
		
    	try {
    		execute("EXEC sp_grantdbaccess '"+ login.replace("'", "''") +"'");
		} catch (Exception ex) {
			System.err.println("Chyba Grantovani:" + ex.getMessage());
		}
		
    	
	}

    /**
     * All helpers are static synchronized, so they run one at a time on the class lock.
     */
    public static synchronized void execute(String query) throws Exception {
		if (query != null && !query.trim().equals("")) {
			// The Statement is closed even when execution throws; null or blank text is ignored.
			Statement s = DefaultApp.getConn("dokserv").getLowConnection().createStatement();
			try {
				s.execute(query);
			} finally {
				s.close();
			}
		}
	}

	public static synchronized ResultSet executeQuery(String query) throws Exception {
		if (query != null && !query.trim().equals("")) {
			// The Statement is left open because closing it would also close the returned
			// ResultSet; blank text returns null.
			Statement s = DefaultApp.getConn("dokserv").getLowConnection().createStatement();
			return s.executeQuery(query);
		}
		return null;
	}
    
}
