package da.english.grammar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import myobfuscated.AppSettings;
import myobfuscated.ZipExtractor;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import publisher.PublisherServer;

// Shared set-up of the tests: the server stand-in on the address of the app's base_url, the app's
// settings object, and waiting for the app's background work (AsyncTask, RxJava) to come back.
@RunWith(AppRunner.class)
public abstract class AppTest {
    public PublisherServer server;
    public AppSettings settings;

    @Before
    public void startServer() throws Exception {
        server = new PublisherServer();
        // The port is the app's base_url; another test run on this machine may hold it for a while.
        for (int i = 0; ; i++) {
            try {
                server.start(8765);
                break;
            } catch (BindException e) {
                if (i == 1200) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
        settings = (AppSettings) RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Leaves the server's database where a finished download leaves it.
    public void installDatabase() throws Exception {
        new ZipExtractor().unzip(server.zip.getPath(), settings.getDatabasePath("database.db").getParent(), "");
        settings.setDatabaseDownloaded(true);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Runs the main looper until the condition holds (at most 30 s).
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The texts of the views with the given id below root, in order.
    public static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        if (root.getId() == id && root instanceof TextView) {
            out.add(((TextView) root).getText().toString());
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }
}
