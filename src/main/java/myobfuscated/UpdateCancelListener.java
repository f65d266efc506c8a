/*
 * Dismisses the update prompt and nothing else. The installed database stays open and still counts
 * as downloaded.
 */
package myobfuscated;

import android.app.AlertDialog;
import android.view.View;

import kotlin.sequences.MainActivity;

// No of the update prompt: closes it.
public class UpdateCancelListener implements View.OnClickListener {
    public AlertDialog dialog;

    public UpdateCancelListener(MainActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
