/*
 * Robolectric tests of the Correct Spelling screen: speaking typed text in French through
 * TextToSpeech, dictating French through the speech recognizer, the toolbar's Up action and
 * releasing the engine on pause. Each test builds a fresh, fully set-up activity. Icon state is
 * told apart by the drawable resource each ImageView was created from, and analytics are captured
 * through the RecordingFirebaseAnalytics shadow. The static counter outlives the activity, so
 * tests that depend on it set it first.
 */
package com.app.speckspell.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.speckspell.Analytics.AnalyticsClassTest.RecordingFirebaseAnalytics;
import com.app.speckspell.R;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingFirebaseAnalytics.class)
public class TestingMainScreenActivityTest {

    /**
     * Kept so tests can drive lifecycle steps such as pause and resume after setup.
     */
    private ActivityController<TestingMainScreenActivity> controller;
    private TestingMainScreenActivity activity;
    private EditText etText;

    @Before
    public void open() {
        controller = Robolectric.buildActivity(TestingMainScreenActivity.class).setup();
        activity = controller.get();
        etText = activity.findViewById(R.id.et_text);
    }

    private void assertIcon(int viewId, int drawableId) {
        ImageView view = activity.findViewById(viewId);
        // Compares the resource id that the current drawable was inflated from, which is how the
        // enabled and disabled icons are told apart.
        assertEquals(drawableId, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    /** Taps the speaker and lets the engine report that it is ready, as a real engine does. */
    private ShadowTextToSpeech tapSpeaker() {
        activity.findViewById(R.id.iv_pronounce).performClick();
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Delivering success here lets the activity get past initialisation to speaking.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Test
    public void opensWithToolbarSubTitleAndBanner() {
        for (int id : new int[]{R.id.tv_speaker, R.id.iv_pro_left_wave, R.id.iv_pro_right_wave}) {
            assertNotNull(activity.findViewById(id));
        }
        Toolbar toolbar = activity.findViewById(R.id.c_toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Correct Spelling", ((TextView) activity.findViewById(R.id.tv_activity_name)).getText().toString());
        // The shadow records the screen name the activity sends to Firebase, which is its simple
        // class name.
        assertEquals("TestingMainScreenActivity", RecordingFirebaseAnalytics.screen);
        // The banner request starts during setup.
        assertTrue(((AdView) activity.findViewById(R.id.adView)).isLoading());
    }

    @Test
    public void speakerSpeaksTypedTextInFrench() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        // The static field survives between tests, so it is reset here; one successful tap moves
        // it from 0 to 1.
        TestingMainScreenActivity.counter = 0;
        etText.setText("Bonjour");
        ShadowTextToSpeech tts = tapSpeaker();
        assertIcon(R.id.iv_pronounce, R.drawable.ic_speaker_enabled);
        assertEquals(1, TestingMainScreenActivity.counter);
        // French voice data was made available above, so the engine switches to Locale.FRENCH and
        // speaks the box's text.
        assertEquals(Locale.FRENCH, tts.getCurrentLanguage());
        assertEquals("Bonjour", tts.getLastSpokenText());
        // Running the queued main-thread work lets the utterance's completion reset the icon.
        shadowOf(Looper.getMainLooper()).idle();
        assertIcon(R.id.iv_pronounce, R.drawable.ic_speaker_disabled);
    }

    @Test
    public void speakerBranches() {
        // Without French voice data nothing is spoken and the icon stays enabled.
        TestingMainScreenActivity.counter = 12;
        // Starting from 12, this tap also leaves the counter at 0, as checked below.
        assertNull(tapSpeaker().getLastSpokenText());
        shadowOf(Looper.getMainLooper()).idle();
        assertIcon(R.id.iv_pronounce, R.drawable.ic_speaker_enabled);
        assertEquals(0, TestingMainScreenActivity.counter);
        // An empty box speaks the prompt.
        ShadowTextToSpeech.addLanguageAvailability(Locale.FRENCH);
        // With French available, an empty box makes the activity speak this prompt instead.
        assertEquals("You haven't typed text", tapSpeaker().getLastSpokenText());
    }

    @Test
    public void nextTapShutsDownEngineAndDoneOffMainThreadResetsIcon() throws InterruptedException {
        ShadowTextToSpeech first = tapSpeaker();
        ShadowTextToSpeech second = tapSpeaker();
        // Each tap builds a new engine and shuts the previous one down, so at most one engine is
        // live at a time.
        assertTrue(first.isShutdown());
        assertFalse(second.isShutdown());
        // A real engine reports progress on one of its own threads; the icon changes on the
        // main thread only.
        Thread engineThread = new Thread(() -> second.getUtteranceProgressListener().onDone("UniqueID"));
        engineThread.start();
        engineThread.join();
        // Right after onDone the icon is unchanged, which shows the reset is posted to the main
        // thread rather than done on the engine's thread.
        assertIcon(R.id.iv_pronounce, R.drawable.ic_speaker_enabled);
        shadowOf(Looper.getMainLooper()).idle();
        assertIcon(R.id.iv_pronounce, R.drawable.ic_speaker_disabled);
    }

    @Test
    public void micDictatesFrenchIntoTheBox() {
        etText.setText("old");
        activity.findViewById(R.id.iv_mic).performClick();
        assertIcon(R.id.iv_mic, R.drawable.ic_mic_enabled);
        // Tapping the mic clears the box before the recognizer is asked for input.
        assertEquals("", etText.getText().toString());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        // The language, the offline preference and partial results are all requested through
        // extras.
        assertEquals("fr-FR", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertTrue(asked.intent.getBooleanExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, false));
        assertTrue(asked.intent.getBooleanExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, false));

        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("bonjour", "bon jour")));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        // Only the first candidate is used and it is added after a space: the cleared box plus
        // "bonjour" gives " bonjour", and "bon jour" is dropped.
        assertEquals(" bonjour", etText.getText().toString());
        assertIcon(R.id.iv_mic, R.drawable.ic_mic_disabled);
    }

    @Test
    public void cancelledDictationKeepsText() {
        activity.findViewById(R.id.iv_mic).performClick();
        etText.setText("mot");
        // A cancelled result with no data leaves the text typed after the tap untouched and still
        // resets the mic icon.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("mot", etText.getText().toString());
        assertIcon(R.id.iv_mic, R.drawable.ic_mic_disabled);
    }

    @Test
    public void noRecognizerShowsToastAndKeepsText() {
        // Makes starting an activity that nothing resolves throw, as on a device with no
        // recognizer.
        shadowOf(activity.getApplication()).checkActivities(true);
        etText.setText("mot");
        activity.findViewById(R.id.iv_mic).performClick();
        assertEquals("Opps! Your device doesn't support Speech to Text", ShadowToast.getTextOfLatestToast());
        assertEquals("mot", etText.getText().toString());
    }

    @Test
    public void upClosesScreen() {
        // The Up arrow arrives as android.R.id.home and finishes the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingStopsSpeechEngine() {
        ShadowTextToSpeech first = tapSpeaker();
        controller.pause();
        // Pausing both stops the current utterance and shuts the engine down.
        assertTrue(first.isStopped());
        assertTrue(first.isShutdown());
        controller.resume();
        // After resume the next tap builds a new engine, and pausing never finishes the screen.
        assertNotSame(first, tapSpeaker());
        assertFalse(activity.isFinishing());
    }
}
