/*
 * Walks the all-items list opened from the main screen's A-to-Z entry: the first page of 50 rows,
 * the second page loaded by scrolling to the bottom, a search that replaces the adapter, and the
 * reader started by tapping a result. search() drives the toolbar search and row() finds a shown
 * row; tests in the other files reuse both.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.SearchAllActivity2;

import myobfuscated.ResultsAdapter;

import org.junit.Test;

public class SearchAllTest extends AppTest {
    // Types a query into the activity's toolbar search view and presses its submit button.
    static void search(Activity activity, String query) {
        MenuItem item = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        item.expandActionView();
        ViewGroup view = (ViewGroup) item.getActionView();
        // Only direct children of the action view are checked for an EditText, and each one found
        // gets the query.
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof EditText) {
                ((EditText) view.getChildAt(i)).setText(query);
            }
        }
        view.findViewById(R.id.search_go_btn).performClick();
    }

    static View row(RecyclerView list, int position) {
        // Expects the list's first child to be a ViewGroup that holds the rows, so position
        // indexes that group's children rather than adapter positions.
        return ((ViewGroup) list.getChildAt(0)).getChildAt(position);
    }

    @Test
    public void listsAllPagesSearchesAndOpensTappedItem() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.AtoZ_Data).performClick();
        SearchAllActivity2 all = start(SearchAllActivity2.class, shadowOf(main).getNextStartedActivity());
        waitFor(() -> all.adapter != null);
        List<String> titles = texts(all.recyclerView, R.id.row_title);
        assertEquals(50, titles.size());
        assertEquals("Common and proper nouns", titles.get(0));
        assertEquals("Practice sentence 32", titles.get(49));

        all.recyclerView.fullScroll(View.FOCUS_DOWN);
        idle(200);
        // The second page adds the remaining 28 items: 50 + 28 = 78.
        waitFor(() -> all.adapter.items.size() == 78);
        titles = texts(all.recyclerView, R.id.row_title);
        assertEquals(78, titles.size());
        assertEquals("Practice sentence 33", titles.get(50));
        assertEquals("Practice sentence 60", titles.get(77));

        ResultsAdapter first = all.adapter;
        search(all, "FootBall");
        // Submitted twice: the rows reach the shown list on the main thread only, and once.
        search(all, "FootBall");
        Thread.sleep(500);
        assertEquals(all.items.size(), texts(all.recyclerView, R.id.row_title).size());
        waitFor(() -> all.adapter != first);
        SubCategoryTest.settle();
        titles = texts(all.recyclerView, R.id.row_title);
        assertEquals(20, titles.size());
        assertEquals("Practice sentence 6", titles.get(1));

        row(all.recyclerView, 1).performClick();
        Intent intent = shadowOf(all).getNextStartedActivity();
        assertEquals(ContentDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 of the 20 football results is final_id 106, in category 5 and subcategory 1; the
        // filter arrives lowercased, though it was typed as FootBall.
        assertEquals("106", intent.getStringExtra("FINAL_ID"));
        assertEquals("5", intent.getStringExtra("MAIN_ID"));
        assertEquals("1", intent.getStringExtra("SUB_ID"));
        assertEquals("Practice Sentences", intent.getStringExtra("MAIN_TITLE"));
        assertEquals(1, intent.getIntExtra("CURRENT_POSITION", -1));
        assertEquals("football", intent.getStringExtra("FILTER_DATA"));
        assertEquals("SEARCH_ALL", intent.getStringExtra("ACTIVITY"));
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, intent);
        waitFor(() -> reader.titleHtml != null);
        assertTrue(reader.titleHtml.contains("Practice sentence 6"));
        // The reader counts from 1, so CURRENT_POSITION 1 shows as item 2 of the 20 filtered
        // items.
        assertEquals("2", reader.positionCounter.getText().toString());
        assertEquals("20", reader.totalCounter.getText().toString());
    }
}
