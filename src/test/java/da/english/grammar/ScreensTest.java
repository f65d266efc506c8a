package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FavoriteActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SettingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static ContentDisplayActivity reader(Intent intent) throws Exception {
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, intent);
        waitFor(() -> reader.titleHtml != null);
        return reader;
    }

    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void favouritesListWhatWasFavouritedAndOpenItInTheReader() throws Exception {
        installDatabase();
        // Favourited in the reader as the search-all list opens it: positions 16 and 0 of all items.
        for (int position : new int[]{16, 0}) {
            reader(new Intent().putExtra("ACTIVITY", "SEARCH_ALL").putExtra("FILTER_DATA", "").putExtra("CURRENT_POSITION", position))
                    .favoriteButton.performClick();
        }
        MainActivity main = start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.favorite_menu, 0);
        FavoriteActivity favorites = next(main, FavoriteActivity.class);
        waitFor(() -> texts(favorites.recyclerView, R.id.favorite_title).size() == 2);
        assertEquals(List.of("Common and proper nouns", "The apostrophe"), texts(favorites.recyclerView, R.id.favorite_title));
        assertEquals(List.of("Parts of Speech", "Punctuation"), texts(favorites.recyclerView, R.id.favorite_category));

        SearchAllTest.row(favorites.recyclerView, 1).performClick();
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals("FAVORITE", intent.getStringExtra("ACTIVITY"));
        ContentDisplayActivity reader = reader(intent);
        assertTrue(reader.titleHtml.contains("The apostrophe"));
        assertEquals("Punctuation", reader.toolbar.getTitle().toString());
        assertEquals("2", reader.positionCounter.getText().toString());
        assertEquals("2", reader.totalCounter.getText().toString());
        assertEquals("1", reader.contentItems.get(1).favorite);
    }

    @Test
    public void moreAppsListsThePublishersAppsAndATapAsksForTheStorePage() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        // The server's more-apps answer replaces the table first.
        waitFor(() -> main.moreAppsTask != null && main.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        // ... with the icons fetched from the server and stored as Base64.
        Cursor apps = main.appDatabase.getMoreApps();
        apps.moveToFirst();
        assertEquals(Base64.encodeToString(Files.readAllBytes(Paths.get("stubs/server/data/icons/app1.png")), Base64.DEFAULT), apps.getString(4));
        main.findViewById(R.id.moreApps).performClick();
        MoreApplicationActivity more = next(main, MoreApplicationActivity.class);
        waitFor(() -> !texts(more.recyclerView, R.id.more_app_name).isEmpty());
        assertEquals(List.of("Vocabulary Builder", "Spelling Quiz", "Everyday Idioms"), texts(more.recyclerView, R.id.more_app_name));
        assertEquals("Test your spelling with short quizzes.", texts(more.recyclerView, R.id.more_app_description).get(1));
        SearchAllTest.row(more.recyclerView, 1).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.spelling", store.getDataString());
    }

    @Test
    public void settingsShowOnMainAndAboutOpenedAfter() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        SettingActivity setting = next(main, SettingActivity.class);
        setting.textSizeSpinner.setSelection(6);
        setting.textColorSpinner.setSelection(3);
        setting.backgroundSpinner.setSelection(7);
        setting.dividerSpinner.setSelection(4);
        idle(100);

        MainActivity after = start(MainActivity.class, new Intent());
        TextView atoz = after.findViewById(R.id.AtoZ_Data);
        assertEquals(18f, atoz.getTextSize(), 0.01);
        assertEquals(color(R.color.teal), atoz.getCurrentTextColor());
        assertEquals(color(R.color.cream), ((ColorDrawable) after.findViewById(R.id.llView).getBackground()).getColor());

        ((Toolbar) after.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.about_apps, 0);
        AboutAppsActivity about = next(after, AboutAppsActivity.class);
        assertEquals(color(R.color.cream), ((ColorDrawable) about.aboutAppLayout.getBackground()).getColor());
        assertEquals(color(R.color.maroon), ((ColorDrawable) about.findViewById(R.id.divider1).getBackground()).getColor());
        assertEquals("English Grammar", about.appNameDescription.getText().toString());
        assertEquals("Version : 1.0, Version Code : 1", about.buildVersionDescription.getText().toString());
        assertEquals("Example Studio", about.developerDescription.getText().toString());
        for (TextView text : new TextView[]{about.appNameTitle, about.buildVersionTitle, about.developerTitle}) {
            assertEquals(18f, text.getTextSize(), 0.01);
            assertEquals(color(R.color.teal), text.getCurrentTextColor());
        }
        assertEquals(16f, about.developerDescription.getTextSize(), 0.01);
        assertEquals(color(R.color.teal), about.developerDescription.getCurrentTextColor());
    }
}
