/*
 * Sends a screen-view hit tagged with the current channel name, then reposts itself on the
 * activity's handler so that the hit repeats every 300000 ms, which is five minutes.
 */
package tv.galtevik;

final class AnalyticsPingRunnable implements Runnable {

    final PlayerActivity activity;

    AnalyticsPingRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        this.activity.tracker.set("&cd", this.activity.channelName);
        this.activity.tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());
        this.activity.pingHandler.postDelayed(this, 300000);
    }

}
