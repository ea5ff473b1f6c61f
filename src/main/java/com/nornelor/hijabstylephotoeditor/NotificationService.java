/*
 * Posts a reminder notification with the default notification sound, and tapping it opens
 * MenuActivity. The IntentService runs onHandleIntent on its worker thread and ignores what the
 * incoming intent carries.
 */
package com.nornelor.hijabstylephotoeditor;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;

public class NotificationService extends IntentService {

    /**
     * The system creates the service through this no-argument constructor.
     */
    public NotificationService(){
        super("Notification Service");
    }

    public  NotificationService(String name){
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Intent nIntent = new Intent(this, MenuActivity.class);
        // The request code is the current time cut to an int, so successive notifications get
        // distinct PendingIntents.
        PendingIntent iClick = PendingIntent.getActivity(this, (int)
                System.currentTimeMillis(), nIntent, 0);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Notification notification = new Notification.Builder(this)
                .setAutoCancel(true)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("We miss you :)")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(iClick)
                .setSound(alarmSound)
                .build();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // Uses the fixed id 0, so a new reminder replaces one still showing.
        manager.notify(0, notification);
    }
}
