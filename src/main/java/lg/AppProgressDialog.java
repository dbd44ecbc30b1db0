package lg;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The app's "please wait" dialog: built once per screen, shown and dismissed as work starts and
 * ends.
 */
@SuppressWarnings("deprecation")
public class AppProgressDialog {

    public final Activity activity;

    public boolean cancelable = true;

    /** Runs when the user cancels the dialog. */
    public Runnable onCancel;

    private String message;

    private ProgressDialog dialog;

    public AppProgressDialog(Activity activity) {
        this.activity = activity;
    }

    public AppProgressDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void show(Activity activity) {
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
            dialog.setCancelable(cancelable);
            dialog.setMessage(message);
            dialog.setOnCancelListener(d -> {
                if (onCancel != null) {
                    onCancel.run();
                }
            });
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
