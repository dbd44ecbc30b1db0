package smsconsent;

import android.app.Activity;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The SMS user consent of one screen: the screen and the receiver of the SMS it is offered.
 */
public class SmsConsentHelper {

    public final Activity activity;

    public final Lazy<SmsConsentReceiver> receiver;

    public SmsConsentHelper(Activity activity) {
        this.activity = activity;
        this.receiver = LazyKt.lazy(() -> new SmsConsentReceiver(activity));
    }
}
