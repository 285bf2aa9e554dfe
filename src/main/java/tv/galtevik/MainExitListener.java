/*
 * Dialog button handler that finishes MainActivity when pressed; the dialog and button index are
 * ignored.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class MainExitListener implements DialogInterface.OnClickListener {
    // Fields

    final MainActivity activity;

    MainExitListener(MainActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface d, int which) {
        activity.finish();
    }
}
