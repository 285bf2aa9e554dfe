/*
 * Runs after the error delay and reloads the player's current streamUrl into the video view,
 * passing requestHeaders only when they are non-empty.
 */
package tv.galtevik;

import android.net.Uri;

final class RetryPlaybackRunnable implements Runnable
{
	final PlayerErrorListener errorListener;

	RetryPlaybackRunnable(PlayerErrorListener playerErrorListener) {
		errorListener = playerErrorListener;
	}

	@Override
	public final void run()
	{
		if (errorListener.activity.requestHeaders.isEmpty()) {
			errorListener.activity.videoView.setVideoURI(Uri.parse(errorListener.activity.streamUrl));
		} else {
			errorListener.activity.videoView.setVideoURI(Uri.parse(errorListener.activity.streamUrl), errorListener.activity.requestHeaders);
		}
	}
}
