/*
 * Base for Robolectric tests that launch the real activities against a local API server, started
 * once and set as the proxy, and then drive the activities through their views. Every test starts
 * with the server's version set to 1 and the categories flag cleared. The helpers advance the main
 * looper while waiting for background answers, read on-screen text by walking view trees, click
 * drawer rows after forcing a layout, and start whichever activity the previous one asked for.
 */
package tv.galtevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does, against the stand-in API server, and drives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public abstract class AppTest {
    /**
     * Static, so one server serves every test run in the same class loader.
     */
    static ApiServer api;

    @Before
    public void startServer() throws Exception {
        // The server is started and installed as the proxy only on the first test; later tests
        // reuse it.
        if (api == null) {
            api = ApiServer.start();
            ApiServer.useAsProxy(api);
        }
        // Reset before each test, because the data map lives on with the shared server.
        api.data.put("version", 1);
        // This static flag also outlives each test, so it is cleared here.
        MainActivity.categoriesChanged = false;
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The preferences file that every screen of the app shares. */
    static SharedPreferences prefs() {
        return app().getSharedPreferences("pref", Context.MODE_PRIVATE);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 30 ms of real sleep plus 50 ms of looper time: about 6 s of wall
        // time for background threads and 10 s of simulated time for posted work.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(30);
            idle(50);
        }
        // Checked once more after the loop, so a condition met during the last round still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    static void idle(long millis) {
        // Runs every task due on the main looper within that much simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T start(ActivityController<T> controller) {
        // setup drives the activity through create, start, postCreate, resume and visible.
        return controller.setup().get();
    }

    static MainActivity startMain() throws InterruptedException {
        MainActivity main = start(Robolectric.buildActivity(MainActivity.class));
        // Ready once the list shows rows and childMap holds more than one entry, which the
        // categories answer adds.
        waitFor(() -> rows(main).size() > 0 && main.childMap.size() > 1);
        return main;
    }

    /** The text of each row on screen in the activity's list. */
    static List<String> rows(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv);
        List<String> rows = new ArrayList<>();
        // A missing list gives an empty result rather than an exception; only child views laid out
        // on screen are counted, not every adapter item.
        for (int i = 0; rv != null && i < rv.getChildCount(); i++) {
            rows.add(text(rv.getChildAt(i)).trim());
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            // Each TextView adds its text plus a space, so a row holding "A" and "B" reads "A B "
            // before the trim.
            return ((TextView) view).getText() + " ";
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    /** The text that the latest dialog shows. */
    static String dialogText() {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Clicks the drawer's row at this flat position, as a tap would. */
    static void clickDrawer(MainActivity main, int position) {
        ExpandableListView list = main.expandableList;
        // Forces measure and layout at 600 by 2000 px so the list has child views; without them
        // getChildAt would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        // The same index serves as the child view and as the list position, which holds only while
        // the list is not scrolled.
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        // Lets work posted by the click run before the test continues.
        idle(500);
    }

    /** Starts the activity that this one asked for last. */
    static Activity startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named in the intent's component is loaded and built with that same intent, so
        // its extras reach the new activity; an intent without a component would throw here.
        return start(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
    }
}
