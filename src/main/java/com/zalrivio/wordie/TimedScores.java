/*
 * Shows the timed-mode high scores for the current language. The records file is loaded once in
 * onCreate; choosing a difficulty in the spinner filters those records, sorts them with
 * ScoreComparator and shows them in a three-column grid (time, score, date) below a header row.
 * The spinner starts on the difficulty of the stored best record when there is one, and the back
 * key opens TimedSetup.
 */
package com.zalrivio.wordie;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.Config;
import app.game.ScoreComparator;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Vector;

public class TimedScores extends AppCompatActivity {

    // add banner ad
    public com.google.android.gms.ads.AdView adView = null;

    /**
     * Assigned in onCreate from loadRecords, which returns an empty Records rather than null, so
     * the selection listener can read entries without a null check.
     */
    public TimedSetup.Records savedRecords;

    @Override
    public void onResume() {
        super.onResume();

        // create the ad
        try {
            if (Config.enabled) {
                adView = new com.google.android.gms.ads.AdView(TimedScores.this);

                adView.setAdSize(AdSize.g);
                adView.setAdUnitId("ca-app-pub-0000000000000000/0000000003");
                adView.setPadding(0, 5, 0, 0);
                adView.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout layout = findViewById(R.id.layoutMain);
                layout.addView(adView);
                // Create an ad request.
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {   // just in case ads cause an exception.
            e.printStackTrace();
        }
    }

    /**
     * super is not called, so this screen is not finished; a new TimedSetup is started on top of
     * it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, TimedSetup.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timed_scores);
        setTitle("High scores");

        final Spinner difficulty = findViewById(R.id.spnDifficulty);
        ArrayAdapter<String> diffAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, TimedSetup.difficulties);
        diffAdapter.setDropDownViewResource(R.layout.spinner_dropdown_items);
        difficulty.setAdapter(diffAdapter);
        difficulty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                // The spinner lists the same strings as TimedSetup.difficulties, so the selected
                // position maps back to that array's value, e.g. position 2 gives 80.
                int df = Integer.parseInt(TimedSetup.difficulties[position]);
                Vector<TimedSetup.Record> entries = new Vector<>();
                for (int i = 0; i < savedRecords.entries.size(); i++) {
                    if (savedRecords.entries.get(i).difficulty == df) {
                        entries.add(savedRecords.entries.get(i));
                    }
                }
                Collections.sort(entries, new ScoreComparator(TimedScores.this));
                RecyclerView table = findViewById(R.id.table);
                // The old cells are removed before the new adapter and layout manager are
                // attached, so each selection rebuilds the grid from scratch.
                table.removeAllViews();
                // Three spans match the three cells the adapter emits per record.
                table.setLayoutManager(new GridLayoutManager(TimedScores.this, 3));
                ItemAdapter adapter = new ItemAdapter(entries);
                table.setAdapter(adapter);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        Settings.Preferences preferences = Settings.loadSettings(this);
        savedRecords = TimedSetup.loadRecords(this, preferences.language.resId);
        if (savedRecords.best != null) {
            // the difficulty list is not sorted, so look the entry up linearly
            int index = Arrays.asList(TimedSetup.difficulties).indexOf(savedRecords.best.difficulty+"");
            if (index >= 0) {
                difficulty.setSelection(index);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideAds();
    }
    @Override
    public void onPause() {
        super.onPause();
        hideAds();
    }
    public final void hideAds() {
        if (adView != null) {
            LinearLayout layout = findViewById(R.id.layoutMain);
            layout.removeView(adView);
            adView.a();
        }
    }

    /**
     * Flattens the records into a grid: positions 0 to 2 are the header, and each record then
     * takes three cells in time, score, date order.
     */
    public class ItemAdapter extends
            RecyclerView.Adapter<ItemAdapter.ItemHolder> {

        public Vector<TimedSetup.Record> items = null;

        public ItemAdapter(Vector<TimedSetup.Record> records) {
            this.items = records;
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent,
                                             int viewType) {
            Context context = parent.getContext();

            TextView textView = new TextView(context);
            // Each cell is one third of the screen width in pixels, e.g. 1080 px gives 360 px, so
            // a row of three spans the display.
            textView.setWidth(context.getResources().getDisplayMetrics().widthPixels / 3);
            return new ItemHolder(textView);
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, final int position) {
            Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
            holder.label.setTypeface(tf);
            holder.label.setTextColor(Color.BLACK);
            holder.label.setBackgroundColor(Color.LTGRAY);
            holder.label.setTextSize(22.0f);
            // Header cells get the bold style set above; data cells from position 3 onwards reset
            // the typeface, colour, background and padding because holders are reused.
            if (position == 0) {
                holder.label.setPadding(15, 12, 8, 12);
                holder.label.setText("Time");
            } else if (position == 1) {
                holder.label.setText("Score");
            } else if (position == 2) {
                holder.label.setText("Date");
            } else {
                holder.label.setTypeface(Typeface.DEFAULT);
                holder.label.setTextColor(Color.BLACK);
                holder.label.setBackgroundColor(Color.TRANSPARENT);
                holder.label.setPadding(20, 6, 8, 8);
                // Record index is (position - 3) / 3 and the column is position % 3; e.g. position
                // 7 gives record 1 and column 1, the score.
                TimedSetup.Record item = this.items.get((position - 3) / 3);
                if ((position % 3) == 0) {
                    // Times are shown as whole minutes, e.g. 5 becomes "5:00".
                    holder.label.setText(String.format("%d:00", item.minutes));
                } else if ((position % 3) == 1){
                    // The score is rounded to a whole number with locale grouping, e.g. 1234.6
                    // becomes "1,235" in an English locale.
                    holder.label.setText(String.format("%,.0f", item.score));
                } else if ((position % 3) == 2){
                    holder.label.setText(DateFormat.getDateInstance().format(new Date(item.completionTime)));
                } else {
                    holder.label.setText("??");
                }
            }
        }

        @Override
        public int getItemCount() {
            // One header row plus one row per record, e.g. 2 records give 9 cells.
            return 3+(this.items.size()*3);
        }

        public class ItemHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public ItemHolder(TextView v) {
                super(v);
                label = v;
            }
        }

    }
}
