/*
 * Sets up tap-to-show controls: it hides the info overlay at first and attaches a
 * ControlsClickListener to the video view.
 */
package tv.galtevik;

import android.view.View;

final class ControlsInitRunnable implements Runnable {
    final PlayerActivity activity;

    ControlsInitRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        this.activity.infoLayout.setVisibility(View.INVISIBLE);
        this.activity.videoView.setOnClickListener(new ControlsClickListener(this));
    }
}
