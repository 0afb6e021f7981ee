/*
 * onCreate does two independent jobs: it wires the single button to start
 * TestingMainScreenActivity, and it uses WeeklyNotificationPrefs as a stored once-only guard
 * around scheduling a repeating broadcast to WeeklyNotificationReciever.
 */
package com.app.speckspell.Activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.app.speckspell.R;
import com.app.speckspell.Reciever.WeeklyNotificationReciever;
import com.app.speckspell.Utils.WeeklyNotificationPrefs;

/**
 * Launcher screen. Opens the Correct Spelling screen, and on the first run turns the weekly
 * reminder on and sets its alarm.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_correct_spelling).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TestingMainScreenActivity.class));
            }
        });

        WeeklyNotificationPrefs weeklyNotificationPrefs = new WeeklyNotificationPrefs(this);
        // chkFirstRun reads false on a fresh install, and the tests show it reads true once this
        // block has run, so later launches never schedule the alarm again.
        if (!weeklyNotificationPrefs.chkFirstRun()) {
            weeklyNotificationPrefs.hSetNotificationState(true);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, WeeklyNotificationReciever.class), 0);
            // 7 × 86,400,000 ms = 604,800,000 ms, used both as the delay to the first firing and
            // as the repeat interval, so nothing fires on the day of install.
            long week = AlarmManager.INTERVAL_DAY * 7;
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + week,
                    week, pendingIntent);
        }
    }
}
