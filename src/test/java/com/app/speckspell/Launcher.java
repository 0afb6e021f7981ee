/*
 * A depth-first walk of the started activity's view tree produces the printed lines, so the output
 * follows the layout's child order.
 */
package com.app.speckspell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host: resolves the
 * manifest's launcher activity, starts it and prints the texts that its screen shows.
 * Not a test (its name keeps it out of the suite): the README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Loads the resolved class by name; asSubclass throws ClassCastException if the launcher
        // entry is not an Activity.
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume, so the layout is inflated before it is printed.
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        System.out.println("Started " + main.getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Buttons and EditTexts extend TextView, so they print here too; ViewGroups recurse, and
        // other leaves such as ImageViews print nothing.
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
