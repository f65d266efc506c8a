/*
 * Switches ad networks on in the app_settings table, starts a screen and checks its fallbacks when
 * ads bring nothing. The IronSource banner replaces the Facebook one, the own banner shows when no
 * network is on, and lists keep only content rows. Each test writes its settings into the
 * installed database before the screen starts, then polls with waitFor while the asynchronous ad
 * loads run.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.List;

import kotlin.sequences.MainActivity;
import kotlin.sequences.MainActivity2;
import kotlin.sequences.SearchAllActivity2;

import myobfuscated.AppDatabase;
import myobfuscated.CategoryItem;
import myobfuscated.ContentItem;

import org.junit.Test;

// The ad stand-ins answer every load with "no fill"; the code's own fallbacks must follow.
public class AdsTest extends AppTest {
    /**
     * Installs the server's database, then writes the value into that column of every app_settings
     * row, so the next screen started reads it.
     */
    void set(String column, String value) throws Exception {
        installDatabase();
        AppDatabase db = AppDatabase.getInstance(settings);
        db.open();
        db.database.execSQL("UPDATE app_settings SET " + column + " = '" + value + "'");
    }

    /**
     * An empty list also passes, so callers check the size first.
     */
    static boolean only(List<?> items, Class<?> type) {
        return items.stream().allMatch(type::isInstance);
    }

    @Test
    public void failedFacebookBannerBringsIronSourceBannerAndNoAdRows() throws Exception {
        set("facebook_enabled", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        ViewGroup ironSource = main.findViewById(R.id.ironsource_banner);
        // Both the IronSource layout and the adapter appear asynchronously, so the test polls for
        // both together.
        waitFor(() -> ironSource.getChildCount() > 0 && main.adapter != null);
        assertTrue(ironSource.getChildAt(0) instanceof IronSourceBannerLayout);
        // The Facebook and own-banner containers must be gone, so only one banner takes space.
        assertEquals(View.GONE, main.findViewById(R.id.fan_banner_view_container).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.Own_Banner).getVisibility());
        // The single native ad for five categories answered no fill: the list holds only categories.
        assertEquals(5, main.displayItems.size());
        assertTrue(only(main.displayItems, CategoryItem.class));
    }

    @Test
    public void withNoNetworkEnabledTheOwnBannerShows() throws Exception {
        set("own_ads_status", "1");
        SearchAllActivity2 all = start(SearchAllActivity2.class, new Intent());
        assertEquals(View.VISIBLE, all.findViewById(R.id.Own_Banner).getVisibility());
        String title = all.bannerTitle.getText().toString();
        assertTrue(title, List.of("Vocabulary Builder", "Spelling Quiz", "Everyday Idioms").contains(title));
        // Empty Facebook and IronSource containers show that neither added a banner.
        assertEquals(0, ((ViewGroup) all.findViewById(R.id.fan_banner_view_container)).getChildCount());
        assertEquals(0, ((ViewGroup) all.findViewById(R.id.ironsource_banner)).getChildCount());
    }

    @Test
    public void enabledNetworksAnswerNoFillAndListsShowNoAdRows() throws Exception {
        set("facebook_enabled", "1");
        SearchAllActivity2 all = start(SearchAllActivity2.class, new Intent());
        waitFor(() -> all.nativeAdsManager != null);
        // Scrolling to the end and running the looper 200 ms lets whatever the screen does at the
        // end of its list happen before counting.
        all.recyclerView.fullScroll(View.FOCUS_DOWN);
        idle(200);
        // Waiting for at least 78 ends the poll once the content rows are in; the exact count
        // after it fails if an ad row came as well.
        waitFor(() -> all.adapter.items.size() >= 78);
        assertEquals(78, all.adapter.items.size());
        assertTrue(only(all.adapter.items, ContentItem.class));

        // Switches to AdMob alone, through the database SearchAllActivity2 holds open, before
        // MainActivity2 starts.
        all.database.database.execSQL("UPDATE app_settings SET admob_enabled = '1', facebook_enabled = '0'");
        MainActivity2 main = start(MainActivity2.class, new Intent());
        // Once the loader is no longer loading, any ad it produced would be in the list, so
        // exactly 50 content rows are expected.
        waitFor(() -> main.admobLoader != null && !main.admobLoader.isLoading());
        assertEquals(50, main.items.size());
        assertTrue(only(main.items, ContentItem.class));
    }
}
