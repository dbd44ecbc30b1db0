package com.lanviren.taxi.driver.plugin.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.lanviren.core.log.Logger;

import es.com.yellow.taxi.barcelona.conductor.R;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import gg.Injector;

import hd.ServiceRunnable;

import m0.LoggerFactory;

import nf.ServiceState;

import services.ServiceManager;

import wi.ContentIntentFactory;

import ye.Utils;

/**
 * Used for running the app in the foreground to express to the framework that the app should not be killed under low memory conditions
 * and should respond quickly to user inputs.
 * The app indicates this to the framework by using a service class marked as running in the foreground.
 * A foreground service must display a status bar icon in the Notification area.
 * This icon is usually a notification saying that the app is running an ongoing task, and gives the user the ability to visibly manage the foreground service and bring the app to the foreground.
 */
public class ForegroundNotificationService extends Service {

    public static final Logger LOG = LoggerFactory.getLogger(ForegroundNotificationService.class);

    /**
     * Set to this object in every onCreate.
     */
    public static ForegroundNotificationService instance;

    public PowerManager.WakeLock wakeLock;
    public Intent contentIntent;

    @Override
    public void onCreate() {
        super.onCreate();
        LOG.info("ForegroundNotificationService onCreate");
        instance = this;


        // From API 26 a service started into the foreground must call startForeground promptly. A
        // placeholder "connecting" notification is therefore posted here before any start intent
        // is handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Ongoing notification showing the app name and a "connecting" text
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ServiceManager.STATUS_CHANNEL);

            contentIntent = Utils.orElseGet(contentIntent, new ContentIntentFactory(this, 1));

            builder.setSmallIcon(R.drawable.ic_notification_normal);
            builder.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()).toString());
            builder.setContentText(getResources().getString(R.string.Launcher_Connecting));
            // Android 12 and later reject PendingIntents created without a mutability flag.
            builder.setContentIntent(PendingIntent.getActivity(this, -1, contentIntent, PendingIntent.FLAG_IMMUTABLE));
            builder.setWhen(System.currentTimeMillis());
            builder.setSound(null);
            builder.setDefaults(0);
            builder.setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // onStartCommand uses the same id 1, so a later start intent replaces this placeholder
            // instead of adding a second notification.
            startForeground(1, builder.build());
        }

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            ServiceState.subject.onComplete();
        }

        new Handler(Looper.getMainLooper()).post(new ServiceRunnable(16, this));

        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        // A partial wake lock keeps the CPU running with the screen off. It is taken without a
        // timeout and released only in onDestroy.
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, ForegroundNotificationService.class.getName());
        wakeLock.acquire();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling after release keeps a second release of the same lock from being attempted,
        // which would throw for an unheld reference-counted lock.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }

        Injector injector = Injector.get(this);

        injector.getServiceManager().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it recreates a sticky service. In that case no new
        // notification is built here.
        if (intent != null) {
            LOG.info("ForegroundNotificationService onStartCommand");
            String title = intent.getStringExtra("notificationTitle");
            String text = intent.getStringExtra("notificationText");
            // Defaults to -1 when the extra is absent, and that value is set directly as the
            // notification icon.
            int iconId = intent.getIntExtra("notificationIconId", -1);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, ServiceManager.STATUS_CHANNEL);

            contentIntent = Utils.orElseGet(contentIntent, new ContentIntentFactory(this,0));

            builder.setSmallIcon(iconId);
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setContentIntent(PendingIntent.getActivity(this, -1, contentIntent, PendingIntent.FLAG_IMMUTABLE));
            builder.setWhen(System.currentTimeMillis());
            builder.setSound(null);
            builder.setDefaults(0);
            builder.setOngoing(true);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.setCategory(Notification.CATEGORY_NAVIGATION);
            }

            startForeground(1, builder.build());
            LOG.info("ForegroundNotificationService started");
        } else {
            LOG.w("ForegroundNotificationService onStartCommand with null intent. Probably app service was restarted by system.");
        }

        // Asks the system to recreate the service after it is killed; the null intent from that
        // restart is handled in the branch above.
        return START_STICKY;
    }
}
