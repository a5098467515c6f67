/*
 * Acts as a self-rescheduling tick for the timed game. Each run reloads the timed stats for the
 * current language slot, shows the remaining time as m:ss on the given TextView, and posts itself
 * again one second later on the game's timerHandler. Once no time is left, it records the
 * found-word count and appends a record. It then recomputes the best record, writes the records
 * file and removes the saved stats and game save. Finally it asks for a review, passing a
 * ShowScoresListener.
 */
package app.game;

import android.content.Context;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrivio.wordie.TimedGame;
import com.zalrivio.wordie.TimedSetup;

import java.io.File;
import java.io.FileOutputStream;

// Counts the timed game down once a second and ends the game when the time is up
public class TimerRunnable implements Runnable {
    public final TimedGame game;
    public final TextView timerText;

    @Override
    public void run() {
        int slot = game.gameState.saveSlot.language.resId;
        TimedSetup.Stats stats = TimedSetup.loadStats(game, slot);
        // played time is the accumulated time plus the running span while the clock runs
        long played = stats.accumulated;
        if (stats.startTime != 0) {
            played += System.currentTimeMillis() - stats.startTime;
        }
        long left = Math.max(stats.minutes * 60000L - played, 0);
        // The limit is the minutes in milliseconds, and the seconds are rounded up. For example, 2
        // minutes with 61500 ms played leaves 58500, which gives (58500 + 999) / 1000 = 59
        // seconds, shown as 0:59.
        long seconds = (left + 999) / 1000;
        timerText.setText(seconds / 60 + ":" + String.format("%02d", seconds % 60));
        if (left > 0) {
            game.timerHandler.postDelayed(this, 1000);
            return;
        }

        // time is up: count in the found words and add the record
        TimedSetup.recordFound(game, stats, game.gameState.foundPaths.size(), slot);
        TimedSetup.Records records = TimedSetup.loadRecords(game, slot);
        records.entries.add(new TimedSetup.Record(stats.minutes, stats.difficulty, stats.scorePercent, System.currentTimeMillis()));
        // Best is recomputed over all entries. On equal scores the earlier entry stays best,
        // because only a strictly higher score replaces it.
        records.best = null;
        for (TimedSetup.Record record : records.entries) {
            if (records.best == null || record.score > records.best.score) {
                records.best = record;
            }
        }
        saveRecords(game, records, slot);
        // the finished game can no longer be resumed
        new File(game.getFilesDir() + "/timedstats" + slot + ".json").delete();
        TimedGame.deleteSaveFile(game, game.gameState.saveSlot);
        game.gameState.requestReview(new ShowScoresListener(game));
    }

    // Written beside the stats as TimedSetup.saveStats writes them, read back by TimedSetup.loadRecords
    public static void saveRecords(Context context, TimedSetup.Records records, int slot) {
        try {
            String json = new Gson().toJson(records);
            FileOutputStream os = new FileOutputStream(context.getFilesDir() + "/timedrecords" + slot + ".json");
            os.write(json.getBytes());
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public TimerRunnable(TimedGame timedGame, TextView textView) {
        this.game = timedGame;
        this.timerText = textView;
    }
}
