/*
 * Exercises MainActivity's navigation drawer and toolbar options menu, the up arrow and back on
 * secondary screens, the confirm dialogs for deleting and updating the database, and the behaviour
 * before any database has been downloaded. Each action is judged by what Robolectric recorded: the
 * next started intent, the latest toast or the latest alert dialog. started consumes the queued
 * intent, so each check sees only the intent its own action produced. The drawer and menu helpers
 * idle briefly after a tap so that posted work runs before anything is read.
 */
package da.english.grammar;

import static da.english.grammar.MainScreenTest.find;
import static da.english.grammar.MainScreenTest.main;
import static da.english.grammar.MainScreenTest.next;
import static da.english.grammar.MainScreenTest.sql;
import static da.english.grammar.MainScreenTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

import kotlin.sequences.AboutAppsActivity;
import kotlin.sequences.FavoriteActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SearchAllActivity2;
import kotlin.sequences.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MenuTest extends AppTest {
    /**
     * The store page that the Update App row opens and that the share text ends with.
     */
    static final String STORE = "https://play.google.com/store/apps/details?id=da.english.grammar";

    // The toolbar's navigation button (the drawer toggle, or the up arrow).
    static View navigationButton(Activity activity) {
        // The toolbar must contain an ImageButton, because the index has no upper bound and
        // children past the end come back as null and are passed over.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; ; i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
    }

    // Opens the drawer with the toolbar's button and taps its row with the given title; the drawer closes.
    static void drawer(MainActivity main, String title) {
        navigationButton(main).performClick();
        // Checking open and then closed proves both that the button toggles the drawer and that
        // picking an item closes it.
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        tap(find(main.findViewById(R.id.nav_view), title));
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
    }

    // Selects an item of the options menu in the toolbar.
    static void menu(MainActivity main, int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // A short idle lets any work the menu action posted run before the caller reads the
        // result.
        idle(10);
    }

    static void press(AlertDialog dialog, int button) {
        // Clicks the given button and then checks that the click dismissed the dialog.
        dialog.getButton(button).performClick();
        idle(10);
        assertFalse(dialog.isShowing());
    }

    // The started activity's class name, or else its action and data.
    static String started(MainActivity main) {
        Intent intent = next(main);
        // Gives null when nothing was started, the class name for an explicit intent, or otherwise
        // the action and data joined by a space; for Update App that is ACTION_VIEW, a space and
        // STORE.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName()
                : intent.getAction() + " " + intent.getDataString();
    }

    @Test
    public void upArrowAndBackCloseAScreen() throws Exception {
        installDatabase();
        // settings serves as the context for the explicit intents; the up arrow finishes About,
        // and back finishes Setting.
        AboutAppsActivity about = start(AboutAppsActivity.class, new Intent(settings, AboutAppsActivity.class));
        navigationButton(about).performClick();
        assertTrue(about.isFinishing());
        SettingActivity setting = start(SettingActivity.class, new Intent(settings, SettingActivity.class));
        setting.onBackPressed();
        assertTrue(setting.isFinishing());
    }

    @Test
    public void drawerAndMenuItemsOpenTheirScreens() throws Exception {
        installDatabase();
        // A known local publisher name lets the later wait detect the moment the server's settings
        // replace it.
        sql("UPDATE app_settings SET publisher_name = 'Old'");
        MainActivity main = main();
        String view = Intent.ACTION_VIEW + " ";
        // Each drawer title is paired with the class it should start or, for outside pages, with
        // ACTION_VIEW plus the page address.
        String[][] drawer = {
                {"About", AboutAppsActivity.class.getName()},
                {"Search All", SearchAllActivity2.class.getName()},
                {"Settings", SettingActivity.class.getName()},
                {"Favourites", FavoriteActivity.class.getName()},
                {"More Apps", MoreApplicationActivity.class.getName()},
                {"Update App", view + STORE},
                {"Privacy Policy", view + "http://app-publisher.example/privacy_policy.html"}};
        for (String[] row : drawer) {
            drawer(main, row[0]);
            // row[0] is the failure message, so a failing row names its drawer item.
            assertEquals(row[0], row[1], started(main));
        }
        // Each options menu id is paired with the activity it opens.
        Object[][] menu = {
                {R.id.action_setting, SettingActivity.class},
                {R.id.favorite_menu, FavoriteActivity.class},
                {R.id.about_apps, AboutAppsActivity.class}};
        for (Object[] row : menu) {
            menu(main, (Integer) row[0]);
            assertEquals(((Class<?>) row[1]).getName(), started(main));
        }

        drawer(main, "Share App");
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps an ACTION_SEND text intent in a chooser, and the inner intent is read back
        // from EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("App Name : English Grammar\nApp Download Link :\n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));

        drawer(main, "Exit");
        // Exit shows an alert dialog whose custom view holds ExitConfirm.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ExitConfirm));

        // Once the server's settings are in, own ads on: More Apps opens the publisher's store page instead.
        waitFor(() -> main.appDatabase.getPublisherName().equals("Example Studio"));
        // Once the server has set the publisher name and own ads are on, More Apps opens a
        // publisher search in the store instead of MoreApplicationActivity.
        sql("UPDATE app_settings SET own_ads_status = '1'");
        drawer(main, "More Apps");
        assertEquals(view + "market://search?q=pub:Example Studio", started(main));
    }

    @Test
    public void updateAndDeleteDatabaseAskThenDownloadAgain() throws Exception {
        installDatabase();
        MainActivity main = main();
        // The dialog checks begin only after moreAppsTask has reached FINISHED.
        waitFor(() -> main.moreAppsTask != null && main.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        // This marks the local copy, so a first title of Parts of Speech after the download shows
        // the rows were replaced.
        sql("UPDATE main_category SET main_title = 'Local' WHERE main_id = 1");

        drawer(main, "Delete Database");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Database", shadowOf(ask).getTitle().toString());
        // Cancel keeps the downloaded database and starts nothing.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(settings.isDatabaseDownloaded());
        assertNull(next(main));

        // The options menu's delete item opens the same dialog; confirming downloads again, shows
        // a toast and finishes the activity, which is then restarted from its queued intent.
        menu(main, R.id.delte_database);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        waitFor(main::isFinishing);
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        assertTrue(settings.isDatabaseDownloaded());
        MainActivity fresh = start(MainActivity.class, next(main));
        waitFor(() -> fresh.adapter != null);
        assertEquals("Parts of Speech", texts(fresh.recyclerView, R.id.row_title).get(0));
        waitFor(() -> fresh.moreAppsTask != null && fresh.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);

        // The same mark is set again, so the update path must also overwrite the local rows.
        sql("UPDATE main_category SET main_title = 'Local' WHERE main_id = 1");
        drawer(fresh, "Update Database");
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update Database", shadowOf(ask).getTitle().toString());
        press(ask, DialogInterface.BUTTON_POSITIVE);
        waitFor(fresh::isFinishing);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
        MainActivity updated = start(MainActivity.class, next(fresh));
        waitFor(() -> updated.adapter != null);
        assertEquals("Parts of Speech", texts(updated.recyclerView, R.id.row_title).get(0));
    }

    @Test
    public void withoutDatabaseItemsAskForTheDownloadFirst() throws Exception {
        // No active network and no database installed before the screen starts.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, new Intent());
        String first = settings.getString(R.string.DatabaseDownload);
        // Each of these drawer items starts nothing and shows exactly one new toast, with the
        // DatabaseDownload text.
        for (String title : new String[]{"About", "Search All", "Settings", "Favourites", "More Apps"}) {
            int toasts = ShadowToast.shownToastCount();
            drawer(main, title);
            assertNull(title, next(main));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(first, ShadowToast.getTextOfLatestToast());
        }
        // Favourites and About in the options menu likewise show one toast and start nothing.
        for (int id : new int[]{R.id.favorite_menu, R.id.about_apps}) {
            int toasts = ShadowToast.shownToastCount();
            menu(main, id);
            assertNull(next(main));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
        }
        int toasts = ShadowToast.shownToastCount();
        // Settings in the options menu starts nothing and shows no toast either.
        menu(main, R.id.action_setting);
        assertNull(next(main));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // Without network, Update Database shows the no-internet dialog instead of asking.
        drawer(main, "Update Database");
        // The no-internet dialog is recognised by its Open_Internet view.
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.Open_Internet));
    }
}
