/*
 * Finishes an update download. On either outcome it first closes the progress dialog it was given.
 * It then either hands the saved file to the system package installer or shows a failure toast.
 */
package tv.galtevik;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

/**
 * Closes the download's progress dialog, then asks Android to install the downloaded file, or says
 * that the download failed.
 */
final class DownloadCompleteCallback implements FileDownloadCallback {
    final MainActivity activity;
    final ProgressDialog dialog;

    DownloadCompleteCallback(MainActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(String path) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the APK MIME type makes ACTION_VIEW resolve to the package installer;
        // path must be an absolute path to a file the installer can read.
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // NEW_TASK lets the installer screen run as its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public final void onFailure() {
        dialog.dismiss();
        Toast.makeText(activity, "No se pudo descargar la actualización", Toast.LENGTH_LONG).show();
    }
}
