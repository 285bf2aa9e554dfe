/*
 * On each tap on the video, shows the info overlay, resumes playback unless the activity type is
 * 1, and schedules ControlsAutoHideRunnable on its own handler.
 */
package tv.galtevik;

import android.os.Handler;
import android.view.View;

final class ControlsClickListener implements View.OnClickListener {
    final ControlsInitRunnable initRunnable;
    /**
     * Each listener has its own handler, so removeCallbacksAndMessages(null) clears only this
     * listener's pending hide.
     */
    final Handler hideHandler = new Handler();

    ControlsClickListener(ControlsInitRunnable controlsInitRunnable) {
        this.initRunnable = controlsInitRunnable;
    }

    @Override
    public final void onClick(View view) {
        this.initRunnable.activity.infoLayout.setVisibility(View.VISIBLE);

        if (this.initRunnable.activity.type != 1) {
            this.initRunnable.activity.videoView.start();
        }

        // A new tap restarts the five seconds.
        hideHandler.removeCallbacksAndMessages(null);
        hideHandler.postDelayed(new ControlsAutoHideRunnable(this), 5000);
    }
}
