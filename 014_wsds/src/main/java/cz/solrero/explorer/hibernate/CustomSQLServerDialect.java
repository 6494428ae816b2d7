package cz.solrero.explorer.hibernate;

import org.hibernate.dialect.SQLServerDialect;

/**
 * Dialekt pro MS SQL Server (2000 az 2008), ktery HibernateUtil nastavi pro ovladace MSSQL.
 */
public class CustomSQLServerDialect extends SQLServerDialect {
}
