package com.nornelor.hijabstylephotoeditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the reminder alarm that MenuActivity schedules and starts the notification.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The work goes to NotificationService, because the receiver lives only for this call.
        context.startService(new Intent(context, NotificationService.class));
    }
}
