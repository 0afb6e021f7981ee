/*
 * Robolectric tests of the launcher screen. One follows the first launch through the alarm it
 * schedules, the notification that alarm produces and a second launch that must not schedule
 * again; the other checks where the button navigates.
 */
package com.app.speckspell.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.app.speckspell.R;
import com.app.speckspell.Reciever.WeeklyNotificationReciever;
import com.app.speckspell.Utils.WeeklyNotificationPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives each test a fresh application, so the preferences start empty and the
     * first setup counts as a first run.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherStartsMainActivityAndSetsWeeklyReminderOnce() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Confirms that the manifest makes MainActivity the launcher entry point.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertTrue(new WeeklyNotificationPrefs(app).hGetNotificationState());
        assertTrue(new WeeklyNotificationPrefs(app).chkFirstRun());

        AlarmManager alarmManager = app.getSystemService(AlarmManager.class);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        assertEquals(WeeklyNotificationReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Firing delivers the saved broadcast to the receiver, and idling runs what it queued on
        // the main thread; id 3 is where the receiver posts its reminder.
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3));

        // The alarm is removed first, so any alarm seen after the second launch could only come
        // from a new scheduling.
        alarmManager.cancel(alarm.operation);
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void buttonOpensCorrectSpellingScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_correct_spelling).performClick();
        // The click is recorded rather than carried out, so the started intent is read back from
        // the shadow.
        assertEquals(TestingMainScreenActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
