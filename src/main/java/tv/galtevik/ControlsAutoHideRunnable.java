/*
 * Hides the player's info overlay; ControlsClickListener posts this runnable five seconds after
 * each tap on the video.
 */
package tv.galtevik;

import android.view.View;

final class ControlsAutoHideRunnable implements Runnable {
    final ControlsClickListener clickListener;

    ControlsAutoHideRunnable(ControlsClickListener controlsClickListener) {
        this.clickListener = controlsClickListener;
    }

    @Override
    public final void run() {
        this.clickListener.initRunnable.activity.infoLayout.setVisibility(View.INVISIBLE);
    }
}
