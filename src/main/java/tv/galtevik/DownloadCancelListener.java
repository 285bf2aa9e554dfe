package tv.galtevik;

import android.content.DialogInterface;

/**
 * Cancelling the download's progress dialog brings back the update question.
 */
final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    final MainActivity activity;

    DownloadCancelListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        MainActivity.showUpdateDialog(activity);
    }
}
