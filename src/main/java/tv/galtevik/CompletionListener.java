/*
 * When playback ends, type 1 shows the loading layout and reopens the same stream after 1250 ms
 * through ReplayPlaybackRunnable; any other type closes the player.
 */
package tv.galtevik;

import android.os.Handler;
import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class CompletionListener implements IMediaPlayer.OnCompletionListener
{
	final PlayerActivity activity;
	
	CompletionListener(PlayerActivity playerActivity) {
		activity = playerActivity;
	}

	@Override
	public void onCompletion(IMediaPlayer mp)
	{
		 if (activity.type == 1)
		{
			activity.loadingLayout.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new ReplayPlaybackRunnable(this), 1250);
		}
		else
		{
			activity.finish();
		}
	}
}
