/*
 * Runs a single-player word-search screen whose board is a GameBoard subclass; its overridden
 * callbacks update this activity's views when words are found, the level is complete, or a found
 * cell is long-pressed. onCreate loads settings, fills the level spinner with one entry per star
 * earned for the current language, then either generates a new board with CrossGenerator sized to
 * the screen or reloads the saved one. Picking another level, or pressing Next, finishes the
 * activity and starts a new one with a 1-based "level" extra. Banners are added in onResume and
 * removed in onPause and onDestroy. Touches are forwarded to the board.
 */
package com.zalrivio.wordie;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.game.CrossGenerator;
import app.game.Config;
import app.game.Difficulty;
import app.game.GameBoard;
import app.game.LevelSelectListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.Vector;

public class GameSimple extends AppCompatActivity {

	/**
	 * Built in a field initializer with this activity as context; each override below reaches the
	 * activity through GameSimple.this.
	 */
	public GameBoard gameState = new GameBoard(this) {

		@Override
		public void onAllWordsFound() {
			GameSimple.this.showCompleted();
			GameSimple game = GameSimple.this;
			// The completion title is already shown before this block, so any failure while
			// building the banner is only printed.
			try{
				// An extra adaptive banner goes inside the board frame only from 80 stars on this level
				if( Config.enabled && Settings.loadStats(game).getLevelStars(game.gameState.saveSlot.language.resId) >= 80 ){
					AdView adView = new AdView(game);
					// Kept in inGameAd so onPause can detach and release it.
					game.inGameAd = adView;
					adView.setAdUnitId( "YOUR_ADAPTIVE_BANNER_AD_UNIT_ID" );
					adView.setPadding(0,5,0,0);
					adView.setLayoutParams( new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
					((FrameLayout)game.findViewById(R.id.idFrame)).addView(adView, 1);
					AdRequest adRequest = new AdRequest.Builder().build();
					adView.setAdSize(AdSize.a(game, GameBoard.screenWidthDp(game)));
					adView.loadAd(adRequest);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		// Refreshes the remaining count and the Explain label; with 12 valid and 5 found words the
		// text reads "Words to find:7".
		@Override
		public void onWordFound() {
			((TextView)GameSimple.this.findViewById(R.id.countText))
					.setText("Words to find:" + (GameSimple.this.gameState.validPaths.size() - GameSimple.this.gameState.foundPaths.size()));
			// foundPaths here is the board's own list; the most recently found word becomes the
			// Explain target.
			if( foundPaths.size() > 0 ){
				Button btnExplain = GameSimple.this.findViewById(R.id.btnExplain);
				btnExplain.setText("Explain:" + foundPaths.get(foundPaths.size()-1).word);
			}
		}

		@Override
		public String saveFileName(Settings.Preferences saveSlot) {
			return GameSimple.saveFileName(saveSlot);
		}

		@Override
		public void onWordLongPress(TextView view) {
			GameBoard board = GameSimple.this.gameState;
			// Maps the pressed cell back to its position and takes the first found word through
			// it, so a cell shared by two found words explains the earlier one.
			final CrossGenerator.PlacedWord word = board.pathsContaining(board.foundPaths, board.viewPositions.get(view)).get(0);
			System.out.println(word);
			PopupMenu menu = new PopupMenu(GameSimple.this, view);
			menu.getMenu().add(0, 2, 2, "Explain " + word);
			resetSelection();
			menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

				@Override
				public boolean onMenuItemClick(MenuItem item) {
					openSearch( GameSimple.this, word.word );
					return true;
				}
			});
			menu.show();
		}
	};

	/**
	 * Stays true until the spinner reports its first selection; each new activity instance starts
	 * with it set again.
	 */
	public boolean ignoreFirstSelection=true;

	/**
	 * Created anew on every onResume and detached on every onPause, so layoutMain holds at most
	 * one bottom banner.
	 */
	public AdView bottomAd=null;

	/**
	 * Only set once a level is completed with 80 or more stars for the language; otherwise stays
	 * null.
	 */
	public AdView inGameAd=null;

	public CrossGenerator.PlacedWord hintWord=null;

	/**
	 * Used both when the last word is found and when a restored board is already solved.
	 */
	public void showCompleted(){
		findViewById(R.id.buttonNext).startAnimation(AnimationUtils.loadAnimation(this,R.anim.shake));
		gameState.showTitle( (FrameLayout)findViewById(R.id.idFrame), "COMPLETED", Color.GREEN);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_simpple);
		// Must run first, because the star count, save file name and word list all depend on
		// saveSlot.language.
		gameState.saveSlot = Settings.loadSettings(this);
		findViewById(R.id.btnHintWord).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showHint( GameSimple.this );
			}

		});

		findViewById(R.id.buttonNext).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				advanceToNextLevel( GameSimple.this );

			}
		});

		findViewById(R.id.btnExplain).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if( gameState.foundPaths.size()==0 ) return;
				openSearch( GameSimple.this, GameSimple.this.gameState.foundPaths.get(gameState.foundPaths.size()-1).word );
			}
		});
		
		// One spinner entry per star; with 3 stars the entries are " 1", " 2", " 3".
		int levels = Settings.loadStats(this).getLevelStars(gameState.saveSlot.language.resId);
		Spinner spnLevel = findViewById(R.id.spnLevel);
		String[] levelNames = new String[levels];
		for( int i=0; i<levelNames.length; i++)
			levelNames[i] = " "+(i+1);
		
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, levelNames );
		spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown_items);
		spnLevel.setAdapter(spinnerArrayAdapter);
		// The extra is 1-based and spinner positions are 0-based, so level 4 selects position 3;
		// without an extra the last entry is selected.
		int level = getIntent().getIntExtra("level", -1);
		spnLevel.setSelection( level == -1 ? levels-1 : level-1 );
		
		System.out.println("extra:"+level);

		// A fresh board is generated when a level was requested or no saved board could be loaded. Otherwise
		// the board is kept and the spinner follows its stored difficulty.
		if( level != -1 || !gameState.loadProgress() ){
			// Difficulty is 1-based, matching the level numbers shown in the spinner.
			Difficulty d = new Difficulty( spnLevel.getSelectedItemPosition()+1);

			int width = d.getWordLength();
			int height = d.getGridSize();

			// Word length and grid size are reduced to what fits on this screen before generation.
			int columnCount = GameBoard.fitColumnCount( this, width );
			int rowCount = GameBoard.fitRowCount( this, height );
			
			// Words come from the raw resource of the selected language.
			CrossGenerator generator = new CrossGenerator( columnCount, rowCount, getResources().openRawResource(gameState.saveSlot.language.resId),
					d.getReverseChanceH(),
					d.getReverseChanceV(),
					d.isHard(),
					d.isExpert(),
					d.getTrashRatio(),
					true );
			gameState.grid = generator.grid;
			gameState.validPaths = generator.words;
			gameState.difficulty = spnLevel.getSelectedItemPosition()+1;
			// Saved immediately so leaving and returning reloads this board instead of generating
			// a new one.
			gameState.saveProgress();
			Settings.logGameMode(this, "simple", gameState.difficulty );
		}else{
			// This selection happens before onStart attaches the listener, so it does not restart
			// the activity.
			spnLevel.setSelection( gameState.difficulty - 1 );
		}

		// The help text is kept only on level 1.
		if( gameState.difficulty > 1 )
			((FrameLayout)findViewById(R.id.idFrame)).removeView(findViewById(R.id.tvHelp));
		if( gameState.foundPaths.size() == gameState.validPaths.size() )
			showCompleted();
		
		// Calling the callback directly sets the count and Explain label for a reloaded board.
		gameState.onWordFound();

		TableLayout table = this.findViewById(R.id.table);
		gameState.buildGrid(table );
		gameState.restoreFoundPaths();

	}

	@Override
	public void onPause() {
		super.onPause();
		// Both banners are detached from their parents and released on each pause; onResume builds
		// a fresh bottom one.
		removeBottomAd();
		if( inGameAd != null ){
			FrameLayout frame = findViewById(R.id.idFrame);
			frame.removeView(inGameAd);
			inGameAd.a();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try{
			// With ads disabled no banner is created and bottomAd keeps its previous value.
			if( !Config.enabled ) return;
			
			bottomAd= new AdView(this);
			bottomAd.setAdSize(AdSize.g);
	    	bottomAd.setAdUnitId( "YOUR_BANNER_AD_UNIT_ID" );
	    	bottomAd.setPadding(0,5,0,0);
	    	bottomAd.setLayoutParams( new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	    	LinearLayout layout = findViewById(R.id.layoutMain);
	    	layout.addView(bottomAd);
	    	AdRequest adRequest= new AdRequest.Builder().build();
	    	bottomAd.loadAd(adRequest);
		}catch(Exception e ){
			e.printStackTrace();
		}
	}


	/**
	 * Finishes this screen and, above difficulty 50, passes level choice to requestReview;
	 * otherwise starts a new instance whose level extra forces a freshly generated board.
	 */
	public static void  advanceToNextLevel( GameSimple game ){
		try{
			game.finish();
			Spinner spnLevel = game.findViewById(R.id.spnLevel);
			System.out.println("game.level:"+game.gameState.difficulty);
			if( game.gameState.difficulty > 50 ){
				game.gameState.requestReview( new LevelSelectListener( game,  spnLevel ) );
			}else{
				Intent intent = new Intent( game, GameSimple.class );
				intent.putExtra("level", spnLevel.getSelectedItemPosition()+1);
				game.startActivity(intent);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Without a network connection only a dialog is shown; otherwise the Search screen opens with
	 * the word as its "word" extra.
	 */
	public static void  openSearch( GameSimple game, String word ){
		if(   !GameBoard.isNetworkConnected( game ) ){
			new AlertDialog.Builder( game )
				.setMessage("No connection available.")
				.create().show();
			return;
		}
		Intent i = new Intent(game, Search.class);
		i.putExtra("word", word);
		game.startActivity(i);
	}

	/**
	 * Hints are valid words not yet found, in validPaths order; with valid [A, B, C] and found
	 * [A], B is shown and stays shown until it is found, then C replaces it.
	 */
	public static void showHint( GameSimple game ){
		Vector<CrossGenerator.PlacedWord> hints = new Vector<CrossGenerator.PlacedWord>(game.gameState.validPaths);
		hints.removeAll(game.gameState.foundPaths);
		if( hints.size()==0 ) return;
		if( game.hintWord== null || game.gameState.foundPaths.contains(game.hintWord) ){
			game.hintWord = hints.get(0);
			TextView tv = game.findViewById(R.id.tvHintWord);
			tv.setText( game.hintWord==null ? "" : game.hintWord.word );
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		removeBottomAd();
	};

	/**
	 * Called from both onPause and onDestroy.
	 */
	public final void removeBottomAd() {
		if( bottomAd != null ){
			LinearLayout menuLayout = findViewById(R.id.layoutMain);
			menuLayout.removeView(bottomAd);
			bottomAd.a();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		Spinner spnLevel = findViewById(R.id.spnLevel);
		// Attached on every start; any later selection restarts the activity with the chosen
		// position plus one as the level.
		spnLevel.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
				// The spinner reports its initial selection once; only later changes switch the level
				if( ignoreFirstSelection ){
					ignoreFirstSelection=false;
					return;
				}
				finish();
				Intent intent = new Intent( GameSimple.this, GameSimple.class );
				intent.putExtra("level", pos+1);
				startActivity(intent);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		});

	}

	public static void deleteSaveFile(Context context, Settings.Preferences saveSlot) {
		try{
			// getFilesDir has no trailing slash, so the name's leading "/" joins the two; any
			// error is only printed.
			new File( context.getFilesDir()+saveFileName(saveSlot) ).delete();
		}catch(Exception e){ e.printStackTrace(); }
	}
	
	/**
	 * One save file per language resource id, so each language keeps its own board.
	 */
	public static String saveFileName( Settings.Preferences saveSlot ){
		return "/game_simple_"+saveSlot.language.resId+".json";
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The board gets each touch first; only unhandled events fall through to the default
		// handling.
		boolean handled = gameState.handleTouch(event);
		if( !handled )
			return super.onTouchEvent(event);
		return handled;
	}


}
