/*
 * show() copies only the icon, title, message and the positive and negative buttons from
 * controllerParams into a platform AlertDialog.Builder. It shows the dialog and returns it. Any
 * other field set on the params, such as a custom view or list items, has no effect.
 */
package myobfuscated;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

// Builds the app's alert dialogs: fill controllerParams, then show().
public class DialogBuilder {
    public static class Builder {
        public final AlertController.AlertParams controllerParams = new AlertController.AlertParams();
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog show() {
            AlertController.AlertParams p = controllerParams;
            return new AlertDialog.Builder(context)
                    .setIcon(p.mIcon)
                    .setTitle(p.mTitle)
                    .setMessage(p.mMessage)
                    .setPositiveButton(p.mPositiveButtonText, p.mPositiveButtonListener)
                    .setNegativeButton(p.mNegativeButtonText, p.mNegativeButtonListener)
                    .show();
        }
    }
}
