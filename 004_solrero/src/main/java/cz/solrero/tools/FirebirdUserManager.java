/*
 * Creates, removes and renames database users on a Firebird server, grants them table rights, and
 * changes or checks their passwords. Most operations first read the server version from the
 * connection's FB2UserManager. They then either call that manager or run SQL on the underlying
 * JDBC connection against the users table. Logins are upper-cased before use. Errors are printed
 * and mostly turned into a false result, while changePassword and checkPassword rethrow them.
 */
package cz.solrero.tools;

import cz.solrero.db.Connection;
import cz.solrero.db.FB2UserManager;
import cz.solrero.db.SQLBuilder;
import cz.solrero.security.Password;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Each operation checks the server version string: "FIREBIRD 2" and later go through the services manager,
 * "FIREBIRD 1.5" through the users table where supported, and anything else is only reported.
 */
public class FirebirdUserManager implements DBSpecificUserManager
{
	/**
	 * Runs ALTER LOGIN directly, with no version check. The old login is trimmed, upper-cased and
	 * quoted; the new name goes through SQLBuilder.getWherePair. Returns false when the statement
	 * cannot be created or executed.
	 */
	@Override
	public boolean renameLogin(Connection c, String login, String newName)
	{
		Statement s;
		try { s = c.getLowConnection().createStatement(); }
		catch(final Exception ex) {	ex.printStackTrace(); return false;	}
		try
		{
			String q = "ALTER LOGIN " + quoteIdentifier(login.trim().toUpperCase()) + " WITH " + SQLBuilder.getDefaultBuilder().getWherePair("NAME", newName);
			System.out.println("MSSQLUserManager.renameLogin(c, login, newName): q=" + q);
			s.execute(q);
		}
		catch(final SQLException ex) {	ex.printStackTrace(); return false;	}
		return true;
	}	
	
