/*
 * Runs a two-player crossword match stored on a server under keys built from the session name,
 * with one device as host and the other as joiner. onCreate loads this player's role, reads the
 * stored grid and word list once, builds the board, then watches the other role's found-word path
 * and beat path. Each word this player finds is colored, counted and written back as the whole
 * list, and syncBoard rebuilds the board from both players' lists. Two Handlers post clockRunnable
 * and pollRunnable; onPause and showResult remove them, onResume reposts them, and onDestroy
 * detaches the server listeners.
 */
package com.zalrivio.wordie;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.CrossGenerator;
import app.game.GameBoard;
import app.game.GameCodeListener;
import app.game.GameNameListener;
import app.game.GameTickRunnable;
import app.game.GameValueListener;
import app.game.HintTicker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import c.c.d.s.d_2;
import c.c.d.s.g_2;
import c.c.d.s.l;
import c.c.d.s.r;
import c.c.d.s.v.s0;

import java.util.Arrays;
import java.util.Vector;

public class MultiGame extends AppCompatActivity {
    public Handler pollHandler = null;
    public Runnable pollRunnable = null;
    public int pollInterval = 1000;
    public long lastUpdateTime = 0;
    /**
     * One minute in milliseconds: 1*60*1000 = 60000.
     */
    public long hintDelay = 1*60*1000;
    public int hintTicks = 0;
    public int maxHintTicks = 9;

    public Handler clockHandler = null;
    public Runnable clockRunnable = null;
    public int beatInterval = 1100;
    public double timeoutBeats = 3.7;
    public int sentBeat = 0;
    /**
     * Stays -1 until receiveBeat first stores a received value; sentBeat holds the last value
     * written by sendBeat.
     */
    public int peerBeat = -1;
    public long peerBeatTime = 0;
    /**
     * Set by waitPlayer and cleared by resumePlayer, which does nothing while this is false.
     */
    public boolean waiting = false;

    /**
     * These two lists are the scores: updateScores shows their sizes and showResult compares them.
     */
    public Vector<CrossGenerator.PlacedWord> opponentAnswers = new Vector<>();
    public Vector<CrossGenerator.PlacedWord> myAnswers = new Vector<>();
    public MultiSetup.PlayerInfo session = null;
    // The server paths watched for the other player's beat and words; onDestroy stops both
    public l subs = null, opponent = null;
    public r beatListener = null, opponentListener = null;

    public static String getSaveFileName() {
        return "/multi_game.json";
    }

    /**
     * The board saves to its own file, so this match's state is stored apart from other modes.
     */
    public GameBoard board = new GameBoard(this) {
        @Override
        public String saveFileName(Settings.Preferences prefs) {
            return MultiGame.getSaveFileName();
        }

        @Override
        public CrossGenerator.PlacedWord submitWord() {
            CrossGenerator.PlacedWord placed = super.submitWord();
            // A null result means no word was placed, so nothing is colored, counted or sent.
            if (placed != null) {
                MultiGame.submitAnswer(MultiGame.this, placed);
            }
            return placed;
        }

        @Override
        public void onAllWordsFound() {
            MultiGame.this.showResult();
        }
    };

    public com.google.android.gms.ads.AdView adView = null;

    public void showResult() {
        // Removing pending clockRunnable posts first means the match clock stops as soon as a
        // result is shown.
        clockHandler.removeCallbacks(clockRunnable);
        // Exactly one of the three checks holds: with 5 words against 3 the title is "YOU WIN",
        // with 4 against 4 it is "DRAW".
        if (myAnswers.size() > opponentAnswers.size()){
            board.showTitle((FrameLayout) findViewById(R.id.idFrame), "YOU WIN", Color.GREEN);
        }
        if (myAnswers.size() < opponentAnswers.size()){
            board.showTitle((FrameLayout) findViewById(R.id.idFrame), "YOU LOSE", Color.RED);
        }
        if (myAnswers.size() == opponentAnswers.size()){
            board.showTitle((FrameLayout) findViewById(R.id.idFrame), "DRAW", Color.GRAY);
        }
    }

