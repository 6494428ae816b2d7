package cz.solrero.security;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Prihlasovaci dialog pro SPCallBackHandler: potomek zobrazi jmeno a heslo a po potvrzeni je
 * vrati v getName() a getPassword() (getPassword() pri kazdem potvrzeni vrati nove pole).
 * Dialog neni modalni; na odpoved ceka SPCallBackHandler. firstTry je false pri opakovanem
 * pokusu po neuspesnem prihlaseni.
 */
public abstract class CallBackDialog extends JDialog {
    protected boolean firstTry = true;
    private boolean exitOnClose;

    public CallBackDialog() {
        setModal(false);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // windowClosing runs before the default close operation, so EXIT_ON_CLOSE still
                // ends the program here.
                if (exitOnClose) System.exit(1);
            }
        });
    }

    public abstract char[] getPassword();

    /** Dialog prijima i EXIT_ON_CLOSE: zavreni okna ukonci program. */
    @Override
    public void setDefaultCloseOperation(int operation) {
        exitOnClose = operation == WindowConstants.EXIT_ON_CLOSE;
        // JDialog does not accept EXIT_ON_CLOSE itself, so the window is hidden and the listener
        // exits instead.
        super.setDefaultCloseOperation(exitOnClose ? WindowConstants.HIDE_ON_CLOSE : operation);
    }
}
