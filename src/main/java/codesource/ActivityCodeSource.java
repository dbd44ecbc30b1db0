package codesource;

import android.app.Activity;

import verification.CodeSource;

/**
 * The phone number the code screen was opened for, from its intent.
 */
public class ActivityCodeSource implements CodeSource {

    public static final String EXTRA_PHONE = "phone";

    private final Activity activity;

    public ActivityCodeSource(Activity activity) {
        this.activity = activity;
    }

    @Override
    public String getPhone() {
        return activity.getIntent().getStringExtra(EXTRA_PHONE);
    }
}
