/*
 * Wraps the FirebaseAnalytics instance for the given context to log events whose single "value"
 * parameter carries the name, and to record the current screen name.
 */
package com.app.speckspell.Analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsClass {

    FirebaseAnalytics firebaseAnalytics;

    public AnalyticsClass(Context applicationContext) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(applicationContext);
    }

    public void sendEventAnalytics(String id, String name) {
        Bundle bundle = new Bundle();
        bundle.putString("value", name);
        firebaseAnalytics.logEvent(id, bundle);

    }

    public void sendScreenAnalytics(Activity activity, String name) {
        // A null class override lets Firebase report the activity's own class.
        firebaseAnalytics.setCurrentScreen(activity, name, null);
    }
}
