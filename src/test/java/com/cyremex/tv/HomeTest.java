/*
 * Robolectric checks of the home screen: with the sheet server serving the fixture folder, each
 * country appears as a group with its channels and taps open the right player; with no server the
 * no-data view shows instead.
 */
package com.cyremex.tv;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyremex.tv.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void showsEachCountryWithItsChannels() throws Exception {
        // The server is stopped in finally so its port is free for the next test even when an
        // assertion fails.
        HttpServer sheets = TestApp.startSheets("stubs/sheets");
        try {
            MainActivity home = TestApp.openHome();
            View groups = home.findViewById(R.id.categoryRecyclerView);
            assertEquals(Arrays.asList("France", "Germany", "Japan"), TestApp.texts(groups, R.id.tvCategoryName));
            // Names from all groups, flattened in screen order, two per country.
            assertEquals(Arrays.asList("Paris News", "Riviera Music", "Berlin Live", "Rhein Sport", "Tokyo Today", "Osaka Anime"),
                    TestApp.texts(groups, R.id.tvChannelName));
            assertEquals(View.GONE, home.findViewById(R.id.noDataView).getVisibility());

            ViewGroup france = (ViewGroup) ((ViewGroup) groups).getChildAt(0);
            RecyclerView channels = (RecyclerView) france.findViewById(R.id.categoryChannelRecyclerView);
            // The first channel has an http stream and opens ExoPlayer, the second opens YouTube;
            // both carry the two French channels as related ones.
            assertEquals(".activity.ExoPlayerViewActivity Paris News of 2", TestApp.startedScreen(home, channels.getChildAt(0)));
            assertEquals(".activity.YoutubePlayerViewActivity Riviera Music of 2", TestApp.startedScreen(home, channels.getChildAt(1)));
        } finally {
            sheets.stop(0);
        }
    }

    @Test
    public void showsNoDataWhenTheSheetsCannotBeReached() throws Exception {
        // No server is started, so the countries call fails and showGroups(null, null) runs.
        MainActivity home = TestApp.openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.noDataView).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.loadingView).getVisibility());
    }

}
