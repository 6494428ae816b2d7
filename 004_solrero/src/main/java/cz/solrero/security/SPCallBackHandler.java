/*
 * Supplies the user name and password for a login. They come either from a CallBackDialog shown on
 * each request or, when no dialog was given, from two lines read on standard input. The calls
 * counter marks every request after the first as a retry: the dialog's firstTry flag is cleared,
 * or the console prints a failure notice. The collected values are then copied into the
 * NameCallback and PasswordCallback that were passed in.
 */
package cz.solrero.security;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.callback.TextOutputCallback;
import javax.security.auth.callback.UnsupportedCallbackException;

/**
 * Ziska jmeno a heslo pro prihlaseni: z prihlasovaciho dialogu (CallBackDialog), nebo bez
 * dialogu ze standardniho vstupu (jmeno a heslo na samostatnych radcich).
 * Kazde dalsi volani handle() je opakovany pokus (dialog ukaze hlaseni o neuspechu).
 */
public class SPCallBackHandler implements CallbackHandler {
    private CallBackDialog dialog;
    /**
     * Counts finished handle calls. Nothing resets it, so every later call on the same handler
     * counts as a retry.
     */
    private int calls;
    private BufferedReader in;

    public SPCallBackHandler() {
    }

    public SPCallBackHandler(CallBackDialog dialog) {
        this.dialog = dialog;
    }

    public void handle(Callback[] callbacks) throws IOException, UnsupportedCallbackException {
        String name;
        char[] password;
        if (dialog != null) {
            if (calls > 0) dialog.firstTry = false;
            // Confirmation is detected by the dialog holding a different password array, compared
            // by reference. Refilling the same array would therefore not end the wait.
            char[] before = dialog.getPassword();
            dialog.setVisible(true);
            // dialog neni modalni: ceka se na potvrzeni (nove pole s heslem)
            while (dialog.getPassword() == before && dialog.isDisplayable()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    // DBLoginModule turns this IOException into a LoginException that ends the
                    // login.
                    throw new IOException("Přihlášení přerušeno");
                }
            }
            dialog.setVisible(false);
            name = dialog.getName();
            password = dialog.getPassword();
        } else {
            if (in == null) in = new BufferedReader(new InputStreamReader(System.in));
            if (calls > 0) System.out.println("Přihlášení bylo neúspěšné. Zkuste to prosím znovu.");
            System.out.print("Uživatel: ");
            System.out.flush();
            name = in.readLine();
            System.out.print("Heslo: ");
            System.out.flush();
            String p = in.readLine();
            // At end of input both values can be null. DBLoginModule counts a null name as a
            // used-up try.
            password = p != null ? p.toCharArray() : null;
        }
        calls++;
        // The credentials are read before the callbacks are checked, so an unsupported callback
        // still consumes one prompt.
        for (Callback cb : callbacks) {
            if (cb instanceof NameCallback) ((NameCallback) cb).setName(name);
            else if (cb instanceof PasswordCallback) ((PasswordCallback) cb).setPassword(password);
            else if (cb instanceof TextOutputCallback) System.out.println(((TextOutputCallback) cb).getMessage());
            else throw new UnsupportedCallbackException(cb);
        }
    }
}
