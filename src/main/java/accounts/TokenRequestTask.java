package accounts;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Asks the AccountManager for the account's token. Where the user must first allow it, the
 * activity shows the consent screen (request 1), whose result carries the token; otherwise the
 * callback gets the token or the error.
 */
@SuppressWarnings("deprecation")
public class TokenRequestTask extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private final String account;
    private final AccountCredentials.TokenCallback callback;
    private final Activity activity;
    private Bundle result;
    private Exception error;

    public TokenRequestTask(Context context, String account, AccountCredentials.TokenCallback callback, Activity activity) {
        this.context = context;
        this.account = account;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            result = AccountManager.get(context).getAuthToken(new Account(account, AccountCredentials.ACCOUNT_TYPE),
                    AccountCredentials.TOKEN_TYPE, null, false, null, null).getResult();
        } catch (Exception e) {
            error = e;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void nothing) {
        if (error != null) {
            callback.onError(error);
        } else if (result.containsKey(AccountManager.KEY_INTENT)) {
            activity.startActivityForResult(result.getParcelable(AccountManager.KEY_INTENT), 1);
        } else {
            callback.onToken(result.getString(AccountManager.KEY_AUTHTOKEN));
        }
    }
}
