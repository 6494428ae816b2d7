package cz.solrero.explorer.hibernate;

import org.hibernate.dialect.FirebirdDialect;

/**
 * Dialekt pro Firebird, ktery HibernateUtil nastavi pro ovladac org.firebirdsql.jdbc.FBDriver.
 */
public class CustomFirebirdDialect extends FirebirdDialect {
}
