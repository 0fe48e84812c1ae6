/*
 * Plays one channel's YouTube video, shows its name, logo and favourite state, and lists related
 * channels in a grid that can be tapped to switch channel. onCreate runs initFields, initViews,
 * loadIntentData and setListeners in that order: the related list must exist before the adapter is
 * given it, and the intent data fills that same list and the channel field that the player
 * callback and click handlers read. The player is initialised in initViews and reports back
 * through onInitializationSuccess or onInitializationFailure; a recoverable failure shows a
 * dialog, and onActivityResult then retries.
 */
package com.cyremex.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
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

public class YoutubePlayerViewActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private ImageView favoriteButton;
    private ImageView shareButton;
    private ImageView youtubeLogo;
    private TextView channelNameView;
    private FavouriteDao favoriteRepository;
    private Channel channel;
    private RecyclerView relatedChannelsView;
    private ArrayList<Channel> relatedChannels;
    private YouTubePlayerView youtubePlayerView;
    private boolean isFavorite;
    private Context appContext;
    private ChannelAdapter relatedAdapter;
    private Activity activity;

    /**
     * Request code for the recovery dialog; onActivityResult matches it to know when to initialise
     * the player again.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    private boolean isNotHttpUrl(String streamUrl) {
        return !streamUrl.contains("http");
    }

    /**
     * Chooses the icon from the stored favourite state for the id, not from the isFavorite field.
     */
    private void updateFavoriteIcon(String id) {
        if (favoriteRepository.isFavourite(id)) {
            favoriteButton.setImageResource(R.drawable.ic_favorite);
        } else
            favoriteButton.setImageResource(R.drawable.ic_unfavorite);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFields();
        initViews();
        loadIntentData();
        setListeners();
    }

    public void initFields() {
        appContext = this.getApplicationContext();
        // The list is handed to the adapter in initViews and filled later by loadIntentData.
        relatedChannels = new ArrayList<>();
        favoriteRepository = new FavouriteDao(appContext);
        activity = this;
    }

    public void initViews() {
        setContentView(R.layout.activity_youtube_player_view);
        youtubeLogo = (ImageView) findViewById(R.id.imvYoutubeLogo);
        favoriteButton = (ImageView) findViewById(R.id.iv_favorite);
        channelNameView = (TextView) findViewById(R.id.tvChannelName);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        favoriteRepository = new FavouriteDao(appContext);
        youtubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialisation is asynchronous and reports to this activity's OnInitializedListener
        // methods.
        youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);
        relatedChannelsView = (RecyclerView) findViewById(R.id.rv_related_channel);
        // Two columns of related channels, spaced by the shared item decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.recycler_view_spacing);
        relatedChannelsView.addItemDecoration(itemDecoration);
        relatedChannelsView.setLayoutManager(layoutManager);
        relatedChannelsView.setItemAnimator(new DefaultItemAnimator());
        relatedAdapter = new ChannelAdapter(this, relatedChannels);
        relatedChannelsView.setAdapter(relatedAdapter);
    }

    public void loadIntentData() {
        Intent data = getIntent();
        if (data != null) {
            // Both extras are read with keys taken from string resources, so the sender must use
            // the same keys; the related-list extra is added straight into relatedChannels.
            channel = (Channel) data.getSerializableExtra(getString(R.string.channel_data));
            relatedChannels.addAll((ArrayList<Channel>) data.getSerializableExtra(getString(R.string.related_channel_list)));
            channelNameView.setText(channel.getName());
            Glide.with(appContext)
                    .load(channel.getLogoUrl())
                    .placeholder(R.color.colorPrimary)
                    .into(youtubeLogo);
            // The channel id is turned into a string, the same key form the favourite click
            // handler uses.
            updateFavoriteIcon(String.valueOf(channel.getChannelId()));
        }
    }

    public void setListeners() {
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.shareApp(activity);
            }
        });
        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the favourite state from the store on each tap, so the toggle follows the
                // database even if it changed elsewhere; the icon is switched before the store is
                // updated.
                isFavorite = favoriteRepository.isFavourite(String.valueOf(channel.getChannelId()));
                if (isFavorite) {
                    favoriteButton.setImageResource(R.drawable.ic_unfavorite);
                    favoriteRepository.removeFavourite(String.valueOf(channel.getChannelId()));
                    isFavorite = false;
                } else {
                    favoriteButton.setImageResource(R.drawable.ic_favorite);
                    try {
                        isFavorite = true;
                        favoriteRepository.insertFavourite(String.valueOf(channel.getChannelId()), channel.getLogoUrl(),
                                channel.getName(), channel.getStreamUrl(), channel.getLive());
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Loads the banner into the adView from this layout through the shared AdManager.
        AdManager.getInstance(appContext).loadBanner((AdView) findViewById(R.id.adView));
        relatedAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Channels without a stream URL are ignored on tap instead of failing in isNotHttpUrl.
                if (relatedChannels.get(position).getStreamUrl() == null) {
                    return;
                }
                // Entries without an http URL are YouTube videos, the rest are streams
                if (isNotHttpUrl(relatedChannels.get(position).getStreamUrl())) {
                    Navigator.getInstance().openYoutubePlayer(activity, relatedChannels.get(position), relatedChannels);
                } else {
                    Navigator.getInstance().openExoPlayer(activity, relatedChannels.get(position), relatedChannels);
                }
                // Closes this player once the next one is started, so switching channels does not
                // stack player screens.
                finish();
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Only errors the user can fix get the recovery dialog; other failures are not reported
        // here.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player restored its own state, such as after a configuration change, the video
        // is not loaded again; otherwise the channel's stream URL is loaded as the video id.
        if (!wasRestored) {
            player.loadVideo(channel.getStreamUrl());
        }
    }

    protected YouTubePlayer.Provider getPlayerProvider() {
        return youtubePlayerView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Retry the player initialization after the recovery dialog
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // The player is initialised again whatever the result code, using the same view as
            // initViews.
            getPlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The network check runs on every resume and only shows a message on the parent view;
        // playback is not stopped.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            AppUtils.showNoNetworkMessage(findViewById(R.id.youtubeParentView), appContext);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
