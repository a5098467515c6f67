/*
 * Creates a multiplayer game with two writes in a fixed order. When the stored seed counter
 * arrives, b() raises it and writes it back under gameName+"@". Only after that write succeeds
 * does the inner callback build a word grid for the chosen difficulty and the screen size. It then
 * stores the grid, level and encoded words under gameName+"@"+seed+"@d", and SaveGameListener
 * handles the result. A failed read or write ends in a toast on the MultiSetup screen.
 */
package app.game;

import android.widget.Spinner;

import com.zalrivio.wordie.MultiSetup;
import com.zalrivio.wordie.Settings;

// Reads the seed counter, stores an increased seed and creates the game with it
public class CreateGameListener implements c.c.d.s.r {
    public final MultiSetup setup;
    public final c.c.d.s.d_2 client;
    public final String gameName;
    public final Spinner spinner;

    // After reading the seed counter, write the increased seed to the database and create the game
    @Override
    public void b(c.c.d.s.a_2 dataSnapshot) {
        // get the current seed from database if exists
        MultiSetup.SeedCounter seedCounter = c.c.d.s.v.z0.n.a_2.b(dataSnapshot.a.d.getValue(), MultiSetup.SeedCounter.class);
        // A missing counter starts from a new SeedCounter, so the first game still gets a seed.
        if (seedCounter == null) seedCounter = new MultiSetup.SeedCounter();
        // increment it and write to database
        seedCounter.value = seedCounter.value + GameBoard.random.nextInt(100)+50;
        // Each step adds 50 to 149, because nextInt(100) gives 0..99. Past 10000 the seed restarts
        // in 50..149. For example, 9990 + 120 = 10110, which is over the limit, so the seed
        // becomes something like 37 + 50 = 87.
        if (seedCounter.value > 10000) seedCounter.value = GameBoard.random.nextInt(100) + 50;

        c.c.d.s.d_2 ref = client.d(gameName + "@");
        // This is a final copy because the anonymous callback can only capture effectively final
        // locals, and seedCounter is reassigned above.
        final int seed=seedCounter.value;
        c.c.d.s.d_2.b_2 onCompleteListener = new c.c.d.s.d_2.b_2(){
            public void a(c.c.d.s.b_2 firebaseError, c.c.d.s.d_2 firebase){
                if(firebaseError != null) {
                    setup.showToast("Error while creating game. Please try again later!");
                    return;
                }
                // Now create the game and write the grid and word list to the database
                String name=gameName+"@"+seed;
                // getting the selected difficulty level
                int level = Integer.parseInt(MultiSetup.difficulties[spinner.getSelectedItemPosition()]);
                System.out.println("name:"+name+"  :"+level);
                Difficulty difficulty = new Difficulty(level);
                int wordLength = difficulty.getWordLength();
                int gridSize   = difficulty.getGridSize();
                // The difficulty values are not used as given: they pass through
                // GameBoard.fitColumnCount and fitRowCount together with the setup screen.
                int width      = GameBoard.fitColumnCount(setup,wordLength);
                int gridHeight = GameBoard.fitRowCount(setup,gridSize);
                // The generator reads its words from the raw resource of the language saved in
                // Settings, so the grid follows the language chosen there.
                CrossGenerator crossGenerator = new CrossGenerator(width,gridHeight, setup.getResources().openRawResource(Settings.loadSettings(setup).language.resId),difficulty.getReverseChanceH(),difficulty.getReverseChanceV(),difficulty.isHard(),difficulty.isExpert(),difficulty.getTrashRatio( ),true);
                MultiSetup.GameData gameData = new MultiSetup.GameData( );
                char [][] grid = crossGenerator.grid;
                // The grid is flattened to text, with each cell followed by a comma and each row
                // by a newline. For example, a 2x2 grid A B / C D becomes "A,B,\nC,D,\n".
                String gridText="";
                for( int y=0; y<grid.length; y++){
                    for( int x=0; x<grid[y].length; x++) {
                        gridText=gridText+grid[y][x]+",";
                    }
                    gridText=gridText+"\n";
                }
                gameData.grid=gridText;
                gameData.difficulty=level;
                gameData.wordList= MultiSetup.encodeWords(crossGenerator.words);
                // This new reference shadows the client field for the rest of the callback, and
                // SaveGameListener later uses it to clear the game's flag keys.
                final c.c.d.s.d_2 client= c.c.d.s.g_2.a().b();
                final c.c.d.s.d_2 ref=client.d(name+"@d");
                c.c.d.s.d_2.b_2 listener=new SaveGameListener(setup, name, client);
                ref.h(gameData,c.c.d.p.f0.h.y(ref.b,null),listener);
            }
        };
        // The game data is written only from this write's completion callback, so it is never
        // stored under a seed that failed to save.
        ref.h(seedCounter,c.c.d.p.f0.h.y(ref.b,null),onCompleteListener);
    }
    
    public CreateGameListener(MultiSetup multiSetup, c.c.d.s.d_2 client, String gameName, Spinner spinner) {
        this.setup = multiSetup;
        this.client =client;
        this.gameName =gameName;
        this.spinner=spinner;
    }
    
    // Reading the seed counter failed. Show toast.
    @Override
    public void a(c.c.d.s.b_2 firebaseError) {
        setup.showToast("Error while connecting server. Please try again later!");
    }
}
