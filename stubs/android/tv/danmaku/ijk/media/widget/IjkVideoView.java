// Stand-in for ijkplayer's IjkVideoView: fetches the stream over HTTP and reports buffering,
// prepared, completion and errors to the listeners; it renders nothing (a black view).
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout implements IRenderView {
    public String uri;
    public int aspectRatio;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // Each setVideoURI or stopPlayback starts a new generation; callbacks of older ones are dropped.
    private final AtomicInteger generation = new AtomicInteger();
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private Player player;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setVideoURI(Uri videoUri) {
        setVideoURI(videoUri, null);
    }

    public void setVideoURI(Uri videoUri, Map<String, String> headers) {
        uri = videoUri.toString();
        Player next = new Player(generation.incrementAndGet());
        player = next;
        post(next, () -> {
            if (infoListener != null) {
                infoListener.onInfo(next, IMediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
            }
        });
        String url = uri;
        new Thread(() -> next.open(url, headers)).start();
    }

    /**
     * Calling start before onPrepared does nothing here, because connection is still null, and
     * nothing remembers the call. ijkplayer instead records the wish to play and starts once the
     * player is prepared.
     */
    public void start() {
        if (player != null && player.connection != null) {
            player.start();
        }
    }

    /**
     * Only callbacks are dropped here. A fetch or read thread that is already running keeps going
     * until its stream ends, whereas ijkplayer stops and releases the player.
     */
    public void stopPlayback() {
        generation.incrementAndGet();
        player = null;
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    private void post(Player p, Runnable callback) {
        mainHandler.post(() -> {
            if (p.generation == generation.get()) {
                callback.run();
            }
        });
    }

    private void postError(Player p) {
        post(p, () -> {
            if (errorListener != null) {
                // Every failure, whether a non-2xx status, a bad URL or an I/O error, is reported
                // with the fixed values what 1 and extra 0. ijkplayer passes its player's own
                // codes.
                errorListener.onError(p, 1, 0);
            }
        });
    }

    private class Player implements IMediaPlayer {
        final int generation;
        volatile HttpURLConnection connection;
        private boolean started;

        Player(int generation) {
            this.generation = generation;
        }

        void open(String url, Map<String, String> headers) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                if (headers != null) {
                    for (Map.Entry<String, String> h : headers.entrySet()) {
                        c.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
                int code = c.getResponseCode();
                if (code < 200 || code > 299) {
                    c.disconnect();
                    postError(this);
                    return;
                }
                connection = c;
                post(this, () -> {
                    if (preparedListener != null) {
                        preparedListener.onPrepared(this);
                    }
                });
            } catch (IOException | RuntimeException e) {
                postError(this);
            }
        }

        @Override
        public synchronized void start() {
            if (started || connection == null) {
                return;
            }
            started = true;
            HttpURLConnection c = connection;
            new Thread(() -> {
                try (InputStream in = c.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    while (in.read(buffer) != -1) {
                        // the stream is read and dropped
                    }
                    post(this, () -> {
                        if (completionListener != null) {
                            completionListener.onCompletion(this);
                        }
                    });
                } catch (IOException e) {
                    postError(this);
                } finally {
                    c.disconnect();
                }
            }).start();
        }
    }
}
