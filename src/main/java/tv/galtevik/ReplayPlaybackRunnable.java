/*
 * Reloads the player's streamUrl into the video view after playback completes, passing
 * requestHeaders only when there are any, so the same source is opened again.
 */
package tv.galtevik;

import android.net.Uri;

final class ReplayPlaybackRunnable
        implements Runnable
{
    final CompletionListener completionListener;

    ReplayPlaybackRunnable(CompletionListener listener)
    {
        completionListener = listener;
    }

    public final void run()
    {
        if (completionListener.activity.requestHeaders.isEmpty()) {
            completionListener.activity.videoView.setVideoURI(Uri.parse(completionListener.activity.streamUrl));
        } else {
            completionListener.activity.videoView.setVideoURI(Uri.parse(completionListener.activity.streamUrl), completionListener.activity.requestHeaders);
        }
    }
}
