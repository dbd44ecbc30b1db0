package oauth;

/**
 * The accounts a driver can sign in with besides a phone number.
 */
public enum OAuthProvider {
    Google
}
