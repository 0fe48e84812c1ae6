/*
 * Base activity that subclasses extend to get a toolbar, a navigation drawer and loading or
 * empty-state placeholders, each wired up by calling the matching public init method after setting
 * their own layout. onCreate only captures the application context and the activity, which the
 * later calls use. setupDrawer registers this class as the drawer's item listener, so menu taps
 * land in onNavigationItemSelected, which opens screens, rates or shares, and then closes the
 * drawer. The channel list is opened through navigateTo, which may show an interstitial ad first.
 */
package com.cyremex.tv.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.cyremex.tv.R;
import com.cyremex.tv.helper.AdManager;
import com.cyremex.tv.helper.AnalyticsTracker;
import com.cyremex.tv.helper.AppUtils;
import com.cyremex.tv.helper.Navigator;

public class BaseDrawerActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private Toolbar toolbar;
    private LinearLayout noDataView;
    private LinearLayout loadingView;
    private Activity activity;
    private Context appContext;

    private void initContext() {
        appContext = this.getApplicationContext();
        activity = this;
    }

    /**
     * When AdManager reports that an interstitial was shown, opening the destination waits for the
     * ad's close callback; otherwise the destination opens at once.
     */
    public void navigateTo(final Class<?> destination) {
        if (AdManager.getInstance(appContext).showInterstitial()) {
            // Open the destination once the interstitial has been dismissed
            AdManager.getInstance(appContext).getInterstitialAd().setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Navigator.getInstance().openActivity(activity, destination, false);
                }
            });
        } else {
            Navigator.getInstance().openActivity(activity, destination, false);
        }
    }

    public void setToolbarTitle(String toolbarTitle) {
        ((TextView) findViewById(R.id.toolbar_title)).setText(toolbarTitle);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Most cases fall through to the closeDrawer call after the switch, so nav_home only
        // closes the drawer, and only the channel list goes through the ad check in navigateTo.
        switch (menuItem.getItemId()) {
            case R.id.nav_home:
                break;
            case R.id.nav_about:
                Navigator.getInstance().openActivity(activity, AboutActivity.class, false);
                break;
            case R.id.nav_channel_list:
                navigateTo(ChannelListActivity.class);
                break;
            case R.id.nav_favorite:
                Navigator.getInstance().openActivity(activity, FavoriteListActivity.class, false);
                drawerLayout.closeDrawer(Gravity.START);
                AnalyticsTracker.getInstance(appContext).logPageVisit(getString(R.string.fav_activity));
                // Favourites close the drawer and log a page visit here, then return without
                // reaching the shared closeDrawer call below.
                return true;
            case R.id.nav_rate:
                AppUtils.rateApp(activity);
                break;
            case R.id.nav_share:
                AppUtils.shareApp(activity);
                break;
            default:
                // Unknown items only close the drawer when it is open
                if (drawerLayout == null || !drawerLayout.isDrawerOpen(Gravity.START)) {
                    return true;
                }
        }
        // When this runs through the listener registered in setupDrawer, drawerLayout has already
        // been assigned there.
        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    public void initToolbar() {
        toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    /**
     * getSupportActionBar is only set after setSupportActionBar, as done by initToolbar or
     * getToolbar, so call one of them first.
     */
    public void configureActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Looks up and registers the toolbar on first use, so later callers get the same instance
     * without calling initToolbar.
     */
    public Toolbar getToolbar() {
        if (toolbar == null) {
            toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
        }
        return toolbar;
    }

    public void setupDrawer() {
        drawerLayout = (DrawerLayout) findViewById(R.id.mDrawer);
        navigationView = (NavigationView) findViewById(R.id.navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps the menu icons' own colours.
        navigationView.setItemIconTintList(null);
        // The toggle takes the toolbar field as it is now, so initToolbar or getToolbar has to run
        // before setupDrawer; syncState then matches the toggle icon to the drawer's current
        // state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.open, R.string.close);
        actionBarDrawerToggle.syncState();
        actionBarDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public void initNoDataView() {
        noDataView = (LinearLayout) findViewById(R.id.itemNoDataView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContext();
    }

    /**
     * Null-guarded, so it does nothing until initNoDataView or initLoadingViews has found the
     * view.
     */
    public void showNoDataView() {
        if (noDataView != null)
            noDataView.setVisibility(View.VISIBLE);
    }

    public void hideNoDataView() {
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
    }

    public void initLoadingViews() {
        loadingView = (LinearLayout) findViewById(R.id.loadingView);
        // Assigns the same noDataView field as initNoDataView but from a different view id, so
        // whichever init method runs last decides which view the show and hide methods act on.
        noDataView = (LinearLayout) findViewById(R.id.noDataView);
    }

    public void hideLoadingAndNoData() {
        if (loadingView != null)
            loadingView.setVisibility(View.GONE);
        if (noDataView != null)
            noDataView.setVisibility(View.GONE);
    }
}
