/*
 * Checks the defaults of WeeklyNotificationPrefs and SettingsSharedPref, then checks that values
 * written through one instance are read back by a new one, so they live in SharedPreferences
 * rather than in fields.
 */
package com.app.speckspell.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationPrefsDefaultsAndStore() {
        WeeklyNotificationPrefs prefs = new WeeklyNotificationPrefs(app);
        assertTrue(prefs.hGetNotificationState());
        assertFalse(prefs.getLanguage());
        assertFalse(prefs.chkFirstRun());
        // ActiveLock is kept as a string and defaults to "1".
        assertEquals("1", prefs.Check_ActiveLock());

        prefs.hSetNotificationState(false);
        prefs.setLanguage(true);
        prefs.set_ActiveLock("2");
        // Reads the backing file directly to pin down the file name and the keys the prefs use.
        SharedPreferences file = app.getSharedPreferences("NOTIFICATION", Context.MODE_PRIVATE);
        assertFalse(file.getBoolean("weekly_notification_state", true));
        assertFalse(file.getBoolean("weekly_Notification_state_check", true));
        WeeklyNotificationPrefs again = new WeeklyNotificationPrefs(app);
        assertFalse(again.hGetNotificationState());
        assertTrue(again.getLanguage());
        // chkFirstRun reads true once these values have been written.
        assertTrue(again.chkFirstRun());
        assertEquals("2", again.Check_ActiveLock());
    }

    @Test
    public void appSettingsDefaultsAndStore() {
        SettingsSharedPref settings = new SettingsSharedPref(app);
        // The db version is class-level and defaults to 0; the user counter starts at 1.
        assertEquals(0, SettingsSharedPref.chkDbVersion());
        assertEquals(1, settings.getUserCounter());

        SettingsSharedPref.setDbVersion(4);
        settings.setUserCounter(7);
        settings.setPurchased(true);
        SettingsSharedPref again = new SettingsSharedPref(app);
        // A fresh instance re-reads storage, so both the static db version and the counter come
        // back as written.
        assertEquals(4, SettingsSharedPref.chkDbVersion());
        assertEquals(7, again.getUserCounter());
        assertFalse(again.isPurchased());
    }
}
