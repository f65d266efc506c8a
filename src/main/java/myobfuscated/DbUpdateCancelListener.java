/*
 * Dismisses only the dialog it was given; the activity argument is accepted but not stored.
 */
package myobfuscated;

import android.app.AlertDialog;
import android.view.View;

import kotlin.sequences.MainActivity2;

// No of the update prompt: closes it.
public class DbUpdateCancelListener implements View.OnClickListener {
    public AlertDialog dialog;

    public DbUpdateCancelListener(MainActivity2 activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
