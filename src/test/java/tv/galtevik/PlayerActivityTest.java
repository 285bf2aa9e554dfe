/*
 * Starts the player from a channel row of the main screen and checks playback, the info overlay,
 * aspect ratio, retries, completion and the channel list. play starts the main screen, taps a row
 * and starts the activity it asked for. waitForPrepared waits until the loading layout is hidden,
 * which the tests take as the stream being ready. The player's views and counters are read
 * directly.
 */
package tv.galtevik;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayerActivityTest extends AppTest {

    /** Taps the channel at this row of the main screen and starts the player it asks for. */
    static PlayerActivity play(int row) throws Exception {
        MainActivity main = startMain();
        ((RecyclerView) main.findViewById(R.id.rv)).getChildAt(row).performClick();
        return (PlayerActivity) startNext(main);
    }

    static void waitForPrepared(PlayerActivity player) throws InterruptedException {
        waitFor(() -> player.loadingLayout.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void tappedChannelPlaysWithItsProgramAndControls() throws Exception {
        PlayerActivity player = play(0);
        assertEquals("http://stream.example/live/uno", player.videoView.uri);
        waitForPrepared(player);
        // The program text joins title and description with a CRLF.
        waitFor(() -> player.programView.getText().toString().startsWith("Noticiero de la mañana\r\nLas noticias del día"));
        // The interstitial is shown once when playback starts, and an analytics hit carries the
        // channel name.
        assertEquals(1, player.interstitialAd.shown);
        assertTrue(player.tracker.hits.stream().anyMatch(hit -> "Canal Uno".equals(hit.get("&cd"))));

        // After the wait the info bar hides itself; a tap on the video shows it, and it hides
        // again after the same wait.
        idle(5000);
        assertEquals(View.INVISIBLE, player.infoLayout.getVisibility());
        player.videoView.performClick();
        assertEquals(View.VISIBLE, player.infoLayout.getVisibility());
        idle(5000);
        assertEquals(View.INVISIBLE, player.infoLayout.getVisibility());

        // Each tap steps the aspect ratio: 5 after the first, 4 after the second.
        player.aspectRatioView.performClick();
        assertEquals(5, player.videoView.aspectRatio);
        player.aspectRatioView.performClick();
        assertEquals(4, player.videoView.aspectRatio);

        // Escape closes the player.
        player.videoView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
        assertTrue(player.isFinishing());
    }

    @Test
    public void brokenLinkRetriesTwiceThenRetryFetchesAFreshLink() throws Exception {
        // The link of row 5 fails; by the time the error dialog appears retryCount has reached 3.
        PlayerActivity player = play(5);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(3, player.retryCount);
        assertTrue(dialogText().contains("Lo sentimos este canal no esta disponible"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle(10);
        assertEquals("http://stream.example/live/seis", player.streamUrl);
        waitForPrepared(player);
        assertEquals(0, player.retryCount);
    }

    @Test
    public void completionReplaysALiveStreamAndClosesAMovie() throws Exception {
        PlayerActivity live = play(1);
        waitForPrepared(live);
        // A live stream that completes shows loading again and is prepared once more without
        // finishing.
        waitFor(() -> live.loadingLayout.getVisibility() == View.VISIBLE);
        waitForPrepared(live);
        assertTrue(!live.isFinishing());

        MainActivity main = startMain();
        // A movie started with type 2 finishes when it completes.
        PlayerActivity.start(main, "1", "http://stream.example/live/peli1", "El Último Tren", "", "", 0, 2);
        PlayerActivity movie = (PlayerActivity) startNext(main);
        waitFor(movie::isFinishing);
    }

    @Test
    public void longPressListsTheChannelsAndATapSwitchesToOne() throws Exception {
        PlayerActivity player = play(0);
        // A long press shows the channel list over the video; the wait lets it lay out before a
        // row is tapped.
        player.videoView.performLongClick();
        assertEquals(View.VISIBLE, player.channelList.getVisibility());
        idle(100);
        // Tapping the third channel starts a new player for it and finishes this one.
        player.channelList.getChildAt(2).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        assertEquals("http://stream.example/live/tres", next.getStringExtra("link"));
        assertTrue(player.isFinishing());
    }
}
