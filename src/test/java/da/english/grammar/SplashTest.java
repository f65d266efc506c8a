/*
 * Starts the splash screen on a database whose publisher name and promoted-app table have been
 * changed, then checks that it shows the app name and version, writes both values again from its
 * requests, and opens the main screen after its delay.
 */
package da.english.grammar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import kotlin.sequences.MainActivity;
import kotlin.sequences.SplashActivity;

import myobfuscated.AppDatabase;

import org.junit.Test;

public class SplashTest extends AppTest {
    @Test
    public void refreshesSettingsFromServerThenOpensMain() throws Exception {
        installDatabase();
        AppDatabase db = AppDatabase.getInstance(settings);
        db.open();
        // A different name and an empty more_info mean the waits below only pass once both values
        // have been written again.
        db.database.execSQL("UPDATE app_settings SET publisher_name = 'Old'");
        db.database.execSQL("DELETE FROM more_info");
        SplashActivity splash = start(SplashActivity.class, new Intent());
        assertEquals("English Grammar", ((TextView) splash.findViewById(R.id.Splash_DeveloperName)).getText().toString());
        TextView version = splash.findViewById(R.id.VersionTxt);
        assertEquals("Version : 1.0, Version Code : 1", version.getText().toString());
        assertEquals(settings.getColor(R.color.black), version.getCurrentTextColor());
        // Two requests of their own: the ad settings and the promoted app.
        waitFor(() -> db.getPublisherName().equals("Example Studio") && db.database.rawQuery("SELECT * FROM more_info", null).getCount() == 1);
        assertEquals("Example Studio", db.getPublisherName());
        assertEquals(1, db.database.rawQuery("SELECT * FROM more_info", null).getCount());
        // Three seconds of idle time are enough for the splash screen to start MainActivity.
        idle(3000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
