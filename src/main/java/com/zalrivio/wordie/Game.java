/*
 * Runs one word-search round for the saved language: the anonymous GameBoard subclass owns the
 * grid and found words, and calls back here when a word or the whole board is found, so this
 * activity can update counters, stats and buttons. onCreate restores the saved board, or generates
 * and saves a new one sized from the language's star count, then builds the grid and replays found
 * words. Lives and level stars are reloaded from Settings and saved again on each change. Banner
 * ads are added in onResume and removed in onPause.
 */
package com.zalrivio.wordie;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.Config;
import app.game.CrossGenerator;
import app.game.CrossGenerator.PlacedWord;
import app.game.Difficulty;
import app.game.GameBoard;
import app.game.RestartGameListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Vector;

public class Game extends AppCompatActivity {
	/**
	 * Board engine whose callbacks are overridden below; its unqualified members inside refer to
	 * this same instance.
	 */
	public GameBoard engine=new GameBoard(this){ // engine
		@Override
		public void onAllWordsFound() {
			// Stats are loaded fresh, changed and saved back, so nothing is cached between rounds.
			showCompleted();
			Settings.Stats stats = Settings.loadStats(Game.this);
			int level = engine.saveSlot.language.resId;
			// Reward depends on the board's difficulty: at 45 or below a finished board gives 1
			// life, at 46 it gives 2.
			stats.lives += engine.difficulty <= 45 ? 1 : 2;
			// Stars are counted per language, keyed by the language's raw word-list resource id.
			stats.levelStars.put(level, stats.getLevelStars(level) + 1);
			Settings.saveStats(Game.this, stats);
			updateStatus();
			if(Config.enabled) findViewById(R.id.tvStars).startAnimation(AnimationUtils.loadAnimation(Game.this, R.anim.shake));
			findViewById(R.id.tvLevelN).startAnimation(AnimationUtils.loadAnimation(Game.this, R.anim.shake));
			try {
				// Stats are reloaded after the save above, so the new star counts toward the 80
				// threshold; the ad is inserted at index 1 of the board frame.
				if (Config.enabled && Settings.loadStats(Game.this).getLevelStars(engine.saveSlot.language.resId) >= 80) {
					frameAd = new AdView(Game.this);
					frameAd.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
			        frameAd.setPadding(0, 5, 0, 0);
			        frameAd.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
			        ((FrameLayout) findViewById(R.id.idFrame)).addView(frameAd, 1);
					AdRequest adRequest= new AdRequest.Builder().build();
					frameAd.setAdSize(AdSize.a(Game.this, GameBoard.screenWidthDp(Game.this)));
					frameAd.loadAd(adRequest);
				}
			} catch (Exception e) { e.printStackTrace(); }
		}
		
		// Counter shows valid minus found paths, for example 12 valid and 5 found gives "Words to
		// find:7"; Explain is labeled with the most recently found word.
		@Override
		public void onWordFound() {
			((TextView) findViewById(R.id.countText)).setText(new StringBuilder("Words to find:")
					.append(engine.validPaths.size() - engine.foundPaths.size()).toString());
			if(foundPaths.size() > 0) ((Button) findViewById(R.id.btnExplain))
			.setText(new StringBuilder("Explain:").append(foundPaths.get(foundPaths.size() - 1).word).toString());
		}

		// Uses the same name as deleteSave, so restarting or advancing removes the file this
		// engine writes.
		@Override
		public String saveFileName(Settings.Preferences settings) {
			return savePath(settings);
		}

		// Uses the first found word that passes through the pressed cell; choosing the menu entry
		// opens a search for that word.
		@Override
		public void onWordLongPress(TextView view) { // show definition
			PlacedWord word = engine.pathsContaining(engine.foundPaths, engine.viewPositions.get(view)).get(0);
			System.out.println(word);
			PopupMenu popupMenu=new PopupMenu(Game.this, view);
			popupMenu.getMenu().add(0, 2, 2, "Explain " + word);
			resetSelection();
			popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
				@Override
				public boolean onMenuItemClick(MenuItem item) {
					searchWord(Game.this, word.word);
					return true;
				}
			});
			popupMenu.show();
		}
	};
	public AdView bottomAd=null;
	public AdView frameAd=null;
	public PlacedWord hintWord=null;
	
	/**
	 * Removes this language's saved board before relaunching, so a fresh board is built instead of
	 * the old one being restored.
	 */
	public static void restartLevel(Game game) {
		try {
			deleteSave(game, game.engine.saveSlot);
			game.finish();
			game.startActivity(new Intent(game, Game.class));
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	public static void openAddPoints(Game game) {
		game.startActivity(new Intent(game, GameAddPoints.class));
	}
	
	/**
	 * Only opens the search screen when a network is available; otherwise a dialog is shown and
	 * nothing else happens.
	 */
	public static void searchWord(Game game, String word) {
		if(!GameBoard.isNetworkConnected(game)) {
			new AlertDialog.Builder(game).setMessage("No connection available.").create().show();
		} else {
			Intent intent=new Intent(game, Search.class);
			intent.putExtra("word", word);
			game.startActivity(intent);
		}
	}
	
	/**
	 * Boards with difficulty above 50 go through the review request, which gets a
	 * RestartGameListener for this game; easier boards relaunch directly.
	 */
	public static void nextLevel(Game game) {
		try {
			deleteSave(game, game.engine.saveSlot);
			game.destroyBottomAd();
			game.destroyFrameAd();
			game.finish();
			System.out.println("game.level:" + game.engine.difficulty);
			if(game.engine.difficulty > 50) {
				game.engine.requestReview(new RestartGameListener(game));
			} else {
				game.finish();
				game.startActivity(new Intent(game, Game.class));
			}
		} catch (Exception e) { e.printStackTrace(); }
	}
	
	/**
	 * The stars label shows lives, and the level label shows the star count for the current
	 * language.
	 */
	public final void updateStatus() {
		Settings.Stats stats = Settings.loadStats(this);
		((TextView) findViewById(R.id.tvStars)).setText("" + stats.lives);
		((TextView) findViewById(R.id.tvLevelN)).setText("" + stats.getLevelStars(engine.saveSlot.language.resId));
	}
	
	/**
	 * Called when the last word is found or when a restored board is already complete; it shows
	 * Next and removes Skip from its parent.
	 */
	public void showCompleted() {
		findViewById(R.id.buttonNext).setVisibility(View.VISIBLE);
		View skip=findViewById(R.id.buttonSkip);
		((ViewGroup) skip.getParent()).removeView(skip);
		findViewById(R.id.buttonNext).startAnimation(AnimationUtils.loadAnimation(Game.this, R.anim.shake));
		engine.showTitle((FrameLayout) findViewById(R.id.idFrame), "COMPLETED", Color.GREEN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		// Preferences must be set before anything reads saveSlot.language.
		engine.saveSlot = Settings.loadSettings(this);
		findViewById(R.id.btnHintWord).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first hint costs 2 lives and only reveals a remaining word's text; lives are
				// deducted only when a word was picked and Config.enabled is set.
				if(engine.hasEnoughStars(2)) {
					pickHintWord();
					((TextView) findViewById(R.id.tvHintWord)).setText(hintWord == null ? "" : hintWord.word);
					if(hintWord == null) {
						
					} else if(Config.enabled) {
						Settings.Stats stats = Settings.loadStats(Game.this);
						stats.lives -= 2;
						Settings.saveStats(Game.this, stats);
						updateStatus();
					}
				}
			}
		});
		findViewById(R.id.btnHintWord2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The second hint costs 5 lives and solves a word by selecting its cells in stored
				// order and submitting them as if traced by hand.
				if(engine.hasEnoughStars(5)) {
					pickHintWord();
					if(hintWord == null) {
						
					} else {
						engine.selectedViews.clear();
						for(int i = 0; i < hintWord.cells.length; ++i) {
							engine.selectedViews.add(engine.positionViews.get(hintWord.cells[i]));
						}
						engine.submitWord();
						if(Config.enabled) {
							Settings.Stats stats = Settings.loadStats(Game.this);
							stats.lives -= 5;
							Settings.saveStats(Game.this, stats);
							updateStatus();
						}
					}
				}
			}
		});
		findViewById(R.id.buttonNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextLevel(Game.this);
			}});
		findViewById(R.id.buttonSkip).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Game.restartLevel(Game.this);
			}});
		findViewById(R.id.btnAddStars).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Game.openAddPoints(Game.this);
			}});
		findViewById(R.id.btnExplain).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(engine.foundPaths.size() == 0) return;
				searchWord(Game.this, engine.foundPaths.get(engine.foundPaths.size() - 1).word);
			}
		});
		TextView tvHint1= findViewById(R.id.tvHint1);
		tvHint1.setText("-2");
		TextView tvHint2= findViewById(R.id.tvHint2);
		tvHint2.setText("-5");
		if(!Config.enabled) {
			findViewById(R.id.btnAddStars).setVisibility(View.INVISIBLE);
			findViewById(R.id.tvHint1).setVisibility(View.INVISIBLE);
			findViewById(R.id.tvHint2).setVisibility(View.INVISIBLE);
			findViewById(R.id.tvStars).setVisibility(View.INVISIBLE);
		}
		// New game: the level's star count sets word length, grid size, reverse chances and filler
		// ratio, and the grid is enlarged to fit the screen for those values.
		if(!engine.loadProgress()) { // new game
			int levelStars = Settings.loadStats(Game.this).getLevelStars(engine.saveSlot.language.resId);
			Difficulty d=new Difficulty(levelStars);
			int wordLength = d.getWordLength();
			int gridSize = d.getGridSize();
			int minCols = GameBoard.fitColumnCount(this, wordLength);
			int minRows = GameBoard.fitRowCount(this, gridSize);
			CrossGenerator generator = new CrossGenerator(minCols, minRows, getResources()
					.openRawResource(engine.saveSlot.language.resId), d.getReverseChanceH(), d.getReverseChanceV(), d.isHard(), d.isExpert(), d.getTrashRatio(), true);
			engine.grid = generator.grid;
			engine.validPaths = generator.words;
			// Stored difficulty is the star count at generation time, later read by the reward and
			// next-level checks.
			engine.difficulty = Settings.loadStats(Game.this).getLevelStars(engine.saveSlot.language.resId);
			engine.saveProgress();
			Settings.logGameMode(Game.this, "game", engine.difficulty);
		}
		// Help text is only kept on the first boards, at difficulty 0 or 1.
		if(engine.difficulty > 1) ((FrameLayout) findViewById(R.id.idFrame)).removeView(findViewById(R.id.tvHelp));
		if(engine.foundPaths.size() == engine.validPaths.size()) showCompleted();
		updateStatus();
		// Called directly so the counter and Explain label reflect restored progress before any
		// new word is found.
		engine.onWordFound();
		TableLayout table = findViewById(R.id.table);
		engine.buildGrid(table);
		// Found words are replayed only after buildGrid has created the cell views.
		engine.restoreFoundPaths();
	}
	
	@Override
	public void onResume() {
		// A new banner is created on each resume; onPause removes it, so only one is attached at a
		// time.
		super.onResume();
		updateStatus();
		try {
			if(Config.enabled) {
				this.bottomAd = new AdView(this);
				bottomAd.setAdSize(AdSize.g);
				bottomAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
				bottomAd.setPadding(0, 5, 0, 0);
				bottomAd.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT));
				((LinearLayout) findViewById(R.id.layoutMain)).addView(bottomAd);
				AdRequest adRequest = new AdRequest.Builder().build();
				bottomAd.loadAd(adRequest);
			}
		} catch (Exception e) { e.printStackTrace(); }
	}

	/**
	 * Path is the app files dir plus savePath, for example resource id 7 gives "/game7.json";
	 * failures are only logged.
	 */
	public static void deleteSave(Context context, Settings.Preferences settings) {
		try { new File(context.getFilesDir() + savePath(settings)).delete(); }
		catch (Exception e) { e.printStackTrace(); }
	}

	public static String savePath(Settings.Preferences settings) {
		return new StringBuilder("/game").append(settings.language.resId).append(".json").toString();
	}

	/**
	 * Picks the first valid word not yet found, in generation order, or leaves hintWord null when
	 * all are found.
	 */
	public final void pickHintWord() {
		hintWord = null;
		Vector<PlacedWord> remaining = new Vector<PlacedWord>(engine.validPaths);
		remaining.removeAll(engine.foundPaths);
		if(remaining.size() == 0) return;
		if(hintWord != null) if(!engine.foundPaths.contains(hintWord)) return;
		hintWord = remaining.get(0);
	}
	
	/**
	 * Detaches the banner from the main layout before calling its a() method; the field keeps its
	 * reference.
	 */
	public final void destroyBottomAd() {
		if(bottomAd != null) {
			((LinearLayout) findViewById(R.id.layoutMain)).removeView(bottomAd);
			bottomAd.a();
		}
	}
	
	public final void destroyFrameAd() {
		if(frameAd != null) {
			((FrameLayout) findViewById(R.id.idFrame)).removeView(frameAd);
			frameAd.a();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyBottomAd();
	}

	@Override
	public void onPause() {
		super.onPause();
		destroyBottomAd();
		destroyFrameAd();
	}
	
	/**
	 * Touches go to the engine first and fall back to the default handler only when the engine
	 * does not consume them.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = engine.handleTouch(event);
		return !result ? super.onTouchEvent(event) : result;
	}
}
