/*
 * Posts a reminder notification when its broadcast arrives, unless the stored weekly notification
 * state is false. The notification opens MainActivity on a rebuilt back stack. Each post flips the
 * ActiveLock preference between "1" and "2", and both branches choose the same text.
 */
package com.app.speckspell.Reciever;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.app.speckspell.Activities.MainActivity;
import com.app.speckspell.R;
import com.app.speckspell.Utils.WeeklyNotificationPrefs;

public class WeeklyNotificationReciever extends BroadcastReceiver{
    WeeklyNotificationPrefs weeklyNotificationPrefs;
    String text;
    @Override
    public void onReceive(Context context, Intent intent) {
        weeklyNotificationPrefs = new WeeklyNotificationPrefs(context);
        // The state defaults to true, so notifications post until the user turns them off.
        if(weeklyNotificationPrefs.hGetNotificationState())
        {
            generateNotification(context);
        }

    }

    private void generateNotification(Context context)
    {
        Intent myIntent = new Intent(context, MainActivity.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same request code is reused for the stack builder's PendingIntent below.
        int requestID = 2;
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                requestID, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_icon);


        // A stored "1" becomes "2" and a "2" becomes "1"; any other stored value leaves text
        // unchanged.
        if (new WeeklyNotificationPrefs(context).Check_ActiveLock().equals("1")) {
             text = "Click here to correct your spelling mistake by using Correct Spelling App.";
            new WeeklyNotificationPrefs(context).set_ActiveLock("2");


        } else if (new WeeklyNotificationPrefs(context).Check_ActiveLock().equals("2")) {
             text = "Click here to correct your spelling mistake by using Correct Spelling App.";
            new WeeklyNotificationPrefs(context).set_ActiveLock("1");
        }
        // Vibration waits 1000 ms and then vibrates for 1000 ms; the LED is on for 3000 ms and off
        // for 3000 ms.
        NotificationCompat.Builder notifiBuilder = new NotificationCompat.Builder(context)
                .setLargeIcon(icon)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getResources().getString(R.string.app_name))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1000, 1000})
                .setLights(Color.RED, 3000, 3000)
                .setAutoCancel(true);

        // Adds MainActivity's parent activities declared in the manifest ahead of MainActivity
        // itself, so Back from the opened screen goes up through them.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(myIntent);

        notifiBuilder.setContentIntent(pendingIntent);
        // Each setContentIntent replaces the previous one, so only this stack PendingIntent is
        // used when the notification is tapped.
        notifiBuilder.setContentIntent(stackBuilder.getPendingIntent(requestID, PendingIntent.FLAG_UPDATE_CURRENT));
        // The fixed ID 3 makes each new notification replace any earlier one still showing.
        notificationManager.notify(3, notifiBuilder.build());
    }
}
