/*
 * Full-screen video player. The launching intent carries the stream link, name, list position and
 * a type. onCreate wires listener objects onto the video view, loads an interstitial ad, shows the
 * info panel and starts playback, and for type 1 it also requests the channel's program text. The
 * fields are package-private so that the helper listeners and runnables, each given this activity,
 * can reach them. While the activity is resumed, an analytics ping runnable is posted on
 * pingHandler; onPause removes it.
 */
package tv.galtevik;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.widget.IRenderView;
import tv.danmaku.ijk.media.widget.IjkVideoView;

/**
 * Plays a channel (type 1, a live stream) or a movie or episode (type 2).
 */
public class PlayerActivity extends AppCompatActivity implements StringCallback {

    Tracker tracker;
    String channelId;
    String streamUrl;
    String channelName;
    int position;
    int type;
    /**
     * Set back to 0 by onVideoPrepared after each successful prepare.
     */
    int retryCount = 0;
    /**
     * Sent with the stream request only when it is non-empty; otherwise the plain setVideoURI
     * overload is used.
     */
    final Map<String, String> requestHeaders = new HashMap<>();
    /**
     * Kept apart from the throwaway Handlers that the panel timers use, so onPause's
     * removeCallbacksAndMessages(null) clears only the pings.
     */
    final Handler pingHandler = new Handler();
    IjkVideoView videoView;
    /**
     * The same object as videoView, seen through its IRenderView interface.
     */
    IRenderView renderView;
    View loadingLayout;
    View infoLayout;
    TextView programView;
    ImageView aspectRatioView;
    RecyclerView channelList;
    InterstitialAd interstitialAd;

    /**
     * Channel overload: the type defaults to 1, the live stream.
     */
    public static void start(Context context, String id, String link, String name, String logo, String restricted, int position) {
        start(context, id, link, name, logo, restricted, position, 1);
    }

    /**
     * Every argument travels as an intent extra; onCreate reads id, link, name, position and type,
     * but not logo or restricted.
     */
    public static void start(Context context, String id, String link, String name, String logo, String restricted, int position, int type) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("link", link);
        intent.putExtra("name", name);
        intent.putExtra("logo", logo);
        intent.putExtra("restricted", restricted);
        intent.putExtra("position", position);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        Intent intent = getIntent();
        channelId = intent.getStringExtra("id");
        streamUrl = intent.getStringExtra("link");
        channelName = intent.getStringExtra("name");
        // When the extras are absent, position defaults to 0 and type to 1.
        position = intent.getIntExtra("position", 0);
        type = intent.getIntExtra("type", 1);
        tracker = ((AnalyticsApplication) getApplication()).getTracker();

        videoView = (IjkVideoView) findViewById(R.id.videoView);
        renderView = videoView;
        loadingLayout = findViewById(R.id.loading);
        infoLayout = findViewById(R.id.info);
        programView = (TextView) findViewById(R.id.programa);
        aspectRatioView = (ImageView) findViewById(R.id.aspectRatio);
        channelList = (RecyclerView) findViewById(R.id.rvCanales);

        // The starting value is stored as an Integer tag on the view itself, not in a field of
        // this activity.
        aspectRatioView.setTag(Integer.valueOf(1));
        aspectRatioView.setOnClickListener(new AspectRatioClickListener(this));
        videoView.setOnPreparedListener(new PlayerPreparedListener(this));
        videoView.setOnInfoListener(new PlayerInfoListener(this));
        videoView.setOnErrorListener(new PlayerErrorListener(this));
        videoView.setOnCompletionListener(new CompletionListener(this));
        videoView.setOnTouchListener(new PlayerTouchListener(this));
        videoView.setOnLongClickListener(new PlayerLongClickListener(this));
        videoView.setOnKeyListener(new PlayerBackKeyListener(this));
        // The video view needs focus so that its key listener receives key events such as Back.
        videoView.setFocusable(true);
        videoView.requestFocus();

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new InterstitialAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        programView.setText(channelName);
        showInfoPanel();
        if (type == 1) {
            // Only live channels get a program lookup; movies and episodes keep the name set above
            // as their panel text.
            new HttpGetTask("programa/" + channelId, new ProgramInfoCallback(this)).execute();
        }
        hideSystemUi();
        // Runs last, after every listener is set, so prepare, info and error events reach them.
        startPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A ping is posted on every resume, paired with onPause, which removes it.
        pingHandler.post(new AnalyticsPingRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        pingHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the player and releases it when the activity is destroyed.
        videoView.stopPlayback();
    }

    /**
     * Shows the loading overlay and opens streamUrl. It reads the field on every call, so a link
     * replaced by onResult takes effect the next time this runs.
     */
    void startPlayback() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (requestHeaders.isEmpty()) {
            videoView.setVideoURI(Uri.parse(streamUrl));
        } else {
            videoView.setVideoURI(Uri.parse(streamUrl), requestHeaders);
        }
    }

    /**
     * Asks the server for a fresh link of this channel and waits for it, so that the next
     * startPlayback uses it.
     */
    void updateStreamUrl() {
        try {
            // get() blocks until the task finishes. Any exception, including an interruption, is
            // swallowed, and streamUrl stays as it was.
            onResult((String) new HttpGetTask("enlace/" + channelId, this).execute().get());
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResult(String link) {
        // An empty answer keeps the old link; for example, if "enlace/" returns "", the current
        // streamUrl is used again.
        if (!link.isEmpty()) {
            streamUrl = link;
        }
    }

    void onVideoPrepared() {
        retryCount = 0;
    }

    /**
     * Shows the program panel; five seconds later ControlsInitRunnable hides it and lets a tap
     * bring it back.
     */
    void showInfoPanel() {
        infoLayout.setVisibility(View.VISIBLE);
        // A fresh Handler, not pingHandler, so onPause does not cancel this timer.
        new Handler().postDelayed(new ControlsInitRunnable(this), 5000);
    }

    void onScreenTouched() {
        // Every touch posts its own delayed PlaybackRunnable on a new Handler, which runs three
        // seconds later.
        new Handler().postDelayed(new PlaybackRunnable(this), 3000);
    }

    void hideSystemUi() {
        // Immersive sticky mode: the status and navigation bars stay hidden and reappear only
        // briefly after a swipe from the screen edge.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows or hides the loaded channels; a tap on one plays it and closes this player.
     */
    void toggleChannelList() {
        if (channelList.getVisibility() == View.VISIBLE) {
            channelList.setVisibility(View.GONE);
        } else {
            channelList.setLayoutManager(new LinearLayoutManager(this));
            // Reuses the item list of MainActivity's static channel adapter, so it shows whatever
            // items that adapter holds when the list is opened.
            channelList.setAdapter(new ChannelAdapter(this, MainActivity.channelAdapter.items, "lista_sencilla"));
            // Scrolls to the channel this player was started from.
            channelList.scrollToPosition(position);
            channelList.setVisibility(View.VISIBLE);
        }
    }
}
