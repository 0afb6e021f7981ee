/*
 * Lets the user type or dictate text and hear it read aloud in French, with a banner ad at the
 * bottom. Each speaker tap rebuilds the TextToSpeech engine. Once onInit reports success, it sets
 * French, calls speakOut and registers the listener whose onDone restores the speaker icon. The
 * mic tap launches the speech recognizer for fr-FR, and onActivityResult puts the first result
 * into the text field and restores the mic icon. onPause stops and shuts down the current engine,
 * so the next tap builds a fresh one.
 */
package com.app.speckspell.Activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.speckspell.Analytics.AnalyticsClass;
import com.app.speckspell.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class TestingMainScreenActivity extends AppCompatActivity implements SpellCheckerSession.SpellCheckerSessionListener {

    EditText etText;
    TextToSpeech tts;
    TextView tvSpeaker;
    ImageView ivPronounce, ivLeftWave, ivRightWave, ivMic;
    /**
     * Request code passed to startActivityForResult; onActivityResult only handles results that
     * carry this value.
     */
    protected static final int RESULT_SPEECH = 1;

    /**
     * Static, so it is shared by every instance of this activity within the same process.
     */
    public static int counter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_main_screen);
        Toolbar toolbar = findViewById(R.id.c_toolbar);
        setSupportActionBar(toolbar);
        TextView tvSubTitle = findViewById(R.id.tv_activity_name);
        tvSubTitle.setText("Correct Spelling");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        etText = findViewById(R.id.et_text);
        tvSpeaker = findViewById(R.id.tv_speaker);

        ivPronounce = findViewById(R.id.iv_pronounce);
        ivLeftWave = findViewById(R.id.iv_pro_left_wave);
        ivRightWave = findViewById(R.id.iv_pro_right_wave);


        AnalyticsClass analyticsClass = new AnalyticsClass(this);
        analyticsClass.sendScreenAnalytics(this, "TestingMainScreenActivity");

        ivPronounce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The speaker icon stays enabled until the engine reports the utterance done.
                ivPronounce.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_enabled));
                // Read at tap time and captured as final, so onInit, which runs later, speaks what
                // the field held when tapped.
                final String text = etText.getText().toString();
                // Cycles 1, 2, …, 12, then back to 0: from 12 it resets, otherwise it increments,
                // so after 13 taps it returns to its starting value.
                if (counter == 12) {
                    counter = 0;
                } else {
                    counter++;
                }
                // Each tap shuts down the previous engine, builds a new one and replaces the field.
                // Speaking starts only from onInit, once the engine reports it is ready.
                if (tts != null) {
                    tts.shutdown();
                }
                tts = new TextToSpeech(TestingMainScreenActivity.this, new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // setLanguage reports whether the engine can use French; missing voice
                            // data or no support means nothing is spoken, only logged.
                            int result = tts.setLanguage(
                                    Locale.FRENCH);

                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("error", "This Language is not supported");
                            } else {
                                speakOut(text);
                            }
                            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                                @Override
                                public void onStart(String utteranceId) {

                                }

                                @Override
                                public void onDone(String utteranceId) {
                                    // This is the only place the speaker icon is switched back to
                                    // disabled. The engine calls this on its own thread, so the
                                    // view is changed on the main thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivPronounce.setImageDrawable(getResources().getDrawable(R.drawable.ic_speaker_disabled));
                                        }
                                    });
                                }

                                @Override
                                public void onError(String utteranceId) {

                                }
                            });
                        } else {
                            Log.e("error", "Initilization Failed!");
                        }

                    }
                });

            }
        });

        ivMic = findViewById(R.id.iv_mic);
        ivMic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mic icon shows enabled while the recognizer is open; onActivityResult resets
                // it whatever the outcome.
                ivMic.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_enabled));
                promptSpeechInput();
            }
        });


        showBanner();


    }


    /**
     * Showing google speech input dialog
     */
    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        // Language and language preference are both fr-FR, matching the French voice used for
        // playback.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "fr-FR");
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "fr-FR");
        intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, "fr-FR");
        intent.putExtra(RecognizerIntent.EXTRA_PREFER_OFFLINE, true);

        try {
            startActivityForResult(intent, RESULT_SPEECH);
            // Cleared only after the recognizer launched; if no activity handles the intent, the
            // exception skips this and the typed text is kept.
            etText.setText("");

        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    "Opps! Your device doesn't support Speech to Text",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case RESULT_SPEECH: {
                // A cancelled or failed recognition gives a non-OK code or null data; the field
                // then stays empty, since it was cleared on launch.
                if (resultCode == RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The first entry is the recognizer's best match; it is stored with a leading
                    // space.
                    etText.setText(" " + result.get(0));
                }
                // Runs for success, cancel and failure alike, so the mic icon does not stay
                // enabled after the recognizer closes.
                ivMic.setImageDrawable(getResources().getDrawable(R.drawable.ic_mic_disabled));
                break;
            }

        }
    }

    @Override
    public void onGetSuggestions(SuggestionsInfo[] results) {

    }

    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] results) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar up arrow closes this screen.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        // Stops any speech in progress and releases the engine when the screen leaves the
        // foreground; tts still points at the shut-down engine, which the next speaker tap shuts
        // down again before replacing it.
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onPause();
    }

    /**
     * This method is for showing banner
     */
    private void showBanner() {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice(getString(R.string.admob_banner_id)).build();
        mAdView.loadAd(adRequest);

    }

    private void speakOut(String text) {

        // The legacy speak overload takes its params as a map; an utterance ID is needed for
        // UtteranceProgressListener callbacks such as onDone. Every call uses the same ID.
        HashMap<String, String> params = new HashMap<>();
        params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "UniqueID");
        // Empty input speaks a fixed prompt instead of nothing, so the user still hears audio.
        // QUEUE_FLUSH drops anything still queued.
        if (text.length() == 0) {
            tts.speak("You haven't typed text", TextToSpeech.QUEUE_FLUSH, params);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
        }
    }

}
