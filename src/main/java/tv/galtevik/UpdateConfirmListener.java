package tv.galtevik;

import android.content.DialogInterface;

/**
 * "Ok" of the update dialog: downloads the new version.
 */
final class UpdateConfirmListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    UpdateConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.downloadUpdate(activity);
    }
}
