/*
 * Authenticates a JAAS login by opening a database connection with the name and password the user
 * types. login() asks the CallbackHandler for credentials up to tries times and keeps the first
 * connection that opens. commit() then adds a DBPrincipal to the subject and publishes the subject
 * and that connection through DefaultApp under connectionName. abort() and logout() close the
 * connection and forget the principal. The calls must therefore follow the JAAS order: initialize,
 * then login, then commit or abort, and later logout.
 */
package cz.solrero.security;

import cz.solrero.application.DefaultApp;
import cz.solrero.db.Connection;

import java.sql.SQLException;
import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Prihlaseni k databazi: uzivatele aplikace jsou uzivatele databaze, takze modul otevre spojeni
 * (adresa z nastaveni spojeni "connection", vychozi "dokserv") pod zadanym jmenem a heslem.
 * Po uspechu je spojeni vychozim spojenim programu i spojenim daneho jmena a subjekt dostane
 * DBPrincipal. Spatne jmeno nebo heslo lze zadat znovu (volba "tries", vychozi 3).
 */
public class DBLoginModule implements LoginModule {
    /**
     * Text of the FailedLoginException thrown once every try has failed.
     */
    public static final String MSG_FAILED = "Přihlášení se nezdařilo: neplatné uživatelské jméno nebo heslo.";

    private Subject subject;
    private CallbackHandler handler;
    /**
     * Name handed to DefaultApp.openConn and used as the key in DefaultApp.putConn. The
     * "connection" option replaces it.
     */
    private String connectionName = "dokserv";
    /**
     * Number of credential prompts. A value of zero or less makes login throw FailedLoginException
     * without asking at all.
     */
    private int tries = 3;
    private String login;
    /**
     * Set only when login succeeds. commit checks it for null to learn whether this module
     * succeeded, and close resets it.
     */
    private Connection connection;
    private DBPrincipal principal;

    public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
        this.subject = subject;
        this.handler = handler;
        if (options.get("connection") != null) connectionName = options.get("connection").toString();
        // A value of "tries" that is not a whole number makes initialize throw
        // NumberFormatException.
        if (options.get("tries") != null) tries = Integer.parseInt(options.get("tries").toString());
    }

    public boolean login() throws LoginException {
        if (handler == null) throw new LoginException("Chybí zdroj přihlašovacích údajů (CallbackHandler).");
        // Each pass asks the handler for fresh credentials. With the default of 3, three wrong
        // passwords end in FailedLoginException.
        for (int i = 0; i < tries; i++) {
            NameCallback nc = new NameCallback("Uživatel");
            PasswordCallback pc = new PasswordCallback("Heslo", false);
            try {
                handler.handle(new Callback[] {nc, pc});
            } catch (Exception ex) {
                // A failure inside the handler ends the whole login at once instead of counting as
                // a wrong try.
                throw (LoginException) new LoginException(ex.getMessage()).initCause(ex);
            }
            String name = nc.getName();
            // A null or blank name uses up one try without contacting the database.
            if (name == null || name.trim().length() == 0) continue;
            char[] pw = pc.getPassword();
            try {
                // The name is trimmed but the password is passed exactly as typed. A null password
                // becomes an empty string.
                connection = DefaultApp.openConn(connectionName, name.trim(), pw != null ? new String(pw) : "");
                login = name.trim();
                return true;
            } catch (SQLException ex) {
                // 335544472 = nespravne jmeno nebo heslo; jina chyba (server nebezi...) se hlasi hned
                if (ex.getErrorCode() != 335544472 && !"28000".equals(ex.getSQLState())) {
                    throw (LoginException) new LoginException("Nelze se připojit k databázi: " + ex.getMessage()).initCause(ex);
                }
            } catch (Exception ex) {
                // Failures other than SQLException also end the login at once, and the original
                // exception is kept as the cause.
                throw (LoginException) new LoginException("Nelze se připojit k databázi: " + ex.getMessage()).initCause(ex);
            } finally {
                // The password is wiped from the callback after every attempt, whether it
                // succeeded or not.
                pc.clearPassword();
            }
        }
        throw new FailedLoginException(MSG_FAILED);
    }

    public boolean commit() throws LoginException {
        // Returning false tells JAAS to ignore this module, because login did not succeed here.
        if (connection == null) return false;
        principal = new DBPrincipal(login);
        subject.getPrincipals().add(principal);
        // The same connection becomes the application's default connection and is also stored
        // under connectionName.
        DefaultApp.setSubject(subject);
        DefaultApp.setConn(connection);
        DefaultApp.putConn(connectionName, connection);
        return true;
    }

    public boolean abort() throws LoginException {
        close();
        return true;
    }

    public boolean logout() throws LoginException {
        // Set.remove compares with DBPrincipal.equals, which ignores letter case.
        if (principal != null) subject.getPrincipals().remove(principal);
        close();
        return true;
    }

    private void close() {
        try {
            // Errors from closing are swallowed so that abort and logout still return true, and
            // the fields are reset afterwards.
            if (connection != null) connection.close();
        } catch (SQLException ex) {
        }
        connection = null;
        principal = null;
    }
}
