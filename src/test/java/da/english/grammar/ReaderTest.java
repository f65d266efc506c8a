/*
 * Tests the reader screens. ContentDisplayActivity pages with next and previous through a list's
 * items, offers favourite, copy, share and more-apps actions, and shows a promotion dialog after a
 * set number of arrow taps. SingleContentDisplayActivity shows one item picked by id. shown joins
 * the reader's title, its position and total counters and the HTML last loaded into the web view
 * into one string, so a single regex checks all three. Favourites are verified both through
 * AppDatabase.isFavorite and through the cursor from AdHelper.getFavorites.
 */
package da.english.grammar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.sequences.ContentDisplayActivity;
import kotlin.sequences.FinalContentActivity;
import kotlin.sequences.MoreApplicationActivity;
import kotlin.sequences.SingleContentDisplayActivity;

import myobfuscated.AdHelper;
import myobfuscated.AppDatabase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReaderTest extends AppTest {
    // Opens the reader as FinalContentActivity does on a tap of the row with the title.
    ContentDisplayActivity open(String mainId, String title) throws Exception {
        // Starts the list with the extras MainActivity would pass, then starts the reader with the
        // exact intent a tap on the titled row produces, and waits for the reader's items.
        FinalContentActivity list = start(FinalContentActivity.class, new Intent()
                .putExtra("MAIN_ID", mainId).putExtra("MAIN_TITLE", "List").putExtra("SUB_ID", "1"));
        waitFor(() -> list.adapter != null);
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, SubCategoryTest.tap(list, list.recyclerView, title));
        waitFor(() -> !reader.contentItems.isEmpty());
        return reader;
    }

    static String shown(ContentDisplayActivity reader) {
        // Title, then "position/total", then the loaded HTML, separated by spaces, such as
        // "Articles 2/3 " followed by the page.
        return reader.getActionBar().getTitle() + " " + reader.positionCounter.getText() + "/" + reader.totalCounter.getText() + " "
                + shadowOf(reader.contentWebView).getLastLoadDataWithBaseURL().data;
    }

    static void tap(ContentDisplayActivity reader, int id, int times) {
        // Taps the view with that id the given number of times, with no idle in between.
        for (int i = 0; i < times; i++) {
            reader.findViewById(id).performClick();
        }
    }

    static int icon(ImageView button) {
        // The resource id the drawable was created from, which tells the favourite and unfavourite
        // icons apart.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    // The app name of the promotion dialog if one is showing
    static String promotion() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, the latest one is dismissed, or it has no
        // Ads_AppName view.
        TextView name = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.Ads_AppName);
        return name == null ? null : name.getText().toString();
    }

    @Test
    public void readsMovesFavouritesCopiesSharesAndOpensMoreApps() throws Exception {
        installDatabase();
        ContentDisplayActivity reader = open("2", "The indefinite article");
        // Opening the second Articles row puts the reader at 2 of 3, showing that item's HTML.
        assertTrue(shown(reader), shown(reader).matches("Articles 2/3 .*The indefinite article.*Use <b>a</b> before a consonant sound.*"));
        // next and previous stop at the ends
        tap(reader, R.id.nextBtn, 2);
        // From 2, the first tap reaches 3 and the second leaves it there.
        assertTrue(shown(reader).matches("Articles 3/3 .*No article.*"));
        tap(reader, R.id.previousBtn, 3);
        // From 3, the three taps go to 2, then 1, then stay on 1.
        assertTrue(shown(reader).matches("Articles 1/3 .*The definite article.*"));

        AppDatabase db = AppDatabase.getInstance(settings);
        AdHelper favorites = AdHelper.getInstance(settings);
        assertEquals(R.drawable.unfavorite_icon, icon(reader.favoriteButton));
        // At 1/3 the toggle stores item 22 and switches to the filled icon; a second tap removes
        // it and restores the empty icon.
        tap(reader, R.id.favorite, 1);
        Cursor stored = favorites.getFavorites("");
        assertTrue(db.isFavorite("22") && stored.moveToFirst());
        // Columns 0, 4 and 13 of the favourites cursor hold the item id, its title and its
        // category title.
        assertEquals(asList("22", "The definite article", "Articles"), asList(stored.getString(0), stored.getString(4), stored.getString(13)));
        assertEquals(R.drawable.favorite_icon, icon(reader.favoriteButton));
        tap(reader, R.id.favorite, 1);
        assertFalse(db.isFavorite("22"));
        assertEquals(0, favorites.getFavorites("").getCount());
        assertEquals(R.drawable.unfavorite_icon, icon(reader.favoriteButton));

        tap(reader, R.id.copyToClipBoard, 1);
        String copied = ((ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        // (?s) lets .* run across the line breaks between the title, the body and the source
        // footer.
        assertTrue(copied, copied.matches("(?s)The definite article.*Use the when the listener knows.*Source App Name : English Grammar.*id=da.english.grammar"));
        assertEquals("Text Copied", ShadowToast.getTextOfLatestToast());
        tap(reader, R.id.shareContent, 1);
        Intent share = shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Share sends exactly the copied text, as an ACTION_SEND intent held in the chooser's
        // EXTRA_INTENT.
        assertEquals(asList(Intent.ACTION_SEND, "text/plain", copied), asList(share.getAction(), share.getType(), share.getStringExtra(Intent.EXTRA_TEXT)));
        tap(reader, R.id.moreApps, 1);
        assertEquals(MoreApplicationActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readerStartedWithoutTheFilterExtraOrAnyExtraFinishesLoading() throws Exception {
        installDatabase();
        // With no FILTER_DATA or MAIN_TITLE extra, the reader still loads the list, starts at item
        // 1 and shows Articles as its title.
        ContentDisplayActivity reader = start(ContentDisplayActivity.class, new Intent().putExtra("MAIN_ID", "2").putExtra("SUB_ID", "1").putExtra("ACTIVITY", "FINAL_CONTENT"));
        waitFor(() -> !reader.contentItems.isEmpty());
        assertTrue(shown(reader), shown(reader).matches("Articles 1/3 .*The definite article.*"));
        // With no extras at all, the loading dialog still closes and the items stay empty.
        ContentDisplayActivity bare = start(ContentDisplayActivity.class, new Intent());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(bare.contentItems.isEmpty());
    }

    @Test
    public void everyClickIntervalPlusThreeArrowTapsPromotesAnAppNotInstalled() throws Exception {
        installDatabase();
        AppDatabase db = AppDatabase.getInstance(settings);
        db.open();
        // Own ads are on with click_interval 2, and the two installed packages leave Everyday
        // Idioms as the only app to promote; by the test's count the fifth arrow tap triggers the
        // promotion.
        db.database.execSQL("UPDATE app_settings SET own_ads_status = '1', click_interval = '2'");
        for (String installed : new String[] {"com.example.vocabulary", "com.example.spelling"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = installed;
            shadowOf(settings.getPackageManager()).installPackage(info);
        }
        ContentDisplayActivity reader = open("5", "Practice sentence 1");
        // Both arrows count: four taps move, the fifth shows the dialog instead of moving.
        tap(reader, R.id.nextBtn, 3);
        tap(reader, R.id.previousBtn, 1);
        assertNull(promotion());
        // Starting from 1, three taps forward and one back leave the reader at 3, with no dialog
        // yet.
        assertEquals("3", reader.positionCounter.getText().toString());
        tap(reader, R.id.previousBtn, 1);
        assertEquals("Everyday Idioms", promotion());
        // The fifth tap opens the dialog in place of moving, so the counter stays at 3.
        assertEquals("3", reader.positionCounter.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The count starts again.
        tap(reader, R.id.nextBtn, 4);
        // Four more taps move from 3 to 7 with no dialog; the fifth shows it and again leaves the
        // counter at 7.
        assertNull(promotion());
        tap(reader, R.id.nextBtn, 1);
        assertEquals("Everyday Idioms", promotion());
        assertEquals("7", reader.positionCounter.getText().toString());
    }

    @Test
    public void singleReaderShowsItsItemAndFavouritesIt() throws Exception {
        installDatabase();
        // Opens the single reader on item 1 with the full set of extras that FinalContentActivity
        // passes.
        SingleContentDisplayActivity reader = start(SingleContentDisplayActivity.class, new Intent().putExtra("MAIN_ID", "1").putExtra("MAIN_TITLE", "Parts of Speech")
                .putExtra("SUB_ID", "12").putExtra("FINAL_ID", "1").putExtra("FILTER_DATA", "").putExtra("ACTIVITY", "FINAL_CONTENT"));
        waitFor(() -> !reader.items.isEmpty());
        // With only one item, next leaves the counter at 1/1.
        reader.findViewById(R.id.nextBtn).performClick();
        String shown = reader.countText.getText() + "/" + reader.totalCountText.getText() + " " + shadowOf(reader.contentWebView).getLastLoadDataWithBaseURL().data;
        // The loaded HTML carries the item title, a bracketed line starting with the category
        // title, and the body.
        assertTrue(shown, shown.matches("(?s)1/1 .*Common and proper nouns.*\\( Parts of Speech --- A. Teacher \\).*A <b>common noun</b>.*"));
        reader.findViewById(R.id.favorite).performClick();
        assertTrue(AppDatabase.getInstance(settings).isFavorite("1"));
        assertEquals(1, AdHelper.getInstance(settings).getFavorites("").getCount());
        assertEquals(R.drawable.favorite_icon, icon(reader.favoriteButton));
    }

    @Test
    public void singleReaderWithoutARowIgnoresItemTaps() throws Exception {
        installDatabase();
        // FINAL_ID 999 comes with no MAIN_ID or SUB_ID, so the reader ends up with no row to show.
        SingleContentDisplayActivity reader = start(SingleContentDisplayActivity.class, new Intent().putExtra("MAIN_TITLE", "Parts of Speech")
                .putExtra("FINAL_ID", "999").putExtra("ACTIVITY", "FINAL_CONTENT"));
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Each item action is tapped; none may start an activity or put anything on the clipboard.
        for (int id : new int[] {R.id.favorite, R.id.copyToClipBoard, R.id.shareContent, R.id.nextBtn}) {
            reader.findViewById(id).performClick();
        }
        assertNull(shadowOf(reader).getNextStartedActivity());
        assertFalse(((ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE)).hasPrimaryClip());
    }
}
