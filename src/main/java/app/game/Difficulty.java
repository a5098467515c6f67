/*
 * Maps one integer level to puzzle settings through fixed thresholds: grid side, share of blocked
 * cells, word length, and reverse chances for each direction. Each getter tests the level against
 * falling cut-offs and returns the first match, so every int, negative ones included, lands in
 * some band.
 */
package app.game;

public class Difficulty {

    public int level = 0;

    public Difficulty(int level) {
        this.level = level;
    }

    /**
     * Shares its cut-off with the 13-wide grid band, so an expert level always gets a grid of at
     * least 13.
     */
    public boolean isExpert() {
        return level > 85;
    }

    public boolean isHard() {
        return level > 55;
    }


    public int getGridSize() {
        // Level 50 fails every test above 45 and returns 9; levels of 5 or below get the minimum
        // of 3.
        if (level > 130) return 16;
        else if (level > 115) return 15;
        else if (level > 100) return 14;
        else if (level > 85) return 13;
        else if (level > 75) return 12;
        else if (level > 65) return 11;
        else if (level > 55) return 10;
        else if (level > 45) return 9;
        else if (level > 35) return 8;
        else if (level > 25) return 7;
        else if (level > 10) return 6;
        else if (level > 7) return 5;
        else if (level > 5) return 4;
        else return 3;
    }

    /**
     * Level 30 gives 0.1; any level of 25 or lower gives 0.
     */
    public double getTrashRatio() {
        if (level > 100) return 0.3;
        else if (level > 45) return 0.2;
        else if (level > 25) return 0.1;
        else return 0.0;
    }

    public int getWordLength() {
        if (level > 80) return 11;
        else if (level > 70) return 10;
        else if (level > 60) return 9;
        else if (level > 50) return 8;
        else if (level > 40) return 7;
        else if (level > 20) return 6;
        else if (level > 8) return 5;
        else if (level > 3) return 4;
        else return 3;
    }

    /**
     * The over-100 and over-70 bands both return 40, so levels 71 to 120 share one value.
     */
    public int getReverseChanceH() {
        if (level > 120) return 50;
        else if (level > 100) return 40;
        else if (level > 70) return 40;
        else if (level > 40) return 20;
        else return 0;
    }

    /**
     * Level 45 or below reverses no vertical word; level 80 gives 25.
     */
    public int getReverseChanceV() {
        if (level > 125) return 45;
        else if (level > 105) return 35;
        else if (level > 75) return 25;
        else if (level > 45) return 15;
        else return 0;
    }


}
