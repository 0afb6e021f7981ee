/*
 * Replaces FirebaseAnalytics with a recording shadow and checks that AnalyticsClass turns an id
 * and a name into one event carrying a single value parameter.
 */
package com.app.speckspell.Analytics;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AnalyticsClassTest.RecordingFirebaseAnalytics.class)
public class AnalyticsClassTest {

    /** Records what reaches Firebase, which gives nothing back to observe here. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingFirebaseAnalytics {
        /**
         * These are static so that any test installing this shadow, including the screen tests,
         * can read the last call; each call overwrites the one before it.
         */
        public static String event, screen;
        public static Bundle params;

        @Implementation
        protected void logEvent(String name, Bundle bundle) {
            event = name;
            params = bundle;
        }

        @Implementation
        protected void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
            // Only the screen name is kept; the activity and the class override are ignored.
            screen = screenName;
        }
    }

    @Test
    public void sendsEventNamedByIdWithNameAsValue() {
        new AnalyticsClass(RuntimeEnvironment.getApplication()).sendEventAnalytics("speak_tap", "Speaker");
        assertEquals("speak_tap", RecordingFirebaseAnalytics.event);
        // There is exactly one entry: the name is stored under the key "value", and the id becomes
        // the event name.
        assertEquals(1, RecordingFirebaseAnalytics.params.size());
        assertEquals("Speaker", RecordingFirebaseAnalytics.params.getString("value"));
    }
}
