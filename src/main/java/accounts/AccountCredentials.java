package accounts;

import android.content.Intent;

import com.lanviren.core.log.Logger;

/**
 * Google account sign-in through the platform's AccountManager.
 */
public final class AccountCredentials {

    public static final Logger LOG = new Logger("AccountCredentials");

    public static final String ACCOUNT_TYPE = "com.google";

    /** The kind of token the dispatch server checks. */
    public static final String TOKEN_TYPE = "oauth2:email";

    private AccountCredentials() {
    }

    /** Where a token request ends. */
    public interface TokenCallback {

        /** The token could not be had; null when the user cancelled. */
        void onError(Throwable e);

        void onToken(String token);
    }

    /** Takes the account picker to show. */
    public interface AccountSelectionCallback {

        void selectAccount(Intent chooser);
    }
}
