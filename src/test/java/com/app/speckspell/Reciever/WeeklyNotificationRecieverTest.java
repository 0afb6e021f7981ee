/*
 * Calls WeeklyNotificationReciever.onReceive directly and inspects what NotificationManager
 * received: the reminder's text, icon and tap target, the ActiveLock flag it toggles, and the off
 * switch.
 */
package com.app.speckspell.Reciever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.app.speckspell.Activities.MainActivity;
import com.app.speckspell.R;
import com.app.speckspell.Utils.WeeklyNotificationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WeeklyNotificationRecieverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh application, so the shadow starts with no notifications.
     */
    private final ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

    @Test
    public void postsReminderOpeningMainActivityAndFlipsLock() {
        new WeeklyNotificationReciever().onReceive(app, new Intent());
        // The reminder is posted under id 3.
        Notification notification = notifications.getNotification(3);
        assertEquals("Correct Spelling", shadowOf(notification).getContentTitle());
        assertEquals("Click here to correct your spelling mistake by using Correct Spelling App.",
                shadowOf(notification).getContentText());
        assertEquals(R.drawable.app_icon, notification.getSmallIcon().getResId());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        // The content intent can carry several saved intents, and the test takes the last one as
        // the one that opens MainActivity.
        Intent main = opened[opened.length - 1];
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Each reception toggles the lock: starting from the default "1", the first call leaves
        // "2" and the second call returns it to "1".
        assertEquals("2", new WeeklyNotificationPrefs(app).Check_ActiveLock());

        new WeeklyNotificationReciever().onReceive(app, new Intent());
        assertEquals("1", new WeeklyNotificationPrefs(app).Check_ActiveLock());
    }

    @Test
    public void postsNothingWhenStateIsOff() {
        // With the state switched off, onReceive posts nothing at all.
        new WeeklyNotificationPrefs(app).hSetNotificationState(false);
        new WeeklyNotificationReciever().onReceive(app, new Intent());
        assertEquals(0, notifications.size());
    }
}
