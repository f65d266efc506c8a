// Stand-in for AndroidX AppCompat's AppCompatActivity: a framework Activity whose support action bar
// is a Toolbar; the Toolbar's up arrow ends in onSupportNavigateUp().
package androidx.appcompat.app;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends Activity {
    private final AppCompatDelegate delegate = new AppCompatDelegate(this);

    public AppCompatDelegate getDelegate() {
        return delegate;
    }

    public void setSupportActionBar(Toolbar toolbar) {
        delegate.setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return delegate.getSupportActionBar();
    }

    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // The framework calls this when the action bar's home item (the up arrow) is selected.
    @Override
    public boolean onNavigateUp() {
        return onSupportNavigateUp();
    }
}
