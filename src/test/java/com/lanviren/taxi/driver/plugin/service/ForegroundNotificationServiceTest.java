/*
 * Runs ForegroundNotificationService through create, start, restart and destroy. Create alone must
 * put up a "Connecting…" foreground notification. The first start command replaces it with
 * notification id 1, built from the intent's title, text and icon extras. That notification must
 * be ongoing, posted on a registered status channel and open SignInStatusActivity. While the
 * service runs it holds a wake lock and is listed in the service manager's running list. A restart
 * with a null intent returns START_STICKY and keeps the same notification, and destroy releases
 * the lock and removes the service from the list.
 */
package com.lanviren.taxi.driver.plugin.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.lanviren.taxi.driver.view.SignInStatusActivity;

import es.com.yellow.taxi.barcelona.conductor.R;

import gg.Injector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import services.ServiceManager;

@RunWith(RobolectricTestRunner.class)
public class ForegroundNotificationServiceTest {

    @Test
    public void showsItsExtrasOngoingAndHoldsTheWakeLockWhileItRuns() {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ForegroundNotificationService.class)
                .putExtra("notificationTitle", "Taxi Driver")
                .putExtra("notificationText", "Online: waiting for offers")
                .putExtra("notificationIconId", R.drawable.ic_notification_normal);
        ServiceController<ForegroundNotificationService> controller =
                Robolectric.buildService(ForegroundNotificationService.class, intent).create();
        ForegroundNotificationService service = controller.get();
        Notification connecting = shadowOf(service).getLastForegroundNotification();
        assertEquals("Connecting…", connecting.extras.getString(Notification.EXTRA_TEXT));

        // Delivers the intent with flags 0 and start id 1.
        controller.startCommand(0, 1);
        // Runs work the start command posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Taxi Driver", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Online: waiting for offers", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.ic_notification_normal, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(ServiceManager.STATUS_CHANNEL, notification.getChannelId());
        // The channel must be registered with NotificationManager, since on Android 8 and later a
        // notification on a missing channel is not shown.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(ServiceManager.STATUS_CHANNEL));
        assertEquals(SignInStatusActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        // The latest wake lock created is read as the service's own.
        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        assertSame(service, Injector.get(app).getServiceManager().running.get(0));

        // The system restarts a sticky service with a null intent; that call must not fail or
        // replace the notification.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 2));
        assertSame(notification, shadowOf(service).getLastForegroundNotification());

        controller.destroy();

        // Destroy must release the wake lock taken at start.
        assertFalse(wakeLock.isHeld());
        assertTrue(Injector.get(app).getServiceManager().running.isEmpty());
    }
}
