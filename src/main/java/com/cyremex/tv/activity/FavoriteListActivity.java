/*
 * Shows stored favourite channels in a two-column grid. Everything is reloaded from FavouriteDao
 * through refreshFavorites, which also switches between the list and the no-data view. A tap opens
 * a player chosen from the stream URL, and a long press removes the favourite and reloads.
 * onCreate runs initContext, initViews, loadFavorites and setupListeners in that order. The DAO
 * and the empty list must exist before initViews builds the adapter over that list.
 */
package com.cyremex.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.cyremex.tv.R;
import com.cyremex.tv.adapter.ChannelAdapter;
import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.helper.AdManager;
import com.cyremex.tv.helper.AppUtils;
import com.cyremex.tv.helper.Navigator;
import com.cyremex.tv.helper.SpacingItemDecoration;
import com.cyremex.tv.listener.OnItemActionListener;
import com.cyremex.tv.model.Channel;

import java.util.ArrayList;

/**
 * Class {@link FavoriteListActivity} provides the data listing for {@link com.cyremex.tv.model.Channel}.
 */

public class FavoriteListActivity extends BaseDrawerActivity {

  private RecyclerView recyclerView;
  private ChannelAdapter adapter;
  private FavouriteDao favorites;
  private Context appContext;
  /**
   * Rebuilt completely from the DAO on each refresh.
   */
  private ArrayList<Channel> favoriteChannels;
  private Activity activity;

  public void initContext() {
    appContext = getApplicationContext();
    favoriteChannels = new ArrayList<Channel>();
    favorites = new FavouriteDao(this);
    activity = this;
  }

  public void initViews() {
    setContentView(R.layout.activity_favorite_list);
    initToolbar();
    setToolbarTitle("Favorite List");
    configureActionBar();
    // The no-data view is set up before refreshFavorites shows or hides it.
    initNoDataView();

    recyclerView = (RecyclerView) findViewById(R.id.favoriteRecyclerView);
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    SpacingItemDecoration itemDecoration = new SpacingItemDecoration(this, R.dimen.recycler_view_spacing);
    recyclerView.addItemDecoration(itemDecoration);
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
    // Unlike the channel list, the adapter here is built with the application context.
    adapter = new ChannelAdapter(getApplicationContext(), favoriteChannels);
    recyclerView.setAdapter(adapter);

  }

  /**
   * Favourites are read at creation and after each long-press removal, not on resume.
   */
  private void loadFavorites() {
    refreshFavorites();
  }

  private void setupListeners() {
    adapter.setOnItemActionListener(new OnItemActionListener() {
      @Override
      public void onItemClick(View view, int position) {
        // Taps on channels with no stream URL do nothing.
        if (favoriteChannels.get(position).getStreamUrl() != null) {
          if (isYoutubeVideo(favoriteChannels.get(position).getStreamUrl())) {
            Navigator.getInstance().openYoutubePlayer(activity, favoriteChannels.get(position), favoriteChannels);
          } else {
            Navigator.getInstance().openExoPlayer(activity, favoriteChannels.get(position), favoriteChannels);
          }
        }
      }

      @Override
      public void onItemLongClick(View view, int position) {
        // A long press here only removes; unlike the channel list, it never inserts.
        favorites.removeFavourite(String.valueOf(favoriteChannels.get(position).getChannelId()));
        refreshFavorites();
      }
    });

    getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FavoriteListActivity.this.finish();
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
    // Same rule as the other screens: no "http" substring means a YouTube source.
    return !url.contains("http");
  }

  private void refreshFavorites() {
    // Clear then addAll gives a full replacement; the isEmpty check only skips clearing a list
    // that is already empty.
    if(!favoriteChannels.isEmpty()) {
      favoriteChannels.clear();
    }
    favoriteChannels.addAll(favorites.getFavourites());
    adapter.notifyDataSetChanged();

    // With no favourites stored, the no-data view is shown instead of the empty grid.
    if (favoriteChannels.isEmpty()) {
      showNoDataView();
    } else {
      hideNoDataView();
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initContext();
    initViews();
    loadFavorites();
    setupListeners();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The network error is shown on parentFav, and the banner is still requested afterwards.
    if (!AppUtils.isNetworkAvailable(appContext)) {
      AppUtils.showNetworkError(findViewById(R.id.parentFav), appContext);
    }
    AdManager.getInstance(appContext).loadBanner((AdView) findViewById(R.id.adView));
  }
}