    public void showMessage(String msg, final boolean quitGame) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // With quitGame true the Ok button ends the activity; with false it only closes the
        // dialog.
        builder.setMessage(msg).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (quitGame) {
                    MultiGame.this.finish();
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static void shareGame(MultiGame game) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Only the session name is shared, and every server path this class uses is built from
        // that name plus a suffix.
        String text = game.session.name;
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        game.startActivity(sendIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_multi_game);
        board.saveSlot = Settings.loadSettings(this);

        ((TextView) findViewById(R.id.tvHost)).setText("Waiting host player");
        ((TextView) findViewById(R.id.tvJoin)).setText("Waiting join player");
        session = MultiSetup.loadPlayerInfo(this);
        // Only this player's own label turns online here; the other label keeps its waiting text
        // until resumePlayer changes it.
        if (session.host) {
            ((TextView) findViewById(R.id.tvHost)).setText("Host player online");
        } else {
            ((TextView) findViewById(R.id.tvJoin)).setText("Join player online");
        }

        Button btnShare = findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MultiGame.shareGame(MultiGame.this);
            }
        });
        // Only the host can share the game name, so the join player's button is hidden but still
        // takes space.
        if (! session.host) {
            btnShare.setVisibility(View.INVISIBLE);
        }
        //subscribe changes
        subs = g_2.a().b().d(
                session.name + "@" + ( session.host ? "js": "hs"));
        // As host this watches "js" and as join player "hs", which is the path sendBeat writes on
        // the other device.
        subs.a(new s0(subs.a, beatListener = new GameValueListener(this), subs.c()));

        clockHandler = new Handler();
        // Both runnables run first with no delay, so the clock and the hint timer start as soon as
        // the screen is created.
        clockHandler.postDelayed(clockRunnable = new GameTickRunnable(this), 0);
        pollHandler = new Handler();
        pollHandler.postDelayed(pollRunnable = new HintTicker(this), 0);
        // Starts the measure of time since the last score change; updateScores and resumePlayer
        // reset it.
        lastUpdateTime = System.currentTimeMillis();
        ((TextView) findViewById(R.id.tvName)).setText("Game: " + session.name);

        //get game content at first load
        d_2 ref = g_2.a().b().d(
                session.name + "@d");
        // The "@d" path holds the grid, word list and difficulty that the match was created with.
        ref.b(new r() {
            @Override
            public void b(c.c.d.s.a_2 dataSnapshot) {
                // Missing game data ends the activity once its message is closed, and the board is
                // never built.
                MultiSetup.GameData data = c.c.d.s.v.z0.n.a_2.b(dataSnapshot.a.d.getValue(), MultiSetup.GameData.class);
                if (data == null){
                    MultiGame.this.showMessage("Game can not be found. Please start another.", true);
                    return;
                }
                MultiGame.this.board.grid = MultiSetup.parseGrid(data.grid);
                MultiGame.this.board.validPaths = MultiSetup.parseWords(data.wordList);
                MultiGame.this.board.difficulty = data.difficulty;
                if (! MultiGame.this.session.host){
                    Settings.logGameMode(MultiGame.this, "multi_join", MultiGame.this.board.difficulty);
                }
                //game ended !!!
                if (MultiGame.this.board.foundPaths.size() >= MultiGame.this.board.validPaths.size()) {
                    MultiGame.this.showResult();
                }
                //the grid has to fit this screen, else the player should host instead
                if (MultiGame.this.board.grid[0].length != GameBoard.fitColumnCount(MultiGame.this, MultiGame.this.board.grid[0].length)
                        || MultiGame.this.board.grid.length != GameBoard.fitRowCount(MultiGame.this, MultiGame.this.board.grid.length)) {
                    MultiGame.this.showMessage("Your screen size is smaller to your friend's one and it is unable to fill the crossword!\nYou should host the game. Thank you", true);
                    return;
                }

                // The grid must be built in the table before restoreFoundPaths, which redraws the
                // found words onto it.
                MultiGame.this.board.onWordFound();
                TableLayout table = findViewById(R.id.table);
                MultiGame.this.board.buildGrid(table);
                MultiGame.this.board.restoreFoundPaths();
                //read my own found words once
                g_2.a().b().d(MultiGame.this.session.name +
                        "@" + (MultiGame.this.session.host ? "fh" : "fj"))
                        .b(new GameCodeListener(MultiGame.this));
                //subscribe changes of opponent on word-found
                opponent = g_2.a().b().d(MultiGame.this.session.name +
                        "@" + (MultiGame.this.session.host ? "fj" : "fh"));
                // The opponent path is the opposite suffix to this player's own: a host watches
                // "fj", the path submitAnswer writes on the join device.
                opponent.a(new s0(opponent.a, opponentListener = new GameNameListener(MultiGame.this), opponent.c()));
            }

            @Override
            public void a(c.c.d.s.b_2 databaseError) {
                // Any read error ends the activity once the message is closed.
                MultiGame.this.showMessage("Error while connecting server. Please try again later!", true);
            }
        });
    }

    public final void colorWord(CrossGenerator.PlacedWord word, boolean isMine) {
        // Colors follow the role, not the viewer: the host's words always get "#536DFE" and the
        // join player's words always get "#FF5252", on both devices. For example, the host's own
        // word has isMine true and session.host true, which picks "#536DFE".
        word.color = (isMine ? !session.host: session.host) ?
                "#FF5252"
                : "#536DFE";
    }

    public final void colorWords(Vector<CrossGenerator.PlacedWord> words, boolean isMine){
        for (CrossGenerator.PlacedWord w : words){
            colorWord(w, isMine);
        }
    }

    /**
     * foundPaths is rebuilt from scratch, this player's words first, then the opponent's, so it
     * always matches the two lists. Colors are set again on every call; when the combined count
     * reaches validPaths the board's onAllWordsFound shows the result.
     */
    public static void syncBoard(MultiGame game){
        game.colorWords(game.myAnswers, true);
        game.colorWords(game.opponentAnswers, false);
        game.board.foundPaths.clear();
        game.board.foundPaths.addAll(game.myAnswers);
        game.board.foundPaths.addAll(game.opponentAnswers);
        game.board.onWordFound();
        game.board.restoreFoundPaths();
        game.updateScores();
        if (game.board.foundPaths.size() >= game.board.validPaths.size()) {
            game.board.onAllWordsFound();
        }
    }

    public static void submitAnswer(MultiGame game, CrossGenerator.PlacedWord word){
        // The word is colored before the board redraws, and added to myAnswers before encoding, so
        // the write below includes it.
        game.colorWord(word, true);
        game.board.restoreFoundPaths();
        game.myAnswers.add(word);
        game.updateScores();
        d_2 ref = g_2.a().b().d(game.session.name +
                "@" + ( game.session.host ? "fh": "fj"));
        // The whole list is written each time, so the stored value is always this player's
        // complete set of words, not just the new one.
        ref.g(MultiSetup.encodeWords(game.myAnswers));
        // With 10 valid paths, the tenth word found by either player ends the match here.
        if (game.board.foundPaths.size() >= game.board.validPaths.size()) {
            game.showResult();
        }
    }

    public static void sendBeat(MultiGame game, int beat) {
        // The host writes "hs" and the join player "js", the opposite of the path each device
        // watches in onCreate.
        g_2.a().b().d(game.session.name +
                "@" + (game.session.host ? "hs" : "js")).g(beat);
        game.sentBeat = beat;
    }

    public static void receiveBeat(MultiGame game, int beat) {
        game.peerBeat = beat;
        game.peerBeatTime = game.peerBeatTime == 0 ? 1 : System.currentTimeMillis();
    }

    /**
     * Labels follow the role: on the host device tvHostPoints shows myAnswers, on the join device
     * it shows opponentAnswers.
     */
    public void updateScores(){
        ((TextView) findViewById(R.id.tvJoinPoints)).setText("" +
                (session.host ? opponentAnswers: myAnswers).size());
        ((TextView) findViewById(R.id.tvHostPoints)).setText("" +
                (session.host ? myAnswers: opponentAnswers).size());
        // Any score change restarts the idle time and hides the current hint, so a hint reflects
        // only time with no word found.
        lastUpdateTime = System.currentTimeMillis();
        clearHint();
    }

    public static void revealHint(MultiGame game){
        // A new target is the first valid path not in foundPaths; with none left, hintPath stays
        // null and nothing is shown.
        if (game.board.hintPath == null){
            Vector<CrossGenerator.PlacedWord> leftPaths = new Vector<>(game.board.validPaths);
            leftPaths.removeAll(game.board.foundPaths);
            if (leftPaths.size() != 0){
                game.board.hintPath = leftPaths.get(0); //pick first one!
            }
        }

        if (game.board.hintPath != null){
            String prev = ((TextView) game.findViewById(R.id.tvHint)).getText().toString();
            // Empty text means a fresh hint, shown as one '*' per letter, so "CAT" starts as
            // "***".
            if (prev.length() == 0){ //reset
                char[] chars = new char[game.board.hintPath.word.length()];
                Arrays.fill(chars, '*');
                prev = new String(chars);
            }

            // Letters are revealed from the end, one per call: for "CAT", "***" becomes "**T",
            // then "*AT", then "CAT"; once no '*' is left the text stays the same.
            for (int i = prev.length(); --i >= 0;){
                if (prev.charAt(i) != '*'){
                    continue;
                }

                String word = i != 0 ? prev.substring(0, i): "";
                word += game.board.hintPath.word.charAt(i);
                // When the last character is replaced there is no suffix to append after it.
                prev = i == prev.length() -1 ?
                        word: word + prev.substring(i + 1);
                break;
            }
            ((TextView) game.findViewById(R.id.tvHint)).setText(prev);
            game.findViewById(R.id.tvHint).setVisibility(View.VISIBLE);
            game.findViewById(R.id.ImageHintY).setVisibility(View.VISIBLE);
        }
    }

    public final void removeAdView() {
        if(adView != null) {
            ((LinearLayout)findViewById(R.id.layoutMain)).removeView(adView);
            adView.a();
        }
    }

    public static void waitPlayer(MultiGame game){
        // While waiting the grid is hidden and pollRunnable is removed, so no hints are revealed
        // until resumePlayer.
        game.waiting = true;
        if (game.session.host){
            ((TextView) game.findViewById(R.id.tvJoin)).setText("Waiting join player");
            game.findViewById(R.id.imgJoin).setVisibility(View.INVISIBLE);
        }else{
            ((TextView) game.findViewById(R.id.tvHost)).setText("Waiting host player");
            game.findViewById(R.id.imgHost).setVisibility(View.INVISIBLE);
        }
        game.findViewById(R.id.table).setVisibility(View.INVISIBLE);
        game.pollHandler.removeCallbacks(game.pollRunnable);
        game.clearHint();
    }

    public static void resumePlayer(MultiGame game){
        // Only a player who is waiting is resumed, so repeated calls do nothing.
        if (game.waiting){
            game.waiting = false;
        }else{
            return;
        }
        if (game.session.host){
            ((TextView) game.findViewById(R.id.tvJoin)).setText("Join player online");
            game.findViewById(R.id.imgJoin).setVisibility(View.VISIBLE);
        }else{
            ((TextView) game.findViewById(R.id.tvHost)).setText("Host player online");
            game.findViewById(R.id.imgHost).setVisibility(View.VISIBLE);
        }
        game.findViewById(R.id.table).setVisibility(View.VISIBLE);
        // pollRunnable is posted again and the idle time reset, so a hint does not appear right
        // after the other player returns.
        game.pollHandler.postDelayed(game.pollRunnable, 0);
        game.lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both runnables are reposted here because onPause removed them.
        clockHandler.postDelayed(clockRunnable, 0);
        pollHandler.postDelayed(pollRunnable, 0);
        try {
            // A new banner is made on each resume since onPause removes the previous one; any
            // failure is printed and play goes on without it.
            adView = new com.google.android.gms.ads.AdView(this);
            adView.setAdSize(AdSize.g);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
            adView.setPadding(0, 5, 0, 0);
            adView.setLayoutParams(new TableLayout.LayoutParams(
                    TableLayout.LayoutParams.MATCH_PARENT,
                    TableLayout.LayoutParams.WRAP_CONTENT));

            LinearLayout layout = findViewById(R.id.layoutMain);
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeAdView();
        // subs is always set in onCreate, but opponent stays null when the game data could not be
        // loaded.
        subs.e(beatListener);
        if (opponent != null) opponent.e(opponentListener);
    }

    @Override
    public void onPause(){
        super.onPause();
        clockHandler.removeCallbacks(clockRunnable);
        pollHandler.removeCallbacks(pollRunnable);
        removeAdView();
    }

    public final void clearHint() {
        // Clearing hintPath and the text means the next revealHint picks a new target and starts
        // again from all stars.
        board.hintPath = null;
        ((TextView) findViewById(R.id.tvHint)).setText("");
        findViewById(R.id.tvHint).setVisibility(View.INVISIBLE);
        findViewById(R.id.ImageHintY).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = board.handleTouch(event);
        // The board gets each touch first; only touches it does not handle go to the default
        // handling.
        return ! handled ? super.onTouchEvent(event) : handled;
    }
}
