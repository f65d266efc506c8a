package da.english.grammar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toolbar;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SubCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubCategoryTest extends AppTest {
    // Taps the list row showing the title and returns the Intent the screen started.
    static Intent tap(Activity screen, RecyclerView list, String title) {
        ViewGroup rows = (ViewGroup) list.getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i), R.id.row_title).contains(title)) {
                rows.getChildAt(i).performClick();
            }
        }
        return shadowOf(screen).getNextStartedActivity();
    }

    // Types into the search field of the screen's expanded search item.
    static void type(Activity screen, String text) {
        MenuItem item = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        SearchView search = (SearchView) item.getActionView();
        for (int i = 0; i < search.getChildCount(); i++) {
            if (search.getChildAt(i) instanceof EditText) {
                ((EditText) search.getChildAt(i)).setText(text);
            }
        }
    }

    // Lets background work that was started finish and post back (for checks that nothing changed).
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle(0);
            Thread.sleep(50);
        }
    }

    @Test
    public void listsSearchesAndOpensContent() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> main.adapter != null);
        SubCategoryActivity sub = start(SubCategoryActivity.class, tap(main, main.recyclerView, "Parts of Speech"));
        waitFor(() -> sub.adapter != null && !sub.adapter.appItems.isEmpty());
        assertEquals("Parts of Speech", sub.getActionBar().getTitle());
        // sub_manual_id order, then the more-apps entries
        assertEquals(asList("Nouns", "Verbs", "Adjectives", "Vocabulary Builder", "Spelling Quiz", "Everyday Idioms"), texts(sub.recyclerView, R.id.row_title));

        // Searches a second after the last change only; title, header and description are searched.
        type(sub, "Verb");
        idle(500);
        type(sub, "NOUN");
        idle(600);
        settle();
        assertEquals(6, texts(sub.recyclerView, R.id.row_title).size());
        // Step by step until the timer clears the list: the search's rows reach the shown list on
        // the main thread only, none while the task runs.
        while (!sub.adapter.appItems.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(500);
        assertEquals(sub.adapter.getItemCount(), texts(sub.recyclerView, R.id.row_title).size());
        waitFor(() -> texts(sub.recyclerView, R.id.row_title).size() == 2);
        settle();
        assertEquals(asList("Nouns", "Adjectives"), texts(sub.recyclerView, R.id.row_title));
        // Closing the search brings the whole list back.
        ((Toolbar) sub.findViewById(R.id.toolbar)).collapseActionView();
        waitFor(() -> texts(sub.recyclerView, R.id.row_title).size() == 6);
        assertEquals("Verbs", texts(sub.recyclerView, R.id.row_title).get(1));

        Intent open = tap(sub, sub.recyclerView, "Verbs");
        assertEquals(FinalContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(asList("1", "Parts of Speech", "11"), asList(open.getStringExtra("MAIN_ID"), open.getStringExtra("MAIN_TITLE"), open.getStringExtra("SUB_ID")));
    }

    // No adapter is made when nothing is found: the no-data toast, and a search still runs.
    @Test
    public void categoryWithoutSubcategoriesShowsNoDataAndSearches() throws Exception {
        installDatabase();
        SubCategoryActivity sub = start(SubCategoryActivity.class, new Intent().putExtra("MAIN_ID", "2").putExtra("MAIN_TITLE", "Articles"));
        settle();
        assertEquals("Sorry! No data found.", ShadowToast.getTextOfLatestToast());
        type(sub, "the");
        idle(1100);
        settle();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, texts(sub.recyclerView, R.id.row_title).size());
    }
}
