/*
 * Application subclass that builds one analytics Tracker from the global_tracker XML config on
 * first request and hands the same instance to every later caller, with the method synchronized so
 * concurrent first calls cannot create two.
 */
package tv.galtevik;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {
    private Tracker tracker;

    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(R.xml.global_tracker);
        }
        return tracker;
    }
}
