package da.english.grammar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;

import org.junit.Test;

public class FinalContentTest extends AppTest {
    // Scrolls so that the list's bottom edge is at y and lets the scroll settle.
    static void scroll(FinalContentActivity screen, int y) {
        screen.recyclerView.scrollTo(0, y - screen.recyclerView.getHeight());
        idle(200);
    }

    @Test
    public void pagesSearchesAndOpensReader() throws Exception {
        installDatabase();
        // As MainActivity opens a category without subcategories
        FinalContentActivity screen = start(FinalContentActivity.class, new Intent()
                .putExtra("MAIN_ID", "5").putExtra("MAIN_TITLE", "Practice Sentences").putExtra("SUB_ID", "1"));
        waitFor(() -> screen.adapter != null);
        assertEquals("Practice Sentences", screen.getActionBar().getTitle());
        assertEquals(50, texts(screen.recyclerView, R.id.row_title).size());
        assertEquals("Practice sentence 50", texts(screen.recyclerView, R.id.row_title).get(49));

        // A scroll that settles one row short of the page's last row loads nothing.
        ViewGroup rows = (ViewGroup) screen.recyclerView.getChildAt(0);
        scroll(screen, rows.getChildAt(49).getTop());
        assertEquals(0, screen.offset);
        // On the last row the next page is appended.
        scroll(screen, rows.getChildAt(49).getBottom());
        waitFor(() -> texts(screen.recyclerView, R.id.row_title).size() == 60);
        assertEquals(asList("Practice sentence 50", "Practice sentence 51"), texts(screen.recyclerView, R.id.row_title).subList(49, 51));
        // A page shorter than 50 never loads another.
        screen.recyclerView.fullScroll(View.FOCUS_DOWN);
        idle(200);
        assertEquals(50, screen.offset);

        // The search runs a second after the last change, from the first page, over the texts too.
        SubCategoryTest.type(screen, "WALK");
        // Step by step until the timer starts it: the search's rows reach the shown list on the main
        // thread only, none while the task runs.
        while (screen.filterData.isEmpty()) shadowOf(Looper.getMainLooper()).runOneTask();
        Thread.sleep(500);
        assertEquals(screen.items.size(), texts(screen.recyclerView, R.id.row_title).size());
        waitFor(() -> texts(screen.recyclerView, R.id.row_title).size() == 20);
        assertEquals(asList("Practice sentence 1", "Practice sentence 4"), texts(screen.recyclerView, R.id.row_title).subList(0, 2));
        screen.recyclerView.fullScroll(View.FOCUS_DOWN);
        idle(200);
        assertEquals(0, screen.offset);

        Intent open = SubCategoryTest.tap(screen, screen.recyclerView, "Practice sentence 4");
        assertEquals(ContentDisplayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(asList("5", "Practice Sentences", "1", "104", "walk", "FINAL_CONTENT"), asList(open.getStringExtra("MAIN_ID"), open.getStringExtra("MAIN_TITLE"),
                open.getStringExtra("SUB_ID"), open.getStringExtra("FINAL_ID"), open.getStringExtra("FILTER_DATA"), open.getStringExtra("ACTIVITY")));
        assertEquals(1, open.getIntExtra("CURRENT_POSITION", -1));
    }
}
