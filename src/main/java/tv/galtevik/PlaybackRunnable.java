/*
 * Runnable wrapper that calls the player activity's hideSystemUi whenever it is run.
 */
package tv.galtevik;

final class PlaybackRunnable implements Runnable {
    final PlayerActivity activity;

    PlaybackRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        this.activity.hideSystemUi();
    }
}
