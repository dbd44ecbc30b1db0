package taxiserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google's account sign-in as the dispatch server meets it: the tokens Google issues
 * to a device for an account, and the server's check of a token a driver signs in with. A test
 * plays Google's side: it issues a token and gives it to the device's AccountManager.
 */
public class GoogleSignIn {

    private final DispatchServer server;
    private final Map<String, String> accountsByToken = new HashMap<>();
    private final Map<String, Driver> drivers = new HashMap<>();

    GoogleSignIn(DispatchServer server) {
        this.server = server;
    }

    /** A new token for the account, as Google hands one to the account's device. */
    public synchronized String issueToken(String account) {
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        return token;
    }

    /**
     * Checks the token and opens a session for the driver of its account, a new driver for an
     * account not seen before. Returns the session token.
     */
    public synchronized String verifyToken(String token) throws DispatchServer.Refused {
        String account = accountsByToken.get(token);
        if (account == null) {
            throw new DispatchServer.Refused(DispatchServer.Refused.Reason.WRONG_TOKEN);
        }
        Driver driver = drivers.get(account);
        if (driver == null) {
            driver = new Driver(null);
            driver.googleAccount = account;
            drivers.put(account, driver);
        }
        return server.openSession(driver);
    }

    synchronized void forget(Driver driver) {
        drivers.values().remove(driver);
    }
}
