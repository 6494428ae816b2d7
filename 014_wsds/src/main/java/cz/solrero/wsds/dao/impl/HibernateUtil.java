/*
 * Builds the single Hibernate SessionFactory when the class is first initialised and hands it to
 * every DAO through getSessionFactory. Settings come from hibernate.cfg.xml, then connection URL,
 * driver, user, password and dialect taken from SPConfigure's system settings are laid over them.
 * A null or empty setting is skipped, so the file's own value stays in effect. main opens a
 * separate session and prints every DataBoxEntity as a manual check of the configuration.
 */
package cz.solrero.wsds.dao.impl;

import cz.solrero.tools.SPConfigure;
import cz.solrero.wsds.bo.DataBoxEntity;

import java.util.List;
import java.util.Properties;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.cfg.AnnotationConfiguration;

public class HibernateUtil {

    /**
     * Final and assigned only in the static initialiser, so all callers share one factory.
     */
    private static final SessionFactory sessionFactory;

    static {
        sessionFactory = buildSessionFactory();
    }

    public static SessionFactory getSessionFactory() {
        return sessionFactory;
    }


    private static SessionFactory buildSessionFactory() {
        try {
            // Create the SessionFactory from standard (hibernate.cfg.xml)
            // config file.
            AnnotationConfiguration configuration = new AnnotationConfiguration().configure();
            // Added after configure(), so these properties replace the same keys read from
            // hibernate.cfg.xml.
            configuration.addProperties(getExtraProperties());
            return configuration.buildSessionFactory();
        } catch (Throwable ex) {
            // Log the exception.
            System.err.println("Initial SessionFactory creation failed." + ex);
            // Any failure becomes a class-initialisation error. The JVM then marks the class as
            // failed, and later accesses throw NoClassDefFoundError instead of retrying.
            throw new ExceptionInInitializerError(ex);
        }
    }


    /**
     * Collects only the settings that SPConfigure supplies with a non-empty value, keyed by
     * Hibernate property name.
     */
    private static Properties getExtraProperties() {
        Properties extraProperties = new Properties();

        // Set connection URL for database
        setProperty(extraProperties, "hibernate.connection.url", SPConfigure.getConfig().getSystem("database.connection.postmistr"));

        // Set driver
        setProperty(extraProperties, "hibernate.connection.driver_class", SPConfigure.getConfig().getSystem("database.driver.postmistr"));

        // Set username and password if needed
        setProperty(extraProperties, "hibernate.connection.username", SPConfigure.getConfig().getSystem("database.user.postmistr"));
        setProperty(extraProperties, "hibernate.connection.password", SPConfigure.getConfig().getSystem("database.password.postmistr"));

        // Set dialect
        String databaseDriver = SPConfigure.getConfig().getSystem("database.driver.postmistr");


        // The driver name is compared ignoring case to pick a custom dialect. An unrecognised
        // driver sets no dialect here, leaving whatever the configuration file gives.
        if ("org.firebirdsql.jdbc.FBDriver".equalsIgnoreCase(databaseDriver)) {
            setProperty(extraProperties, "hibernate.dialect", "cz.solrero.explorer.hibernate.CustomFirebirdDialect");
        } else if ("com.microsoft.sqlserver.jdbc.SQLServerDriver".equalsIgnoreCase(databaseDriver)) {
            setProperty(extraProperties, "hibernate.dialect", "cz.solrero.explorer.hibernate.CustomSQLServerDialect");
            System.out.println("Je pouzivana verze MSSQL driveru pro MSSQL 2005 a 2008.");
        } else if ("com.microsoft.jdbc.sqlserver.SQLServerDriver".equalsIgnoreCase(databaseDriver)) {
            System.out.println("Je pouzivana verze MSSQL driveru pro MSSQL 2000.");
            setProperty(extraProperties, "hibernate.dialect", "cz.solrero.explorer.hibernate.CustomSQLServerDialect");
        }

        return extraProperties;
    }

    private static void setProperty(Properties properties, String key, String value) {
        // Null and empty values are dropped, so an empty password leaves
        // hibernate.connection.password as hibernate.cfg.xml has it, or unset.
        if (value != null && value.length() > 0) {
            properties.put(key, value);
        }

    }

    public static void main(String[] args) {
        SessionFactory sf = getSessionFactory();

        // Uses openSession rather than getCurrentSession, so this check works with a session it
        // manages itself.
        Session s = sf.openSession();
        s.beginTransaction();
        // HQL over the mapped entity, printing each record's code and description.
        Query q = s.createQuery("from DataBoxEntity");
        List<DataBoxEntity> dataBoxes = q.list();
        for (DataBoxEntity d : dataBoxes) {
            System.out.println("DS[kod=" + d.getCode() + ", popis=" + d.getDescription() + "]");
        }
        s.getTransaction().commit();

    }
}
