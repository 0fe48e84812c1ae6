/*
 * Lists channels in a two-column grid. A tap opens a player chosen from the stream URL, and a long
 * press adds or removes the channel as a favourite. onCreate runs initContext, initViews,
 * loadChannels and setupListeners in that order. The empty channels list is made first, the
 * adapter is built over it, loadChannels then fills it and notifies the adapter, and the listeners
 * are attached last. Whichever player opens also receives the whole channels list.
 */
package com.cyremex.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.cyremex.tv.R;
import com.cyremex.tv.adapter.ChannelAdapter;
import com.cyremex.tv.cache.AppCache;
import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.helper.AdManager;
import com.cyremex.tv.helper.AnalyticsTracker;
import com.cyremex.tv.helper.AppUtils;
import com.cyremex.tv.helper.ChannelFilter;
import com.cyremex.tv.helper.Navigator;
import com.cyremex.tv.helper.SpacingItemDecoration;
import com.cyremex.tv.listener.OnItemActionListener;
import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

/**
 * Class {@link ChannelListActivity} provides the data listing for {@link Channel}.
 */

public class ChannelListActivity extends BaseDrawerActivity {

  private RecyclerView recyclerView;
  private ChannelAdapter adapter;
  private Intent intent;
  private FavouriteDao favorites;
  public ImageView favoriteIcon;
  private Activity activity;
  private Context appContext;
  private ArrayList<Channel> channels;
  /**
   * Read from the launching intent, defaulting to 0 when the extra is absent.
   */
  public int categoryId;

  public void initContext() {
    // Favourites are keyed by the channel id as a string, both here and in the long-press handler.
    favorites = new FavouriteDao(this);
    channels = new ArrayList<Channel>();
    intent = getIntent();
    activity = this;
    appContext = getApplicationContext();
    categoryId = intent.getIntExtra(AppCache.categoryIdKey, 0);
    // Records a page visit under the channel_list_activity string each time the activity is
    // created.
    AnalyticsTracker.getInstance(appContext).logPageVisit(getString(R.string.channel_list_activity));
  }

  public void initViews() {
    setContentView(R.layout.activity_channel_list);
    initToolbar();
    // Must follow setContentView, because it looks up the toolbar_title view directly.
    setTitleText();
    configureActionBar();
    activity.setTitle("Channel List");
    favoriteIcon = (ImageView) findViewById(R.id.ivFavorite);

    recyclerView = (RecyclerView) findViewById(R.id.channelRecyclerView);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    recyclerView.setLayoutManager(layoutManager);

    SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.recycler_view_spacing);
    recyclerView.addItemDecoration(itemDecoration);

    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // The adapter is built over channels while the list is still empty; loadChannels fills it and
    // notifies the adapter afterwards.
    adapter = new ChannelAdapter(this, channels);
    recyclerView.setAdapter(adapter);
  }


  public void loadChannels() {
    // Appends to channels instead of replacing it, and onCreate calls it once. The -1 filter
    // argument is passed to ChannelFilter as is.
    channels.addAll(ChannelFilter.filterByCategory(AppCache.channels, -1));
    adapter.notifyDataSetChanged();
  }

  public void setupListeners() {
    adapter.setOnItemActionListener(new OnItemActionListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Channels without a stream URL are ignored on tap instead of failing in isYoutubeVideo.
        if (channels.get(position).getStreamUrl() != null) {
          if (isYoutubeVideo(channels.get(position).getStreamUrl())) {
            Navigator.getInstance().openYoutubePlayer(activity, channels.get(position), channels);
          } else {
            Navigator.getInstance().openExoPlayer(activity, channels.get(position), channels);
          }
        }
      }

      @Override
      public void onItemLongClick(View view, int position) {
        Channel channelItem = channels.get(position);

        // Toggles the favourite: an existing entry is removed, otherwise the channel's id, logo,
        // name, stream URL and live flag are stored.
        if (favorites.isFavourite(String.valueOf(channelItem.getChannelId()))) {
          favorites.removeFavourite(String.valueOf(channelItem.getChannelId()));
        } else {
          favorites.insertFavourite(String.valueOf(channelItem.getChannelId()),
              channelItem.getLogoUrl(), channelItem.getName(), channelItem.getStreamUrl(),
              channelItem.getLive());
        }
        // Rebinds every item once the favourites table has changed.
        adapter.notifyDataSetChanged();
      }
    });


    getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ChannelListActivity.this.finish();
      }
    });
  }

  /**
   * This function checks the source url to determine source type
   *
   * @param url String
   * @return Boolean
   */
  private boolean isYoutubeVideo(String url) {
    // Any URL containing "http" anywhere, which includes https, counts as a direct stream. A null
    // URL would throw here, which is why the tap handler checks for null first.
    return !url.contains("http");
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // finish is called after the default back handling.
    finish();
  }

  private void setTitleText() {
    ((TextView) findViewById(R.id.toolbar_title)).setText("Channel List");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContext();
    initViews();
    loadChannels();
    setupListeners();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The network check runs on every resume, and it only shows an error on parentView. The banner
    // below still loads either way.
    if (!AppUtils.isNetworkAvailable(appContext)) {
      AppUtils.showNetworkError(findViewById(R.id.parentView), appContext);
    }
    // The banner is requested again on every resume.
    AdManager.getInstance(appContext).loadBanner((AdView) findViewById(R.id.adView));
  }
}
