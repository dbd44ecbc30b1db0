package services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import es.com.yellow.taxi.barcelona.conductor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops the app's foreground services and knows which of them run. Made when the app
 * starts, it creates the notification channel those services post to.
 */
public final class ServiceManager {

    public static final String STATUS_CHANNEL = "channel_status_change";

    public final List<Service> running = new ArrayList<>();

    private final Context context;

    public ServiceManager(Context context) {
        this.context = context;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(STATUS_CHANNEL,
                    context.getString(R.string.Notification_Channel_Status), NotificationManager.IMPORTANCE_LOW);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public void start(Intent intent) {
        ContextCompat.startForegroundService(context, intent);
    }

    public void stop(Class<? extends Service> type) {
        context.stopService(new Intent(context, type));
    }

    public void register(Service service) {
        running.add(service);
    }

    public void unregister(Service service) {
        running.remove(service);
    }
}
