/*
 * Command-line harness that opens a JDBC connection to a Firebird database, installs it as the
 * application's connection, and then runs one EmailTest scenario through a thin wrapper method.
 * main calls init before any wrapper, and TestForm.main reuses init the same way. The wrappers
 * only delegate to one shared EmailTest, so queue state persists across calls on the same
 * MainTest.
 */
package cz.solrero.epodatelna.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.db.DBUtil;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class MainTest {
    
    static Driver driver=null;
    
    static String driverName = "org.firebirdsql.jdbc.FBDriver";
    
    static String databaseURL = "jdbc:firebirdsql:localhost:C:/eclipse/data/postmistr/db/pm.fdb";
    
    /**
     * A single EmailTest per MainTest, so its lazily built queues survive across the wrapper
     * calls.
     */
    private EmailTest emailTest = new EmailTest();

    /**
     * Each step prints and swallows its own exception. If getConnection fails, the method still
     * returns a Connection built around a null JDBC connection.
     */
    private static Connection createConnection() {
        cz.solrero.db.Connection connection = new Connection();

        java.sql.Connection connectionJAVA = null;
        Properties properties = new Properties();

        try {
            Class.forName(driverName);
        } catch (java.lang.ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            driver = DriverManager.getDriver(databaseURL);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        properties.put("user", "sysdba");
        properties.put("password", "DB_PASSWORD_PLACEHOLDER");
        // lc_ctype selects the character set the Firebird driver uses for this connection.
        properties.put("lc_ctype", "UTF-8");

        try {
            connectionJAVA = DriverManager.getConnection(databaseURL, properties);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        connection = new Connection(connectionJAVA);
        return connection;
    }
    
    /**
     * Sets the look and feel, then the connection name, then installs the new connection as the
     * application's connection.
     */
    public void init(){
        DefaultApp.makeAppLookNice();
        DBUtil.setConnectionName("epodatelna");
        DefaultApp.setConn(createConnection());
    }

    public void testEmailSender() throws Exception{
        emailTest.testSender();
    }
    
    public void testEmailSenderProcessor() throws Exception{
        emailTest.testSenderProcessor();
    }
    
    public void testEmailReceiver() throws Exception{
        emailTest.testReceiver();
    }
    
    public void testEmailReceiverProcessor() throws Exception{
        emailTest.testReceiverProcessor();
    }
    
    public void testEmailSenderQueue() throws Exception{
        emailTest.testSenderQueue();
    }
    
    public void testSenderProcessorQueue() throws Exception{
        emailTest.testSenderProcessorQueue();
    }
    
    public void testReceiveProcessorQueue() throws Exception{
        emailTest.testReceiverProcessorQueue();
    }
    
    /**
     * Runs only the sender-processor queue scenario; change this call to run a different wrapper.
     */
    public static void main(String[] args) {
        MainTest mt = new MainTest();
        mt.init();

        try {
            mt.testSenderProcessorQueue();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
