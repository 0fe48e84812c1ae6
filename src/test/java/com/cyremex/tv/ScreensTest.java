/*
 * Robolectric checks of the drawer and the screens it opens: each drawer item starts the expected
 * screen or intent and closes the drawer, the channel list plays and favourites channels from
 * AppCache, the favourites list plays and removes entries newest first, and the about screen shows
 * the version. Each screen is opened by feeding the intent the previous screen started into
 * TestApp.open, so every flow runs through the app's own navigation.
 */
package com.cyremex.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyremex.tv.activity.AboutActivity;
import com.cyremex.tv.activity.ChannelListActivity;
import com.cyremex.tv.activity.FavoriteListActivity;
import com.cyremex.tv.activity.MainActivity;
import com.cyremex.tv.cache.AppCache;
import com.cyremex.tv.database.FavouriteDao;
import com.cyremex.tv.model.Channel;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Opens the home screen's drawer, picks the item, checks that the drawer closed, and gives what it started. */
    private static Intent select(MainActivity home, int itemId) {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.mDrawer);
        // The drawer must be open before the item is picked; both drawer checks run after settle
        // because the slide is animated.
        TestApp.clickNavigation(home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) home.findViewById(R.id.navigationView)).getMenu().performIdentifierAction(itemId, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Null when the item started nothing, as for the home item.
        return TestApp.started(home);
    }

    /** Runs the drawer's slide to its end, as drawing frames would on a device. */
    private static void settle(DrawerLayout drawer) {
        TestApp.idle();
        // computeScroll advances the drawer's slide; the idles on both sides run posted work
        // before and after it.
        drawer.computeScroll();
        TestApp.idle();
    }

    @Test
    public void drawerOpensEachScreenAndClosesItself() throws Exception {
        MainActivity home = TestApp.openHome();
        // Home is already showing, so its item only closes the drawer.
        assertNull(select(home, R.id.nav_home));
        assertEquals(ChannelListActivity.class.getName(), select(home, R.id.nav_channel_list).getComponent().getClassName());
        // Cleared so the first FirebaseAnalytics line read below belongs to the favourites pick.
        ShadowLog.clear();
        assertEquals(FavoriteListActivity.class.getName(), select(home, R.id.nav_favorite).getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.contains("Favorite List"));
        assertEquals(AboutActivity.class.getName(), select(home, R.id.nav_about).getComponent().getClassName());

        Intent rate = select(home, R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate first tries the store app's own scheme for this package.
        assertEquals("market://details?id=com.cyremex.tv", rate.getDataString());
        Intent share = select(home, R.id.nav_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share text: the app name, a space, then the store web link.
        assertEquals("Cyremex TV https://play.google.com/store/apps/details?id=com.cyremex.tv",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // With no store app to answer, Rate opens the store's web page.
        shadowOf(home.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyremex.tv"));
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        assertEquals(web.getDataString(), select(home, R.id.nav_rate).getDataString());
    }

    @Test
    public void channelListPlaysEachChannelAndTogglesItsFavourite() throws Exception {
        HttpServer sheets = TestApp.startSheets("stubs/sheets");
        MainActivity home;
        try {
            // Loading home while the server runs fills AppCache; the server stops right after, so
            // the channel list below reads only the cache.
            home = TestApp.openHome();
        } finally {
            sheets.stop(0);
        }
        // An extra cached channel with no logo and no stream shows up as the seventh item, so the
        // list reads AppCache directly.
        AppCache.channels.add(new Channel(7, 1, "No Stream", 1, null, null));
        ChannelListActivity list = (ChannelListActivity) TestApp.open(select(home, R.id.nav_channel_list));
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.channelRecyclerView);
        assertEquals(Arrays.asList("Paris News", "Riviera Music", "Berlin Live", "Rhein Sport", "Tokyo Today",
                "Osaka Anime", "No Stream"), TestApp.texts(grid, R.id.tvChannelName));

        // Related channels here are the whole cached list, seven including the extra one.
        assertEquals(".activity.ExoPlayerViewActivity Paris News of 7", TestApp.startedScreen(list, grid.getChildAt(0)));
        assertEquals(".activity.YoutubePlayerViewActivity Riviera Music of 7", TestApp.startedScreen(list, grid.getChildAt(1)));
        // No stream, so the tap starts nothing.
        assertNull(TestApp.startedScreen(list, grid.getChildAt(6)));

        FavouriteDao favourites = new FavouriteDao(list);
        // A long press toggles the favourite for channel id 1 and rebinds the icon; a second press
        // undoes both.
        grid.getChildAt(0).performLongClick();
        TestApp.idle();
        assertTrue(favourites.isFavourite("1"));
        assertEquals(R.drawable.ic_favorite, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId());
        grid.getChildAt(0).performLongClick();
        TestApp.idle();
        assertFalse(favourites.isFavourite("1"));
        assertEquals(R.drawable.ic_unfavorite, shadowOf(((ImageView) grid.getChildAt(0).findViewById(R.id.ivFavorite)).getDrawable()).getCreatedFromResId());

        TestApp.clickNavigation(list);
        // The toolbar's navigation control closes the list screen.
        assertTrue(list.isFinishing());
    }

    @Test
    public void favouritesListNewestFirstPlaysAndRemoves() throws Exception {
        // No server here, so home shows no data; the test needs only its drawer.
        MainActivity home = TestApp.openHome();
        FavouriteDao favourites = new FavouriteDao(home);
        // Favourites left from earlier are removed so the order check below sees only the two
        // inserted here.
        for (Channel left : favourites.getFavourites()) {
            favourites.removeFavourite(String.valueOf(left.getChannelId()));
        }
        favourites.insertFavourite("3", "https://example.com/3.png", "Berlin Live", "http://example.com/3.m3u8", 1);
        favourites.insertFavourite("2", "https://example.com/2.png", "Riviera Music", "Zq3v7Xk1LmA", 1);
        FavoriteListActivity list = (FavoriteListActivity) TestApp.open(select(home, R.id.nav_favorite));
        RecyclerView grid = (RecyclerView) list.findViewById(R.id.favoriteRecyclerView);
        // Newest first: id 2 was inserted after id 3.
        assertEquals(Arrays.asList("Riviera Music", "Berlin Live"), TestApp.texts(grid, R.id.tvChannelName));
        assertEquals(View.GONE, list.findViewById(R.id.itemNoDataView).getVisibility());

        // Related channels are the favourites themselves, two here.
        assertEquals(".activity.YoutubePlayerViewActivity Riviera Music of 2", TestApp.startedScreen(list, grid.getChildAt(0)));
        assertEquals(".activity.ExoPlayerViewActivity Berlin Live of 2", TestApp.startedScreen(list, grid.getChildAt(1)));

        // A long press removes the favourite and the list updates at once; after the last removal
        // the no-data view appears.
        grid.getChildAt(0).performLongClick();
        TestApp.idle();
        assertEquals(Arrays.asList("Berlin Live"), TestApp.texts(grid, R.id.tvChannelName));
        grid.getChildAt(0).performLongClick();
        TestApp.idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.itemNoDataView).getVisibility());
    }

    @Test
    public void aboutShowsTheVersionAndGoesBack() throws Exception {
        AboutActivity about = (AboutActivity) TestApp.open(select(TestApp.openHome(), R.id.nav_about));
        // The version line is read from the about screen's content view.
        assertEquals(Arrays.asList("Version 1.0"), TestApp.texts(about.findViewById(android.R.id.content), R.id.tvAppVersion));
        // The navigation control finishes the about screen.
        TestApp.clickNavigation(about);
        assertTrue(about.isFinishing());
    }

}