	/**
	 * Wraps the name in double quotes and doubles any inner double quote, so ab"c becomes "ab""c"
	 * and stays one identifier inside the SQL text.
	 */
	private static String quoteIdentifier(String name)
	{
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
	
	private boolean changePassword15(Connection c, String login, String password)
	{
		try
		{
			PreparedStatement st = c.getLowConnection().prepareStatement("update users set passwd=? where user_name=?");
			st.setString(1, Password.hash(password));
			st.setString(2, login.trim().toUpperCase());
			st.executeUpdate();
			return true;
		}
		catch(final Exception ex)
		{
			System.err.println("Chyba pri zmene hesla (SQLFirebird.changeUserPassword):" + login);
			System.err.println("Vyjimka:" + ex.getMessage());
			return false;
		}
	}
	
	/**
	 * With checkOldPassword the manager also receives the old password. A false result from the
	 * manager becomes an exception, which the catch prints and rethrows. On 1.5 and unknown
	 * versions only a message is printed and the method returns normally, with no password
	 * changed.
	 */
	@Override
	public void changePassword(Connection c, String login, String newPassword, String oldPassword, boolean checkOldPassword) throws Exception
	{
		try
		{
			FB2UserManager mngr = c.getFbManager();
			login = login.trim().toUpperCase();
			String ver = mngr.getFbVersion().toUpperCase();

			boolean ok = false;
			// The version 2+ test runs before the 1.5 test, so a string holding both takes the
			// version 2 path.
			if(ver.matches(".*FIREBIRD [2-9].*"))
			{
				if(checkOldPassword) ok = mngr.changeUserPassword(login, oldPassword, newPassword);
				else ok = mngr.changeUserPassword(login, newPassword);
				if(!ok) throw new Exception("Heslo nebylo zmeneno: " + login);
			}
			else if(ver.indexOf("FIREBIRD 1.5") != -1)
			{
					System.err.println("Firebird 1.5 neni podporovan.");
			}
			else
			{
				System.err.println("Neznama verze Firebirdu");
			}
			if(ok) System.out.println("Upraven uzivatel " + login);
		}
		catch(final Exception ex)
		{
			System.err.println("Chyba pri zmene hesla (FirebirdUserManager.changeUserPassword):" + login);
			System.err.println("Vyjimka:" + ex.getMessage());
			throw ex;
		}
	}

	/**
	 * Inserts the upper-cased login and the hashed password into the users table. Any failure is
	 * printed and reported as false.
	 */
	private boolean createUserLow(java.sql.Connection c, String login, String password)
	{
		try
		{
			String q = "insert into users(user_name,passwd) values(?,?)";
			PreparedStatement st = c.prepareStatement(q);
			st.setString(1, login.toUpperCase());
			st.setString(2, Password.hash(password));
			System.out.println("SQLFirebird.createUser: " + q);
			int updCnt = st.executeUpdate();
			System.out.println("SQLFirebird.createUser(c, login, password) zalozeni uzivatele: update count="+updCnt);
			return true;
		}
		catch(final Exception ex)
		{
			System.err.println("Chyba pri vytvareni uzivatele (SQLFirebird.createUser):" + login.toUpperCase());
			System.err.println("Vyjimka:" + ex.getMessage());
			return false;
		}
	}
	

	/**
	 * Returns true only when the chosen path reports success; an unknown version or any exception
	 * gives false.
	 */
	@Override
	public boolean createUser(Connection c, String login, String password)
	{
		try
		{

			FB2UserManager mngr = c.getFbManager();
			login = login.toUpperCase();
			String ver = mngr.getFbVersion().toUpperCase();

			boolean ok = false;
			if(ver.matches(".*FIREBIRD [2-9].*"))
			{
				ok = mngr.addUser(login, password);
			}
			else if(ver.indexOf("FIREBIRD 1.5") != -1)
			{
				ok = createUserLow(c.getLowConnection(), login, password);
			}
			else
			{
				System.err.println("Neznama verze Firebirdu");
			}
			if(ok) System.out.println("Zalozen uzivatel " + login);
			return ok;
		}
		catch(final Exception ex)
		{
			System.err.println("Chyba pri vytvareni uzivatele (FirebirdUserManager.createUser):" + login);
			System.err.println("Vyjimka:" + ex.getMessage());
			return false;
		}
	}

	/**
	 * Deletes the upper-cased login from the users table. True means only that the delete ran,
	 * since the update count is not checked and a missing user still gives true.
	 */
	private boolean dropUserLow(java.sql.Connection c, String login)
	{
		String user = login.toUpperCase();
		try
		{
			PreparedStatement st = c.prepareStatement("delete from users where user_name = ?");
			st.setString(1, user);
			st.executeUpdate();
			return true;
		}
		catch(Exception ex)
		{
			System.err.println("Chyba pri ruseni uzivatele (SQLFirebird.dropUser):" + user);
			System.err.println("Vyjimka:" + ex.getMessage());
			return false;
		}
	}
	
	/**
	 * Returns at once for null or for SYSDBA, compared after trimming and ignoring case, so that
	 * account is never removed here. Errors inside the try are printed and not rethrown, so
	 * callers get no failure signal.
	 */
	@Override
	public void removeUser(Connection c, String login)
	{
		if(login == null || login.trim().toLowerCase().equals("sysdba")) {
			return;
		}
		
		// These calls sit outside the try, so an exception while getting the manager or the
		// version reaches the caller.
		FB2UserManager mngr = c.getFbManager();
		String ver = mngr.getFbVersion().toUpperCase();
		String user = login.toUpperCase();

		boolean ok = false;
		try
		{
			if(ver.matches(".*FIREBIRD [2-9].*"))
			{
				ok = mngr.deleteUser(user);
			}
			else if(ver.indexOf("FIREBIRD 1.5") != -1)
			{
				ok = dropUserLow(c.getLowConnection(), login);
			}
			else
			{
				System.err.println("Neznama verze Firebirdu");
			}

			if(ok) System.out.println("Smazan uzivatel " + login);
		}
		catch(Exception ex)
		{
			System.err.println("Chyba pri ruseni uzivatele (SQLFirebird.dropUser):" + user);
			System.err.println("Vyjimka:" + ex.getMessage());
		}
}
	


	/**
	 * Grants all rights with grant option on each user table, found through RDB$SYSTEM_FLAG = 0,
	 * to the upper-cased login. A failed grant on one table is printed and the loop goes on. True
	 * therefore means the table list was read, not that every grant succeeded.
	 */
	@Override
	public boolean pridelOpravneni(Connection c, String login)
	{

		String user = login.toUpperCase();
		try
		{
			Statement st2 = c.getLowConnection().createStatement();
			ResultSet r = st2.executeQuery("SELECT RDB$RELATION_NAME FROM RDB$RELATIONS WHERE RDB$SYSTEM_FLAG = 0");
			while(r.next())
			{
				// A new statement is needed for each grant: running another statement on st2 would
				// close the ResultSet r that the loop is reading.
				st2 = c.getLowConnection().createStatement();
				try
				{
					st2.executeUpdate("grant all on " + quoteIdentifier(r.getString(1).trim()) + " to " + quoteIdentifier(user) + " WITH GRANT OPTION");
				}
				catch(Exception ex)
				{
					System.err.println("Nezdarilo se : " + "grant all on " + r.getString(1).trim()+ " to " + user);
					ex.printStackTrace();
				}
			}
			return true;
		}
		catch(Exception ex) { ex.printStackTrace(); return false; }
	}
	
	/**
	 * Only version 2 and later can check a password. On other versions
	 * UnsupportedOperationException is thrown, and the catch prints it and rethrows it like any
	 * other error.
	 */
	@Override
	public boolean checkPassword(Connection c, String login, String password) throws UnsupportedOperationException, Exception
	{
		try
		{
			FB2UserManager mngr = c.getFbManager();
			login = login.trim().toUpperCase();
			String ver = mngr.getFbVersion().toUpperCase();
	
			if(ver.matches(".*FIREBIRD [2-9].*"))
			{
				return mngr.checkUserPassword(login, password);
			}
			else if(ver.indexOf("FIREBIRD 1.5") != -1)
			{
				System.err.println("Firebird 1.5 neni podporovan.");
				throw new UnsupportedOperationException("Not implemented");				
			}
			else
			{
				System.err.println("Neznama verze Firebirdu");
				throw new UnsupportedOperationException("Unknown Firebird version");				
			}

		}
		catch(final Exception ex)
		{
			System.err.println("Chyba overeni hesla (FirebirdUserManager.checkPassword):" + login);
			System.err.println("Vyjimka:" + ex.getMessage());
			throw ex;
		}
	}
	
}
