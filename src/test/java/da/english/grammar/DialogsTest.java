/*
 * Checks MainActivity's exit dialog, reached with Back, and its rate prompt, driven by launchCount
 * in the appRater preferences. It clicks their buttons and reads what they leave: started Intents,
 * the counter, the finishing state and a file in the cache directory. Dialogs are found through
 * shown, by a view id their layout holds.
 */
package da.english.grammar;

import static da.english.grammar.MainScreenTest.main;
import static da.english.grammar.MainScreenTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;

import kotlin.sequences.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

public class DialogsTest extends AppTest {
    // The dialog on screen that holds the view with the given id, if any.
    static Dialog shown(int id) {
        // Robolectric's list keeps every dialog shown so far, so isShowing drops dismissed ones,
        // and the first match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void backClosesTheDrawerElseAsksToExit() throws Exception {
        installDatabase();
        // A file placed in the cache before start shows which button clears it: it must survive
        // Rate and be gone after Yes.
        File cached = new File(settings.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        MainActivity main = main();
        main.drawerLayout.openDrawer(Gravity.START);
        // With the drawer open, Back only closes it, and no exit dialog appears.
        main.onBackPressed();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        assertNull(shown(R.id.ExitConfirm));

        main.onBackPressed();
        shown(R.id.ExitConfirm).findViewById(R.id.BtnNo).performClick();
        assertNull(shown(R.id.ExitConfirm));
        main.onBackPressed();
        // Rate opens this app's store page and closes the dialog, without finishing the screen or
        // emptying the cache.
        shown(R.id.ExitConfirm).findViewById(R.id.BtnRate).performClick();
        assertEquals("market://details?id=da.english.grammar", next(main).getDataString());
        assertNull(shown(R.id.ExitConfirm));
        assertFalse(main.isFinishing());
        assertTrue(cached.exists());

        main.onBackPressed();
        // Only Yes finishes the screen and deletes the cache.
        shown(R.id.ExitConfirm).findViewById(R.id.BtnYes).performClick();
        assertTrue(main.isFinishing());
        assertFalse(cached.exists());
    }

    @Test
    public void ratePromptAfterFiveStartsWhilePromotedAppIsNotInstalled() throws Exception {
        installDatabase();
        SharedPreferences prefs = settings.getSharedPreferences("appRater", 0);
        // Starting from 4, each start adds one. The fifth start reaches 5 and shows nothing; the
        // sixth reaches 6 and shows the rate prompt.
        prefs.edit().putLong("launchCount", 4).apply();
        main();
        assertEquals(5, prefs.getLong("launchCount", 0));
        assertNull(shown(R.id.Ads_AppName));

        MainActivity main = main();
        assertEquals(6, prefs.getLong("launchCount", 0));
        Dialog rate = shown(R.id.Ads_AppName);
        assertEquals("Vocabulary Builder", ((TextView) rate.findViewById(R.id.Ads_AppName)).getText().toString());
        // OK opens the promoted app's store page and resets the counter to 0.
        rate.findViewById(R.id.buttonOk).performClick();
        assertEquals("market://details?id=com.example.vocabulary", next(main).getDataString());
        assertEquals(0, prefs.getLong("launchCount", 0));
        assertFalse(rate.isShowing());

        // Set back to 5, so the next start reaches 6 and prompts again.
        prefs.edit().putLong("launchCount", 5).apply();
        main = main();
        // Remind also resets the counter to 0, but starts no Intent.
        shown(R.id.Ads_AppName).findViewById(R.id.RemindBtn).performClick();
        assertNull(shown(R.id.Ads_AppName));
        assertEquals(0, prefs.getLong("launchCount", 0));
        assertNull(next(main));

        // Installed, the promoted app is not offered.
        ComponentName launcher = new ComponentName("com.example.vocabulary", "com.example.vocabulary.Main");
        ShadowPackageManager packages = shadowOf(settings.getPackageManager());
        // A launcher activity for the promoted package makes the package manager report it
        // installed. The sixth start still counts to 6 but shows no prompt.
        packages.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(launcher, filter);
        prefs.edit().putLong("launchCount", 5).apply();
        main();
        assertEquals(6, prefs.getLong("launchCount", 0));
        assertNull(shown(R.id.Ads_AppName));
    }
}
