/*
 * Runs the app through polling. Each loop runs the main looper and sleeps 50 ms, so network and
 * background work can post back. SplashActivity gets three seconds of looper time, and
 * MainActivity is built again from the Intent it starts after its download. The server is stopped
 * in finally, so a failed step still frees the port.
 */
package da.english.grammar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import kotlin.sequences.MainActivity;
import kotlin.sequences.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import publisher.PublisherServer;

// The README's start command: the app's host. It runs the server stand-in on this machine, opens
// SplashActivity in Robolectric, follows it to MainActivity (which downloads the database) and prints
// what the main screen shows.
@RunWith(AppRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        PublisherServer server = new PublisherServer();
        server.start(8765);
        try {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Running the looper for 3000 ms lets a delayed start from the splash screen fire, so
            // getNextStartedActivity then holds that Intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            Intent next = shadowOf(activity).getNextStartedActivity();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            // The first start downloads the database, then opens MainActivity again.
            for (int i = 0; i < 600 && (next = shadowOf(main).getNextStartedActivity()) == null; i++) {
                loop();
            }
            // If no restart comes within 600 loops (at least 30 s of sleep), the first
            // MainActivity is kept.
            if (next != null) {
                main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
            // The list is taken from whichever screen is in use after the restart.
            RecyclerView list = main.recyclerView;
            // Up to 200 loops, about 10 s; if the adapter never comes, the list is printed as it
            // stands.
            for (int i = 0; i < 200 && main.adapter == null; i++) {
                loop();
            }
            System.out.println("Title: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
            print(list, "");
        } finally {
            server.stop();
        }
    }

    static void loop() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    // Prints the texts of each row of the list, one line a row.
    static void print(ViewGroup group, String row) {
        // Recurses from the RecyclerView into each row. Inside a row, each direct child's visible
        // texts make one "Row:" line, so a row view wrapping one container prints one line.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A RecyclerView nested in a row is walked the same way.
            if (child instanceof RecyclerView || group instanceof RecyclerView) {
                print((ViewGroup) child, "");
            } else if (group.getParent() instanceof RecyclerView) {
                StringBuilder texts = new StringBuilder();
                collect(child, texts);
                System.out.println("Row: " + texts.toString().trim());
            }
        }
    }

    static void collect(View view, StringBuilder texts) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons extend TextView, so their text counts too. "Tenses" and "12" give "Tenses | 12 |
        // ", which trim turns into "Tenses | 12 |".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append(" | ");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
