package tv.galtevik;

import android.content.DialogInterface;

/**
 * "Después" of the update dialog: closes it and leaves the app as it is.
 */
final class UpdateLaterListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateLaterListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
