/*
 * Stores a single value, the phone, under PHONE in the private preferences file named PREFERENCES,
 * so every instance in the app shares it.
 */
package delegates;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import credentials.CredentialsHelper;

/**
 * Keeps the sign-in details in the app's private preferences.
 */
public class ActivityCredentialsHelper implements CredentialsHelper {

    public static final String PREFERENCES = "credentials";
    public static final String PHONE = "phone";

    private final SharedPreferences preferences;

    public ActivityCredentialsHelper(Activity activity) {
        preferences = activity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    public String getPhone() {
        // Returns null until a phone has been saved.
        return preferences.getString(PHONE, null);
    }

    @Override
    public void savePhone(String phone) {
        // apply writes to disk in the background, but the in-memory value changes at once, so
        // getPhone sees it immediately.
        preferences.edit().putString(PHONE, phone).apply();
    }
}
