package tv.galtevik;

final class AnalyticsPingRunnable implements Runnable {

    final PlayerActivity activity;

    AnalyticsPingRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public final void run() {
        this.activity.tracker.a("&cd", this.activity.channelName);
        this.activity.tracker.a(new com.google.android.gms.analytics.s().a());
        this.activity.pauseHandler.postDelayed(this, 300000);
    }

}
