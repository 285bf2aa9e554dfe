package tv.galtevik;

/**
 * General callback interface for {@link FileDownloadTask}
 *
 * onSuccess will return absolute file path
 * onFailure is called if the file download went wrong
 */
public interface FileDownloadCallback {
    void onSuccess(String path);

    void onFailure();
}
