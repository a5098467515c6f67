/*
 * Runs the multiplayer lobby: it fills the difficulty spinner, signs in anonymously through
 * FirebaseAuth and wires two buttons. Host picks a random word from the language's raw word
 * resource and hands it on to CreateGameListener. Join opens a dialog whose Join button gives the
 * typed field to JoinDialogClickListener. The static helpers persist the local PlayerInfo as JSON
 * in the files directory and convert grid text and placed-word lists to and from the forms kept in
 * GameData.
 */
package com.zalrivio.wordie;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.game.AuthCompleteListener;
import app.game.CreateGameListener;
import app.game.CrossGenerator;
import app.game.DialogCancelListener;
import app.game.JoinDialogClickListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Vector;

/**
 * Multiplayer lobby: hosts a new game or joins one by its name.
 */
public class MultiSetup extends AppCompatActivity {
    // the levels offered are those of the timed mode
    public static final String[] difficulties = TimedSetup.difficulties;

    public String gameName = null;

    // the join dialog
    public AlertDialog dialog = null;

    /**
     * Saved to multi_player.json by savePlayerInfo. MultiTest deletes that file to act as a new
     * device with no player of its own.
     */
    public static class PlayerInfo {
        public boolean host = false;
        public String name = "";
        public long joinTime = 0;
    }

    public static class GameData {
        public String grid = "";
        public int difficulty = 0;
        public String wordList = "";
    }

    /**
     * Stored under the chosen word plus '@'. The game name is that word, then '@', then this
     * value.
     */
    public static class SeedCounter {
        public int value = 0;
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns null when the file is missing or unreadable, because the exception is only printed.
     * The buffer is sized from the file length.
     */
    public static PlayerInfo loadPlayerInfo(Context context) {
        PlayerInfo player = null;
        try {
            File file = new File(context.getFilesDir() + "/multi_player.json");
            byte[] data = new byte[(int) file.length()];
            FileInputStream stream = new FileInputStream(file);
            stream.read(data);
            stream.close();
            String json = new String(data, "utf8");
            player = new Gson().fromJson(json, PlayerInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return player;
    }

    public static void savePlayerInfo(Context context, PlayerInfo player) {
        String json = new Gson().toJson(player);
        try {
            FileOutputStream outputStream = new FileOutputStream(context.getFilesDir() + "/multi_player.json");
            outputStream.write(json.getBytes("utf8"));
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String encodeWords(Vector<CrossGenerator.PlacedWord> words) {
        return new Gson().toJson(words);
    }

    /**
     * Rebuilds the list from the JSON array that encodeWords writes, so a round trip keeps the
     * order of the words.
     */
    public static Vector<CrossGenerator.PlacedWord> parseWords(String json) {
        return new Vector<CrossGenerator.PlacedWord>(Arrays.asList(new Gson().fromJson(json, CrossGenerator.PlacedWord[].class)));
    }

    // each row holds its letters each followed by ',' and ends with '\n'
    public static char[][] parseGrid(String text) {
        // For example, "A,B,C,\nD,E,F,\n" splits into two rows of six characters. Each row gives 6
        // / 2 = 3 letters, taken from positions 0, 2 and 4. The trailing newline adds no empty
        // row, because split drops trailing empty strings.
        String[] rows = text.split("\n");
        char[][] grid = new char[rows.length][];
        for (int y = 0; y < rows.length; y++) {
            grid[y] = new char[rows[y].length() / 2];
            for (int x = 0; x < grid[y].length; x++) {
                grid[y][x] = rows[y].charAt(x * 2);
            }
        }
        return grid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_setup);

        final Spinner difficulty = findViewById(R.id.spnDifficulty);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, difficulties);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_items);
        difficulty.setAdapter(adapter);

        // sign in to the game server
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signInAnonymously().addOnCompleteListener(this, new AuthCompleteListener(this, auth));

        // host a new game named by a random short word
        Button hostBtn = findViewById(R.id.btnHost);
        hostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gameName = CrossGenerator.loadRandomWord(getResources().openRawResource(Settings.loadSettings(MultiSetup.this).language.resId), new int[]{3, 4});
                c.c.d.s.d_2 root = c.c.d.s.g_2.a().b();
                // The key handed on is the word plus '@'. MultiTest expects the resulting game
                // name to be that key followed by the seed counter's value.
                root.d(gameName + "@").b(new CreateGameListener(MultiSetup.this, root, gameName, difficulty));
            }
        });

        // join a game by its name
        Button joinBtn = findViewById(R.id.btnJoin);
        joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new field is created on each press and given both to the dialog and to
                // JoinDialogClickListener, so the Join listener gets the same field the user types
                // into.
                EditText nameField = new EditText(MultiSetup.this);
                dialog = new AlertDialog.Builder(MultiSetup.this)
                        .setTitle("Join game")
                        .setMessage("Game name")
                        .setView(nameField)
                        .setPositiveButton("Join", new JoinDialogClickListener(MultiSetup.this, nameField))
                        .setNegativeButton("Cancel", new DialogCancelListener(MultiSetup.this))
                        .create();
                dialog.show();
            }
        });
    }
}
