package cz.solrero.tools;

import cz.solrero.db.Connection;

/**
 * Per-database user administration; implementations may throw UnsupportedOperationException for
 * operations the database lacks.
 */
public interface DBSpecificUserManager {
	public boolean renameLogin(Connection c,String oldLogin,String newLogin) throws UnsupportedOperationException,Exception;
	/** vraci true pokud je heslo platne */
	public boolean checkPassword(Connection c,String login,String password) throws UnsupportedOperationException,Exception;
	/** v pripade spatneho stareho hesla vyhodi vyjimku */
	public void changePassword(Connection c,String login,String oldPassword,String newPassword,boolean forceUserChange) throws UnsupportedOperationException,Exception;
	/** vraci true pokud vytvoril */
	public boolean createUser(Connection c,String login,String password) throws UnsupportedOperationException,Exception;
	public void removeUser(Connection c,String login) throws UnsupportedOperationException,Exception;	
	/** vraci true pokud pridelil */
	public boolean pridelOpravneni(Connection c,String login) throws UnsupportedOperationException,Exception;
}
