/*
 * Handles player errors by replaying the same stream after 1250 ms through RetryPlaybackRunnable.
 * Once the retries are used up, it shows a dialog whose Ok button leads to FinishClickListener,
 * its Reintentar button to RetryClickListener, and the Back key to DialogKeyListener.
 */
package tv.galtevik;

import android.content.DialogInterface;
import android.os.Handler;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerErrorListener implements IMediaPlayer.OnErrorListener
{
	final PlayerActivity activity;
	
	PlayerErrorListener(PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public boolean onError(final IMediaPlayer mp, int framework_err, int impl_err)
	{
		// retry twice before giving up and showing the error dialog
		if (activity.retryCount++ < 2)
		{
			new Handler().postDelayed(new RetryPlaybackRunnable(this), 1250);
		}
		else
		{
			android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity).setPositiveButton("Ok", new FinishClickListener(this));
			DialogInterface.OnClickListener retryListener = new RetryClickListener(this);
			dialogBuilder.setNeutralButton("Reintentar", retryListener);

			android.support.v7.app.AlertDialog dialog = dialogBuilder.setTitle("Lo sentimos este canal no esta disponible, intente mas tarde").create();
			DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
			dialog.setOnKeyListener(keyListener);
			dialog.show();
		}
		return false;
	}
}
