/*
 * Registers itself on construction as the listener of a connection. When the connection's SQL
 * builder classifies an exception as error type 1, it closes the low-level connection and asks the
 * connection to reconnect; other errors and successes are ignored.
 */
package cz.solrero.tools;

import cz.solrero.db.Connection;
import cz.solrero.db.ConnectionEvent;
import cz.solrero.db.ConnectionListener;

public class ConnectionMonitor implements ConnectionListener {  
	
	public ConnectionMonitor(Connection c){
		c.setConnectionListener(this);
	}
	
	public void connectionSuccess(ConnectionEvent ce){}
	public void connectionSQLException(ConnectionEvent ce){  
		int errorType= ce.getConnection().getSQLBuilder().getErrorType(ce.getException());
		if (errorType==1) {
			System.out.println("ConnectionMonitor.connectionSQLException(ce) VYPADEK SPOJENI");
			try {
				// The inner try lets the reconnect run even if closing fails.
				try {
					ce.getConnection().getLowConnection().close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
				ce.getConnection().reconnectDisconected();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}//if ConnectionClosed
	}//connectionSQLException(ConnectionEvent)
};
