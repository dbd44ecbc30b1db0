package accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Takes the device's Google accounts and has the account picker shown with them, the selected
 * account first. Unless the picker is asked for, the platform picker answers at once where only
 * one account can be meant.
 */
public class AccountsLookupCallback implements AccountManagerCallback<Account[]> {

    private final AccountCredentials.AccountSelectionCallback callback;
    private final String selectedAccount;
    private final boolean showAccountSelector;
    private final Activity activity;

    public AccountsLookupCallback(AccountCredentials.AccountSelectionCallback callback, String selectedAccount,
                                  boolean showAccountSelector, Activity activity) {
        this.callback = callback;
        this.selectedAccount = selectedAccount;
        this.showAccountSelector = showAccountSelector;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void run(AccountManagerFuture<Account[]> future) {
        if (activity.isFinishing()) {
            return;
        }
        Account[] accounts;
        try {
            accounts = future.getResult();
        } catch (Exception e) {
            AccountCredentials.LOG.info("No account list: " + e);
            accounts = new Account[0];
        }
        Account selected = selectedAccount == null ? null : new Account(selectedAccount, AccountCredentials.ACCOUNT_TYPE);
        Intent chooser = AccountManager.newChooseAccountIntent(selected, new ArrayList<>(Arrays.asList(accounts)),
                new String[]{AccountCredentials.ACCOUNT_TYPE}, showAccountSelector, null, null, null, null);
        callback.selectAccount(chooser);
    }
}
