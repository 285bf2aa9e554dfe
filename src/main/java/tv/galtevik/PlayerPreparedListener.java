/*
 * Once the media is prepared, this notifies the activity, starts playback and hides the loading
 * overlay, in that order, so onVideoPrepared runs before playback starts.
 */
package tv.galtevik;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    final PlayerActivity activity;

    PlayerPreparedListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void onPrepared(IMediaPlayer iMediaPlayer) {
        this.activity.onVideoPrepared();
        iMediaPlayer.start();
        this.activity.loadingLayout.setVisibility(View.INVISIBLE);
    }
}
