/*
 * Robolectric checks of both player screens, opened the way list screens open them through
 * Navigator, with three fixture channels as related ones: one with an http HLS stream, one with a
 * bare video id and one with no stream at all. The player libraries report their calls as log
 * lines under their own tags, and the tests compare those lines in order; each play clears the log
 * first so only the player's own calls are seen.
 */
package com.cyremex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyremex.tv.activity.ExoPlayerViewActivity;
import com.cyremex.tv.activity.YoutubePlayerViewActivity;
import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.helper.Navigator;
import com.cyremex.tv.model.Channel;
import com.google.android.youtube.player.YouTubeInitializationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    /**
     * Channel ids 1, 2 and 3 become the favourite keys "1", "2" and "3"; all three share category
     * 1.
     */
    private static final Channel PARIS = new Channel(1, 1, "Paris News", 1, "https://example.com/1.png",
            "https://example.com/live/paris-news/index.m3u8");
    /**
     * No "http" in the stream, so list screens send this one to the YouTube player.
     */
    private static final Channel RIVIERA = new Channel(2, 1, "Riviera Music", 1, "https://example.com/2.png", "Zq3v7Xk1LmA");
    /**
     * A null stream: list screens ignore a tap on it, which the related-channel test checks.
     */
    private static final Channel LYON = new Channel(3, 1, "Lyon Local", 1, "https://example.com/3.png", null);

    /** Opens the channel's player as a list screen does, with all three channels as related ones. */
    private static Activity play(Channel channel) throws Exception {
        Activity list = Robolectric.setupActivity(Activity.class);
        ArrayList<Channel> related = new ArrayList<>(Arrays.asList(PARIS, RIVIERA, LYON));
        // PARIS goes to ExoPlayer and any other channel to YouTube; LYON is never played since it
        // has no stream.
        if (channel == PARIS) {
            Navigator.getInstance().openExoPlayer(list, channel, related);
        } else {
            Navigator.getInstance().openYoutubePlayer(list, channel, related);
        }
        // Cleared after Navigator has run but before the player opens, so log() sees only the
        // player's calls.
        ShadowLog.clear();
        // started gives the intent the list screen launched, and open builds the player from it.
        Activity player = TestApp.open(TestApp.started(list));
        TestApp.idle();
        assertEquals(channel.getName(), ((TextView) player.findViewById(R.id.tvChannelName)).getText().toString());
        return player;
    }

    /**
     * Messages logged under the tag, oldest first.
     */
    private static ArrayList<String> log(String tag) {
        ArrayList<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void hlsPlayerPlaysTheStreamAndStopsOnBackAndPause() throws Exception {
        Activity exo = play(PARIS);
        assertNotNull(((ImageView) exo.findViewById(R.id.imvExoLogo)).getDrawable());
        // ExoPlayer states 2 and 3 are buffering and ready: the stream is prepared as HLS from the
        // channel's own address, buffers, then becomes ready.
        assertEquals(Arrays.asList("playWhenReady true", "prepare HlsMediaSource " + PARIS.getStreamUrl(), "state 2", "state 3"),
                log("SimpleExoPlayer"));
        // The buffering state shows a toast; reaching ready hides the loading view.
        assertEquals("Buffering…", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, exo.findViewById(R.id.lytLoadingView).getVisibility());

        exo.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Index 4 is the first line after the four above; state 1 is idle, so Back stops the
        // player before the screen finishes.
        assertEquals("state 1", log("SimpleExoPlayer").get(4));
        assertTrue(exo.isFinishing());

        ShadowLog.clear();
        // A fresh player from the same intent, paused right after setup, also ends idle.
        Robolectric.buildActivity(ExoPlayerViewActivity.class, exo.getIntent()).setup().pause();
        assertEquals("state 1", log("SimpleExoPlayer").get(log("SimpleExoPlayer").size() - 1));
    }

    @Test
    public void youtubePlayerLoadsTheVideoOnceReadyAndRetriesAfterRecovery() throws Exception {
        YoutubePlayerViewActivity youtube = (YoutubePlayerViewActivity) play(RIVIERA);
        assertNotNull(((ImageView) youtube.findViewById(R.id.imvYoutubeLogo)).getDrawable());
        // The video id is loaded once, after initialization succeeds.
        assertEquals(Arrays.asList("loadVideo Zq3v7Xk1LmA"), log("YouTubePlayer"));

        // Called directly, as the YouTube library would on a missing service; the dialog's
        // positive button starts an activity for a result.
        youtube.onInitializationFailure(null, YouTubeInitializationResult.SERVICE_MISSING);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle();
        Intent store = TestApp.started(youtube);
        // Answering that request with RESULT_OK makes the player initialize again and load the
        // same video a second time.
        shadowOf(youtube).receiveResult(store, Activity.RESULT_OK, null);
        TestApp.idle();
        assertEquals(Arrays.asList("loadVideo Zq3v7Xk1LmA", "loadVideo Zq3v7Xk1LmA"), log("YouTubePlayer"));
    }

    @Test
    public void favouriteButtonTogglesBothWays() throws Exception {
        FavouriteDao favourites = new FavouriteDao(RuntimeEnvironment.getApplication());
        for (Channel channel : new Channel[]{PARIS, RIVIERA}) {
            Activity player = play(channel);
            // Both players use this id; each click toggles the DAO entry keyed by the channel id
            // and swaps the icon, so two clicks leave the favourite as it was.
            ImageView button = (ImageView) player.findViewById(R.id.iv_favorite);
            String id = String.valueOf(channel.getChannelId());
            button.performClick();
            assertTrue(favourites.isFavourite(id));
            assertEquals(R.drawable.ic_favorite, shadowOf(button.getDrawable()).getCreatedFromResId());
            button.performClick();
            assertFalse(favourites.isFavourite(id));
            assertEquals(R.drawable.ic_unfavorite, shadowOf(button.getDrawable()).getCreatedFromResId());

            player.findViewById(R.id.iv_share).performClick();
            // Share starts an ACTION_SEND intent.
            assertEquals(Intent.ACTION_SEND, TestApp.started(player).getAction());
        }
    }

    @Test
    public void relatedChannelsOpenTheirOwnPlayerAndFinishUnlessTheyHaveNoStream() throws Exception {
        for (Channel channel : new Channel[]{PARIS, RIVIERA}) {
            // The two players use different view ids for their related lists.
            int relatedId = channel == PARIS ? R.id.rv_related_channels : R.id.rv_related_channel;
            // Positions 0 and 1 are PARIS and RIVIERA; each pick needs a fresh player because a
            // successful pick finishes the current one.
            for (int position = 0; position < 2; position++) {
                Activity player = play(channel);
                ((RecyclerView) player.findViewById(relatedId)).getChildAt(position).performClick();
                Intent started = TestApp.started(player);
                assertEquals(position == 0 ? ExoPlayerViewActivity.class.getName() : YoutubePlayerViewActivity.class.getName(),
                        started.getComponent().getClassName());
                assertEquals(position == 0 ? "Paris News" : "Riviera Music",
                        ((Channel) started.getSerializableExtra("channel_data")).getName());
                assertTrue(player.isFinishing());
            }
            Activity player = play(channel);
            ((RecyclerView) player.findViewById(relatedId)).getChildAt(2).performClick();
            assertNull(TestApp.started(player));
            assertFalse(player.isFinishing());
        }
    }

    @Test
    public void fullscreenMovesThePlayerIntoTheDialogAndBackOut() throws Exception {
        Activity exo = play(PARIS);
        View playerView = exo.findViewById(R.id.exo_player_view);
        View frame = exo.findViewById(R.id.main_media_frame);
        exo.findViewById(R.id.full_screen).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The player view's root becomes the dialog's decor view, so the view itself was moved
        // into the dialog.
        assertSame(dialog.getWindow().getDecorView(), playerView.getRootView());

        dialog.onBackPressed();
        // Back on the dialog puts the view back into its original frame and dismisses the dialog.
        assertSame(frame, playerView.getParent());
        assertFalse(dialog.isShowing());
    }

}
