/*
 * Downloads a url into memory on a background thread, writes the bytes to a file in the app's
 * files directory, and reports back on the main thread. downloadFile returns the saved path or an
 * empty string, and onPostExecute turns that result into onSuccess or onFailure on the callback.
 */
package tv.galtevik;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Asynchronously downloads a file and saves it under the name given by {@link FileDownloadTask#fileName},
 * returning the full file path to a {@link FileDownloadCallback}.
 */
public final class FileDownloadTask extends AsyncTask {

    private String url;
    private FileDownloadCallback callback;
    private String fileName;

    public FileDownloadTask(String url, String fileName, FileDownloadCallback fileDownloadCallback) {
        this.url = url;
        this.callback = fileDownloadCallback;
        this.fileName = fileName;
    }

    /**
     * @return full file path, or an empty string on failure
     */
    private String downloadFile() {
        String output = "";
        try {
            // The stream opens the url as given; any exception here or later in the method yields
            // the empty-string failure result.
            InputStream inputStream = new BufferedInputStream(new URL(this.url).openStream());
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads in chunks of up to 1024 bytes until read returns -1; for example, a 2500-byte
            // body arrives as chunks of 1024, 1024 and 452.
            while (true) {
                int read = inputStream.read(buffer);
                if (-1 == read) {
                    break;
                }
                byteArrayOutputStream.write(buffer, 0, read);
            }
            byteArrayOutputStream.close();
            inputStream.close();
            // The whole body is held in memory before any byte is written, so the file is only
            // created after the download has completed.
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // No append flag is given, so openFileOutput replaces any existing file with the same
            // name.
            FileOutputStream openFileOutput = MainActivity.appContext.openFileOutput(this.fileName, Context.MODE_WORLD_READABLE);
            openFileOutput.write(byteArray);
            openFileOutput.close();
            // Joins the files directory and the file name with a slash, which matches where
            // openFileOutput wrote the file.
            return MainActivity.appContext.getFilesDir() + "/" + this.fileName;
        } catch (Exception e) {
            return output;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return downloadFile();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String path = (String) result;

        // An empty path is the failure marker from downloadFile, so a successful download always
        // reports a non-empty path.
        if (path.equals("")) {
            this.callback.onFailure();
        } else {
            this.callback.onSuccess(path);
        }
    }
}
