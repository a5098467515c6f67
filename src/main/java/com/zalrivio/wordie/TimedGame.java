/*
 * Runs one board of the timed word-grid mode: an anonymous GameBoard subclass supplies the grid,
 * word checking and touch handling, and this activity adds the countdown, hints, pause/resume and
 * ads. Play time is kept in TimedSetup's per-language Stats file: onCreate stamps startTime, and
 * pauseGame adds the elapsed span into accumulated, so time carries over when the screen is left
 * and reopened. A Handler posts a TimerRunnable, built with this activity and the tvTimerDown
 * view, until pauseGame or onAllWordsFound removes it. Board progress is saved under saveFileName,
 * and that file is deleted when the board is completed, just before a new TimedGame is launched.
 */
package com.zalrivio.wordie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.ResumeClickListener;
import app.game.Difficulty;
import app.game.TimerRunnable;
import app.game.PauseClickListener;
import app.game.GameBoard;
import app.game.CrossGenerator;
import app.game.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.File;
import java.util.Vector;

/**
 * Timed game mode: the letter grid is played against a countdown timer.
 */
public class TimedGame extends AppCompatActivity {

    // the objects to execute the timer
    public Handler timerHandler = null;
    /**
     * Both are assigned in onCreate; calling removeCallbacks on this pair is how pauseGame and
     * onAllWordsFound stop the countdown, so they must not be replaced without removing the old
     * task first.
     */
    public Runnable timerTask = null;

