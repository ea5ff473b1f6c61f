/*
 * Checks the menu's reminder from end to end. Opening the menu must schedule an elapsed-realtime
 * wakeup alarm that fires one day from now and repeats every three days. Firing the alarm's
 * PendingIntent must start NotificationService. The test runs that service on the same intent,
 * then reads notification 0 for its title, text and the MenuActivity it opens.
 */
package com.nornelor.hijabstylephotoeditor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Test
    public void menuSchedulesTheReminderWhichNotifiesAndOpensTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The time is read before the menu opens. The exact trigger check below holds only if the
        // clock stays still until the alarm is scheduled.
        long now = SystemClock.elapsedRealtime();
        LaunchAndMenuTest.openMenu();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(now + AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs());
        assertEquals(3 * AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarm.operation.send();
        // Idling delivers what send() posted, so the service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        // onHandleIntent is called directly on the created service, with the intent the alarm
        // started.
        Robolectric.buildService(NotificationService.class, start).create().get().onHandleIntent(start);

        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("We miss you :)", reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MenuActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
