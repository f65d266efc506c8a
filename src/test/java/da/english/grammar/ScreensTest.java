/*
 * Drives whole screens under Robolectric, starting each activity with the Intent the previous one
 * recorded: favourites marked in the reader and then listed, searched and removed; the more-apps
 * list and its store link; and display settings carried over to the main and about screens. next()
 * takes the next started Intent and checks its target before starting it, and reader() waits until
 * the reader has built its title HTML. The favourites screen is kept in an ActivityController so
 * it can be stopped while a reader changes its data and resumed afterwards, which is when its list
 * reloads.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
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

import myobfuscated.AppDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends AppTest {
    /**
     * getNextStartedActivity removes the Intent it returns, so each call moves on to the next
     * screen that was started.
     */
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

    /**
     * Resolves a colour resource to its ARGB int, the form that getCurrentTextColor and
     * ColorDrawable.getColor return.
     */
    static int color(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    @Test
    public void favouritesListSearchAndOpenWhatWasFavouritedAndDropWhatTheReaderRemoved() throws Exception {
        installDatabase();
        // Favourited in the reader as the search-all list opens it: positions 16 and 0 of all items.
        for (int position : new int[]{16, 0}) {
            // In the unfiltered all-items order, position 0 is final_id 1 and position 16 is
            // final_id 42; the favourite button of each reader marks that item.
            reader(new Intent().putExtra("ACTIVITY", "SEARCH_ALL").putExtra("FILTER_DATA", "").putExtra("CURRENT_POSITION", position))
                    .favoriteButton.performClick();
        }
        MainActivity main = start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.favorite_menu, 0);
        // Built with a controller instead of start() so its lifecycle can be stepped by hand
        // further down.
        ActivityController<FavoriteActivity> shown = Robolectric.buildActivity(FavoriteActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FavoriteActivity favorites = shown.get();
        waitFor(() -> texts(favorites.recyclerView, R.id.favorite_title).size() == 2);
        assertEquals(List.of("Common and proper nouns", "The apostrophe"), texts(favorites.recyclerView, R.id.favorite_title));
        assertEquals(List.of("Parts of Speech", "Punctuation"), texts(favorites.recyclerView, R.id.favorite_category));

        // Row 1 is the apostrophe, second by final_id; the reader opens it in FAVORITE mode and
        // pages over both favourites, so the counters read 2 of 2 and the toolbar shows the item's
        // category.
        SearchAllTest.row(favorites.recyclerView, 1).performClick();
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals("FAVORITE", intent.getStringExtra("ACTIVITY"));
        ContentDisplayActivity reader = reader(intent);
        assertTrue(reader.titleHtml.contains("The apostrophe"));
        assertEquals("Punctuation", reader.toolbar.getTitle().toString());
        assertEquals("2", reader.positionCounter.getText().toString());
        assertEquals("2", reader.totalCounter.getText().toString());
        assertEquals("1", reader.contentItems.get(1).favorite);

        // A search lists the matches, and the reader opened from it gets the same filter.
        SubCategoryTest.type(favorites, "Apostrophe");
        // Idling a second lets the delayed search run after the typed text.
        idle(1000);
        waitFor(() -> texts(favorites.recyclerView, R.id.favorite_title).size() == 1);
        assertEquals(List.of("Punctuation"), texts(favorites.recyclerView, R.id.favorite_category));
        SearchAllTest.row(favorites.recyclerView, 0).performClick();
        ContentDisplayActivity found = reader(shadowOf(favorites).getNextStartedActivity());
        assertTrue(found.titleHtml.contains("The apostrophe"));
        assertEquals("1/1", found.positionCounter.getText() + "/" + found.totalCounter.getText());
        SubCategoryTest.type(favorites, "xylophone");
        idle(1000);
        waitFor(() -> texts(favorites.recyclerView, R.id.favorite_title).isEmpty());
        // An empty search result shows the toast but leaves emptyText hidden; only the emptied
        // favourites list at the end makes it visible.
        assertEquals("Sorry! No data found.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, favorites.emptyText.getVisibility());
        ((Toolbar) favorites.findViewById(R.id.toolbar)).collapseActionView();
        waitFor(() -> texts(favorites.recyclerView, R.id.favorite_title).size() == 2);

        // Un-favourited in the reader opened from here, an item leaves the list when it shows again.
        for (List<String> left : List.of(List.of("Common and proper nouns"), List.<String>of())) {
            // left.size() picks the row to remove: row 1, the apostrophe, first, which leaves one
            // title, and then row 0, which leaves none.
            SearchAllTest.row(favorites.recyclerView, left.size()).performClick();
            ContentDisplayActivity removing = reader(shadowOf(favorites).getNextStartedActivity());
            // The favourites screen is stopped while the reader drops the favourite and restarted
            // afterwards, so the list shown after resume reflects the removal.
            shown.pause().stop();
            removing.favoriteButton.performClick();
            removing.onBackPressed();
            shown.restart().start().resume();
            waitFor(() -> texts(favorites.recyclerView, R.id.favorite_title).size() == left.size());
            assertEquals(left, texts(favorites.recyclerView, R.id.favorite_title));
        }
        assertEquals(View.VISIBLE, favorites.emptyText.getVisibility());

        // ... so a new download does not mark them as favourites again.
        waitFor(() -> main.moreAppsTask != null && main.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        MenuTest.menu(main, R.id.action_update_database);
        MenuTest.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(main::isFinishing);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
        // Ids 1 and 42 are the two items favourited and then removed above.
        assertFalse(AppDatabase.getInstance(settings).isFavorite("1") || AppDatabase.getInstance(settings).isFavorite("42"));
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
        // Column 4 holds the icon as the Base64.DEFAULT encoding of the icon file's bytes, line
        // breaks included.
        assertEquals(Base64.encodeToString(Files.readAllBytes(Paths.get("stubs/server/data/icons/app1.png")), Base64.DEFAULT), apps.getString(4));
        main.findViewById(R.id.moreApps).performClick();
        MoreApplicationActivity more = next(main, MoreApplicationActivity.class);
        waitFor(() -> !texts(more.recyclerView, R.id.more_app_name).isEmpty());
        assertEquals(List.of("Vocabulary Builder", "Spelling Quiz", "Everyday Idioms"), texts(more.recyclerView, R.id.more_app_name));
        assertEquals("Test your spelling with short quizzes.", texts(more.recyclerView, R.id.more_app_description).get(1));
        SearchAllTest.row(more.recyclerView, 1).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Tapping row 1 asks, through ACTION_VIEW, for the store page of that app's package as a
        // market: URI.
        assertEquals("market://details?id=com.example.spelling", store.getDataString());
    }

    @Test
    public void settingsShowOnMainAndAboutOpenedAfter() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_setting, 0);
        SettingActivity setting = next(main, SettingActivity.class);
        // These are spinner positions; the checks below show what they produce: size position 6
        // gives 18, and the colour choices give teal text, a cream background and maroon dividers.
        setting.textSizeSpinner.setSelection(6);
        setting.textColorSpinner.setSelection(3);
        setting.backgroundSpinner.setSelection(7);
        setting.dividerSpinner.setSelection(4);
        // The short idle lets the spinner selections take effect before a new main screen reads
        // the settings.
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
        // The about screen's descriptions are 2 smaller than its titles, 16 against 18, in the
        // same teal.
        assertEquals(16f, about.developerDescription.getTextSize(), 0.01);
        assertEquals(color(R.color.teal), about.developerDescription.getCurrentTextColor());
    }
}
