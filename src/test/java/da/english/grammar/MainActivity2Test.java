/*
 * Drives MainActivity2 through Robolectric against the installed database, checking the first page
 * of rows, a background search that swaps in a new adapter, and the switch from list to grid view.
 * The view mode is kept in settings, and the activity finishes itself and is restarted from the
 * intent it queued. The appRater launch counter in the shared preferences rises by one with each
 * start of the screen.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import java.util.List;

import kotlin.sequences.MainActivity2;

import myobfuscated.ContentAdapter;

import org.junit.Test;

public class MainActivity2Test extends AppTest {
    @Test
    public void listsContentSearchesAndSwitchesToGrid() throws Exception {
        installDatabase();
        MainActivity2 main = start(MainActivity2.class, new Intent());
        waitFor(() -> main.adapter != null);
        SharedPreferences prefs = settings.getSharedPreferences("appRater", 0);
        assertEquals(1, prefs.getLong("launchCount", 0));
        List<String> titles = texts(main.recyclerView, R.id.row_title);
        assertEquals(50, titles.size());
        assertEquals("Common and proper nouns", titles.get(0));
        assertEquals("The definite article", titles.get(9));

        ContentAdapter first = main.adapter;
        SearchAllTest.search(main, "Verb");
        // The rows are read in the background but reach the shown list only on the main thread.
        Thread.sleep(500);
        // Half a second after the search began, items is still empty: the rows read in the
        // background have not yet been posted back to the main looper, so they are never filled in
        // from the worker thread.
        assertTrue(main.items.isEmpty());
        // Comparing against the saved reference shows that the search installs a fresh adapter
        // rather than refilling the old one.
        waitFor(() -> main.adapter != first);
        assertEquals(List.of("Action verbs", "Linking verbs", "Auxiliary verbs", "Past simple"), texts(main.recyclerView, R.id.row_title));

        main.findViewById(R.id.changeView).performClick();
        assertEquals("GRID", settings.getViewMode());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), next.getComponent().getClassName());
        MainActivity2 grid = start(MainActivity2.class, next);
        waitFor(() -> grid.adapter != null);
        assertEquals(2, prefs.getLong("launchCount", 0));
        ViewGroup rows = (ViewGroup) grid.recyclerView.getChildAt(0);
        // In grid mode the first child holds 25 row groups, and the first group holds the first
        // two titles side by side.
        assertEquals(25, rows.getChildCount());
        assertEquals(List.of("Common and proper nouns", "Countable and uncountable nouns"), texts(rows.getChildAt(0), R.id.row_title));
    }
}
