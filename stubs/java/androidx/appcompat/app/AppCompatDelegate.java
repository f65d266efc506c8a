// Stand-in for AndroidX AppCompat's AppCompatDelegate: makes a Toolbar the activity's action bar.
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatDelegate {
    private final Activity activity;
    private ActionBar actionBar;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        activity.setActionBar(toolbar);
        actionBar = new ActionBar(activity.getActionBar());
    }

    public ActionBar getSupportActionBar() {
        return actionBar;
    }
}
