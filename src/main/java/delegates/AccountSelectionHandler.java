package delegates;

import android.content.Intent;

import accounts.AccountCredentials;

import com.lanviren.taxi.driver.view.AuthActivity;

/**
 * Shows the account picker for the sign-in screen; the index tells which screen's path.
 */
public class AccountSelectionHandler implements AccountCredentials.AccountSelectionCallback {

    private final AuthActivity activity;
    private final int index;

    public AccountSelectionHandler(AuthActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void selectAccount(Intent chooser) {
        switch (index) {
            case 12:
                // The picker's answer comes back as request 2.
                activity.startActivityForResult(chooser, 2);
                break;
            default:
                throw new IllegalStateException("No account selection " + index);
        }
    }
}
