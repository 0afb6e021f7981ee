/*
 * Reads and writes notification settings in the private NOTIFICATION preferences file, using one
 * editor created in the constructor and reused by every setter.
 */
package com.app.speckspell.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class WeeklyNotificationPrefs {
    public static final String PREF_NAME = "NOTIFICATION";
    public static final String NOTIFICATION_STATE = "weekly_notification_state";
    public static final String NOTIFICATION_STATE_CHECK = "weekly_Notification_state_check";
    public static final String LANGUAGE_SELECTION = "language";
    public static final String Check_Active_Lock="CheckActiveLock";

    Context hContext;
    SharedPreferences hNotificationPrefs;

    SharedPreferences.Editor hEditor;

    public WeeklyNotificationPrefs(Context hContext) {
        this.hContext = hContext;
        hNotificationPrefs = hContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        hEditor = hNotificationPrefs.edit();
        hEditor.apply();
    }

    public boolean hGetNotificationState() {
        // Defaults to true when the state has never been set.
        return hNotificationPrefs.getBoolean(NOTIFICATION_STATE, true);
    }


    public void hSetNotificationState(boolean notistate) {
        hEditor.putBoolean(NOTIFICATION_STATE_CHECK, notistate);
        // Both keys receive the same value.
        hEditor.putBoolean(NOTIFICATION_STATE, notistate);

        hEditor.apply();
    }

    public boolean getLanguage() {
        return hNotificationPrefs.getBoolean(LANGUAGE_SELECTION, false);
    }


    public void setLanguage(boolean language) {
        hEditor.putBoolean(LANGUAGE_SELECTION, language);
        hEditor.apply();
    }


    public boolean chkFirstRun() {

        // True once the state key has been stored, whatever its value.
        return hNotificationPrefs.contains(NOTIFICATION_STATE);

    }

    public String Check_ActiveLock() {
        // Defaults to "1", so the receiver's first notification takes the "1" branch and stores
        // "2".
        return hNotificationPrefs.getString(Check_Active_Lock, "1");
    }

    public void set_ActiveLock(String checkActiveLock) {
        hEditor.putString(Check_Active_Lock, checkActiveLock);
        // commit writes synchronously, unlike the apply used by the other setters.
        hEditor.commit();
    }

}
