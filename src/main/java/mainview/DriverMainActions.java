/*
 * Starts and stops the foreground notification service through the injector's service manager.
 */
package mainview;

import android.app.Activity;
import android.content.Intent;

import com.lanviren.taxi.driver.plugin.service.ForegroundNotificationService;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

/**
 * What the main screen does outside its views: the ongoing notification while the driver is
 * online.
 */
public class DriverMainActions {

    public final Activity activity;

    public DriverMainActions(Activity activity) {
        this.activity = activity;
    }

    public void showOnlineNotification() {
        // The title, text and icon reach the service as intent extras under these keys.
        Intent intent = new Intent(activity, ForegroundNotificationService.class)
                .putExtra("notificationTitle", activity.getString(R.string.app_name))
                .putExtra("notificationText", activity.getString(R.string.Main_Notification_Online))
                .putExtra("notificationIconId", R.drawable.ic_notification_normal);
        Injector.get(activity).getServiceManager().start(intent);
    }

    public void hideOnlineNotification() {
        // The service is stopped by its class, so no intent details are needed.
        Injector.get(activity).getServiceManager().stop(ForegroundNotificationService.class);
    }
}
