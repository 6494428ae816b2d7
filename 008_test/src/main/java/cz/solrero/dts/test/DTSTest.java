/*
 * Runs one table transformation end to end: a text source read from a CSV file feeds a chain of
 * row transformers, and their output goes into a database table through a target built from a
 * column model and a JDBC connection opened from application settings. The class registers itself
 * as the transformer's listener and prints a console line for each lifecycle event. The connection
 * is created and registered with DefaultApp before the target is configured. transform() is called
 * only after the source, row transformer and target are all set.
 */
package cz.solrero.dts.test;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;
import cz.solrero.dts.DefaultColumn;
import cz.solrero.dts.datatype.HmotnostDataType;
import cz.solrero.dts.rowtransformer.IdentityRowTransformer;
import cz.solrero.dts.rowtransformer.LinkedRowTransformer;
import cz.solrero.dts.rowtransformer.UppercaseColumnSetTranformer;
import cz.solrero.dts.source.IDTSSource;
import cz.solrero.dts.source.TxtSource;
import cz.solrero.dts.tabletransformer.DefaultTableTransformer;
import cz.solrero.dts.tabletransformer.IDTSTableTransformerListener;
import cz.solrero.dts.tabletransformer.TableTransformationRowPerformedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationStartedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationStopedEvent;
import cz.solrero.dts.tabletransformer.TableTransformationUnexpectedStopedEvent;
import cz.solrero.dts.target.ConsoleTarget;
import cz.solrero.dts.target.TableTarget;
import cz.solrero.dts.target.model.DefaultTargetModel;

import java.io.File;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

public class DTSTest implements IDTSTableTransformerListener {
    void start() throws Exception
    {
        IDTSSource source = new TxtSource(new File("test2.csv"));
        new ConsoleTarget();

        DefaultTableTransformer transformer = new DefaultTableTransformer();
        transformer.setSource(source);

        // Registered before transform() so the start, per-row and stop callbacks below are
        // received.
        transformer.addTableTransformerListener(this);

        // The identity transformer is added first and the uppercase transformer, given column
        // index 0, second. The linked transformer is then set as the single row transformer.
        LinkedRowTransformer lrt = new LinkedRowTransformer();
        lrt.addRowTransformer(new IdentityRowTransformer());
        lrt.addRowTransformer(new UppercaseColumnSetTranformer(new int[]{0}));
        transformer.setRowTransformer(lrt);

        TableTarget target2 = new TableTarget();
        Connection conn = createConnection();
        // The same connection is stored globally in DefaultApp and also given to the table target.
        DefaultApp.setConn(conn);
        target2.setConnection(conn);
        DefaultTargetModel targetModel = databaseTargetModel();
        target2.setTableName("D001DTS");
        target2.setTargetModel(targetModel);
        transformer.setTarget(target2);

        transformer.transform();

    }

    public static void main(String[] args) {
        DTSTest test = new DTSTest();
        try {
            test.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Describes the target table's three columns. D001_ID is marked as primary key and as a
     * sequence column, with the sequence name supplied. The two text columns get neither flag.
     */
    private DefaultTargetModel databaseTargetModel() {
        DefaultTargetModel dbTargetModel = new DefaultTargetModel();

        DefaultColumn column2 = new DefaultColumn("D001_TEXT1", new HmotnostDataType(0,1),true);
        dbTargetModel.addColumn(column2);

        column2 = new DefaultColumn("D001_TEXT2", null,true);
        dbTargetModel.addColumn(column2);

        column2 = new DefaultColumn("D001_ID", null,true);
        column2.setPrimaryKey(true);
        column2.setSequence(true);
        column2.setSequenceName("SEQ_D001DTS_D001_ID");
        dbTargetModel.addColumn(column2);

        return dbTargetModel;
    }

    public void rowTransformationPerformed(TableTransformationRowPerformedEvent event) {
        System.out.println("Transformace jednoho radku byla provedena.");
    }

    public void transformationStarted(TableTransformationStartedEvent event) {
        System.out.println("Zacla transformace.");
    }

    public void transformationStoped(TableTransformationStopedEvent event) {
        System.out.println("Transformace byla ukoncena");
    }

    public void transformationUnexpectedStoped(TableTransformationUnexpectedStopedEvent event) {
        System.out.println("Transformace byla necekane ukoncena.");
    }

    /**
     * Both settings are read once when the class is initialised, which happens before main runs,
     * and createConnection uses them.
     */
    static String driverName = DefaultApp.getSetting("database.driver", "dokserv");
    static String databaseURL = DefaultApp.getSetting("database.connection", "dokserv");
    static Driver driver = null;


    /**
     * Loads the driver class by name, looks up the driver for the URL, then opens a JDBC
     * connection with user, password and an lc_ctype of UTF8 and wraps it. Each step catches its
     * exception and only prints it, so a failed getConnection leaves the wrapper built around
     * null.
     */
    private static Connection createConnection() {
        Connection conn = new Connection();
        Properties connectionProps = new Properties();
        try {
            Class.forName(driverName);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        }
        try {
            driver = DriverManager.getDriver(databaseURL);
        } catch (SQLException ex1) {
            ex1.printStackTrace();
        }

        connectionProps.put("user", DefaultApp.getSetting("database.user", "dokserv"));
        connectionProps.put("password", DefaultApp.getSetting("database.password", "dokserv"));
        connectionProps.put("lc_ctype", "UTF8");

        java.sql.Connection connectionJAVA = null;
        try {
            connectionJAVA = DriverManager.getConnection(databaseURL,connectionProps);
        } catch (SQLException ex2) {
            ex2.printStackTrace();
        }

        conn = new Connection(connectionJAVA);

        return conn;
    }

    public void transformationStopped(TableTransformationStopedEvent event) {

    }

    public void transformationUnexpectedStopped(TableTransformationUnexpectedStopedEvent event) {

    }
}
