/*
 * Covers MainActivity's home screen: the categories followed by the promoted apps in list and then
 * grid mode, the delayed search, the taps that route to SubCategoryActivity or
 * FinalContentActivity, and the own-ads banner that offers an app not yet installed. The static
 * helpers here are reused by MenuTest. Layout order is checked through window coordinates, not
 * adapter positions, so rows must already be laid out before at is called. Packages are marked as
 * installed through the Robolectric package manager, and that changes which app the banner and
 * randomIndex pick.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SubCategoryActivity;

import myobfuscated.AppDatabase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MainScreenTest extends AppTest {
    /**
     * Expected category titles in display order; the list shows these rows first and the APPS
     * titles after them.
     */
    static final List<String> CATEGORIES = Arrays.asList("Parts of Speech", "Tenses", "Articles", "Practice Sentences", "Punctuation");
    static final String[] APPS = {"Vocabulary Builder", "Spelling Quiz", "Everyday Idioms"};
    /**
     * Kept in the same order as APPS, so PACKAGES[i] belongs to APPS[i]; install takes indexes
     * into these arrays.
     */
    static final String[] PACKAGES = {"com.example.vocabulary", "com.example.spelling", "com.example.idioms"};

    // MainActivity as the app opens it, once its categories are loaded.
    static MainActivity main() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> main.adapter != null);
        return main;
    }

    /**
     * Robolectric removes the returned intent from the queue, so a second call gives the next
     * started intent, or null when there is none.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the shared AppDatabase instance first and then runs the statement directly, so a test
     * can change app_settings or category rows before or during a run.
     */
    static void sql(String sql) {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        db.open();
        db.database.execSQL(sql);
    }

    // The TextView below root showing text.
    static TextView find(View root, String text) {
        // Depth first: the root is tried before its children, and the children in order, so the
        // first match in layout order is returned; null when nothing matches.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        // The instanceof check in the loop condition also guards the cast, so a plain View leaf
        // skips the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // Taps the clickable view holding the given one (a list row).
    static void tap(View view) {
        // Climbs through the parents until one has a click listener, so the view passed in must
        // sit inside a clickable ancestor such as a list row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle(10);
    }

    /**
     * Window position as {x, y}; the tests compare these to tell a vertical list from a two-column
     * grid.
     */
    static int[] at(View view) {
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        return xy;
    }

    @Test
    public void categoriesAsListThenGridSearchedAndOpened() throws Exception {
        installDatabase();
        MainActivity main = main();
        // Expected rows: the five categories, then the three app entries.
        List<String> rows = new ArrayList<>(CATEGORIES);
        rows.addAll(Arrays.asList(APPS));
        assertEquals(rows, texts(main.recyclerView, R.id.row_title));
        TextView first = find(main.recyclerView, CATEGORIES.get(0)), second = find(main.recyclerView, CATEGORIES.get(1));
        // In list mode the second category lies below the first.
        assertTrue(at(second)[1] > at(first)[1]);

        main.findViewById(R.id.changeView).performClick();
        assertTrue(main.isFinishing());
        assertEquals("GRID", settings.getViewMode());
        MainActivity grid = start(MainActivity.class, next(main));
        waitFor(() -> grid.adapter != null);
        idle(100);
        assertEquals(rows, texts(grid.recyclerView, R.id.row_title));
        first = find(grid.recyclerView, CATEGORIES.get(0));
        second = find(grid.recyclerView, CATEGORIES.get(1));
        TextView third = find(grid.recyclerView, CATEGORIES.get(2));
        // The first two share a row (same y, with the second further right), and the third starts
        // the next row under the first, so the grid has two columns.
        assertEquals(at(first)[1], at(second)[1]);
        assertTrue(at(second)[0] > at(first)[0]);
        assertEquals(at(first)[0], at(third)[0]);
        assertTrue(at(third)[1] > at(first)[1]);

        // The search waits a second after the last change, then filters on title, header and description.
        EditText query = null;
        // The search field is the EditText child of searchView; if there were several, the last
        // one would win.
        for (int i = 0; i < grid.searchView.getChildCount(); i++) {
            if (grid.searchView.getChildAt(i) instanceof EditText) {
                query = (EditText) grid.searchView.getChildAt(i);
            }
        }
        // The two edits are 900 ms apart, so the second restarts the one-second wait before the
        // first can fire.
        query.setText("VERB");
        idle(900);
        query.setText("verb");
        idle(900);
        // At 900 ms after the last edit the delay has not run out, so the rows are unchanged.
        assertEquals(rows, texts(grid.recyclerView, R.id.row_title));
        // Up to the search's start only: its rows are read in the background but reach the list on the main thread.
        while (grid.findViewById(R.id.Search_Results).getVisibility() != View.VISIBLE) {
            // Runs the main looper one task at a time until the results label becomes visible,
            // which marks the start of the search.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        Thread.sleep(500);
        // displayItems is still empty after half a second of background work, which shows that the
        // rows are posted to the main thread.
        assertTrue(grid.displayItems.isEmpty());
        idle(200);
        waitFor(() -> texts(grid.recyclerView, R.id.row_title).size() == 2);
        // Only these two categories match "verb" in title, header or description.
        assertEquals(Arrays.asList("Parts of Speech", "Tenses"), texts(grid.recyclerView, R.id.row_title));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.Search_Results).getVisibility());

        // A category with subcategories opens SubCategoryActivity with its id and title, while
        // Tenses goes straight to FinalContentActivity with SUB_ID "1".
        tap(find(grid.recyclerView, "Parts of Speech"));
        Intent intent = next(grid);
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("MAIN_ID"));
        assertEquals("Parts of Speech", intent.getStringExtra("MAIN_TITLE"));
        tap(find(grid.recyclerView, "Tenses"));
        intent = next(grid);
        assertEquals(FinalContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("MAIN_ID"));
        assertEquals("Tenses", intent.getStringExtra("MAIN_TITLE"));
        assertEquals("1", intent.getStringExtra("SUB_ID"));
    }

    @Test
    public void ownBannerShowsAMoreAppThatIsNotInstalled() throws Exception {
        installDatabase();
        // With own ads turned on and rows 0 and 1 installed before the screen starts, Everyday
        // Idioms is the only app left to promote.
        sql("UPDATE app_settings SET own_ads_status = '1'");
        install(0, 1);
        MainActivity main = main();
        View banner = main.findViewById(R.id.Own_Banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(APPS[2], ((TextView) main.findViewById(R.id.BannerTitle)).getText().toString());
        assertEquals("Common English idioms with examples.", ((TextView) main.findViewById(R.id.BannerDescription)).getText().toString());
        banner.performClick();
        // A tap on the banner opens the store page for that app's package.
        assertEquals("market://details?id=" + PACKAGES[2], next(main).getDataString());

        // Whichever row is the only one not installed, the pick ends on it (on its own thread: a pick
        // that never ends fails after 10 s instead of hanging the test).
        for (int row = 0; row < 3; row++) {
            // free is the one row left uninstalled, and installed holds the other two indexes; the
            // cast to Integer makes remove drop the value rather than the element at that
            // position.
            final int free = row;
            ArrayList<Integer> installed = new ArrayList<>(Arrays.asList(0, 1, 2));
            installed.remove((Integer) free);
            FutureTask<Boolean> picks = new FutureTask<>(() -> {
                boolean same = true;
                // All 50 calls must return free, because only one row remains allowed.
                for (int i = 0; i < 50; i++) {
                    same &= main.randomIndex(2, installed) == free;
                }
                return same;
            });
            Thread thread = new Thread(picks);
            // A daemon thread does not keep the JVM alive if a pick never returns, and get with a
            // timeout throws TimeoutException after 10 s, which fails the test.
            thread.setDaemon(true);
            thread.start();
            assertTrue("picks row " + free, picks.get(10, TimeUnit.SECONDS));
        }

        // All installed: no banner.
        install(2);
        // The banner is hidden and own ads are turned on again, so a GONE result shows that
        // showOwnBanner left it hidden, not that an earlier state lingered.
        banner.setVisibility(View.GONE);
        sql("UPDATE app_settings SET own_ads_status = '1'");
        main.showOwnBanner();
        assertEquals(View.GONE, banner.getVisibility());
    }

    /**
     * Each listed row's package stays installed for the rest of the test.
     */
    static void install(int... rows) {
        for (int row : rows) {
            PackageInfo info = new PackageInfo();
            info.packageName = PACKAGES[row];
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }
}
