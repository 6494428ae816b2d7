/*
 * Manages SQL Server logins and database users for DBSpecificUserManager by building T-SQL text
 * and running it through the JDBC connection from c.getLowConnection(). Values put into the SQL go
 * through escapeLiteral, escapeIdentifier or the default SQLBuilder. The log lines print the
 * commands with passwords masked. renameLogin, createUser, removeUser and pridelOpravneni print
 * their failures and then return false or carry on, while changePassword and checkPassword let
 * exceptions reach the caller. No state is kept between calls, and each method that runs SQL
 * creates its own Statement.
 */
package cz.solrero.tools;

import cz.solrero.db.Connection;
import cz.solrero.db.SQLBuilder;

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class MSSQLUserManager implements DBSpecificUserManager {

    public MSSQLUserManager() {
    }

    /** Zdvoji apostrofy, aby hodnotu slo bezpecne vlozit do retezcoveho literalu SQL. */
    private static String escapeLiteral(String value) {
        // Null passes through as null. For example O'Neil becomes O''Neil, which a single-quoted
        // T-SQL literal reads back as O'Neil.
        return (value == null) ? null : value.replace("'", "''");
    }

    /** Zdvoji pravou hranatou zavorku, aby hodnotu slo vlozit do identifikatoru SQL v hranatych zavorkach. */
    private static String escapeIdentifier(String value) {
        // Example: a]b becomes a]]b, so inside the brackets the name still reads as a]b and its ]
        // cannot close the identifier early.
        return (value == null) ? null : value.replace("]", "]]");
    }

    /**
     * Renames a server login with ALTER LOGIN. It returns false if no Statement could be created
     * or the command raised SQLException, and true otherwise. The text after WITH comes from
     * getWherePair("NAME", newName), so the way newName is quoted depends on that builder.
     */
    public boolean renameLogin(Connection c, String login, String newName) {
        Statement statement = null;
        try {
            statement = c.getLowConnection().createStatement();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        } 
        try {
            String q=("ALTER LOGIN [" + escapeIdentifier(login) + "] WITH " + SQLBuilder.getDefaultBuilder().getWherePair("NAME", newName));
            System.out.println("MSSQLUserManager.renameLogin(c, login, newName): q="+q);
            // The boolean that execute returns is ignored, so true means only that no SQLException
            // was thrown.
            statement.execute(q);
            return true;
        } catch (SQLException ex1) {
            ex1.printStackTrace();
            return false;
        } 
    }

    /**
     * Changes a login password with sp_password. Any exception from creating or running the
     * statement reaches the caller.
     */
    public void changePassword(Connection c, String login, String newPassword, String oldPassword, boolean checkOldPassword) throws Exception {
        String oldp2005 = (oldPassword != null) ? " " + SQLBuilder.getDefaultBuilder().getWherePair("OLD_PASSWORD", oldPassword) + " " : "";

        Statement statement = null;
        statement = c.getLowConnection().createStatement();
        // A non-empty oldPassword selects the form with @old and without @loginame, which SQL
        // Server applies to the login of the current connection, so login is not used in that
        // case. A null or empty oldPassword selects the @loginame form, which sets the named
        // login's password without checking the old one.
        String q = ((oldPassword != null) && (oldPassword.length()>0)) ? ("EXEC sp_password @new='" + escapeLiteral(newPassword) + "', @old='" + escapeLiteral(oldPassword) + "'") : ("EXEC sp_password @loginame = '" + escapeLiteral(login) + "', @new='" + escapeLiteral(newPassword) + "'");
        // do logu se hesla nevypisuji
        String logQ = ((oldPassword != null) && (oldPassword.length()>0)) ? ("EXEC sp_password @new='********', @old='********'") : ("EXEC sp_password @loginame = '" + login + "', @new='********'");
        System.out.println("MSSQLUserManager.changePassword(c, login, newPassword, oldPassword): " + logQ);
        statement.execute(q);
    }

    /**
     * Overi heslo pokusem o pripojeni k databazi spojeni pod danym jmenem; odmitnute prihlaseni
     * vrati false, jina chyba pripojeni se vyhodi.
     */
    public boolean checkPassword(Connection c, String login, String password) throws UnsupportedOperationException,Exception {
        try {
            // A separate JDBC connection is opened to c's URL with the given credentials and
            // closed at once, so the check does not use c's own session. A null password is sent
            // as an empty string.
            DriverManager.getConnection(c.getUrl(), login, password != null ? password : "").close();
            return true;
        } catch (SQLException ex) {
            // 18456 = Login failed for user
            if (ex.getErrorCode() == 18456 || "28000".equals(ex.getSQLState())) return false;
            // Other SQL errors are rethrown so that a connection problem is not reported as a
            // wrong password.
            throw ex;
        }
    }

    /**
     * Creates a server login with Czech as its default language and then gives it access to the
     * current database. It returns false only when no Statement can be made. Failures of either
     * procedure are printed and skipped, so true does not mean that both steps worked.
     */
    public boolean createUser(Connection c, String login, String password) {
        Statement statement = null;
        try {
            statement = c.getLowConnection().createStatement();
        } catch (Exception ex) {
            System.err.println("Chyba pri vytvareni uzivatele (SQLMSSQL200.createUser):" + login);
            System.err.println("Vyjimka:" + ex.getMessage());
            return false;
        } 
        try {
            System.out.println("Execute: EXEC sp_addlogin '" + login + "', @passwd = '********', @deflanguage = 'Czech'");
            // If sp_addlogin fails, the method does not stop, so an existing login still gets
            // database access in the next step.
            statement.execute("EXEC sp_addlogin '" + escapeLiteral(login) + "', @passwd = '" + escapeLiteral(password) + "', @deflanguage = 'Czech'");
        } catch (Exception ex1) {
            System.err.println("Vyjimka:" + ex1.getMessage());
            System.err.println("Ale tato vyjimka nemusi vadit (pokud je to login already exists)");
        } 
        try {
            System.out.println("Execute: EXEC sp_grantdbaccess '" + login + "'");
            statement.execute("EXEC sp_grantdbaccess '" + escapeLiteral(login) + "'");
        } catch (Exception ex) {
            System.err.println("Chyba Grantovani:" + ex.getMessage());
        } 

        return true;
    }


    /**
     * Removes database access, then the database user, then the server login, in that order, so
     * the login is dropped only after the user mapped to it has been handled. Each step is tried
     * even if the one before it failed, and the error is printed.
     */
    public void removeUser(Connection c, String login) {
        Statement statement = null;
        // Does nothing for null, or for sysdba in any letter case and with surrounding spaces, for
        // example " SysDBA ".
        if (login == null || login.trim().toLowerCase().equals("sysdba")) {
            return ;
        }

        try {
            statement=c.getLowConnection().createStatement();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            System.out.println("Execute: EXEC sp_revokedbacces '" + login + "'");
            statement.execute("EXEC sp_revokedbaccess '" + escapeLiteral(login)  + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            System.out.println("Execute: EXEC sp_dropuser '" + login + "'");
            statement.execute("EXEC sp_dropuser '" + escapeLiteral(login) + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
        try {
            System.out.println("Execute: EXEC sp_droplogin '" + login + "'");
            statement.execute("EXEC sp_droplogin '" + escapeLiteral(login) + "'");
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
    }

    /**
     * Grants ALL on every user table (xtype U) and stored procedure (xtype P) listed in the
     * current database's sysobjects to login. It returns false on any exception, and grants that
     * ran before the failure stay in effect.
     */
    public boolean pridelOpravneni(Connection c, String login) {
        try {
            Statement s=c.getLowConnection().createStatement();
            System.out.println("Executing: select name from sysobjects where xtype='U' OR xtype='P'");
            ResultSet rs = s.executeQuery("select name from sysobjects where xtype='U' OR xtype='P'");
            if (rs==null) {
                return false;
            }

            // Names are collected into a list first because s is reused for the GRANT statements
            // below, and executing on a Statement closes the ResultSet it produced earlier.
            ArrayList tables = new ArrayList();
            while (rs.next()) {
                if (rs.getObject(1)!=null) {
                    tables.add(rs.getObject(1));
                }
            }
            System.out.println("Nalezenych objektu, ke kterym budou pridelena prava: "+tables.size());
            for (int i = 0; i < tables.size(); i++) {
                // Both names are bracketed and escaped. For example, a table named Order]s becomes
                // [Order]]s].
                String grantQ="GRANT ALL ON ["+escapeIdentifier(tables.get(i).toString())+"] TO ["+escapeIdentifier(login)+"]";
                s.execute(grantQ);
            }
            return true;
        } catch (Exception ex) {
            System.err.println("Chyba pri pridelovani opravneni pro uzivatele (SQLMSSQL200.pridelOpravneni):"+login);
            ex.printStackTrace();
            return false;
        }
    }
}
