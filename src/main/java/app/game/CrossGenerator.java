package app.game;

import android.graphics.Point;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;

public class CrossGenerator {
    public static final Random random = new Random((int) System.currentTimeMillis());
    public char[][] grid = null;
    public boolean replaceTrash = false;
    public int reverseChanceH = 0, reverseChanceV = 0;
    public boolean useHints = false;
    public boolean hardMode = false;
    public double trashCoefficient = 0.0f;
    public char blockChar = '#';
    public Vector<PlacedWord> words = new Vector<>();
    public int minWords = 0;
    public boolean useSuffixMatch = true, useInfixMatch = true, usePrefixMatch = true;
    public int recursionCount = 0;
    public long timeArrayCopy = 0, timeCalcLenX = 0, timeCalcLenY = 0, timeRandomWord = 0, timeRandomChar = 0, timeCalcScore = 0,
            timeFillWord = 0, timeGetNextWord = 0, timeGetNextWordOverLap = 0;
    public Hashtable<Integer, ArrayList<String>> wordsByLength = new Hashtable<>();

    public CrossGenerator(int width, int height, InputStream wordsFile, int reverseChanceH, int reverseChanceV, boolean useHints, boolean hardMode, double trashCoefficient, boolean replaceTrash) {

        this.reverseChanceH = reverseChanceH;
        this.reverseChanceV = reverseChanceV;
        this.useHints = useHints;
        this.hardMode = hardMode;
        this.trashCoefficient = trashCoefficient;
        this.replaceTrash = replaceTrash;

        long s1 = System.currentTimeMillis();
        try {
            ObjectInputStream stream = new ObjectInputStream(wordsFile);
            wordsByLength = (Hashtable<Integer, ArrayList<String>>) stream.readObject();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        timeLoadWords += System.currentTimeMillis() - s1;

        grid = new char[height][width];

        int m = (int) (trashCoefficient * grid.length * grid[0].length);
        System.out.println("m=" + m + "   randomTrashKoef:" + this.trashCoefficient);

        for (int k = 0; k < m; k++) {
            int x = random.nextInt(grid.length);
            int y = random.nextInt(grid[0].length);
            grid[x][y] = blockChar;
        }
        printGrid(grid);

        minWords = Math.max((int) ((width * height) * 0.15d), 3);

        long l1 = System.currentTimeMillis();
        words = new Vector<>();
        grid = fillGrid(grid, words);
        for (int i = 0; i < grid.length; i++) {
            for (int j = 0; j < grid[0].length; j++) {
                if (grid[i][j] == '\u0000' || replaceTrash && grid[i][j] == blockChar) {
                    grid[i][j] = randomChar();
                }
            }
        }
        long l2 = System.currentTimeMillis();
        System.out.println("gc:" + recursionCount + "  t:" + (l2 - l1) / 1000d + "  ms:" + minWords);
        System.out.println(toString());
        System.out.println(calcScore(words));
        for (int i = 0; i < words.size(); i++) {
            PlacedWord word = words.get(i);
            System.out.print(word.word + ((word.word.charAt(0) != grid[word.cells[0].y][word.cells[0].x]) ? "*" : "") + "  ");
        }
        System.out.println();
        printGrid(grid);
    }

    public char[][] fillGrid(char[][] partialGrid, Vector<PlacedWord> placedWords) {
        if (++recursionCount > 500) return partialGrid;

        boolean horizontal;
        int max;

        for (int i = 0; i < partialGrid.length; i++) {
            for (int j = 0; j < partialGrid[0].length; j++) {
                if (partialGrid[i][j] == '\u0000') {
                    long l1 = System.currentTimeMillis();
                    int lenX = partialGrid[0].length - j;
                    for (int k = j + 1; k < partialGrid[0].length; k++) if (partialGrid[i][k] != '\u0000' || k == partialGrid[0].length - 1) {
                        lenX = partialGrid[i][k] != '\u0000' ? k - j : k - j + 1;
                        break;
                    }
                    timeCalcLenX += System.currentTimeMillis() - l1;

                    l1 = System.currentTimeMillis();
                    int lenY = partialGrid.length - i;
                    for (int k = i + 1; k < partialGrid.length; k++) if (partialGrid[k][j] != '\u0000' || i == partialGrid.length - 1) {
                        lenY = partialGrid[k][j] != '\u0000' ? k - i : k - i + 1;
                        break;
                    }
                    timeCalcLenY += System.currentTimeMillis() - l1;

                    horizontal = random.nextInt(2) == 1;
                    int bestScore = calcScore(placedWords);
                    Vector<PlacedWord> bestWords = new Vector<PlacedWord>(placedWords);
                    char[][] bestGrid = partialGrid;

                    for (int lengthVariant = 0; lengthVariant < 2; lengthVariant++) {
                        if (lengthVariant == 1) horizontal = !horizontal;

                        String word = null;
                        WordHint hint = null;

                        max = horizontal ? lenX : lenY;
                        int possibility = hardMode ? 0 : 50;
                        if (useHints && random.nextInt(100) > possibility) {
                            if (max > 2) {
                                l1 = System.currentTimeMillis();
                                Vector<String> candidates = new Vector<>();
                                hint = new WordHint();
                                if (candidates.size() == 0 && useSuffixMatch) {
                                    int wordLength = max + 1;
                                    if ((horizontal ? partialGrid[0].length : partialGrid.length) > (horizontal ? j : i) + wordLength) {
                                        String suffix = (horizontal ? partialGrid[i][j + wordLength - 1] : partialGrid[i + wordLength - 1][j]) + "";
                                        ArrayList<String> posWords = wordsByLength.get(wordLength);
                                        if (posWords != null) {
                                            for (int k = 0; k < posWords.size(); k++) {
                                                String s = posWords.get(k);
                                                if (s.endsWith(suffix)) {
                                                    candidates.add(s);
                                                }
                                            }
                                        }
                                    }
                                }
                                if (candidates.size() == 0 && usePrefixMatch) {
                                    int wordLength = max + 1;
                                    int offset = wordLength - max;
                                    if ((horizontal ? j : i) >= offset) {
                                        String prefix = (horizontal ? partialGrid[i][j - offset] : partialGrid[i - offset][j]) + "";
                                        ArrayList<String> posWords = wordsByLength.get(wordLength);
                                        if (posWords != null) {
                                            for (int k = 0; k < posWords.size(); k++) {
                                                String s = posWords.get(k);
                                                if (s.startsWith(prefix)) {
                                                    candidates.add(s);
                                                }
                                            }
                                        }
                                    }
                                    hint.offset = 1;
                                }
                                if (candidates.size() == 0 && useInfixMatch) {
                                    int wordLength = max + 2;
                                    if ((horizontal ? partialGrid[0].length : partialGrid.length) > (horizontal ? j : i) + wordLength - 1 && (horizontal ? j : i) >= 1) {
                                        String suffix = (horizontal ? partialGrid[i][j + wordLength - 2] : partialGrid[i + wordLength - 2][j]) + "";
                                        String prefix = (horizontal ? partialGrid[i][j - 1] : partialGrid[i - 1][j]) + "";
                                        ArrayList<String> posWords = wordsByLength.get(wordLength);
                                        if (posWords != null) {
                                            for (int k = 0; k < posWords.size(); k++) {
                                                String s = posWords.get(k);
                                                if (s.endsWith(suffix) && s.startsWith(prefix)) {
                                                    candidates.add(s);
                                                }
                                            }
                                        }
                                    }
                                    hint.offset = 1;
                                }
                                if (candidates.size() == 0) {
                                    hint.word = "";
                                } else {
                                    hint.word = candidates.get(random.nextInt(candidates.size()));
                                }
                                if (candidates.size() != 0) {
                                    System.out.println("found:" + j + ":" + i + ":" + max + ":" + hint.word + ":" + hint.offset);
                                    printGrid(partialGrid);
                                }
                                timeGetNextWordOverLap += System.currentTimeMillis() - l1;
                                if (hint.word.length() == 0) {
                                    hint = null;
                                }
                            }
                            word = hint == null ? null : hint.word;
                        }
                        if (word == null) {
                            l1 = System.currentTimeMillis();
                            ArrayList<String> bucket = new ArrayList<>();
                            int sl = 0;
                            for (int k = max; k > 2; k--) {
                                ArrayList<String> posWords = wordsByLength.get(k);
                                if (posWords != null) {
                                    bucket.addAll(posWords);
                                    sl++;
                                    if (sl >= 2) break;
                                }
                            }
                            timeGetNextWord += System.currentTimeMillis() - l1;
                            word = bucket.size() == 0 ? null : bucket.get(random.nextInt(bucket.size()));
                        }
                        boolean randomized = false;
                        if (word == null && lengthVariant == 1) {
                            l1 = System.currentTimeMillis();
                            word = "";
                            for (int k = 0; k < max; k++) word += randomChar();
                            randomized = true;
                            timeRandomWord += System.currentTimeMillis() - l1;
                        }

                        if (word != null) {
                            l1 = System.currentTimeMillis();
                            char[][] nextGrid = new char[partialGrid.length][partialGrid[0].length];
                            for (int k = 0; k < partialGrid.length; k++) {
                                System.arraycopy(partialGrid[k], 0, nextGrid[k], 0, partialGrid[k].length);
                            }
                            timeArrayCopy += System.currentTimeMillis() - l1;

                            // The grid gets the possibly reversed spelling; the placed word keeps the original
                            // spelling with its cells listed in reading order.
                            boolean reversed = false;
                            String placedWord = word;
                            if (hint == null && !randomized && horizontal
                                    && reverseChanceH != 0 && reverseChanceH >= random.nextInt(100)) {
                                placedWord = new StringBuilder(word).reverse().toString();
                                reversed = true;
                            }
                            if (hint == null && !randomized && !horizontal && reverseChanceV != 0
                                && reverseChanceV >= random.nextInt(100)) {
                                placedWord = new StringBuilder(placedWord).reverse().toString();
                                reversed = true;
                            }

                            int horOffset = hint == null ? 0 : hint.offset;

                            l1 = System.currentTimeMillis();

                            try {
                                if (horizontal) {
                                    for (int k = j; k < placedWord.length() + j; k++) {
                                        nextGrid[i][k - horOffset] = placedWord.charAt(k - j);
                                    }
                                } else {
                                    for (int k = i; k < placedWord.length() + i; k++) {
                                        nextGrid[k - horOffset][j] = placedWord.charAt(k - i);
                                    }
                                }
                            } catch (Exception e) {
                                System.out.println(i + ":" + j + ":" + horizontal + ":" + placedWord + ":" + max + ":" + horOffset);
                                printGrid(nextGrid);
                                throw new RuntimeException();
                            }
                            timeFillWord += System.currentTimeMillis() - l1;

                            Vector<PlacedWord> nextWords = new Vector<>(placedWords);
                            if (!randomized) {
                                PlacedWord addedWord = new PlacedWord(word, j, i, horizontal, hint != null ? hint.offset : 0, reversed);
                                nextWords.add(addedWord);
                            }
                            char[][] filledGrid = fillGrid(nextGrid, nextWords);
                            int score = calcScore(nextWords);

                            if (score > bestScore) {
                                bestScore = score;
                                bestWords = nextWords;
                                bestGrid = filledGrid;
                                if (score >= minWords) {
                                    break;
                                }
                            }
                        }
                    }
                    placedWords.clear();
                    placedWords.addAll(bestWords);
                    return bestGrid;
                }
            }
        }
        return partialGrid;
    }

    public static class PlacedWord {
        public String word = "";
        public String originalWord = "";
        public Point[] cells;
        public String color = "#1871c0";

        public PlacedWord(String word, Point[] points) {
            this.word = word;
            cells = points;
            originalWord = word;
        }

        public PlacedWord() {
        }

        public PlacedWord(String s, int j, int i, boolean horizontal, int hintOffset, boolean reversed) {
            word = s;
            cells = new Point[s.length()];
            originalWord = s;
            if (horizontal) {
                for (int k = 0; k < s.length(); k++) {
                    cells[k] = new Point(k + j - hintOffset, i);
                }
            } else {
                for (int k = 0; k < s.length(); k++) {
                    cells[k] = new Point(j, k + i - hintOffset);
                }
            }
            if (reversed) {
                Collections.reverse(Arrays.asList(cells));
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || PlacedWord.class != obj.getClass()) {
                return false;
            }
            PlacedWord w2 = (PlacedWord) obj;
            if (!originalWord.equals(w2.originalWord)) return false;
            if (w2.cells != null && cells != null) {
                for (int i = 0; i < w2.cells.length; i++) {
                    if (!w2.cells[i].equals(cells[i])) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        @Override
        public String toString() {
            return word;
        }
    }

    public static String loadRandomWord(InputStream wordsFile, int[] wordLengths) {
        try {
            ObjectInputStream stream = new ObjectInputStream(wordsFile);
            Hashtable<Integer, ArrayList<String>> wordsByLength =
                    (Hashtable<Integer, ArrayList<String>>) stream.readObject();
            stream.close();

            Vector<String> list = new Vector<>();
            for (int i = 0; i < wordLengths.length; i++)
                list.addAll(wordsByLength.get(wordLengths[i]));
            return list.get(random.nextInt(list.size()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public class WordHint {
        public String word = "";
        public int offset = 0;
    }

    public int calcScore(Vector<PlacedWord> placedWords) {
        long l1 = System.currentTimeMillis();
        int score = placedWords.size();

        timeCalcScore += System.currentTimeMillis() - l1;

        return score;
    }

    public void printGrid(char[][] letters) {
        if (letters == null) return;
        for (int i0 = 0; i0 < letters.length; i0++) {
            for (int j0 = 0; j0 < letters[0].length; j0++) {
                System.out.print((letters[i0][j0] == '\u0000' ? "  " : letters[i0][j0] + " "));
            }
            System.out.print("\n");
        }
    }

    public char randomChar() {
        long l1 = System.currentTimeMillis();
        int lowerBound, upperBound;
        if (Character.UnicodeBlock.of(wordsByLength.get(3).get(0).charAt(0)).equals(Character.UnicodeBlock.CYRILLIC)) {
            lowerBound = '\u0430';
            upperBound = '\u044f';
        } else {
            lowerBound = 'a';
            upperBound = 'z';
        }

        int rndNum = lowerBound + random.nextInt(upperBound - lowerBound + 1);

        timeRandomChar += System.currentTimeMillis() - l1;
        if ('\u044b' == (char) rndNum || '\u044d' == (char) rndNum) return randomChar();
        else return (char) rndNum;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("cross{");
        sb.append("global_calcLenX=").append(timeCalcLenX);
        sb.append(", global_calcLenY=").append(timeCalcLenY);
        sb.append(", global_randomWord=").append(timeRandomWord);
        sb.append(", global_randomChar=").append(timeRandomChar);
        sb.append(",\nglobal_calcScore=").append(timeCalcScore);
        sb.append(", global_arrayCopy=").append(timeArrayCopy);
        sb.append(", global_fillWord=").append(timeFillWord);
        sb.append(", global_getNextWordOverLap=").append(timeGetNextWordOverLap);
        sb.append(", global_getNextWord=").append(timeGetNextWord);
        sb.append(", global_loadWords=").append(timeLoadWords);
        sb.append('}');
        return sb.toString();
    }

    public long timeLoadWords = 0;
}
