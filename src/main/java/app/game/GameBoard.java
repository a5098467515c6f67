/*
 * Runs one word-search board on an Android screen. buildGrid turns the char grid into a table of
 * 40 dp letter cells and maps each cell to its column and row both ways. handleTouch gathers a
 * straight-line drag into selectedViews, and submitWord checks the dragged word against
 * validPaths. A new match joins foundPaths, is outlined by highlightPath, and fires onWordFound,
 * then onAllWordsFound once every valid path is found. grid, hint state, difficulty and both path
 * lists persist as JSON through saveProgress and loadProgress. When resuming, loadProgress must
 * fill grid before buildGrid lays it out, and restoreFoundPaths needs the cells buildGrid made.
 */
package app.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import app.game.CrossGenerator.PlacedWord;
import com.zalrivio.wordie.R;
import com.zalrivio.wordie.Settings;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.Executor;

public class GameBoard {
    /**
     * Shared by every board and seeded from the current time cut to an int; it drives the letter
     * layout rolls in buildGrid and the choice of praise message in submitWord.
     */
    public static final Random random = new Random((int) System.currentTimeMillis());
    public Activity activity;
    /**
     * Stored and restored as SaveState.lastPath; no other code in this class reads it.
     */
    public PlacedWord hintPath = null;
    /**
     * Hints the timed player can still reveal. saveProgress stores it as stage, with grid, hintPath
     * and difficulty.
     */
    public int hintCount = 1;
    /**
     * submitWord accepts a drag only when its PlacedWord equals one held here, and the board
     * counts as finished when foundPaths reaches the same size.
     */
    public Vector<PlacedWord> validPaths = new Vector<>(); //all possible paths
    /**
     * Supplies the save file name and the vibrate flag; submitWord reads saveSlot.vibrate, so this
     * must be set before the first word is submitted.
     */
    public Settings.Preferences saveSlot = null;

    public char[][] grid = null;

    /**
     * Cells of the current drag in the order they were entered; submitWord reads the word from
     * them in that order.
     */
    public Vector<TextView> selectedViews = new Vector<>();
    public Vector<PlacedWord> foundPaths = new Vector<>();
    /**
     * Two-way map between cell views and grid coordinates, with x as column and y as row;
     * buildGrid fills both.
     */
    public Hashtable<TextView, Point> viewPositions = new Hashtable<>();
    public Hashtable<Point, TextView> positionViews = new Hashtable<>();

    /**
     * Only values above 94 change anything, through buildGrid's chances of shifted or shrunken
     * letters.
     */
    public int difficulty = 1;

    public String highlightColor = "#1871c0";
    /**
     * Time the current touch went down, or 0 when no press is active; handleTouch measures the
     * 1100 ms long press from it.
     */
    public long pressStartTime = 0;
    /**
     * Stays 0 until the first find that does not finish the board; submitWord uses it for the 40
     * second pause praise.
     */
    public long lastFindTime = 0;

    /**
     * While true, submitWord skips saveProgress.
     */
    public boolean replaying = false;
    /**
     * The title view showTitle added last, removed before the next one is added.
     */
    public TextView messageView = null;

    /**
     * Each cell is 40 dp wide, so a 360 dp wide screen gives 9 columns, capped at maxDim.
     */
    public static int fitColumnCount(Activity activity, int maxDim) {
        return Math.min(screenWidthDp(activity) / 40, maxDim);
    }

