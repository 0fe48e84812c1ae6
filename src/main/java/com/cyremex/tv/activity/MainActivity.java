/*
 * Fetches two sheets one after the other, countries and then channels, with the same page id, and
 * hands both lists to showGroups, which stores them in the static AppCache lists and rebuilds the
 * groups. The groups list is the same object CategoryGroupAdapter shows, so it is cleared and
 * refilled in place and then announced with notifyDataSetChanged rather than replaced. Every
 * failure path from either call ends in showGroups(null, null), so the loading view is always
 * hidden and the no-data view shows when nothing arrived. initViews must run before loadData
 * because the answer writes into groups and groupAdapter.
 */
package com.cyremex.tv.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.cyremex.tv.R;
import com.cyremex.tv.adapter.CategoryGroupAdapter;
import com.cyremex.tv.api.ApiClient;
import com.cyremex.tv.api.ChannelService;
import com.cyremex.tv.cache.AppCache;
import com.cyremex.tv.helper.AdManager;
import com.cyremex.tv.helper.AppUtils;
import com.cyremex.tv.helper.ChannelFilter;
import com.cyremex.tv.model.CategoryGroup;
import com.cyremex.tv.model.Channel;
import com.cyremex.tv.model.ChannelResponse;
import com.cyremex.tv.model.CountryResponse;
import com.cyremex.tv.model.MenuCategory;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: loads the country and channel sheets into AppCache and shows each country with its
 * channels.
 */
public class MainActivity extends BaseDrawerActivity {

    /**
     * Set in onCreate before any use; onResume reads it for the network check and the banner.
     */
    private Context appContext;
    /**
     * Same list object the adapter shows; only showGroups changes it.
     */
    private ArrayList<CategoryGroup> groups;
    private CategoryGroupAdapter groupAdapter;

    private void initViews() {
        setContentView(R.layout.activity_main);
        initToolbar();
        setToolbarTitle(getString(R.string.app_name));
        setupDrawer();
        initLoadingViews();

        groups = new ArrayList<>();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.categoryRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupAdapter = new CategoryGroupAdapter(this, groups);
        recyclerView.setAdapter(groupAdapter);
    }

    /**
     * Countries first, then channels; either failing, or an empty answer, shows the no-data view.
     */
    private void loadData() {
        final ChannelService service = ApiClient.getApiService();
        final String pageId = getString(R.string.sheet_page_id);
        service.fetchCountries(pageId, getString(R.string.country_sheet)).enqueue(new Callback<CountryResponse>() {
            @Override
            public void onResponse(Call<CountryResponse> call, Response<CountryResponse> response) {
                final CountryResponse countries = response.body();
                // A missing body or country list skips the channel call entirely.
                if (countries == null || countries.getCountries() == null) {
                    showGroups(null, null);
                    return;
                }
                // Nested so channels are only requested once countries are known; countries is
                // final so this callback can read it.
                service.fetchChannels(pageId, getString(R.string.channel_sheet)).enqueue(new Callback<ChannelResponse>() {
                    @Override
                    public void onResponse(Call<ChannelResponse> call, Response<ChannelResponse> response) {
                        ChannelResponse channels = response.body();
                        // A null channel body passes null, which showGroups treats as failure even
                        // though countries arrived.
                        showGroups(countries.getCountries(), channels == null ? null : channels.getChannels());
                    }

                    @Override
                    public void onFailure(Call<ChannelResponse> call, Throwable t) {
                        showGroups(null, null);
                    }
                });
            }

            @Override
            public void onFailure(Call<CountryResponse> call, Throwable t) {
                showGroups(null, null);
            }
        });
    }

    /**
     * Runs on the UI thread, wherever the answer arrives; null lists mean that loading failed.
     */
    private void showGroups(final List<MenuCategory> countries, final List<Channel> channels) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                groups.clear();
                if (countries != null && channels != null) {
                    // Both caches are replaced only on full success, so a failed reload leaves the
                    // previous AppCache contents in place while the screen shows no data.
                    AppCache.menus.clear();
                    AppCache.menus.addAll(countries);
                    AppCache.channels.clear();
                    AppCache.channels.addAll(channels);
                    // One group per country in sheet order, even a country with no channels: three
                    // countries and an empty channel list give three empty groups, and the no-data
                    // view stays hidden.
                    for (MenuCategory menu : AppCache.menus) {
                        groups.add(new CategoryGroup(menu.getMenuId(), menu.getMenuName(),
                                ChannelFilter.filterByCategory(AppCache.channels, menu.getMenuId())));
                    }
                }
                groupAdapter.notifyDataSetChanged();
                // Both views are hidden first so a repeated load starts clean; the no-data view
                // then returns only when groups is empty, which happens on failure or when the
                // country list is empty.
                hideLoadingAndNoData();
                if (groups.isEmpty()) {
                    showNoDataView();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        initViews();
        // The interstitial is requested once per creation, before the data load starts.
        AdManager.getInstance(appContext).loadInterstitial(this);
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation; it only warns and does not retry the
        // load.
        if (!AppUtils.isNetworkAvailable(appContext)) {
            AppUtils.showNetworkError(findViewById(R.id.parentView), appContext);
        }
        // The banner is requested again on each resume.
        AdManager.getInstance(appContext).loadBanner((AdView) findViewById(R.id.adView));
    }
}
