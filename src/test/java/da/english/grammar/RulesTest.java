/*
 * Checks the rules under the app's lists without going through the screens: where the main and
 * search-all screens place native ads among rows, and what each database query returns, in what
 * order, for a given filter and page. column() and ads() turn results into lists or strings that
 * compare directly, and database() must run before any query. The ad tests put ads into the
 * activity's lists themselves, then trigger the insertion.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import kotlin.sequences.MainActivity;
import kotlin.sequences.SearchAllActivity2;

import myobfuscated.AdHelper;
import myobfuscated.AppDatabase;
import myobfuscated.ContentItem2;

import org.junit.Test;

public class RulesTest extends AppTest {
    /**
     * Reads from the cursor's current position onward, so rows a caller has already moved past are
     * not included; an empty cursor gives an empty list.
     */
    static List<String> column(Cursor cursor, int column) {
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(column));
        }
        return values;
    }

    // The ad positions in a list and which ad sits at each.
    static String ads(List<?> items, List<?> ads) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            // An item counts as an ad when it equals one in the ads list, and indexOf gives the
            // first equal one. For rows [0..5, adA, 6] with ads [adA, adB] the result is "6:0";
            // with no ads found, trim leaves an empty string.
            if (ads.contains(items.get(i))) {
                out.append(i).append(':').append(ads.indexOf(items.get(i))).append(' ');
            }
        }
        return out.toString().trim();
    }

    /**
     * Only the headline is set and every other field is null; each call returns a new instance,
     * which is how the AdMob test tells its two ads apart.
     */
    static NativeAd admobAd() {
        return new NativeAd() {
            public String getHeadline() { return "Ad"; }
            public String getBody() { return null; }
            public String getCallToAction() { return null; }
            public Image getIcon() { return null; }
            public String getPrice() { return null; }
            public String getStore() { return null; }
            public Double getStarRating() { return null; }
            public String getAdvertiser() { return null; }
            public MediaContent getMediaContent() { return null; }
        };
    }

    /**
     * Installs the database, then opens the instance got for settings, so the caller can query it
     * right away.
     */
    AppDatabase database() throws Exception {
        installDatabase();
        AppDatabase db = AppDatabase.getInstance(settings);
        db.open();
        return db;
    }

    @Test
    public void mainScreenPutsAnAdAfterEverySixItemsCyclingThroughTheAds() throws Exception {
        installDatabase();
        MainActivity main = start(MainActivity.class, new Intent());
        waitFor(() -> main.adapter != null);
        List<com.facebook.ads.NativeAd> fbAds = List.of(new com.facebook.ads.NativeAd(main, "a"), new com.facebook.ads.NativeAd(main, "b"));
        main.fbAds.addAll(fbAds);
        main.displayItems.clear();
        for (int i = 0; i < 20; i++) {
            main.displayItems.add(i);
        }
        // Trace of the expected result: items 0-5 fill positions 0-5, ad 0 goes to 6, items 6-11
        // to 7-12, ad 1 to 13, items 12-17 to 14-19, ad 0 again to 20, and items 18-19 end at
        // 21-22, 23 rows in all.
        MainActivity.addFbAdsToList(main);
        assertEquals("6:0 13:1 20:0", ads(main.displayItems, fbAds));
        assertEquals(23, main.displayItems.size());
        // Six items or fewer: one ad at the end.
        main.displayItems.subList(6, 23).clear();
        // Exactly six items remain, and on this new call the ad index starts again from the first
        // ad.
        MainActivity.addFbAdsToList(main);
        assertEquals("6:0", ads(main.displayItems, fbAds));
    }

    @Test
    public void searchAllInsertsLoadedAdsThroughAdUtilsAndWrapsTheAdIndex() throws Exception {
        AppDatabase db = database();
        db.database.execSQL("UPDATE app_settings SET facebook_enabled = '1'");
        SearchAllActivity2 all = start(SearchAllActivity2.class, new Intent());
        waitFor(() -> all.adapter != null);
        List<com.facebook.ads.NativeAd> fbAds = new ArrayList<>();
        for (String id : new String[]{"a", "b", "c"}) {
            fbAds.add(new com.facebook.ads.NativeAd(all, id));
        }
        all.facebookNativeAds.addAll(fbAds);
        Object first = all.adapter;
        SearchAllTest.search(all, "practice");
        waitFor(() -> all.adapter != first);
        // Eight ads, one after each six rows at positions 7k-1, cycle through the three ads and
        // wrap from index 2 back to 0 at position 27.
        assertEquals("6:0 13:1 20:2 27:0 34:1 41:2 48:0 55:1", ads(all.items, fbAds));
        assertEquals(8, all.adsInserted);

        // AdMob ads already loaded go into the next page through insertAdmobAd: wrapped at two ads.
        db.database.execSQL("UPDATE app_settings SET facebook_enabled = '0', admob_enabled = '1'");
        SearchAllActivity2 admob = start(SearchAllActivity2.class, new Intent());
        waitFor(() -> admob.adapter != null && !admob.adLoader.isLoading());
        List<NativeAd> admobAds = List.of(admobAd(), admobAd());
        admob.admobNativeAds.addAll(admobAds);
        admob.recyclerView.fullScroll(View.FOCUS_DOWN);
        idle(200);
        waitFor(() -> admob.adapter.items.size() > 50);
        // The first page of 50 rows got no ads because none were loaded when it was built; the 28
        // rows of the next page get one after every six, counted from 50, giving 56, 63, 70 and
        // 77, and 78 items plus 4 ads make 82.
        assertEquals("56:0 63:1 70:0 77:1", ads(admob.adapter.items, admobAds));
        assertEquals(82, admob.adapter.items.size());
    }

    @Test
    public void queriesFilterTheSearchedColumnsInTheirOrder() throws Exception {
        AppDatabase db = database();
        // Subcategories: by sub_manual_id; filtered on title, header and description.
        assertEquals(List.of("12", "11", "13"), column(db.getSubCategories("1", ""), 0));
        assertEquals(List.of("13"), column(db.getSubCategories("1", "describing"), 0));
        assertEquals(List.of("Nouns"), column(db.getSubCategories("1", "people"), 3));
        assertEquals(List.of(), column(db.getSubCategories("2", ""), 0));

        // A category's items: by final_manual_id, a page at the offset, the filter inside the category.
        assertEquals(List.of("22", "21", "23"), column(db.getContents("2", "1", 0, 50, ""), 0));
        assertEquals(List.of("111", "112", "113"), column(db.getContents("5", "1", 10, 3, ""), 0));
        assertEquals(List.of("1", "3"), column(db.getContents("1", "12", 0, 50, "teacher"), 0));

        // All items: by final_id with category and subcategory titles, paged.
        Cursor page = db.getContents(0, 50, "");
        // In this overload final_id sits in column 7, not column 0 as in the category query; the
        // first page fills all 50 rows and the second holds the remaining 28, starting at final_id
        // 133.
        assertEquals(50, page.getCount());
        page.moveToFirst();
        assertEquals(List.of("1", "Parts of Speech", "12", "Nouns", "Common and proper nouns"),
                List.of(page.getString(7), page.getString(1), page.getString(4), page.getString(5), page.getString(8)));
        List<String> next = column(db.getContents(50, 50, ""), 7);
        assertEquals(28, next.size());
        assertEquals("133", next.get(0));
        // Matching ignores case: the upper-case filter still finds the row with final_id 32.
        assertEquals(List.of("32"), column(db.getContents(0, 50, "HAPPENING"), 7));
        assertEquals(20, db.getContents(0, 50, "wrote").getCount());

        // Search: every match by final_id, the category title last.
        assertEquals(List.of("1", "3", "6", "21", "31", "42"), column(db.searchContent("teacher"), 0));
        assertEquals(List.of("Parts of Speech"), column(db.searchContent("kangaroo"), 13));

        // Favourites: stored as ContentDisplayActivity stores them, listed by final_id, filtered.
        AdHelper favorites = AdHelper.getInstance(settings);
        favorites.open();
        for (String filter : new String[]{"apostrophe", "kangaroo"}) {
            Cursor row = db.searchContent(filter);
            // A fresh cursor sits before its first row, so moveToFirst is needed; only the first
            // match for each filter is favourited, with its first 12 columns, the flag "1" and the
            // category title from column 13.
            row.moveToFirst();
            favorites.addFavorite(new ContentItem2(row.getString(0), row.getString(1), row.getString(2), row.getString(3), row.getString(4), row.getString(5),
                    row.getString(6), row.getString(7), row.getString(8), row.getString(9), row.getString(10), row.getString(11), "1"), row.getString(13));
        }
        // Listed by final_id, not by insertion: the apostrophe row, 42, was added first yet comes
        // after row 1.
        assertEquals(List.of("1", "42"), column(favorites.getFavorites(""), 0));
        assertEquals(List.of("Punctuation"), column(favorites.getFavorites("apostrophe"), 13));
        assertEquals(List.of("1"), column(favorites.getFavorites("kangaroo"), 0));
    }
}
