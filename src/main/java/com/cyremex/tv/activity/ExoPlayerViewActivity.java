/*
 * Plays one channel as an HLS stream with ExoPlayer and shows its name and logo. It also offers
 * share, favourite and fullscreen buttons, plus a grid of related channels. onCreate sets up
 * context, list and DAO in initData, then inflates views and binds the adapter in initViews.
 * loadChannelFromIntent then reads the channel and related list and builds the player.
 * setupListeners comes after that, because it attaches a listener to that player, and the
 * fullscreen dialog is created last. Going fullscreen moves the same playerView between the
 * activity's media frame and a dialog. The player is released in onPause.
 */
package com.cyremex.tv.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdView;
import com.cyremex.tv.R;
import com.cyremex.tv.adapter.ChannelAdapter;
import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.helper.AdManager;
import com.cyremex.tv.helper.AppUtils;
import com.cyremex.tv.helper.Navigator;
import com.cyremex.tv.helper.SpacingItemDecoration;
import com.cyremex.tv.listener.OnItemClickListener;
import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

public class ExoPlayerViewActivity extends AppCompatActivity {

  private Activity activity;
  private Context appContext;

  private TextView channelNameView;
  private ImageView logoView;
  private ImageView favoriteButton;
  private ImageView fullscreenButton;
  private ImageView shareButton;
  private SimpleExoPlayerView playerView;

  private FavouriteDao favorites;

  private ExoPlayer player;
  private Channel channel;
  /**
   * Updated only by the favourite button handler; updateFavoriteIcon reads the DAO without
   * touching it.
   */
  private boolean isFavorite;

  private RecyclerView relatedRecyclerView;
  private ChannelAdapter relatedAdapter;
  private ArrayList<Channel> relatedChannels;

  private Dialog fullscreenDialog;
  /**
   * True while playerView sits inside the fullscreen dialog instead of the main media frame.
   */
  private boolean isFullscreen;

  private LinearLayout loadingView;

  /**
   * Picks the icon from the stored favourite state of the given id, not from the isFavorite field.
   */
  private void updateFavoriteIcon(String channelId) {
    if (favorites.isFavourite(channelId)) {
      favoriteButton.setImageResource(R.drawable.ic_favorite);
    } else {
      favoriteButton.setImageResource(R.drawable.ic_unfavorite);
    }
  }

  /**
   * This function checks the source url to determine source type
   *
   * @param url String
   * @return Boolean
   */
  private boolean isYoutubeVideo(String url) {
    // Same rule as in the list screens: no "http" substring means a YouTube source.
    return !url.contains("http");
  }

  private void initPlayer() {
    // The bandwidth meter drives adaptive track selection, so HLS variants are picked by measured
    // throughput.
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
        new AdaptiveTrackSelection.Factory(bandwidthMeter);
    DefaultTrackSelector trackSelector = new DefaultTrackSelector(
        videoTrackSelectionFactory);

    player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);

    // Created on the calling thread, which is the main thread when called from onCreate. The media
    // source's event listener is null, so no events are delivered through it.
    Handler handler = new Handler();

    String userAgent = Util.getUserAgent(this, getString(R.string.user_agent));
    // Arguments are user agent, no transfer listener, an 8000 ms connect timeout, a 1800000 ms (30
    // minute) read timeout, and cross-protocol redirects allowed, so http to https redirects are
    // followed.
    DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory(userAgent, null, 8000, 1800000, true);
    // Every stream URL reaching this screen is treated as an HLS manifest. The third argument,
    // 1800000, is the minimum retry count for failed loads.
    HlsMediaSource mediaSource = new HlsMediaSource(Uri.parse(channel.getStreamUrl()),
        dataSourceFactory, 1800000, handler, null);

