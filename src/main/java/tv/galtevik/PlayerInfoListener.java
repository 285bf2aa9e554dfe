/*
 * Shows the player's loading overlay while the media player reports buffering, and hides it when
 * buffering ends.
 */
package tv.galtevik;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;

final class PlayerInfoListener implements IMediaPlayer.OnInfoListener {

    final PlayerActivity activity;

    PlayerInfoListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Other info codes are ignored; returning false reports the event as not handled.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                this.activity.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                this.activity.loadingLayout.setVisibility(View.INVISIBLE);
                break;
        }
        return false;
    }
}
