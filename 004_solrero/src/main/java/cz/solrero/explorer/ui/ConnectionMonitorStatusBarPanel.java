package cz.solrero.explorer.ui;

import cz.solrero.db.ConnectionEvent;
import cz.solrero.db.ConnectionListener;
import cz.solrero.db.SQLBuilder;
import cz.solrero.explorer.ExplorerVisual;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Panel stavoveho radku, ktery sleduje databazove spojeni. Pri vypadku spojeni ukaze chybu
 * a spojeni obnovi; po obnoveni obnovi obsah sledovanych vizualu.
 */
public class ConnectionMonitorStatusBarPanel extends ExplorerStatusBarPanel implements ConnectionListener {

	ExplorerVisual[] visuals;
	JLabel label = new JLabel();
	/** Spojeni bylo prerusene a ceka se na prvni uspesny prikaz. */
	boolean disconnected = false;

	public ConnectionMonitorStatusBarPanel(ExplorerVisual[] visuals) {
		this.visuals = visuals;
		setLayout(new BorderLayout());
		// Width 130 fits the longer of the two state texts.
		setPreferredSize(new Dimension(130, 20));
		add(label, BorderLayout.CENTER);
		showState();
	}

	void showState() {
		// Events may come from a database thread. The flag is read when the runnable runs, so the
		// label shows the latest state.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				label.setText(disconnected ? "Spojení přerušeno" : "Připojeno");
				label.setForeground(disconnected ? Color.red : new Color(0, 110, 0));
			}
		});
	}

	/**
	 * Prvni uspesny prikaz po vypadku znamena obnovene spojeni; vizualy se obnovi.
	 */
	public void connectionSuccess(ConnectionEvent ce) {
		if (disconnected) {
			// The flag is cleared first, so only the first success after an outage triggers a
			// refresh.
			disconnected = false;
			showState();
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					for (int i = 0; visuals != null && i < visuals.length; i++) {
						if (visuals[i] != null) {
							// refreshHard runs on the event thread.
							visuals[i].refreshHard();
						}
					}
				}
			});
		}
	}

	/**
	 * Jen chyba typu ztrata spojeni se hlasi a vede k obnove spojeni; ostatni chyby SQL se
	 * ignoruji.
	 */
	public void connectionSQLException(ConnectionEvent ce) {
		if (ce.getConnection() == null
				|| ce.getConnection().getSQLBuilder().getErrorType(ce.getException()) != SQLBuilder.ERROR_CONNECTION_LOST) {
			return;
		}
		disconnected = true;
		showState();
		try {
			// The broken low-level connection is closed before reconnecting.
			ce.getConnection().getLowConnection().close();
			ce.getConnection().reconnectDisconected();
		}
		catch (Exception ex) {
			// If reconnecting fails, the state stays disconnected. The next successful statement
			// then triggers the refresh.
			ex.printStackTrace();
		}
	}
}