    public static int fitRowCount(Activity context, int maxDim) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = context.getResources().getDisplayMetrics().density;
        float dpHeight = outMetrics.heightPixels / density;
        int availableHeight = (int) dpHeight;
        // 240 dp is taken off the height before counting 40 dp rows; an 800 dp tall screen gives
        // (800 - 240) / 40 = 14 rows, capped at maxDim.
        availableHeight -= 240;
        int rows = availableHeight / 40;
        return Math.min(rows, maxDim);
    }

    public static int screenWidthDp(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = context.getResources().getDisplayMetrics().density;
        // Pixels divided by density give dp, and the cast drops the fraction; 1080 px at density
        // 3.0 gives 360.
        float dpWidth = outMetrics.widthPixels / density;
        return (int) dpWidth;
    }

    /**
     * Returns true when at least one network whose type name is WIFI or MOBILE, in any case,
     * reports connected; every other type is ignored.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfoList = cm.getAllNetworkInfo();

        boolean wifiStatus = false;
        boolean mobileStatus = false;

        for (NetworkInfo netInfo : networkInfoList) {
            if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (netInfo.isConnected()) {
                    wifiStatus = true;
                }
            }

            if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (netInfo.isConnected()) {
                    mobileStatus = true;
                }
            }
        }

        return wifiStatus || mobileStatus;
    }

    public static int dpToPx(Context context, int dp) {
        // Scales by the screen density and truncates; 40 dp at density 2.75 gives 110 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public GameBoard(Activity activity) {
        this.activity = activity;
    }

    public void onAllWordsFound() {
        throw new NullPointerException();
    }

    /**
     * Called by submitWord after each newly found word, before the last-word check; empty here.
     */
    public void onWordFound() {
    }

    /**
     * Called by handleTouch when a press held over 1100 ms rests on a cell of a found word; empty
     * here.
     */
    public void onWordLongPress(TextView view) {
    }

    public String saveFileName(Settings.Preferences slot) {
        throw new NullPointerException();
    }

    /**
     * Adds one TableRow per grid row, with the row index as its id, and one 40 dp TextView per
     * letter; the column count comes from grid[0], so every row must be at least that long.
     */
    public void buildGrid(TableLayout table) {
        TableLayout.LayoutParams tableLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        TableRow.LayoutParams rowLP = new TableRow.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        table.setGravity(Gravity.CENTER);
        viewPositions.clear();

        for (int y = 0; y < grid.length; y++) {
            TableRow tableRow = new TableRow(activity);
            tableRow.setLayoutParams(tableLP);
            tableRow.setVisibility(View.VISIBLE);
            tableRow.setId(y);

            for (int x = 0; x < grid[0].length; x++) {
                TextView cell = new TextView(activity);
                char letter = grid[y][x];
                cell.setText("" + letter);
                cell.setVisibility(View.VISIBLE);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                cell.setGravity(Gravity.CENTER);
                double chance = random.nextInt(100);
                double threshold = 0;
                double secondaryThreshold = 0;

                // Above difficulty 100 a cell has a 15 % chance of left alignment, 35 % above 140;
                // otherwise a second roll gives right alignment at 15 % above 120 or 40 % above
                // 160. At difficulty 150, 35 % go left and 15 % of the rest, about 10 % overall,
                // go right.
                if (difficulty > 100) {
                    threshold = 15;
                }
                if (difficulty > 140) {
                    threshold = 35;
                }

                if (chance < threshold) {
                    cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                } else {
                    chance = random.nextInt(100);

                    if (difficulty > 120) {
                        secondaryThreshold = 15;
                    }
                    if (difficulty > 160) {
                        secondaryThreshold = 40;
                    }

                    if (chance < secondaryThreshold) {
                        cell.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                }

                // An independent roll shrinks text from 30 dp to 20 dp for 10 % of cells above
                // difficulty 94, 20 % above 125 and 45 % above 165; at difficulty 150 that is 20
                // %.
                chance = random.nextInt(100);
                threshold = 0;

                if (difficulty > 94) {
                    threshold = 10;
                }
                if (difficulty > 125) {
                    threshold = 20;
                }
                if (difficulty > 165) {
                    threshold = 45;
                }

                if (chance < threshold) {
                    cell.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                }

                // Fully transparent, the same value resetSelection restores for cells outside
                // found words.
                cell.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                cell.setWidth(dpToPx(activity, 40));
                cell.setHeight(dpToPx(activity, 40));

                tableRow.addView(cell, rowLP);

                // Two separate Point objects with equal coordinates; lookups by Point depend on
                // Point.equals and hashCode comparing x and y.
                viewPositions.put(cell, new Point(x, y));
                positionViews.put(new Point(x, y), cell);
            }

            table.addView(tableRow, tableLP);
        }
    }

    /**
     * Reads the whole save file as UTF-8 JSON into a SaveState and replaces grid, hintPath,
     * hintCount, both path lists and difficulty. Returns false on any exception, after emptying
     * both path lists.
     */
    public boolean loadProgress() {
        System.out.println("load progress");

        try {
            // The name is joined directly to getFilesDir() with no separator added, exactly as in
            // saveProgress.
            File file = new File(activity.getFilesDir() + saveFileName(saveSlot));
            int size = (int) file.length();
            byte[] bytes = new byte[size];
            FileInputStream fis = new FileInputStream(file);
            fis.read(bytes);
            fis.close();
            String data = new String(bytes, "utf8");
            SaveState state = new com.google.gson.Gson().fromJson(data, SaveState.class);

            grid = state.grid;
            hintPath = state.lastPath;
            hintCount = state.stage;
            // Copied into new Vectors because SaveState holds ArrayLists.
            validPaths = new Vector<>(state.validPaths);
            foundPaths = new Vector<>(state.foundPaths);
            difficulty = state.difficulty;
            return true;
        } catch (Exception e) {
            validPaths.clear();
            foundPaths.clear();
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the board into a SaveState, serializes it with Gson and overwrites the save file; a
     * failure is only printed, so callers get no signal.
     */
    public void saveProgress() {
        System.out.println("save progress");
        SaveState state = new SaveState();
        state.grid = grid;
        state.foundPaths.addAll(foundPaths);
        state.validPaths.addAll(validPaths);
        state.difficulty = difficulty;
        state.lastPath = hintPath;
        state.stage = hintCount;

        String data = new com.google.gson.Gson().toJson(state);

        try {
            FileOutputStream fos = new FileOutputStream(activity.getFilesDir() + saveFileName(saveSlot));
            fos.write(data.getBytes("utf8"));
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the previous title, if any, with centered 54 dp text in the given color, with a
     * white shadow and the R.anim.rotate animation.
     */
    public void showTitle(FrameLayout layout, String s, int color) {
        FrameLayout.LayoutParams titleLP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.CENTER;

        if (messageView != null) {
            layout.removeView(messageView);
        }

        TextView message = new TextView(activity);
        message.setId(33333);
        message.setText(s);
        message.setTextColor(color);
        message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 54);
        message.setShadowLayer(3.0f, 3.0f, 3.0f, Color.WHITE);
        layout.addView(message, titleLP);
        messageView = message;

        RotateAnimation animation = (RotateAnimation) AnimationUtils.loadAnimation(activity, R.anim.rotate);
        message.setAnimation(animation);
    }

    /**
     * Outlines every found word passing through the view's cell. A cell shared by more than one
     * found word gets the plain border, plus a dark shadow when one of those words starts there.
     * Any other cell gets a border_f_ drawable chosen from a 4-bit mask: bits 0 and 1 serve words
     * running along x, bits 2 and 3 words running along y. Every found word needs at least two
     * cells, since direction is read from cells[0] and cells[1].
     */
    public void highlightPath(TextView view) {
        Point testPoint = viewPositions.get(view);
        Vector<PlacedWord> paths = pathsContaining(foundPaths, testPoint);

        for (int i = 0; i < paths.size(); i++) {
            PlacedWord path = paths.get(i);
            // True when the first two cells differ in column, meaning the word runs along x.
            boolean xPlane = path.cells[0].x != path.cells[1].x;

            for (int j = 0; j < path.cells.length; j++) {
                TextView letter = positionViews.get(path.cells[j]);
                Vector<PlacedWord> cellPaths = pathsContaining(foundPaths, viewPositions.get(letter));

                if (cellPaths.size() > 1) {
                    boolean corner = false;
                    letter.setBackgroundResource(R.drawable.border);

                    for (int k = 0; k < cellPaths.size(); k++) {
                        if (cellPaths.get(k).cells[0].equals(path.cells[j])) {
                            corner = true;
                            break;
                        }
                    }

                    if (corner) {
                        letter.setShadowLayer(3.0f, -2.0f, -2.0f, Color.BLACK);
                    }
                } else {
                    // bit n set means a 1 at position n of the border_f_ drawable name
                    char border = 0x0;

                    //first letter
                    if ((j == 0)) {
                        boolean rightCorner = false;
                        // True when the word runs toward lower coordinates, so its first cell is
                        // the right or lower end. For (2,5),(3,5),(4,5), the test 2 >= 3 fails, so
                        // the first cell gets bit 1 (border_f_0_1_0_0).
                        if (path.cells[0].y >= path.cells[1].y && path.cells[0].x >= path.cells[1].x) {
                            rightCorner = true;
                        }
                        if (xPlane) {
                            if (rightCorner) {
                                border |= 1 << 0;
                            } else {
                                border |= 1 << 1;
                            }
                        } else {
                            if (rightCorner) {
                                border |= 1 << 2;
                            } else {
                                border |= 1 << 3;
                            }
                        }

                        letter.setShadowLayer(3.0f, -2.0f, -2.0f, Color.BLACK);
                    }
                    //last letter
                    else if (j == path.cells.length - 1) {
                        int lastIndex = path.cells.length - 1;
                        boolean rightCorner = false;
                        // The test here is strict and true on either axis. For (2,5),(3,5),(4,5),
                        // 4 > 3 gives bit 0 (border_f_1_0_0_0); a word running up from (4,6) to
                        // (4,4) gives its last cell bit 3 and its first cell bit 2.
                        if (path.cells[lastIndex].y > path.cells[lastIndex - 1].y ||
                            path.cells[lastIndex].x > path.cells[lastIndex - 1].x) {
                            rightCorner = true;
                        }
                        if (xPlane) {
                            if (rightCorner) {
                                border |= 1 << 0;
                            } else {
                                border |= 1 << 1;
                            }
                        } else {
                            if (rightCorner) {
                                border |= 1 << 2;
                            } else {
                                border |= 1 << 3;
                            }
                        }

                        letter.setShadowLayer(3.0f, 3.0f, 3.0f, Color.WHITE);
                    } else {
                        // Middle cells take both bits of their axis: border_f_1_1_0_0 along x,
                        // border_f_0_0_1_1 along y.
                        if (xPlane) {
                            border |= ((1 << 0) | (1 << 1));
                        } else {
                            border |= ((1 << 2) | (1 << 3));
                        }

                        // Shadows taper toward the end: the last cell's white shadow is 3, the one
                        // before is 2, the one before that is 1. In a three-letter word the middle
                        // cell takes 2, and the first cell keeps the dark first-letter shadow.
                        if (j == path.cells.length - 2) {
                            letter.setShadowLayer(2.0f, 2.0f, 2.0f, Color.WHITE);
                        }
                        if (j == path.cells.length - 3) {
                            letter.setShadowLayer(1.0f, 1.0f, 1.0f, Color.WHITE);
                        }
                    }

                    // The branches above can produce only these six masks, and each has its own
                    // case.
                    switch (border) {
                        case 0b00000010: {
                            letter.setBackgroundResource(R.drawable.border_f_0_1_0_0);
                            break;
                        }
                        case 0b00000001: {
                            letter.setBackgroundResource(R.drawable.border_f_1_0_0_0);
                            break;
                        }
                        case 0b00000100: {
                            letter.setBackgroundResource(R.drawable.border_f_0_0_1_0);
                            break;
                        }
                        case 0b00000011: {
                            letter.setBackgroundResource(R.drawable.border_f_1_1_0_0);
                            break;
                        }
                        case 0b00001000: {
                            letter.setBackgroundResource(R.drawable.border_f_0_0_0_1);
                            break;
                        }
                        case 0b00001100: {
                            letter.setBackgroundResource(R.drawable.border_f_0_0_1_1);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Recolors each selected cell's text and redraws the found words through it, so a word is
     * redrawn once per selected cell. The color is parsed per cell, so an unparsable string throws
     * on the first cell and the catch ends the loop before any cell changes.
     */
    public void setSelectionColor(String color) {
        try {
            for (int i = 0; i < selectedViews.size(); i++) {
                selectedViews.get(i).setTextColor(Color.parseColor(color));
                selectedViews.get(i).setShadowLayer(2.0f, 1.0f, 1.0f, Color.parseColor("#77a4d1"));
                highlightPath(selectedViews.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints every found word after buildGrid by loading its cells into selectedViews and
     * applying that word's own color; selectedViews is left holding the last word's cells.
     */
    public void restoreFoundPaths() {
        for (PlacedWord word : foundPaths) {
            selectedViews.clear();

            for (int i = 0; i < word.cells.length; i++) {
                selectedViews.add(positionViews.get(word.cells[i]));
            }

            setSelectionColor(word.color);
        }
    }

    /**
     * When Settings.shouldPromptRate returns false, listener.a gets null at once. Otherwise a
     * review request is built on the application context, falling back to the activity itself, and
     * a callback is attached to it.
     */
    public void requestReview(c.c.b.d.a.g.a_2 listener) {
        if (Settings.shouldPromptRate(activity)) {
            Context context = activity;
            PlayCoreDialogWrapperActivity.a(context);
            Context applicationContext = context.getApplicationContext();
            Context appContext = applicationContext != null ? applicationContext : context;
            c.c.b.d.a.e.c_2 manager = new c.c.b.d.a.e.c_2(new c.c.b.d.a.e.g_2(appContext));
            c.c.b.d.a.e.g_2 service = manager.a;
            c.c.b.d.a.e.g_2.c.b(4, "requestInAppReview (%s)", new Object[]{service.b});
            c.c.b.d.a.g.n requestSource = new c.c.b.d.a.g.n<>();
            service.a.a(new c.c.b.d.a.e.e_2(service, requestSource, requestSource));
            c.c.b.d.a.g.r request = requestSource.a;
            c.c.b.d.a.g.a_2 requestCallback = new c.c.b.d.a.g.a_2<ReviewInfo>() {
                @Override
                public void a(c.c.b.d.a.g.r<ReviewInfo> task) {
                    // If this check passes, an intent for PlayCoreDialogWrapperActivity is
                    // started, carrying the review info's confirmation intent, the window's
                    // current system UI visibility and a result receiver, and the flow's outcome
                    // reaches the listener through ResultForwarder. Otherwise the listener gets
                    // null.
                    if (task.e()) {
                        ReviewInfo reviewInfo = (ReviewInfo) task.d();
                        Activity host = activity;
                        Intent intent = new Intent(host, PlayCoreDialogWrapperActivity.class);
                        intent.putExtra("confirmation_intent", ((c.c.b.d.a.e.a_2) reviewInfo).d);
                        intent.putExtra("window_flags", host.getWindow().getDecorView().getWindowSystemUiVisibility());
                        c.c.b.d.a.g.n flowSource = new c.c.b.d.a.g.n<>();
                        intent.putExtra("result_receiver", new c.c.b.d.a.e.b_2(manager.b, flowSource));
                        host.startActivity(intent);
                        c.c.b.d.a.g.r flow = flowSource.a;
                        ResultForwarder forwarder = new ResultForwarder(listener);
                        Executor flowExecutor = c.c.b.d.a.g.e_2.a;
                        flow.b.a(new c.c.b.d.a.g.g_2<>(flowExecutor, forwarder));
                        flow.c();
                    } else {
                        listener.a(null);
                    }
                }
            };
            Executor requestExecutor = c.c.b.d.a.g.e_2.a;
            request.b.a(new c.c.b.d.a.g.g_2<>(requestExecutor, requestCallback));
            request.c();
        } else {
            listener.a(null);
        }
    }

    /**
     * Ends a drag: cells outside every found word lose the drag background, cells inside one are
     * redrawn by highlightPath, and then selectedViews is replaced by a new empty Vector.
     */
    public void resetSelection() {
        for (int i = 0; i < selectedViews.size(); i++) {
            if (!isFound(viewPositions.get(selectedViews.get(i)))) {
                selectedViews.get(i).setBackgroundColor(Color.parseColor("#00FFFFFF"));
            } else {
                highlightPath(selectedViews.get(i));
            }
        }

        selectedViews = new Vector<>();
    }

    /**
     * Scans every cell of every found word; Point.equals matches on x and y.
     */
    public boolean isFound(Point position) {
        for (int i = 0; i < foundPaths.size(); i++) {
            for (int j = 0; j < foundPaths.get(i).cells.length; j++) {
                if (foundPaths.get(i).cells[j].equals(position)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns each path in list that has a cell equal to testPoint, once each: the inner loop
     * stops at the first matching cell, and a path equal to one already collected is skipped.
     */
    public Vector<PlacedWord> pathsContaining(Vector<PlacedWord> list, Point testPoint) {
        Vector<PlacedWord> paths = new Vector<>();

        for (int k = 0; k < list.size(); k++) {
            for (int i = 0; i < list.get(k).cells.length; i++) {
                if (list.get(k).cells[i].equals(testPoint)) {
                    if (!paths.contains(list.get(k))) {
                        paths.add(list.get(k));
                    }
                    break;
                }
            }
        }

        return paths;
    }

    /**
     * Shifts the event's coordinates into each row's frame using the row's on-screen position,
     * then checks cell bounds with strict comparisons, so a point exactly on a cell edge matches
     * no cell. Returns null when no cell is hit; R.id.table is looked up on every call.
     */
    public View findViewAt(MotionEvent event) {
        TableLayout tableLayout = activity.findViewById(R.id.table);

        int x = Math.round(event.getX());
        int y = Math.round(event.getY());
        final int X = x; // touch event coords
        final int Y = y;

        for (int t = 0; t < tableLayout.getChildCount(); t++) {
            TableRow row = (TableRow) tableLayout.getChildAt(t);
            int rowLocation[] = new int[2];
            row.getLocationOnScreen(rowLocation);

            x = X - rowLocation[0];
            y = Y - rowLocation[1]; // coordinates relative to this row

            for (int tt = 0; tt < row.getChildCount(); tt++) {
                TextView cell = (TextView) row.getChildAt(tt);

                if ((x > cell.getLeft() && x < cell.getRight()) && (y > cell.getTop() && y < cell.getBottom())) {
                    return cell;
                }
            }
        }

        return null;
    }

    /**
     * Each event first checks for a long press: once a press is older than 1100 ms and the finger
     * is over a found cell, the selection is submitted, onWordLongPress runs and the event is
     * consumed. Otherwise DOWN starts a new selection, MOVE extends it, UP submits it, and CANCEL
     * or OUTSIDE drops it; any other action returns false.
     */
    public boolean handleTouch(MotionEvent event) {
        int action = event.getActionMasked();

        // The second clause keeps this from firing when no press is active, since the time elapsed
        // from 0 is always large.
        if (System.currentTimeMillis() - pressStartTime > 1100 && pressStartTime != 0) {
            View part = findViewAt(event);

            if (part != null && isFound(viewPositions.get(part))) {
                pressStartTime = 0;
                submitWord();
                onWordLongPress((TextView) part);
                return true;
            }
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                selectedViews = new Vector<>();
                pressStartTime = System.currentTimeMillis();
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                TextView part = (TextView) findViewAt(event);

                // Skipped when the finger is between cells or on a cell already selected; with
                // fewer than two cells selected, any cell is taken.
                if (part != null && !selectedViews.contains(part)) {
                    // only extend the selection along its line, at either end
                    if(selectedViews.size()>1) {
                        int minX = Math.min(viewPositions.get(selectedViews.get(0)).x, viewPositions.get(selectedViews.get(selectedViews.size() - 1)).x);
                        int maxX = Math.max(viewPositions.get(selectedViews.get(0)).x, viewPositions.get(selectedViews.get(selectedViews.size() - 1)).x);
                        int minY = Math.min(viewPositions.get(selectedViews.get(0)).y, viewPositions.get(selectedViews.get(selectedViews.size() - 1)).y);
                        int maxY = Math.max(viewPositions.get(selectedViews.get(0)).y, viewPositions.get(selectedViews.get(selectedViews.size() - 1)).y);
                        // Taken from the first two cells, so the second cell added fixes the
                        // direction.
                        boolean xAxis = viewPositions.get(selectedViews.get(0)).x != viewPositions.get(selectedViews.get(1)).x;

                        // With selection (2,3),(3,3), the axis is x with minX 2 and maxX 3, so
                        // only (1,3) or (4,3) can join; any other cell is ignored, and the event
                        // is still consumed.
                        if ((xAxis && viewPositions.get(part).y != viewPositions.get(selectedViews.get(0)).y)
                            || (xAxis && viewPositions.get(part).x != minX - 1 && viewPositions.get(part).x != maxX + 1)
                            || (!xAxis && viewPositions.get(part).x != viewPositions.get(selectedViews.get(0)).x)
                            || (!xAxis && viewPositions.get(part).y != minY - 1 && viewPositions.get(part).y != maxY + 1)) {
                            return true;
                        }
                    }

                    selectedViews.add(part);

                    // Every selected cell is given the circle background again each time one is
                    // added.
                    for (int i = 0; i < selectedViews.size(); i++) {
                        selectedViews.get(i).setBackgroundResource(R.drawable.circle);
                    }
                }

                return true;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP: {
                // Only UP scores the drag; CANCEL and OUTSIDE just clear it.
                if (action == MotionEvent.ACTION_UP) {
                    submitWord();
                    pressStartTime = 0;
                } else {
                    resetSelection();
                    pressStartTime = 0;
                }

                return true;
            }
            default:
                break;
        }

        return false;
    }

    /**
     * Builds the word from the selected cells' text in drag order and scores it when its
     * PlacedWord equals one in validPaths and none in foundPaths. Returns the new path, or null
     * when nothing new was found; in both cases it saves unless replaying, and it clears the
     * selection.
     */
    public PlacedWord submitWord() {
        String word = "";
        Point[] points = new Point[selectedViews.size()];

        for (int i = 0; i < selectedViews.size(); i++) {
            TextView cell = selectedViews.get(i);
            word += cell.getText();
            points[i] = viewPositions.get(selectedViews.get(i));
        }

        PlacedWord path = new PlacedWord(word, points);
        boolean newWord = false;

        if (!foundPaths.contains(path) && validPaths.contains(path)) {
            foundPaths.add(path);
            newWord = true;

            for (int i = 0; i < selectedViews.size(); i++) {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake_small);
                selectedViews.get(i).startAnimation(animation);
            }

            // saveSlot must be non-null here. The buzz lasts 100 ms, through VibrationEffect on
            // API 26 and above and the older call below it.
            if (saveSlot.vibrate) {
                Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vib.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vib.vibrate(100);
                }
            }

            setSelectionColor(highlightColor);

            // Praise only for finds that do not finish the board: a word over 7 letters, one read
            // right to left over 4, one read bottom to top over 3, or any find more than 40 s
            // after the previous one. A 4-letter word whose cells[0].y exceeds cells[1].y gets
            // praise; read top to bottom it does not, unless the 40 s rule applies.
            if(foundPaths.size()!=validPaths.size()) {
                boolean shake = false;
                if (path.word.length() > 7) {
                    shake = true;
                }
                if (path.cells[0].x > path.cells[1].x) {
                    if (path.word.length() > 4) {
                        shake = true;
                    }
                }
                if (path.cells[0].y > path.cells[1].y) {
                    if (path.word.length() > 3) {
                        shake = true;
                    }
                }

                if (lastFindTime != 0 && System.currentTimeMillis() - lastFindTime > 40000) {
                    shake = true;
                }

                // Updated on every non-final find, shown or not, so the 40 s gap is measured
                // between consecutive finds.
                lastFindTime = System.currentTimeMillis();

                if (shake) {
                    String[] messages = new String[]{"Bravo!", "Well done!", "Impressive!", "Good!", "Excellent!", "Keep it up!", "Good work!", "Nice job!", "Neat!", "Cool!", "Clever!", "Super!", "Fantastic!",
                        "Splendid!", "Awesome!", "Outstanding!"};
                    LayoutInflater inflater = activity.getLayoutInflater();
                    // Inflates the custom_toast layout with one of the 16 messages, picked
                    // uniformly at random.
                    View layout = inflater.inflate(R.layout.custom_toast,
                        (ViewGroup) activity.findViewById(R.id.custom_toast_container));
                    TextView text = layout.findViewById(R.id.text);
                    text.setText(messages[random.nextInt(messages.length)]);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake_small);
                    text.setAnimation(animation);
                    Toast toast = new Toast(activity);
                    toast.setDuration(Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setView(layout);
                    toast.show();
                }
            }

            onWordFound();

            // foundPaths only gains paths that are in validPaths and not yet found, so equal sizes
            // mean every valid path is found.
            if (foundPaths.size() == validPaths.size()) {
                onAllWordsFound();
            }
        }

        // Runs after every submission, including those that found nothing.
        if(!replaying) {
            saveProgress();
        }

        resetSelection();
        return newWord == false ? null : path;
    }

    /**
     * Checks only when Config.enabled: if the stored lives count is below count, it shows a "Not
     * enough stars!" dialog and returns false. Otherwise, and always when the check is disabled,
     * it returns true; nothing is deducted here.
     */
    public boolean hasEnoughStars(int count) {
        if (Config.enabled) {
            if (Settings.loadStats(activity).lives < count) {
                new AlertDialog.Builder(activity).setMessage("Not enough stars!").create().show();
                return false;
            }
        }

        return true;
    }

    /**
     * Snapshot written by saveProgress and read by loadProgress. Its stage, the board's hintCount,
     * defaults to 0, while a new GameBoard starts at 1. Its lastPath is the board's hintPath.
     */
    public static class SaveState implements Serializable {
        public char[][] grid;
        public ArrayList<PlacedWord> validPaths = new ArrayList<>();
        public ArrayList<PlacedWord> foundPaths = new ArrayList<>();
        public int difficulty = 1;
        public PlacedWord lastPath = null;
        public int stage = 0;
    }
}
