/*
 * Keeps a list of the services that have registered and ties the driver's offer listener to that
 * list. Services are started through start and stopped through stop, and each running service
 * calls register, then unregister, itself. The listener is set on every register and cleared only
 * when the list empties, so a service must register before it unregisters.
 */
package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.lanviren.taxi.newdriver.view.DriverInstantOfferActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import java.util.ArrayList;
import java.util.List;

import taxiserver.Driver;

/**
 * Starts and stops the app's foreground services and knows which of them run. Made when the app
 * starts, it creates the notification channel those services post to. While one runs, the
 * signed-in driver's offers reach the device: each opens the offer screen.
 */
public final class ServiceManager {

    /**
     * Notifications from the foreground services must name this id; on Android O and later a
     * foreground notification needs an existing channel.
     */
    public static final String STATUS_CHANNEL = "channel_status_change";

    public final List<Service> running = new ArrayList<>();

    private final Context context;
    private Driver listening;

    public ServiceManager(Context context) {
        this.context = context;
        // Notification channels exist only from Android O, so older devices skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(STATUS_CHANNEL,
                    context.getString(R.string.Notification_Channel_Status), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public void start(Intent intent) {
        // On O and later this is a foreground start, and the started service must then call
        // startForeground promptly.
        ContextCompat.startForegroundService(context, intent);
    }

    public void stop(Class<? extends Service> type) {
        context.stopService(new Intent(context, type));
    }

    public void register(Service service) {
        running.add(service);
        Injector injector = Injector.get(context);
        // Every register reads the driver signed in now and listens again, replacing the driver
        // kept from any earlier register.
        listening = injector.signedInDriver();
        if (listening != null) {
            injector.server.dispatch.listen(listening, offer -> context.startActivity(
                    new Intent(context, DriverInstantOfferActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        }
    }

    public void unregister(Service service) {
        running.remove(service);
        // Passing null ends listening only once the last registered service has gone.
        if (running.isEmpty() && listening != null) {
            Injector.get(context).server.dispatch.listen(listening, null);
            listening = null;
        }
    }
}
