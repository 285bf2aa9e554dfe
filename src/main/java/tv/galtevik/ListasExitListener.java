/*
 * Dialog button handler that finishes the ListasActivity it was built with, closing that screen
 * when pressed.
 */
package tv.galtevik;

import android.content.DialogInterface;

final class ListasExitListener implements DialogInterface.OnClickListener {
    // Fields

    final ListasActivity activity;

    ListasExitListener(ListasActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface d, int which) {
        activity.finish();
    }

}