    playerView.setPlayer((SimpleExoPlayer) player);
    // Play-when-ready is set before prepare, so playback starts as soon as enough is buffered.
    player.setPlayWhenReady(true);
    player.prepare(mediaSource);
  }

  private void initFullscreenDialog() {
    isFullscreen = false;
    // Back inside the dialog first toggles fullscreen, which moves the view back and restores
    // portrait, and then lets the dialog handle back itself.
    fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
      @Override
      public void onBackPressed() {
        toggleFullscreen();
        super.onBackPressed();
      }
    };
  }

  private void enterFullscreen() {
    ((ViewGroup) playerView.getParent()).removeView(playerView);
    fullscreenDialog.addContentView(playerView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
    // Fullscreen forces landscape; exitFullscreen forces portrait, not the orientation the
    // activity had before.
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    isFullscreen = true;
    fullscreenDialog.show();
  }

  private void exitFullscreen() {
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    ((ViewGroup) playerView.getParent()).removeView(playerView);
    ((FrameLayout) findViewById(R.id.main_media_frame)).addView(playerView);
    isFullscreen = false;
    fullscreenDialog.dismiss();
  }

  /**
   * Flips the flag and the button icon, then delegates to enter or exit, which set the flag again
   * to the same value.
   */
  private void toggleFullscreen() {
    if (isFullscreen) {
      isFullscreen = false;
      fullscreenButton.setImageResource(R.drawable.ic_fullscreen);
      exitFullscreen();
    } else {
      isFullscreen = true;
      fullscreenButton.setImageResource(R.drawable.ic_fullscreenoff);
      enterFullscreen();
    }
  }

  public void initData() {
    appContext = getApplicationContext();
    relatedChannels = new ArrayList<>();
    favorites = new FavouriteDao(appContext);
    activity = this;
  }

  public void initViews() {
    setContentView(R.layout.activity_exo_player_view);

    logoView = (ImageView) findViewById(R.id.imvExoLogo);
    favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
    channelNameView = (TextView) findViewById(R.id.tvChannelName);
    shareButton = (ImageView) findViewById(R.id.iv_share);
    favorites = new FavouriteDao(appContext);
    playerView = (SimpleExoPlayerView) findViewById(R.id.exo_player_view);
    fullscreenButton = (ImageView) findViewById(R.id.full_screen);
    relatedRecyclerView = (RecyclerView) findViewById(R.id.rv_related_channels);
    loadingView = (LinearLayout) findViewById(R.id.lytLoadingView);

    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.recycler_view_spacing);
    relatedRecyclerView.addItemDecoration(itemDecoration);
    relatedRecyclerView.setLayoutManager(layoutManager);
    relatedRecyclerView.setItemAnimator(new DefaultItemAnimator());
    relatedAdapter = new ChannelAdapter(this, relatedChannels);
    relatedRecyclerView.setAdapter(relatedAdapter);
  }

  public void loadChannelFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      channel = (Channel) intent.getSerializableExtra("channel_data");
      // Unchecked cast of the serialized list. A missing extra gives null, and addAll would then
      // throw.
      ArrayList<Channel> list = (ArrayList<Channel>) intent.getSerializableExtra("related_channel_list");
      relatedChannels.addAll(list);
      channelNameView.setText(channel.getName());
      Glide.with(appContext).load(channel.getLogoUrl())
          .placeholder(R.color.colorPrimary).into(logoView);

      // Requires channel to be set above, since initPlayer reads its stream URL.
      initPlayer();
      updateFavoriteIcon(String.valueOf(channel.getChannelId()));
    }
  }

  public void setupListeners() {
    shareButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        AppUtils.shareApp(activity);
      }
    });

    fullscreenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This button only enters fullscreen; leaving fullscreen goes through the dialog's back
        // handling.
        enterFullscreen();
      }
    });

    favoriteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The stored state is re-read on every tap rather than trusting the isFavorite field.
        isFavorite = favorites.isFavourite(String.valueOf(channel.getChannelId()));
        if (isFavorite) {
          favoriteButton.setImageResource(R.drawable.ic_unfavorite);
          favorites.removeFavourite(String.valueOf(channel.getChannelId()));
          isFavorite = false;
        } else {
          favoriteButton.setImageResource(R.drawable.ic_favorite);
          // The icon has already switched to favourite and the flag is set to true before the
          // insert. Any exception from the insert is swallowed.
          try {
            isFavorite = true;
            favorites.insertFavourite(String.valueOf(channel.getChannelId()),
                channel.getLogoUrl(),
                channel.getName(),
                channel.getStreamUrl(),
                channel.getLive());
          } catch (Exception ignore) {

          }
        }
      }
    });

    // The banner is loaded once per creation, from here rather than from a lifecycle callback.
    AdManager.getInstance(appContext).loadBanner((AdView) findViewById(R.id.adView));

    relatedAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(View v, int position) {
        // Channels without a stream URL are ignored on tap instead of failing in isYoutubeVideo.
        if (relatedChannels.get(position).getStreamUrl() == null) {
          return;
        }
        if (isYoutubeVideo(relatedChannels.get(position).getStreamUrl())) {
          // The current stream is stopped before the next player screen opens, and this screen
          // then finishes. Related channels therefore replace the player instead of stacking on
          // it.
          player.stop();
          Navigator.getInstance().openYoutubePlayer(activity, relatedChannels.get(position), relatedChannels);
        } else {
          player.stop();
          Navigator.getInstance().openExoPlayer(activity, relatedChannels.get(position), relatedChannels);
        }
        ExoPlayerViewActivity.this.finish();
      }
    });

    // Of all the callbacks below, only onPlayerStateChanged acts; the rest are empty.
    player.addListener(new ExoPlayer.EventListener() {
      @Override
      public void onTimelineChanged(Timeline timeline, Object manifest) {

      }

      @Override
      public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

      }

      @Override
      public void onPositionDiscontinuity() {

      }

      @Override
      public void onLoadingChanged(boolean isLoading) {

      }

      // Only ready hides the loading view.
      @Override
      public void onPlayerStateChanged(final boolean playWhenReady, final int playbackState) {
        switch (playbackState) {
          case ExoPlayer.STATE_BUFFERING:
            // A short toast appears every time the player enters buffering, including rebuffering
            // mid-stream.
            Toast.makeText(ExoPlayerViewActivity.this.getApplicationContext(),
                getString(R.string.buffering), Toast.LENGTH_SHORT).show();
            break;
          case ExoPlayer.STATE_READY:
            loadingView.setVisibility(View.GONE);
            break;
          default:
            break;
        }
      }

      @Override
      public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

      }

      // Errors are not handled here, so the loading view stays visible if the stream never becomes
      // ready.
      @Override
      public void onPlayerError(ExoPlaybackException error) {
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initData();
    initViews();
    loadChannelFromIntent();
    setupListeners();
    // The dialog is created last, but still before onCreate returns, so it exists before any
    // button can be tapped.
    initFullscreenDialog();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key stops playback and finishes. It then still falls through to the default key
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (player != null) {
        player.stop();
      }
      finish();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The network check happens on pause, and the error is shown on exoParentView.
    if (!AppUtils.isNetworkAvailable(appContext)) {
      AppUtils.showNetworkError(findViewById(R.id.exoParentView), appContext);
    }
    // The player is released on every pause, and it is only built in onCreate through
    // loadChannelFromIntent.
    player.release();
  }
}
