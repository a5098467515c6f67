/*
 * Setup screen for the timed mode, and the store for its JSON files. The user picks minutes and
 * difficulty; Start writes a new Stats file for the current language slot and deletes the saved
 * board so TimedGame generates a new one, while Resume simply reopens TimedGame on what is stored.
 * Stats and Records are kept as Gson JSON in the app's files directory, one file each per slot,
 * where the slot is the language resource id. The resume button is shown only when a Stats file
 * can be read.
 */
package com.zalrivio.wordie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.game.Config;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public class TimedSetup extends AppCompatActivity {
    /**
     * Shared with TimedScores; the entries are parsed as integers into Stats.difficulty and
     * matched back as strings when records are filtered.
     */
    public static final String[] difficulties = new String[] { "45", "60", "80", "100", "125" };

    // add banner ad
    public com.google.android.gms.ads.AdView adView = null;

    @Override
    public void onResume() {
        super.onResume();

        // create the ad
        try {
            if (Config.enabled) {
                adView = new com.google.android.gms.ads.AdView(TimedSetup.this);

                adView.setAdSize(com.google.android.gms.ads.AdSize.g);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
                adView.setPadding(0, 5, 0, 0);
                adView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout layout = findViewById(R.id.layoutMain);
                layout.addView(adView);
                // Create an ad request.
                com.google.android.gms.ads.AdRequest adRequest =
                        new com.google.android.gms.ads.AdRequest.Builder()
                                .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {   // just in case ads cause an exception.
            e.printStackTrace();
        }

        // see if a Stats level already exists.  And set resume button enabled if it exists.
        TimedSetup.Stats stats = TimedSetup.loadStats(TimedSetup.this, Settings.loadSettings(this).language.resId);
        // onResume only shows the button; hiding it when no stats exist happens once, in onCreate.
        if(stats != null)
        {
            Button resumeBtn = findViewById(R.id.btnResume);
            resumeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One timed session: the chosen minutes and difficulty, play-time bookkeeping in milliseconds
     * (startTime 0 means the clock is stopped, accumulated is banked time) and the found count
     * with its derived scorePercent.
     */
    public static class Stats {
        public int minutes = 0;
        public int difficulty = 0;
        public long startTime = 0;
        public long accumulated = 0;
        public double scorePercent = 0;
        public int found = 0;
        public Stats(int minutes, int difficulty) {
            this.minutes = minutes;
            this.difficulty = difficulty;
        }
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("timed_stats{");
            sb.append("minutes=").append(minutes);
            sb.append(", difficulty=").append(difficulty);
            sb.append(", start=").append(startTime);
            sb.append(", accomulated=").append(accumulated);
            sb.append(", score=").append(scorePercent);
            sb.append(", found=").append(found);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * One completed high-score entry; TimedScores shows minutes as a time, score rounded, and
     * completionTime as epoch milliseconds turned into a date.
     */
    public static class Record {
        public int minutes = 0;
        public int difficulty = 0;
        public double score = 0;
        public long completionTime = 0;
        public Record(int minutes, int difficulty, double score, long completionTime) {
            this.minutes = minutes;
            this.difficulty = difficulty;
            this.score = score;
            this.completionTime = completionTime;
            System.out.println("minutes:"+minutes+" difficulty:"+difficulty+"   score:"+score+"   completion_time:"+completionTime);
        }
        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("timed_record{");
            sb.append("minutes=").append(minutes);
            sb.append(", difficulty='").append(difficulty).append('\'');
            sb.append(", score=").append(score);
            sb.append(", completion_time=").append(completionTime);
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * entries starts empty and best starts null, so a Records built for a missing file lists
     * nothing and leaves the scores spinner on its default.
     */
    public static class Records {
        public Vector<Record> entries = new Vector<Record>();
        public Record best = null;
    }

    /**
     * @param context the activity inst
     * @return the current stats
     */
    public static Stats loadStats(Context context,  int slot) {
        // Returns null when the file is missing, cannot be read or parses to nothing, because the
        // exception is caught here; callers treat null as "no timed game to resume".
        Stats stats = null;
        try {
            File file = new File(context.getFilesDir() + "/timedstats"+slot+".json");
            FileInputStream is = new FileInputStream(file);
            int size = (int) file.length();
            // The buffer is sized from file.length() and filled by one read call, then decoded
            // with the platform's default charset.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            stats = new Gson().fromJson(json, Stats.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stats;
    }

    /**
     * Unlike loadStats this never returns null: a missing, empty or unparsable file gives an empty
     * Records, which TimedScores relies on.
     */
    public static Records loadRecords(Context context, int slot) {
        Records saved = null;
        try {
            File file = new File(context.getFilesDir() + "/timedrecords"+slot+".json");
            FileInputStream is = new FileInputStream(file);
            int size = (int) file.length();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            saved = new Gson().fromJson(json, Records.class);
            if (saved == null) {
                saved = new Records();
            }
        } catch (Exception e) {
            e.printStackTrace();
            saved = new Records();
        }
        return saved;
    }
    /**
     * Overwrites the slot's whole stats file with the new JSON; a failed write is only printed, so
     * the caller cannot tell.
     */
    public static void saveStats(Context context, Stats stats, int slot) {
        try {
            String json = new Gson().toJson(stats);
            FileOutputStream os = new FileOutputStream(context.getFilesDir() + "/timedstats"+slot+".json");
            os.write(json.getBytes());
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds n to the running found count and sets scorePercent to found per minute times 100, e.g.
     * found 0, n 12 and 10 minutes give found 12 and 120.0; with minutes 0 the double division
     * gives Infinity, or NaN when found is also 0, rather than an exception.
     */
    public static void recordFound(Context context, Stats stats, int n, int slot) {
        stats.found += n;
        stats.scorePercent = stats.found * 100.0 / stats.minutes;
        saveStats(context, stats, slot);
    }

    public final void hideAds() {
        if (adView != null) {
            LinearLayout layout = findViewById(R.id.layoutMain);
            layout.removeView(adView);
            adView.a();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timed_setup);
        setTitle(R.string.title_timed_setup);
        // Minute choices are strings like the difficulties and are parsed with Integer.parseInt
        // when Start is pressed.
        final String[] minutes = new String[] { "5", "10", "15", "30" };
        final Spinner minutesSpinner = findViewById(R.id.spnMin);
        ArrayAdapter<String> minAdapter =  new ArrayAdapter<String>(this, R.layout.spinner_item, minutes);
        minAdapter.setDropDownViewResource(R.layout.spinner_dropdown_items);
        minutesSpinner.setAdapter(minAdapter);
        final Spinner difficulty = findViewById(R.id.spnDifficulty);
        ArrayAdapter<String> diffAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, difficulties);
        diffAdapter.setDropDownViewResource(R.layout.spinner_dropdown_items);
        difficulty.setAdapter(diffAdapter);

        // start Button onClick handler
        Button startBtn = findViewById(R.id.btnStart);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimedSetup.this, TimedGame.class);
                // Both values come from the spinners' selected positions, indexed back into their
                // string arrays, e.g. positions 1 and 2 give 10 minutes at difficulty 80.
                Stats stats = new Stats(Integer.parseInt(minutes[minutesSpinner.getSelectedItemPosition()]), Integer.parseInt(difficulties[difficulty.getSelectedItemPosition()]));
                System.out.println("start:"+stats);
                int slot = Settings.loadSettings(TimedSetup.this).language.resId;
                // The new stats replace any previous session for this language, including its
                // accumulated time and found count.
                saveStats(TimedSetup.this, stats, slot);

                // override any saved timed_game with a new game.
                TimedGame.deleteSaveFile(TimedSetup.this, Settings.loadSettings(TimedSetup.this));

                // start timed game.
                startActivity(intent);
            }
        });


        // hide the resume button if no Stats level exists yet.
        TimedSetup.Stats stats = TimedSetup.loadStats(TimedSetup.this, Settings.loadSettings(this).language.resId);
        // Without a readable stats file there is nothing to resume, so the button is hidden;
        // onResume shows it again once a file exists.
        if(stats == null)
        {
            Button resumeBtn = findViewById(R.id.btnResume);
            resumeBtn.setVisibility(View.INVISIBLE);
        }

        // start resume Button onClick handler
        Button resumeBtn = findViewById(R.id.btnResume);
        // Resume passes nothing in the intent; TimedGame restores everything from the stats file
        // and its own save file.
        resumeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimedSetup.this, TimedGame.class);

                //continue timed game.
                startActivity(intent);
            }
        });

        /** Implement the score button behaviour */
        Button scoreBtn = findViewById(R.id.btnScores);
        // Opens the high-score list; that screen's back key leads back here by starting a new
        // TimedSetup.
        scoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TimedSetup.this, TimedScores.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideAds();
    }

    /**
     * The banner added in onResume is removed here, so the next onResume can add a new one without
     * duplicates.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideAds();
    }
}
