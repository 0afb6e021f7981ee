/*
 * Stores a database version and a user counter as ints in a private preferences file, plus an
 * in-memory purchase flag. The Context is kept in a static field set by the constructor, so the
 * static methods need an instance to have been constructed first.
 */
package com.app.speckspell.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsSharedPref {
    public static final String PREFS_NAME = "learnIslam";
    public static final String PREFS_KEY = "DBVersion";
    private static Context context;
    public static final String USER_COUNTER = "user_counter";
    /**
     * Held only in memory; it is not written to preferences and starts false on each new instance.
     */
    private boolean isPurchased;

    public SettingsSharedPref(Context context) {
        this.context=context;
    }

    public static void setDbVersion(int versionCode)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFS_KEY, versionCode);
        editor.commit();
    }

    public static int chkDbVersion()
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when no version has been stored yet.
        return settings.getInt(PREFS_KEY,0);
    }


    public boolean isPurchased() {
        return isPurchased;
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public void setUserCounter(int counter)
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(USER_COUNTER, counter);
        editor.commit();
    }

    public int getUserCounter()
    {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 1 when no counter has been stored yet.
        return settings.getInt(USER_COUNTER,1);
    }





}
