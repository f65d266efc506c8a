/*
 * Starts a screen with the database missing, half downloaded, left whole or outdated, then follows
 * one download to its end. downloaded polls until the screen restarts itself, then checks the
 * files and the flag the download leaves. The screen rebuilt from that Intent shows the result in
 * its rows, and the database shows it in its version and favourites. prompt finds the update
 * dialog by its Yes button, and checkProgress checks the finished progress dialog.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;

import myobfuscated.AppDatabase;

import publisher.PublisherServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The database download of MainActivity and MainActivity2 from the server stand-in: first start,
// no network, a resumed broken download, and the update prompt keeping favourites.
public class DownloadTest extends AppTest {
    /**
     * The five category titles, in the order the main list shows them after a download.
     */
    static final List<String> CATEGORIES = Arrays.asList("Parts of Speech", "Tenses", "Articles", "Practice Sentences", "Punctuation");

    // Waits until the screen finishes its download and opens itself again (the Intent it started);
    // checks the download's traces: database unpacked where getDatabasePath looks, zip gone, flag set.
    Intent downloaded(Activity from) throws Exception {
        // A one-element array lets the lambda store the Intent it finds, since a lambda cannot
        // assign a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // The screen restarts itself: the Intent names its own class, and the old instance is
        // finishing.
        assertEquals(from.getClass().getName(), next[0].getComponent().getClassName());
        assertTrue(from.isFinishing() && settings.isDatabaseDownloaded());
        assertTrue(settings.getDatabasePath("database.db").isFile());
        // The zip is removed after unpacking, and only the database file stays.
        assertFalse(settings.getDatabasePath("database.zip").exists());
        return next[0];
    }

    static List<String> rows(View list, int count) {
        // subList(0, count) keeps the first count rows in view order; fewer rows than count
        // throws.
        return texts(list, R.id.row_title).subList(0, count);
    }

    // The showing update prompt (dialog_db_update), or null.
    static AlertDialog prompt() {
        // Only the latest alert dialog is checked. It counts as the update prompt only while
        // showing and holding BtnYes.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.BtnYes) != null ? dialog : null;
    }

    // The horizontal progress dialog was the last one shown, reached 100 % and is closed.
    static void checkProgress(ProgressDialog progress) {
        // Being the last dialog shown means no error dialog followed it.
        assertSame(progress, ShadowDialog.getLatestDialog());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
    }

    @Test
    public void firstStartDownloadsUnpacksAndListsCategories() throws Exception {
        MainActivity first = start(MainActivity.class, new Intent(settings, MainActivity.class));
        Intent again = downloaded(first);
        checkProgress(first.progressDialog);
        MainActivity main = start(MainActivity.class, again);
        assertEquals("Database Download Successful.", ShadowToast.getTextOfLatestToast());
        waitFor(() -> main.adapter != null);
        assertEquals(CATEGORIES, rows(main.recyclerView, 5));
    }

    @Test
    public void withoutNetworkShowsButtonAndDialogThenButtonDownloads() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The active network is saved first, so it can be put back before the button is clicked.
        shadowOf(manager).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class, new Intent(settings, MainActivity.class));
        // Without a network the screen shows its download button and a dialog with the
        // Open_Internet view, and does not download.
        assertEquals(View.VISIBLE, main.downloadButton.getVisibility());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.Open_Internet));
        shadowOf(manager).setActiveNetworkInfo(network);
        main.downloadButton.performClick();
        // After the click the download runs as on a first start, and the button is hidden again.
        downloaded(main);
        assertEquals(View.GONE, main.downloadButton.getVisibility());
    }

    @Test
    public void brokenDownloadResumesWithRange() throws Exception {
        byte[] zip = Files.readAllBytes(server.zip.toPath());
        File part = settings.getDatabasePath("database.zip");
        part.getParentFile().mkdirs();
        // Half the server's zip, for example 500 of 1000 bytes, is left as database.zip, where an
        // interrupted download would leave it.
        Files.write(part.toPath(), Arrays.copyOf(zip, zip.length / 2));
        MainActivity first = start(MainActivity.class, new Intent(settings, MainActivity.class));
        Intent again = downloaded(first);
        checkProgress(first.progressDialog);
        MainActivity main = start(MainActivity.class, again);
        waitFor(() -> main.adapter != null);
        // The five categories show the finished file unpacked as a whole zip.
        assertEquals(CATEGORIES, rows(main.recyclerView, 5));
    }

    @Test
    public void updatePromptNoClosesYesDownloadsAgainKeepingFavourites() throws Exception {
        installDatabase();
        // Opens a content screen for the item with FINAL_ID 1 so it can be marked favourite before
        // the update.
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, new Intent(settings, ContentDisplayActivity.class)
                .putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Parts of Speech").putExtra("SUB_ID", "12").putExtra("FINAL_ID", "1")
                .putExtra("CURRENT_POSITION", 0).putExtra("FILTER_DATA", "").putExtra("ACTIVITY", "FINAL_CONTENT"));
        waitFor(() -> !reader.contentItems.isEmpty());
        reader.findViewById(R.id.favorite).performClick();
        AppDatabase db = AppDatabase.getInstance(settings);
        assertTrue(db.isFavorite("1"));
        // A newer version on the server makes MainActivity show the update prompt.
        server.setDbVersion("2");
        MainActivity main = start(MainActivity.class, new Intent(settings, MainActivity.class));
        // SaveMoreAppsTask must be finished too, because Yes while it runs only cancels it and
        // shows a toast.
        waitFor(() -> prompt() != null && main.moreAppsTask != null && main.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        AlertDialog no = prompt();
        no.findViewById(R.id.BtnNo).performClick();
        assertFalse(no.isShowing());
        // No keeps the old database installed and open.
        assertTrue(settings.isDatabaseDownloaded() && db.database.isOpen());

        MainActivity.showUpdatePrompt(main);
        prompt().findViewById(R.id.BtnYes).performClick();
        downloaded(main);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
        // The new database has version 2 and still marks item 1 as favourite; item 2 was never
        // marked and stays unmarked.
        assertEquals("2", version(db));
        assertTrue(db.isFavorite("1"));
        assertFalse(db.isFavorite("2"));
    }

    @Test
    public void wholeZipLeftBehindIsDroppedSoTheNextAttemptDownloads() throws Exception {
        File zip = settings.getDatabasePath("database.zip");
        zip.getParentFile().mkdirs();
        // Both screens are checked with the same leftover zip.
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, MainActivity2.class)) {
            // An earlier attempt whose unpacking failed left the whole zip: the server refuses the range past its end.
            Files.copy(server.zip.toPath(), zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // Reset because the previous pass left the flag set after its download.
            settings.setDatabaseDownloaded(false);
            Activity first = start(type, new Intent(settings, type));
            View button = first.findViewById(R.id.downloadDatabaseBtn);
            // The failed attempt shows a toast and the retry button. The click must then download
            // again, and downloaded checks that the zip is gone.
            waitFor(() -> button.getVisibility() == View.VISIBLE);
            assertEquals("Something went wrong, Please try again.", ShadowToast.getTextOfLatestToast());
            button.performClick();
            downloaded(first);
        }
    }

    static String version(AppDatabase db) {
        Cursor cursor = db.database.rawQuery("SELECT db_version FROM app_settings", null);
        cursor.moveToFirst();
        return cursor.getString(0);
    }

    @Test
    public void mainActivity2DownloadsListsItemsAndUpdatesOnPrompt() throws Exception {
        MainActivity2 first = start(MainActivity2.class, new Intent(settings, MainActivity2.class));
        Intent again = downloaded(first);
        checkProgress(first.progressDialog);
        // Raised after the first download, so the restarted MainActivity2 finds the server ahead
        // and prompts.
        server.setDbVersion("2");
        MainActivity2 main = start(MainActivity2.class, again);
        waitFor(() -> main.adapter != null);
        assertEquals(Arrays.asList("Common and proper nouns", "Countable and uncountable nouns", "Plural nouns"), rows(main.recyclerView, 3));
        // Waits for the task for the same reason as the MainActivity update test.
        waitFor(() -> prompt() != null && main.moreAppsTask.getStatus() == AsyncTask.Status.FINISHED);
        prompt().findViewById(R.id.BtnYes).performClick();
        downloaded(main);
        assertEquals("Database Update Successful.", ShadowToast.getTextOfLatestToast());
        assertEquals("2", version(AppDatabase.getInstance(settings)));
    }

    @Test
    public void unknownAppGetsStatusFalseAndNoDownload() throws Exception {
        // A server whose data names another app: it answers this app's id with status "false".
        File data = Files.createTempDirectory("publisher").toFile();
        // The app id is replaced in both data files, so the server holds no record of this app.
        for (String name : new String[]{"database.sql", "publisher.json"}) {
            String text = new String(Files.readAllBytes(new File("stubs/server/data", name).toPath()), "UTF-8");
            Files.write(new File(data, name).toPath(), text.replace("\"da.english.grammar\"", "\"com.example.other\"").getBytes("UTF-8"));
        }
        server.stop();
        // The property points the new server at the changed copy. Clearing it in finally lets
        // later tests start on the default data.
        System.setProperty("publisher.data", data.getPath());
        try {
            server = new PublisherServer();
            server.start(8765);
        } finally {
            System.clearProperty("publisher.data");
        }
        MainActivity main = start(MainActivity.class, new Intent(settings, MainActivity.class));
        // When nothing should happen there is no state to poll for, so the looper runs a fixed 40
        // rounds of 50 ms idle time and 50 ms sleep, about 4 s.
        for (int i = 0; i < 40; i++) {
            idle(50);
            Thread.sleep(50);
        }
        // A "false" answer must leave no progress dialog, no flag, no zip and no restart.
        assertFalse(main.progressDialog.isShowing() || settings.isDatabaseDownloaded());
        assertFalse(settings.getDatabasePath("database.zip").exists());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
