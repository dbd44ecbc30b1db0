package session;

/**
 * An account's sign-in credentials: the account type and its token.
 */
public class SessionCredentials {

    public String accountType;

    public String token;
}