    // object for gamestate
    public GameBoard gameState = new GameBoard(this) {

        // Runs the base check and adds the hint reward; a null result from super means the
        // selection was not accepted, and then nothing else happens.
        @Override
        public CrossGenerator.PlacedWord submitWord() {
            // check if valid word. Every fifth found word earns an extra hint.
            CrossGenerator.PlacedWord word= super.submitWord();
            if (word != null) {
                // Tested after super.submitWord has returned, so a hint is granted whenever
                // foundPaths holds a multiple of five entries, e.g. at 5, 10 and 15.
                if (gameState.foundPaths.size() % 5 == 0) {
                    // Create animation
                    Animation shake = AnimationUtils.loadAnimation(TimedGame.this, R.anim.shake);
                    // hintCount is the hint counter. revealHint spends one and updateHintCount
                    // displays it.
                    gameState.hintCount++;
                    // The counter is shown before the shake starts, so the animation plays on the
                    // new value.
                    updateHintCount();
                    TextView tv = findViewById(R.id.tvHintCount);
                    tv.startAnimation(shake);

                }
            }
            return word;
        }

        // Called when the board is finished: it banks the found count into the stats and replaces
        // this activity with a new TimedGame on a new board.
        @Override
        public void onAllWordsFound() {
            gameState.replaying=true;
            System.out.println("nextGame");
            // The countdown is stopped first, so it stays stopped even if the stats file is
            // missing and the method returns early.
            timerHandler.removeCallbacks(timerTask);
            TimedSetup.Stats stats = TimedSetup.loadStats(TimedGame.this, gameState.saveSlot.language.resId);
            if (stats == null) {
                return;
            }
            // Adds this board's found count to the running total and recomputes scorePercent
            // before the stats are written back.
            TimedSetup.recordFound(TimedGame.this, stats, gameState.foundPaths.size(), gameState.saveSlot.language.resId);
            // The save file is removed before the relaunch so that the new activity's loadProgress
            // finds no stored board and generates a new one.
            TimedGame.deleteSaveFile(TimedGame.this, gameState.saveSlot);
            TimedGame.this.finish();
            TimedGame.this.startActivity(new android.content.Intent(TimedGame.this, TimedGame.class));
        }

        // The board saves under the same name that deleteSaveFile removes, one file per language
        // resource id.
        @Override
        public String saveFileName(Settings.Preferences preferences) {
            return TimedGame.saveFileName(preferences);
        }

        // Offers a lookup of a found word that runs through the long-pressed letter cell.
        @Override
        public void onWordLongPress(TextView view) {
            Vector<CrossGenerator.PlacedWord> result;

            // find the found word that runs through the pressed letter
            result = gameState.pathsContaining(gameState.foundPaths, gameState.viewPositions.get(view));
            // Only the first matching found word is offered when several cross at the pressed
            // cell.
            final CrossGenerator.PlacedWord placed = result.get(0);
            System.out.println(placed);

            // create popup menu
            PopupMenu menu = new PopupMenu(TimedGame.this, view);
            // The single item has id 2 and order 2; the click listener below does not check the
            // item, so any click opens the search.
            menu.getMenu().add(0, 2, 2, "Explain " + placed);
            resetSelection();

            // handle menu clicks
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    TimedGame.openSearch(TimedGame.this, placed.word);
                    return true;
                }
            });

            // activate popup menu
            menu.show();
        }

        // Shows the remaining count as validPaths minus foundPaths, e.g. 12 valid and 4 found
        // gives "Words to find:8".
        @Override
        public void onWordFound() {
            ((TextView) findViewById(R.id.countText)).setText("Words to find:" + (gameState.validPaths.size() - gameState.foundPaths.size()));
        }
    };
    /**
     * Opens the Search screen with the word in the "word" extra when GameBoard reports a network
     * connection; otherwise only a message dialog is shown.
     */
    public static void openSearch(TimedGame activity, String word) {
        if (GameBoard.isNetworkConnected(activity)) {
            Intent intent = new Intent(activity, Search.class);
            intent.putExtra("word", word);
            activity.startActivity(intent);
        } else {
            AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("No connection available.").create();
            dialog.show();
        }
    }
    /**
     * Spends one hint to show a not-yet-found word in tvHintWord, and saves the board so the hint
     * word and the reduced count persist.
     */
    public static void revealHint(TimedGame activity) {
        TextView hintText = activity.findViewById(R.id.tvHintWord);
        if (activity.gameState.hintCount > 0) {
            // A new hint is chosen only when none is shown or the shown one has already been
            // found; otherwise pressing the button does nothing and no hint is spent.
            if (activity.gameState.hintPath == null || activity.gameState.foundPaths.contains(activity.gameState.hintPath)) {
                // The copy keeps validPaths untouched while found words are removed; the first
                // word left becomes the hint.
                Vector<CrossGenerator.PlacedWord> remaining = new Vector<CrossGenerator.PlacedWord>(activity.gameState.validPaths);
                remaining.removeAll(activity.gameState.foundPaths);
                // With every word found nothing is left to show, and the hint count is not
                // reduced.
                if (remaining.size() != 0) {
                    activity.gameState.hintPath = remaining.get(0);
                    hintText.setText(activity.gameState.hintPath == null ? "" : activity.gameState.hintPath.word);
                    activity.gameState.hintCount--;
                    activity.gameState.saveProgress();
                    activity.updateHintCount();
                }
            }
        }

    }

    // add banner ad
    public com.google.android.gms.ads.AdView bottomAd = null;
    /**
     * Created at most once per activity instance, inside pauseGame, and placed in idFrame; hideAds
     * takes it out of the layout.
     */
    public com.google.android.gms.ads.AdView pauseAd = null;

    /**
     * Stops the countdown, hides the grid, banks the elapsed play time into the stats file and
     * swaps the pause button for the resume button. It is also called from onPause, so leaving the
     * screen pauses the game too.
     */
    public void pauseGame() {
        System.out.println("pauseGame");

        timerHandler.removeCallbacks(timerTask);
        TableLayout table = findViewById(R.id.table);
        // The letters are hidden so the board cannot be studied while the clock is stopped.
        table.setVisibility(View.INVISIBLE);

        // create pause ad
        try {
            // Any exception from the ad setup is caught and printed, so a failed ad never blocks
            // the pause itself.
            if (Config.enabled && pauseAd == null) {
                pauseAd = new com.google.android.gms.ads.AdView(TimedGame.this);
                pauseAd.setId(-22222); // this is a made up id

                pauseAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
                pauseAd.setPadding(0, 5, 0, 0);
                pauseAd.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                FrameLayout layout = findViewById(R.id.idFrame);
                layout.addView(pauseAd);
                // Create an ad request.
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .build();
                AdSize adSize = AdSize.a(this, GameBoard.screenWidthDp(this));
                pauseAd.setAdSize(adSize);
                pauseAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // save the pause timer of stats obj
        TimedSetup.Stats stats = TimedSetup.loadStats(this, gameState.saveSlot.language.resId);
        // Without a stats file the method ends here, so the time bookkeeping and the button swap
        // are skipped.
        if (stats == null) {
            return;
        }
        int slot = gameState.saveSlot.language.resId;
        System.out.println("pause_game:" + stats.accumulated);
        // A startTime of 0 marks a clock that is not running; e.g. startTime 10,000 and now 70,000
        // adds 60,000 ms, and zeroing it below keeps a second pause, such as onPause after the
        // pause button, from counting the same span again.
        if (stats.startTime != 0) {
            stats.accumulated += (System.currentTimeMillis() - stats.startTime);
        }
        System.out.println("pause_game:" + stats.accumulated);
        stats.startTime = 0;
        TimedSetup.saveStats(this, stats, slot);

        // make pause button invisible
        Button pauseButton = findViewById(R.id.btnPause);

        // make resume visible to the user
        Button resumeButton = findViewById(R.id.btnResume);
        // onResume does not restart the timer, so after returning to the screen play continues
        // only through this resume button.
        resumeButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Sets up the board, either restored from the save file or newly generated, rebuilds the
     * letter table, starts the clock and wires the buttons. The order matters: the stats and
     * saveSlot must be loaded before the board, and the grid views must exist before found paths
     * are restored on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timed_game);

        findViewById(R.id.btnHintWord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                revealHint(TimedGame.this);

            }
        });


        // load the settings and the timed mode stats of the current slot.
        gameState.saveSlot = Settings.loadSettings(this);
        // This read supplies the difficulty; the stats are read again further down before
        // startTime is stamped.
        TimedSetup.Stats stats = TimedSetup.loadStats(this, gameState.saveSlot.language.resId);
        ((TextView) findViewById(R.id.tvLevelN)).setText(""+stats.difficulty);

        // setup gamestate for timed game mode
        if (!gameState.loadProgress()) {
            // Construct game board: generate the grid for the chosen difficulty.
            Difficulty difficulty = new Difficulty(stats.difficulty);
            // Word length sets the column count and grid size sets the row count, each passed
            // through a GameBoard helper that takes this activity.
            int wordLength=difficulty.getWordLength();
            int gridSize = difficulty.getGridSize();
            int gridWidth = GameBoard.fitColumnCount(this, wordLength);
            int gridHeight = GameBoard.fitRowCount(this, gridSize);
            // The word list is read from the raw resource of the selected language, and the
            // remaining arguments come from the Difficulty built from the stored difficulty value.
            CrossGenerator generator = new CrossGenerator(gridWidth, gridHeight, getResources().openRawResource(gameState.saveSlot.language.resId), difficulty.getReverseChanceH(),difficulty.getReverseChanceV(),difficulty.isHard(),difficulty.isExpert(),difficulty.getTrashRatio(), true);
            // generate the grid based on the CrossGenerator generating mechanism
            gameState.grid = generator.grid;
            gameState.validPaths = generator.words;
            gameState.difficulty = stats.difficulty;
            // The new board is saved at once, so reopening the activity restores this same grid
            // instead of generating another.
            gameState.saveProgress();
            Settings.logGameMode(this, "timed", gameState.difficulty);
        } else {
            // set hint word if already set
            if (gameState.hintPath != null) {
                ((TextView) findViewById(R.id.tvHintWord)).setText(gameState.hintPath.word == null ? "" : gameState.hintPath.word);
            }
        }
        // Called directly here to fill the "Words to find" label before any word has been
        // submitted.
        gameState.onWordFound();

        // create table for letters
        TableLayout table = findViewById(R.id.table);
        gameState.buildGrid(table);
        // Runs after buildGrid because it works on the letter views that buildGrid has just
        // created.
        gameState.restoreFoundPaths();
        updateHintCount();

        /* Only for timed game*/
        // setup timer, start the game timer.
        stats = TimedSetup.loadStats(this, gameState.saveSlot.language.resId);
        int slot = gameState.saveSlot.language.resId;
        // Restarts the clock on each create; time from earlier sessions is already in accumulated,
        // which pauseGame added there.
        stats.startTime = System.currentTimeMillis();
        TimedSetup.saveStats(this, stats, slot);

        // create timerText.
        TextView timerText = findViewById(R.id.tvTimerDown);

        // setup timer thread
        timerHandler = new Handler();
        // The Handler is created on the main thread, so the runnable runs there and may update
        // timerText directly.
        timerTask = new TimerRunnable(this, timerText);
        // A delay of 0 makes the first run happen as soon as the main thread's queue reaches it.
        timerHandler.postDelayed(timerTask, 0);

        // add buttons onclick handlers
        Button pauseBtn = findViewById(R.id.btnPause);
        Button resumeBtn = findViewById(R.id.btnResume);

        // hide the button for the user
        resumeBtn.setVisibility(View.INVISIBLE);

        // Each listener gets this activity; pauseGame is the public entry for pausing, and the
        // resume button starts hidden just above.
        pauseBtn.setOnClickListener(new PauseClickListener(this));
        resumeBtn.setOnClickListener(new ResumeClickListener(this));

    }

    /**
     * A new banner is created and added to layoutMain on every resume; onPause removes it again
     * through hideAds, so banners do not pile up.
     */
    @Override
    public void onResume() {
        super.onResume();

        // create banner ad
        try {
            if (Config.enabled) {
                bottomAd = new com.google.android.gms.ads.AdView(TimedGame.this);

                bottomAd.setAdSize(AdSize.g);
                bottomAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
                bottomAd.setPadding(0, 5, 0, 0);
                bottomAd.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                LinearLayout layout = findViewById(R.id.layoutMain);
                layout.addView(bottomAd);
                // Create an ad request.
                AdRequest adRequest =
                        new AdRequest.Builder()
                                .build();
                bottomAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the path from the app's files directory plus saveFileName; a missing file or any
     * error is not reported to the caller.
     */
    public static void deleteSaveFile(Context context, Settings.Preferences preferences) {
        try {
            File file = new File(context.getFilesDir() + saveFileName(preferences));
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * One save file per language resource id, e.g. resId 7 gives "/timed_game7.json"; the leading
     * slash joins it to getFilesDir.
     */
    public static String saveFileName(Settings.Preferences  preferences) {
        return "/timed_game"+preferences.language.resId+".json";
    }

    public final void updateHintCount() {
        ((TextView) findViewById(R.id.tvHintCount)).setText(gameState.hintCount+"");
    }
    /**
     * Takes each banner out of the layout it was added to; the fields are not cleared, and
     * onResume assigns a new bottomAd anyway.
     */
    public final void hideAds() {
        if (bottomAd != null) {
            LinearLayout layout = findViewById(R.id.layoutMain);
            layout.removeView(bottomAd);
            bottomAd.a();
        }
        if (pauseAd != null) {
            FrameLayout layout = findViewById(R.id.idFrame);
            layout.removeView(pauseAd);
            pauseAd.a();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideAds();

    }
    /**
     * Leaving the screen always pauses the game, which stops the timer and banks the elapsed time
     * before the ads are removed.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseGame();
        hideAds();
    }

    /**
     * Letter selection goes through gameState first; only touches it does not handle are passed to
     * the default activity handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gameState.handleTouch(event);
        if (!handled) {
            return super.onTouchEvent(event);
        }
        return handled;
    }

}
